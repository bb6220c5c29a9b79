/*
 * Holds one player's nome and info strings, plus a CalcioPlayerVote from each of five named
 * sources.
 */
package com.evdavia.calcio.model;

public class CalcioPlayerPagella
{
	public String nome;
	public String info;
	public CalcioPlayerVote votoGazzetta;
	public CalcioPlayerVote votoCorriere;
	public CalcioPlayerVote votoSky; 
	public CalcioPlayerVote votoTuttosport;
	public CalcioPlayerVote votoMediaset;
}
