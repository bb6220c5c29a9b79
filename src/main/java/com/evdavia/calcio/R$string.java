/*
 * Maps the names of the app's text resources to the integer ids that Android code passes to calls
 * such as Context.getString or Resources.getString, which resolve an id against the packaged
 * string table for the current locale. The class holds only constants, with no methods, state or
 * required call order: a caller reads a field and hands its value to the resource API. Entries
 * near the top serve library and platform components such as Play services prompts and action bar
 * descriptions; later entries serve the app's own screens, settings, social features, errors and
 * short match labels. Every field is a public static final int initialised with a literal, so it
 * is a compile-time constant and its value is copied into any class compiled against it.
 */
package com.evdavia.calcio;

/**
 * Declares no constructor, so Java supplies a public no-argument one, but an instance carries
 * nothing beyond the static fields. Changing a value here alters lookups only for code compiled
 * afterwards, and only works if the packaged resource table gives that name the same id; otherwise
 * a lookup returns another string or throws Resources.NotFoundException.
 */
public final class R$string {
	/**
	 * Title and message pairs for storing a picture and creating a calendar entry, with shared
	 * accept and decline labels, which is the set a two-button confirmation dialog needs.
	 */
	public static final int store_picture_title = 2131165184;
	public static final int store_picture_message = 2131165185;
	public static final int accept = 2131165186;
	public static final int decline = 2131165187;
	public static final int create_calendar_title = 2131165188;
	public static final int create_calendar_message = 2131165189;
	/**
	 * The common_ entries are the texts that Google Play services availability prompts and
	 * notifications look up for install, enable, update, network, account and unsupported-device
	 * cases.
	 */
	public static final int common_google_play_services_notification_ticker = 2131165190;
	/**
	 * The ids do not follow declaration order here: needs_update_title is 2131165192 while
	 * needs_installation_title, declared after it, is 2131165191, so no id can be derived by
	 * adding an offset to its neighbour.
	 */
	public static final int common_google_play_services_notification_needs_update_title = 2131165192;
	public static final int common_google_play_services_notification_needs_installation_title = 2131165191;
	public static final int common_android_wear_notification_needs_update_text = 2131165193;
	public static final int common_google_play_services_needs_enabling_title = 2131165194;
	public static final int common_google_play_services_error_notification_requested_by_msg = 2131165195;
	public static final int common_google_play_services_install_title = 2131165196;
	public static final int common_google_play_services_install_text_phone = 2131165197;
	public static final int common_google_play_services_install_text_tablet = 2131165198;
	public static final int common_google_play_services_install_button = 2131165199;
	public static final int common_google_play_services_enable_title = 2131165200;
	public static final int common_google_play_services_enable_text = 2131165201;
	public static final int common_google_play_services_enable_button = 2131165202;
	public static final int common_google_play_services_update_title = 2131165203;
	/**
	 * Another out-of-order pair: update_text is 2131165205 and common_android_wear_update_title is
	 * 2131165204, so the wear title sits numerically between the two update texts.
	 */
	public static final int common_google_play_services_update_text = 2131165205;
	public static final int common_android_wear_update_title = 2131165204;
	public static final int common_android_wear_update_text = 2131165206;
	public static final int common_google_play_services_network_error_title = 2131165207;
	public static final int common_google_play_services_network_error_text = 2131165208;
	public static final int common_google_play_services_invalid_account_title = 2131165209;
	public static final int common_google_play_services_invalid_account_text = 2131165210;
	public static final int common_google_play_services_unknown_issue = 2131165211;
	public static final int common_google_play_services_unsupported_title = 2131165212;
	public static final int common_google_play_services_unsupported_text = 2131165213;
	public static final int common_google_play_services_update_button = 2131165214;
	/**
	 * A short and a long label for a sign-in button, followed by the text of an open-on-phone
	 * action.
	 */
	public static final int common_signin_button_text = 2131165215;
	public static final int common_signin_button_text_long = 2131165216;
	public static final int common_open_on_phone = 2131165217;
	/**
	 * Placeholder text for a wallet buy button.
	 */
	public static final int wallet_buy_button_place_holder = 2131165218;
	/**
	 * The abc_ entries describe action bar, toolbar, search view, activity chooser and share
	 * provider controls. Most of them read as accessibility descriptions rather than visible text.
	 */
	public static final int abc_action_mode_done = 2131165219;
	public static final int abc_action_bar_home_description = 2131165220;
	public static final int abc_action_bar_up_description = 2131165221;
	public static final int abc_action_menu_overflow_description = 2131165222;
	public static final int abc_toolbar_collapse_description = 2131165223;
	/**
	 * The two _format entries are also swapped: the subtitle format is 2131165225 and the plain
	 * home description format, declared after it, is 2131165224.
	 */
	public static final int abc_action_bar_home_subtitle_description_format = 2131165225;
	public static final int abc_action_bar_home_description_format = 2131165224;
	public static final int abc_searchview_description_search = 2131165226;
	public static final int abc_searchview_description_query = 2131165227;
	public static final int abc_searchview_description_clear = 2131165228;
	public static final int abc_searchview_description_submit = 2131165229;
	public static final int abc_searchview_description_voice = 2131165230;
	public static final int abc_activitychooserview_choose_application = 2131165231;
	public static final int abc_activity_chooser_view_see_all = 2131165232;
	public static final int abc_shareactionprovider_share_with_application = 2131165233;
	public static final int abc_shareactionprovider_share_with = 2131165234;
	/**
	 * From here the entries belong to the app itself: its name, a Facebook auth error and a
	 * retweet label.
	 */
	public static final int app_name = 2131165235;
	public static final int facebook_error_auth = 2131165236;
	public static final int user_retweeted = 2131165237;
	/**
	 * archive_unavailable is 2131165243, higher than the four fields declared after it (2131165239
	 * to 2131165242). From fantasy_pagelle_unavailable (2131165244) the ids rise by one per field
	 * again, for example tv_program_live 2131165245 and tv_program_notlive 2131165246.
	 */
	public static final int archive_no_winner = 2131165238;
	public static final int archive_unavailable = 2131165243;
	public static final int team_squad_empty = 2131165239;
	public static final int team_twitter_empty = 2131165240;
	public static final int league_twitter_empty = 2131165241;
	public static final int league_odds_empty = 2131165242;
	public static final int fantasy_pagelle_unavailable = 2131165244;
	public static final int tv_program_live = 2131165245;
	public static final int tv_program_notlive = 2131165246;
	/**
	 * Four section titles for the navigation drawer (leagues, tv, odds, fantasy). The drawer_item_
	 * entries below carry the section name in their prefix, so each item label can be matched to
	 * its section by name.
	 */
	public static final int drawer_title_leagues = 2131165247;
	public static final int drawer_title_tv = 2131165248;
	public static final int drawer_title_odds = 2131165249;
	public static final int drawer_title_fantasy = 2131165250;
	public static final int drawer_item_leagues_archive = 2131165251;
	public static final int drawer_item_leagues_twitter = 2131165252;
	public static final int drawer_item_leagues_results = 2131165253;
	public static final int drawer_item_tv_matches = 2131165254;
	public static final int drawer_item_tv_programs = 2131165255;
	public static final int drawer_item_odds_open = 2131165256;
	public static final int drawer_item_fantasy_ratings = 2131165257;
	public static final int drawer_item_fantasy_stats = 2131165258;
	public static final int drawer_item_fantasy_players = 2131165259;
	/**
	 * Labels for the fantasy player header, played and not-played counts, and the per-match
	 * fantasy stats: red and yellow cards, assists, penalties scored or missed, goals conceded and
	 * goals.
	 */
	public static final int fantasy_player_header_text = 2131165260;
	public static final int fantasy_player_matches_played = 2131165261;
	public static final int fantasy_player_no_matches_played = 2131165262;
	public static final int fantasy_stat_red = 2131165263;
	public static final int fantasy_stat_yellow = 2131165264;
	public static final int fantasy_stat_assist = 2131165265;
	public static final int fantasy_stat_pen_scored = 2131165266;
	public static final int fantasy_stat_pen_missed = 2131165267;
	public static final int fantasy_stat_goal_conc = 2131165268;
	public static final int fantasy_stat_goal = 2131165269;
	/**
	 * Section titles on the home screen and labels for the home, standings and scorers tabs.
	 */
	public static final int home_title_tvmatches = 2131165270;
	public static final int home_title_pagelle = 2131165271;
	public static final int tab_home = 2131165272;
	public static final int tab_standings = 2131165273;
	public static final int tab_scorers = 2131165274;
	/**
	 * Next and previous menu labels, then the open and close labels for the drawer.
	 */
	public static final int w_menu_next = 2131165275;
	public static final int w_menu_previous = 2131165276;
	public static final int team_twitter_unknown = 2131165277;
	public static final int drawer_open = 2131165278;
	public static final int drawer_close = 2131165279;
	/**
	 * Dialog title for quotes, a generic data-unavailable message, and tab and empty-state texts
	 * for match and player votes.
	 */
	public static final int quote_dialog_title = 2131165280;
	public static final int error_data_unavailable = 2131165281;
	public static final int match_tab_votes = 2131165282;
	public static final int match_tab_quote = 2131165283;
	public static final int match_quote_empty = 2131165284;
	public static final int player_tab_votes = 2131165285;
	public static final int match_votes_empty = 2131165286;
	public static final int player_votes_empty = 2131165287;
	public static final int player_votes_year = 2131165288;
	public static final int match_votes_notstarted = 2131165289;
	/**
	 * Short labels for the five sources of player votes. Their order here sets their id order,
	 * from 2131165290 to 2131165294.
	 */
	public static final int votes_source_gazzetta_short = 2131165290;
	public static final int votes_source_tuttosport_short = 2131165291;
	public static final int votes_source_corriere_short = 2131165292;
	public static final int votes_source_sky_short = 2131165293;
	public static final int votes_source_mediaset_short = 2131165294;
	public static final int match_votes_matchday = 2131165295;
	/**
	 * Title and group headers of the player screen, followed by field labels for name, team, birth
	 * date, number, weight, height and country.
	 */
	public static final int player_left_title = 2131165296;
	public static final int player_stat_group_info = 2131165297;
	public static final int player_stat_group_stats = 2131165298;
	public static final int player_stat_name = 2131165299;
	public static final int player_stat_team = 2131165300;
	public static final int player_stat_birthdate = 2131165301;
	public static final int player_stat_number = 2131165302;
	public static final int player_stat_weight = 2131165303;
	public static final int player_stat_height = 2131165304;
	public static final int player_stat_country = 2131165305;
	/**
	 * Three-letter stat labels, used as they stand. They run as an unbroken id block from
	 * player_stat_pla (2131165306) to player_stat_gop (2131165316).
	 */
	public static final int player_stat_pla = 2131165306;
	public static final int player_stat_min = 2131165307;
	public static final int player_stat_own = 2131165308;
	public static final int player_stat_red = 2131165309;
	public static final int player_stat_yel = 2131165310;
	public static final int player_stat_son = 2131165311;
	public static final int player_stat_sof = 2131165312;
	public static final int player_stat_goc = 2131165313;
	public static final int player_stat_sav = 2131165314;
	public static final int player_stat_got = 2131165315;
	public static final int player_stat_gop = 2131165316;
	/**
	 * Career tab texts, the player Twitter empty and unknown states, and the labels for the player
	 * screen's three tabs.
	 */
	public static final int player_career_year = 2131165317;
	public static final int player_career_unavailable = 2131165318;
	public static final int player_twitter_empty = 2131165319;
	public static final int player_tab_stats = 2131165320;
	public static final int player_tab_career = 2131165321;
	public static final int player_tab_twitter = 2131165322;
	public static final int player_twitter_unknown = 2131165323;
	public static final int player_twitter_unknown_button = 2131165324;
	/**
	 * Twitter flow messages, in this order: login-needed prompt and title, auth failure, new tweet
	 * title and send, send and request errors, retweet duplicate and success, favourite success,
	 * then share subject and text.
	 */
	public static final int twitter_login_needed = 2131165325;
	public static final int twitter_login_needed_title = 2131165326;
	public static final int twitter_auth_failed_title = 2131165327;
	public static final int twitter_auth_failed = 2131165328;
	public static final int twitter_new_tweet_title = 2131165329;
	public static final int twitter_send = 2131165330;
	public static final int twitter_send_error = 2131165331;
	public static final int twitter_request_error = 2131165332;
	public static final int twitter_retweet_duplicate = 2131165333;
	public static final int twitter_retweet_ok = 2131165334;
	public static final int twitter_favorite_ok = 2131165335;
	public static final int twitter_share_subject = 2131165336;
	public static final int twitter_share_text = 2131165337;
	/**
	 * Titles and summaries for the general preferences. The lastused entry names the choice of
	 * reopening the competition used last instead of a fixed default.
	 */
	public static final int preference_general = 2131165338;
	public static final int preference_default_competition = 2131165339;
	public static final int preference_default_competition_lastused = 2131165340;
	public static final int preference_default_competition_summary = 2131165341;
	/**
	 * Labels for the six team tabs: results, team, players, transfers, awards and social.
	 */
	public static final int team_tab_results = 2131165342;
	public static final int team_tab_team = 2131165343;
	public static final int team_tab_players = 2131165344;
	public static final int team_tab_transfers = 2131165345;
	public static final int team_tab_awards = 2131165346;
	public static final int team_tab_social = 2131165347;
	/**
	 * The transfer role letters are not contiguous: role_p 2131165348, role_d 2131165349 and
	 * role_c 2131165350 are followed by team_awards_title at 2131165351, and role_a is 2131165352.
	 * Indexing roles by offset from role_p would land on the awards title at offset 3.
	 */
	public static final int team_transfer_role_p = 2131165348;
	public static final int team_transfer_role_d = 2131165349;
	public static final int team_transfer_role_c = 2131165350;
	public static final int team_awards_title = 2131165351;
	public static final int team_transfer_role_a = 2131165352;
	/**
	 * Match detail texts: ended state, referee, empty history, and the video list with its
	 * show-more, confirmation and don't-show-again labels.
	 */
	public static final int match_state_ended = 2131165353;
	public static final int match_referee = 2131165354;
	public static final int match_history_empty = 2131165355;
	public static final int match_videos_showmore = 2131165356;
	public static final int match_videos_confirm = 2131165357;
	public static final int match_videos_confirm_dontshow = 2131165358;
	public static final int match_videos_empty = 2131165359;
	/**
	 * Three empty-video cases, told apart by match state: no videos, none yet during a live match,
	 * and match not started.
	 */
	public static final int match_videos_empty_live = 2131165360;
	public static final int match_videos_notstarted = 2131165361;
	public static final int match_missed_penalties = 2131165362;
	/**
	 * Labels for the five match tabs and for lineups or comments that are unavailable. The team_
	 * variants reuse the same wording for team comments.
	 */
	public static final int match_tab_lineups = 2131165363;
	public static final int match_tab_comments = 2131165364;
	public static final int match_tab_history = 2131165365;
	public static final int match_tab_stats = 2131165366;
	public static final int match_tab_videos = 2131165367;
	public static final int match_lineups_unavailable = 2131165368;
	public static final int match_comments_unavailable = 2131165369;
	public static final int team_comments_unavailable = 2131165370;
	public static final int match_comments_empty = 2131165371;
	public static final int team_comments_empty = 2131165372;
	/**
	 * Comment thread texts, from title and anonymous author through add, empty input, load more
	 * and retry, to posted and the login, post, auth and load errors.
	 */
	public static final int match_comments_title = 2131165373;
	public static final int match_comments_anonimous = 2131165374;
	public static final int match_comments_add = 2131165375;
	public static final int match_comments_add_empty = 2131165376;
	public static final int match_comments_loadmore = 2131165377;
	public static final int match_comments_retry = 2131165378;
	public static final int match_comments_posted = 2131165379;
	public static final int match_comments_need_login = 2131165380;
	public static final int match_comments_posterror = 2131165381;
	public static final int match_comments_autherror = 2131165382;
	public static final int match_comments_loaderror = 2131165383;
	/**
	 * The social preference group: a match comments switch, Facebook connection with a
	 * confirmation text, and info and disclaimer entries, each paired with a _summary line.
	 */
	public static final int preference_social = 2131165384;
	public static final int preference_matchcomments = 2131165385;
	public static final int preference_matchcomments_summary = 2131165386;
	public static final int preference_facebook = 2131165387;
	public static final int preference_facebook_confirm = 2131165388;
	public static final int preference_facebook_summary = 2131165389;
	public static final int preference_social_info = 2131165390;
	public static final int preference_social_info_summary = 2131165391;
	public static final int preference_social_disclaimer = 2131165392;
	public static final int preference_social_disclaimer_summary = 2131165393;
	/**
	 * The video preference group with its disclaimer and summary.
	 */
	public static final int preference_video = 2131165394;
	public static final int preference_video_disclaimer = 2131165395;
	public static final int preference_video_disclaimer_summary = 2131165396;
	/**
	 * Single-word labels for league screens: extra qualifying, standings, scorers and group.
	 */
	public static final int extra_qualifying = 2131165397;
	public static final int standings = 2131165398;
	public static final int scorers = 2131165399;
	public static final int group = 2131165400;
	/**
	 * Subtitles for info, settings and feedback, and the feedback form's fields and send states:
	 * sending, sent and error.
	 */
	public static final int info_subtitle = 2131165401;
	public static final int settings_subtitle = 2131165402;
	public static final int feedback_subtitle = 2131165403;
	public static final int feedback_info = 2131165404;
	public static final int feedback_name = 2131165405;
	public static final int feedback_email = 2131165406;
	public static final int feedback_message = 2131165407;
	public static final int feedback_message_empty = 2131165408;
	public static final int feedback_send = 2131165409;
	public static final int feedback_sending = 2131165410;
	public static final int feedback_sent = 2131165411;
	public static final int feedback_error = 2131165412;
	/**
	 * Column headers for the standings table. standing_goals_short is a compact goals column, and
	 * goals for and against are separate headers.
	 */
	public static final int standing_team = 2131165413;
	public static final int standing_points = 2131165414;
	public static final int standing_played = 2131165415;
	public static final int standing_won = 2131165416;
	public static final int standing_tied = 2131165417;
	public static final int standing_lost = 2131165418;
	public static final int standing_goals_short = 2131165419;
	public static final int standing_goals_for = 2131165420;
	public static final int standing_goals_against = 2131165421;
	/**
	 * Unavailable messages for scorers, standings and results, then the scorer-table headers
	 * (goals, player), the matchday label and the league-change action.
	 */
	public static final int scorers_currently_unavailable = 2131165422;
	public static final int standing_unavailable = 2131165423;
	public static final int results_unavailable = 2131165424;
	public static final int standing_goals = 2131165425;
	public static final int standing_player = 2131165426;
	public static final int matchday = 2131165427;
	public static final int league_change = 2131165428;
	/**
	 * Refresh preferences: an auto-refresh switch and a refresh interval, each with a summary.
	 */
	public static final int preference_refresh = 2131165429;
	public static final int preference_autorefresh = 2131165430;
	public static final int preference_autorefresh_summary = 2131165431;
	public static final int preference_refreshinterval = 2131165432;
	public static final int preference_refreshinterval_summary = 2131165433;
	/**
	 * Notification sound and vibration preferences, then a display group with the keep-screen-on
	 * option.
	 */
	public static final int preference_notifications = 2131165434;
	public static final int preference_notificationsound = 2131165435;
	public static final int preference_notificationsound_summary = 2131165436;
	public static final int preference_notificationvibra = 2131165437;
	public static final int preference_notificationvibra_summary = 2131165438;
	public static final int preference_display = 2131165439;
	public static final int preference_keepdisplayon = 2131165440;
	public static final int preference_keepdisplayon_summary = 2131165441;
	/**
	 * A shared error title, the generic and network error texts, and the common button and action
	 * labels used across dialogs.
	 */
	public static final int error_title = 2131165442;
	public static final int error_generic = 2131165443;
	public static final int error_network = 2131165444;
	public static final int ok = 2131165445;
	public static final int cancel = 2131165446;
	public static final int retry = 2131165447;
	public static final int refresh = 2131165448;
	public static final int share = 2131165449;
	public static final int loading = 2131165450;
	/**
	 * Action menu item titles: info, search, settings, share, league, matchday, feedback and
	 * calendar.
	 */
	public static final int menu_info = 2131165451;
	public static final int menu_search = 2131165452;
	public static final int menu_settings = 2131165453;
	public static final int menu_share = 2131165454;
	public static final int menu_league = 2131165455;
	public static final int menu_matchday = 2131165456;
	public static final int menu_feedback = 2131165457;
	public static final int menu_calendar = 2131165458;
	/**
	 * Titles of the pick-one dialogs for league, matchday, team and language, then title texts for
	 * the league, team and match screens.
	 */
	public static final int league_dialog_title = 2131165459;
	public static final int matchday_dialog_title = 2131165460;
	public static final int team_dialog_title = 2131165461;
	public static final int lang_dialog_title = 2131165462;
	public static final int league_left_title = 2131165463;
	public static final int team_left_title = 2131165464;
	public static final int match_left_title = 2131165465;
	/**
	 * Lineup headings: confirmed and probable lineups, substitutes and coaches.
	 */
	public static final int lineups = 2131165466;
	public static final int lineups_probable = 2131165467;
	public static final int lineup_subsitutes = 2131165468;
	public static final int lineup_coaches = 2131165469;
	/**
	 * The calendar save flow: the action, its in-progress, success and error states, then a dialog
	 * and an alert text.
	 */
	public static final int calendar_save = 2131165470;
	public static final int calendar_save_saving = 2131165471;
	public static final int calendar_save_ok = 2131165472;
	public static final int calendar_save_error = 2131165473;
	public static final int calendar_save_dialog = 2131165474;
	public static final int calendar_save_alert = 2131165475;
	/**
	 * Transfer direction labels for players moving in, moving out and being targeted.
	 */
	public static final int player_transfer_in = 2131165476;
	public static final int player_transfer_out = 2131165477;
	public static final int player_transfer_target = 2131165478;
	/**
	 * Short goal tags for penalty, own goal and assist, then penalty outcome tags for missed, hit
	 * the post and saved. The last field, penalty_abbrev_saved, holds the highest id here,
	 * 2131165484.
	 */
	public static final int goal_abbrev_penalty = 2131165479;
	public static final int goal_abbrev_own = 2131165480;
	public static final int goal_abbrev_assist = 2131165481;
	public static final int penalty_abbrev_missed = 2131165482;
	public static final int penalty_abbrev_post = 2131165483;
	public static final int penalty_abbrev_saved = 2131165484;
}
