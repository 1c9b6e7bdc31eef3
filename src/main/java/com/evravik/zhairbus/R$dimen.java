package com.evravik.zhairbus;

/**
 * Dimension IDs use type byte 0x08. mm_LargeTextSize is 0x7F080000 = 2131230720, and fontsize is
 * entry 5 (0x7F080005).
 */
public final class R$dimen {
    public static final int alphabet_size = 2131230722;
    public static final int fontsize = 2131230725;
    public static final int mm_LargeTextSize = 2131230720;
    public static final int mm_TitleTextSize = 2131230721;
    public static final int umeng_socialize_pad_window_height = 2131230723;
    public static final int umeng_socialize_pad_window_width = 2131230724;
}
