/*
 * Links a match and its matchday name to an array of TV program entries.
 */
package com.evdavia.calcio.model;

public class CalcioTvMatch extends CalcioObject
{
	public String matchdayName = null;
	public CalcioMatch match = null;
	public CalcioTvProgram[] events = null;
}
