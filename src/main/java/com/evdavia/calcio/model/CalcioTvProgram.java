/*
 * Holds one TV listing's canale and programma details as strings, plus a live flag.
 */
package com.evdavia.calcio.model;

public class CalcioTvProgram 
{
	public String canaleId;
	public String canaleName;
	public String programmaName;
	public String programmaDate;
	public String programmaTime;
	public boolean live;
}
