/*
 * Pairs a group name with the CalcioPlayerPagella entries in that group.
 */
package com.evdavia.calcio.model;

public class CalcioPlayerPagellaGroup
{
	public String name;
	public CalcioPlayerPagella[] pagelle;
}
