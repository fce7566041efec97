/*
 * Assigns an int ID to each dimension resource name, 92 in all, under prefix 0x7f06, with entries
 * 0x0000 to 0x005b in declaration order. The values are IDs, not sizes. A caller resolves, for
 * example, shadow_width (0x7f06001e) through the app's resources to get the amount defined for the
 * current configuration. As static final int literals, they are inlined into callers at compile
 * time.
 */
package com.melvelor.leuu;

public final class R$dimen {
    /**
     * The appcenter_ bottom bar entries take 0x0000 to 0x0005, with the _without_icon variants
     * interleaved at 0x0002 and 0x0003 rather than placed after the plain ones.
     */
    public static final int appcenter_bottom_bar_gray_height = 0x7f060000;
    public static final int appcenter_bottom_bar_height = 0x7f060001;
    public static final int appcenter_bottom_bar_gray_height_without_icon = 0x7f060002;
    public static final int appcenter_bottom_bar_height_without_icon = 0x7f060003;
    public static final int appcenter_bottom_bar_icon_size = 0x7f060004;
    public static final int appcenter_bottom_bar_icon_margin = 0x7f060005;
    /**
     * The appcenter_top_bar_ entries follow at 0x0006 to 0x0010; total height and content height
     * are separate IDs, so each must be resolved on its own.
     */
    public static final int appcenter_top_bar_total_height = 0x7f060006;
    public static final int appcenter_top_bar_content_height = 0x7f060007;
    public static final int appcenter_top_bar_padding_top = 0x7f060008;
    public static final int appcenter_top_bar_padding_bottom = 0x7f060009;
    public static final int appcenter_top_bar_content_layout_padding_top = 0x7f06000a;
    public static final int appcenter_top_bar_content_left_margin = 0x7f06000b;
    public static final int appcenter_top_bar_content_right_margin = 0x7f06000c;
    public static final int appcenter_top_bar_count_left_margin = 0x7f06000d;
    public static final int appcenter_top_bar_button_left_margin = 0x7f06000e;
    public static final int appcenter_top_bar_button_height = 0x7f06000f;
    public static final int appcenter_top_bar_button_width = 0x7f060010;
    /**
     * appcenter_grid_ sizes take 0x0011 to 0x0017; the two textview sizes at 0x0016 and 0x0017 are
     * IDs of dimensions, not sizes themselves.
     */
    public static final int appcenter_grid_item_width = 0x7f060011;
    public static final int appcenter_grid_item_height = 0x7f060012;
    public static final int appcenter_grid_icon_width = 0x7f060013;
    public static final int appcenter_grid_icon_height = 0x7f060014;
    public static final int appcenter_grid_icon_padding = 0x7f060015;
    public static final int appcenter_grid_recommend_textview_size = 0x7f060016;
    public static final int appcenter_grid_name_textview_size = 0x7f060017;
    /**
     * appcenter_feature_launcher_ entries take 0x0018 to 0x001d.
     */
    public static final int appcenter_feature_launcher_total_height = 0x7f060018;
    public static final int appcenter_feature_launcher_left_padding = 0x7f060019;
    public static final int appcenter_feature_launcher_indicator_height = 0x7f06001a;
    public static final int appcenter_feature_launcher_item_width = 0x7f06001b;
    public static final int appcenter_feature_launcher_item_padding_leftright = 0x7f06001c;
    public static final int appcenter_feature_launcher_indicator_padding_left = 0x7f06001d;
    /**
     * shadow_width and slidingmenu_offset take 0x001e and 0x001f, between the appcenter and
     * ali_de_aligame groups.
     */
    public static final int shadow_width = 0x7f06001e;
    public static final int slidingmenu_offset = 0x7f06001f;
    /**
     * The ali_de_aligame_ entries run unbroken from 0x0020 to 0x003c, through the documented title
     * and tab heights further down.
     */
    public static final int ali_de_aligame_mp_task_item_margin_right = 0x7f060020;
    public static final int ali_de_aligame_mp_progress_width = 0x7f060021;
    public static final int ali_de_aligame_mp_progress_height = 0x7f060022;
    /**
     * The toolbar indicator and item sizes come in pairs from 0x0023 to 0x002c, each pair's second
     * value one above its first; for example, default_x is at 0x0023 and default_y at 0x0024.
     */
    public static final int ali_de_aligame_toolbar_indicator_default_x = 0x7f060023;
    public static final int ali_de_aligame_toolbar_indicator_default_y = 0x7f060024;
    public static final int ali_de_aligame_toolbar_indicator_normal_width = 0x7f060025;
    public static final int ali_de_aligame_toolbar_indicator_normal_height = 0x7f060026;
    public static final int ali_de_aligame_toolbar_indicator_dock_width = 0x7f060027;
    public static final int ali_de_aligame_toolbar_indicator_dock_height = 0x7f060028;
    public static final int ali_de_aligame_toolbar_item_width = 0x7f060029;
    public static final int ali_de_aligame_toolbar_item_height = 0x7f06002a;
    public static final int ali_de_aligame_toolbar_indictor_offset_width = 0x7f06002b;
    public static final int ali_de_aligame_toolbar_indictor_offset_height = 0x7f06002c;
    /**
     * dimen for status bar
     */
    public static final int ali_de_aligame_status_bar_height = 0x7f06002d;
    /**
     * The toolbar activity margins take 0x002e to 0x0035; the _land left and right margins at
     * 0x0034 and 0x0035 are separate IDs, not alternative values under one ID.
     */
    public static final int ali_de_aligame_toolbar_max_activity_width_margin = 0x7f06002e;
    public static final int ali_de_aligame_toolbar_max_activity_height_margin = 0x7f06002f;
    public static final int ali_de_aligame_toolbar_activity_top_margin = 0x7f060030;
    public static final int ali_de_aligame_toolbar_activity_bottom_margin = 0x7f060031;
    public static final int ali_de_aligame_toolbar_activity_left_margin = 0x7f060032;
    public static final int ali_de_aligame_toolbar_activity_right_margin = 0x7f060033;
    public static final int ali_de_aligame_toolbar_activity_left_margin_land = 0x7f060034;
    public static final int ali_de_aligame_toolbar_activity_right_margin_land = 0x7f060035;
    /**
     * The four dock app center heights take 0x0036 to 0x0039.
     */
    public static final int ali_de_aligame_dock_app_center_dock_height = 0x7f060036;
    public static final int ali_de_aligame_dock_app_center_height = 0x7f060037;
    public static final int ali_de_aligame_dock_app_center_height_handle = 0x7f060038;
    public static final int ali_de_aligame_dock_app_center_height_indicators = 0x7f060039;
    /**
     * dimen for title bar
     */
    public static final int ali_de_aligame_title_height = 0x7f06003a;
    /**
     * toolbar_height for title bar
     */
    public static final int ali_de_aligame_title_toolbar_height = 0x7f06003b;
    /**
     * tab height for title bar
     */
    public static final int ali_de_aligame_main_tab_height = 0x7f06003c;
    /**
     * activity_horizontal_margin sits at 0x003d, while activity_vertical_margin comes much later
     * at 0x0054, so the two margin IDs are not adjacent.
     */
    public static final int activity_horizontal_margin = 0x7f06003d;
    public static final int indicator_right_padding = 0x7f06003e;
    public static final int indicator_corner_radius = 0x7f06003f;
    public static final int indicator_internal_padding = 0x7f060040;
    /**
     * The header_footer_ paddings at 0x0041 and 0x0042 sit between the indicator entries and the
     * toolbar smoke and rocket sizes at 0x0043 to 0x0046.
     */
    public static final int header_footer_left_right_padding = 0x7f060041;
    public static final int header_footer_top_bottom_padding = 0x7f060042;
    public static final int toolbar_smoke_width = 0x7f060043;
    public static final int toolbar_smoke_height = 0x7f060044;
    public static final int toolbar_smoke_right_margin = 0x7f060045;
    public static final int toolbar_rocket_height = 0x7f060046;
    /**
     * The default_ indicator dimensions take 0x0047 to 0x0053 in one run.
     */
    public static final int default_circle_indicator_radius = 0x7f060047;
    public static final int default_circle_indicator_stroke_width = 0x7f060048;
    public static final int default_line_indicator_line_width = 0x7f060049;
    public static final int default_line_indicator_gap_width = 0x7f06004a;
    public static final int default_line_indicator_stroke_width = 0x7f06004b;
    public static final int default_title_indicator_clip_padding = 0x7f06004c;
    public static final int default_title_indicator_footer_line_height = 0x7f06004d;
    public static final int default_title_indicator_footer_indicator_height = 0x7f06004e;
    public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f06004f;
    public static final int default_title_indicator_footer_padding = 0x7f060050;
    public static final int default_title_indicator_text_size = 0x7f060051;
    public static final int default_title_indicator_title_padding = 0x7f060052;
    public static final int default_title_indicator_top_padding = 0x7f060053;
    public static final int activity_vertical_margin = 0x7f060054;
    /**
     * The seven com_sina_weibo_sdk_loginview dimensions close the table at 0x0055 to 0x005b, so
     * the next free entry would be 0x005c.
     */
    public static final int com_sina_weibo_sdk_loginview_text_size = 0x7f060055;
    public static final int com_sina_weibo_sdk_loginview_padding = 0x7f060056;
    public static final int com_sina_weibo_sdk_loginview_padding_left = 0x7f060057;
    public static final int com_sina_weibo_sdk_loginview_padding_right = 0x7f060058;
    public static final int com_sina_weibo_sdk_loginview_padding_top = 0x7f060059;
    public static final int com_sina_weibo_sdk_loginview_padding_bottom = 0x7f06005a;
    public static final int com_sina_weibo_sdk_loginview_compound_drawable_padding = 0x7f06005b;
}
