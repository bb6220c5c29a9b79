/*
 * Holds the matches of one matchday, with a lookup of a team's match by name.
 */
package com.evdavia.calcio.model;

public class CalcioMatchResults
{
	public String dayId;
	public String dayName;
	
	public CalcioMatch[] matches;
	
	/**
	 * Compares names ignoring case against both home and away teams, and returns the first match
	 * found, or null when no team matches. Every match needs non-null teams and names.
	 */
	public CalcioMatch getMatchOfTeam (String name)
	{
		String nameLowerCase = name.toLowerCase();
		CalcioMatch match = null;
		for (int i=0 ; i<matches.length ; i++)
		{
			if (matches[i].homeTeam.name.toLowerCase().compareTo (nameLowerCase) == 0 ||
				matches[i].awayTeam.name.toLowerCase().compareTo (nameLowerCase) == 0)
			{
				match = matches[i];
				break;
			}
		}
		
		return match;
	}
}
