/*
 * Maps each drawable resource name to a fixed int ID, the handle that Android APIs such as
 * Resources.getDrawable or ImageView.setImageResource accept in place of a file path. The class
 * has no state and no methods. Callers read a constant by name and pass the number to the
 * platform, which resolves it against the app's packaged resource table. All values share the
 * 0x7f02 prefix, and their low 16 bits count up by one from 0x0000 in name order, so the constants
 * form one dense range with no gaps.
 */
package com.melvelor.leuu;

/**
 * The class is final and has only static members, so it serves as a namespace and never needs an
 * instance. Its constants run from 0x7f020000 to 0x7f02018e, which is 0x18e + 1 = 399 entries, one
 * per line.
 */
public final class R$drawable {
    /**
     * An ID splits as 0xPPTTEEEE: package byte 0x7f, type byte 0x02 shared by every entry here,
     * and a 16-bit entry index, which is 0x0000 for this first name. Each field is a static final
     * int set from a constant, so javac copies the number into every class that reads it. A
     * changed value therefore reaches callers only once they are recompiled as well.
     */
    public static final int about_logo=0x7f020000;
    /**
     * Names are ordered by raw character codes, not by words. ali_de_ailgame_setting_button gets
     * 0x0001 ahead of every ali_de_aligame_ name because, after the shared ali_de_a, 'i' sorts
     * before 'l'.
     */
    public static final int ali_de_ailgame_setting_button=0x7f020001;
    public static final int ali_de_ailgame_setting_button_press=0x7f020002;
    public static final int ali_de_aligame_app_center_item_pressed=0x7f020003;
    public static final int ali_de_aligame_app_details_decoration=0x7f020004;
    public static final int ali_de_aligame_app_details_decoration02=0x7f020005;
    public static final int ali_de_aligame_appcenter_appicon_game_center=0x7f020006;
    /**
     * Because 0x7f has its high bit clear, every ID here is a positive int. For example 0x7f020000
     * = 2130706432 + 131072 = 2130837504, and this entry is 2130837511. No constant in the class
     * is zero or negative.
     */
    public static final int ali_de_aligame_appcenter_appicon_mask_normal=0x7f020007;
    public static final int ali_de_aligame_appcenter_appicon_mask_pressed=0x7f020008;
    /**
     * Related names sit in adjacent slots only because they sort together: _mask_normal is 0x07,
     * _mask_pressed is 0x08 and _mask_selector is 0x09. Always reference each one by name.
     * Stepping from one ID to the next with +1 depends on nothing between them in the sorted list,
     * and that does not hold across the whole class.
     */
    public static final int ali_de_aligame_appcenter_appicon_mask_selector=0x7f020009;
    public static final int ali_de_aligame_appcenter_award_btn_selector=0x7f02000a;
    public static final int ali_de_aligame_appcenter_award_button_finished=0x7f02000b;
    public static final int ali_de_aligame_appcenter_award_button_normal=0x7f02000c;
    public static final int ali_de_aligame_appcenter_award_button_pressed=0x7f02000d;
    public static final int ali_de_aligame_appcenter_circle=0x7f02000e;
    public static final int ali_de_aligame_appcenter_feature_download_normal=0x7f02000f;
    public static final int ali_de_aligame_appcenter_feature_download_press=0x7f020010;
    public static final int ali_de_aligame_appcenter_feature_download_selector=0x7f020011;
    public static final int ali_de_aligame_appcenter_feature_forum_normal=0x7f020012;
    public static final int ali_de_aligame_appcenter_feature_forum_press=0x7f020013;
    public static final int ali_de_aligame_appcenter_feature_forum_selector=0x7f020014;
    public static final int ali_de_aligame_appcenter_feature_guideline_normal=0x7f020015;
    public static final int ali_de_aligame_appcenter_feature_guideline_pressed=0x7f020016;
    public static final int ali_de_aligame_appcenter_feature_guideline_selector=0x7f020017;
    public static final int ali_de_aligame_appcenter_feature_launcher_bar_bg=0x7f020018;
    public static final int ali_de_aligame_appcenter_feature_launcher_indicator_bg=0x7f020019;
    public static final int ali_de_aligame_appcenter_feature_start_normal=0x7f02001a;
    public static final int ali_de_aligame_appcenter_feature_start_pressed=0x7f02001b;
    public static final int ali_de_aligame_appcenter_feature_start_selector=0x7f02001c;
    public static final int ali_de_aligame_appcenter_feature_text_selector=0x7f02001d;
    public static final int ali_de_aligame_appcenter_icon_close_normal=0x7f02001e;
    public static final int ali_de_aligame_appcenter_icon_close_pressed=0x7f02001f;
    public static final int ali_de_aligame_appcenter_icon_close_selector=0x7f020020;
    /**
     * ali_de_aligame_appcenter_icon_gold (0x21) lands between icon_close_selector and
     * icon_open_normal purely by spelling: 'g' falls between 'c' and 'o'.
     */
    public static final int ali_de_aligame_appcenter_icon_gold=0x7f020021;
    public static final int ali_de_aligame_appcenter_icon_open_normal=0x7f020022;
    public static final int ali_de_aligame_appcenter_icon_open_pressed=0x7f020023;
    public static final int ali_de_aligame_appcenter_icon_open_selector=0x7f020024;
    public static final int ali_de_aligame_appcenter_number_bg=0x7f020025;
    public static final int ali_de_aligame_appcenter_recommend_bg=0x7f020026;
    public static final int ali_de_aligame_background_time=0x7f020027;
    public static final int ali_de_aligame_btn_blue_selector=0x7f020028;
    public static final int ali_de_aligame_button02=0x7f020029;
    public static final int ali_de_aligame_button02_press=0x7f02002a;
    public static final int ali_de_aligame_button03=0x7f02002b;
    public static final int ali_de_aligame_button04=0x7f02002c;
    public static final int ali_de_aligame_button_01=0x7f02002d;
    public static final int ali_de_aligame_button_press=0x7f02002e;
    public static final int ali_de_aligame_custom_progress=0x7f02002f;
    public static final int ali_de_aligame_default_image=0x7f020030;
    public static final int ali_de_aligame_dilog_icon_arrow=0x7f020031;
    public static final int ali_de_aligame_dilog_icon_close=0x7f020032;
    public static final int ali_de_aligame_dilog_icon_pack=0x7f020033;
    public static final int ali_de_aligame_dilog_icon_viewmore=0x7f020034;
    public static final int ali_de_aligame_dilog_mak_01=0x7f020035;
    public static final int ali_de_aligame_dilog_mak_02=0x7f020036;
    public static final int ali_de_aligame_dilog_mak_03=0x7f020037;
    public static final int ali_de_aligame_dock_app_center_btn_greend_selector=0x7f020038;
    public static final int ali_de_aligame_dock_app_center_btn_yellowd_selector=0x7f020039;
    public static final int ali_de_aligame_dock_app_center_item_selector=0x7f02003a;
    public static final int ali_de_aligame_down_diamonds_animation=0x7f02003b;
    public static final int ali_de_aligame_error_page_bg=0x7f02003c;
    public static final int ali_de_aligame_feedback_inputbox=0x7f02003d;
    public static final int ali_de_aligame_finding_friend_animation=0x7f02003e;
    public static final int ali_de_aligame_get_award_box=0x7f02003f;
    public static final int ali_de_aligame_get_award_diamond_group=0x7f020040;
    public static final int ali_de_aligame_get_award_light=0x7f020041;
    /**
     * The fifteen ..._get_wards_down_diamonds_N entries span 0x42 to 0x50 in string order, not
     * numeric order. _1 is 0x42, _10 to _15 take 0x43 to 0x48, and _2 only appears at 0x49. A loop
     * that computes frame k as 0x7f020042 + (k - 1) would show frame 10 where frame 2 belongs, so
     * ordered playback needs the names listed explicitly.
     */
    public static final int ali_de_aligame_get_wards_down_diamonds_1=0x7f020042;
    public static final int ali_de_aligame_get_wards_down_diamonds_10=0x7f020043;
    public static final int ali_de_aligame_get_wards_down_diamonds_11=0x7f020044;
    public static final int ali_de_aligame_get_wards_down_diamonds_12=0x7f020045;
    public static final int ali_de_aligame_get_wards_down_diamonds_13=0x7f020046;
    public static final int ali_de_aligame_get_wards_down_diamonds_14=0x7f020047;
    public static final int ali_de_aligame_get_wards_down_diamonds_15=0x7f020048;
    /**
     * Frame _2 (0x7f020049) sits seven slots after _1 (0x7f020042) because the six two-digit
     * frames come between them. _9 closes the run at 0x7f020050.
     */
    public static final int ali_de_aligame_get_wards_down_diamonds_2=0x7f020049;
    public static final int ali_de_aligame_get_wards_down_diamonds_3=0x7f02004a;
    public static final int ali_de_aligame_get_wards_down_diamonds_4=0x7f02004b;
    public static final int ali_de_aligame_get_wards_down_diamonds_5=0x7f02004c;
    public static final int ali_de_aligame_get_wards_down_diamonds_6=0x7f02004d;
    public static final int ali_de_aligame_get_wards_down_diamonds_7=0x7f02004e;
    public static final int ali_de_aligame_get_wards_down_diamonds_8=0x7f02004f;
    public static final int ali_de_aligame_get_wards_down_diamonds_9=0x7f020050;
    /**
     * ali_de_aligame_gold (0x51) follows the diamond run since "go" sorts after "ge". It is a
     * separate entry from ..._appcenter_icon_gold (0x21) and home_icon_gold (0x7f020114). Similar
     * names never share a number.
     */
    public static final int ali_de_aligame_gold=0x7f020051;
    public static final int ali_de_aligame_guideline_right_arrow=0x7f020052;
    public static final int ali_de_aligame_home_background=0x7f020053;
    public static final int ali_de_aligame_home_bj01=0x7f020054;
    public static final int ali_de_aligame_home_bj02=0x7f020055;
    public static final int ali_de_aligame_home_bj_sign=0x7f020056;
    public static final int ali_de_aligame_home_dilog_icon_appdownloand=0x7f020057;
    public static final int ali_de_aligame_home_dilog_turnpage=0x7f020058;
    public static final int ali_de_aligame_home_dilog_turnpage_light=0x7f020059;
    public static final int ali_de_aligame_home_icon_bj=0x7f02005a;
    public static final int ali_de_aligame_home_icon_diamond_s=0x7f02005b;
    public static final int ali_de_aligame_home_icon_finalreward=0x7f02005c;
    public static final int ali_de_aligame_home_icon_hook=0x7f02005d;
    public static final int ali_de_aligame_home_icon_more=0x7f02005e;
    public static final int ali_de_aligame_home_icon_peoplehead=0x7f02005f;
    public static final int ali_de_aligame_home_icon_right=0x7f020060;
    /**
     * A name that is a prefix of others sorts ahead of them, so ..._home_icon_task takes 0x61
     * before ..._task01. Digits sort before letters, so _task01 to _task04 (0x62 to 0x65) come
     * before _taskdefault, _taskno and _taskok (0x66 to 0x68).
     */
    public static final int ali_de_aligame_home_icon_task=0x7f020061;
    public static final int ali_de_aligame_home_icon_task01=0x7f020062;
    public static final int ali_de_aligame_home_icon_task02=0x7f020063;
    public static final int ali_de_aligame_home_icon_task03=0x7f020064;
    public static final int ali_de_aligame_home_icon_task04=0x7f020065;
    public static final int ali_de_aligame_home_icon_taskdefault=0x7f020066;
    public static final int ali_de_aligame_home_icon_taskno=0x7f020067;
    public static final int ali_de_aligame_home_icon_taskok=0x7f020068;
    public static final int ali_de_aligame_home_row=0x7f020069;
    public static final int ali_de_aligame_home_shadow=0x7f02006a;
    public static final int ali_de_aligame_ic_back_click=0x7f02006b;
    public static final int ali_de_aligame_ic_back_normal=0x7f02006c;
    public static final int ali_de_aligame_icon_star_gray=0x7f02006d;
    public static final int ali_de_aligame_icon_star_light=0x7f02006e;
    public static final int ali_de_aligame_invite_friend_again_btn_selector=0x7f02006f;
    public static final int ali_de_aligame_invite_friend_btn_selector=0x7f020070;
    public static final int ali_de_aligame_loading_image=0x7f020071;
    public static final int ali_de_aligame_main_page_ad_image_outline=0x7f020072;
    public static final int ali_de_aligame_main_page_ad_item_icon_bg=0x7f020073;
    public static final int ali_de_aligame_main_page_award_intro_bg_selector=0x7f020074;
    public static final int ali_de_aligame_main_page_award_item_bg=0x7f020075;
    public static final int ali_de_aligame_main_page_award_item_pressed_bg=0x7f020076;
    public static final int ali_de_aligame_main_page_final_award_bg_selector=0x7f020077;
    public static final int ali_de_aligame_main_page_final_award_item_bg=0x7f020078;
    public static final int ali_de_aligame_main_page_final_award_item_pressed_bg=0x7f020079;
    public static final int ali_de_aligame_main_page_item_check_selector=0x7f02007a;
    public static final int ali_de_aligame_main_page_list_item_bg=0x7f02007b;
    public static final int ali_de_aligame_main_page_list_item_bg_selector=0x7f02007c;
    public static final int ali_de_aligame_main_page_list_item_pressed_bg=0x7f02007d;
    public static final int ali_de_aligame_main_page_mall_btn_selector=0x7f02007e;
    public static final int ali_de_aligame_main_page_slide_btn_selector=0x7f02007f;
    /**
     * The boundary at index 0x80 has no special meaning. Entry indices are plain 16-bit counters,
     * and only the position of a name in sort order decides its value.
     */
    public static final int ali_de_aligame_marekt_address_checkbox_selector=0x7f020080;
    public static final int ali_de_aligame_mark_completed=0x7f020081;
    public static final int ali_de_aligame_market_custom_btn=0x7f020082;
    public static final int ali_de_aligame_market_exchange_no=0x7f020083;
    public static final int ali_de_aligame_market_exchange_ok=0x7f020084;
    public static final int ali_de_aligame_market_icon_all=0x7f020085;
    public static final int ali_de_aligame_market_icon_prize=0x7f020086;
    public static final int ali_de_aligame_market_icon_titlemodified=0x7f020087;
    public static final int ali_de_aligame_market_icon_titlemodified02=0x7f020088;
    public static final int ali_de_aligame_message_mark_new=0x7f020089;
    public static final int ali_de_aligame_my_backpack_use_now_btn_selector=0x7f02008a;
    public static final int ali_de_aligame_navbar_icon_back=0x7f02008b;
    public static final int ali_de_aligame_navbar_icon_more=0x7f02008c;
    public static final int ali_de_aligame_navbar_icon_slide=0x7f02008d;
    public static final int ali_de_aligame_pack_bg=0x7f02008e;
    public static final int ali_de_aligame_pack_bg_angle=0x7f02008f;
    public static final int ali_de_aligame_pack_bg_angle_gray=0x7f020090;
    public static final int ali_de_aligame_pack_bg_gray=0x7f020091;
    public static final int ali_de_aligame_pack_bg_overdue=0x7f020092;
    public static final int ali_de_aligame_pack_bg_press=0x7f020093;
    public static final int ali_de_aligame_pack_bg_right=0x7f020094;
    public static final int ali_de_aligame_pack_bg_right_grey=0x7f020095;
    public static final int ali_de_aligame_pack_icon_used=0x7f020096;
    public static final int ali_de_aligame_pack_left_bg=0x7f020097;
    public static final int ali_de_aligame_pack_left_gray_bg=0x7f020098;
    public static final int ali_de_aligame_pack_right_bg=0x7f020099;
    public static final int ali_de_aligame_pack_right_gray_bg=0x7f02009a;
    public static final int ali_de_aligame_press_selector=0x7f02009b;
    public static final int ali_de_aligame_press_white_selector=0x7f02009c;
    /**
     * ..._red_dot (0x9d) falls between the press selectors and the setting_ entries because "r"
     * sorts between "p" and "s". Nothing about what a drawable is or looks like affects its
     * number.
     */
    public static final int ali_de_aligame_red_dot=0x7f02009d;
    public static final int ali_de_aligame_setting_bar_loading=0x7f02009e;
    public static final int ali_de_aligame_setting_copy_btn_selector=0x7f02009f;
    public static final int ali_de_aligame_setting_gray_button=0x7f0200a0;
    public static final int ali_de_aligame_setting_icon_row=0x7f0200a1;
    public static final int ali_de_aligame_setting_literal_copyright=0x7f0200a2;
    public static final int ali_de_aligame_setting_literal_name=0x7f0200a3;
    public static final int ali_de_aligame_setting_part_bg=0x7f0200a4;
    public static final int ali_de_aligame_setting_progressbar01=0x7f0200a5;
    public static final int ali_de_aligame_setting_progressbar02=0x7f0200a6;
    public static final int ali_de_aligame_setting_push=0x7f0200a7;
    public static final int ali_de_aligame_setting_red_button=0x7f0200a8;
    public static final int ali_de_aligame_setting_red_widget_selector=0x7f0200a9;
    public static final int ali_de_aligame_setting_shape_line=0x7f0200aa;
    /**
     * The switch pieces follow the same rule: bg_off (0xab) before bg_on (0xac), since "f" sorts
     * before "n", then switch_btn (0xad), then icon_off and icon_on (0xae, 0xaf).
     */
    public static final int ali_de_aligame_setting_switch_bg_off=0x7f0200ab;
    public static final int ali_de_aligame_setting_switch_bg_on=0x7f0200ac;
    public static final int ali_de_aligame_setting_switch_btn=0x7f0200ad;
    public static final int ali_de_aligame_setting_switch_icon_off=0x7f0200ae;
    public static final int ali_de_aligame_setting_switch_icon_on=0x7f0200af;
    public static final int ali_de_aligame_setting_widget_selector=0x7f0200b0;
    public static final int ali_de_aligame_setting_yellow_button=0x7f0200b1;
    public static final int ali_de_aligame_settings_bg_edittext=0x7f0200b2;
    public static final int ali_de_aligame_settings_edittext_focused=0x7f0200b3;
    public static final int ali_de_aligame_settings_edittext_normal=0x7f0200b4;
    public static final int ali_de_aligame_slide_bar_setting_selector=0x7f0200b5;
    public static final int ali_de_aligame_slidebar_background=0x7f0200b6;
    public static final int ali_de_aligame_slidebar_bg=0x7f0200b7;
    public static final int ali_de_aligame_slidebar_bg_line=0x7f0200b8;
    public static final int ali_de_aligame_slidebar_feedback_selector=0x7f0200b9;
    public static final int ali_de_aligame_slidebar_home_selector=0x7f0200ba;
    public static final int ali_de_aligame_slidebar_icon_home_light=0x7f0200bb;
    public static final int ali_de_aligame_slidebar_icon_home_nomal=0x7f0200bc;
    public static final int ali_de_aligame_slidebar_icon_message=0x7f0200bd;
    public static final int ali_de_aligame_slidebar_icon_message_light=0x7f0200be;
    public static final int ali_de_aligame_slidebar_icon_pack=0x7f0200bf;
    public static final int ali_de_aligame_slidebar_icon_pack_light=0x7f0200c0;
    public static final int ali_de_aligame_slidebar_icon_setting_light=0x7f0200c1;
    public static final int ali_de_aligame_slidebar_icon_setting_nomal=0x7f0200c2;
    public static final int ali_de_aligame_slidebar_icon_shoppingcar_light=0x7f0200c3;
    public static final int ali_de_aligame_slidebar_icon_shoppingcar_nomal=0x7f0200c4;
    public static final int ali_de_aligame_slidebar_icon_task_light=0x7f0200c5;
    public static final int ali_de_aligame_slidebar_icon_task_nomal=0x7f0200c6;
    public static final int ali_de_aligame_slidebar_invite_friends_selector=0x7f0200c7;
    public static final int ali_de_aligame_slidebar_item_selector=0x7f0200c8;
    public static final int ali_de_aligame_slidebar_market_selector=0x7f0200c9;
    public static final int ali_de_aligame_slidebar_message=0x7f0200ca;
    public static final int ali_de_aligame_slidebar_mygame_selector=0x7f0200cb;
    public static final int ali_de_aligame_slidebar_packet_selector=0x7f0200cc;
    public static final int ali_de_aligame_slidebar_task_selector=0x7f0200cd;
    public static final int ali_de_aligame_slidebar_text_color=0x7f0200ce;
    /**
     * The five ..._tab_main_*_selector entries (0xcf to 0xd3) take alphabetical order home,
     * lottery, market, my, sign. Any on-screen tab order has to be kept by the code that uses
     * them, because these numbers will not supply it.
     */
    public static final int ali_de_aligame_tab_main_home_selector=0x7f0200cf;
    public static final int ali_de_aligame_tab_main_lottery_selector=0x7f0200d0;
    public static final int ali_de_aligame_tab_main_market_selector=0x7f0200d1;
    public static final int ali_de_aligame_tab_main_my_selector=0x7f0200d2;
    public static final int ali_de_aligame_tab_main_sign_selector=0x7f0200d3;
    public static final int ali_de_aligame_tab_main_task_bg=0x7f0200d4;
    public static final int ali_de_aligame_tab_text_selector=0x7f0200d5;
    public static final int ali_de_aligame_task_icon_list_row=0x7f0200d6;
    public static final int ali_de_aligame_title_left_btn_selector=0x7f0200d7;
    public static final int ali_de_aligame_toolbar_background_selector=0x7f0200d8;
    public static final int ali_de_aligame_toolbar_bg_dilog=0x7f0200d9;
    public static final int ali_de_aligame_toolbar_bg_icon_light=0x7f0200da;
    public static final int ali_de_aligame_toolbar_bg_icon_nomal=0x7f0200db;
    public static final int ali_de_aligame_toolbar_bg_title=0x7f0200dc;
    public static final int ali_de_aligame_toolbar_emoji_8_to_be_delete=0x7f0200dd;
    public static final int ali_de_aligame_toolbar_icon_mall=0x7f0200de;
    public static final int ali_de_aligame_toolbar_icon_message=0x7f0200df;
    public static final int ali_de_aligame_toolbar_icon_microblog=0x7f0200e0;
    public static final int ali_de_aligame_toolbar_icon_phone=0x7f0200e1;
    public static final int ali_de_aligame_toolbar_icon_setting=0x7f0200e2;
    public static final int ali_de_aligame_toolbar_icon_speed=0x7f0200e3;
    public static final int ali_de_aligame_toolbar_icon_strategy=0x7f0200e4;
    public static final int ali_de_aligame_toolbar_icon_user=0x7f0200e5;
    public static final int ali_de_aligame_toolbar_icon_wechat=0x7f0200e6;
    public static final int ali_de_aligame_toolbar_indicator_icon=0x7f0200e7;
    public static final int ali_de_aligame_toolbar_indicator_icon_disable=0x7f0200e8;
    public static final int ali_de_aligame_toolbar_leg_after=0x7f0200e9;
    public static final int ali_de_aligame_toolbar_leg_before=0x7f0200ea;
    public static final int ali_de_aligame_toolbar_max_background_to_be_delete=0x7f0200eb;
    public static final int ali_de_aligame_transparent_activity_filled_box=0x7f0200ec;
    public static final int ali_de_aligame_user_guide_scanner_wave=0x7f0200ed;
    public static final int ali_de_aligame_yellow_btn_selector=0x7f0200ee;
    /**
     * ali_game_welcome_bg (0xef) sorts after every ali_de_ name and before aligame_logo (0xf0).
     * 'd' is lower than 'g' at the fifth character, and '_' (0x5F) is lower than 'g' (0x67) at the
     * fourth.
     */
    public static final int ali_game_welcome_bg=0x7f0200ef;
    public static final int aligame_logo=0x7f0200f0;
    public static final int aligame_logo_about_us=0x7f0200f1;
    public static final int aligame_user_guide_scanner_bubble=0x7f0200f2;
    public static final int aligame_welecome_icon=0x7f0200f3;
    /**
     * Zero-padded suffixes keep string order equal to numeric order, so bubble01 to bubble07 take
     * 0xf4 to 0xfa in sequence. Compare the unpadded diamond frames, whose order breaks at _10.
     */
    public static final int bubble01=0x7f0200f4;
    public static final int bubble02=0x7f0200f5;
    public static final int bubble03=0x7f0200f6;
    public static final int bubble04=0x7f0200f7;
    public static final int bubble05=0x7f0200f8;
    public static final int bubble06=0x7f0200f9;
    public static final int bubble07=0x7f0200fa;
    public static final int button_invite_again=0x7f0200fb;
    public static final int button_invite_again_press=0x7f0200fc;
    /**
     * circle (0xfd) comes before circle01 and circle02 because it is their prefix. Those two come
     * before circle_without_border because digits (0x30 to 0x39) sort below '_'.
     * circle_without_border takes index 0x100, an ordinary next value within the 16-bit entry
     * field.
     */
    public static final int circle=0x7f0200fd;
    public static final int circle01=0x7f0200fe;
    public static final int circle02=0x7f0200ff;
    public static final int circle_without_border=0x7f020100;
    /**
     * The com_sina_weibo_sdk_ drawables share the same numbering as the app's own names: 0x101 to
     * 0x105 here, and 0x11f to 0x12c for the ic_com_sina_weibo_sdk_ group. Their values depend
     * only on their position in the sorted list.
     */
    public static final int com_sina_weibo_sdk_button_blue=0x7f020101;
    public static final int com_sina_weibo_sdk_button_grey=0x7f020102;
    public static final int com_sina_weibo_sdk_login_button_with_account_text=0x7f020103;
    public static final int com_sina_weibo_sdk_login_button_with_frame_logo=0x7f020104;
    public static final int com_sina_weibo_sdk_login_button_with_original_logo=0x7f020105;
    public static final int default_ptr_flip=0x7f020106;
    public static final int default_ptr_rotate=0x7f020107;
    public static final int fake_choujiang=0x7f020108;
    public static final int fake_choujiang_banner=0x7f020109;
    public static final int guide01=0x7f02010a;
    public static final int guide02=0x7f02010b;
    public static final int guide03=0x7f02010c;
    public static final int guide04=0x7f02010d;
    public static final int guide05=0x7f02010e;
    /**
     * home_background (0x10f) is a separate entry from ali_de_aligame_home_background (0x53). Code
     * must use the exact name it means, because a lookup through one constant never returns the
     * other's drawable.
     */
    public static final int home_background=0x7f02010f;
    public static final int home_button=0x7f020110;
    public static final int home_button_finish=0x7f020111;
    public static final int home_button_press=0x7f020112;
    public static final int home_icon_game=0x7f020113;
    public static final int home_icon_gold=0x7f020114;
    public static final int home_icon_home=0x7f020115;
    public static final int home_icon_home_press=0x7f020116;
    public static final int home_icon_market=0x7f020117;
    public static final int home_icon_market_press=0x7f020118;
    public static final int home_icon_my=0x7f020119;
    public static final int home_icon_my_press=0x7f02011a;
    public static final int home_luck=0x7f02011b;
    public static final int home_luck_press=0x7f02011c;
    public static final int home_sign=0x7f02011d;
    public static final int home_sign_press=0x7f02011e;
    public static final int ic_com_sina_weibo_sdk_button_blue_focused=0x7f02011f;
    public static final int ic_com_sina_weibo_sdk_button_blue_normal=0x7f020120;
    public static final int ic_com_sina_weibo_sdk_button_blue_pressed=0x7f020121;
    public static final int ic_com_sina_weibo_sdk_button_grey_focused=0x7f020122;
    public static final int ic_com_sina_weibo_sdk_button_grey_normal=0x7f020123;
    public static final int ic_com_sina_weibo_sdk_button_grey_pressed=0x7f020124;
    public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_focused=0x7f020125;
    public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_normal=0x7f020126;
    public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_pressed=0x7f020127;
    public static final int ic_com_sina_weibo_sdk_login_with_account_text_focused=0x7f020128;
    public static final int ic_com_sina_weibo_sdk_login_with_account_text_normal=0x7f020129;
    public static final int ic_com_sina_weibo_sdk_login_with_account_text_pressed=0x7f02012a;
    public static final int ic_com_sina_weibo_sdk_login_with_text=0x7f02012b;
    public static final int ic_com_sina_weibo_sdk_logo=0x7f02012c;
    /**
     * ic_launcher (0x12d) sorts after the ic_com_ group since 'l' follows 'c'. Java callers should
     * reference it through this constant rather than a literal, because the number comes only from
     * its sorted position.
     */
    public static final int ic_launcher=0x7f02012d;
    public static final int indicator_arrow=0x7f02012e;
    public static final int indicator_bg_bottom=0x7f02012f;
    public static final int indicator_bg_top=0x7f020130;
    /**
     * Short names sort by the full string, so logo (0x131) lands between indicator_bg_top and
     * main_page_default_ptr_rotate. It is not near about_logo (0x0000) or aligame_logo (0x00f0).
     */
    public static final int logo=0x7f020131;
    public static final int main_page_default_ptr_rotate=0x7f020132;
    public static final int market_commodity=0x7f020133;
    public static final int market_luck=0x7f020134;
    public static final int market_radio_button_checked=0x7f020135;
    public static final int market_radio_button_unchecked=0x7f020136;
    public static final int market_task=0x7f020137;
    public static final int market_webview_progress_drawable=0x7f020138;
    public static final int my_arrow=0x7f020139;
    public static final int my_background=0x7f02013a;
    public static final int my_icon_friends=0x7f02013b;
    public static final int my_icon_friends_press=0x7f02013c;
    public static final int my_icon_game=0x7f02013d;
    public static final int my_icon_game_press=0x7f02013e;
    public static final int my_icon_new=0x7f02013f;
    public static final int my_icon_news=0x7f020140;
    public static final int my_icon_news_press=0x7f020141;
    public static final int my_icon_opinion=0x7f020142;
    public static final int my_icon_opinion_press=0x7f020143;
    public static final int my_icon_pack=0x7f020144;
    public static final int my_icon_pack_press=0x7f020145;
    public static final int my_icon_setting=0x7f020146;
    public static final int my_icon_setting_press=0x7f020147;
    public static final int my_user=0x7f020148;
    public static final int pattern=0x7f020149;
    public static final int renwu_qdyx=0x7f02014a;
    /**
     * Each sceneN_ group is ordered by part name only. In scene1, btn_click is 0x14b and tree is
     * 0x154, with clouds, font, grass, persons and sky between them. Any other order the parts
     * need, such as drawing order, must be kept by the code that uses them.
     */
    public static final int scene1_btn_click=0x7f02014b;
    public static final int scene1_btn_normal=0x7f02014c;
    public static final int scene1_cloud1=0x7f02014d;
    public static final int scene1_cloud2=0x7f02014e;
    public static final int scene1_font=0x7f02014f;
    public static final int scene1_grass=0x7f020150;
    public static final int scene1_person1=0x7f020151;
    public static final int scene1_person2=0x7f020152;
    public static final int scene1_sky=0x7f020153;
    public static final int scene1_tree=0x7f020154;
    public static final int scene2_btn_click=0x7f020155;
    public static final int scene2_btn_normal=0x7f020156;
    public static final int scene2_cactus=0x7f020157;
    public static final int scene2_cloud1=0x7f020158;
    public static final int scene2_cloud2=0x7f020159;
    public static final int scene2_font=0x7f02015a;
    public static final int scene2_mountain=0x7f02015b;
    public static final int scene2_person1=0x7f02015c;
    public static final int scene2_person2=0x7f02015d;
    public static final int scene2_sky=0x7f02015e;
    public static final int scene3_btn_click=0x7f02015f;
    public static final int scene3_btn_normal=0x7f020160;
    public static final int scene3_bush=0x7f020161;
    public static final int scene3_font=0x7f020162;
    public static final int scene3_person1=0x7f020163;
    public static final int scene3_person2=0x7f020164;
    public static final int scene3_person3=0x7f020165;
    public static final int scene3_person4=0x7f020166;
    public static final int scene3_sky=0x7f020167;
    /**
     * scene3_star1 to scene3_star4 are consecutive (0x168 to 0x16b) only because no other scene3_
     * name sorts between them. scene3_tree then follows at 0x16c.
     */
    public static final int scene3_star1=0x7f020168;
    public static final int scene3_star2=0x7f020169;
    public static final int scene3_star3=0x7f02016a;
    public static final int scene3_star4=0x7f02016b;
    public static final int scene3_tree=0x7f02016c;
    public static final int setting_about_us_slogon=0x7f02016d;
    public static final int shadow=0x7f02016e;
    public static final int task_step=0x7f02016f;
    /**
     * toobar_icon_mall (0x170) and toolbar_icon_mall (0x178) are separate entries eight apart.
     * Both also differ from ali_de_aligame_toolbar_icon_mall (0xde), so each name resolves only to
     * its own drawable.
     */
    public static final int toobar_icon_mall=0x7f020170;
    public static final int toobar_icon_message=0x7f020171;
    public static final int toobar_icon_setting=0x7f020172;
    public static final int toobar_icon_speed=0x7f020173;
    public static final int toobar_icon_strategy=0x7f020174;
    public static final int toolbar_guide01=0x7f020175;
    public static final int toolbar_guide02=0x7f020176;
    public static final int toolbar_icon_guide=0x7f020177;
    public static final int toolbar_icon_mall=0x7f020178;
    public static final int toolbar_icon_message=0x7f020179;
    public static final int toolbar_icon_setting=0x7f02017a;
    public static final int toolbar_icon_speed=0x7f02017b;
    public static final int toolbar_smoke=0x7f02017c;
    public static final int toolbar_speed=0x7f02017d;
    /**
     * vpi__tab_indicator (0x17e) precedes the selected and unselected entries since 'i' sorts
     * before 's'. Within each of those groups, focused, holo and pressed follow in that order, for
     * example 0x17f, 0x180 and 0x181.
     */
    public static final int vpi__tab_indicator=0x7f02017e;
    public static final int vpi__tab_selected_focused_holo=0x7f02017f;
    public static final int vpi__tab_selected_holo=0x7f020180;
    public static final int vpi__tab_selected_pressed_holo=0x7f020181;
    public static final int vpi__tab_unselected_focused_holo=0x7f020182;
    public static final int vpi__tab_unselected_holo=0x7f020183;
    public static final int vpi__tab_unselected_pressed_holo=0x7f020184;
    /**
     * water01 to water07 take 0x185 to 0x18b in numeric order, again because of the two-digit
     * padding.
     */
    public static final int water01=0x7f020185;
    public static final int water02=0x7f020186;
    public static final int water03=0x7f020187;
    public static final int water04=0x7f020188;
    public static final int water05=0x7f020189;
    public static final int water06=0x7f02018a;
    public static final int water07=0x7f02018b;
    /**
     * window (0x18c) and xmxx (0x18d) follow water07 in plain letter order, 'i' after 'a' and then
     * 'x' after 'w'.
     */
    public static final int window=0x7f02018c;
    public static final int xmxx=0x7f02018d;
    /**
     * yw_1222 sorts last, since 'y' is the highest leading letter in the class, and takes index
     * 0x18e = 398. Counting from 0x0000 at about_logo, that gives the 399 constants declared
     * above.
     */
    public static final int yw_1222=0x7f02018e;
}
