/*
 * Holds four integer-resource ids as compile-time constants, 2131361792 through 2131361795, read
 * statically through the class name.
 */
package com.evdavia.europaleague;

public final class R$integer {
	public static final int abc_max_action_buttons = 2131361793;
	public static final int favteam_icon_height = 2131361795;
	public static final int favteam_icon_width = 2131361794;
	public static final int google_play_services_version = 2131361792;

	public R$integer() {
	}
}
