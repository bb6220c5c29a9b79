/*
 * Holds one betting market: its name, the names of its outcomes, and one entry per row of values.
 * Each value marks whether it is the best.
 */
package com.evdavia.calcio.model;

import java.util.ArrayList;

public class CalcioMatchQuota 
{
	public String nome;
	public ArrayList nomeEsiti;
	public ArrayList esiti;
	
	/**
	 * One row of the market, holding its name and its values in insertion order.
	 */
	public static class CalcioMatchQuotaEsito 
	{
		public String nome;
		public ArrayList values;
		
		public CalcioMatchQuotaEsito (String nome)
		{
			this.nome = nome;
			this.values = new ArrayList ();
		}
		
		public void addValue (CalcioMatchQuotaValue value)
		{
			values.add (value);
		}
	}
	
	/**
	 * A single value, with a flag telling whether it is the best one.
	 */
	public static class CalcioMatchQuotaValue
	{
		public String value;
		public boolean best;
		
		public CalcioMatchQuotaValue (String value, boolean best)
		{
			this.value = value;
			this.best = best;
		}
	}
	
	public CalcioMatchQuota (String nome)
	{
		this.nome = nome;
		this.nomeEsiti = new ArrayList ();
		this.esiti = new ArrayList ();
	}
	
	public void addEsito (CalcioMatchQuotaEsito esito)
	{
		esiti.add (esito);
	}
	
	public void addNomeEsito (String nomeEsito)
	{
		nomeEsiti.add (nomeEsito);
	}
	
}
