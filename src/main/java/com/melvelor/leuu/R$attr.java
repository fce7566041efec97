/*
 * Assigns an int ID to each custom attribute name. All 106 values share the 0x7f01 prefix, and
 * their low 16 bits run from 0x0000 (item_text) to 0x0069 (fadeLength) without gaps, in
 * declaration order. Each is a static final int with a literal value, so the compiler copies it
 * into every class that reads it. Renumbering here leaves such classes holding the old values
 * until they are rebuilt.
 */
package com.melvelor.leuu;

public final class R$attr {
    /**
     * Menu items text
     */
    public static final int item_text = 0x7f010000;
    /**
     * Menu items background
     */
    public static final int item_drawable = 0x7f010001;
    /**
     * Menu items left icon
     */
    public static final int left_icon = 0x7f010002;
    /**
     * line_mark takes entry 0x0003, right after the three documented menu-item attributes.
     */
    public static final int line_mark = 0x7f010003;
    /**
     * background is this package's own ID 0x7f010004 and differs from the platform constant
     * android.R.attr.background, so the two cannot be used interchangeably.
     */
    public static final int background = 0x7f010004;
    public static final int corner_radius = 0x7f010005;
    /**
     * The progress_ attributes fill entries 0x0006 through 0x0011 as one contiguous run, ending
     * with progress_bar_value.
     */
    public static final int progress_inner_outline_width = 0x7f010006;
    public static final int progress_bar_width = 0x7f010007;
    public static final int progress_bar_bg_width = 0x7f010008;
    public static final int progress_inner_outline_interval = 0x7f010009;
    public static final int progress_bar_bg_image = 0x7f01000a;
    public static final int progress_ani_color = 0x7f01000b;
    public static final int progress_bg_color = 0x7f01000c;
    public static final int progress_bar_color = 0x7f01000d;
    public static final int progress_bar_bg_color = 0x7f01000e;
    public static final int progress_mask_color = 0x7f01000f;
    public static final int progress_inner_outline_color = 0x7f010010;
    public static final int progress_bar_value = 0x7f010011;
    /**
     * border_thickness through border_outside_color take 0x0012 to 0x0017, with rx and ry (0x0014,
     * 0x0015) sitting between the two pairs of border attributes.
     */
    public static final int border_thickness = 0x7f010012;
    public static final int border_color = 0x7f010013;
    public static final int rx = 0x7f010014;
    public static final int ry = 0x7f010015;
    public static final int border_inside_color = 0x7f010016;
    public static final int border_outside_color = 0x7f010017;
    /**
     * handle through semiClosedContentSize run from 0x0018 to 0x0021; orientation here is
     * 0x7f01001c, again separate from the platform's own orientation attribute.
     */
    public static final int handle = 0x7f010018;
    public static final int content = 0x7f010019;
    public static final int arrow_up = 0x7f01001a;
    public static final int arrow_down = 0x7f01001b;
    public static final int orientation = 0x7f01001c;
    public static final int bottomOffset = 0x7f01001d;
    public static final int topOffset = 0x7f01001e;
    public static final int allowSingleTap = 0x7f01001f;
    public static final int animateOnClick = 0x7f010020;
    public static final int semiClosedContentSize = 0x7f010021;
    /**
     * Bitmap width
     */
    public static final int bmWidth = 0x7f010022;
    /**
     * Bitmap height
     */
    public static final int bmHeight = 0x7f010023;
    /**
     * The ptr attributes span 0x0024 to 0x0036: the low entry of ptrDrawableBottom, 0x0036, is 54,
     * so it is the 55th constant, counting item_text as the first.
     */
    public static final int ptrRefreshableViewBackground = 0x7f010024;
    public static final int ptrHeaderBackground = 0x7f010025;
    public static final int ptrHeaderTextColor = 0x7f010026;
    public static final int ptrHeaderSubTextColor = 0x7f010027;
    /**
     * PullToRefresh refresh mode
     */
    public static final int ptrMode = 0x7f010028;
    public static final int ptrShowIndicator = 0x7f010029;
    public static final int ptrDrawable = 0x7f01002a;
    public static final int ptrDrawableStart = 0x7f01002b;
    public static final int ptrDrawableEnd = 0x7f01002c;
    public static final int ptrOverScroll = 0x7f01002d;
    public static final int ptrHeaderTextAppearance = 0x7f01002e;
    public static final int ptrSubHeaderTextAppearance = 0x7f01002f;
    public static final int ptrAnimationStyle = 0x7f010030;
    public static final int ptrScrollingWhileRefreshingEnabled = 0x7f010031;
    public static final int ptrListViewExtrasEnabled = 0x7f010032;
    public static final int ptrRotateDrawableWhilePulling = 0x7f010033;
    public static final int ptrAdapterViewBackground = 0x7f010034;
    public static final int ptrDrawableTop = 0x7f010035;
    public static final int ptrDrawableBottom = 0x7f010036;
    /**
     * mode through selectorDrawable take 0x0037 to 0x0044; mode is an attribute ID, not a mode
     * value.
     */
    public static final int mode = 0x7f010037;
    public static final int viewAbove = 0x7f010038;
    public static final int viewBehind = 0x7f010039;
    public static final int behindOffset = 0x7f01003a;
    public static final int behindWidth = 0x7f01003b;
    public static final int behindScrollScale = 0x7f01003c;
    public static final int touchModeAbove = 0x7f01003d;
    public static final int touchModeBehind = 0x7f01003e;
    public static final int shadowDrawable = 0x7f01003f;
    public static final int shadowWidth = 0x7f010040;
    public static final int fadeEnabled = 0x7f010041;
    public static final int fadeDegree = 0x7f010042;
    public static final int selectorEnabled = 0x7f010043;
    public static final int selectorDrawable = 0x7f010044;
    /**
     * The six vpi...IndicatorStyle IDs occupy 0x0045 to 0x004a, with vpiCirclePageIndicatorStyle
     * first.
     */
    public static final int vpiCirclePageIndicatorStyle = 0x7f010045;
    /**
     * vpi indicator Icon style
     */
    public static final int vpiIconPageIndicatorStyle = 0x7f010046;
    /**
     * vpi indicator Line style
     */
    public static final int vpiLinePageIndicatorStyle = 0x7f010047;
    /**
     * vpi indicator Title style
     */
    public static final int vpiTitlePageIndicatorStyle = 0x7f010048;
    /**
     * vpi indicator Tab style
     */
    public static final int vpiTabPageIndicatorStyle = 0x7f010049;
    public static final int vpiUnderlinePageIndicatorStyle = 0x7f01004a;
    /**
     * centered through unselectedColor take 0x004b to 0x004e; like every entry here, they identify
     * attributes and hold no colour or width themselves.
     */
    public static final int centered = 0x7f01004b;
    public static final int selectedColor = 0x7f01004c;
    public static final int strokeWidth = 0x7f01004d;
    public static final int unselectedColor = 0x7f01004e;
    /**
     * Fill color
     */
    public static final int fillColor = 0x7f01004f;
    /**
     * Page color
     */
    public static final int pageColor = 0x7f010050;
    /**
     * radius
     */
    public static final int radius = 0x7f010051;
    public static final int snap = 0x7f010052;
    public static final int strokeColor = 0x7f010053;
    /**
     * tabHeight at 0x0054 sits between strokeColor and the documented title text attributes.
     */
    public static final int tabHeight = 0x7f010054;
    /**
     * title text size
     */
    public static final int textSize = 0x7f010055;
    /**
     * title selected text size
     */
    public static final int selectTextSize = 0x7f010056;
    /**
     * title text color
     */
    public static final int textColor = 0x7f010057;
    /**
     * title text Bold type
     */
    public static final int bold = 0x7f010058;
    /**
     * title focus change text size
     */
    public static final int focusChangeTxtSize = 0x7f010059;
    /**
     * line width
     */
    public static final int lineWidth = 0x7f01005a;
    /**
     * gap width
     */
    public static final int gapWidth = 0x7f01005b;
    /**
     * The footer attributes run from 0x005d to 0x0062, preceded by clipPadding at 0x005c.
     */
    public static final int clipPadding = 0x7f01005c;
    public static final int footerColor = 0x7f01005d;
    public static final int footerLineHeight = 0x7f01005e;
    public static final int footerIndicatorStyle = 0x7f01005f;
    public static final int footerIndicatorHeight = 0x7f010060;
    public static final int footerIndicatorUnderlinePadding = 0x7f010061;
    public static final int footerPadding = 0x7f010062;
    /**
     * linePosition at 0x0063 is the last entry before the documented selectedBold and
     * titlePadding.
     */
    public static final int linePosition = 0x7f010063;
    /**
     * selected bold text
     */
    public static final int selectedBold = 0x7f010064;
    /**
     * title padding
     */
    public static final int titlePadding = 0x7f010065;
    /**
     * topPadding, fades and the two documented fade attributes close the table at 0x0066 to
     * 0x0069, so the next free entry would be 0x006a.
     */
    public static final int topPadding = 0x7f010066;
    public static final int fades = 0x7f010067;
    /**
     * fade delay
     */
    public static final int fadeDelay = 0x7f010068;
    /**
     * fade length
     */
    public static final int fadeLength = 0x7f010069;
}
