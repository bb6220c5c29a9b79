/*
 * Holds one row of a scorer table: position, name, team and goals, all as strings.
 */
package com.evdavia.calcio.model;

public class CalcioStandingScorer
{
	public String position;
	public String name;
	public String team;
	public String goals;
}
