/*
 * Maps each layout resource name to a fixed int of the kind Android inflation calls such as
 * setContentView or LayoutInflater.inflate accept, so code names a layout instead of writing its
 * number. The class holds 119 such constants and no instance state. Because the fields are
 * compile-time constants, the Java compiler copies each value into the classes that read it, and a
 * changed value only takes effect there after recompiling.
 */
package com.evdavia.europaleague;

/**
 * Values rise by exactly one per line in the order listed, from 2130903040 at
 * abc_action_bar_title_item to 2130903158 at video_dialog, so no two layouts here share a value.
 */
public final class R$layout {
	/**
	 * A field's value equals 2130903040 plus its position counted from zero down this listing. For
	 * example, listitem_tweet is at position 74, giving 2130903114, and main is at position 78,
	 * giving 2130903118. Code should still use the names, because this relation is only a property
	 * of these literals.
	 */
	public static final int abc_action_bar_title_item = 2130903040;
	public static final int abc_action_bar_up_container = 2130903041;
	public static final int abc_action_bar_view_list_nav_layout = 2130903042;
	public static final int abc_action_menu_item_layout = 2130903043;
	public static final int abc_action_menu_layout = 2130903044;
	public static final int abc_action_mode_bar = 2130903045;
	public static final int abc_action_mode_close_item_material = 2130903046;
	public static final int abc_activity_chooser_view = 2130903047;
	public static final int abc_activity_chooser_view_include = 2130903048;
	public static final int abc_activity_chooser_view_list_item = 2130903049;
	public static final int abc_expanded_menu_layout = 2130903050;
	public static final int abc_list_menu_item_checkbox = 2130903051;
	public static final int abc_list_menu_item_icon = 2130903052;
	public static final int abc_list_menu_item_layout = 2130903053;
	public static final int abc_list_menu_item_radio = 2130903054;
	public static final int abc_popup_menu_item_layout = 2130903055;
	public static final int abc_screen_content_include = 2130903056;
	public static final int abc_screen_simple = 2130903057;
	public static final int abc_screen_simple_overlay_action_mode = 2130903058;
	public static final int abc_screen_toolbar = 2130903059;
	public static final int abc_search_dropdown_item_icons_2line = 2130903060;
	public static final int abc_search_view = 2130903061;
	public static final int abc_simple_dropdown_hint = 2130903062;
	public static final int app_toolbar = 2130903063;
	public static final int base_dialog_view = 2130903064;
	public static final int base_loading_list_view = 2130903065;
	public static final int base_loading_view = 2130903066;
	public static final int base_toolbar_view = 2130903067;
	public static final int border_horizontal = 2130903068;
	public static final int border_vertical = 2130903069;
	public static final int calendars_dialog = 2130903070;
	public static final int competition_header = 2130903071;
	public static final int dialog_teams = 2130903072;
	public static final int feedback = 2130903073;
	public static final int home = 2130903074;
	public static final int home_base_view = 2130903075;
	public static final int home_base_view_full = 2130903076;
	public static final int home_league_twitter = 2130903077;
	public static final int listitem_archive = 2130903078;
	public static final int listitem_calendar = 2130903079;
	public static final int listitem_drawer = 2130903080;
	public static final int listitem_fantasy_player = 2130903081;
	public static final int listitem_fantasy_player_header = 2130903082;
	public static final int listitem_fantasy_ranking = 2130903083;
	public static final int listitem_header = 2130903084;
	public static final int listitem_header_empty = 2130903085;
	public static final int listitem_header_scorer = 2130903086;
	public static final int listitem_header_standings = 2130903087;
	public static final int listitem_header_text = 2130903088;
	public static final int listitem_historyresult = 2130903089;
	public static final int listitem_league = 2130903090;
	public static final int listitem_league_quota = 2130903091;
	public static final int listitem_league_quota_esito = 2130903092;
	public static final int listitem_lineup = 2130903093;
	/**
	 * listitem_lineup_old (2130903094) directly follows listitem_lineup (2130903093). They are
	 * distinct layouts, so using one name for the other changes which layout gets inflated.
	 */
	public static final int listitem_lineup_old = 2130903094;
	public static final int listitem_match_video = 2130903095;
	public static final int listitem_matchcomment = 2130903096;
	public static final int listitem_matchday = 2130903097;
	public static final int listitem_player = 2130903098;
	public static final int listitem_player_career = 2130903099;
	public static final int listitem_player_stat = 2130903100;
	public static final int listitem_player_votes = 2130903101;
	public static final int listitem_program_with_thumb = 2130903102;
	public static final int listitem_result = 2130903103;
	public static final int listitem_scorer = 2130903104;
	public static final int listitem_squad = 2130903105;
	public static final int listitem_squad_onlyname = 2130903106;
	public static final int listitem_standings = 2130903107;
	public static final int listitem_team = 2130903108;
	public static final int listitem_teamaward = 2130903109;
	public static final int listitem_teamtransfer = 2130903110;
	public static final int listitem_text = 2130903111;
	public static final int listitem_tv_match = 2130903112;
	public static final int listitem_tv_match_date = 2130903113;
	public static final int listitem_tweet = 2130903114;
	public static final int listitem_votes = 2130903115;
	public static final int listitem_votes_header = 2130903116;
	public static final int listview_height_weight1 = 2130903117;
	public static final int main = 2130903118;
	public static final int master_results = 2130903119;
	public static final int match = 2130903120;
	public static final int match_comments = 2130903121;
	public static final int match_history_tabview = 2130903122;
	public static final int match_lineup_tabview = 2130903123;
	public static final int match_lineups = 2130903124;
	public static final int match_player_flag = 2130903125;
	public static final int match_quota_cell = 2130903126;
	public static final int match_quota_row = 2130903127;
	public static final int match_quote_topbar = 2130903128;
	public static final int match_stats = 2130903129;
	public static final int match_videos_tabview = 2130903130;
	public static final int match_votes_header = 2130903131;
	public static final int match_votes_row_view = 2130903132;
	public static final int matchday_header = 2130903133;
	public static final int message_view = 2130903134;
	/**
	 * multi_view, multi_view_activity, multi_view_icon_tab and multi_view_tab take the consecutive
	 * values 2130903135 to 2130903138. Each is a separate layout, not a variant chosen
	 * automatically from one id.
	 */
	public static final int multi_view = 2130903135;
	public static final int multi_view_activity = 2130903136;
	public static final int multi_view_icon_tab = 2130903137;
	public static final int multi_view_tab = 2130903138;
	public static final int player_career_header = 2130903139;
	public static final int player_career_row_view = 2130903140;
	public static final int player_view = 2130903141;
	public static final int popup_image = 2130903142;
	public static final int preferences = 2130903143;
	public static final int results = 2130903144;
	public static final int settings_header = 2130903145;
	public static final int standings = 2130903146;
	public static final int standings_row_header = 2130903147;
	public static final int standings_row_view = 2130903148;
	public static final int standings_simple_row_view = 2130903149;
	public static final int support_simple_spinner_dropdown_item = 2130903150;
	/**
	 * tablet (2130903151) is an ordinary layout id, just like main (2130903118). Nothing in this
	 * class picks one over the other; any choice between them is made by the code that passes the
	 * id.
	 */
	public static final int tablet = 2130903151;
	public static final int team_comments_tabview = 2130903152;
	public static final int team_results = 2130903153;
	public static final int team_results_tabview = 2130903154;
	public static final int team_squad_tabview = 2130903155;
	public static final int team_view = 2130903156;
	public static final int tweet_view = 2130903157;
	public static final int video_dialog = 2130903158;

	/**
	 * As in the other resource classes, the constructor creates an empty object; the layout ids
	 * are static and are read through the class name.
	 */
	public R$layout() {
	}
}
