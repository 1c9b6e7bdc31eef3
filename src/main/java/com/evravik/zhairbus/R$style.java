package com.evravik.zhairbus;

/**
 * Style resource identifiers for this package. Code refers to a style by these names. Each value
 * must match the entry in the packaged resource table, so the numbers are kept as they are and are
 * not edited by hand.
 */
public final class R$style {
    /**
     * Values are unique within this class. Adding or renaming a style changes these constants and
     * the resource table together.
     */
    public static final int DCDialogStyle = 2131099683;
    public static final int DCDialogStyleTwo = 2131099684;
    public static final int DialogWindowTitle = 2131099681;
    public static final int Dialog_Fullscreen = 2131099658;
    public static final int FGDateTimePickerDialog = 2131099648;
    public static final int MMButton = 2131099649;
    public static final int MMDataSheetAnimation = 2131099652;
    public static final int MMLineActionButton = 2131099651;
    public static final int MMLineButton = 2131099650;
    public static final int MMTheme_DataSheet = 2131099653;
    public static final int MyCheckBox = 2131099675;
    public static final int MyDialog = 2131099674;
    public static final int MyTheme_NoTitleBar_CustomBackground = 2131099673;
    public static final int My_Theme_Dialog_Alert = 2131099680;
    public static final int Notitle_Fullscreen = 2131099659;
    public static final int StationAnimation = 2131099677;
    public static final int Theme_UMDefault = 2131099669;
    public static final int Theme_UMDialog = 2131099668;
    public static final int activityAnim = 2131099679;
    public static final int activitySwitch = 2131099678;
    public static final int dialog = 2131099676;
    public static final int lan_DialogWindowAnim = 2131099655;
    public static final int notitleDialog = 2131099657;
    public static final int scrshot_dlg_style = 2131099654;
    public static final int snapshotDialogWindowAnim = 2131099656;
    public static final int umeng_socialize_action_bar_item_im = 2131099661;
    public static final int umeng_socialize_action_bar_item_tv = 2131099662;
    public static final int umeng_socialize_action_bar_itemlayout = 2131099660;
    public static final int umeng_socialize_dialog_anim_fade = 2131099666;
    public static final int umeng_socialize_dialog_animations = 2131099665;
    public static final int umeng_socialize_divider = 2131099670;
    public static final int umeng_socialize_edit_padding = 2131099672;
    public static final int umeng_socialize_list_item = 2131099671;
    public static final int umeng_socialize_popup_dialog = 2131099664;
    public static final int umeng_socialize_popup_dialog_anim = 2131099663;
    public static final int umeng_socialize_shareboard_animation = 2131099667;
    public static final int widget_listview = 2131099682;
}
