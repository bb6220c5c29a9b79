/*
 * Maps each menu resource name to a fixed int: twelve constants rising by one, from base_menu at
 * 2131623936 to menu_team at 2131623947.
 */
package com.evdavia.europaleague;

public final class R$menu {
	public static final int base_menu = 2131623936;
	public static final int base_refresh_menu = 2131623937;
	public static final int base_refresh_share_menu = 2131623938;
	public static final int menu_home = 2131623939;
	public static final int menu_home_pagelle = 2131623940;
	public static final int menu_home_quote = 2131623941;
	public static final int menu_home_results = 2131623942;
	public static final int menu_home_twitter = 2131623943;
	public static final int menu_match = 2131623944;
	public static final int menu_multiview = 2131623945;
	public static final int menu_player = 2131623946;
	public static final int menu_team = 2131623947;

	/**
	 * The constructor holds no state; the ids are read statically.
	 */
	public R$menu() {
	}
}
