/*
 * Assigns an int ID to each colour resource name, 59 in all, under the shared prefix 0x7f05, with
 * entries 0x0000 to 0x003a in declaration order. The values are resource IDs, not ARGB colours.
 * For example, white is 0x7f050002, which must be resolved through the app's resources before it
 * can be drawn. As static final int literals, they are compiled into each caller.
 */
package com.melvelor.leuu;

public final class R$color {
    /**
     * The first two ali_de_aligame entries take 0x0000 and 0x0001; the other colours with that
     * prefix are spread through the table rather than kept together.
     */
    public static final int ali_de_aligame_app_center_gray_bg = 0x7f050000;
    public static final int ali_de_aligame_app_center_bg = 0x7f050001;
    /**
     * white through half_transparent take 0x0002 to 0x0009; transparent and half_transparent are
     * IDs like the rest, so neither is itself an alpha value.
     */
    public static final int white = 0x7f050002;
    public static final int black = 0x7f050003;
    public static final int red = 0x7f050004;
    public static final int green = 0x7f050005;
    public static final int blue = 0x7f050006;
    public static final int yellow = 0x7f050007;
    public static final int transparent = 0x7f050008;
    public static final int half_transparent = 0x7f050009;
    public static final int ali_de_aligame_main_page_bg = 0x7f05000a;
    public static final int ali_de_aligame_main_page_title_bg = 0x7f05000b;
    public static final int ali_de_aligame_main_page_progress_bar = 0x7f05000c;
    public static final int ali_de_aligame_main_page_title_user_info_text = 0x7f05000d;
    public static final int ali_de_aligame_main_page_list_item_bg = 0x7f05000e;
    public static final int ali_de_aligame_main_page_list_item_pressed_bg = 0x7f05000f;
    public static final int ali_de_aligame_main_page_award_item_bg = 0x7f050010;
    public static final int ali_de_aligame_main_page_award_item_pressed_bg = 0x7f050011;
    public static final int ali_de_aligame_market_txt_color = 0x7f050012;
    public static final int ali_de_aligame_market_divider = 0x7f050013;
    /**
     * expire_remind_bg through pack_title_font_color take 0x0014 to 0x0017, followed by the task_
     * colours beginning at 0x0018.
     */
    public static final int expire_remind_bg = 0x7f050014;
    public static final int expire_remind_font_color = 0x7f050015;
    public static final int pack_bottom_line_bg = 0x7f050016;
    public static final int pack_title_font_color = 0x7f050017;
    /**
     * The task name color
     */
    public static final int task_title = 0x7f050018;
    /**
     * The remaining task_ colours run from 0x0019 to 0x001e, so the task_ entries take seven
     * consecutive IDs, counting task_title.
     */
    public static final int task_count_down_time = 0x7f050019;
    public static final int task_intro = 0x7f05001a;
    public static final int task_reward_points = 0x7f05001b;
    public static final int task_count_down_time_bg = 0x7f05001c;
    public static final int task_login_remind_bg = 0x7f05001d;
    public static final int task_detail_step_line = 0x7f05001e;
    public static final int ali_de_aligame_black_gray = 0x7f05001f;
    public static final int ali_de_aligame_bg = 0x7f050020;
    public static final int ali_de_aligame_default_header_bg = 0x7f050021;
    public static final int ali_de_aligame_profile_color = 0x7f050022;
    public static final int ali_de_aligame_title_bg = 0x7f050023;
    public static final int ali_de_aligame_task_des_color = 0x7f050024;
    public static final int aligame_backback_date_color = 0x7f050025;
    /**
     * The eight vpi__ holo colours take 0x0026 to 0x002d; the two vpi__ theme colours sit apart
     * from them, at the very end.
     */
    public static final int vpi__background_holo_dark = 0x7f050026;
    public static final int vpi__background_holo_light = 0x7f050027;
    public static final int vpi__bright_foreground_holo_dark = 0x7f050028;
    public static final int vpi__bright_foreground_holo_light = 0x7f050029;
    public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f05002a;
    public static final int vpi__bright_foreground_disabled_holo_light = 0x7f05002b;
    public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f05002c;
    public static final int vpi__bright_foreground_inverse_holo_light = 0x7f05002d;
    /**
     * The default_ indicator colours take 0x002e to 0x0036;
     * default_underline_indicator_selected_color at 0x0036 is 54, the 55th entry.
     */
    public static final int default_circle_indicator_fill_color = 0x7f05002e;
    public static final int default_circle_indicator_page_color = 0x7f05002f;
    public static final int default_circle_indicator_stroke_color = 0x7f050030;
    public static final int default_line_indicator_selected_color = 0x7f050031;
    public static final int default_line_indicator_unselected_color = 0x7f050032;
    public static final int default_title_indicator_footer_color = 0x7f050033;
    public static final int default_title_indicator_selected_color = 0x7f050034;
    public static final int default_title_indicator_text_color = 0x7f050035;
    public static final int default_underline_indicator_selected_color = 0x7f050036;
    /**
     * The com_sina_weibo_sdk colours take 0x0037 and 0x0038.
     */
    public static final int com_sina_weibo_sdk_blue = 0x7f050037;
    public static final int com_sina_weibo_sdk_loginview_text_color = 0x7f050038;
    /**
     * vpi__dark_theme and vpi__light_theme close the table at 0x0039 and 0x003a, so the next free
     * entry would be 0x003b.
     */
    public static final int vpi__dark_theme = 0x7f050039;
    public static final int vpi__light_theme = 0x7f05003a;
}
