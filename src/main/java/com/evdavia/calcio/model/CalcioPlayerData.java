/*
 * Groups a player's full details: the CalcioPlayer summary, a Twitter string, a career listed by
 * year with figures per team, and stats stored as string pairs keyed by string.
 */
package com.evdavia.calcio.model;

import java.util.Hashtable;

public class CalcioPlayerData
{
	public CalcioPlayer info;
	public String socialTwitter;
	public CalcioPlayerCareerYear[] career;
    public Hashtable<String, String> stats;

    public static class CalcioPlayerStat {
        public String id;
        public String value;
    }

	public static class CalcioPlayerCareerTeam
	{
		public String name;
		public String played;
		public String goals;
		public String yellowCards;
		public String redCards;
	}

	public static class CalcioPlayerCareerYear
	{
		public String year;
		public CalcioPlayerCareerTeam[] teams;
	}
}
