/*
 * Holds seven integer resource IDs under prefix 0x7f07, numbered from 0x0000
 * (appcenter_column_count) to 0x0006; each is an ID to resolve, not the integer itself.
 */
package com.melvelor.leuu;

public final class R$integer {
    public static final int appcenter_column_count = 0x7f070000;
    public static final int num_cols = 0x7f070001;
    public static final int default_circle_indicator_orientation = 0x7f070002;
    public static final int default_title_indicator_footer_indicator_style = 0x7f070003;
    public static final int default_title_indicator_line_position = 0x7f070004;
    public static final int default_underline_indicator_fade_delay = 0x7f070005;
    public static final int default_underline_indicator_fade_length = 0x7f070006;
}
