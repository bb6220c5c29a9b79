/*
 * Holds a single in-match event, such as a goal or substitution, linking it to a team and the
 * players involved.
 */
package com.evdavia.calcio.model;

public class CalcioEvent 
{
	public int typeId;
	public CalcioTeam team;
	public CalcioMatchPlayer player;
	public CalcioMatchPlayer subOnPlayer;
	public CalcioMatchPlayer subOffPlayer;
	public String eventId;
	public String minute;
	public String second;
	public String goalType;
	public String periodId;

}
