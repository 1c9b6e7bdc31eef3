package com.evravik.zhairbus;

/**
 * String resource IDs use type byte 0x09. The fields are in plain character order, so upper-case
 * names such as AliPay_Cancel and Fri come before about_net. Entry numbers do not follow that
 * order.
 */
public final class R$string {
    /**
     * 2131296360 = 0x7F090068, which is entry 104. The lowest string ID here is mm_app_ok at
     * 0x7F090000, and the highest is baidu_search_result_hint at entry 171 (0x7F0900AB).
     */
    public static final int AliPay_Cancel = 2131296360;
    public static final int AliPay_Ensure = 2131296359;
    public static final int AliPay_bodyHint = 2131296352;
    public static final int AliPay_charsetHint = 2131296355;
    public static final int AliPay_check_sign_failed = 2131296361;
    public static final int AliPay_confirm_install = 2131296358;
    public static final int AliPay_confirm_install_hint = 2131296357;
    public static final int AliPay_notify_urlHint = 2131296354;
    public static final int AliPay_out_trade_noHint = 2131296350;
    public static final int AliPay_partnerHint = 2131296348;
    public static final int AliPay_remote_call_failed = 2131296347;
    public static final int AliPay_sellerHint = 2131296349;
    public static final int AliPay_signTypeHint = 2131296356;
    public static final int AliPay_subjectHint = 2131296351;
    public static final int AliPay_total_feeHint = 2131296353;
    /**
     * Fri to Wed and friday to wendesday are distinct resources. For example, Mon is entry 106
     * (2131296362) while monday is entry 66 (2131296322), and each resolves to its own text.
     */
    public static final int Fri = 2131296366;
    public static final int Mon = 2131296362;
    public static final int Sat = 2131296367;
    public static final int Sun = 2131296368;
    public static final int Thu = 2131296365;
    public static final int Tue = 2131296363;
    public static final int Wed = 2131296364;
    public static final int about_net = 2131296334;
    public static final int about_phone = 2131296333;
    public static final int about_title = 2131296332;
    public static final int account_airport_traffic = 2131296403;
    public static final int account_car_order = 2131296340;
    public static final int account_edit_info = 2131296338;
    public static final int account_integration = 2131296336;
    public static final int account_login = 2131296398;
    public static final int account_my_msg = 2131296337;
    public static final int account_my_order = 2131296339;
    public static final int account_not_get_on = 2131296399;
    public static final int account_pay = 2131296401;
    public static final int account_set = 2131296402;
    public static final int account_taxi_order = 2131296404;
    public static final int account_taxi_order_list = 2131296405;
    public static final int account_title = 2131296335;
    public static final int account_wait_pay = 2131296400;
    public static final int airport_express_detail_departure_label = 2131296413;
    public static final int airport_express_detail_end_station = 2131296408;
    public static final int airport_express_detail_label1 = 2131296414;
    public static final int airport_express_detail_label2 = 2131296415;
    public static final int airport_express_detail_label3 = 2131296416;
    public static final int airport_express_detail_line = 2131296409;
    public static final int airport_express_detail_phone_label = 2131296412;
    public static final int airport_express_detail_price = 2131296410;
    public static final int airport_express_detail_run_time = 2131296411;
    public static final int airport_express_detail_start_station = 2131296407;
    public static final int airport_express_detail_title = 2131296406;
    public static final int airport_list_hot_label = 2131296418;
    public static final int airport_list_title = 2131296417;
    public static final int airport_taxi_title = 2131296419;
    public static final int app_name = 2131296370;
    public static final int app_url = 2131296371;
    /**
     * This is the ID of a string resource, not a version number. The version text has to be read
     * through Resources.
     */
    public static final int app_version = 2131296328;
    public static final int apply_refund_order_ticket = 2131296421;
    public static final int apply_refund_refund_btn = 2131296422;
    public static final int apply_refund_title = 2131296420;
    public static final int attention_us_qq_group = 2131296426;
    public static final int attention_us_title = 2131296423;
    public static final int attention_us_weixin = 2131296424;
    public static final int attention_us_weixin_copy = 2131296425;
    public static final int baidu_search_result_hint = 2131296427;
    public static final int city_name = 2131296372;
    public static final int com_facebook_loading = 2131296320;
    /**
     * end_city_id and start_city_id are resource IDs, not city identifiers. The identifier is the
     * string stored under each one, which must be fetched at runtime before it is used.
     */
    public static final int end_city_id = 2131296374;
    public static final int feedback_commit = 2131296345;
    public static final int feedback_text1 = 2131296342;
    public static final int feedback_text2 = 2131296343;
    public static final int feedback_text3 = 2131296344;
    public static final int feedback_title = 2131296341;
    public static final int friday = 2131296326;
    public static final int interface_verson = 2131296392;
    /**
     * This int is the handle of a string, not a flag. Any true or false meaning comes from the
     * text read through Resources, not from the value 2131296388.
     */
    public static final int is_debug_enabled = 2131296388;
    public static final int jpush_alias = 2131296378;
    public static final int jpush_tag = 2131296377;
    public static final int mini_sns_url = 2131296386;
    public static final int mm_app_cancel = 2131296257;
    public static final int mm_app_ok = 2131296256;
    public static final int monday = 2131296322;
    public static final int msc_app_id = 2131296383;
    public static final int msc_preference_default_iat_engine = 2131296384;
    public static final int msc_preference_default_iat_rate = 2131296385;
    public static final int my_app_id = 2131296389;
    public static final int my_app_mac_key = 2131296391;
    public static final int my_app_secret_key = 2131296390;
    public static final int no_data = 2131296396;
    public static final int no_data2 = 2131296397;
    public static final int pull_to_refresh_pull_label = 2131296261;
    public static final int pull_to_refresh_refreshing_label = 2131296263;
    public static final int pull_to_refresh_release_label = 2131296262;
    public static final int pull_to_refresh_tap_label = 2131296264;
    public static final int pull_to_refresh_update = 2131296369;
    public static final int qq = 2131296382;
    public static final int recommend_autotraffic_url = 2131296375;
    public static final int recommend_wownew_one = 2131296329;
    public static final int recommend_wownew_two = 2131296330;
    public static final int recommend_wownew_url = 2131296331;
    public static final int rmb_url = 2131296387;
    public static final int saturday = 2131296327;
    /**
     * select_service_site, service_site and test_service_site are three separate strings (entries
     * 139, 137 and 138). Reading one instead of another picks up different text without raising an
     * error.
     */
    public static final int select_service_site = 2131296395;
    public static final int service_site = 2131296393;
    public static final int sina_weibo_name = 2131296379;
    public static final int start_city_id = 2131296373;
    public static final int sunday = 2131296321;
    public static final int test_service_site = 2131296394;
    public static final int thursday = 2131296325;
    public static final int tuesday = 2131296323;
    public static final int umeng_example_home_btn_plus = 2131296313;
    public static final int umeng_socialize_back = 2131296268;
    public static final int umeng_socialize_cancel_btn_str = 2131296316;
    public static final int umeng_socialize_comment = 2131296266;
    public static final int umeng_socialize_comment_detail = 2131296267;
    public static final int umeng_socialize_content_hint = 2131296315;
    public static final int umeng_socialize_friends = 2131296270;
    public static final int umeng_socialize_img_des = 2131296318;
    public static final int umeng_socialize_laiwang_default_content = 2131296260;
    public static final int umeng_socialize_login = 2131296281;
    public static final int umeng_socialize_login_qq = 2131296280;
    public static final int umeng_socialize_msg_hor = 2131296276;
    public static final int umeng_socialize_msg_min = 2131296275;
    public static final int umeng_socialize_msg_sec = 2131296274;
    public static final int umeng_socialize_near_At = 2131296269;
    public static final int umeng_socialize_network_break_alert = 2131296265;
    public static final int umeng_socialize_send = 2131296271;
    public static final int umeng_socialize_send_btn_str = 2131296317;
    public static final int umeng_socialize_share = 2131296319;
    public static final int umeng_socialize_share_content = 2131296279;
    public static final int umeng_socialize_text_add_custom_platform = 2131296312;
    public static final int umeng_socialize_text_authorize = 2131296283;
    public static final int umeng_socialize_text_choose_account = 2131296282;
    public static final int umeng_socialize_text_comment_hint = 2131296287;
    public static final int umeng_socialize_text_douban_key = 2131296309;
    public static final int umeng_socialize_text_friend_list = 2131296288;
    public static final int umeng_socialize_text_laiwang_dynamic_key = 2131296259;
    public static final int umeng_socialize_text_laiwang_key = 2131296258;
    public static final int umeng_socialize_text_loading_message = 2131296303;
    public static final int umeng_socialize_text_login_fail = 2131296286;
    public static final int umeng_socialize_text_qq_key = 2131296306;
    public static final int umeng_socialize_text_qq_zone_key = 2131296307;
    public static final int umeng_socialize_text_renren_key = 2131296308;
    public static final int umeng_socialize_text_sina_key = 2131296305;
    public static final int umeng_socialize_text_tencent_key = 2131296304;
    public static final int umeng_socialize_text_tencent_no_connection = 2131296290;
    public static final int umeng_socialize_text_tencent_no_install = 2131296293;
    public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131296291;
    public static final int umeng_socialize_text_tencent_version_no_match = 2131296292;
    public static final int umeng_socialize_text_ucenter = 2131296285;
    public static final int umeng_socialize_text_unauthorize = 2131296284;
    public static final int umeng_socialize_text_visitor = 2131296289;
    public static final int umeng_socialize_text_waitting = 2131296294;
    public static final int umeng_socialize_text_waitting_message = 2131296302;
    public static final int umeng_socialize_text_waitting_qq = 2131296299;
    public static final int umeng_socialize_text_waitting_qzone = 2131296300;
    public static final int umeng_socialize_text_waitting_redirect = 2131296301;
    public static final int umeng_socialize_text_waitting_share = 2131296314;
    public static final int umeng_socialize_text_waitting_weixin = 2131296295;
    public static final int umeng_socialize_text_waitting_weixin_circle = 2131296296;
    public static final int umeng_socialize_text_waitting_yixin = 2131296297;
    public static final int umeng_socialize_text_waitting_yixin_circle = 2131296298;
    public static final int umeng_socialize_text_weixin_circle_key = 2131296311;
    public static final int umeng_socialize_text_weixin_key = 2131296310;
    public static final int umeng_socialize_tip_blacklist = 2131296272;
    public static final int umeng_socialize_tip_loginfailed = 2131296273;
    public static final int umeng_socialize_ucenter_login_title_guide = 2131296277;
    public static final int umeng_socialize_ucenter_login_title_platform = 2131296278;
    public static final int user_agreement = 2131296346;
    public static final int weixin_app_id = 2131296381;
    public static final int weixin_name = 2131296380;
    public static final int wendesday = 2131296324;
    public static final int yunmei = 2131296376;
}
