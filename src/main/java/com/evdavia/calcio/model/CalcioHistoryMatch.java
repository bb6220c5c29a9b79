/*
 * Holds a past match between two teams. setDate keeps the raw date string together with the Date
 * parsed from it.
 */
package com.evdavia.calcio.model;

import com.evdavia.calcio.utils.DateUtils;

import java.util.Date;

public class CalcioHistoryMatch
{
	public String id;
	public String competition = null;
	public String homeTeam;
	public String awayTeam;
	public String homeScore;
	public String awayScore;
	public String venue = null;
	public String dateString = null;
	public Date date = null;
	
	public void setDate (String dateString)
	{
		// The parsed Date and the original string are stored together, so both describe the same
		// input.
		date = DateUtils.parse(dateString);
		this.dateString = dateString;
	}
}
