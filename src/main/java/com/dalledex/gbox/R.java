package com.dalledex.gbox;

/** @noinspection all*/
public final class R {

    public static final class xml {
        public static final int biguo_filepath = 0x7f0a0000;

        public static final int box_filepath = 0x7f0a0001;

        public static final int file_paths = 0x7f0a0002;

        public static final int gdt_file_path = 0x7f0a0003;
    }

    public static final class style {

        public static final int EditTextStyle = 0x7f090000;

        public static final int Theme_Dialog_TTDownload = 0x7f090001;

        public static final int Theme_Dialog_TTDownloadOld = 0x7f090002;

        public static final int appdownloader_style_detail_download_progress_bar = 0x7f090003;

        public static final int appdownloader_style_notification_text = 0x7f090004;

        public static final int appdownloader_style_notification_title = 0x7f090005;

        public static final int appdownloader_style_progress_bar = 0x7f090006;

        public static final int appdownloader_style_progress_bar_new = 0x7f090007;

        public static final int bg_popwin_bulletin_anim_style = 0x7f090008;

        public static final int bg_popwin_toptips_anim_style = 0x7f090009;

        public static final int tt_Widget_ProgressBar_Horizontal = 0x7f09000a;

        public static final int tt_back_view = 0x7f09000b;

        public static final int tt_custom_dialog = 0x7f09000c;

        public static final int tt_dislikeDialog = 0x7f09000d;

        public static final int tt_dislikeDialogAnimation = 0x7f09000e;

        public static final int tt_dislikeDialog_new = 0x7f09000f;

        public static final int tt_ss_popup_toast_anim = 0x7f090010;

        public static final int tt_wg_insert_dialog = 0x7f090011;

        public static final int tt_widget_gifView = 0x7f090012;

        public static final int ttdownloader_translucent_dialog = 0x7f090013;
    }

    public static final class string {

        public static final int app_name = 0x7f080000;

        public static final int appdownloader_button_cancel_download = 0x7f080001;

        public static final int appdownloader_button_queue_for_wifi = 0x7f080002;

        public static final int appdownloader_button_start_now = 0x7f080003;

        public static final int appdownloader_download_percent = 0x7f080004;

        public static final int appdownloader_download_remaining = 0x7f080005;

        public static final int appdownloader_download_unknown_title = 0x7f080006;

        public static final int appdownloader_duration_hours = 0x7f080007;

        public static final int appdownloader_duration_minutes = 0x7f080008;

        public static final int appdownloader_duration_seconds = 0x7f080009;

        public static final int appdownloader_jump_unknown_source = 0x7f08000a;

        public static final int appdownloader_label_cancel = 0x7f08000b;

        public static final int appdownloader_label_ok = 0x7f08000c;

        public static final int appdownloader_notification_download = 0x7f08000d;

        public static final int appdownloader_notification_download_complete_open = 0x7f08000e;

        public static final int appdownloader_notification_download_complete_with_install = 0x7f08000f;

        public static final int appdownloader_notification_download_complete_without_install = 0x7f080010;

        public static final int appdownloader_notification_download_delete = 0x7f080011;

        public static final int appdownloader_notification_download_failed = 0x7f080012;

        public static final int appdownloader_notification_download_install = 0x7f080013;

        public static final int appdownloader_notification_download_open = 0x7f080014;

        public static final int appdownloader_notification_download_pause = 0x7f080015;

        public static final int appdownloader_notification_download_restart = 0x7f080016;

        public static final int appdownloader_notification_download_resume = 0x7f080017;

        public static final int appdownloader_notification_download_space_failed = 0x7f080018;

        public static final int appdownloader_notification_download_waiting_net = 0x7f080019;

        public static final int appdownloader_notification_download_waiting_wifi = 0x7f08001a;

        public static final int appdownloader_notification_downloading = 0x7f08001b;

        public static final int appdownloader_notification_install_finished_open = 0x7f08001c;

        public static final int appdownloader_notification_need_wifi_for_size = 0x7f08001d;

        public static final int appdownloader_notification_paused_in_background = 0x7f08001e;

        public static final int appdownloader_notification_pausing = 0x7f08001f;

        public static final int appdownloader_notification_prepare = 0x7f080020;

        public static final int appdownloader_notification_request_btn_no = 0x7f080021;

        public static final int appdownloader_notification_request_btn_yes = 0x7f080022;

        public static final int appdownloader_notification_request_message = 0x7f080023;

        public static final int appdownloader_notification_request_title = 0x7f080024;

        public static final int appdownloader_notification_waiting_download_complete_handler = 0x7f080025;

        public static final int appdownloader_tip = 0x7f080026;

        public static final int appdownloader_wifi_recommended_body = 0x7f080027;

        public static final int appdownloader_wifi_recommended_title = 0x7f080028;

        public static final int appdownloader_wifi_required_body = 0x7f080029;

        public static final int appdownloader_wifi_required_title = 0x7f08002a;

        public static final int tt_00_00 = 0x7f08002b;

        public static final int tt_ad = 0x7f08002c;

        public static final int tt_ad_logo_txt = 0x7f08002d;

        public static final int tt_app_name = 0x7f08002e;

        public static final int tt_auto_play_cancel_text = 0x7f08002f;

        public static final int tt_cancel = 0x7f080030;

        public static final int tt_comment_num = 0x7f080031;

        public static final int tt_comment_num_backup = 0x7f080032;

        public static final int tt_comment_score = 0x7f080033;

        public static final int tt_confirm_download = 0x7f080034;

        public static final int tt_confirm_download_have_app_name = 0x7f080035;

        public static final int tt_dislike_header_tv_back = 0x7f080036;

        public static final int tt_dislike_header_tv_title = 0x7f080037;

        public static final int tt_full_screen_skip_tx = 0x7f080038;

        public static final int tt_label_cancel = 0x7f080039;

        public static final int tt_label_ok = 0x7f08003a;

        public static final int tt_no_network = 0x7f08003b;

        public static final int tt_permission_denied = 0x7f08003c;

        public static final int tt_playable_btn_play = 0x7f08003d;

        public static final int tt_request_permission_descript_external_storage = 0x7f08003e;

        public static final int tt_request_permission_descript_location = 0x7f08003f;

        public static final int tt_request_permission_descript_read_phone_state = 0x7f080040;

        public static final int tt_reward_feedback = 0x7f080041;

        public static final int tt_reward_screen_skip_tx = 0x7f080042;

        public static final int tt_splash_skip_tv_text = 0x7f080043;

        public static final int tt_tip = 0x7f080044;

        public static final int tt_unlike = 0x7f080045;

        public static final int tt_video_bytesize = 0x7f080046;

        public static final int tt_video_bytesize_M = 0x7f080047;

        public static final int tt_video_bytesize_MB = 0x7f080048;

        public static final int tt_video_continue_play = 0x7f080049;

        public static final int tt_video_dial_phone = 0x7f08004a;

        public static final int tt_video_download_apk = 0x7f08004b;

        public static final int tt_video_mobile_go_detail = 0x7f08004c;

        public static final int tt_video_retry_des_txt = 0x7f08004d;

        public static final int tt_video_without_wifi_tips = 0x7f08004e;

        public static final int tt_web_title_default = 0x7f08004f;

        public static final int tt_will_play = 0x7f080050;
    }

    public static final class layout {

        public static final int activity_box_main = 0x7f070000;

        public static final int activity_debug = 0x7f070001;

        public static final int appdownloader_notification_layout = 0x7f070002;

        public static final int biguo_account_view = 0x7f070003;

        public static final int biguo_exit_normal_view = 0x7f070004;

        public static final int biguo_exit_view_l = 0x7f070005;

        public static final int biguo_exit_view_p = 0x7f070006;

        public static final int biguo_float_item = 0x7f070007;

        public static final int biguo_loading_view = 0x7f070008;

        public static final int biguo_login_agreement_view = 0x7f070009;

        public static final int biguo_login_forgetpwd_view = 0x7f07000a;

        public static final int biguo_login_history_item = 0x7f07000b;

        public static final int biguo_login_history_popwin = 0x7f07000c;

        public static final int biguo_login_phone_view = 0x7f07000d;

        public static final int biguo_login_quick_view = 0x7f07000e;

        public static final int biguo_login_user_view = 0x7f07000f;

        public static final int biguo_message_view = 0x7f070010;

        public static final int biguo_pay_card_item_view = 0x7f070011;

        public static final int biguo_pay_card_list_view = 0x7f070012;

        public static final int biguo_pay_view = 0x7f070013;

        public static final int biguo_pay_view_backup = 0x7f070014;

        public static final int biguo_real_name_view = 0x7f070015;

        public static final int biguo_recommend_view = 0x7f070016;

        public static final int biguo_splash_view = 0x7f070017;

        public static final int biguo_strong_update_view = 0x7f070018;

        public static final int biguo_tips_bulletin_view = 0x7f070019;

        public static final int biguo_tips_top_view = 0x7f07001a;

        public static final int biguo_usercenter_item = 0x7f07001b;

        public static final int biguo_usercenter_view_l = 0x7f07001c;

        public static final int biguo_usercenter_view_p = 0x7f07001d;

        public static final int biguo_zfb_pay_view = 0x7f07001e;

        public static final int tt_activity_full_video = 0x7f07001f;

        public static final int tt_activity_full_video_new_bar_3_style = 0x7f070020;

        public static final int tt_activity_full_video_newstyle = 0x7f070021;

        public static final int tt_activity_reward_and_full_video_bar = 0x7f070022;

        public static final int tt_activity_reward_and_full_video_new_bar = 0x7f070023;

        public static final int tt_activity_reward_video_newstyle = 0x7f070024;

        public static final int tt_activity_rewardvideo = 0x7f070025;

        public static final int tt_activity_rewardvideo_new_bar_3_style = 0x7f070026;

        public static final int tt_activity_ttlandingpage = 0x7f070027;

        public static final int tt_activity_ttlandingpage_playable = 0x7f070028;

        public static final int tt_activity_videolandingpage = 0x7f070029;

        public static final int tt_backup_ad = 0x7f07002a;

        public static final int tt_backup_ad1 = 0x7f07002b;

        public static final int tt_backup_ad2 = 0x7f07002c;

        public static final int tt_backup_banner_layout1 = 0x7f07002d;

        public static final int tt_backup_banner_layout2 = 0x7f07002e;

        public static final int tt_backup_banner_layout3 = 0x7f07002f;

        public static final int tt_backup_draw = 0x7f070030;

        public static final int tt_backup_feed_horizontal = 0x7f070031;

        public static final int tt_backup_feed_img_group = 0x7f070032;

        public static final int tt_backup_feed_img_small = 0x7f070033;

        public static final int tt_backup_feed_vertical = 0x7f070034;

        public static final int tt_backup_feed_video = 0x7f070035;

        public static final int tt_backup_full_reward = 0x7f070036;

        public static final int tt_backup_insert_layout1 = 0x7f070037;

        public static final int tt_backup_insert_layout2 = 0x7f070038;

        public static final int tt_backup_insert_layout3 = 0x7f070039;

        public static final int tt_browser_download_layout = 0x7f07003a;

        public static final int tt_browser_titlebar = 0x7f07003b;

        public static final int tt_browser_titlebar_for_dark = 0x7f07003c;

        public static final int tt_custom_dailog_layout = 0x7f07003d;

        public static final int tt_dialog_listview_item = 0x7f07003e;

        public static final int tt_dislike_comment_layout = 0x7f07003f;

        public static final int tt_dislike_dialog_layout = 0x7f070040;

        public static final int tt_dislike_dialog_layout1 = 0x7f070041;

        public static final int tt_dislike_dialog_layout2 = 0x7f070042;

        public static final int tt_dislike_flowlayout_tv = 0x7f070043;

        public static final int tt_insert_ad_layout = 0x7f070044;

        public static final int tt_install_dialog_layout = 0x7f070045;

        public static final int tt_native_video_ad_view = 0x7f070046;

        public static final int tt_native_video_img_cover_layout = 0x7f070047;

        public static final int tt_playable_loading_layout = 0x7f070048;

        public static final int tt_splash_view = 0x7f070049;

        public static final int tt_top_full_1 = 0x7f07004a;

        public static final int tt_top_reward_1 = 0x7f07004b;

        public static final int tt_top_reward_dislike_2 = 0x7f07004c;

        public static final int tt_video_ad_cover_layout = 0x7f07004d;

        public static final int tt_video_detail_layout = 0x7f07004e;

        public static final int tt_video_draw_btn_layout = 0x7f07004f;

        public static final int tt_video_play_layout_for_live = 0x7f070050;

        public static final int tt_video_traffic_tip = 0x7f070051;

        public static final int tt_video_traffic_tips_layout = 0x7f070052;

        public static final int ttdownloader_dialog_apk_install_guide = 0x7f070053;

        public static final int ttdownloader_dialog_reserve_wifi = 0x7f070054;

        public static final int ttdownloader_layout_install_hijack_huawei = 0x7f070055;

        public static final int ttdownloader_layout_install_hijack_kllk = 0x7f070056;

        public static final int ttdownloader_layout_install_hijack_vivo = 0x7f070057;

        public static final int ttdownloader_layout_install_hijack_xiaomi = 0x7f070058;
    }

    public static final class integer {

        public static final int tt_video_progress_max = 0x7f060000;
    }

    public static final class id {

        public static final int app_icon_iv = 0x7f050000;

        public static final int app_name_tv = 0x7f050001;

        public static final int app_store_tv = 0x7f050002;

        public static final int appdownloader_action = 0x7f050003;

        public static final int appdownloader_desc = 0x7f050004;

        public static final int appdownloader_download_progress = 0x7f050005;

        public static final int appdownloader_download_progress_new = 0x7f050006;

        public static final int appdownloader_download_size = 0x7f050007;

        public static final int appdownloader_download_status = 0x7f050008;

        public static final int appdownloader_download_success = 0x7f050009;

        public static final int appdownloader_download_success_size = 0x7f05000a;

        public static final int appdownloader_download_success_status = 0x7f05000b;

        public static final int appdownloader_download_text = 0x7f05000c;

        public static final int appdownloader_icon = 0x7f05000d;

        public static final int appdownloader_root = 0x7f05000e;

        public static final int bg_btn = 0x7f05000f;

        public static final int bg_btn_back = 0x7f050010;

        public static final int bg_btn_call = 0x7f050011;

        public static final int bg_btn_close = 0x7f050012;

        public static final int bg_btn_confirm = 0x7f050013;

        public static final int bg_btn_enter = 0x7f050014;

        public static final int bg_btn_negative = 0x7f050015;

        public static final int bg_btn_ok = 0x7f050016;

        public static final int bg_btn_phone = 0x7f050017;

        public static final int bg_btn_positive = 0x7f050018;

        public static final int bg_btn_quick = 0x7f050019;

        public static final int bg_btn_read = 0x7f05001a;

        public static final int bg_btn_tips = 0x7f05001b;

        public static final int bg_btn_verify_code = 0x7f05001c;

        public static final int bg_chk_agreement = 0x7f05001d;

        public static final int bg_clear = 0x7f05001e;

        public static final int bg_clear2 = 0x7f05001f;

        public static final int bg_code_input = 0x7f050020;

        public static final int bg_content = 0x7f050021;

        public static final int bg_et_code = 0x7f050022;

        public static final int bg_et_phone = 0x7f050023;

        public static final int bg_et_pwd = 0x7f050024;

        public static final int bg_game_account = 0x7f050025;

        public static final int bg_game_name = 0x7f050026;

        public static final int bg_game_pwd = 0x7f050027;

        public static final int bg_game_tips = 0x7f050028;

        public static final int bg_icon_code = 0x7f050029;

        public static final int bg_icon_phone = 0x7f05002a;

        public static final int bg_icon_pwd = 0x7f05002b;

        public static final int bg_imageview = 0x7f05002c;

        public static final int bg_iv_more = 0x7f05002d;

        public static final int bg_linerlayout = 0x7f05002e;

        public static final int bg_listview = 0x7f05002f;

        public static final int bg_ll = 0x7f050030;

        public static final int bg_ll_agreement = 0x7f050031;

        public static final int bg_logo = 0x7f050032;

        public static final int bg_name = 0x7f050033;

        public static final int bg_naviView = 0x7f050034;

        public static final int bg_phone_input = 0x7f050035;

        public static final int bg_point = 0x7f050036;

        public static final int bg_progress = 0x7f050037;

        public static final int bg_progress_des = 0x7f050038;

        public static final int bg_pwd_input = 0x7f050039;

        public static final int bg_textview = 0x7f05003a;

        public static final int bg_tg_look = 0x7f05003b;

        public static final int bg_tv_account = 0x7f05003c;

        public static final int bg_tv_agreement = 0x7f05003d;

        public static final int bg_tv_connectkf = 0x7f05003e;

        public static final int bg_tv_forget = 0x7f05003f;

        public static final int bg_tv_message = 0x7f050040;

        public static final int bg_tv_name = 0x7f050041;

        public static final int bg_tv_pwd = 0x7f050042;

        public static final int bg_tv_quick = 0x7f050043;

        public static final int bg_tv_tips = 0x7f050044;

        public static final int bg_tv_user = 0x7f050045;

        public static final int bg_webview = 0x7f050046;

        public static final int biguo_img_line = 0x7f050047;

        public static final int biguo_img_native_close = 0x7f050048;

        public static final int biguo_img_pay_card_line = 0x7f050049;

        public static final int biguo_img_pay_price_line = 0x7f05004a;

        public static final int biguo_img_pay_title_line = 0x7f05004b;

        public static final int biguo_img_real_pay = 0x7f05004c;

        public static final int biguo_product_name = 0x7f05004d;

        public static final int biguo_rl_alipay = 0x7f05004e;

        public static final int biguo_rl_price = 0x7f05004f;

        public static final int biguo_rl_real_pay = 0x7f050050;

        public static final int biguo_rl_sale = 0x7f050051;

        public static final int biguo_rl_wechat = 0x7f050052;

        public static final int biguo_tv_card = 0x7f050053;

        public static final int biguo_tv_choose_card = 0x7f050054;

        public static final int biguo_tv_des = 0x7f050055;

        public static final int biguo_tv_pay_hint = 0x7f050056;

        public static final int biguo_tv_pay_price = 0x7f050057;

        public static final int biguo_tv_real_pay = 0x7f050058;

        public static final int bt_alipay_pay = 0x7f050059;

        public static final int bt_wechat_pay = 0x7f05005a;

        public static final int cancel_tv = 0x7f05005b;

        public static final int confirm_tv = 0x7f05005c;

        public static final int content_ll = 0x7f05005d;

        public static final int count = 0x7f05005e;

        public static final int des = 0x7f05005f;

        public static final int editText = 0x7f050060;

        public static final int install_app_tv = 0x7f050061;

        public static final int install_dialog_click_layout = 0x7f050062;

        public static final int install_dialog_description = 0x7f050063;

        public static final int install_hijack_view = 0x7f050064;

        public static final int install_huawei_btn2 = 0x7f050065;

        public static final int install_kllk_btn1 = 0x7f050066;

        public static final int install_kllk_btn2 = 0x7f050067;

        public static final int kllk_install_tv = 0x7f050068;

        public static final int listview = 0x7f050069;

        public static final int ll_card = 0x7f05006a;

        public static final int ll_payway = 0x7f05006b;

        public static final int local_install_hijack_layout = 0x7f05006c;

        public static final int progressBar = 0x7f05006d;

        public static final int rl_native_pay_root = 0x7f05006e;

        public static final int rl_product_title = 0x7f05006f;

        public static final int splash_container = 0x7f050070;

        public static final int tag_ignore = 0x7f050071;

        public static final int tag_view_name = 0x7f050072;

        public static final int tt_ad_logo = 0x7f050073;

        public static final int tt_backup_draw_bg = 0x7f050074;

        public static final int tt_battery_time_layout = 0x7f050075;

        public static final int tt_browser_download_btn = 0x7f050076;

        public static final int tt_browser_download_btn_stub = 0x7f050077;

        public static final int tt_browser_progress = 0x7f050078;

        public static final int tt_browser_titlebar_dark_view_stub = 0x7f050079;

        public static final int tt_browser_titlebar_view_stub = 0x7f05007a;

        public static final int tt_browser_webview = 0x7f05007b;

        public static final int tt_browser_webview_loading = 0x7f05007c;

        public static final int tt_bu_close = 0x7f05007d;

        public static final int tt_bu_desc = 0x7f05007e;

        public static final int tt_bu_dislike = 0x7f05007f;

        public static final int tt_bu_download = 0x7f050080;

        public static final int tt_bu_icon = 0x7f050081;

        public static final int tt_bu_img = 0x7f050082;

        public static final int tt_bu_img_1 = 0x7f050083;

        public static final int tt_bu_img_2 = 0x7f050084;

        public static final int tt_bu_img_3 = 0x7f050085;

        public static final int tt_bu_img_container = 0x7f050086;

        public static final int tt_bu_img_content = 0x7f050087;

        public static final int tt_bu_name = 0x7f050088;

        public static final int tt_bu_score = 0x7f050089;

        public static final int tt_bu_score_bar = 0x7f05008a;

        public static final int tt_bu_title = 0x7f05008b;

        public static final int tt_bu_video_container = 0x7f05008c;

        public static final int tt_bu_video_container_inner = 0x7f05008d;

        public static final int tt_bu_video_icon = 0x7f05008e;

        public static final int tt_bu_video_name1 = 0x7f05008f;

        public static final int tt_bu_video_name2 = 0x7f050090;

        public static final int tt_bu_video_score = 0x7f050091;

        public static final int tt_bu_video_score_bar = 0x7f050092;

        public static final int tt_click_lower_non_content_layout = 0x7f050093;

        public static final int tt_click_upper_non_content_layout = 0x7f050094;

        public static final int tt_column_line = 0x7f050095;

        public static final int tt_comment_backup = 0x7f050096;

        public static final int tt_comment_close = 0x7f050097;

        public static final int tt_comment_commit = 0x7f050098;

        public static final int tt_comment_content = 0x7f050099;

        public static final int tt_comment_number = 0x7f05009a;

        public static final int tt_comment_vertical = 0x7f05009b;

        public static final int tt_dislike_header_back = 0x7f05009c;

        public static final int tt_dislike_header_tv = 0x7f05009d;

        public static final int tt_dislike_line1 = 0x7f05009e;

        public static final int tt_dislike_title_content = 0x7f05009f;

        public static final int tt_edit_suggestion = 0x7f0500a0;

        public static final int tt_filer_words_lv = 0x7f0500a1;

        public static final int tt_filer_words_lv_second = 0x7f0500a2;

        public static final int tt_image = 0x7f0500a3;

        public static final int tt_insert_ad_img = 0x7f0500a4;

        public static final int tt_insert_ad_logo = 0x7f0500a5;

        public static final int tt_insert_ad_text = 0x7f0500a6;

        public static final int tt_insert_dislike_icon_img = 0x7f0500a7;

        public static final int tt_insert_express_ad_fl = 0x7f0500a8;

        public static final int tt_install_btn_no = 0x7f0500a9;

        public static final int tt_install_btn_yes = 0x7f0500aa;

        public static final int tt_install_content = 0x7f0500ab;

        public static final int tt_install_title = 0x7f0500ac;

        public static final int tt_item_tv = 0x7f0500ad;

        public static final int tt_item_tv_son = 0x7f0500ae;

        public static final int tt_message = 0x7f0500af;

        public static final int tt_native_video_container = 0x7f0500b0;

        public static final int tt_native_video_frame = 0x7f0500b1;

        public static final int tt_native_video_img_cover = 0x7f0500b2;

        public static final int tt_native_video_img_cover_viewStub = 0x7f0500b3;

        public static final int tt_native_video_img_id = 0x7f0500b4;

        public static final int tt_native_video_layout = 0x7f0500b5;

        public static final int tt_native_video_play = 0x7f0500b6;

        public static final int tt_native_video_titlebar = 0x7f0500b7;

        public static final int tt_negtive = 0x7f0500b8;

        public static final int tt_playable_ad_close = 0x7f0500b9;

        public static final int tt_playable_ad_close_layout = 0x7f0500ba;

        public static final int tt_playable_loading = 0x7f0500bb;

        public static final int tt_playable_pb_view = 0x7f0500bc;

        public static final int tt_playable_play = 0x7f0500bd;

        public static final int tt_playable_progress_tip = 0x7f0500be;

        public static final int tt_positive = 0x7f0500bf;

        public static final int tt_rb_score = 0x7f0500c0;

        public static final int tt_rb_score_backup = 0x7f0500c1;

        public static final int tt_reward_ad_appname = 0x7f0500c2;

        public static final int tt_reward_ad_appname_backup = 0x7f0500c3;

        public static final int tt_reward_ad_download = 0x7f0500c4;

        public static final int tt_reward_ad_download_backup = 0x7f0500c5;

        public static final int tt_reward_ad_download_layout = 0x7f0500c6;

        public static final int tt_reward_ad_icon = 0x7f0500c7;

        public static final int tt_reward_ad_icon_backup = 0x7f0500c8;

        public static final int tt_reward_browser_webview = 0x7f0500c9;

        public static final int tt_reward_full_endcard_backup = 0x7f0500ca;

        public static final int tt_reward_playable_loading = 0x7f0500cb;

        public static final int tt_reward_root = 0x7f0500cc;

        public static final int tt_rl_download = 0x7f0500cd;

        public static final int tt_root_view = 0x7f0500ce;

        public static final int tt_splash_ad_gif = 0x7f0500cf;

        public static final int tt_splash_express_container = 0x7f0500d0;

        public static final int tt_splash_skip_btn = 0x7f0500d1;

        public static final int tt_splash_video_ad_mute = 0x7f0500d2;

        public static final int tt_splash_video_container = 0x7f0500d3;

        public static final int tt_title = 0x7f0500d4;

        public static final int tt_titlebar_back = 0x7f0500d5;

        public static final int tt_titlebar_close = 0x7f0500d6;

        public static final int tt_titlebar_dislike = 0x7f0500d7;

        public static final int tt_titlebar_title = 0x7f0500d8;

        public static final int tt_top_countdown = 0x7f0500d9;

        public static final int tt_top_dislike = 0x7f0500da;

        public static final int tt_top_layout_proxy = 0x7f0500db;

        public static final int tt_top_mute = 0x7f0500dc;

        public static final int tt_top_skip = 0x7f0500dd;

        public static final int tt_video_ad_bottom_layout = 0x7f0500de;

        public static final int tt_video_ad_button = 0x7f0500df;

        public static final int tt_video_ad_button_draw = 0x7f0500e0;

        public static final int tt_video_ad_close = 0x7f0500e1;

        public static final int tt_video_ad_close_layout = 0x7f0500e2;

        public static final int tt_video_ad_cover = 0x7f0500e3;

        public static final int tt_video_ad_cover_center_layout = 0x7f0500e4;

        public static final int tt_video_ad_cover_center_layout_draw = 0x7f0500e5;

        public static final int tt_video_ad_covers = 0x7f0500e6;

        public static final int tt_video_ad_finish_cover_image = 0x7f0500e7;

        public static final int tt_video_ad_full_screen = 0x7f0500e8;

        public static final int tt_video_ad_logo_image = 0x7f0500e9;

        public static final int tt_video_ad_name = 0x7f0500ea;

        public static final int tt_video_ad_replay = 0x7f0500eb;

        public static final int tt_video_back = 0x7f0500ec;

        public static final int tt_video_btn_ad_image_tv = 0x7f0500ed;

        public static final int tt_video_close = 0x7f0500ee;

        public static final int tt_video_current_time = 0x7f0500ef;

        public static final int tt_video_draw_layout_viewStub = 0x7f0500f0;

        public static final int tt_video_fullscreen_back = 0x7f0500f1;

        public static final int tt_video_loading_cover_image = 0x7f0500f2;

        public static final int tt_video_loading_progress = 0x7f0500f3;

        public static final int tt_video_loading_retry = 0x7f0500f4;

        public static final int tt_video_loading_retry_layout = 0x7f0500f5;

        public static final int tt_video_play = 0x7f0500f6;

        public static final int tt_video_progress = 0x7f0500f7;

        public static final int tt_video_retry = 0x7f0500f8;

        public static final int tt_video_retry_des = 0x7f0500f9;

        public static final int tt_video_reward_bar = 0x7f0500fa;

        public static final int tt_video_reward_container = 0x7f0500fb;

        public static final int tt_video_seekbar = 0x7f0500fc;

        public static final int tt_video_time_left_time = 0x7f0500fd;

        public static final int tt_video_time_play = 0x7f0500fe;

        public static final int tt_video_title = 0x7f0500ff;

        public static final int tt_video_top_layout = 0x7f050100;

        public static final int tt_video_top_title = 0x7f050101;

        public static final int tt_video_traffic_continue_play_btn = 0x7f050102;

        public static final int tt_video_traffic_continue_play_tv = 0x7f050103;

        public static final int tt_video_traffic_tip_layout = 0x7f050104;

        public static final int tt_video_traffic_tip_layout_viewStub = 0x7f050105;

        public static final int tt_video_traffic_tip_tv = 0x7f050106;

        public static final int tv_product_card_title = 0x7f050107;

        public static final int tv_product_price_title = 0x7f050108;

        public static final int tv_product_title = 0x7f050109;

        public static final int tv_real_pay_title = 0x7f05010a;

        public static final int tv_tx_pay = 0x7f05010b;

        public static final int use = 0x7f05010c;

        public static final int webview = 0x7f05010d;
    }

    public static final class drawable {

        public static final int appdownloader_action_bg = 0x7f040000;

        public static final int appdownloader_action_new_bg = 0x7f040001;

        public static final int appdownloader_ad_detail_download_progress = 0x7f040002;

        public static final int appdownloader_detail_download_success_bg = 0x7f040003;

        public static final int appdownloader_download_progress_bar_horizontal = 0x7f040004;

        public static final int appdownloader_download_progress_bar_horizontal_new = 0x7f040005;

        public static final int appdownloader_download_progress_bar_horizontal_night = 0x7f040006;

        public static final int box_icon = 0x7f040007;

        public static final int gdt_ic_back = 0x7f040008;

        public static final int gdt_ic_browse = 0x7f040009;

        public static final int gdt_ic_download = 0x7f04000a;

        public static final int gdt_ic_enter_fullscreen = 0x7f04000b;

        public static final int gdt_ic_exit_fullscreen = 0x7f04000c;

        public static final int gdt_ic_express_back_to_port = 0x7f04000d;

        public static final int gdt_ic_express_close = 0x7f04000e;

        public static final int gdt_ic_express_enter_fullscreen = 0x7f04000f;

        public static final int gdt_ic_express_pause = 0x7f040010;

        public static final int gdt_ic_express_play = 0x7f040011;

        public static final int gdt_ic_express_volume_off = 0x7f040012;

        public static final int gdt_ic_express_volume_on = 0x7f040013;

        public static final int gdt_ic_native_back = 0x7f040014;

        public static final int gdt_ic_native_download = 0x7f040015;

        public static final int gdt_ic_native_volume_off = 0x7f040016;

        public static final int gdt_ic_native_volume_on = 0x7f040017;

        public static final int gdt_ic_pause = 0x7f040018;

        public static final int gdt_ic_play = 0x7f040019;

        public static final int gdt_ic_progress_thumb_normal = 0x7f04001a;

        public static final int gdt_ic_replay = 0x7f04001b;

        public static final int gdt_ic_seekbar_background = 0x7f04001c;

        public static final int gdt_ic_seekbar_progress = 0x7f04001d;

        public static final int gdt_ic_volume_off = 0x7f04001e;

        public static final int gdt_ic_volume_on = 0x7f04001f;

        public static final int ibiguo_account = 0x7f040020;

        public static final int ibiguo_agreement_check = 0x7f040021;

        public static final int ibiguo_agreement_not_check = 0x7f040022;

        public static final int ibiguo_alipay_bg = 0x7f040023;

        public static final int ibiguo_alipay_icon = 0x7f040024;

        public static final int ibiguo_arrow_down = 0x7f040025;

        public static final int ibiguo_arrow_up = 0x7f040026;

        public static final int ibiguo_call = 0x7f040027;

        public static final int ibiguo_clear = 0x7f040028;

        public static final int ibiguo_close = 0x7f040029;

        public static final int ibiguo_float = 0x7f04002a;

        public static final int ibiguo_float_account = 0x7f04002b;

        public static final int ibiguo_float_customer = 0x7f04002c;

        public static final int ibiguo_float_gift = 0x7f04002d;

        public static final int ibiguo_float_gw = 0x7f04002e;

        public static final int ibiguo_float_hide_left = 0x7f04002f;

        public static final int ibiguo_float_hide_left_red = 0x7f040030;

        public static final int ibiguo_float_hide_right = 0x7f040031;

        public static final int ibiguo_float_hide_right_red = 0x7f040032;

        public static final int ibiguo_float_message = 0x7f040033;

        public static final int ibiguo_float_recomand = 0x7f040034;

        public static final int ibiguo_float_red_left = 0x7f040035;

        public static final int ibiguo_float_red_right = 0x7f040036;

        public static final int ibiguo_float_sale = 0x7f040037;

        public static final int ibiguo_float_share = 0x7f040038;

        public static final int ibiguo_float_vip = 0x7f040039;

        public static final int ibiguo_leftbar_card_focus = 0x7f04003a;

        public static final int ibiguo_leftbar_card_nor = 0x7f04003b;

        public static final int ibiguo_leftbar_customer_focus = 0x7f04003c;

        public static final int ibiguo_leftbar_customer_nor = 0x7f04003d;

        public static final int ibiguo_leftbar_find_focus = 0x7f04003e;

        public static final int ibiguo_leftbar_find_nor = 0x7f04003f;

        public static final int ibiguo_leftbar_gift_focus = 0x7f040040;

        public static final int ibiguo_leftbar_gift_nor = 0x7f040041;

        public static final int ibiguo_leftbar_help_focus = 0x7f040042;

        public static final int ibiguo_leftbar_help_nor = 0x7f040043;

        public static final int ibiguo_leftbar_message_focus = 0x7f040044;

        public static final int ibiguo_leftbar_message_nor = 0x7f040045;

        public static final int ibiguo_leftbar_recomand_focus = 0x7f040046;

        public static final int ibiguo_leftbar_recomand_nor = 0x7f040047;

        public static final int ibiguo_leftbar_selector_user = 0x7f040048;

        public static final int ibiguo_leftbar_user_focus = 0x7f040049;

        public static final int ibiguo_leftbar_user_nor = 0x7f04004a;

        public static final int ibiguo_logo = 0x7f04004b;

        public static final int ibiguo_logo_s = 0x7f04004c;

        public static final int ibiguo_orange_phone = 0x7f04004d;

        public static final int ibiguo_password = 0x7f04004e;

        public static final int ibiguo_password_hide = 0x7f04004f;

        public static final int ibiguo_password_show = 0x7f040050;

        public static final int ibiguo_password_toggle = 0x7f040051;

        public static final int ibiguo_pay_back = 0x7f040052;

        public static final int ibiguo_pay_bg = 0x7f040053;

        public static final int ibiguo_pay_card_item_bg = 0x7f040054;

        public static final int ibiguo_pay_card_item_use_bg = 0x7f040055;

        public static final int ibiguo_pay_line = 0x7f040056;

        public static final int ibiguo_pay_submit_bg = 0x7f040057;

        public static final int ibiguo_pay_wechat = 0x7f040058;

        public static final int ibiguo_selector_checkbox_agreement = 0x7f040059;

        public static final int ibiguo_selector_code_bg = 0x7f04005a;

        public static final int ibiguo_selector_color_text = 0x7f04005b;

        public static final int ibiguo_shape_button_enter_bg = 0x7f04005c;

        public static final int ibiguo_shape_button_quick_bg = 0x7f04005d;

        public static final int ibiguo_shape_float_close_bg = 0x7f04005e;

        public static final int ibiguo_shape_float_expend_bg = 0x7f04005f;

        public static final int ibiguo_shape_input_bg = 0x7f040060;

        public static final int ibiguo_shape_item_history = 0x7f040061;

        public static final int ibiguo_shape_listview_history = 0x7f040062;

        public static final int ibiguo_shape_login_bg = 0x7f040063;

        public static final int ibiguo_shape_message_bg = 0x7f040064;

        public static final int ibiguo_shape_point = 0x7f040065;

        public static final int ibiguo_shape_quick_account_bg = 0x7f040066;

        public static final int ibiguo_shape_quit_btn_bg = 0x7f040067;

        public static final int ibiguo_shape_top_tips_bg = 0x7f040068;

        public static final int ibiguo_success_account = 0x7f040069;

        public static final int ibiguo_usercenter_item_card_toggle = 0x7f04006a;

        public static final int ibiguo_usercenter_item_customer_toggle = 0x7f04006b;

        public static final int ibiguo_usercenter_item_find_toggle = 0x7f04006c;

        public static final int ibiguo_usercenter_item_gift_toggle = 0x7f04006d;

        public static final int ibiguo_usercenter_item_help_toggle = 0x7f04006e;

        public static final int ibiguo_usercenter_item_message_toggle = 0x7f04006f;

        public static final int ibiguo_usercenter_item_recomand_toggle = 0x7f040070;

        public static final int ibiguo_usercenter_item_user_toggle = 0x7f040071;

        public static final int ibiguo_usercenter_item_vip_toggle = 0x7f040072;

        public static final int ibiguo_verify_code = 0x7f040073;

        public static final int ibiguo_wechat_bg = 0x7f040074;

        public static final int itx_splash = 0x7f040075;

        public static final int tt_ad_backup_bk = 0x7f040076;

        public static final int tt_ad_backup_bk2 = 0x7f040077;

        public static final int tt_ad_cover_btn_begin_bg = 0x7f040078;

        public static final int tt_ad_cover_btn_draw_begin_bg = 0x7f040079;

        public static final int tt_ad_download_progress_bar_horizontal = 0x7f04007a;

        public static final int tt_ad_logo = 0x7f04007b;

        public static final int tt_ad_logo_background = 0x7f04007c;

        public static final int tt_ad_logo_reward_full = 0x7f04007d;

        public static final int tt_ad_logo_small = 0x7f04007e;

        public static final int tt_ad_skip_btn_bg = 0x7f04007f;

        public static final int tt_back_video = 0x7f040080;

        public static final int tt_backup_btn_1 = 0x7f040081;

        public static final int tt_backup_btn_2 = 0x7f040082;

        public static final int tt_browser_download_selector = 0x7f040083;

        public static final int tt_browser_progress_style = 0x7f040084;

        public static final int tt_circle_solid_mian = 0x7f040085;

        public static final int tt_close_move_detail = 0x7f040086;

        public static final int tt_close_move_details_normal = 0x7f040087;

        public static final int tt_close_move_details_pressed = 0x7f040088;

        public static final int tt_comment_tv = 0x7f040089;

        public static final int tt_custom_dialog_bg = 0x7f04008a;

        public static final int tt_detail_video_btn_bg = 0x7f04008b;

        public static final int tt_dislike_bottom_seletor = 0x7f04008c;

        public static final int tt_dislike_cancle_bg_selector = 0x7f04008d;

        public static final int tt_dislike_dialog_bg = 0x7f04008e;

        public static final int tt_dislike_icon = 0x7f04008f;

        public static final int tt_dislike_icon2 = 0x7f040090;

        public static final int tt_dislike_middle_seletor = 0x7f040091;

        public static final int tt_dislike_son_tag = 0x7f040092;

        public static final int tt_dislike_top_bg = 0x7f040093;

        public static final int tt_dislike_top_seletor = 0x7f040094;

        public static final int tt_download_corner_bg = 0x7f040095;

        public static final int tt_draw_back_bg = 0x7f040096;

        public static final int tt_enlarge_video = 0x7f040097;

        public static final int tt_forward_video = 0x7f040098;

        public static final int tt_install_bk = 0x7f040099;

        public static final int tt_install_btn_bk = 0x7f04009a;

        public static final int tt_leftbackbutton_titlebar_photo_preview = 0x7f04009b;

        public static final int tt_leftbackicon_selector = 0x7f04009c;

        public static final int tt_leftbackicon_selector_for_dark = 0x7f04009d;

        public static final int tt_lefterbackicon_titlebar = 0x7f04009e;

        public static final int tt_lefterbackicon_titlebar_for_dark = 0x7f04009f;

        public static final int tt_lefterbackicon_titlebar_press = 0x7f0400a0;

        public static final int tt_lefterbackicon_titlebar_press_for_dark = 0x7f0400a1;

        public static final int tt_mute = 0x7f0400a2;

        public static final int tt_mute_btn_bg = 0x7f0400a3;

        public static final int tt_new_pause_video = 0x7f0400a4;

        public static final int tt_new_pause_video_press = 0x7f0400a5;

        public static final int tt_new_play_video = 0x7f0400a6;

        public static final int tt_normalscreen_loading = 0x7f0400a7;

        public static final int tt_play_movebar_textpage = 0x7f0400a8;

        public static final int tt_playable_btn_bk = 0x7f0400a9;

        public static final int tt_playable_l_logo = 0x7f0400aa;

        public static final int tt_playable_progress_style = 0x7f0400ab;

        public static final int tt_refreshing_video_textpage = 0x7f0400ac;

        public static final int tt_refreshing_video_textpage_normal = 0x7f0400ad;

        public static final int tt_refreshing_video_textpage_pressed = 0x7f0400ae;

        public static final int tt_reward_countdown_bg = 0x7f0400af;

        public static final int tt_reward_dislike_icon = 0x7f0400b0;

        public static final int tt_reward_full_new_bar_bg = 0x7f0400b1;

        public static final int tt_reward_full_new_bar_btn_bg = 0x7f0400b2;

        public static final int tt_reward_full_video_backup_btn_bg = 0x7f0400b3;

        public static final int tt_reward_video_download_btn_bg = 0x7f0400b4;

        public static final int tt_seek_progress = 0x7f0400b5;

        public static final int tt_seek_thumb = 0x7f0400b6;

        public static final int tt_seek_thumb_fullscreen = 0x7f0400b7;

        public static final int tt_seek_thumb_fullscreen_press = 0x7f0400b8;

        public static final int tt_seek_thumb_fullscreen_selector = 0x7f0400b9;

        public static final int tt_seek_thumb_normal = 0x7f0400ba;

        public static final int tt_seek_thumb_press = 0x7f0400bb;

        public static final int tt_shadow_btn_back = 0x7f0400bc;

        public static final int tt_shadow_btn_back_withoutnight = 0x7f0400bd;

        public static final int tt_shadow_fullscreen_top = 0x7f0400be;

        public static final int tt_shadow_lefterback_titlebar = 0x7f0400bf;

        public static final int tt_shadow_lefterback_titlebar_press = 0x7f0400c0;

        public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f0400c1;

        public static final int tt_shadow_lefterback_titlebar_withoutnight = 0x7f0400c2;

        public static final int tt_shrink_fullscreen = 0x7f0400c3;

        public static final int tt_shrink_video = 0x7f0400c4;

        public static final int tt_skip_text_bg = 0x7f0400c5;

        public static final int tt_splash_mute = 0x7f0400c6;

        public static final int tt_splash_unmute = 0x7f0400c7;

        public static final int tt_star_empty_bg = 0x7f0400c8;

        public static final int tt_star_full_bg = 0x7f0400c9;

        public static final int tt_stop_movebar_textpage = 0x7f0400ca;

        public static final int tt_suggestion_logo = 0x7f0400cb;

        public static final int tt_titlebar_close_drawable = 0x7f0400cc;

        public static final int tt_titlebar_close_for_dark = 0x7f0400cd;

        public static final int tt_titlebar_close_press = 0x7f0400ce;

        public static final int tt_titlebar_close_press_for_dark = 0x7f0400cf;

        public static final int tt_titlebar_close_seletor = 0x7f0400d0;

        public static final int tt_titlebar_close_seletor_for_dark = 0x7f0400d1;

        public static final int tt_unmute = 0x7f0400d2;

        public static final int tt_video_black_desc_gradient = 0x7f0400d3;

        public static final int tt_video_close_drawable = 0x7f0400d4;

        public static final int tt_video_loading_progress_bar = 0x7f0400d5;

        public static final int tt_video_progress_drawable = 0x7f0400d6;

        public static final int tt_video_traffic_continue_play_bg = 0x7f0400d7;

        public static final int tt_white_lefterbackicon_titlebar = 0x7f0400d8;

        public static final int tt_white_lefterbackicon_titlebar_press = 0x7f0400d9;

        public static final int ttdownloader_bg_ad_corner_red_button = 0x7f0400da;

        public static final int ttdownloader_bg_ad_install_vivo = 0x7f0400db;

        public static final int ttdownloader_bg_ad_left_corner_gray = 0x7f0400dc;

        public static final int ttdownloader_bg_ad_right_corner_gray = 0x7f0400dd;

        public static final int ttdownloader_bg_ad_white_top_corner = 0x7f0400de;

        public static final int ttdownloader_bg_button_blue_corner = 0x7f0400df;

        public static final int ttdownloader_bg_huawei_btn1 = 0x7f0400e0;

        public static final int ttdownloader_bg_huawei_btn2 = 0x7f0400e1;

        public static final int ttdownloader_bg_kllk_btn1 = 0x7f0400e2;

        public static final int ttdownloader_bg_kllk_btn2 = 0x7f0400e3;

        public static final int ttdownloader_bg_phone_border = 0x7f0400e4;

        public static final int ttdownloader_bg_phone_cover = 0x7f0400e5;

        public static final int ttdownloader_bg_transparent = 0x7f0400e6;

        public static final int ttdownloader_bg_vivo_btn1 = 0x7f0400e7;

        public static final int ttdownloader_bg_vivo_btn2 = 0x7f0400e8;

        public static final int ttdownloader_bg_white_corner = 0x7f0400e9;

        public static final int ttdownloader_icon_finger = 0x7f0400ea;
    }

    public static final class dimen {

        public static final int tt_video_container_maxheight = 0x7f030000;

        public static final int tt_video_container_minheight = 0x7f030001;

        public static final int tt_video_cover_padding_horizon = 0x7f030002;

        public static final int tt_video_cover_padding_vertical = 0x7f030003;
    }

    public static final class color {

        public static final int appdownloader_notification_material_background_color = 0x7f020000;

        public static final int appdownloader_notification_title_color = 0x7f020001;

        public static final int appdownloader_s1 = 0x7f020002;

        public static final int appdownloader_s13 = 0x7f020003;

        public static final int appdownloader_s18 = 0x7f020004;

        public static final int appdownloader_s4 = 0x7f020005;

        public static final int appdownloader_s8 = 0x7f020006;

        public static final int tt_cancle_bg = 0x7f020007;

        public static final int tt_dislike_transparent = 0x7f020008;

        public static final int tt_divider = 0x7f020009;

        public static final int tt_download_app_name = 0x7f02000a;

        public static final int tt_download_bar_background = 0x7f02000b;

        public static final int tt_download_bar_background_new = 0x7f02000c;

        public static final int tt_download_text_background = 0x7f02000d;

        public static final int tt_draw_btn_back = 0x7f02000e;

        public static final int tt_full_screen_skip_bg = 0x7f02000f;

        public static final int tt_header_font = 0x7f020010;

        public static final int tt_heise3 = 0x7f020011;

        public static final int tt_listview = 0x7f020012;

        public static final int tt_listview_press = 0x7f020013;

        public static final int tt_rating_comment = 0x7f020014;

        public static final int tt_rating_comment_vertical = 0x7f020015;

        public static final int tt_rating_star = 0x7f020016;

        public static final int tt_skip_red = 0x7f020017;

        public static final int tt_ssxinbaise4 = 0x7f020018;

        public static final int tt_ssxinbaise4_press = 0x7f020019;

        public static final int tt_ssxinheihui3 = 0x7f02001a;

        public static final int tt_ssxinhongse1 = 0x7f02001b;

        public static final int tt_ssxinmian1 = 0x7f02001c;

        public static final int tt_ssxinmian11 = 0x7f02001d;

        public static final int tt_ssxinmian15 = 0x7f02001e;

        public static final int tt_ssxinmian6 = 0x7f02001f;

        public static final int tt_ssxinmian7 = 0x7f020020;

        public static final int tt_ssxinmian8 = 0x7f020021;

        public static final int tt_ssxinxian11 = 0x7f020022;

        public static final int tt_ssxinxian11_selected = 0x7f020023;

        public static final int tt_ssxinxian3 = 0x7f020024;

        public static final int tt_ssxinxian3_press = 0x7f020025;

        public static final int tt_ssxinzi12 = 0x7f020026;

        public static final int tt_ssxinzi15 = 0x7f020027;

        public static final int tt_ssxinzi4 = 0x7f020028;

        public static final int tt_ssxinzi9 = 0x7f020029;

        public static final int tt_text_font = 0x7f02002a;

        public static final int tt_titlebar_background_dark = 0x7f02002b;

        public static final int tt_titlebar_background_ffffff = 0x7f02002c;

        public static final int tt_titlebar_background_light = 0x7f02002d;

        public static final int tt_trans_black = 0x7f02002e;

        public static final int tt_trans_half_black = 0x7f02002f;

        public static final int tt_transparent = 0x7f020030;

        public static final int tt_video_player_text = 0x7f020031;

        public static final int tt_video_player_text_withoutnight = 0x7f020032;

        public static final int tt_video_playerbg_color = 0x7f020033;

        public static final int tt_video_shadow_color = 0x7f020034;

        public static final int tt_video_shaoow_color_fullscreen = 0x7f020035;

        public static final int tt_video_time_color = 0x7f020036;

        public static final int tt_video_traffic_tip_background_color = 0x7f020037;

        public static final int tt_video_transparent = 0x7f020038;

        public static final int tt_white = 0x7f020039;

        public static final int ttdownloader_transparent = 0x7f02003a;
    }

    public static final class anim {

        public static final int ibiguo_anim_bulletin_hide = 0x7f010000;

        public static final int ibiguo_anim_bulletin_show = 0x7f010001;

        public static final int ibiguo_anim_top_tips_hide = 0x7f010002;

        public static final int ibiguo_anim_top_tips_show = 0x7f010003;

        public static final int tt_dislike_animation_dismiss = 0x7f010004;

        public static final int tt_dislike_animation_show = 0x7f010005;
    }
}
