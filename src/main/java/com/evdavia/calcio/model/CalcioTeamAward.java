/*
 * Holds an award's name, a count and a years string.
 */
package com.evdavia.calcio.model;

public class CalcioTeamAward 
{
	public String name = null;
	public String count = null;
	public String years = null;
}
