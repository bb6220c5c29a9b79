/*
 * Holds one fantasy ranking: its id and an ordered list of players, each paired with a score
 * value.
 */
package com.evdavia.calcio.model;

import java.util.ArrayList;

public class CalcioFantasyRanking 
{
	public String rankingId = null;
	public ArrayList<CalcioFantasyRankingPlayer> players = null;
	
	public static class CalcioFantasyRankingPlayer
	{
		public CalcioPlayer player = null;
		public String value = null;
	}
}
