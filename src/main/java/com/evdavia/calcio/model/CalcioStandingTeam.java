/*
 * Holds one team's row in a standings table, with most figures kept as strings. The nested group
 * type pairs a group name with its rows.
 */
package com.evdavia.calcio.model;

public class CalcioStandingTeam
{
	public String id;
	public String name;
	public int start;
	public String goals;
	public String goalsFor;
	public String goalsAgainst;
	public String played;
	public String points;
	public String won;
	public String tied;
	public String lost;	
	public String position;
	
	public static class CalcioStandingTeamGroup
	{
		public String name;
		public CalcioStandingTeam[] teams;
	}
}
