/*
 * Holds the summary data of a single match: its teams, score, competition, venue, referee,
 * schedule, status and Facebook comment ids.
 */
package com.evdavia.calcio.model;

import java.util.Date;
import java.util.Hashtable;

public class CalcioMatchInfo {
	public String id;
	public String homeScore;
	public String awayScore;
	public CalcioTeam homeTeam;
	public CalcioTeam awayTeam;
	public CalcioCompetition competition = null;
	public String group;
	public String venue = null;
	public String referee = null;
	public String time = null;
	public String dateString = null;
	public Date date = null;
	public String minute = null;
	String facebookId = null;
	Hashtable facebookIds = null;
	
	public int status = -1;
}
