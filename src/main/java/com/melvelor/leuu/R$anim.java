/*
 * Maps each animation resource name to an int ID so code can refer to animations by constant. All
 * 21 values have the form 0x7f04NNNN, where 0x7f04 is shared and NNNN counts up from 0x0000 in
 * declaration order. Each is a static final int with a literal value, so the compiler copies it
 * into every calling class. A changed value therefore only reaches those callers once they are
 * recompiled.
 */
package com.melvelor.leuu;

public final class R$anim {
    public static final int ali_de_aligame_fragment_bottom_in = 0x7f040000;
    public static final int ali_de_aligame_fragment_bottom_out = 0x7f040001;
    public static final int ali_de_aligame_fragment_right_in = 0x7f040002;
    public static final int ali_de_aligame_fragment_right_out = 0x7f040003;
    public static final int ali_de_aligame_hold = 0x7f040004;
    public static final int ali_de_aligame_main_page_final_reward = 0x7f040005;
    public static final int ali_de_aligame_slide_left_in = 0x7f040006;
    public static final int ali_de_aligame_slide_left_out = 0x7f040007;
    public static final int ali_de_aligame_slide_right_in = 0x7f040008;
    public static final int ali_de_aligame_slide_right_out = 0x7f040009;
    public static final int ali_de_aligame_toolbar_indicator_half_left_in = 0x7f04000a;
    public static final int ali_de_aligame_toolbar_indicator_half_left_out = 0x7f04000b;
    public static final int ali_de_aligame_toolbar_indicator_half_right_in = 0x7f04000c;
    public static final int ali_de_aligame_toolbar_indicator_half_right_out = 0x7f04000d;
    public static final int aligame_user_guide_scanner_waving_up = 0x7f04000e;
    public static final int bottom_pop_down = 0x7f04000f;
    public static final int bottom_pop_up = 0x7f040010;
    /**
     * The ptr_ slide entries occupy 0x0011 to 0x0014, directly after bottom_pop_up at 0x0010.
     */
    public static final int ptr_slide_in_from_bottom = 0x7f040011;
    public static final int ptr_slide_in_from_top = 0x7f040012;
    public static final int ptr_slide_out_to_bottom = 0x7f040013;
    public static final int ptr_slide_out_to_top = 0x7f040014;
}
