/*
 * Holds integer id constants, one per name, in a single final class whose fields are all public
 * static final int. Nothing here runs: there are no methods, no instance state and no setup beyond
 * the literal values, so callers read each field directly by name. Each field is a constant
 * variable, so any class that references it gets the number copied in at compile time, and
 * changing a value here means recompiling every user. Declaration order does not follow value
 * order, and related names are often, but not always, adjacent in value.
 */
package com.melvelor.leuu;

/**
 * Declared final with no explicit constructor, so it cannot be subclassed, and an instance would
 * carry no state; every member is static, so no instance is needed to read a value.
 */
public final class R$id {
	/**
	 * The five add_more names fill the run 2131362260 to 2131362264, but not in the order written
	 * here: layout is 2131362260, divider 2131362261, this item 2131362262, textview 2131362263
	 * and progress 2131362264. Refer to each by name, not by an offset from the first line.
	 */
	public static final int add_more_item = 2131362262;
	public static final int add_more_layout = 2131362260;
	public static final int add_more_divider = 2131362261;
	public static final int add_more_textview = 2131362263;
	public static final int add_more_progress = 2131362264;
	/**
	 * Each value fits in a positive int; for example, slidingmenumain's 2131362273 is below
	 * Integer.MAX_VALUE of 2147483647, so plain int fields hold them all.
	 */
	public static final int about_us_layout = 2131362100;
	public static final int advice_et = 2131362089;
	/**
	 * The two ali_dde names are separate from the ali_de prefix used below. They sit together at
	 * 2131361940 and 2131361941, apart from the ali_de ad block that starts at 2131361919, so a
	 * search on one prefix does not find the other.
	 */
	public static final int ali_dde_aligame_list_item_check = 2131361940;
	public static final int ali_dde_aligame_list_item_display_area = 2131361941;
	public static final int addressBook = 2131361896;
	/**
	 * The ad intro group spans 2131361919 to 2131361925. The intro1, intro2 and intro3 texts take
	 * 2131361919 to 2131361921, the intro view 2131361922, this icon 2131361923 and the right icon
	 * 2131361924, while main_page_ad_item_intro further down takes 2131361925.
	 */
	public static final int ali_de_aligame_ad_icon = 2131361923;
	public static final int ali_de_aligame_ad_intro_view = 2131361922;
	public static final int ali_de_aligame_ad_intro1_txt = 2131361919;
	public static final int ali_de_aligame_ad_intro2_txt = 2131361920;
	public static final int ali_de_aligame_ad_intro3_txt = 2131361921;
	public static final int ali_de_aligame_ad_item_intro_right_icon = 2131361924;
	/**
	 * Checkin, banner, complete and ad_0 to ad_2 take 2131361792 through 2131361797 in that value
	 * order. With the present values, ad_0 + 1 equals ad_1, but nothing in the class ties them
	 * together, so arithmetic on them breaks as soon as one value is edited.
	 */
	public static final int ali_de_aligame_task_item_ad_0 = 2131361795;
	public static final int ali_de_aligame_task_item_ad_1 = 2131361796;
	public static final int ali_de_aligame_task_item_ad_2 = 2131361797;
	public static final int ali_de_aligame_task_item_ads_stub = 2131361961;
	public static final int ali_de_aligame_task_item_banner = 2131361793;
	public static final int ali_de_aligame_task_item_checkin = 2131361792;
	public static final int ali_de_aligame_task_item_complete = 2131361794;
	/**
	 * The appcenter launch names run without gaps from the holder at 2131361837 to the grid item
	 * holder at 2131361844. The written order mixes them: download, at 2131361841, comes before
	 * the indicator, at 2131361839.
	 */
	public static final int ali_de_aligame_appcenter_grid_item_holder = 2131361844;
	public static final int ali_de_aligame_appcenter_launch_download = 2131361841;
	public static final int ali_de_aligame_appcenter_launch_guideline = 2131361842;
	public static final int ali_de_aligame_appcenter_launch_indicator = 2131361839;
	public static final int ali_de_aligame_appcenter_launch_forum = 2131361843;
	public static final int ali_de_aligame_appcenter_launch_indicator_holder = 2131361838;
	public static final int ali_de_aligame_appcenter_launch_holder = 2131361837;
	public static final int ali_de_aligame_appcenter_launch_start = 2131361840;
	/**
	 * The four auth constants fill 2131361851 to 2131361854 in the order close, text, cancel, ok,
	 * which differs from the written order cancel, close, ok, text.
	 */
	public static final int ali_de_aligame_auth_cancel = 2131361853;
	public static final int ali_de_aligame_auth_close = 2131361851;
	public static final int ali_de_aligame_auth_ok = 2131361854;
	public static final int ali_de_aligame_auth_text = 2131361852;
	/**
	 * The award intro values interleave with unrelated ones. Intro1, intro2 and the intro3 layout
	 * and text take 2131361926 to 2131361929, emty_line_mark_16 and _17 take 2131361930 and
	 * 2131361931, main_page_complete_view takes 2131361932, and this intro view is 2131361933.
	 */
	public static final int ali_de_aligame_award_intro_view = 2131361933;
	public static final int ali_de_aligame_award_intro3_txt_layou = 2131361928;
	public static final int ali_de_aligame_award_intro1_txt = 2131361926;
	public static final int ali_de_aligame_award_intro3_txt = 2131361929;
	public static final int ali_de_aligame_award_intro2_txt = 2131361927;
	public static final int ali_de_aligame_dock_app_grid_item_holder = 2131361873;
	public static final int ali_de_aligame_slidebar_item_layout = 2131362114;
	public static final int ali_de_aligame_slidebar_item_icon = 2131362107;
	public static final int ali_de_aligame_slidebar_item_point = 2131362109;
	public static final int ali_de_aligame_slidebar_item_text = 2131362108;
	/**
	 * The emty_line_mark suffixes are 1, 2, 5, 6 and 10 to 18, and their values are not ordered by
	 * suffix. Mark_1 is 2131361949, and mark_1 + 1 gives 2131361950, which is mark_5, not mark_2
	 * at 2131361954. A value built from a suffix number would land on the wrong entry or on none,
	 * so each mark must be named.
	 */
	public static final int ali_de_aligame_emty_line_mark_1 = 2131361949;
	public static final int ali_de_aligame_emty_line_mark_10 = 2131361960;
	/**
	 * Suffixes 11 to 15 form the run 2131361798 to 2131361802, and 18 follows at 2131361803.
	 * Suffixes 16 and 17 sit at 2131361930 and 2131361931, so name order and value order part ways
	 * after 15.
	 */
	public static final int ali_de_aligame_emty_line_mark_11 = 2131361798;
	public static final int ali_de_aligame_emty_line_mark_12 = 2131361799;
	public static final int ali_de_aligame_emty_line_mark_13 = 2131361800;
	public static final int ali_de_aligame_emty_line_mark_14 = 2131361801;
	public static final int ali_de_aligame_emty_line_mark_15 = 2131361802;
	public static final int ali_de_aligame_emty_line_mark_16 = 2131361930;
	public static final int ali_de_aligame_emty_line_mark_17 = 2131361931;
	public static final int ali_de_aligame_emty_line_mark_18 = 2131361803;
	public static final int ali_de_aligame_emty_line_mark_2 = 2131361954;
	public static final int ali_de_aligame_emty_line_mark_5 = 2131361950;
	public static final int ali_de_aligame_emty_line_mark_6 = 2131361955;
	/**
	 * The error page, its text and its button take 2131361885, 2131361886 and 2131361887. The
	 * container is 2131362256, well outside that run, so a check on a value range would miss it.
	 */
	public static final int ali_de_aligame_error_page = 2131361885;
	public static final int ali_de_aligame_error_page_btn = 2131361887;
	public static final int ali_de_aligame_error_page_text = 2131361886;
	public static final int ali_de_aligame_error_page_container = 2131362256;
	/**
	 * These values form one run from 2131362043 to 2131362049: finding_friend, its word,
	 * diamond_center, box, diamond_group, gold_light and score.
	 * id_ali_de_aligame_popup_progressbar, declared much further down, continues it at 2131362050.
	 */
	public static final int ali_de_aligame_finding_friend = 2131362043;
	public static final int ali_de_aligame_finding_friend_word = 2131362044;
	public static final int ali_de_aligame_get_award_diamond_group = 2131362047;
	public static final int ali_de_aligame_get_award_gold_light = 2131362048;
	public static final int ali_de_aligame_get_award_diamond_center = 2131362045;
	public static final int ali_de_aligame_get_award_box = 2131362046;
	public static final int ali_de_aligame_get_award_score = 2131362049;
	public static final int ali_de_aligame_item_layout_contactor = 2131361899;
	/**
	 * The left and right title controls surround the title text in value. The left layout is
	 * 2131361909, left button 2131361910, red dot 2131361911, title_tv 2131361912, right layout
	 * 2131361913 and right button 2131361914, with ali_de_aligame_title_layout just before them at
	 * 2131361908.
	 */
	public static final int ali_de_aligame_main_left_btn = 2131361910;
	public static final int ali_de_aligame_main_left_layout = 2131361909;
	public static final int ali_de_aligame_main_left_red_dot = 2131361911;
	/**
	 * The main page names split into two separate runs. The gp icon, gp point, scale title
	 * container, title and scroll take 2131361934 to 2131361938, and the title bar pieces run from
	 * the back view at 2131361962 to the right icon at 2131361971.
	 */
	public static final int ali_de_aligame_main_page_gp_icon = 2131361934;
	public static final int ali_de_aligame_main_page_complete_view = 2131361932;
	public static final int ali_de_aligame_main_page_gp_point = 2131361935;
	public static final int ali_de_aligame_main_page_ad_item_intro = 2131361925;
	public static final int ali_de_aligame_main_page_scroll = 2131361938;
	public static final int ali_de_aligame_main_page_title = 2131361937;
	public static final int ali_de_aligame_main_page_scale_title_container = 2131361936;
	public static final int ali_de_aligame_main_page_info_layou = 2131361970;
	public static final int ali_de_aligame_main_page_title_back_view = 2131361962;
	public static final int ali_de_aligame_main_page_title_front_view = 2131361963;
	public static final int ali_de_aligame_main_page_title_nick = 2131361969;
	public static final int ali_de_aligame_main_page_title_nick_layout = 2131361968;
	public static final int ali_de_aligame_main_page_title_new_msg = 2131361965;
	public static final int ali_de_aligame_main_page_title_user_layout = 2131361966;
	public static final int ali_de_aligame_main_page_title_head_icon = 2131361967;
	public static final int ali_de_aligame_main_page_title_left_icon = 2131361964;
	public static final int ali_de_aligame_main_page_title_right_icon = 2131361971;
	public static final int ali_de_aligame_main_right_btn = 2131361914;
	public static final int ali_de_aligame_main_right_layout = 2131361913;
	public static final int ali_de_aligame_main_title_tv = 2131361912;
	/**
	 * ali_de_aligame_market_listview is 2131362001, while the similarly named market_listview
	 * below is 2131362002. They are different fields with different values and cannot be swapped.
	 */
	public static final int ali_de_aligame_market_item_secondary_account = 2131361974;
	public static final int ali_de_aligame_market_items = 2131361993;
	public static final int ali_de_aligame_market_listview = 2131362001;
	public static final int ali_de_aligame_my_backpack_goods_items = 2131362028;
	public static final int ali_de_aligame_product_detail_btn_layout = 2131362051;
	public static final int ali_de_aligame_progress = 2131362257;
	/**
	 * The progress view group takes 2131361942 to 2131361945, with the intro layout lowest and the
	 * award highest. ali_de_aligame_progress, just above, is 2131362257 and outside that run.
	 */
	public static final int ali_de_aligame_progress_view_award = 2131361945;
	public static final int ali_de_aligame_progress_view_award_icon = 2131361944;
	public static final int ali_de_aligame_progress_view_intro_layout = 2131361942;
	public static final int ali_de_aligame_progress_view_name = 2131361943;
	public static final int ali_de_aligame_setting_left_btn = 2131362104;
	public static final int ali_de_aligame_setting_right_btn = 2131362106;
	public static final int ali_de_aligame_setting_title_tv = 2131362105;
	/**
	 * The slidebar entries form two runs: news, packet, mian_page, task, market and setting at
	 * 2131362115 to 2131362120, then login_tip, my_game, invite_friend and feedback at 2131362136
	 * to 2131362139. The header, name and score fields at 2131362110 to 2131362113 fall between
	 * the item icon, text and point at 2131362107 to 2131362109 and the item layout at 2131362114.
	 */
	public static final int ali_de_aligame_slidebar_feedback = 2131362139;
	public static final int ali_de_aligame_slidebar_header = 2131362110;
	public static final int ali_de_aligame_slidebar_invite_friend = 2131362138;
	public static final int ali_de_aligame_slidebar_login_tip = 2131362136;
	public static final int ali_de_aligame_slidebar_market = 2131362119;
	public static final int ali_de_aligame_slidebar_mian_page = 2131362117;
	public static final int ali_de_aligame_slidebar_my_game = 2131362137;
	public static final int ali_de_aligame_slidebar_name = 2131362111;
	public static final int ali_de_aligame_slidebar_news = 2131362115;
	public static final int ali_de_aligame_slidebar_packet = 2131362116;
	public static final int ali_de_aligame_slidebar_score_layout = 2131362112;
	public static final int ali_de_aligame_slidebar_score_txt = 2131362113;
	public static final int ali_de_aligame_slidebar_setting = 2131362120;
	public static final int ali_de_aligame_slidebar_task = 2131362118;
	public static final int ali_de_aligame_sns_empty_page = 2131361916;
	public static final int ali_de_aligame_sns_pulltorefresh_listview = 2131361915;
	/**
	 * The tab main values run task_more 2131362129, task_listview 2131362130, scrollview
	 * 2131362131, sign 2131362132, lottery 2131362133 and task_layout 2131362134, so the first
	 * line written is not the lowest value.
	 */
	public static final int ali_de_aligame_tab_main_scrollview = 2131362131;
	public static final int ali_de_aligame_tab_main_sign = 2131362132;
	public static final int ali_de_aligame_tab_main_lottery = 2131362133;
	public static final int ali_de_aligame_tab_main_task_more = 2131362129;
	public static final int ali_de_aligame_tab_main_task_listview = 2131362130;
	public static final int ali_de_aligame_tab_main_task_layout = 2131362134;
	public static final int ali_de_aligame_task_intro_desc = 2131361947;
	public static final int ali_de_aligame_task_intro_title = 2131361946;
	/**
	 * The task line marks interleave with tags and emty marks: item_1 is 2131361951, tag_02
	 * 2131361952, item_0 2131361953, emty_2 2131361954, emty_6 2131361955, more 2131361956, item_2
	 * 2131361957, tag_03 2131361958 and item_3 2131361959. Item_0 is higher than item_1, so no
	 * formula maps a suffix to its value.
	 */
	public static final int ali_de_aligame_task_item_0_line_mark = 2131361953;
	public static final int ali_de_aligame_task_item_1_line_mark = 2131361951;
	public static final int ali_de_aligame_task_item_2_line_mark = 2131361957;
	public static final int ali_de_aligame_task_item_3_line_mark = 2131361959;
	public static final int ali_de_aligame_task_item_more_line_mark = 2131361956;
	public static final int ali_de_aligame_task_items = 2131362180;
	public static final int ali_de_aligame_task_layout = 2131361948;
	public static final int ali_de_aligame_task_tag_02 = 2131361952;
	public static final int ali_de_aligame_task_tag_03 = 2131361958;
	public static final int ali_de_aligame_title_layout = 2131361908;
	public static final int ali_de_aligame_toolbar_empty_page = 2131362230;
	public static final int ali_de_aligame_wv_container = 2131361863;
	/**
	 * The user guide constants run from the start image at 2131362248 through ok, the rom checker
	 * holder, rom guide image, rom button holder, rom ok and rom setting, to the guide image at
	 * 2131362255.
	 */
	public static final int aligame_market_recommends_view = 2131362019;
	public static final int aligame_rom_btn_ok = 2131362253;
	public static final int aligame_rom_btn_setting = 2131362254;
	public static final int aligame_score = 2131362061;
	public static final int aligame_score_top = 2131362011;
	/**
	 * The aligame_task group runs header 2131362123, title 2131362124, awards 2131362125,
	 * award_get 2131362126, desc 2131362127 and progress 2131362128. The bare title and desc
	 * fields elsewhere take 2131362121 and 2131362122, so the bare and prefixed names hold
	 * different values.
	 */
	public static final int aligame_task_award_get = 2131362126;
	public static final int aligame_task_awards = 2131362125;
	public static final int aligame_task_desc = 2131362127;
	public static final int aligame_task_header = 2131362123;
	public static final int aligame_task_progress = 2131362128;
	public static final int aligame_task_title = 2131362124;
	public static final int aligame_user_guide_img = 2131362255;
	public static final int aligame_user_guide_ok = 2131362249;
	public static final int aligame_user_guide_rom_btn_holder = 2131362252;
	public static final int aligame_user_guide_rom_checker_holder = 2131362250;
	public static final int aligame_user_guide_scanner = 2131362060;
	public static final int aligame_user_guide_start_img = 2131362248;
	public static final int aligame_user_rom_guide_img = 2131362251;
	public static final int alpha_chg_layout = 2131362072;
	/**
	 * The app center names spread across nearby runs. The my_game, counts, award and get-award
	 * fields take 2131361826 to 2131361831, the grid view and bottom bar take 2131361832 to
	 * 2131361836, the grid item image, icon, mask, recommend and name take 2131361845 to
	 * 2131361849, and app_center_holder is 2131361850.
	 */
	public static final int app_center_grid_view = 2131361832;
	public static final int app_center_bottom_bar_circle = 2131361834;
	public static final int app_center_bottom_bar_holder_with_icon = 2131361833;
	public static final int app_center_bottom_bar_holder_without_icon = 2131361836;
	public static final int app_center_img_btn_open = 2131361835;
	public static final int app_center_holder = 2131361850;
	public static final int appcenter_award_view_holder = 2131361828;
	public static final int appcenter_btn_get_award = 2131361831;
	public static final int appcenter_griditem_image_holder = 2131361845;
	public static final int appcenter_griditem_imageView_appicon = 2131361846;
	public static final int appcenter_griditem_imageview_mask = 2131361847;
	public static final int appcenter_griditem_textview_name = 2131361849;
	public static final int appcenter_griditem_textview_recommend = 2131361848;
	public static final int appcenter_textView_my_game = 2131361826;
	public static final int appcenter_textview_award_description = 2131361829;
	public static final int appcenter_textview_game_count = 2131361827;
	public static final int appcenter_textview_gold_count = 2131361830;
	/**
	 * The update dialog group is split by other names. The version, info, progress layout and
	 * progress bar take 2131361888 to 2131361891, ll, downloaded_total_tv and percent_tv take
	 * 2131361892 to 2131361894, and this button is 2131361895.
	 */
	public static final int app_update_btn = 2131361895;
	public static final int app_update_download_info = 2131361889;
	public static final int app_update_download_progress_bar = 2131361891;
	public static final int app_update_download_progress_layout = 2131361890;
	public static final int app_update_version_v1 = 2131361888;
	/**
	 * back_btn, at 2131362065, is not part of the back pack run. The back pack goods fields take
	 * 2131361855 to 2131361862 in the order info layout, image, title, exchange time, address
	 * layout, name, phone, address.
	 */
	public static final int back_btn = 2131362065;
	public static final int back_pack_goods_user_addr = 2131361862;
	public static final int back_pack_goods_user_name = 2131361860;
	public static final int back_pack_goods_user_phone = 2131361861;
	public static final int backpack_exchange_time = 2131361858;
	public static final int backpack_goods_addr_layout = 2131361859;
	public static final int backpack_goods_img = 2131361856;
	public static final int backpack_goods_info_layout = 2131361855;
	public static final int backpack_product_title = 2131361857;
	/**
	 * Short names such as both, bottom, left, right, top and none are ordinary fields. Their
	 * values, for example both at 2131361807 and bottom at 2131361824, relate only by being
	 * different ints.
	 */
	public static final int both = 2131361807;
	public static final int bottom = 2131361824;
	public static final int bottomRelativeLayout = 2131362159;
	public static final int btn_award_ok = 2131362214;
	public static final int btn_guide_ok = 2131362211;
	public static final int btn_left = 2131362223;
	public static final int btn_right = 2131362225;
	public static final int bubble = 2131362059;
	/**
	 * The button_ names take 2131362191 to 2131362198 in the order show, dock, change_dataset,
	 * clean_memory, scan_apps, get_gameinfo, get_guidline and get_recommend_game, while the
	 * written order puts dock fourth. close_drawer and open_drawer continue at 2131362199 and
	 * 2131362200.
	 */
	public static final int button_show = 2131362191;
	public static final int button_change_dataset = 2131362193;
	public static final int button_clean_memory = 2131362194;
	public static final int button_dock = 2131362192;
	public static final int button_get_gameinfo = 2131362196;
	public static final int button_get_guidline = 2131362197;
	public static final int button_get_recommend_game = 2131362198;
	public static final int button_scan_apps = 2131362195;
	public static final int call_indct_layout = 2131362075;
	public static final int cancel_btn = 2131362067;
	public static final int child_view_holder = 2131362227;
	public static final int clear_mem_button = 2131362097;
	public static final int close_drawer = 2131362199;
	public static final int close_icon = 2131362062;
	public static final int common_title_bar = 2131362226;
	public static final int contact_et = 2131362091;
	public static final int content = 2131362272;
	public static final int content_fragment = 2131362188;
	public static final int content_frame = 2131362258;
	public static final int copy_btn = 2131362092;
	public static final int copy_right = 2131362087;
	public static final int desc = 2131362122;
	public static final int disabled = 2131361804;
	public static final int dock_app_center = 2131361867;
	public static final int downloaded_total_tv = 2131361893;
	public static final int downloading_tv = 2131362063;
	public static final int email_holder = 2131362086;
	/**
	 * The four env_setting values are consecutive in written order: online 2131361881, pre
	 * 2131361882, daily 2131361883 and dev 2131361884. Because every field here is a constant
	 * variable, each can be a switch case label, and two labels with the same value in one switch
	 * fail to compile.
	 */
	public static final int env_setting_online = 2131361881;
	public static final int env_setting_pre = 2131361882;
	public static final int env_setting_daily = 2131361883;
	public static final int env_setting_dev = 2131361884;
	public static final int expireRemind = 2131362027;
	public static final int first_start_award_holder = 2131362212;
	public static final int first_start_award_imageview = 2131362213;
	public static final int first_start_guide_holder = 2131362209;
	public static final int first_start_guide_imageview = 2131362210;
	public static final int fl_inner = 2131362266;
	public static final int flip = 2131361812;
	public static final int fragment_max_btn = 2131362220;
	public static final int frame_dock_holder = 2131361939;
	public static final int frame_root_view = 2131362189;
	public static final int fullscreen = 2131361819;
	public static final int gamecenter_test_button = 2131361905;
	public static final int gamecenter_webview_containcer = 2131361904;
	/**
	 * Field names mix camelCase and underscore styles, as in getContentFail here and
	 * content_fragment above. Each one is referenced exactly as written, and taskHeadView and
	 * task_head_view are separate fields with the values 2131362147 and 2131362171.
	 */
	public static final int getContentFail = 2131362168;
	public static final int goToCompleteTask = 2131362160;
	public static final int goods_img = 2131362032;
	public static final int goodsState = 2131362037;
	public static final int goodsTitle = 2131362034;
	public static final int goodsValidPeriod = 2131362035;
	public static final int goodsValue = 2131362038;
	/**
	 * The griditem fields run image holder 2131361874, icon 2131361875, gold holder 2131361876,
	 * gold image 2131361877, gold count 2131361878, name 2131361879 and button 2131361880. The run
	 * starts right after ali_de_aligame_dock_app_grid_item_holder at 2131361873.
	 */
	public static final int griditem_btn = 2131361880;
	public static final int griditem_gold_holder = 2131361876;
	public static final int griditem_image_holder = 2131361874;
	public static final int griditem_imageView_gold = 2131361877;
	public static final int griditem_imageView_icon = 2131361875;
	public static final int griditem_textview_gold_count = 2131361878;
	public static final int griditem_tv_name = 2131361879;
	public static final int gridview = 2131361813;
	public static final int handle = 2131361866;
	public static final int help_layout = 2131362102;
	public static final int hide_float_switch = 2131362070;
	public static final int home_url_holder = 2131362084;
	/**
	 * The timer fields do not follow hour, minute, second in value: timeSpec 2131362182,
	 * timerMinute 2131362183, hourMinuteBorder 2131362184, secondMinuteBorder 2131362185,
	 * timerHour 2131362186 and timerSecond 2131362187. Walking them by rising value meets the
	 * minute before the hour.
	 */
	public static final int hourMinuteBorder = 2131362184;
	public static final int id_ali_de_aligame_popup_progressbar = 2131362050;
	public static final int imageView1 = 2131362219;
	public static final int imageView_arrow = 2131361870;
	public static final int imageView_count = 2131362205;
	public static final int imageView_cover = 2131362218;
	public static final int imageView_icon = 2131362204;
	public static final int imageView_icon_dim = 2131362216;
	public static final int imageView_icon_open_light = 2131362217;
	public static final int imageView_speed = 2131362222;
	public static final int imageview_spacing = 2131362207;
	public static final int indicator = 2131361871;
	public static final int indicator_holder = 2131362215;
	public static final int inlineRelativeLayout = 2131362033;
	public static final int intro_layout = 2131362101;
	public static final int invite_contactor = 2131361903;
	public static final int invite_weibo_fans = 2131361917;
	public static final int invite_weixin_fans = 2131361918;
	public static final int item_head = 2131361900;
	public static final int item_name = 2131361901;
	public static final int item_phoneNum = 2131361902;
	public static final int law_holder = 2131362088;
	public static final int left = 2131361816;
	public static final int leftIcon = 2131362156;
	public static final int leftIconDetail = 2131362161;
	public static final int line_1 = 2131362071;
	public static final int line_2 = 2131362074;
	public static final int linearLayout = 2131362030;
	public static final int list = 2131362259;
	public static final int ll = 2131361892;
	public static final int loginButton = 2131362042;
	public static final int loginGetMore = 2131362177;
	public static final int loginLinearLayout = 2131362181;
	public static final int logo_holder = 2131362083;
	public static final int logout_btn = 2131362068;
	public static final int logout_layout = 2131362103;
	public static final int main = 2131362095;
	public static final int main_pager = 2131361973;
	public static final int manualOnly = 2131361808;
	/**
	 * The marekt_address_add fields take 2131361978 to 2131361981 in the order name, phone,
	 * postcode, address. The market_address fields continue from the check box at 2131361982 to
	 * the list view at 2131361988, and the marekt_ and market_ prefixes are distinct names.
	 */
	public static final int marekt_address_add_addr = 2131361981;
	public static final int marekt_address_add_name = 2131361978;
	public static final int marekt_address_add_phone = 2131361979;
	public static final int marekt_address_add_postcode = 2131361980;
	public static final int margin = 2131361818;
	public static final int marketCurrentPoints = 2131361992;
	public static final int marketLinearLayout = 2131361997;
	public static final int marketRelativeLayout = 2131361999;
	public static final int market_address_address = 2131361985;
	public static final int market_address_check_box = 2131361982;
	public static final int market_address_list_comfirm_exchange = 2131361987;
	public static final int market_address_list_view = 2131361988;
	public static final int market_address_name = 2131361983;
	public static final int market_address_phone = 2131361984;
	public static final int market_address_top = 2131361986;
	public static final int market_all_product_view = 2131361996;
	public static final int market_banner_img = 2131361989;
	public static final int market_banner_indicator = 2131361991;
	public static final int market_banner_pager = 2131361990;
	public static final int market_listview = 2131362002;
	public static final int market_lottery_view = 2131361994;
	public static final int market_normal_item_title = 2131362018;
	public static final int market_normal_product_img = 2131361998;
	public static final int market_normal_product_title = 2131362000;
	public static final int market_pop_menu_alert_cancel = 2131362003;
	public static final int market_pop_menu_alert_conform_btn = 2131362007;
	public static final int market_pop_menu_alert_main_img = 2131362004;
	public static final int market_pop_menu_alert_main_text = 2131362005;
	public static final int market_pop_menu_alert_sub_text = 2131362006;
	public static final int market_pop_success_sub_txt = 2131362009;
	public static final int market_pop_use_now_cancel = 2131362008;
	public static final int market_pop_use_now_use = 2131362010;
	/**
	 * The four recommend slots are consecutive in slot order: first 2131362020, second 2131362021,
	 * third 2131362022 and fourth 2131362023, even though fourth is written first.
	 * market_recommend_item_product_header and its title sit apart at 2131361906 and 2131361907.
	 */
	public static final int market_recommend_fourth = 2131362023;
	public static final int market_recommend_first = 2131362020;
	public static final int market_recommend_item_product_header = 2131361906;
	public static final int market_recommend_item_product_title = 2131361907;
	public static final int market_recommend_second = 2131362021;
	public static final int market_recommends_item_title = 2131362017;
	public static final int market_recommend_third = 2131362022;
	public static final int market_secondary_account_login_btn = 2131361977;
	public static final int market_secondary_account_login_layout = 2131361976;
	public static final int market_secondary_account_score_layout = 2131361975;
	public static final int market_task_view = 2131361995;
	public static final int market_webview = 2131362025;
	public static final int market_webview_container = 2131362024;
	public static final int market_webview_progressbar = 2131362026;
	public static final int menu_frame = 2131362265;
	public static final int menu_listview = 2131362242;
	public static final int menu_tv_name = 2131362246;
	public static final int msg_float_switch = 2131362069;
	public static final int msg_holder = 2131362238;
	public static final int msg_icon_holder = 2131362243;
	public static final int msg_imageview_icon = 2131362244;
	public static final int msg_imageview_new = 2131362245;
	public static final int msg_info_content = 2131362241;
	public static final int msg_info_time = 2131362240;
	public static final int msg_info_title = 2131362239;
	public static final int msg_switch = 2131362096;
	public static final int myBackpackLeftRelativeLayout = 2131362031;
	public static final int myBackpackRelativeLayout = 2131362029;
	public static final int myBackpackRightRelativeLayout = 2131362036;
	public static final int mycontent = 2131361865;
	public static final int new_icon = 2131362099;
	/**
	 * The new_version fields run close icon 2131362076, l1 2131362077, l2 2131362078 and cancel
	 * 2131362079, and update_btn continues the run at 2131362080. update_layout, at 2131362098, is
	 * outside it.
	 */
	public static final int new_version_cancel_btn = 2131362079;
	public static final int new_version_close_icon = 2131362076;
	public static final int new_version_l1 = 2131362077;
	public static final int new_version_l2 = 2131362078;
	public static final int none = 2131361820;
	public static final int num = 2131362090;
	public static final int open_drawer = 2131362200;
	public static final int pager = 2131362135;
	public static final int percent_tv = 2131361894;
	public static final int product_detail_bottom_action_view = 2131362012;
	public static final int product_detail_desc = 2131362016;
	public static final int product_detail_img = 2131362014;
	public static final int product_detail_limit = 2131362054;
	public static final int product_detail_opration_exchange = 2131362052;
	public static final int product_detail_opration_tip = 2131362055;
	public static final int product_detail_pay = 2131362015;
	public static final int product_detail_progressbar = 2131362053;
	public static final int product_detail_title = 2131362056;
	public static final int product_detail_valid_period = 2131362057;
	public static final int product_pull_refresh_scrollview = 2131362013;
	/**
	 * progress_bar, at 2131362064, and progressbar, at 2131362175, differ only by an underscore
	 * yet hold different values, so one cannot stand in for the other.
	 */
	public static final int progress_bar = 2131362064;
	public static final int progressbar = 2131362175;
	/**
	 * The pull names at 2131361805 to 2131361810 run pullFromStart, pullFromEnd, both, manualOnly,
	 * pullDownFromTop and pullUpFromBottom. Disabled comes just before them at 2131361804, and
	 * rotate and flip follow at 2131361811 and 2131361812.
	 */
	public static final int pullDownFromTop = 2131361809;
	public static final int pullFromEnd = 2131361806;
	public static final int pullFromStart = 2131361805;
	public static final int pullUpFromBottom = 2131361810;
	/**
	 * The pull_to_refresh fields follow fl_inner at 2131362266 without gaps: image 2131362267,
	 * progress 2131362268, text layout 2131362269, text 2131362270 and sub text 2131362271.
	 * Content and slidingmenumain come next at 2131362272 and 2131362273.
	 */
	public static final int pull_to_refresh_image = 2131362267;
	public static final int pull_to_refresh_progress = 2131362268;
	public static final int pull_to_refresh_sub_text = 2131362271;
	public static final int pull_to_refresh_text = 2131362270;
	public static final int pull_to_refresh_text_layout = 2131362269;
	public static final int pulltorefresh_listview = 2131362229;
	public static final int qq_holder = 2131362085;
	public static final int relativelayout_holder = 2131362190;
	public static final int retryButton = 2131362169;
	public static final int right = 2131361817;
	public static final int rotate = 2131361811;
	public static final int scrollview = 2131361815;
	public static final int sd = 2131361864;
	public static final int secondMinuteBorder = 2131362185;
	public static final int selected_view = 2131361821;
	public static final int setting_copy_btn = 2131362094;
	public static final int setting_pop_submit_cancel = 2131362093;
	public static final int size_to_free = 2131362073;
	public static final int slidingmenumain = 2131362273;
	/**
	 * The step fields run stepNumber 2131362164, stepLineUp 2131362165, stepWord 2131362166 and
	 * stepLineDown 2131362167, so the up and down lines are not adjacent in value.
	 */
	public static final int stepLineDown = 2131362167;
	public static final int stepLineUp = 2131362165;
	public static final int stepNumber = 2131362164;
	public static final int stepWord = 2131362166;
	public static final int strategy_info_holder = 2131362234;
	public static final int strategy_layout = 2131362231;
	/**
	 * The guideline and strategy values interleave: strategy_layout 2131362231, guild_arrow_icon
	 * 2131362232, guideline_tv_title 2131362233 and strategy_info_holder 2131362234. Source, hot
	 * count and recommend follow at 2131362235 to 2131362237.
	 */
	public static final int guideline_hot_count = 2131362236;
	public static final int guideline_recommend = 2131362237;
	public static final int guideline_source = 2131362235;
	public static final int guideline_tv_title = 2131362233;
	public static final int guild_arrow_icon = 2131362232;
	public static final int sure_logout = 2131362066;
	public static final int tab_icon_layout = 2131362140;
	public static final int tab_img = 2131362141;
	public static final int tab_indicator = 2131361972;
	public static final int tab_red_point = 2131362142;
	public static final int tab_txt = 2131362143;
	/**
	 * The task fields form one run from taskDetailLinearLayout at 2131362144 to
	 * taskDetailStepListView at 2131362163. The run also holds leftIcon, bottomRelativeLayout,
	 * goToCompleteTask and leftIconDetail, declared elsewhere, so the task prefix alone does not
	 * find every member.
	 */
	public static final int taskCenterRelativeLayout = 2131362148;
	public static final int taskDetailLinearLayout = 2131362144;
	public static final int taskDetailStepListView = 2131362163;
	public static final int taskDetailWord = 2131362162;
	public static final int taskDst = 2131362158;
	public static final int taskDstLayout = 2131362155;
	public static final int taskDstWord = 2131362157;
	public static final int taskGetReward = 2131362174;
	public static final int taskGoldImage = 2131362151;
	public static final int taskHeadRelativeLayout = 2131362146;
	public static final int taskHeadView = 2131362147;
	public static final int taskIntro = 2131362172;
	public static final int taskIsDone = 2131362154;
	public static final int taskLoginGetMoreIcon = 2131362040;
	public static final int taskProgress = 2131362153;
	public static final int taskProgressWord = 2131362173;
	public static final int taskRelativeLayout = 2131362145;
	public static final int taskRewardPoints = 2131362152;
	public static final int taskRewardWord = 2131362150;
	public static final int taskTitle = 2131362149;
	public static final int task_arrow = 2131362176;
	public static final int task_head_view = 2131362171;
	public static final int task_left_relatLayout = 2131362170;
	public static final int textView_name = 2131362206;
	public static final int timeSpec = 2131362182;
	public static final int timerHour = 2131362186;
	public static final int timerMinute = 2131362183;
	public static final int timerSecond = 2131362187;
	public static final int title = 2131362121;
	public static final int todayTaskloginButton = 2131362179;
	public static final int toolbar_guide_holder = 2131362208;
	public static final int toolbar_holder = 2131362201;
	public static final int imageview_smoke = 2131362221;
	public static final int toolbar_item = 2131362203;
	public static final int toolbar_item_holder = 2131362202;
	/**
	 * tv_info_1, at 2131361868, and tv_info_2, at 2131361869, are adjacent in value. Top, written
	 * between them, is 2131361825 and sits next to bottom at 2131361824.
	 */
	public static final int tv_info_1 = 2131361868;
	public static final int top = 2131361825;
	public static final int tv_info_2 = 2131361869;
	public static final int tv_title = 2131362224;
	public static final int txt = 2131362178;
	public static final int triangle = 2131361822;
	public static final int underline = 2131361823;
	public static final int update_btn = 2131362080;
	public static final int update_layout = 2131362098;
	public static final int useNow = 2131362039;
	public static final int user_guide_content = 2131362247;
	public static final int viewpager = 2131361872;
	/**
	 * water1, webview, weibo and weixin are unrelated in value: 2131362058, 2131361814, 2131361897
	 * and 2131361898. The webview, webview_container, webview_progressbar and market_webview
	 * fields each hold their own value, so the exact name decides which number a caller gets.
	 */
	public static final int water1 = 2131362058;
	public static final int webview = 2131361814;
	public static final int webview_container = 2131362081;
	public static final int webview_guidline = 2131362228;
	public static final int webview_progressbar = 2131362082;
	public static final int weibo = 2131361897;
	public static final int weixin = 2131361898;
	/**
	 * words holds 2131362041, between taskLoginGetMoreIcon at 2131362040 and loginButton at
	 * 2131362042. Like every field here, its value is copied into each class that reads it when
	 * that class is compiled.
	 */
	public static final int words = 2131362041;
}
