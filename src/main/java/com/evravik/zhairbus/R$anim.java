package com.evravik.zhairbus;

/**
 * These IDs are static final int constants, so the compiler copies the value into every class that
 * reads one. A changed value only reaches those classes once they are recompiled as well.
 */
public final class R$anim {
    /**
     * IDs use the Android form 0xPPTTEEEE (package byte, type byte, entry index). For example,
     * 2130968576 = 0x7F040000 is package 0x7F, type 0x04 and entry 0. Each later field adds 1,
     * ending at entry 21.
     */
    public static final int btn_click_alpha_anim = 2130968576;
    public static final int btn_click_scale_anim = 2130968577;
    public static final int mm_push_up_in = 2130968578;
    public static final int shake_umeng_socialize_cycle_5 = 2130968579;
    public static final int shake_umeng_socialize_dlg_alpha = 2130968580;
    public static final int shake_umeng_socialize_dlg_scale = 2130968581;
    public static final int shake_umeng_socialize_edit_anim = 2130968582;
    public static final int shake_umeng_socialize_imageview_rotate = 2130968583;
    public static final int shake_umeng_socialize_scrshot_dlg = 2130968584;
    public static final int show_notice = 2130968585;
    public static final int slide_left_in = 2130968586;
    public static final int slide_left_out = 2130968587;
    public static final int slide_right_in = 2130968588;
    public static final int slide_right_out = 2130968589;
    public static final int station_enter = 2130968590;
    public static final int station_exit = 2130968591;
    public static final int umeng_socialize_fade_in = 2130968592;
    public static final int umeng_socialize_fade_out = 2130968593;
    public static final int umeng_socialize_shareboard_animation_in = 2130968594;
    public static final int umeng_socialize_shareboard_animation_out = 2130968595;
    public static final int umeng_socialize_slide_in_from_bottom = 2130968596;
    public static final int umeng_socialize_slide_out_from_bottom = 2130968597;
}
