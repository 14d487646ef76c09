package com.dalbenix.hq51;

/**
 * Class containing generated constant ids, based on the resource type
 * and individual name.
 *
 */
public final class R {

	/**
	 * XML resource id
	 */
	public static final class xml {
		public static final int provider_paths = 0x7f060000;
	}

	/**
	 * Style resource id
	 */
	public static final class style {
		public static final int AppBaseTheme=0x7f0a0000;

		public static final int AppTheme=0x7f0a0001;

		public static final int fuse19_style_Dialog=0x7f0a0002;

		public static final int fuse19_style_dialog_title=0x7f0a0003;

		public static final int payeco_datepPickDialog=0x7f0a0004;

		public static final int payeco_keyboardDigitButton_hx=0x7f0a0005;

		public static final int payeco_keyboardButton=0x7f0a0006;

		public static final int payeco_fullHeightDialog=0x7f0a0007;

		public static final int payeco_pluginSpinnerButton=0x7f0a0008;

		public static final int payeco_pluginNormalText=0x7f0a0009;

		public static final int tz_style_loading_anim=0x7f0a000a;

		public static final int tz_style_dialog_title=0x7f0a000b;

		public static final int tz_style_float_label=0x7f0a000c;

		public static final int tz_style_Dialog=0x7f0a000d;

		public static final int tz_style_Theme=0x7f0a000e;

		public static final int tz_style_Theme_Transparent=0x7f0a000f;

		public static final int tz_style_ratingbar=0x7f0a0010;

		public static final int tz_style_tv=0x7f0a0011;

		public static final int tz_style_et=0x7f0a0012;

		public static final int tz_style_progressbar=0x7f0a0013;

		public static final int tz_style_checkBox=0x7f0a0014;

		public static final int tz=0x7f0a0015;

		public static final int tz_=0x7f0a0017;

		public static final int tz_Safe=0x7f0a0016;

		public static final int tz_Safe_Image=0x7f0a0018;

		public static final int NotificationText=0x7f0a001a;

		public static final int NotificationTitle=0x7f0a001b;

		public static final int Theme_NoShadow=0x7f0a001c;

		public static final int Theme_Transparent=0x7f0a0019;

	}

	/**
	 * String resource id
	 */
	public static final class string {
		public static final int app_name=0x7f090000;
		public static final int payeco_confirm=0x7f090003;
		public static final int payeco_error_get_order_error=0x7f090001;
		public static final int payeco_prompt=0x7f090002;
		public static final int payeco_keyboard=0x7f090009;
		public static final int payeco_keyboard_tips=0x7f09000a;
		public static final int payeco_keyboard_digital=0x7f09000b;
		public static final int payeco_keyboard_character=0x7f09000c;
		public static final int payeco_keyboard_symbol=0x7f09000d;
		public static final int payeco_keyboard_confirm=0x7f09000e;
		public static final int payeco_keyboard_delete=0x7f09000f;
		public static final int payeco_keyboard_edit_hint=0x7f090010;
		public static final int payeco_keyboard_next=0x7f090011;
		public static final int payeco_keyboard_pre=0x7f090012;
		public static final int payeco_pay_cvn2=0x7f090013;
		public static final int payeco_pay_validate=0x7f090014;
		public static final int payeco_networkError=0x7f090008;
		public static final int payeco_plugin_initing=0x7f090007;
		public static final int payeco_plugin_pay_fail=0x7f090004;
		public static final int payeco_plugin_pay_init_fail=0x7f090005;
		public static final int payeco_plugin_pay_verify_fail=0x7f090006;
		public static final int audio_files=0x7f09008d;
		public static final int empty_file_list=0x7f090091;
		public static final int show_update_fail_alert=0x7f09007c;
		public static final int ex_res_confirm_download=0x7f090072;
		public static final int ex_res_download_complete=0x7f090074;
		public static final int ex_res_download_error_retry=0x7f090075;
		public static final int ex_res_download_tip=0x7f09007b;
		public static final int ex_res_error_code=0x7f090078;
		public static final int ex_res_extract_progress=0x7f090076;
		public static final int ex_res_http404=0x7f090077;
		public static final int ex_res_pack_error_code=0x7f090079;
		public static final int ex_res_retry_download_pack=0x7f09007a;
		public static final int ex_res_downloading=0x7f090073;
		public static final int button_exit=0x7f090089;
		public static final int button_ok=0x7f090090;
		public static final int exit_game=0x7f090042;
		public static final int param_error=0x7f090043;
		public static final int global_cancel=0x7f09003f;
		public static final int global_error=0x7f090040;
		public static final int global_tip=0x7f090041;
		public static final int app_version=0x7f090087;
		public static final int IDA_APP_WAITING_DEBUGGER_TITLE=0x7f090083;
		public static final int IDA_APP_WAITING_DEBUGGER_WARNING=0x7f090085;
		public static final int IDA_APP_UNABLE_LISTEN_ERROR=0x7f090084;
		public static final int IDA_APP_DEBUGGER_TIMEOUT_INFO=0x7f090086;
		public static final int IDA_CERTIFICATE_DETAILS=0x7f0900a8;
		public static final int IDA_CURL_INTERFACE_ALLSESS=0x7f0900a2;
		public static final int IDA_CURL_INTERFACE_CERTIFICATE_DETAILS_TITLE=0x7f0900a7;
		public static final int IDA_CURL_INTERFACE_CNAME_MSG=0x7f0900a5;
		public static final int IDA_CURL_INTERFACE_NOSESS=0x7f09009f;
		public static final int IDA_CURL_INTERFACE_OK=0x7f0900a0;
		public static final int IDA_CURL_INTERFACE_SERVER=0x7f0900a3;
		public static final int IDA_CURL_INTERFACE_THISSESS=0x7f09009e;
		public static final int IDA_CURL_INTERFACE_TRUSTSER=0x7f0900a4;
		public static final int IDA_CURL_INTERFACE_UNVERSER_2=0x7f0900a1;
		public static final int IDA_CURL_INTERFACE_VIEW_CERT=0x7f0900a6;
		public static final int IDA_CURL_SSL_SECURITY_WARNING=0x7f09009d;
		public static final int button_yes=0x7f090081;
		public static final int button_no=0x7f090082;
		public static final int application_name=0x7f09007d;
		public static final int flash_browser_plugin=0x7f09007e;
		public static final int button_cancel=0x7f09007f;
		public static final int button_continue=0x7f090080;
		public static final int button_install=0x7f090088;
		public static final int button_install_air_from_playstore=0x7f09009b;
		public static final int file_download=0x7f09008b;
		public static final int file_save_as=0x7f09008a;
		public static final int file_upload=0x7f09008c;
		public static final int image_files=0x7f09008e;
		public static final int video_files=0x7f09008f;
		public static final int text_air_missing_header=0x7f090099;
		public static final int text_air_missing_text=0x7f09009a;
		public static final int text_dont_show_again=0x7f09009c;
		public static final int text_gamepreview_loading=0x7f090096;
		public static final int text_gamepreview_loading_error=0x7f090097;
		public static final int text_install_gamepreview_app=0x7f090098;
		public static final int text_install_runtime=0x7f090094;
		public static final int text_runtime_on_external_storage=0x7f090095;
		public static final int text_runtime_required=0x7f090093;
		public static final int title_adobe_air=0x7f090092;
		public static final int tz_regex_code=0x7f09001b;
		public static final int tz_string_account=0x7f09001e;
		public static final int tz_string_account_hint=0x7f090019;
		public static final int tz_string_back=0x7f090039;
		public static final int tz_string_back_game=0x7f090037;
		public static final int tz_string_bind=0x7f090023;
		public static final int tz_string_bind_phone_tips=0x7f090024;
		public static final int tz_string_bindphone_code_hint=0x7f090029;
		public static final int tz_string_bindphone_getcode=0x7f09002a;
		public static final int tz_string_bindphone_hint=0x7f09002c;
		public static final int tz_string_bindphone_tips_first=0x7f090025;
		public static final int tz_string_boutique=0x7f09001c;
		public static final int tz_string_buy_success=0x7f090036;
		public static final int tz_string_cancel=0x7f090018;
		public static final int tz_string_confirm=0x7f090038;
		public static final int tz_string_confirm_pay=0x7f090032;
		public static final int tz_string_des_paytype=0x7f090016;
		public static final int tz_string_desc_protocol=0x7f090017;
		public static final int tz_string_exitinfo=0x7f09002f;
		public static final int tz_string_gamename=0x7f090033;
		public static final int tz_string_gift=0x7f09001d;
		public static final int tz_string_hide=0x7f090020;
		public static final int tz_string_load_full=0x7f09003d;
		public static final int tz_string_load_ing=0x7f09003b;
		public static final int tz_string_load_more=0x7f09003c;
		public static final int tz_string_loading=0x7f09003a;
		public static final int tz_string_logout=0x7f09001f;
		public static final int tz_string_newpwd_hint=0x7f09002d;
		public static final int tz_string_nobind=0x7f090022;
		public static final int tz_string_notice=0x7f090021;
		public static final int tz_string_oldpwd_hint=0x7f09002e;
		public static final int tz_string_page_edge_text=0x7f090027;
		public static final int tz_string_phone_hint=0x7f090028;
		public static final int tz_string_price=0x7f090030;
		public static final int tz_string_product_name=0x7f090031;
		public static final int tz_string_protocol=0x7f09003e;
		public static final int tz_string_pwd_hint=0x7f09001a;
		public static final int tz_string_select_paytype=0x7f090035;
		public static final int tz_string_service_phone=0x7f090026;
		public static final int tz_string_tztitle=0x7f090015;
		public static final int tz_string_user_hint=0x7f09002b;
		public static final int tz_string_zfb=0x7f090034;
		public static final int update_function_cancel_update=0x7f09004f;
		public static final int update_function_current_version=0x7f090044;
		public static final int update_function_downloading_wait=0x7f09004e;
		public static final int update_function_file_downloading=0x7f09004d;
		public static final int update_function_has_new_version=0x7f090048;
		public static final int update_function_install_mos=0x7f09004c;
		public static final int update_function_lastest_version=0x7f090045;
		public static final int update_function_need_update=0x7f090046;
		public static final int update_function_network_error=0x7f09004a;
		public static final int update_function_re_download=0x7f09004b;
		public static final int update_function_sdcard_error=0x7f090049;
		public static final int update_function_update_now=0x7f090047;
		public static final int update_function_wifi_tip=0x7f090050;
		public static final int update_apk_service_create_file_error_code=0x7f09006b;
		public static final int update_apk_service_dl=0x7f090066;
		public static final int update_apk_service_dl_complte=0x7f090068;
		public static final int update_apk_service_dl_error_code=0x7f090069;
		public static final int update_apk_service_mos_dl=0x7f090067;
		public static final int update_apk_service_network_error_code=0x7f09006c;
		public static final int update_apk_service_retry=0x7f09006d;
		public static final int update_apk_service_version_error_code=0x7f09006a;
		public static final int sdkcontext_checking=0x7f090051;
		public static final int share_helper_cancel=0x7f090052;
		public static final int share_helper_facebook_app_not_installed=0x7f09006e;
		public static final int share_helper_instagram_app_not_installed=0x7f090070;
		public static final int share_helper_twitter_app_not_installed=0x7f09006f;
		public static final int share_helper_wechat_app_not_installed=0x7f090071;
		public static final int hot_update_apply_md5_fail=0x7f09005b;
		public static final int hot_update_apply_patch_fail=0x7f09005a;
		public static final int hot_update_clear_patch=0x7f090053;
		public static final int hot_update_check_patch=0x7f090054;
		public static final int hot_update_create_file_fail=0x7f090056;
		public static final int hot_update_download_tip=0x7f090057;
		public static final int hot_update_need_download_patch=0x7f090058;
		public static final int hot_update_need_start_download=0x7f090059;
		public static final int hot_update_prepare=0x7f090055;
		public static final int hot_update_reset_cache=0x7f090063;
		public static final int hot_update_update_complete=0x7f090061;
		public static final int hot_update_update_fail_manual=0x7f090062;
		public static final int hot_update_re_update=0x7f09005d;
		public static final int hot_update_update_confirm=0x7f09005e;
		public static final int hot_update_update_fail_code=0x7f09005c;
		public static final int hot_update_dl_progress=0x7f09005f;
		public static final int hot_update_error_code=0x7f090064;
		public static final int hot_update_http_error_code=0x7f090065;
		public static final int hot_update_install_wait=0x7f090060;
	}

	/**
	 * Raw resource id
	 */
	public static final class raw {
		public static final int adobelogo=0x7f070000;

		public static final int debugger=0x7f070001;

		public static final int debuginfo=0x7f070002;

		public static final int icon=0x7f070003;

		public static final int mms_cfg=0x7f070004;

		public static final int my_ch=0x7f070005;

		public static final int rgba8888=0x7f070006;

		public static final int ss_cfg=0x7f070007;

		public static final int ss_sgn=0x7f070008;

		public static final int startga=0x7f070009;

	}

	/**
	 * Mipmap resource id
	 */
	public static final class mipmap {
		public static final int icon=0x7f030000;

	}

	/**
	 * Layout resource id
	 */
	public static final class layout {
		public static final int activity_main=0x7f040000;

		public static final int activity_static_page=0x7f040001;

		public static final int big_layout=0x7f040002;

		public static final int expandable_chooser_row=0x7f040003;

		public static final int expandable_multiple_chooser_row=0x7f040004;

		public static final int fragment_login_dialog=0x7f040005;

		public static final int fuse19_down_dialog=0x7f040006;

		public static final int fuse19_init_dialog=0x7f040007;

		public static final int fuse19_layout_webview=0x7f040008;

		public static final int main=0x7f040009;

		public static final int multiple_file_selection_panel=0x7f04000a;

		public static final int notify=0x7f04000b;

		public static final int payeco_plugin_credit_keyboard=0x7f04000c;

		public static final int payeco_plugin_credit_keyboard_land=0x7f04000d;

		public static final int payeco_plugin_hxkeyboard=0x7f04000e;

		public static final int payeco_plugin_hxkeyboard_land=0x7f04000f;

		public static final int payeco_plugin_keyboard=0x7f040010;

		public static final int payeco_plugin_keyboard_land=0x7f040011;

		public static final int payeco_plugin_record=0x7f040012;

		public static final int payeco_plugin_spinner_itme=0x7f040013;

		public static final int payeco_plugin_vedio=0x7f040014;

		public static final int payeco_plugin_wait_dialog=0x7f040015;

		public static final int ssl_certificate_warning=0x7f040016;

		public static final int tz_activity_bindphone_first_l=0x7f040017;

		public static final int tz_activity_bindphone_first_p=0x7f040018;

		public static final int tz_activity_bindphone_second_l=0x7f040019;

		public static final int tz_activity_bindphone_second_p=0x7f04001a;

		public static final int tz_activity_chargecenter_l=0x7f04001b;

		public static final int tz_activity_chargecenter_p=0x7f04001c;

		public static final int tz_activity_receviepwd_l=0x7f04001d;

		public static final int tz_activity_receviepwd_p=0x7f04001e;

		public static final int tz_activity_retrievepwd_l=0x7f04001f;

		public static final int tz_activity_retrievepwd_p=0x7f040020;

		public static final int tz_activity_unbindphone_l=0x7f040021;

		public static final int tz_activity_unbindphone_p=0x7f040022;

		public static final int tz_activity_usercenter_l=0x7f040023;

		public static final int tz_activity_usercenter_p=0x7f040024;

		public static final int tz_dialog_autologin=0x7f040025;

		public static final int tz_dialog_down=0x7f040026;

		public static final int tz_dialog_exit=0x7f040027;

		public static final int tz_dialog_float=0x7f040028;

		public static final int tz_dialog_login=0x7f040029;

		public static final int tz_dialog_paytype=0x7f04002a;

		public static final int tz_dialog_protocol=0x7f04002b;

		public static final int tz_dialog_reg=0x7f04002c;

		public static final int tz_dialog_register_psw=0x7f04002d;

		public static final int tz_float_window=0x7f04002e;

		public static final int tz_item_down=0x7f04002f;

		public static final int tz_item_gift=0x7f040030;

		public static final int tz_item_jpgame=0x7f040031;

		public static final int tz_item_notice=0x7f040032;

		public static final int tz_item_paytype=0x7f040033;

		public static final int tz_item_select_user=0x7f040034;

		public static final int tz_layout_float=0x7f040035;

		public static final int tz_layout_listview=0x7f040036;

		public static final int tz_layout_listview_footer=0x7f040037;

		public static final int tz_view_bottom_contact=0x7f040038;

		public static final int tz_view_loading=0x7f040039;

		public static final int tz_view_pay_success_l=0x7f04003a;

		public static final int tz_view_pay_success_p=0x7f04003b;

		public static final int tz_view_title=0x7f04003c;

		public static final int tz_webview=0x7f04003d;

		public static final int update_notification=0x7f04003e;

	}

	/**
	 * ID resource id
	 */
	public static final class id {
		public static final int CertificateDetails=0x7f0c0084;

		public static final int Footer=0x7f0c0083;

		public static final int Header=0x7f0c007d;

		public static final int Line1=0x7f0c0082;

		public static final int Line2=0x7f0c0085;

		public static final int NegativeButton=0x7f0c0088;

		public static final int NeutralButton=0x7f0c0087;

		public static final int PositiveButton=0x7f0c0089;

		public static final int ROW1=0x7f0c007e;

		public static final int ROW2=0x7f0c0080;

		public static final int ServerName=0x7f0c0081;

		public static final int TrustQuestion=0x7f0c0086;

		public static final int WarningImage=0x7f0c007f;

		public static final int adview=0x7f0c0011;

		public static final int bofang_bt=0x7f0c0078;

		public static final int btnCancel=0x7f0c0073;

		public static final int btnFinish=0x7f0c0072;

		public static final int btnPlay=0x7f0c0071;

		public static final int btnStart=0x7f0c0070;

		public static final int btn_ceshi=0x7f0c0000;

		public static final int btn_change=0x7f0c000e;

		public static final int btn_createRole=0x7f0c000c;

		public static final int btn_exit=0x7f0c000b;

		public static final int btn_exitSub=0x7f0c000f;

		public static final int btn_init=0x7f0c0007;

		public static final int btn_into=0x7f0c000d;

		public static final int btn_login=0x7f0c0009;

		public static final int btn_pay=0x7f0c000a;

		public static final int btn_set=0x7f0c0006;

		public static final int btn_sp=0x7f0c0008;

		public static final int button_cancel=0x7f0c0031;

		public static final int button_ok=0x7f0c0030;

		public static final int cancel=0x7f0c0076;

		public static final int descText=0x7f0c0033;

		public static final int descText1=0x7f0c0013;

		public static final int download_image=0x7f0c00ed;

		public static final int empty=0x7f0c002f;

		public static final int et_aid=0x7f0c0001;

		public static final int et_channelid=0x7f0c0004;

		public static final int et_gameid=0x7f0c0003;

		public static final int et_pid=0x7f0c0002;

		public static final int et_sbid=0x7f0c0005;

		public static final int file_save_button=0x7f0c002c;

		public static final int file_save_label=0x7f0c002b;

		public static final int file_save_name=0x7f0c002d;

		public static final int file_save_panel=0x7f0c002a;

		public static final int filecheck=0x7f0c0018;

		public static final int filename=0x7f0c0016;

		public static final int filepath=0x7f0c0017;

		public static final int fuse19_btn_cancel=0x7f0c0023;

		public static final int fuse19_btn_ok=0x7f0c0024;

		public static final int fuse19_btn_oneok=0x7f0c0021;

		public static final int fuse19_double_btn=0x7f0c0022;

		public static final int fuse19_ll_msg=0x7f0c001b;

		public static final int fuse19_msg=0x7f0c001c;

		public static final int fuse19_pay_black=0x7f0c0027;

		public static final int fuse19_pay_llTitle=0x7f0c0025;

		public static final int fuse19_pay_progressBar=0x7f0c0029;

		public static final int fuse19_pay_title=0x7f0c0026;

		public static final int fuse19_pay_webView=0x7f0c0028;

		public static final int fuse19_single_btn=0x7f0c0020;

		public static final int fuse19_title=0x7f0c001a;

		public static final int imageIcon=0x7f0c0032;

		public static final int imageIcon1=0x7f0c0015;

		public static final int keyboard_back=0x7f0c006d;

		public static final int keyboard_invisable=0x7f0c0058;

		public static final int list=0x7f0c002e;

		public static final int luXiang_bt=0x7f0c0079;

		public static final int lv_update_progress=0x7f0c001d;

		public static final int payeco_ckb_vail=0x7f0c003b;

		public static final int payeco_ckb_vailbg=0x7f0c0039;

		public static final int payeco_confirm_keyboard=0x7f0c0041;

		public static final int payeco_cqpAuth_month_edit=0x7f0c003d;

		public static final int payeco_cqpAuth_year_edit=0x7f0c003e;

		public static final int payeco_cqp_authValidate_tv=0x7f0c0055;

		public static final int payeco_digitBodyLayout=0x7f0c0044;

		public static final int payeco_digitBodyLayout_hx=0x7f0c005d;

		public static final int payeco_digit_0=0x7f0c0053;

		public static final int payeco_digit_0_hx=0x7f0c006c;

		public static final int payeco_digit_1=0x7f0c0046;

		public static final int payeco_digit_1_hx=0x7f0c005f;

		public static final int payeco_digit_2=0x7f0c0047;

		public static final int payeco_digit_2_hx=0x7f0c0060;

		public static final int payeco_digit_3=0x7f0c0048;

		public static final int payeco_digit_3_hx=0x7f0c0061;

		public static final int payeco_digit_4=0x7f0c004a;

		public static final int payeco_digit_4_hx=0x7f0c0063;

		public static final int payeco_digit_5=0x7f0c004b;

		public static final int payeco_digit_5_hx=0x7f0c0064;

		public static final int payeco_digit_6=0x7f0c004c;

		public static final int payeco_digit_6_hx=0x7f0c0065;

		public static final int payeco_digit_7=0x7f0c004e;

		public static final int payeco_digit_7_hx=0x7f0c0067;

		public static final int payeco_digit_8=0x7f0c004f;

		public static final int payeco_digit_8_hx=0x7f0c0068;

		public static final int payeco_digit_9=0x7f0c0050;

		public static final int payeco_digit_9_hx=0x7f0c0069;

		public static final int payeco_digit_clear=0x7f0c0054;

		public static final int payeco_digit_display_1=0x7f0c0045;

		public static final int payeco_digit_display_1_hx=0x7f0c005e;

		public static final int payeco_digit_display_2=0x7f0c0049;

		public static final int payeco_digit_display_2_hx=0x7f0c0062;

		public static final int payeco_digit_display_3=0x7f0c004d;

		public static final int payeco_digit_display_3_hx=0x7f0c0066;

		public static final int payeco_digit_display_4=0x7f0c0051;

		public static final int payeco_digit_display_4_hx=0x7f0c006a;

		public static final int payeco_digit_ok_hx=0x7f0c005b;

		public static final int payeco_digit_x_hx=0x7f0c006b;

		public static final int payeco_keyboard=0x7f0c0042;

		public static final int payeco_keyboardBodyLayout=0x7f0c0043;

		public static final int payeco_keyboardBodyLayout_hx=0x7f0c005c;

		public static final int payeco_keyboardKey=0x7f0c0035;

		public static final int payeco_keyboardLayout=0x7f0c0034;

		public static final int payeco_keyboardLayout_hx=0x7f0c0056;

		public static final int payeco_keyboardTips=0x7f0c0037;

		public static final int payeco_keyboard_editText=0x7f0c003f;

		public static final int payeco_keyboard_editText_bg=0x7f0c006e;

		public static final int payeco_keyboard_editText_hx=0x7f0c0059;

		public static final int payeco_keyboard_hx=0x7f0c0057;

		public static final int payeco_keyboard_key=0x7f0c0036;

		public static final int payeco_keyboard_msg=0x7f0c0038;

		public static final int payeco_keyboard_password=0x7f0c0040;

		public static final int payeco_keyboard_password_hx=0x7f0c005a;

		public static final int payeco_keyborad_cancel=0x7f0c0052;

		public static final int payeco_loading_text=0x7f0c007c;

		public static final int payeco_plugin_ckb_datetimelayout=0x7f0c003a;

		public static final int payeco_plugin_ckb_spinnerlayout=0x7f0c003c;

		public static final int payeco_progressBar=0x7f0c007b;

		public static final int payeco_waitHttpResDialog=0x7f0c007a;

		public static final int progressbar=0x7f0c00f0;

		public static final int queren=0x7f0c0077;

		public static final int spiner_text=0x7f0c0074;

		public static final int surfaceview=0x7f0c0075;

		public static final int time=0x7f0c006f;

		public static final int timeText1=0x7f0c0012;

		public static final int titleText1=0x7f0c0014;

		public static final int tv_md5=0x7f0c0010;

		public static final int tv_name=0x7f0c00ee;

		public static final int tv_phone=0x7f0c00a9;

		public static final int tv_progress=0x7f0c00ef;

		public static final int tv_protocol=0x7f0c00b8;

		public static final int tz_bind_title=0x7f0c008a;

		public static final int tz_btn_backgame=0x7f0c00e9;

		public static final int tz_btn_bind=0x7f0c00ab;

		public static final int tz_btn_binding_cancel=0x7f0c008d;

		public static final int tz_btn_binding_confirm=0x7f0c008e;

		public static final int tz_btn_cancel=0x7f0c00b9;

		public static final int tz_btn_change=0x7f0c00af;

		public static final int tz_btn_changepwd=0x7f0c00a8;

		public static final int tz_btn_confirm=0x7f0c0096;

		public static final int tz_btn_down_item=0x7f0c00df;

		public static final int tz_btn_getcode=0x7f0c0095;

		public static final int tz_btn_left=0x7f0c00b5;

		public static final int tz_btn_login=0x7f0c00c9;

		public static final int tz_btn_ok=0x7f0c00ba;

		public static final int tz_btn_onekey_reg=0x7f0c00cf;

		public static final int tz_btn_reg=0x7f0c00c8;

		public static final int tz_btn_right=0x7f0c00b7;

		public static final int tz_btn_right_item=0x7f0c00dd;

		public static final int tz_btn_unbind=0x7f0c00ac;

		public static final int tz_checkbox=0x7f0c00c6;

		public static final int tz_checkbox_select=0x7f0c00ce;

		public static final int tz_content=0x7f0c00c1;

		public static final int tz_dialog_cutline=0x7f0c00b1;

		public static final int tz_dialog_split_v=0x7f0c00b6;

		public static final int tz_et_account=0x7f0c00c2;

		public static final int tz_et_login_psw=0x7f0c00d3;

		public static final int tz_et_pwd=0x7f0c00c5;

		public static final int tz_ev_newpwd=0x7f0c00a5;

		public static final int tz_ev_oldpwd=0x7f0c00a4;

		public static final int tz_ev_phoneno=0x7f0c0093;

		public static final int tz_ev_user=0x7f0c00a3;

		public static final int tz_ev_validate=0x7f0c0094;

		public static final int tz_fl_title=0x7f0c00d1;

		public static final int tz_ic_title=0x7f0c0097;

		public static final int tz_iconIV=0x7f0c00d7;

		public static final int tz_include_loading=0x7f0c00e3;

		public static final int tz_iv_back=0x7f0c00cd;

		public static final int tz_iv_bindphone=0x7f0c0091;

		public static final int tz_iv_check_item=0x7f0c00e0;

		public static final int tz_iv_del1=0x7f0c00c4;

		public static final int tz_iv_icon_item=0x7f0c00db;

		public static final int tz_iv_login_password_icon=0x7f0c00d4;

		public static final int tz_iv_pay=0x7f0c009e;

		public static final int tz_iv_payicon=0x7f0c009c;

		public static final int tz_lay_loading=0x7f0c00cb;

		public static final int tz_layout_alipay=0x7f0c009b;

		public static final int tz_layout_contact=0x7f0c008f;

		public static final int tz_layout_login_psw=0x7f0c00d2;

		public static final int tz_layout_pay_success=0x7f0c00a2;

		public static final int tz_layout_phoneno=0x7f0c008b;

		public static final int tz_layout_switchaccount=0x7f0c0098;

		public static final int tz_listView=0x7f0c00cc;

		public static final int tz_listview=0x7f0c00d5;

		public static final int tz_ll_account=0x7f0c00bd;

		public static final int tz_ll_black=0x7f0c00eb;

		public static final int tz_ll_boutique=0x7f0c00bb;

		public static final int tz_ll_checkmore=0x7f0c00e5;

		public static final int tz_ll_choice=0x7f0c00c3;

		public static final int tz_ll_gift=0x7f0c00bc;

		public static final int tz_ll_hide=0x7f0c00c0;

		public static final int tz_ll_logout=0x7f0c00bf;

		public static final int tz_ll_notice=0x7f0c00be;

		public static final int tz_ll_root=0x7f0c00d6;

		public static final int tz_ll_select_del=0x7f0c00e2;

		public static final int tz_ll_title=0x7f0c00ea;

		public static final int tz_ll_update_progress=0x7f0c00b3;

		public static final int tz_lv=0x7f0c00e4;

		public static final int tz_pb=0x7f0c00ad;

		public static final int tz_pb_down=0x7f0c00d9;

		public static final int tz_pb_listview=0x7f0c00e6;

		public static final int tz_pb_text=0x7f0c00b4;

		public static final int tz_rb_item=0x7f0c00de;

		public static final int tz_rl_pay_select=0x7f0c009d;

		public static final int tz_tv_account=0x7f0c0099;

		public static final int tz_tv_back=0x7f0c00d0;

		public static final int tz_tv_bottom=0x7f0c0092;

		public static final int tz_tv_confirm=0x7f0c00a1;

		public static final int tz_tv_desc_item=0x7f0c00dc;

		public static final int tz_tv_down=0x7f0c00da;

		public static final int tz_tv_forget_pwd=0x7f0c00ca;

		public static final int tz_tv_gamemoney=0x7f0c009a;

		public static final int tz_tv_loading=0x7f0c00e7;

		public static final int tz_tv_loading_message=0x7f0c00ae;

		public static final int tz_tv_loginname=0x7f0c00a7;

		public static final int tz_tv_message=0x7f0c00b2;

		public static final int tz_tv_name=0x7f0c00a6;

		public static final int tz_tv_name_item=0x7f0c00d8;

		public static final int tz_tv_pay_text=0x7f0c00a0;

		public static final int tz_tv_payname=0x7f0c009f;

		public static final int tz_tv_paytitle=0x7f0c00e8;

		public static final int tz_tv_phone=0x7f0c00aa;

		public static final int tz_tv_phoneno_title=0x7f0c008c;

		public static final int tz_tv_protocol=0x7f0c00c7;

		public static final int tz_tv_select_user=0x7f0c00e1;

		public static final int tz_tv_tips_first=0x7f0c0090;

		public static final int tz_tv_title=0x7f0c00b0;

		public static final int tz_webView=0x7f0c00ec;

		public static final int update_progress=0x7f0c001e;

		public static final int update_progress_text=0x7f0c001f;

		public static final int webViewTwitter=0x7f0c0019;

	}

	/**
	 * Drawable resource id
	 */
	public static final class drawable {
		public static final int air_72px_mobile_eula=0x7f020000;

		public static final int banner=0x7f020001;

		public static final int fuse19_img_login_et=0x7f020002;

		public static final int fuse19_img_logo_l=0x7f020003;

		public static final int fuse19_img_logo_p=0x7f020004;

		public static final int fuse19_pay_title_back=0x7f020005;

		public static final int fuse19_selector_btn_left=0x7f020006;

		public static final int fuse19_selector_btn_right=0x7f020007;

		public static final int gala_splash1=0x7f020008;

		public static final int gala_splash1_43=0x7f020009;

		public static final int gala_splash2=0x7f02000a;

		public static final int gala_splash2_43=0x7f02000b;

		public static final int gala_splash3=0x7f02000c;

		public static final int gala_splash3_43=0x7f02000d;

		public static final int home=0x7f02000e;

		public static final int icon=0x7f02000f;

		public static final int mp_warning_32x32_n=0x7f020010;

		public static final int ouya_icon=0x7f020011;

		public static final int payeco_btnenable=0x7f020012;

		public static final int payeco_keyboard_btn_selector=0x7f020013;

		public static final int payeco_keyboard_red_bg=0x7f020014;

		public static final int payeco_keyboard_toast_bg=0x7f020015;

		public static final int payeco_plugin_back=0x7f020016;

		public static final int payeco_plugin_bomarr=0x7f020017;

		public static final int payeco_plugin_btnleft_selector=0x7f020018;

		public static final int payeco_plugin_btnright_selector=0x7f020019;

		public static final int payeco_plugin_editbg=0x7f02001a;

		public static final int payeco_plugin_progressbar=0x7f02001b;

		public static final int payeco_plugin_rightarr=0x7f02001c;

		public static final int payeco_plugin_spinner_bg=0x7f02001d;

		public static final int payeco_plugin_spinner_bg_on=0x7f02001e;

		public static final int payeco_plugin_spinner_selector=0x7f02001f;

		public static final int payeco_plugin_topicon=0x7f020020;

		public static final int payeco_radiu_dialog=0x7f020021;

		public static final int payeco_stand_btnselector=0x7f020022;

		public static final int payeco_stand_digtselector=0x7f020023;

		public static final int payeco_unionpay_logo=0x7f020024;

		public static final int retry_btn_default=0x7f020025;

		public static final int retry_btn_press=0x7f020026;

		public static final int retry_btn_selector=0x7f020027;

		public static final int tz_btn_bule_selector=0x7f020028;

		public static final int tz_down_btn_color=0x7f020029;

		public static final int tz_down_btn_submit=0x7f02002a;

		public static final int tz_down_progress=0x7f02002b;

		public static final int tz_icon_bottom=0x7f02002c;

		public static final int tz_img_account_n=0x7f02002d;

		public static final int tz_img_account_p=0x7f02002e;

		public static final int tz_img_back=0x7f02002f;

		public static final int tz_img_bindphone_icon=0x7f020030;

		public static final int tz_img_checkbox_n=0x7f020031;

		public static final int tz_img_checkbox_p=0x7f020032;

		public static final int tz_img_del=0x7f020033;

		public static final int tz_img_divider_01=0x7f020034;

		public static final int tz_img_down_bg=0x7f020035;

		public static final int tz_img_finish=0x7f020036;

		public static final int tz_img_float=0x7f020037;

		public static final int tz_img_float_left=0x7f020038;

		public static final int tz_img_float_left_h=0x7f020039;

		public static final int tz_img_float_right=0x7f02003a;

		public static final int tz_img_float_right_h=0x7f02003b;

		public static final int tz_img_gift_n=0x7f02003c;

		public static final int tz_img_gift_p=0x7f02003d;

		public static final int tz_img_gray_btn_bg=0x7f02003e;

		public static final int tz_img_hide_n=0x7f02003f;

		public static final int tz_img_hide_p=0x7f020040;

		public static final int tz_img_icon_down=0x7f020041;

		public static final int tz_img_jp_n=0x7f020042;

		public static final int tz_img_jp_p=0x7f020043;

		public static final int tz_img_left=0x7f020044;

		public static final int tz_img_loading_0=0x7f020045;

		public static final int tz_img_loading_1=0x7f020046;

		public static final int tz_img_loading_2=0x7f020047;

		public static final int tz_img_loading_3=0x7f020048;

		public static final int tz_img_loading_4=0x7f020049;

		public static final int tz_img_loading_5=0x7f02004a;

		public static final int tz_img_loading_6=0x7f02004b;

		public static final int tz_img_loading_7=0x7f02004c;

		public static final int tz_img_login_et=0x7f02004d;

		public static final int tz_img_logo_l=0x7f02004e;

		public static final int tz_img_logo_p=0x7f02004f;

		public static final int tz_img_logout_n=0x7f020050;

		public static final int tz_img_logout_p=0x7f020051;

		public static final int tz_img_more=0x7f020052;

		public static final int tz_img_n=0x7f020053;

		public static final int tz_img_next=0x7f020054;

		public static final int tz_img_no_leftrightframe_bg=0x7f020055;

		public static final int tz_img_notice_n=0x7f020056;

		public static final int tz_img_notice_p=0x7f020057;

		public static final int tz_img_only_topframe_bg=0x7f020058;

		public static final int tz_img_pay_check=0x7f020059;

		public static final int tz_img_pay_nocheck=0x7f02005a;

		public static final int tz_img_psw_invisible=0x7f02005b;

		public static final int tz_img_psw_visible=0x7f02005c;

		public static final int tz_img_reg_back=0x7f02005d;

		public static final int tz_img_right=0x7f02005e;

		public static final int tz_img_service_bg=0x7f02005f;

		public static final int tz_img_service_icon=0x7f020060;

		public static final int tz_img_split_h=0x7f020061;

		public static final int tz_img_split_v=0x7f020062;

		public static final int tz_img_title_back=0x7f020063;

		public static final int tz_img_wx=0x7f020064;

		public static final int tz_img_y=0x7f020065;

		public static final int tz_img_yl=0x7f020066;

		public static final int tz_img_zfb=0x7f020067;

		public static final int tz_selector_account=0x7f020068;

		public static final int tz_selector_btn_blue_bg=0x7f020069;

		public static final int tz_selector_btn_blue_line=0x7f02006a;

		public static final int tz_selector_btn_confirm=0x7f02006b;

		public static final int tz_selector_btn_left=0x7f02006c;

		public static final int tz_selector_btn_right=0x7f02006d;

		public static final int tz_selector_btn_white_bg=0x7f02006e;

		public static final int tz_selector_checkbox=0x7f02006f;

		public static final int tz_selector_common_item_bg=0x7f020070;

		public static final int tz_selector_edittext_bg=0x7f020071;

		public static final int tz_selector_gift=0x7f020072;

		public static final int tz_selector_hide=0x7f020073;

		public static final int tz_selector_jp=0x7f020074;

		public static final int tz_selector_jp_score=0x7f020075;

		public static final int tz_selector_logout=0x7f020076;

		public static final int tz_selector_notice=0x7f020077;

		public static final int weibosdk_common_shadow_top=0x7f020078;

		public static final int weibosdk_empty_failed=0x7f020079;

	}

	/**
	 * Dimension resource id
	 */
	public static final class dimen {
		public static final int payeco_small_textsize=0x7f0b0001;

		public static final int payeco_smaller_textsize=0x7f0b0000;

		public static final int payeco_large_textsize=0x7f0b0004;

		public static final int payeco_larger_textsize=0x7f0b0005;

		public static final int payeco_middle_textsize=0x7f0b0003;

		public static final int payeco_normal_textsize=0x7f0b0002;

		public static final int payeco_button_textsize=0x7f0b0006;

		public static final int payeco_pwkeyboard_button_textsize=0x7f0b0008;

		public static final int payeco_pw_textsize=0x7f0b0007;

		public static final int tz_dimen_title_height=0x7f0b000b;

		public static final int tz_dimen_login_line_space=0x7f0b000a;

		public static final int tz_dimen_small=0x7f0b0012;

		public static final int tz_dimen_medium=0x7f0b0011;

		public static final int tz_dimen_large=0x7f0b000f;

		public static final int tz_dimen_larger=0x7f0b000e;

		public static final int tz_dimen_float_spac_width=0x7f0b0009;

		public static final int tz_dimen_btn_height=0x7f0b000d;

		public static final int tz_dimen_pay_title_height=0x7f0b000c;

		public static final int tz_dimen_editext_height=0x7f0b0010;

	}

	/**
	 * Color resource id
	 */
	public static final class color {
		public static final int payeco_textColorYellow=0x7f080007;

		public static final int payeco_textColorWhite=0x7f080005;

		public static final int payeco_textColorGrayTwo=0x7f080004;

		public static final int payeco_textColorBlue=0x7f080008;

		public static final int payeco_tipsTextColor=0x7f08000a;

		public static final int payeco_textColorBlack=0x7f080006;

		public static final int payeco_bgColor=0x7f08000c;

		public static final int opaque_blue=0x7f080023;

		public static final int payeco_titleTextColor=0x7f080009;

		public static final int payeco_hintTextColor=0x7f08000b;

		public static final int fuse19_color_gray_light=0x7f080000;

		public static final int fuse19_color_black=0x7f080002;

		public static final int fuse19_color_orange=0x7f080003;

		public static final int fuse19_color_white=0x7f080001;

		public static final int tz_color_lightblue=0x7f080012;

		public static final int tz_color_title_bg=0x7f080011;

		public static final int tz_color_lightgray=0x7f080013;

		public static final int tz_color_background=0x7f080014;

		public static final int tz_color_gray_light=0x7f080015;

		public static final int tz_color_gray_darker=0x7f080017;

		public static final int tz_color_white=0x7f080016;

		public static final int tz_color_transparent=0x7f08001b;

		public static final int tz_color_blue_normal=0x7f080020;

		public static final int tz_color_green_pressed=0x7f080021;

		public static final int tz_color_item_pressed=0x7f080019;

		public static final int tz_color_blue_pressed=0x7f08001f;

		public static final int tz_pay_money=0x7f080018;

		public static final int tz_color_item_divider=0x7f08001d;

		public static final int tz_btn_white_pressed=0x7f08001a;

		public static final int tz_color_black=0x7f08000d;

		public static final int tz_color_orange=0x7f08000f;

		public static final int tz_color_green_normal=0x7f080022;

		public static final int tz_color_graywhite=0x7f080010;

		public static final int tz_color_gray=0x7f08000e;

		public static final int tz_color_gray_lighter=0x7f08001c;

		public static final int tz_color_hint_color=0x7f08001e;

	}

	/**
	 * Attribute resource id
	 */
	public static final class attr {
	}

	/**
	 * Anim resource id
	 */
	public static final class anim {
		public static final int tz_anim_loading=0x7f050000;

	}
}
