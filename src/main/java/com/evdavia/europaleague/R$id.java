/*
 * Maps each view id name to a fixed int, so Java code can refer to a view by name instead of
 * writing its number. Every field is a public static final int with a constant initializer, so the
 * Java compiler copies the value into each class that reads it. A value changed here reaches those
 * classes only after they are recompiled. Being constant variables, the fields can also serve as
 * case labels in a switch over an id. Nothing is computed at run time, and the only shared state
 * is these constants.
 */
package com.evdavia.europaleague;

/**
 * Declares 322 constants whose values lie between 2131296256 (none) and 2131296577
 * (action_forward). The class is final and has no instance fields, so it serves only as a
 * namespace for these ids.
 */
public final class R$id {
	/**
	 * Fields are listed by name in ASCII order, which puts uppercase names such as LinearLayout01
	 * first. The listing says nothing about value order: this first entry is 2131296449, while the
	 * lowest value, none, sits far below at 2131296256.
	 */
	public static final int LinearLayout01 = 2131296449;
	/**
	 * Neighbours in the listing need not be neighbours in value. action_back is 2131296576, but
	 * the next entry, action_bar, is 2131296331, so any lookup must go by field name and not by
	 * position.
	 */
	public static final int action_back = 2131296576;
	public static final int action_bar = 2131296331;
	public static final int action_bar_activity_content = 2131296297;
	public static final int action_bar_container = 2131296330;
	public static final int action_bar_root = 2131296326;
	public static final int action_bar_spinner = 2131296296;
	/**
	 * Related ids can run against the listing: action_bar_subtitle here is 2131296313, while
	 * action_bar_title on the next line is 2131296312, one lower.
	 */
	public static final int action_bar_subtitle = 2131296313;
	public static final int action_bar_title = 2131296312;
	public static final int action_context_bar = 2131296332;
	public static final int action_feedback = 2131296570;
	public static final int action_forward = 2131296577;
	public static final int action_league = 2131296574;
	public static final int action_matchday = 2131296575;
	public static final int action_menu_divider = 2131296299;
	public static final int action_menu_presenter = 2131296300;
	public static final int action_mode_bar = 2131296328;
	public static final int action_mode_bar_stub = 2131296327;
	public static final int action_mode_close_button = 2131296314;
	public static final int action_refresh = 2131296571;
	public static final int action_settings = 2131296569;
	public static final int action_share = 2131296572;
	public static final int action_team = 2131296573;
	public static final int activity_chooser_view_content = 2131296315;
	public static final int ad = 2131296361;
	public static final int alarm_checkbox = 2131296364;
	/**
	 * always, never, ifRoom and withText are plain view id ints from this class, with values such
	 * as 2131296286. They must only be used where a view id is expected, not in place of platform
	 * flag constants of similar name.
	 */
	public static final int always = 2131296286;
	public static final int app_toolbar = 2131296345;
	public static final int archive_info = 2131296383;
	public static final int archive_winner = 2131296380;
	public static final int archive_winner_icon = 2131296381;
	public static final int archive_winner_label = 2131296382;
	/**
	 * Home and away ids are not a fixed distance apart, so code must not derive one from the other
	 * by arithmetic. away_team 2131296412 is home_team plus 1, away_player_name 2131296433 is
	 * home_player_name plus 4, away_player_number 2131296434 is home_player_number plus 6, and
	 * away_flags 2131296435 is home_flags plus 5.
	 */
	public static final int away_flags = 2131296435;
	public static final int away_icon = 2131296417;
	public static final int away_lineup_item = 2131296431;
	public static final int away_lineup_item_text = 2131296432;
	public static final int away_player_name = 2131296433;
	public static final int away_player_number = 2131296434;
	public static final int away_score = 2131296414;
	public static final int away_scorers = 2131296499;
	public static final int away_team = 2131296412;
	public static final int base_toolbar_main_content = 2131296363;
	public static final int base_toolbar_page_content = 2131296362;
	public static final int base_toolbar_view_root = 2131296360;
	public static final int beginning = 2131296291;
	public static final int book_now = 2131296272;
	public static final int button_down = 2131296566;
	public static final int button_team = 2131296562;
	public static final int button_up = 2131296565;
	public static final int buyButton = 2131296266;
	public static final int buy_now = 2131296271;
	public static final int buy_with_google = 2131296270;
	public static final int calendar_label = 2131296384;
	public static final int calendars_list = 2131296365;
	public static final int channel_icon = 2131296473;
	public static final int checkbox = 2131296323;
	public static final int classic = 2131296273;
	public static final int collapseActionView = 2131296288;
	public static final int comment_date = 2131296441;
	public static final int comment_message = 2131296440;
	public static final int comment_thumb = 2131296438;
	public static final int comment_user = 2131296439;
	public static final int comments_view = 2131296512;
	public static final int competition_header = 2131296366;
	public static final int content_listview = 2131296492;
	public static final int date_label = 2131296472;
	public static final int datetime = 2131296416;
	public static final int decor_content_parent = 2131296329;
	public static final int default_activity_button = 2131296318;
	public static final int dialog = 2131296289;
	public static final int dialog_content = 2131296346;
	public static final int dialog_header = 2131296347;
	public static final int disableHome = 2131296283;
	public static final int drawer_content = 2131296373;
	/**
	 * drawer_layout, drawer_content, home_drawer and home_view_content hold the consecutive values
	 * 2131296372 to 2131296375, even though the alphabetical listing spreads them apart.
	 */
	public static final int drawer_layout = 2131296372;
	public static final int dropdown = 2131296290;
	public static final int edit_query = 2131296333;
	public static final int end = 2131296293;
	public static final int expand_activities_button = 2131296316;
	public static final int expanded_menu = 2131296322;
	public static final int fake_measure_view = 2131296494;
	public static final int feedback_button = 2131296371;
	public static final int feedback_emailfield = 2131296369;
	public static final int feedback_messagefield = 2131296370;
	public static final int feedback_namefield = 2131296368;
	public static final int flag_image = 2131296525;
	public static final int flag_minute = 2131296526;
	public static final int grayscale = 2131296274;
	public static final int header_label = 2131296544;
	public static final int holo_dark = 2131296261;
	public static final int holo_light = 2131296262;
	public static final int home = 2131296294;
	public static final int homeAsUp = 2131296280;
	public static final int home_drawer = 2131296374;
	public static final int home_flags = 2131296430;
	public static final int home_icon = 2131296410;
	public static final int home_lineup_item = 2131296426;
	public static final int home_lineup_item_text = 2131296427;
	public static final int home_player_name = 2131296429;
	public static final int home_player_number = 2131296428;
	public static final int home_score = 2131296413;
	public static final int home_scorers = 2131296498;
	public static final int home_team = 2131296411;
	public static final int home_view_content = 2131296375;
	public static final int hybrid = 2131296260;
	public static final int icon = 2131296320;
	public static final int icon_away = 2131296421;
	public static final int icon_home = 2131296419;
	public static final int ifRoom = 2131296285;
	public static final int image = 2131296317;
	public static final int image_channel = 2131296450;
	public static final int image_selected = 2131296385;
	public static final int kind_label = 2131296471;
	public static final int label_date = 2131296452;
	public static final int label_name = 2131296443;
	public static final int label_player_goal = 2131296446;
	public static final int label_player_info = 2131296390;
	public static final int label_player_name = 2131296389;
	public static final int label_player_played = 2131296444;
	public static final int label_player_red = 2131296447;
	public static final int label_player_team = 2131296397;
	public static final int label_player_yellow = 2131296445;
	public static final int label_quota_date = 2131296418;
	public static final int label_quota_esito_name = 2131296423;
	public static final int label_quota_esito_source = 2131296425;
	public static final int label_quota_esito_value = 2131296424;
	public static final int label_quota_match = 2131296420;
	public static final int label_ranking_value = 2131296398;
	public static final int label_rating_corriere = 2131296392;
	public static final int label_rating_gazzetta = 2131296391;
	public static final int label_rating_tuttosport = 2131296393;
	public static final int label_time = 2131296451;
	public static final int label_type = 2131296453;
	public static final int label_vote_corriere = 2131296395;
	public static final int label_vote_gazzetta = 2131296394;
	public static final int label_vote_mediaset = 2131296491;
	public static final int label_vote_sky = 2131296490;
	public static final int label_vote_tuttosport = 2131296396;
	public static final int league_button = 2131296546;
	public static final int league_label = 2131296386;
	public static final int lineups_content_view = 2131296518;
	public static final int lineups_title_text = 2131296519;
	public static final int lineups_view = 2131296517;
	public static final int listMode = 2131296276;
	public static final int list_item = 2131296319;
	public static final int listitem_header = 2131296399;
	public static final int listitem_label = 2131296379;
	public static final int listitem_squad = 2131296387;
	public static final int listitem_sublabel = 2131296489;
	public static final int listitem_value = 2131296448;
	public static final int main_content = 2131296550;
	public static final int main_list = 2131296557;
	public static final int main_scrollview = 2131296367;
	public static final int master_results = 2131296493;
	public static final int match_button_group = 2131296506;
	public static final int match_coaches = 2131296523;
	public static final int match_coaches_panel = 2131296522;
	public static final int match_comment_button = 2131296507;
	public static final int match_comment_field = 2131296510;
	public static final int match_comment_panel = 2131296505;
	public static final int match_comment_settings_button = 2131296509;
	public static final int match_comments_content = 2131296504;
	public static final int match_comments_empty = 2131296511;
	public static final int match_comments_loader = 2131296514;
	public static final int match_comments_loadmore = 2131296513;
	public static final int match_comments_unavailable = 2131296515;
	public static final int match_history = 2131296516;
	public static final int match_info = 2131296467;
	public static final int match_left_title = 2131296501;
	public static final int match_lineups = 2131296520;
	public static final int match_lineups_unavailable = 2131296524;
	public static final int match_multi_view = 2131296500;
	/**
	 * match_parent (2131296268) and wrap_content further down (2131296269) are view ids only. The
	 * Android layout sizes with those names are -1 and -2 in ViewGroup.LayoutParams, so these
	 * fields must never be passed as a width or height.
	 */
	public static final int match_parent = 2131296268;
	public static final int match_quota_container = 2131296528;
	public static final int match_quota_row_label = 2131296529;
	public static final int match_quota_value = 2131296527;
	public static final int match_quote_togglebutton = 2131296531;
	public static final int match_quote_toplabel = 2131296530;
	public static final int match_referee_label = 2131296496;
	public static final int match_scorers = 2131296497;
	public static final int match_sendcomment_loader = 2131296508;
	public static final int match_stadium_label = 2131296495;
	public static final int match_stats_unavailable = 2131296533;
	public static final int match_status = 2131296415;
	public static final int match_substitutes = 2131296521;
	public static final int match_video_thumb = 2131296436;
	public static final int match_video_title = 2131296437;
	public static final int match_videos = 2131296534;
	public static final int match_videos_showmore = 2131296535;
	public static final int matchday_header = 2131296536;
	public static final int matchday_label = 2131296442;
	public static final int message_button = 2131296539;
	public static final int message_icon = 2131296537;
	public static final int message_text = 2131296538;
	public static final int middle = 2131296292;
	public static final int monochrome = 2131296275;
	/**
	 * The multiView ids fill the run 2131296303 to 2131296310 (Home 303, Match 304, Team 305,
	 * Player 306, FantasyPlayers 307, FantasyStats 308, TvMatches 309, TeamsDialog 310). The very
	 * next value, 2131296311, is scorersView, so check membership in this group against the named
	 * fields rather than by a value range that is easy to overshoot by one.
	 */
	public static final int multiViewFantasyPlayers = 2131296307;
	public static final int multiViewFantasyStats = 2131296308;
	public static final int multiViewHome = 2131296303;
	public static final int multiViewMatch = 2131296304;
	public static final int multiViewPlayer = 2131296306;
	public static final int multiViewTeam = 2131296305;
	public static final int multiViewTeamsDialog = 2131296310;
	public static final int multiViewTvMatches = 2131296309;
	public static final int multi_center_view = 2131296503;
	public static final int multi_divider = 2131296502;
	public static final int multi_left_title = 2131296377;
	public static final int multi_left_view = 2131296376;
	public static final int multi_main_view = 2131296547;
	public static final int multi_tabs_scroller = 2131296541;
	public static final int multi_tabs_view = 2131296542;
	public static final int never = 2131296284;
	/**
	 * none holds the lowest value in this class, 2131296256, and is a real id, not a null or zero
	 * marker. Code that uses 0 to mean no id cannot mistake it for any field here, since none is
	 * the minimum and is far above zero.
	 */
	public static final int none = 2131296256;
	public static final int normal = 2131296257;
	public static final int popup_error = 2131296555;
	public static final int popup_image = 2131296553;
	public static final int popup_loading_indicator = 2131296554;
	public static final int popup_root = 2131296552;
	public static final int popup_share = 2131296556;
	/**
	 * production, sandbox and strict_sandbox hold 2131296263, 2131296264 and 2131296265. Like
	 * holo_dark (2131296261) and holo_light (2131296262) just below them in value, they are only
	 * ids here and carry no behaviour of their own.
	 */
	public static final int production = 2131296263;
	public static final int progress_circular = 2131296301;
	public static final int progress_horizontal = 2131296302;
	public static final int quota_esiti_container = 2131296422;
	public static final int radio = 2131296325;
	public static final int result_highlight = 2131296409;
	public static final int sandbox = 2131296264;
	public static final int satellite = 2131296258;
	public static final int scorersView = 2131296311;
	public static final int search_badge = 2131296335;
	public static final int search_bar = 2131296334;
	public static final int search_button = 2131296336;
	public static final int search_close_btn = 2131296341;
	public static final int search_edit_frame = 2131296337;
	public static final int search_go_btn = 2131296343;
	public static final int search_mag_icon = 2131296338;
	public static final int search_plate = 2131296339;
	public static final int search_src_text = 2131296340;
	public static final int search_voice_btn = 2131296344;
	public static final int selectionDetails = 2131296267;
	public static final int shortcut = 2131296324;
	public static final int showCustom = 2131296282;
	public static final int showHome = 2131296279;
	public static final int showTitle = 2131296281;
	public static final int split_action_bar = 2131296298;
	public static final int squad_player_country = 2131296458;
	public static final int squad_player_extra = 2131296459;
	public static final int squad_player_name = 2131296456;
	public static final int squad_player_number = 2131296455;
	public static final int squad_player_twitter = 2131296457;
	/**
	 * The standing_ ids run from 2131296400 to 2131296408 in the order position, label, value,
	 * played, won, tied, lost, goals_for, goals_against. That order is unlike the alphabetical
	 * listing: standing_goals_against, listed first, has the highest value, 2131296408.
	 */
	public static final int standing_goals_against = 2131296408;
	public static final int standing_goals_for = 2131296407;
	public static final int standing_label = 2131296401;
	public static final int standing_lost = 2131296406;
	public static final int standing_played = 2131296403;
	public static final int standing_position = 2131296400;
	public static final int standing_tied = 2131296405;
	public static final int standing_value = 2131296402;
	public static final int standing_won = 2131296404;
	public static final int standings_scrollview = 2131296559;
	public static final int standings_table = 2131296560;
	public static final int standings_unavailable = 2131296558;
	public static final int stats_content_view = 2131296532;
	public static final int strict_sandbox = 2131296265;
	public static final int submit_area = 2131296342;
	public static final int subtitle_border = 2131296349;
	public static final int subtitle_label = 2131296348;
	public static final int tabMode = 2131296277;
	public static final int tab_icon = 2131296548;
	public static final int tab_label = 2131296549;
	public static final int tabs_border_bottom = 2131296543;
	public static final int tabs_border_top = 2131296540;
	public static final int team_award_count = 2131296462;
	public static final int team_award_name = 2131296461;
	public static final int team_award_years = 2131296463;
	public static final int team_away = 2131296469;
	public static final int team_button = 2131296545;
	public static final int team_comments_view = 2131296561;
	public static final int team_content = 2131296551;
	public static final int team_home = 2131296468;
	public static final int team_icon = 2131296388;
	public static final int team_name = 2131296460;
	public static final int team_names = 2131296454;
	public static final int team_results = 2131296563;
	public static final int team_squad = 2131296564;
	public static final int team_transfer_name = 2131296464;
	public static final int team_transfer_role = 2131296466;
	public static final int team_transfer_team = 2131296465;
	public static final int terrain = 2131296259;
	public static final int title = 2131296321;
	public static final int tv_match_dates = 2131296470;
	/**
	 * Each tweet button id is followed by its label id one higher: reply 2131296481 and
	 * 2131296482, retweet 2131296483 and 2131296484, favorite 2131296485 and 2131296486, share
	 * 2131296487 and 2131296488.
	 */
	public static final int tweet_button_favorite = 2131296485;
	public static final int tweet_button_reply = 2131296481;
	public static final int tweet_button_retweet = 2131296483;
	public static final int tweet_button_share = 2131296487;
	public static final int tweet_content = 2131296567;
	public static final int tweet_date = 2131296478;
	public static final int tweet_label_favorite = 2131296486;
	public static final int tweet_label_reply = 2131296482;
	public static final int tweet_label_retweet = 2131296484;
	public static final int tweet_label_share = 2131296488;
	public static final int tweet_media = 2131296479;
	public static final int tweet_media_panel = 2131296480;
	public static final int tweet_message = 2131296477;
	public static final int tweet_thumb = 2131296474;
	public static final int tweet_user = 2131296476;
	public static final int tweet_user_retweet = 2131296475;
	public static final int twitter_container_view = 2131296378;
	public static final int up = 2131296295;
	public static final int useLogo = 2131296278;
	public static final int video_confirm_check = 2131296568;
	/**
	 * The view_ ids group by prefix in ascending value: view_error 2131296350, view_error_text
	 * 2131296351 and view_error_button 2131296352, then view_info 2131296353 to 2131296355,
	 * view_cover 2131296356, and view_loader 2131296357 to 2131296359.
	 */
	public static final int view_cover = 2131296356;
	public static final int view_error = 2131296350;
	public static final int view_error_button = 2131296352;
	public static final int view_error_text = 2131296351;
	public static final int view_info = 2131296353;
	public static final int view_info_button = 2131296355;
	public static final int view_info_text = 2131296354;
	public static final int view_loader = 2131296357;
	public static final int view_loader_progress = 2131296358;
	public static final int view_loader_text = 2131296359;
	public static final int withText = 2131296287;
	public static final int wrap_content = 2131296269;

	/**
	 * The public no-argument constructor builds an object with no state. Every field is static, so
	 * code reads ids through the class name and has no need to create an instance.
	 */
	public R$id() {
	}
}
