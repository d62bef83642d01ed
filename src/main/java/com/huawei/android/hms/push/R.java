package com.huawei.android.hms.push;

public final class R {
	public static final class style {
		/**
		 * ota升级
		 */
		public final static int upsdkDlDialog = 0x7f1001f4;
	}
	public static final class string {
		
		//错误提示
		public final static int connect_server_fail_prompt_toast = 0x7f0f005f;
		public final static int getting_message_fail_prompt_toast = 0x7f0f00c0;
		public final static int no_available_network_prompt_toast = 0x7f0f02d5;
		
		
		
		/**
		 * hms in app
		 */
		public final static int hms_abort = 0x7f0f0117;
		public final static int hms_abort_message = 0x7f0f0118;
		public final static int hms_bindfaildlg_message = 0x7f0f0119;
		public final static int hms_bindfaildlg_title = 0x7f0f011a;
		public final static int hms_cancel = 0x7f0f011b;
		public final static int hms_check_failure = 0x7f0f011c;
		public final static int hms_check_no_update = 0x7f0f011d;
		public final static int hms_checking = 0x7f0f011e;
		public final static int hms_confirm = 0x7f0f011f;
		public final static int hms_download_failure = 0x7f0f0120;
		public final static int hms_download_no_space = 0x7f0f0121;
		public final static int hms_download_retry = 0x7f0f0122;
		public final static int hms_downloading = 0x7f0f0123;
		public final static int hms_downloading_loading = 0x7f0f0124;
		public final static int hms_downloading_new = 0x7f0f0125;
		public final static int hms_gamebox_name = 0x7f0f0126;
		public final static int hms_install = 0x7f0f0127;
		public final static int hms_install_message = 0x7f0f0128;
		public final static int hms_retry = 0x7f0f0129;
		public final static int hms_update = 0x7f0f012a;
		public final static int hms_update_message = 0x7f0f012b;
		public final static int hms_update_message_new = 0x7f0f012c;
		public final static int hms_update_title = 0x7f0f012d;
		/**
		 * third
		 */
		public final static int third_app_dl_cancel_download_prompt_ex = 0x7f0f0572;
		public final static int third_app_dl_install_failed = 0x7f0f0573;
		public final static int third_app_dl_sure_cancel_download = 0x7f0f0574;

		
		/**
		 * upsdk
		 */
		
		//ota
		public final static int upsdk_app_size = 0x7f0f07da;
		public final static int upsdk_app_version = 0x7f0f07db;
		public final static int upsdk_checking_update_prompt = 0x7f0f07dd;
		public final static int upsdk_install = 0x7f0f07e0;
		public final static int upsdk_ota_app_name = 0x7f0f07e1;
		public final static int upsdk_ota_cancel = 0x7f0f07e2;
		public final static int upsdk_ota_notify_updatebtn = 0x7f0f07e4;
		public final static int upsdk_update_check_no_new_version = 0x7f0f07e6;
		public final static int upsdk_ota_title = 0x7f0f07e5;
		public final static int upsdk_ota_force_cancel_new = 0x7f0f07e3;
		
		//dialog
		public final static int upsdk_app_dl_installing = 0x7f0f07d8;
		public final static int upsdk_app_download_info_new = 0x7f0f07d9;
		public final static int upsdk_cancel = 0x7f0f07dc;
		public final static int upsdk_choice_update = 0x7f0f07de;
		public final static int upsdk_detail = 0x7f0f07df;
		public final static int upsdk_updating = 0x7f0f07e7;
	}
	
	/**
	 * hms
	 * layout
	 */
	public static final class layout {
		public final static int hms_download_progress = 0x7f0b00dc;
		
		/**
		 * upsdk ota 
		 */
		public final static int upsdk_ota_update_view = 0x7f0b0263;
		
		/**
		 * hms in app
		 */
		public final static int upsdk_app_dl_progress_dialog = 0x7f0b0262;
	}

	
	
	/**
	 * hms
	 * id
	 */
	public static final class id {
		
		/**
		 * hms_integration api
		 */
		public final static int action = 0x7f090012;
		
		/**
		 * hms_download_progress
		 */
		public final static int hms_message_text = 0x7f090123;
		public final static int hms_progress_bar = 0x7f090124;
		public final static int hms_progress_text = 0x7f090125;
		
		/**
		 * upsdk ota
		 */
		public final static int appsize_textview = 0x7f09003d;  //app大小
		public final static int cancel_imageview = 0x7f090073;//取消button
		
		public final static int content_layout = 0x7f090099;//更新内容
		public final static int content_textview = 0x7f09009c;//更新内容
		public final static int divider = 0x7f0900ae;//分割线
		
		public final static int download_info_progress = 0x7f0900af;
		public final static int name = 0x7f090383;
		public final static int name_layout = 0x7f090384;
		public final static int name_textview = 0x7f090385; //升级名称
		public final static int size = 0x7f090566;
		public final static int size_layout = 0x7f090567;
		public final static int version = 0x7f09071e;
		public final static int version_layout = 0x7f09071f;
		public final static int version_textview = 0x7f090720; //升级版本
		
		/**
		 *  third app
		 */
		public final static int third_app_dl_progressbar = 0x7f0905b8;
		public final static int third_app_dl_progress_text = 0x7f0905b7;
		public final static int third_app_warn_text = 0x7f0905b9;
	}
	
	/**
	 * hms
	 * drawable
	 */
	public static final class drawable {
		/**
		 * upsdk hms inApp
		 */
		public final static int upsdk_btn_emphasis_normal_layer = 0x7f0803df;
		public final static int upsdk_cancel_normal = 0x7f0803e0;
		public final static int upsdk_cancel_pressed = 0x7f0803e1;
		/**
		 * third app
		 */
		public final static int upsdk_third_download_bg = 0x7f0803e2;
		public final static int upsdk_update_all_button = 0x7f0803e3;
	}
	
	/**
	 * hms
	 * dimen
	 */
	public static final class dimen {
		public final static int upsdk_dialog_content_size = 0x7f07010f;
		public final static int upsdk_dialog_subtitle_size = 0x7f070110;
	}
	
	/**
	 * hms
	 * color
	 */
	public static final class color {
		public final static int upsdk_black = 0x7f060110;
		public final static int upsdk_blue_text_007dff = 0x7f060111;
		public final static int upsdk_category_button_select_pressed = 0x7f060112;
		public final static int upsdk_category_button_select_stroke = 0x7f060113;
		public final static int upsdk_white = 0x7f060114;
	}
}
