package com.evravik.zhairbus;

/**
 * Color resource IDs use type byte 0x07. The fields are sorted by name, but their entry indexes
 * are not, so an ID cannot be worked out from its position in this list.
 */
public final class R$color {
    /**
     * 2131165223 = 0x7F070027, which is entry 39. mm_white further down is entry 0 (0x7F070000 =
     * 2131165184), and activity_background is entry 42.
     */
    public static final int Text = 2131165223;
    public static final int ToDayText = 2131165222;
    public static final int activity_background = 2131165226;
    public static final int black = 2131165206;
    public static final int blue = 2131165210;
    public static final int calendar_background = 2131165213;
    public static final int calendar_title = 2131165214;
    public static final int calendar_zhe_day = 2131165221;
    public static final int divider = 2131165201;
    public static final int event_center = 2131165219;
    public static final int gray = 2131165207;
    public static final int gray1 = 2131165208;
    public static final int line = 2131165212;
    public static final int mm_black = 2131165185;
    public static final int mm_btn_text = 2131165227;
    public static final int mm_style_one_btn_text = 2131165228;
    public static final int mm_style_two_btn_text = 2131165229;
    public static final int mm_transparent = 2131165186;
    public static final int mm_white = 2131165184;
    public static final int noMonth = 2131165224;
    public static final int phone_color = 2131165200;
    public static final int selection = 2131165220;
    public static final int solid_blue = 2131165203;
    public static final int solid_green = 2131165204;
    public static final int solid_red = 2131165202;
    public static final int solid_yellow = 2131165205;
    public static final int textColor = 2131165225;
    public static final int text_6 = 2131165217;
    public static final int text_7 = 2131165218;
    public static final int title_text_6 = 2131165215;
    public static final int title_text_7 = 2131165216;
    public static final int transparent = 2131165211;
    public static final int umeng_socialize_color_group = 2131165188;
    public static final int umeng_socialize_comments_bg = 2131165187;
    public static final int umeng_socialize_divider = 2131165191;
    public static final int umeng_socialize_edit_bg = 2131165198;
    public static final int umeng_socialize_grid_divider_line = 2131165199;
    public static final int umeng_socialize_list_item_bgcolor = 2131165190;
    public static final int umeng_socialize_list_item_textcolor = 2131165189;
    public static final int umeng_socialize_text_friends_list = 2131165194;
    public static final int umeng_socialize_text_share_content = 2131165195;
    public static final int umeng_socialize_text_time = 2131165192;
    public static final int umeng_socialize_text_title = 2131165193;
    public static final int umeng_socialize_text_ucenter = 2131165197;
    public static final int umeng_socialize_ucenter_bg = 2131165196;
    public static final int white = 2131165209;
}
