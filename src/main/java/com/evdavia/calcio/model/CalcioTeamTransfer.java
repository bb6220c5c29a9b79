/*
 * Describes one transfer with name, team and role strings, and an integer type that stays -1 until
 * set.
 */
package com.evdavia.calcio.model;

public class CalcioTeamTransfer 
{
	public String name = null;
	public String team = null;
	public String role = null;
	public int type = -1;
}
