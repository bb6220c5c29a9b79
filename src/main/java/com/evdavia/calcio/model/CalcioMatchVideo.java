/*
 * Holds a match video's id, title and links for the full, mobile and thumbnail versions.
 */
package com.evdavia.calcio.model;

public class CalcioMatchVideo
{
	public String id = null;
	public String title = null;
	public String url = null;
	public String mobileUrl = null;
	public String thumbnailUrl = null;
}
