package com.evravik.zhairbus;

/**
 * Layout resource IDs use type byte 0x03, so every value in this class lies between 0x7F030000 and
 * 0x7F03009A. Each value only identifies a layout to inflate. It is assigned by the resource build
 * and can move when layouts are added or removed, so it must not be stored or compared across
 * builds.
 */
public final class R$layout {
    /**
     * 2130903040 = 0x7F000000 + 0x030000, which is entry 0. Here, unlike the color and string IDs,
     * entries run consecutively in field order. So the entry of any layout is its value minus
     * 2130903040; the last one, wifi_pwd_dialog, is 154 = 0x9A.
     */
    public static final int act_about = 2130903040;
    public static final int act_account = 2130903041;
    public static final int act_airport_express_detail = 2130903042;
    public static final int act_airport_list = 2130903043;
    public static final int act_airport_list_item = 2130903044;
    public static final int act_airport_taxi = 2130903045;
    public static final int act_ali_show_web_view = 2130903046;
    public static final int act_apply_refund = 2130903047;
    public static final int act_apply_refund_item = 2130903048;
    public static final int act_armap = 2130903049;
    public static final int act_attention_us = 2130903050;
    public static final int act_baidu_search_result = 2130903051;
    public static final int act_call_taxi = 2130903052;
    public static final int act_call_taxi_search_place = 2130903053;
    public static final int act_call_taxi_search_place_list_item = 2130903054;
    public static final int act_car_station_list = 2130903055;
    public static final int act_car_station_list_item = 2130903056;
    public static final int act_city_express_list = 2130903057;
    public static final int act_city_express_list_item = 2130903058;
    public static final int act_city_terminal_building_list = 2130903059;
    public static final int act_city_terminal_building_list_item = 2130903060;
    public static final int act_feedback = 2130903061;
    public static final int act_find = 2130903062;
    public static final int act_find_password = 2130903063;
    public static final int act_find_play_vedio = 2130903064;
    public static final int act_find_wifi_list_item = 2130903065;
    public static final int act_guide = 2130903066;
    public static final int act_help = 2130903067;
    public static final int act_help_item = 2130903068;
    public static final int act_intercity_express_list = 2130903069;
    public static final int act_intercity_express_list_item = 2130903070;
    public static final int act_light_rail = 2130903071;
    public static final int act_login = 2130903072;
    public static final int act_main = 2130903073;
    public static final int act_more = 2130903074;
    public static final int act_more_advert = 2130903075;
    public static final int act_my_detail_message = 2130903076;
    public static final int act_my_message = 2130903077;
    public static final int act_my_message_item = 2130903078;
    public static final int act_my_no_use_ticket_detail = 2130903079;
    public static final int act_my_no_use_ticket_list = 2130903080;
    public static final int act_my_no_use_ticket_list_item = 2130903081;
    public static final int act_myinfo = 2130903082;
    public static final int act_notice_detail = 2130903083;
    public static final int act_notice_list = 2130903084;
    public static final int act_notice_list_item = 2130903085;
    public static final int act_offline_map = 2130903086;
    public static final int act_offline_map_list_item = 2130903087;
    public static final int act_order_detail_ticketnos_list_item = 2130903088;
    public static final int act_order_list = 2130903089;
    public static final int act_order_list_item = 2130903090;
    public static final int act_order_list_item_orderlist = 2130903091;
    public static final int act_orderdetail = 2130903092;
    public static final int act_pay = 2130903093;
    public static final int act_pay_create_order = 2130903094;
    public static final int act_pay_fail = 2130903095;
    public static final int act_pay_order_card = 2130903096;
    public static final int act_pay_order_card_item = 2130903097;
    public static final int act_pay_success = 2130903098;
    public static final int act_play_vedio = 2130903099;
    public static final int act_quality_app = 2130903100;
    public static final int act_register = 2130903101;
    public static final int act_reset_password = 2130903102;
    public static final int act_search = 2130903103;
    public static final int act_search_history_item = 2130903104;
    public static final int act_search_result = 2130903105;
    public static final int act_search_result_item_queryresult = 2130903106;
    /**
     * The trailing digit is part of the resource name; a name without it refers to no ID in this
     * class.
     */
    public static final int act_station_mapview1 = 2130903107;
    public static final int act_switch_city = 2130903108;
    public static final int act_switch_city_item = 2130903109;
    public static final int act_switch_line = 2130903110;
    public static final int act_switch_line_item = 2130903111;
    public static final int act_switch_sta_item = 2130903112;
    public static final int act_switch_station = 2130903113;
    public static final int act_switch_station_item = 2130903114;
    public static final int act_taxi_order_detail = 2130903115;
    public static final int act_taxi_order_detail_success = 2130903116;
    public static final int act_taxi_order_detail_wait = 2130903117;
    public static final int act_taxi_order_list = 2130903118;
    public static final int act_taxi_order_list_item = 2130903119;
    public static final int act_ticketdetail = 2130903120;
    public static final int act_useragreement = 2130903121;
    public static final int act_welcome = 2130903122;
    public static final int baidu_advert = 2130903123;
    public static final int bus_footer = 2130903124;
    public static final int bus_result_header = 2130903125;
    public static final int common_header = 2130903126;
    public static final int dc_dialog = 2130903127;
    public static final int dialog_filter = 2130903128;
    public static final int dialog_list_item = 2130903129;
    public static final int fg_date_time_picker = 2130903130;
    public static final int guide_fragment_layout = 2130903131;
    public static final int history_list_item = 2130903132;
    public static final int history_view = 2130903133;
    public static final int huz_alert_dialog = 2130903134;
    public static final int huz_select_dialog = 2130903135;
    public static final int huz_select_dialog_item = 2130903136;
    public static final int huz_select_dialog_multichoice = 2130903137;
    public static final int huz_select_dialog_singlechoice = 2130903138;
    public static final int jpush_customer_notitfication = 2130903139;
    public static final int menu_airport_traffic = 2130903140;
    public static final int mm_alert_dialog_menu_layout = 2130903141;
    public static final int mm_alert_dialog_menu_list_layout = 2130903142;
    public static final int mm_alert_dialog_menu_list_layout_cancel = 2130903143;
    public static final int mm_alert_dialog_menu_list_layout_special = 2130903144;
    public static final int mm_alert_dialog_menu_list_layout_title = 2130903145;
    public static final int popup_select_station = 2130903146;
    public static final int pulldown_footer = 2130903147;
    public static final int pulldown_header = 2130903148;
    public static final int sel_place_list_item = 2130903149;
    public static final int shake_umeng_socialize_scrshot_snapshot = 2130903150;
    public static final int shake_umeng_socialize_share_dlg = 2130903151;
    public static final int show_web_view = 2130903152;
    public static final int show_web_view_toolbar = 2130903153;
    public static final int sta_popview = 2130903154;
    public static final int switch_city_letter = 2130903155;
    /**
     * switch_city_letter_selected (entry 116) and switchcity_letter_selected (entry 117) are
     * separate resources with separate IDs. Passing one where the other is expected inflates a
     * different file without any error.
     */
    public static final int switch_city_letter_selected = 2130903156;
    public static final int switchcity_letter_selected = 2130903157;
    public static final int umeng_bak_at_list = 2130903158;
    public static final int umeng_bak_at_list_item = 2130903159;
    public static final int umeng_bak_platform_item_simple = 2130903160;
    public static final int umeng_bak_platform_selector_dialog = 2130903161;
    public static final int umeng_socialize_actionbar = 2130903162;
    public static final int umeng_socialize_at_item = 2130903163;
    public static final int umeng_socialize_at_overlay = 2130903164;
    public static final int umeng_socialize_at_view = 2130903165;
    public static final int umeng_socialize_base_alert_dialog = 2130903166;
    public static final int umeng_socialize_base_alert_dialog_button = 2130903167;
    public static final int umeng_socialize_bind_select_dialog = 2130903168;
    public static final int umeng_socialize_comment_content = 2130903169;
    public static final int umeng_socialize_comment_detail = 2130903170;
    public static final int umeng_socialize_comment_detail_nomap = 2130903171;
    public static final int umeng_socialize_comment_item = 2130903172;
    public static final int umeng_socialize_comment_more = 2130903173;
    public static final int umeng_socialize_comment_view = 2130903174;
    public static final int umeng_socialize_composer_header = 2130903175;
    public static final int umeng_socialize_facebook_login_activity_layout = 2130903176;
    public static final int umeng_socialize_failed_load_page = 2130903177;
    public static final int umeng_socialize_full_alert_dialog = 2130903178;
    public static final int umeng_socialize_full_alert_dialog_item = 2130903179;
    public static final int umeng_socialize_full_curtain = 2130903180;
    public static final int umeng_socialize_oauth_dialog = 2130903181;
    public static final int umeng_socialize_post_comment = 2130903182;
    public static final int umeng_socialize_post_comment_platform = 2130903183;
    public static final int umeng_socialize_post_share = 2130903184;
    public static final int umeng_socialize_pull_to_refresh_header = 2130903185;
    public static final int umeng_socialize_shareboard_item = 2130903186;
    public static final int umeng_socialize_simple_spinner_item = 2130903187;
    public static final int umeng_socialize_titile_bar = 2130903188;
    public static final int umeng_socialize_titile_bar_comment = 2130903189;
    public static final int umeng_socialize_ucenter = 2130903190;
    public static final int umeng_socialize_ucenter_platform_item = 2130903191;
    public static final int umeng_test_ucenter = 2130903192;
    public static final int version_down_notification = 2130903193;
    public static final int wifi_pwd_dialog = 2130903194;
}
