/*
 * Holds integer resource ids; the two favteam_ fields are set in the static block, so they are not
 * compile-time constants.
 */
package com.evdavia.calcio;

public final class R$integer {
    public static final int abc_max_action_buttons = 2131361793;
    public static final int favteam_icon_height;
    public static final int favteam_icon_width;
    public static final int google_play_services_version = 2131361792;

    static {
        favteam_icon_height = 2131361795;
        favteam_icon_width = 2131361794;
    }
}
