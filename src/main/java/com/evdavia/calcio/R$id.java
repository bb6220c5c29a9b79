/*
 * Maps Android view id names to int values so code can name layout elements. Fields come in two
 * kinds: those given a literal where they are declared, which are compile-time constants, and
 * blank finals that receive their value in the static initializer closing the class. Only the
 * first kind can serve as a switch case label or be copied into the classes that use it; the
 * second is read from this class at run time after it is initialized. No assignment reads another
 * field, so the order of lines in the static block carries no meaning.
 */
package com.evdavia.calcio;

/**
 * Holds only static final int fields and declares no constructor, so the default one exists but an
 * instance carries no state; callers read the values through the class name, and final keeps
 * subclasses from being declared.
 */
public final class R$id {
    /**
     * A literal initializer makes this a constant expression: a class that refers to it keeps
     * 2131296449 itself, so changing the number here reaches that class only when it is compiled
     * again.
     */
    public static final int LinearLayout01 = 2131296449;
    /**
     * Blank final; the static block gives it 2131296576. Since that is not a constant expression,
     * case R$id.action_back: will not compile inside a switch, and code that dispatches on it has
     * to compare with if instead.
     */
    public static final int action_back;
    public static final int action_bar = 2131296331;
    public static final int action_bar_activity_content = 2131296297;
    public static final int action_bar_container = 2131296330;
    public static final int action_bar_root = 2131296326;
    public static final int action_bar_spinner = 2131296296;
    public static final int action_bar_subtitle = 2131296313;
    public static final int action_bar_title = 2131296312;
    public static final int action_context_bar = 2131296332;
    public static final int action_feedback;
    public static final int action_forward;
    public static final int action_league;
    public static final int action_matchday;
    public static final int action_menu_divider = 2131296299;
    public static final int action_menu_presenter = 2131296300;
    public static final int action_mode_bar = 2131296328;
    public static final int action_mode_bar_stub = 2131296327;
    public static final int action_mode_close_button = 2131296314;
    public static final int action_refresh;
    public static final int action_settings;
    public static final int action_share;
    public static final int action_team;
    public static final int activity_chooser_view_content = 2131296315;
    /**
     * Gets 2131296361 in the static block, between base_toolbar_view_root (2131296360) and
     * base_toolbar_page_content (2131296362); as with every blank final here, reading it before
     * R$id is initialized first runs the whole static block.
     */
    public static final int ad;
    /**
     * Its literal 2131296364 sits between two numbers the static block assigns, 2131296363 for
     * base_toolbar_main_content and 2131296366 for competition_header, with calendars_list at
     * 2131296365; both declaration styles share one numbering, so a new value has to be checked
     * against the literals above and the assignments below.
     */
    public static final int alarm_checkbox = 2131296364;
    public static final int always = 2131296286;
    public static final int app_toolbar;
    public static final int archive_info;
    /**
     * archive_winner is a constant expression but archive_winner_icon and archive_winner_label are
     * not, so a switch on a view id can name only the first in a case label even though the three
     * values run consecutively from 2131296380 to 2131296382.
     */
    public static final int archive_winner = 2131296380;
    public static final int archive_winner_icon;
    public static final int archive_winner_label;
    public static final int away_flags;
    public static final int away_icon;
    /**
     * With away_lineup_item_text it takes 2131296431 and 2131296432; the static block continues at
     * 2131296433 to 2131296435 with away_player_name, away_player_number and away_flags, where
     * name precedes number, the reverse of home_player_number (2131296428) and home_player_name
     * (2131296429).
     */
    public static final int away_lineup_item = 2131296431;
    public static final int away_lineup_item_text = 2131296432;
    public static final int away_player_name;
    public static final int away_player_number;
    public static final int away_score;
    public static final int away_scorers;
    public static final int away_team;
    public static final int base_toolbar_main_content;
    public static final int base_toolbar_page_content;
    public static final int base_toolbar_view_root;
    public static final int beginning = 2131296291;
    public static final int book_now = 2131296272;
    public static final int button_down;
    /**
     * button_team (2131296562) and team_button (2131296545) are distinct fields with distinct
     * values, so exchanging one name for the other makes a lookup target a different element.
     */
    public static final int button_team = 2131296562;
    public static final int button_up;
    public static final int buyButton = 2131296266;
    public static final int buy_now = 2131296271;
    public static final int buy_with_google = 2131296270;
    public static final int calendar_label = 2131296384;
    public static final int calendars_list = 2131296365;
    public static final int channel_icon;
    public static final int checkbox = 2131296323;
    public static final int classic = 2131296273;
    public static final int collapseActionView = 2131296288;
    public static final int comment_date;
    public static final int comment_message;
    public static final int comment_thumb;
    public static final int comment_user;
    public static final int comments_view;
    public static final int competition_header;
    public static final int content_listview = 2131296492;
    public static final int date_label;
    public static final int datetime;
    public static final int decor_content_parent = 2131296329;
    public static final int default_activity_button = 2131296318;
    public static final int dialog = 2131296289;
    public static final int dialog_content;
    public static final int dialog_header;
    public static final int disableHome = 2131296283;
    public static final int drawer_content;
    public static final int drawer_layout;
    public static final int dropdown = 2131296290;
    public static final int edit_query = 2131296333;
    public static final int end = 2131296293;
    public static final int expand_activities_button = 2131296316;
    public static final int expanded_menu = 2131296322;
    public static final int fake_measure_view;
    public static final int feedback_button;
    public static final int feedback_emailfield;
    public static final int feedback_messagefield;
    public static final int feedback_namefield;
    public static final int flag_image;
    public static final int flag_minute;
    public static final int grayscale = 2131296274;
    public static final int header_label = 2131296544;
    public static final int holo_dark = 2131296261;
    public static final int holo_light = 2131296262;
    public static final int home = 2131296294;
    public static final int homeAsUp = 2131296280;
    public static final int home_drawer;
    public static final int home_flags;
    public static final int home_icon;
    public static final int home_lineup_item = 2131296426;
    public static final int home_lineup_item_text = 2131296427;
    public static final int home_player_name;
    public static final int home_player_number;
    public static final int home_score;
    public static final int home_scorers;
    public static final int home_team;
    public static final int home_view_content;
    public static final int hybrid = 2131296260;
    public static final int icon = 2131296320;
    public static final int icon_away;
    public static final int icon_home;
    public static final int ifRoom = 2131296285;
    public static final int image = 2131296317;
    public static final int image_channel;
    public static final int image_selected = 2131296385;
    public static final int kind_label;
    public static final int label_date = 2131296452;
    public static final int label_name;
    public static final int label_player_goal;
    public static final int label_player_info;
    public static final int label_player_name;
    public static final int label_player_played;
    public static final int label_player_red;
    public static final int label_player_team;
    public static final int label_player_yellow;
    public static final int label_quota_date;
    public static final int label_quota_esito_name;
    public static final int label_quota_esito_source;
    public static final int label_quota_esito_value;
    public static final int label_quota_match;
    public static final int label_ranking_value;
    public static final int label_rating_corriere;
    public static final int label_rating_gazzetta;
    public static final int label_rating_tuttosport;
    public static final int label_time;
    public static final int label_type;
    public static final int label_vote_corriere;
    public static final int label_vote_gazzetta;
    /**
     * This field and the next are the only label_vote_ fields given a literal (2131296491 and
     * 2131296490); the other three take 2131296394 to 2131296396 in the static block, so a switch
     * over all five can list just these two as cases and must test the rest with if.
     */
    public static final int label_vote_mediaset = 2131296491;
    public static final int label_vote_sky = 2131296490;
    public static final int label_vote_tuttosport;
    public static final int league_button = 2131296546;
    public static final int league_label;
    public static final int lineups_content_view;
    public static final int lineups_title_text;
    /**
     * lineups_view is a literal 2131296517 while lineups_content_view and lineups_title_text
     * follow at 2131296518 and 2131296519 in the static block, so only lineups_view is usable as a
     * case label.
     */
    public static final int lineups_view = 2131296517;
    public static final int listMode = 2131296276;
    public static final int list_item = 2131296319;
    public static final int listitem_header;
    public static final int listitem_label;
    public static final int listitem_squad = 2131296387;
    public static final int listitem_sublabel;
    public static final int listitem_value;
    /**
     * main_content is a literal 2131296550 and team_content follows at 2131296551 in the static
     * block; main_list (2131296557) and button_team (2131296562) are literals as well, interleaved
     * with static values such as standings_unavailable at 2131296558.
     */
    public static final int main_content = 2131296550;
    public static final int main_list = 2131296557;
    public static final int main_scrollview = 2131296367;
    public static final int master_results;
    /**
     * match_button_group (2131296506) and match_comment_panel (2131296505) are literals wedged
     * between the static-block values 2131296504 (match_comments_content) and 2131296507
     * (match_comment_button).
     */
    public static final int match_button_group = 2131296506;
    public static final int match_coaches;
    public static final int match_coaches_panel;
    public static final int match_comment_button;
    public static final int match_comment_field;
    public static final int match_comment_panel = 2131296505;
    public static final int match_comment_settings_button;
    public static final int match_comments_content;
    public static final int match_comments_empty;
    public static final int match_comments_loader;
    public static final int match_comments_loadmore;
    public static final int match_comments_unavailable;
    public static final int match_history;
    public static final int match_info;
    public static final int match_left_title;
    public static final int match_lineups;
    public static final int match_lineups_unavailable;
    public static final int match_multi_view;
    public static final int match_parent = 2131296268;
    public static final int match_quota_container;
    public static final int match_quota_row_label;
    public static final int match_quota_value;
    public static final int match_quote_togglebutton;
    public static final int match_quote_toplabel;
    public static final int match_referee_label;
    public static final int match_scorers;
    public static final int match_sendcomment_loader;
    public static final int match_stadium_label;
    /**
     * Literal 2131296533 between match_quote_togglebutton (2131296531) and match_videos
     * (2131296534), both from the static block; stats_content_view holds the literal 2131296532 in
     * between.
     */
    public static final int match_stats_unavailable = 2131296533;
    public static final int match_status;
    public static final int match_substitutes;
    public static final int match_video_thumb;
    public static final int match_video_title;
    public static final int match_videos;
    public static final int match_videos_showmore;
    public static final int matchday_header;
    public static final int matchday_label;
    public static final int message_button;
    public static final int message_icon;
    public static final int message_text;
    public static final int middle = 2131296292;
    public static final int monochrome = 2131296275;
    public static final int multiViewFantasyPlayers;
    public static final int multiViewFantasyStats;
    public static final int multiViewHome;
    public static final int multiViewMatch;
    public static final int multiViewPlayer;
    public static final int multiViewTeam;
    public static final int multiViewTeamsDialog;
    public static final int multiViewTvMatches;
    public static final int multi_center_view;
    public static final int multi_divider = 2131296502;
    public static final int multi_left_title;
    public static final int multi_left_view;
    public static final int multi_main_view = 2131296547;
    public static final int multi_tabs_scroller;
    public static final int multi_tabs_view;
    public static final int never = 2131296284;
    public static final int none = 2131296256;
    public static final int normal = 2131296257;
    public static final int popup_error;
    public static final int popup_image;
    public static final int popup_loading_indicator;
    public static final int popup_root;
    /**
     * popup_share is a literal 2131296556, right after popup_root, popup_image,
     * popup_loading_indicator and popup_error (2131296552 to 2131296555), which the static block
     * sets; of the five popup_ names only this one can appear in a case label.
     */
    public static final int popup_share = 2131296556;
    public static final int production = 2131296263;
    public static final int progress_circular = 2131296301;
    public static final int progress_horizontal = 2131296302;
    public static final int quota_esiti_container;
    public static final int radio = 2131296325;
    public static final int result_highlight;
    public static final int sandbox = 2131296264;
    public static final int satellite = 2131296258;
    public static final int scorersView;
    /**
     * The search_ fields are all literals within 2131296334 to 2131296344, sharing that span with
     * submit_area (2131296342), and app_toolbar takes 2131296345 in the static block directly
     * after search_voice_btn, so every search_ name can serve as a case label.
     */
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
    /**
     * squad_player_number, name, twitter, country and extra take 2131296455 to 2131296459 in that
     * order in the static block, one past the literal 2131296454 of team_names.
     */
    public static final int squad_player_country;
    public static final int squad_player_extra;
    public static final int squad_player_name;
    public static final int squad_player_number;
    public static final int squad_player_twitter;
    /**
     * The standing_ fields are listed alphabetically, but their values below run from
     * standing_position (2131296400) through label, value, played, won, tied, lost and goals_for
     * to standing_goals_against (2131296408), so declaration order here says nothing about numeric
     * order.
     */
    public static final int standing_goals_against;
    public static final int standing_goals_for;
    public static final int standing_label;
    public static final int standing_lost;
    public static final int standing_played;
    public static final int standing_position;
    public static final int standing_tied;
    public static final int standing_value;
    public static final int standing_won;
    public static final int standings_scrollview;
    public static final int standings_table;
    public static final int standings_unavailable;
    public static final int stats_content_view = 2131296532;
    public static final int strict_sandbox = 2131296265;
    public static final int submit_area = 2131296342;
    public static final int subtitle_border;
    public static final int subtitle_label;
    public static final int tabMode = 2131296277;
    public static final int tab_icon;
    public static final int tab_label;
    /**
     * tabs_border_bottom is a literal 2131296543; tabs_border_top, multi_tabs_scroller and
     * multi_tabs_view take 2131296540 to 2131296542 in the static block.
     */
    public static final int tabs_border_bottom = 2131296543;
    public static final int tabs_border_top;
    public static final int team_award_count;
    public static final int team_award_name;
    public static final int team_award_years;
    public static final int team_away;
    public static final int team_button = 2131296545;
    public static final int team_comments_view;
    public static final int team_content;
    public static final int team_home;
    public static final int team_icon;
    public static final int team_name;
    public static final int team_names = 2131296454;
    public static final int team_results;
    public static final int team_squad;
    public static final int team_transfer_name;
    public static final int team_transfer_role;
    public static final int team_transfer_team;
    public static final int terrain = 2131296259;
    public static final int title = 2131296321;
    public static final int tv_match_dates;
    public static final int tweet_button_favorite;
    public static final int tweet_button_reply;
    public static final int tweet_button_retweet;
    public static final int tweet_button_share;
    public static final int tweet_content;
    public static final int tweet_date;
    public static final int tweet_label_favorite;
    /**
     * tweet_label_reply (2131296482), tweet_label_share (2131296488) and tweet_media (2131296479)
     * are the only tweet_ fields with literals; the static block fills the numbers around them,
     * for instance tweet_button_reply at 2131296481 and tweet_button_retweet at 2131296483 on
     * either side of 2131296482.
     */
    public static final int tweet_label_reply = 2131296482;
    public static final int tweet_label_retweet;
    public static final int tweet_label_share = 2131296488;
    public static final int tweet_media = 2131296479;
    public static final int tweet_media_panel;
    public static final int tweet_message;
    public static final int tweet_thumb;
    public static final int tweet_user;
    public static final int tweet_user_retweet;
    public static final int twitter_container_view;
    public static final int up = 2131296295;
    public static final int useLogo = 2131296278;
    public static final int video_confirm_check;
    public static final int view_cover;
    /**
     * view_error, view_error_text and view_error_button are the first three assignments in the
     * static block, at 2131296350 to 2131296352, followed by the view_info fields, view_cover and
     * the view_loader fields up to 2131296359.
     */
    public static final int view_error;
    public static final int view_error_button;
    public static final int view_error_text;
    public static final int view_info;
    public static final int view_info_button;
    public static final int view_info_text;
    public static final int view_loader;
    public static final int view_loader_progress;
    public static final int view_loader_text;
    public static final int withText = 2131296287;
    /**
     * wrap_content holds 2131296269, one above the 2131296268 of match_parent; both are literals
     * and so constant expressions.
     */
    public static final int wrap_content = 2131296269;

    static {
        // Runs once, when R$id is initialized, for example on the first read of a blank-final
        // field; Java requires each of those fields to be assigned exactly once in this block, so
        // dropping or repeating a line is a compile error. Fields with literals above are never
        // touched here.
        view_error = 2131296350;
        view_error_text = 2131296351;
        view_error_button = 2131296352;
        view_info = 2131296353;
        view_info_text = 2131296354;
        view_info_button = 2131296355;
        view_cover = 2131296356;
        view_loader = 2131296357;
        view_loader_progress = 2131296358;
        view_loader_text = 2131296359;
        base_toolbar_view_root = 2131296360;
        ad = 2131296361;
        base_toolbar_page_content = 2131296362;
        base_toolbar_main_content = 2131296363;
        competition_header = 2131296366;
        // multiViewHome to scorersView take 2131296303 to 2131296311 consecutively, starting one
        // past the literal 2131296302 of progress_horizontal.
        multiViewHome = 2131296303;
        multiViewMatch = 2131296304;
        multiViewTeam = 2131296305;
        multiViewPlayer = 2131296306;
        multiViewFantasyPlayers = 2131296307;
        multiViewFantasyStats = 2131296308;
        multiViewTvMatches = 2131296309;
        multiViewTeamsDialog = 2131296310;
        scorersView = 2131296311;
        // Lines here are not in numeric order: app_toolbar through subtitle_border take 2131296345
        // to 2131296349, just below the 2131296350 given to view_error at the top of the block,
        // which has no effect because no assignment reads another field.
        app_toolbar = 2131296345;
        dialog_content = 2131296346;
        dialog_header = 2131296347;
        subtitle_label = 2131296348;
        subtitle_border = 2131296349;
        feedback_namefield = 2131296368;
        feedback_emailfield = 2131296369;
        feedback_messagefield = 2131296370;
        feedback_button = 2131296371;
        // drawer_layout through multi_left_title run from 2131296372 to 2131296377, and
        // twitter_container_view and listitem_label take 2131296378 and 2131296379, ending one
        // below the literal 2131296380 of archive_winner.
        drawer_layout = 2131296372;
        drawer_content = 2131296373;
        home_drawer = 2131296374;
        home_view_content = 2131296375;
        multi_left_view = 2131296376;
        multi_left_title = 2131296377;
        twitter_container_view = 2131296378;
        listitem_label = 2131296379;
        archive_winner_icon = 2131296381;
        archive_winner_label = 2131296382;
        archive_info = 2131296383;
        league_label = 2131296386;
        team_icon = 2131296388;
        label_player_name = 2131296389;
        label_player_info = 2131296390;
        // The label_rating_ trio and the label_vote_ trio take 2131296391 to 2131296396 with their
        // suffixes in the same order, followed by label_player_team at 2131296397.
        label_rating_gazzetta = 2131296391;
        label_rating_corriere = 2131296392;
        label_rating_tuttosport = 2131296393;
        label_vote_gazzetta = 2131296394;
        label_vote_corriere = 2131296395;
        label_vote_tuttosport = 2131296396;
        label_player_team = 2131296397;
        label_ranking_value = 2131296398;
        listitem_header = 2131296399;
        standing_position = 2131296400;
        standing_label = 2131296401;
        standing_value = 2131296402;
        standing_played = 2131296403;
        standing_won = 2131296404;
        standing_tied = 2131296405;
        standing_lost = 2131296406;
        standing_goals_for = 2131296407;
        standing_goals_against = 2131296408;
        result_highlight = 2131296409;
        home_icon = 2131296410;
        home_team = 2131296411;
        away_team = 2131296412;
        home_score = 2131296413;
        away_score = 2131296414;
        match_status = 2131296415;
        datetime = 2131296416;
        away_icon = 2131296417;
        // label_quota_date (2131296418) through label_quota_esito_source (2131296425) are all set
        // here, with icon_home and icon_away placed at 2131296419 and 2131296421 among them.
        label_quota_date = 2131296418;
        icon_home = 2131296419;
        label_quota_match = 2131296420;
        icon_away = 2131296421;
        quota_esiti_container = 2131296422;
        label_quota_esito_name = 2131296423;
        label_quota_esito_value = 2131296424;
        label_quota_esito_source = 2131296425;
        home_player_number = 2131296428;
        home_player_name = 2131296429;
        home_flags = 2131296430;
        away_player_name = 2131296433;
        away_player_number = 2131296434;
        away_flags = 2131296435;
        match_video_thumb = 2131296436;
        match_video_title = 2131296437;
        comment_thumb = 2131296438;
        comment_user = 2131296439;
        comment_message = 2131296440;
        comment_date = 2131296441;
        // matchday_label at 2131296442 through listitem_value at 2131296448 are consecutive;
        // 2131296449 belongs to the literal LinearLayout01, and the block resumes with
        // image_channel at 2131296450.
        matchday_label = 2131296442;
        label_name = 2131296443;
        label_player_played = 2131296444;
        label_player_yellow = 2131296445;
        label_player_goal = 2131296446;
        label_player_red = 2131296447;
        listitem_value = 2131296448;
        image_channel = 2131296450;
        label_time = 2131296451;
        label_type = 2131296453;
        squad_player_number = 2131296455;
        squad_player_name = 2131296456;
        squad_player_twitter = 2131296457;
        squad_player_country = 2131296458;
        squad_player_extra = 2131296459;
        team_name = 2131296460;
        team_award_name = 2131296461;
        team_award_count = 2131296462;
        team_award_years = 2131296463;
        team_transfer_name = 2131296464;
        team_transfer_team = 2131296465;
        team_transfer_role = 2131296466;
        match_info = 2131296467;
        team_home = 2131296468;
        team_away = 2131296469;
        tv_match_dates = 2131296470;
        kind_label = 2131296471;
        date_label = 2131296472;
        channel_icon = 2131296473;
        tweet_thumb = 2131296474;
        tweet_user_retweet = 2131296475;
        tweet_user = 2131296476;
        tweet_message = 2131296477;
        tweet_date = 2131296478;
        tweet_media_panel = 2131296480;
        tweet_button_reply = 2131296481;
        tweet_button_retweet = 2131296483;
        tweet_label_retweet = 2131296484;
        tweet_button_favorite = 2131296485;
        tweet_label_favorite = 2131296486;
        tweet_button_share = 2131296487;
        listitem_sublabel = 2131296489;
        // fake_measure_view (2131296494) is assigned before master_results (2131296493); the
        // swapped order is harmless, since each line stores a fixed number and none depends on
        // another.
        fake_measure_view = 2131296494;
        master_results = 2131296493;
        match_stadium_label = 2131296495;
        match_referee_label = 2131296496;
        match_scorers = 2131296497;
        home_scorers = 2131296498;
        away_scorers = 2131296499;
        match_multi_view = 2131296500;
        match_left_title = 2131296501;
        multi_center_view = 2131296503;
        match_comments_content = 2131296504;
        match_comment_button = 2131296507;
        match_sendcomment_loader = 2131296508;
        match_comment_settings_button = 2131296509;
        match_comment_field = 2131296510;
        match_comments_empty = 2131296511;
        comments_view = 2131296512;
        match_comments_loadmore = 2131296513;
        match_comments_loader = 2131296514;
        match_comments_unavailable = 2131296515;
        match_history = 2131296516;
        lineups_content_view = 2131296518;
        lineups_title_text = 2131296519;
        match_lineups = 2131296520;
        match_substitutes = 2131296521;
        match_coaches_panel = 2131296522;
        match_coaches = 2131296523;
        match_lineups_unavailable = 2131296524;
        flag_image = 2131296525;
        flag_minute = 2131296526;
        match_quota_value = 2131296527;
        match_quota_container = 2131296528;
        match_quota_row_label = 2131296529;
        match_quote_toplabel = 2131296530;
        match_quote_togglebutton = 2131296531;
        match_videos = 2131296534;
        match_videos_showmore = 2131296535;
        matchday_header = 2131296536;
        message_icon = 2131296537;
        message_text = 2131296538;
        message_button = 2131296539;
        tabs_border_top = 2131296540;
        // multi_tabs_view gets 2131296542 before multi_tabs_scroller gets 2131296541; the values,
        // not the order of these lines, are what callers see.
        multi_tabs_view = 2131296542;
        multi_tabs_scroller = 2131296541;
        tab_icon = 2131296548;
        tab_label = 2131296549;
        team_content = 2131296551;
        popup_root = 2131296552;
        popup_image = 2131296553;
        popup_loading_indicator = 2131296554;
        popup_error = 2131296555;
        standings_unavailable = 2131296558;
        standings_scrollview = 2131296559;
        standings_table = 2131296560;
        team_comments_view = 2131296561;
        team_results = 2131296563;
        team_squad = 2131296564;
        button_up = 2131296565;
        button_down = 2131296566;
        tweet_content = 2131296567;
        video_confirm_check = 2131296568;
        // action_settings through action_forward take the consecutive values 2131296569 to
        // 2131296577, the highest in this class; none is a constant expression, so a switch over
        // these ids must use if comparisons instead of case labels.
        action_settings = 2131296569;
        action_feedback = 2131296570;
        action_refresh = 2131296571;
        action_share = 2131296572;
        action_team = 2131296573;
        action_league = 2131296574;
        action_matchday = 2131296575;
        action_back = 2131296576;
        action_forward = 2131296577;
    }
}
