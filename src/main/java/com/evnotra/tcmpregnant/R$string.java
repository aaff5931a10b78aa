package com.evnotra.tcmpregnant;

/**
 * Each value is an Android resource ID laid out as 0xPPTTEEEE. PP is the package (0x7f), TT is the
 * resource type (0x10 for every string here), and EEEE is the entry index. For example, app_name =
 * 0x7f100029 means package 0x7f, type 0x10, entry 0x29, which is index 41.
 */
public final class R$string {
    /**
     * Entry indices run without gaps from 0x0000 in byte order of the name. That is why the
     * capitalised FloatBehavior comes before every lowercase name and takes index 0.
     */
    public static final int FloatBehavior = 0x7f100000;
    /**
     * Inserting or removing a string name shifts the index of every later entry. These numbers
     * must therefore never be copied into stored data or hard-coded elsewhere. Refer to them only
     * through these fields so they follow the current resource table.
     */
    public static final int abc_action_bar_home_description = 0x7f100001;
    public static final int abc_action_bar_up_description = 0x7f100002;
    public static final int abc_action_menu_overflow_description = 0x7f100003;
    public static final int abc_action_mode_done = 0x7f100004;
    public static final int abc_activity_chooser_view_see_all = 0x7f100005;
    public static final int abc_activitychooserview_choose_application = 0x7f100006;
    public static final int abc_capital_off = 0x7f100007;
    public static final int abc_capital_on = 0x7f100008;
    public static final int abc_font_family_body_1_material = 0x7f100009;
    public static final int abc_font_family_body_2_material = 0x7f10000a;
    public static final int abc_font_family_button_material = 0x7f10000b;
    public static final int abc_font_family_caption_material = 0x7f10000c;
    public static final int abc_font_family_display_1_material = 0x7f10000d;
    public static final int abc_font_family_display_2_material = 0x7f10000e;
    public static final int abc_font_family_display_3_material = 0x7f10000f;
    public static final int abc_font_family_display_4_material = 0x7f100010;
    public static final int abc_font_family_headline_material = 0x7f100011;
    public static final int abc_font_family_menu_material = 0x7f100012;
    public static final int abc_font_family_subhead_material = 0x7f100013;
    public static final int abc_font_family_title_material = 0x7f100014;
    public static final int abc_menu_alt_shortcut_label = 0x7f100015;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f100016;
    public static final int abc_menu_delete_shortcut_label = 0x7f100017;
    public static final int abc_menu_enter_shortcut_label = 0x7f100018;
    public static final int abc_menu_function_shortcut_label = 0x7f100019;
    public static final int abc_menu_meta_shortcut_label = 0x7f10001a;
    public static final int abc_menu_shift_shortcut_label = 0x7f10001b;
    public static final int abc_menu_space_shortcut_label = 0x7f10001c;
    public static final int abc_menu_sym_shortcut_label = 0x7f10001d;
    public static final int abc_prepend_shortcut_label = 0x7f10001e;
    public static final int abc_search_hint = 0x7f10001f;
    public static final int abc_searchview_description_clear = 0x7f100020;
    public static final int abc_searchview_description_query = 0x7f100021;
    public static final int abc_searchview_description_search = 0x7f100022;
    public static final int abc_searchview_description_submit = 0x7f100023;
    public static final int abc_searchview_description_voice = 0x7f100024;
    public static final int abc_shareactionprovider_share_with = 0x7f100025;
    public static final int abc_shareactionprovider_share_with_application = 0x7f100026;
    public static final int abc_toolbar_collapse_description = 0x7f100027;
    /**
     * Java inlines static final int constants into the code that reads them. Any class compiled
     * against an older copy of this table keeps the old numbers until it is recompiled too.
     */
    public static final int agreement = 0x7f100028;
    /**
     * At 0x7f100029, this is the entry counted in the worked example above.
     */
    public static final int app_name = 0x7f100029;
    public static final int appbar_scrolling_view_behavior = 0x7f10002a;
    public static final int bottom_sheet_behavior = 0x7f10002b;
    public static final int character_counter_content_description = 0x7f10002c;
    public static final int character_counter_pattern = 0x7f10002d;
    public static final int copyright = 0x7f10002e;
    public static final int define_roundedimageview = 0x7f10002f;
    public static final int diet_search_footer = 0x7f100030;
    public static final int download_complete = 0x7f100031;
    public static final int download_complete_tip_to_install = 0x7f100032;
    public static final int download_faild = 0x7f100033;
    public static final int edit_image_err = 0x7f100034;
    public static final int enable_notification_dialog = 0x7f100035;
    public static final int error_bad_network = 0x7f100036;
    public static final int error_create_faild = 0x7f100037;
    public static final int error_http_404 = 0x7f100038;
    public static final int error_sdcard_not_available = 0x7f100039;
    public static final int error_url_empty = 0x7f10003a;
    /**
     * Ordering is by the full name, so fab_transformation_* sorts ahead of find.
     */
    public static final int fab_transformation_scrim_behavior = 0x7f10003b;
    public static final int fab_transformation_sheet_behavior = 0x7f10003c;
    public static final int find = 0x7f10003d;
    /**
     * full_name through full_name4 take consecutive indices 0x3e to 0x41 only because the names
     * sort next to each other. No other code here relies on that adjacency.
     */
    public static final int full_name = 0x7f10003e;
    public static final int full_name2 = 0x7f10003f;
    public static final int full_name3 = 0x7f100040;
    public static final int full_name4 = 0x7f100041;
    public static final int gif_tag = 0x7f100042;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f100043;
    public static final int launcher_name = 0x7f100044;
    public static final int library_roundedimageview_author = 0x7f100045;
    public static final int library_roundedimageview_authorWebsite = 0x7f100046;
    public static final int library_roundedimageview_isOpenSource = 0x7f100047;
    public static final int library_roundedimageview_libraryDescription = 0x7f100048;
    public static final int library_roundedimageview_libraryName = 0x7f100049;
    public static final int library_roundedimageview_libraryVersion = 0x7f10004a;
    public static final int library_roundedimageview_libraryWebsite = 0x7f10004b;
    public static final int library_roundedimageview_licenseId = 0x7f10004c;
    public static final int library_roundedimageview_repositoryLink = 0x7f10004d;
    public static final int list_footer_end = 0x7f10004e;
    public static final int list_footer_loading = 0x7f10004f;
    public static final int list_footer_network_error = 0x7f100050;
    public static final int listview_header_hint_normal = 0x7f100051;
    public static final int listview_header_hint_release = 0x7f100052;
    public static final int listview_header_last_time = 0x7f100053;
    public static final int listview_loading = 0x7f100054;
    public static final int main_index = 0x7f100055;
    public static final int mine = 0x7f100056;
    public static final int more = 0x7f100057;
    /**
     * Names beginning with "mtrl_" sort between "more" and "need_login". The numeric gap between
     * neighbouring prefixes comes from this ordering, not from any grouping.
     */
    public static final int mtrl_chip_close_icon_content_description = 0x7f100058;
    public static final int need_login = 0x7f100059;
    public static final int nomore_loading = 0x7f10005a;
    public static final int notify_permission_guide_1 = 0x7f10005b;
    public static final int notify_permission_guide_2 = 0x7f10005c;
    public static final int np_number_picker_decrement_button = 0x7f10005d;
    public static final int np_number_picker_increment_button = 0x7f10005e;
    public static final int np_number_picker_increment_scroll_action = 0x7f10005f;
    public static final int np_number_picker_increment_scroll_mode = 0x7f100060;
    public static final int password_toggle_content_description = 0x7f100061;
    public static final int path_password_eye = 0x7f100062;
    public static final int path_password_eye_mask_strike_through = 0x7f100063;
    public static final int path_password_eye_mask_visible = 0x7f100064;
    public static final int path_password_strike_through = 0x7f100065;
    public static final int picture_all_audio = 0x7f100066;
    public static final int picture_audio = 0x7f100067;
    public static final int picture_audio_empty = 0x7f100068;
    public static final int picture_audio_error = 0x7f100069;
    public static final int picture_camera = 0x7f10006a;
    public static final int picture_camera_roll = 0x7f10006b;
    public static final int picture_cancel = 0x7f10006c;
    public static final int picture_completed = 0x7f10006d;
    public static final int picture_confirm = 0x7f10006e;
    public static final int picture_done = 0x7f10006f;
    public static final int picture_done_front_num = 0x7f100070;
    public static final int picture_empty = 0x7f100071;
    public static final int picture_empty_audio_title = 0x7f100072;
    public static final int picture_empty_title = 0x7f100073;
    public static final int picture_error = 0x7f100074;
    public static final int picture_jurisdiction = 0x7f100075;
    public static final int picture_long_chart = 0x7f100076;
    public static final int picture_message_max_num = 0x7f100077;
    public static final int picture_message_video_max_num = 0x7f100078;
    public static final int picture_min_img_num = 0x7f100079;
    public static final int picture_min_video_num = 0x7f10007a;
    public static final int picture_pause_audio = 0x7f10007b;
    public static final int picture_photograph = 0x7f10007c;
    public static final int picture_play_audio = 0x7f10007d;
    public static final int picture_please = 0x7f10007e;
    public static final int picture_please_select = 0x7f10007f;
    public static final int picture_preview = 0x7f100080;
    public static final int picture_prompt = 0x7f100081;
    public static final int picture_prompt_content = 0x7f100082;
    public static final int picture_quit_audio = 0x7f100083;
    public static final int picture_record_video = 0x7f100084;
    public static final int picture_rule = 0x7f100085;
    public static final int picture_save_error = 0x7f100086;
    public static final int picture_save_success = 0x7f100087;
    public static final int picture_stop_audio = 0x7f100088;
    public static final int picture_take_picture = 0x7f100089;
    public static final int picture_tape = 0x7f10008a;
    public static final int picture_video_error = 0x7f10008b;
    public static final int picture_video_toast = 0x7f10008c;
    public static final int picture_warning = 0x7f10008d;
    public static final int please_choose = 0x7f10008e;
    public static final int please_input = 0x7f10008f;
    public static final int post_detail_edit_info = 0x7f100090;
    public static final int post_input_count_limit = 0x7f100091;
    public static final int post_null_content = 0x7f100092;
    public static final int post_reply_too_short = 0x7f100093;
    public static final int post_unexits = 0x7f100094;
    public static final int privacy_agreement = 0x7f100095;
    public static final int refresh = 0x7f100096;
    public static final int refresh_done = 0x7f100097;
    public static final int refreshing = 0x7f100098;
    public static final int report_reason = 0x7f100099;
    public static final int search_menu_title = 0x7f10009a;
    public static final int service = 0x7f10009b;
    public static final int share_no_content = 0x7f10009c;
    /**
     * The ssdk_ block runs from 0x9d to 0x144. Adding a name inside it renumbers everything after
     * it, including status_bar_notification_info_overflow and the ucrop_ entries.
     */
    public static final int ssdk_accountkit = 0x7f10009d;
    public static final int ssdk_alipay = 0x7f10009e;
    public static final int ssdk_alipay_client_inavailable = 0x7f10009f;
    public static final int ssdk_alipaymoments = 0x7f1000a0;
    public static final int ssdk_bluetooth = 0x7f1000a1;
    public static final int ssdk_cmcc = 0x7f1000a2;
    public static final int ssdk_cmcc_auth = 0x7f1000a3;
    public static final int ssdk_cmcc_exchange_account = 0x7f1000a4;
    public static final int ssdk_cmcc_get_vercode = 0x7f1000a5;
    public static final int ssdk_cmcc_loading_text = 0x7f1000a6;
    public static final int ssdk_cmcc_login_again = 0x7f1000a7;
    public static final int ssdk_cmcc_login_argree = 0x7f1000a8;
    public static final int ssdk_cmcc_login_grant = 0x7f1000a9;
    public static final int ssdk_cmcc_login_one_key = 0x7f1000aa;
    public static final int ssdk_cmcc_owner_number = 0x7f1000ab;
    public static final int ssdk_cmcc_phone_number = 0x7f1000ac;
    public static final int ssdk_cmcc_quick_login = 0x7f1000ad;
    public static final int ssdk_cmcc_send_again = 0x7f1000ae;
    public static final int ssdk_cmcc_send_sms_bar = 0x7f1000af;
    public static final int ssdk_cmcc_terms_of_service = 0x7f1000b0;
    public static final int ssdk_cmcc_title_logon = 0x7f1000b1;
    public static final int ssdk_cmcc_ver_code = 0x7f1000b2;
    public static final int ssdk_dingding = 0x7f1000b3;
    public static final int ssdk_dont_keep_activitys_client = 0x7f1000b4;
    public static final int ssdk_douban = 0x7f1000b5;
    public static final int ssdk_douyin = 0x7f1000b6;
    public static final int ssdk_dropbox = 0x7f1000b7;
    public static final int ssdk_email = 0x7f1000b8;
    public static final int ssdk_evernote = 0x7f1000b9;
    public static final int ssdk_facebook = 0x7f1000ba;
    public static final int ssdk_facebookmessenger = 0x7f1000bb;
    public static final int ssdk_facebookmessenger_client_inavailable = 0x7f1000bc;
    public static final int ssdk_flickr = 0x7f1000bd;
    public static final int ssdk_foursquare = 0x7f1000be;
    public static final int ssdk_gender_female = 0x7f1000bf;
    public static final int ssdk_gender_male = 0x7f1000c0;
    public static final int ssdk_google_plus_client_inavailable = 0x7f1000c1;
    public static final int ssdk_googleplus = 0x7f1000c2;
    public static final int ssdk_instagram = 0x7f1000c3;
    public static final int ssdk_instagram_client_inavailable = 0x7f1000c4;
    public static final int ssdk_instapager_email_or_password_incorrect = 0x7f1000c5;
    public static final int ssdk_instapager_login_html = 0x7f1000c6;
    public static final int ssdk_instapaper = 0x7f1000c7;
    public static final int ssdk_instapaper_email = 0x7f1000c8;
    public static final int ssdk_instapaper_login = 0x7f1000c9;
    public static final int ssdk_instapaper_logining = 0x7f1000ca;
    public static final int ssdk_instapaper_pwd = 0x7f1000cb;
    public static final int ssdk_kaixin = 0x7f1000cc;
    public static final int ssdk_kakaostory = 0x7f1000cd;
    public static final int ssdk_kakaostory_client_inavailable = 0x7f1000ce;
    public static final int ssdk_kakaotalk = 0x7f1000cf;
    public static final int ssdk_kakaotalk_client_inavailable = 0x7f1000d0;
    public static final int ssdk_laiwang = 0x7f1000d1;
    public static final int ssdk_laiwang_client_inavailable = 0x7f1000d2;
    public static final int ssdk_laiwangmoments = 0x7f1000d3;
    public static final int ssdk_line = 0x7f1000d4;
    public static final int ssdk_line_client_inavailable = 0x7f1000d5;
    public static final int ssdk_linkedin = 0x7f1000d6;
    public static final int ssdk_meipai = 0x7f1000d7;
    public static final int ssdk_mingdao = 0x7f1000d8;
    public static final int ssdk_mingdao_share_content = 0x7f1000d9;
    public static final int ssdk_neteasemicroblog = 0x7f1000da;
    public static final int ssdk_oks_cancel = 0x7f1000db;
    public static final int ssdk_oks_confirm = 0x7f1000dc;
    public static final int ssdk_oks_contacts = 0x7f1000dd;
    public static final int ssdk_oks_multi_share = 0x7f1000de;
    public static final int ssdk_oks_pull_to_refresh = 0x7f1000df;
    public static final int ssdk_oks_refreshing = 0x7f1000e0;
    public static final int ssdk_oks_release_to_refresh = 0x7f1000e1;
    public static final int ssdk_oks_share = 0x7f1000e2;
    public static final int ssdk_oks_share_canceled = 0x7f1000e3;
    public static final int ssdk_oks_share_completed = 0x7f1000e4;
    public static final int ssdk_oks_share_failed = 0x7f1000e5;
    public static final int ssdk_oks_sharing = 0x7f1000e6;
    public static final int ssdk_pinterest = 0x7f1000e7;
    public static final int ssdk_pinterest_client_inavailable = 0x7f1000e8;
    public static final int ssdk_plurk = 0x7f1000e9;
    public static final int ssdk_pocket = 0x7f1000ea;
    public static final int ssdk_qq = 0x7f1000eb;
    public static final int ssdk_qq_client_inavailable = 0x7f1000ec;
    public static final int ssdk_qzone = 0x7f1000ed;
    public static final int ssdk_reddit = 0x7f1000ee;
    public static final int ssdk_renren = 0x7f1000ef;
    public static final int ssdk_share_to_facebook = 0x7f1000f0;
    public static final int ssdk_share_to_googleplus = 0x7f1000f1;
    public static final int ssdk_share_to_mingdao = 0x7f1000f2;
    public static final int ssdk_share_to_qq = 0x7f1000f3;
    public static final int ssdk_share_to_qzone = 0x7f1000f4;
    public static final int ssdk_share_to_qzone_default = 0x7f1000f5;
    public static final int ssdk_share_to_youtube = 0x7f1000f6;
    public static final int ssdk_shortmessage = 0x7f1000f7;
    public static final int ssdk_sina_web_close = 0x7f1000f8;
    public static final int ssdk_sina_web_login_title = 0x7f1000f9;
    public static final int ssdk_sina_web_net_error = 0x7f1000fa;
    public static final int ssdk_sina_web_refresh = 0x7f1000fb;
    public static final int ssdk_sina_web_title = 0x7f1000fc;
    public static final int ssdk_sinaweibo = 0x7f1000fd;
    public static final int ssdk_sms_btn_next = 0x7f1000fe;
    public static final int ssdk_sms_btn_sende_voice = 0x7f1000ff;
    public static final int ssdk_sms_btn_submit = 0x7f100100;
    public static final int ssdk_sms_china = 0x7f100101;
    public static final int ssdk_sms_choose_country = 0x7f100102;
    public static final int ssdk_sms_code = 0x7f100103;
    public static final int ssdk_sms_country_search = 0x7f100104;
    public static final int ssdk_sms_dialog_btn_back = 0x7f100105;
    public static final int ssdk_sms_dialog_btn_cancel = 0x7f100106;
    public static final int ssdk_sms_dialog_btn_login = 0x7f100107;
    public static final int ssdk_sms_dialog_btn_ok = 0x7f100108;
    public static final int ssdk_sms_dialog_btn_sure = 0x7f100109;
    public static final int ssdk_sms_dialog_btn_wait = 0x7f10010a;
    public static final int ssdk_sms_dialog_close_identify_page = 0x7f10010b;
    public static final int ssdk_sms_dialog_confirm_des = 0x7f10010c;
    public static final int ssdk_sms_dialog_confirm_title = 0x7f10010d;
    public static final int ssdk_sms_dialog_error_code = 0x7f10010e;
    public static final int ssdk_sms_dialog_error_des = 0x7f10010f;
    /**
     * The numeric suffixes 100 to 109 belong to the names only. The IDs 0x7f100110 to 0x7f100119
     * follow from sort position, not from those numbers.
     */
    public static final int ssdk_sms_dialog_error_desc_100 = 0x7f100110;
    public static final int ssdk_sms_dialog_error_desc_101 = 0x7f100111;
    public static final int ssdk_sms_dialog_error_desc_102 = 0x7f100112;
    public static final int ssdk_sms_dialog_error_desc_103 = 0x7f100113;
    public static final int ssdk_sms_dialog_error_desc_104 = 0x7f100114;
    public static final int ssdk_sms_dialog_error_desc_105 = 0x7f100115;
    public static final int ssdk_sms_dialog_error_desc_106 = 0x7f100116;
    public static final int ssdk_sms_dialog_error_desc_107 = 0x7f100117;
    public static final int ssdk_sms_dialog_error_desc_108 = 0x7f100118;
    public static final int ssdk_sms_dialog_error_desc_109 = 0x7f100119;
    public static final int ssdk_sms_dialog_error_title = 0x7f10011a;
    public static final int ssdk_sms_dialog_login_success = 0x7f10011b;
    public static final int ssdk_sms_dialog_net_error = 0x7f10011c;
    public static final int ssdk_sms_dialog_send_success = 0x7f10011d;
    public static final int ssdk_sms_dialog_smart_dec = 0x7f10011e;
    public static final int ssdk_sms_dialog_smart_title = 0x7f10011f;
    public static final int ssdk_sms_dialog_system_error = 0x7f100120;
    public static final int ssdk_sms_dialog_voice_text = 0x7f100121;
    public static final int ssdk_sms_input_code_hint = 0x7f100122;
    public static final int ssdk_sms_input_phone_hint = 0x7f100123;
    public static final int ssdk_sms_input_voice_code = 0x7f100124;
    public static final int ssdk_sms_login = 0x7f100125;
    public static final int ssdk_sms_phone = 0x7f100126;
    public static final int ssdk_sms_send_again = 0x7f100127;
    public static final int ssdk_sms_top_identify_text = 0x7f100128;
    public static final int ssdk_sms_top_text = 0x7f100129;
    public static final int ssdk_sms_zone = 0x7f10012a;
    public static final int ssdk_sohumicroblog = 0x7f10012b;
    public static final int ssdk_sohusuishenkan = 0x7f10012c;
    public static final int ssdk_symbol_ellipsis = 0x7f10012d;
    public static final int ssdk_telecom = 0x7f10012e;
    public static final int ssdk_telegram = 0x7f10012f;
    public static final int ssdk_telegram_client_inavailable = 0x7f100130;
    public static final int ssdk_tencentweibo = 0x7f100131;
    public static final int ssdk_tumblr = 0x7f100132;
    public static final int ssdk_twitter = 0x7f100133;
    public static final int ssdk_use_login_button = 0x7f100134;
    public static final int ssdk_vkontakte = 0x7f100135;
    public static final int ssdk_website = 0x7f100136;
    public static final int ssdk_wechat = 0x7f100137;
    public static final int ssdk_wechat_client_inavailable = 0x7f100138;
    public static final int ssdk_wechatfavorite = 0x7f100139;
    public static final int ssdk_wechatmoments = 0x7f10013a;
    public static final int ssdk_weibo_oauth_regiseter = 0x7f10013b;
    public static final int ssdk_weibo_upload_content = 0x7f10013c;
    public static final int ssdk_wework = 0x7f10013d;
    public static final int ssdk_whatsapp = 0x7f10013e;
    public static final int ssdk_whatsapp_client_inavailable = 0x7f10013f;
    public static final int ssdk_yixin = 0x7f100140;
    public static final int ssdk_yixin_client_inavailable = 0x7f100141;
    public static final int ssdk_yixinmoments = 0x7f100142;
    public static final int ssdk_youdao = 0x7f100143;
    public static final int ssdk_youtube = 0x7f100144;
    public static final int status_bar_notification_info_overflow = 0x7f100145;
    public static final int text_day_ago = 0x7f100146;
    public static final int text_hour_ago = 0x7f100147;
    public static final int text_just = 0x7f100148;
    public static final int text_minute_ago = 0x7f100149;
    public static final int text_month_ago = 0x7f10014a;
    public static final int text_seconds_ago = 0x7f10014b;
    public static final int text_year_ago = 0x7f10014c;
    public static final int ucrop_error_input_data_is_absent = 0x7f10014d;
    public static final int ucrop_label_edit_photo = 0x7f10014e;
    public static final int ucrop_label_original = 0x7f10014f;
    public static final int ucrop_menu_crop = 0x7f100150;
    public static final int ucrop_mutate_exception_hint = 0x7f100151;
    /**
     * This is the last index, 0x152, so the table holds 339 string IDs, from 0x000 to 0x152
     * inclusive.
     */
    public static final int warn_cannot_net = 0x7f100152;
}
