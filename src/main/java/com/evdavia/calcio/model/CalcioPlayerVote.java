/*
 * Holds one voto and the match event counts that go with it, all kept as strings.
 */
package com.evdavia.calcio.model;

public class CalcioPlayerVote
{
	public String voto;
	public String goal;
	public String assist;
	public String autogoal;
	public String ammonizioni;
	public String espulsioni;
	public String rigori;
	public String rigoriParati;
	public String rigoriSbagliati;
}
