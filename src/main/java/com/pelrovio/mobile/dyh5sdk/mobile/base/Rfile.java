/*
 * Looks up the integer ids of the SDK's Android resources by name at run time and stores them in
 * public static int fields. The fields are grouped into nested classes named after resource types,
 * so other code can write Rfile.layout.x much as it would write R.layout.x. The single method init
 * calls Resources.getIdentifier for each name, using the package reported by the given Context,
 * and writes the result into the matching field. Every field holds 0 until init has run, and
 * getIdentifier also returns 0 for a name with no resource of that type. So init must be called
 * before any field is read, and a 0 means the lookup did not succeed.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.base;

import android.content.Context;
import android.content.res.Resources;

/**
 * Holds only static state, so the ids are process-wide and every caller in the same class loader
 * sees the same values; no instance is needed or used for anything.
 */
public final class Rfile {

	/**
	 * These type names are the second argument of getIdentifier and must be spelled exactly as the
	 * resource system spells the types. A wrong spelling would make every lookup of that type
	 * return 0. Only init reads them, so they act as constants even though they are not declared
	 * final.
	 */
	private static String stringType = "string";
	/**
	 * "array" is the type under which string-array resources are registered, so the string array
	 * looked up in init uses this type and not "string".
	 */
	private static String stringArrayType = "array";
	private static String styleType = "style";
	/**
	 * Every layout lookup in init passes this value; the field name is used as it stands.
	 */
	private static String layoutleType = "layout";
	private static String animType = "anim";
	private static String colorType = "color";
	/**
	 * View ids form one app-wide namespace of this type, whether a layout or a values file
	 * declares them. So a view id resolves here no matter which layout contains the view.
	 */
	private static String idType = "id";
	/**
	 * A lookup with this type yields the id of a dimension resource, not the size itself.
	 */
	private static String dimenType = "dimen";
	/**
	 * Any resource under a drawable folder, bitmap or XML, is registered under this one type. So
	 * the selector and background names in init resolve exactly like plain images.
	 */
	private static String drawableType = "drawable";
	/**
	 * Fills the nested-class fields by name, one getIdentifier call per field. It must run with a
	 * Context from the host app before any Rfile field is read; until then the fields are 0.
	 * Calling it again repeats every string search of the resource table and writes the same ids
	 * again while the package and its resources are unchanged. A null ctx throws
	 * NullPointerException on the first line, before any field is written.
	 */
	public static void init(Context ctx){
		// Resource ids do not depend on configuration. Any Context of the same app, such as an
		// Application or an Activity, gives the same results for these lookups.
		Resources res = ctx.getResources();
		// The lookups use the host application's package name, not the Java package of this class.
		// Library resources are merged into the app at build time and registered under the app's
		// package. For an app whose getPackageName returns com.example.game, the next line asks
		// for com.example.game:string/tfz_topbar_ret.
		String pkgName = ctx.getPackageName();
		// Each line in this block stores the id of a string resource, which callers pass to
		// getString or setText. If a name is absent, the field becomes 0 here without any error,
		// and a later getString(0) throws Resources.NotFoundException. So a missing string shows
		// up only where it is first used.
		string.tfz_topbar_ret = res.getIdentifier("tfz_topbar_ret", stringType, pkgName);
		string.tfz_img_desc = res.getIdentifier("tfz_img_desc", stringType, pkgName);
		string.tfz_network_error = res.getIdentifier("tfz_network_error", stringType, pkgName);
		string.tfz_show_cancel = res.getIdentifier("tfz_show_cancel", stringType, pkgName);
		string.tfz_show_ensure = res.getIdentifier("tfz_show_ensure", stringType, pkgName);
		string.tfz_title_back = res.getIdentifier("tfz_title_back", stringType, pkgName);
		string.tfz_title_help = res.getIdentifier("tfz_title_help", stringType, pkgName);
		string.tfz_title_exit = res.getIdentifier("tfz_title_exit", stringType, pkgName);
		string.tfz_important_update = res.getIdentifier("tfz_important_update", stringType, pkgName);
		// Each lookup is independent of the others, so the order of these lines has no effect;
		// resolving the _2 name before its base name changes nothing.
		string.tfz_version_force_normal_2 = res.getIdentifier("tfz_version_force_normal_2", stringType, pkgName);
		string.tfz_version_force_normal = res.getIdentifier("tfz_version_force_normal", stringType, pkgName);
		string.tfz_version_intro_normal_2 = res.getIdentifier("tfz_version_intro_normal_2", stringType, pkgName);
		string.tfz_version_intro_normal = res.getIdentifier("tfz_version_intro_normal", stringType, pkgName);
		string.tfz_update_tip = res.getIdentifier("tfz_update_tip", stringType, pkgName);
		string.tfz_update_now = res.getIdentifier("tfz_update_now", stringType, pkgName);
		string.tfz_cancel = res.getIdentifier("tfz_cancel", stringType, pkgName);
		// The three progress entries are resolved separately. If the resources define only some of
		// them, the rest stay 0 and init still finishes normally.
		string.tfz_app_download_progress_1 = res.getIdentifier("tfz_app_download_progress_1", stringType, pkgName);
		string.tfz_app_download_progress_2 = res.getIdentifier("tfz_app_download_progress_2", stringType, pkgName);
		string.tfz_app_download_progress_3 = res.getIdentifier("tfz_app_download_progress_3", stringType, pkgName);
		string.tfz_version_update_download_percent = res.getIdentifier("tfz_version_update_download_percent", stringType, pkgName);
		string.tfz_downapp_finish_instant = res.getIdentifier("tfz_downapp_finish_instant", stringType, pkgName);
		string.tfz_downapp_install_confirm_title = res.getIdentifier("tfz_downapp_install_confirm_title", stringType, pkgName);
		string.tfz_instant = res.getIdentifier("tfz_instant", stringType, pkgName);
		string.tfz_version_update_loaded = res.getIdentifier("tfz_version_update_loaded", stringType, pkgName);
		string.tfz_version_update_loading = res.getIdentifier("tfz_version_update_loading", stringType, pkgName);
		string.tfz_version_download_progress = res.getIdentifier("tfz_version_download_progress", stringType, pkgName);
		string.tfz_version_download_progress_2 = res.getIdentifier("tfz_version_download_progress_2", stringType, pkgName);
		string.tfz_operation_frequently = res.getIdentifier("tfz_operation_frequently", stringType, pkgName);
		string.tfz_personal_center_bindphone_no = res.getIdentifier("tfz_personal_center_bindphone_no", stringType, pkgName);
		// Unlike the prefixed names, this looks up the plain name app_name. When resources are
		// merged, an app resource overrides a library resource of the same name and type. So this
		// yields the host app's own app_name if it defines one.
		string.app_name= res.getIdentifier("app_name", stringType, pkgName);
		
		
		
		
		// Yields the id of an array resource, whose items are read with getStringArray. Because
		// the type here is "array", a plain string resource with the same name would not match
		// this lookup.
		array.tfz_alipay_choice = res.getIdentifier("tfz_alipay_choice", stringArrayType, pkgName);
		
		// A style id is what calls such as Dialog(Context, int) or setTheme take. For Dialog, a
		// theme id of 0 means the context's default dialog theme. So a failed lookup there gives
		// an unstyled dialog rather than an exception.
		style.tfz_AppTheme = res.getIdentifier("tfz_AppTheme", styleType, pkgName);
		style.tfz_LoginDialog = res.getIdentifier("tfz_LoginDialog", styleType, pkgName);
		style.tfz_login_input_area = res.getIdentifier("tfz_login_input_area", styleType, pkgName);
		style.tfz_help_1_level_style = res.getIdentifier("tfz_help_1_level_style", styleType, pkgName);
		style.tfz_help_2_level_style = res.getIdentifier("tfz_help_2_level_style", styleType, pkgName);
		style.tfz_help_3_level_style = res.getIdentifier("tfz_help_3_level_style", styleType, pkgName);
		style.tfz_pay_outer_area = res.getIdentifier("tfz_pay_outer_area", styleType, pkgName);
		style.tfz_pay_inner_area = res.getIdentifier("tfz_pay_inner_area", styleType, pkgName);
		style.tfz_pay_choice_view_style = res.getIdentifier("tfz_pay_choice_view_style", styleType, pkgName);
		style.tfz_pay_help_level_1 = res.getIdentifier("tfz_pay_help_level_1", styleType, pkgName);
		style.tfz_pay_help_level_2 = res.getIdentifier("tfz_pay_help_level_2", styleType, pkgName);
		style.tfz_pay_help_level_3 = res.getIdentifier("tfz_pay_help_level_3", styleType, pkgName);
		style.tfz_title_text_style = res.getIdentifier("tfz_title_text_style", styleType, pkgName);
		style.tfz_title_btn_text_style = res.getIdentifier("tfz_title_btn_text_style", styleType, pkgName);
		style.tfz_content_text_style = res.getIdentifier("tfz_content_text_style", styleType, pkgName);
		style.tfz_pay_text_clause = res.getIdentifier("tfz_pay_text_clause", styleType, pkgName);
		style.tfz_pay_text_yellow = res.getIdentifier("tfz_pay_text_yellow", styleType, pkgName);
		style.tfz_pay_text_yellow_more = res.getIdentifier("tfz_pay_text_yellow_more", styleType, pkgName);
		style.tfz_option_edittext_style = res.getIdentifier("tfz_option_edittext_style", styleType, pkgName);
		style.tfz_option_textview_style = res.getIdentifier("tfz_option_textview_style", styleType, pkgName);
		style.tfz_option_margin_style = res.getIdentifier("tfz_option_margin_style", styleType, pkgName);
		style.tfz_option_item_margin_style = res.getIdentifier("tfz_option_item_margin_style", styleType, pkgName);
		style.tfz_textview_0 = res.getIdentifier("tfz_textview_0", styleType, pkgName);
		// Resolved with the style type, so the field holds a style id even though its name
		// mentions animation. Setters that take an animation style, such as
		// PopupWindow.setAnimationStyle, expect exactly this kind of id.
		style.tfz_popwindow_anim_style = res.getIdentifier("tfz_popwindow_anim_style", styleType, pkgName);

		
		// Holds the id of an animation resource, the kind AnimationUtils.loadAnimation takes. If
		// the lookup returned 0, that call throws Resources.NotFoundException.
		anim.tfz_login_anim = res.getIdentifier("tfz_login_anim", animType, pkgName);
		
		// These fields hold the color resource's id, not its ARGB value. Passing the field
		// straight to a setter that expects a color, such as setTextColor(int), would paint with
		// the bits of the id. Callers must first convert it with getColor.
		color.tfz_white = res.getIdentifier("tfz_white", colorType, pkgName);
		color.tfz_black = res.getIdentifier("tfz_black", colorType, pkgName);
		color.tfz_blue = res.getIdentifier("tfz_blue", colorType, pkgName);

		// Also ids, not sizes: getDimension or getDimensionPixelSize turns each into a pixel value
		// for the current screen density.
		dimen.tfz_margin_size = res.getIdentifier("tfz_margin_size", dimenType, pkgName);
		dimen.tfz_option_item_marginLeft = res.getIdentifier("tfz_option_item_marginLeft", dimenType, pkgName);

		dimen.tfz_register_agreement_text_size = res.getIdentifier("tfz_register_agreement_text_size", dimenType, pkgName);
		dimen.tfz_portrait_add_text_size = res.getIdentifier("tfz_portrait_add_text_size", dimenType, pkgName);
		dimen.tfz_option_margin_top = res.getIdentifier("tfz_option_margin_top", dimenType, pkgName);
		dimen.tfz_pay_tip_text_size = res.getIdentifier("tfz_pay_tip_text_size", dimenType, pkgName);
		dimen.tfz_platform_image_size = res.getIdentifier("tfz_platform_image_size", dimenType, pkgName);
		// The digits belong to the literal resource name, so the field still receives a resource
		// id and never the number that appears in the name.
		dimen.tfz_20 = res.getIdentifier("tfz_20", dimenType, pkgName);
		
		// Drawable ids, used with getDrawable, setImageResource or setBackgroundResource.
		// setBackgroundResource(0) removes the background instead of throwing. So a failed lookup
		// passed there shows up only as a missing background.
		drawable.tfz_download_check_small = res.getIdentifier("tfz_download_check_small", drawableType, pkgName);
		drawable.tfz_gift_check_small = res.getIdentifier("tfz_gift_check_small", drawableType, pkgName);
		drawable.tfz_homepage_check_small = res.getIdentifier("tfz_homepage_check_small", drawableType, pkgName);
		drawable.tfz_msg_check_small = res.getIdentifier("tfz_msg_check_small", drawableType, pkgName);
		drawable.tfz_toolbar_normalbtn_right = res.getIdentifier("tfz_toolbar_normalbtn_right", drawableType, pkgName);
		drawable.tfz_toolbar_normalbtn_left = res.getIdentifier("tfz_toolbar_normalbtn_left", drawableType, pkgName);
		drawable.tfz_toolbar_normalbtn = res.getIdentifier("tfz_toolbar_normalbtn", drawableType, pkgName);
		drawable.tfz_popbackground_left = res.getIdentifier("tfz_popbackground_left", drawableType, pkgName);
		drawable.tfz_popbackground_right = res.getIdentifier("tfz_popbackground_right", drawableType, pkgName);
		drawable.tfz_homepage_check = res.getIdentifier("tfz_homepage_check", drawableType, pkgName);
		drawable.tfz_msg_check = res.getIdentifier("tfz_msg_check", drawableType, pkgName);
		drawable.tfz_gift_check = res.getIdentifier("tfz_gift_check", drawableType, pkgName);
		drawable.tfz_download_check = res.getIdentifier("tfz_download_check", drawableType, pkgName);
		// Names without the tfz_ prefix are resolved exactly like prefixed ones. But they are more
		// likely to match a resource the host app defines itself, and in that case the app's
		// resource is the one returned.
		drawable.game2324_box_left = res.getIdentifier("game2324_box_left", drawableType, pkgName);
		drawable.game2324_box_right = res.getIdentifier("game2324_box_right", drawableType, pkgName);
		drawable.toolbar_selectbtn  = res.getIdentifier("toolbar_selectbtn", drawableType, pkgName);
		// The space after the dot is legal Java; this assigns drawable.menubackground_nor like the
		// lines around it.
		drawable. menubackground_nor = res.getIdentifier("menubackground_nor", drawableType, pkgName);
		drawable.tfz_msg_notice = res.getIdentifier("tfz_msg_notice", drawableType, pkgName);
		drawable.tfz_msg_notice_already = res.getIdentifier("tfz_msg_notice_already", drawableType, pkgName);

		// A selector and the plain images near it are separate resources, each looked up by its
		// own name. Resolving a selector here neither loads it nor checks the images it may refer
		// to, so each of those fields is nonzero only if its own resource exists.
		drawable.tfz_rbtn_bbs_selector = res.getIdentifier("tfz_rbtn_bbs_selector", drawableType, pkgName);
		drawable.tfz_rbtn_homepage_selector = res.getIdentifier("tfz_rbtn_homepage_selector", drawableType, pkgName);
		drawable.tfz_rbtn_gift_selector = res.getIdentifier("tfz_rbtn_gift_selector", drawableType, pkgName);
		drawable.tfz_rbtn_msg_selector = res.getIdentifier("tfz_rbtn_msg_selector", drawableType, pkgName);
		drawable.tfz_floatview_msg_nor = res.getIdentifier("tfz_floatview_msg_nor", drawableType, pkgName);
		drawable.tfz_floatview_homepage_nor = res.getIdentifier("tfz_floatview_homepage_nor", drawableType, pkgName);
		drawable.tfz_floatview_gift_nor = res.getIdentifier("tfz_floatview_gift_nor", drawableType, pkgName);
		drawable.floatview_msg = res.getIdentifier("floatview_msg", drawableType, pkgName);
		
		drawable.tfz_floatview_msg_check  = res.getIdentifier("tfz_floatview_msg_check", drawableType, pkgName);
		drawable.tfz_floatview_gift_check  = res.getIdentifier("tfz_floatview_gift_check", drawableType, pkgName);
		// homepage_check and tfz_homepage_check are different names and so different resources;
		// each field gets its own id, and one can be 0 while the other is not.
		drawable.homepage_check  = res.getIdentifier("homepage_check", drawableType, pkgName);
		drawable.msg_check  = res.getIdentifier("msg_check", drawableType, pkgName);
		
		drawable.tfz_already_gotomsg  = res.getIdentifier("tfz_already_gotomsg", drawableType, pkgName);
		drawable.tfz_gotomsg  = res.getIdentifier("tfz_gotomsg", drawableType, pkgName);
		
		// These background, press and selector names are three resources per control. Each field
		// is set on its own, so replacing one resource in the package needs no change here as long
		// as its name stays the same.
		drawable.tfz_all_bg = res.getIdentifier("tfz_all_bg", drawableType, pkgName);
		drawable.tfz_background_xml = res.getIdentifier("tfz_background_xml", drawableType, pkgName);
		drawable.tfz_blue_bg = res.getIdentifier("tfz_blue_bg", drawableType, pkgName);
		drawable.tfz_blue_bg_press = res.getIdentifier("tfz_blue_bg_press", drawableType, pkgName);
		drawable.tfz_choice_item_bg = res.getIdentifier("tfz_choice_item_bg", drawableType, pkgName);
		drawable.tfz_choice_item_bg_select = res.getIdentifier("tfz_choice_item_bg_select", drawableType, pkgName);
		drawable.tfz_forget_know = res.getIdentifier("tfz_forget_know", drawableType, pkgName);

		drawable.tfz_forget_know_press= res.getIdentifier("tfz_forget_know_press", drawableType, pkgName);
		drawable.tfz_forget_know_selector= res.getIdentifier("tfz_forget_know_selector", drawableType, pkgName);
		drawable.tfz_game_detail= res.getIdentifier("tfz_game_detail", drawableType, pkgName);
		drawable.tfz_game_error_bg = res.getIdentifier("tfz_game_error_bg", drawableType, pkgName);
		drawable.tfz_game_face = res.getIdentifier("tfz_game_face", drawableType, pkgName);
		drawable.tfz_game_head = res.getIdentifier("tfz_game_head", drawableType, pkgName);
		drawable.tfz_green_bg = res.getIdentifier("tfz_green_bg", drawableType, pkgName);
		drawable.tfz_green_bg_press = res.getIdentifier("tfz_green_bg_press", drawableType, pkgName);
		drawable.tfz_input_bg = res.getIdentifier("tfz_input_bg", drawableType, pkgName);
		drawable.tfz_login_dropdown = res.getIdentifier("tfz_login_dropdown", drawableType, pkgName);
		drawable.tfz_login_dropdown_bg = res.getIdentifier("tfz_login_dropdown_bg", drawableType, pkgName);
		drawable.tfz_login_dropdown_icon = res.getIdentifier("tfz_login_dropdown_icon", drawableType, pkgName);
		drawable.tfz_login_dropdown_press = res.getIdentifier("tfz_login_dropdown_press", drawableType, pkgName);
		drawable.tfz_login_to_login = res.getIdentifier("tfz_login_to_login", drawableType, pkgName);
		drawable.tfz_login_to_login_press = res.getIdentifier("tfz_login_to_login_press", drawableType, pkgName);
		drawable.tfz_login_to_login_selector= res.getIdentifier("tfz_login_to_login_selector", drawableType, pkgName);
		drawable.tfz_login_to_register = res.getIdentifier("tfz_login_to_register", drawableType, pkgName);
		drawable.tfz_login_to_register_press = res.getIdentifier("tfz_login_to_register_press", drawableType, pkgName);
		drawable.tfz_login_to_register_selector= res.getIdentifier("tfz_login_to_register_selector", drawableType, pkgName);
		drawable.tfz_pass_horizontal_line = res.getIdentifier("tfz_pass_horizontal_line", drawableType, pkgName);
		drawable.tfz_pay_alipay_bgl = res.getIdentifier("tfz_pay_alipay_bgl", drawableType, pkgName);
		drawable.tfz_pay_ensure_btn = res.getIdentifier("tfz_pay_ensure_btn", drawableType, pkgName);
		drawable.tfz_pay_ensure_btn_bg = res.getIdentifier("tfz_pay_ensure_btn_bg", drawableType, pkgName);
		drawable.tfz_pay_ensure_btn_press = res.getIdentifier("tfz_pay_ensure_btn_press", drawableType, pkgName);
		drawable.tfz_progress_large = res.getIdentifier("tfz_progress_large", drawableType, pkgName);
		drawable.tfz_registerbox_off = res.getIdentifier("tfz_registerbox_off", drawableType, pkgName);
		drawable.tfz_registerbox_on = res.getIdentifier("tfz_registerbox_on", drawableType, pkgName);
		drawable.tfz_selector_blue = res.getIdentifier("tfz_selector_blue", drawableType, pkgName);
		drawable.tfz_selector_green = res.getIdentifier("tfz_selector_green", drawableType, pkgName);
		drawable.tfz_square_checkbox_button = res.getIdentifier("tfz_square_checkbox_button", drawableType, pkgName);
		// This name is shared with string.tfz_title_back but looked up with the drawable type, so
		// it gets a different id. The resource table keeps one namespace per type, and the nested
		// classes mirror that split so both fields can carry the same name.
		drawable.tfz_title_back = res.getIdentifier("tfz_title_back", drawableType, pkgName);
		drawable.tfz_title_back_bg = res.getIdentifier("tfz_title_back_bg", drawableType, pkgName);
		drawable.tfz_title_back_press = res.getIdentifier("tfz_title_back_press", drawableType, pkgName);
		drawable.tfz_title_bg= res.getIdentifier("tfz_title_bg", drawableType, pkgName);
		drawable.tfz_title_right = res.getIdentifier("tfz_title_right", drawableType, pkgName);
		drawable.tfz_title_right_bg = res.getIdentifier("tfz_title_right_bg", drawableType, pkgName);
		drawable.tfz_title_right_press = res.getIdentifier("tfz_title_right_press", drawableType, pkgName);
		drawable.tfz_top_close = res.getIdentifier("tfz_top_close", drawableType, pkgName);
		drawable.tfz_true = res.getIdentifier("tfz_true", drawableType, pkgName);
		drawable.tfz_xline = res.getIdentifier("tfz_xline", drawableType, pkgName);
		drawable.tfz_pay_upmp_port = res.getIdentifier("tfz_pay_upmp_port", drawableType, pkgName);
		drawable.tfz_inputlayoutbg = res.getIdentifier("tfz_inputlayoutbg", drawableType, pkgName);
		drawable.tfz_register_auto_selector = res.getIdentifier("tfz_register_auto_selector", drawableType, pkgName);
		drawable.tfz_choice_button=res.getIdentifier("tfz_choice_button", drawableType, pkgName);
		drawable.tfz_choice_card_input=res.getIdentifier("tfz_choice_card_input", drawableType, pkgName);
		drawable.tfz_choice_checked=res.getIdentifier("tfz_choice_checked", drawableType, pkgName);
		drawable.tfz_choice_default=res.getIdentifier("tfz_choice_default", drawableType, pkgName);
		drawable.tfz_choice_outer_bg=res.getIdentifier("tfz_choice_outer_bg", drawableType, pkgName);
		drawable.tfz_choice_prompt=res.getIdentifier("tfz_choice_prompt", drawableType, pkgName);
		drawable.tfz_history_dropdown_select = res.getIdentifier("tfz_history_dropdown_select", drawableType, pkgName);
		drawable.tfz_history_dropdown_user = res.getIdentifier("tfz_history_dropdown_user", drawableType, pkgName);
		
		// getIdentifier only finds names and never decodes the image, so these lookups stay cheap
		// even for large backgrounds; any decoding cost comes later, where the id is used.
		drawable.tfz_login_bg = res.getIdentifier("tfz_login_bg", drawableType, pkgName);
		drawable.tfz_login_logo = res.getIdentifier("tfz_login_logo", drawableType, pkgName);
		drawable.tfz_login_remote = res.getIdentifier("tfz_login_remote", drawableType, pkgName);
		drawable.tfz_pay_content_bg = res.getIdentifier("tfz_pay_content_bg", drawableType, pkgName);
		drawable.tfz_platform_logo = res.getIdentifier("tfz_platform_logo", drawableType, pkgName);
		drawable.tfz_service_tel = res.getIdentifier("tfz_service_tel", drawableType, pkgName);
		
		drawable.tfz_login_default_del = res.getIdentifier("tfz_login_default_del", drawableType, pkgName);
		drawable.tfz_progressdialog_bg = res.getIdentifier("tfz_progressdialog_bg", drawableType, pkgName);
		drawable.tfz_progressdialog_icon = res.getIdentifier("tfz_progressdialog_icon", drawableType, pkgName);
		drawable.tfz_flow_image = res.getIdentifier("tfz_flow_image", drawableType, pkgName);
		
		/**
		 * webview ---------------begin
		 */
		// 论坛菜单的背景图片
		drawable.tfz_bbs_menu_top = res.getIdentifier("tfz_bbs_menu_top", drawableType, pkgName);
		// The normal, pressed and selector names for the top, mid and bottom menu pieces are nine
		// separate lookups. A selector that refers to the pressed and normal images still needs
		// each of them present in the package, but nothing here checks that.
		drawable.tfz_bbs_menu_top_press = res.getIdentifier("tfz_bbs_menu_top_press", drawableType, pkgName);
		drawable.tfz_bbs_menu_mid = res.getIdentifier("tfz_bbs_menu_mid", drawableType, pkgName);
		drawable.tfz_bbs_menu_mid_press = res.getIdentifier("tfz_bbs_menu_mid_press", drawableType, pkgName);
		drawable.tfz_bbs_menu_bottom = res.getIdentifier("tfz_bbs_menu_bottom", drawableType, pkgName);
		drawable.tfz_bbs_menu_bottom_press = res.getIdentifier("tfz_bbs_menu_bottom_press", drawableType, pkgName);
		drawable.tfz_bbs_menu_top_selector = res.getIdentifier("tfz_bbs_menu_top_selector", drawableType, pkgName);
		drawable.tfz_bbs_menu_mid_selector = res.getIdentifier("tfz_bbs_menu_mid_selector", drawableType, pkgName);
		drawable.tfz_bbs_menu_bottom_selector = res.getIdentifier("tfz_bbs_menu_bottom_selector", drawableType, pkgName);
		// 论坛的icon
		drawable.tfz_bbs_logo = res.getIdentifier("tfz_bbs_logo", drawableType, pkgName);
		// 向前的图标
		drawable.tfz_webview_goforward = res.getIdentifier("tfz_webview_goforward", drawableType, pkgName);
		// 向后的图标
		drawable.tfz_webview_goback = res.getIdentifier("tfz_webview_goback", drawableType, pkgName);
		// The selector entries for the web view buttons are looked up apart from the plain
		// goforward and goback images above; both kinds are needed for their fields to be nonzero.
		drawable.tfz_webview_goback_selector = res.getIdentifier("tfz_webview_goback_selector", drawableType, pkgName);
		drawable.tfz_webview_goforward_selector = res.getIdentifier("tfz_webview_goforward_selector", drawableType, pkgName);
		drawable.tfz_bbs_icon = res.getIdentifier("tfz_bbs_icon", drawableType, pkgName);
		
		drawable.tfz_password = res.getIdentifier("tfz_password", drawableType, pkgName);
		drawable.tfz_repeat_enter = res.getIdentifier("tfz_repeat_enter", drawableType, pkgName);
		drawable.tfz_pop_back = res.getIdentifier("tfz_pop_back", drawableType, pkgName);
		drawable.tfz_alipay_port = res.getIdentifier("tfz_alipay_port", drawableType, pkgName);
		drawable.tfz_checkbox_true = res.getIdentifier("tfz_checkbox_true", drawableType, pkgName);
		drawable.tfz_checkbox_false = res.getIdentifier("tfz_checkbox_false", drawableType, pkgName);
		drawable.tfz_checkbox_autologin = res.getIdentifier("tfz_checkbox_autologin", drawableType, pkgName);
		
		/**
		 * webview ---------------end
		 */
		
		layout.tfz_service_floatwindow = res.getIdentifier("tfz_service_floatwindow", layoutleType, pkgName);
		// Layout ids in this block are for LayoutInflater.inflate or setContentView. Inflating
		// with id 0 throws Resources.NotFoundException, so a missing layout fails where a screen,
		// popup or fragment view is first built, not during init.
		layout.tfz_floatview_right_bg = res.getIdentifier("tfz_floatview_right_bg", layoutleType, pkgName);
		layout.tfz_floatview_left_bg = res.getIdentifier("tfz_floatview_left_bg", layoutleType, pkgName);
		layout.tfz_floatview_popumenu = res.getIdentifier("tfz_floatview_popumenu", layoutleType, pkgName);
		layout.tfz_getgiftcode_pop = res.getIdentifier("tfz_getgiftcode_pop", layoutleType, pkgName);
		
		// Each fragment and list layout is resolved by name alone; which class inflates it is
		// decided elsewhere, so renaming a layout file means changing the string here as well.
		layout.tfz_downloadgame_sure = res.getIdentifier("tfz_downloadgame_sure", layoutleType, pkgName);
		layout.tfz_personcenter_gameintroduce = res.getIdentifier("tfz_personcenter_gameintroduce", layoutleType, pkgName);
		layout.tfz_msg_fragment_detail = res.getIdentifier("tfz_msg_fragment_detail", layoutleType, pkgName);
		
		
		layout.tfz_gift_fragment_detail = res.getIdentifier("tfz_gift_fragment_detail", layoutleType, pkgName);
		
	
		
		layout.tfz_listview_fragment_personcenter_gift = res.getIdentifier("tfz_listview_fragment_personcenter_gift", layoutleType, pkgName);
		
		layout.tfz_notificationbar = res.getIdentifier("tfz_notificationbar", layoutleType, pkgName);
		layout.tfz_listview_fragment_personcenter_download = res.getIdentifier("tfz_listview_fragment_personcenter_download", layoutleType, pkgName);
		
		layout.tfz_listview_fragment_personcenter_msg = res.getIdentifier("tfz_listview_fragment_personcenter_msg", layoutleType, pkgName);
		layout.tfz_personcenter_msg_fragment = res.getIdentifier("tfz_personcenter_msg_fragment", layoutleType, pkgName);
		layout.tfz_personcenter_homepage_fragment = res.getIdentifier("tfz_personcenter_homepage_fragment", layoutleType, pkgName);
		layout.tfz_personcenter_gift_fragment = res.getIdentifier("tfz_personcenter_gift_fragment", layoutleType, pkgName);
		layout.tfz_personcenter_download_fragment = res.getIdentifier("tfz_personcenter_download_fragment", layoutleType, pkgName);
		
		layout.tfz_pay_gridview_item = res.getIdentifier("tfz_pay_gridview_item", layoutleType, pkgName);
		layout.tfz_account_register_quick = res.getIdentifier("tfz_account_register_quick", layoutleType, pkgName);
		layout.tfz_account_register_phone = res.getIdentifier("tfz_account_register_phone", layoutleType, pkgName);
		layout.tfz_forget_password = res.getIdentifier("tfz_forget_password", layoutleType, pkgName);
		layout.tfz_frame = res.getIdentifier("tfz_frame", layoutleType, pkgName);
		layout.tfz_game_content = res.getIdentifier("tfz_game_content", layoutleType, pkgName);
		layout.tfz_game_main = res.getIdentifier("tfz_game_main", layoutleType, pkgName);
		layout.tfz_login = res.getIdentifier("tfz_login", layoutleType, pkgName);
		layout.tfz_login_history_popup = res.getIdentifier("tfz_login_history_popup", layoutleType, pkgName);
		// Uses the same name as string.tfz_network_error, but with the layout type, so the two
		// fields end up with different ids even though the text is the same.
		layout.tfz_network_error = res.getIdentifier("tfz_network_error", layoutleType, pkgName);
		layout.tfz_pay_choice_money = res.getIdentifier("tfz_pay_choice_money", layoutleType, pkgName);
		layout.tfz_pay_frame = res.getIdentifier("tfz_pay_frame", layoutleType, pkgName);
		layout.tfz_personcenter_frame = res.getIdentifier("tfz_personcenter_frame", idType, pkgName);
		layout.tfz_pay_help = res.getIdentifier("tfz_pay_help", layoutleType, pkgName);
		layout.tfz_pay_help_3_item = res.getIdentifier("tfz_pay_help_3_item", layoutleType, pkgName);
		layout.tfz_pay_pass = res.getIdentifier("tfz_pay_pass", layoutleType, pkgName);
		layout.tfz_pay_intercept = res.getIdentifier("tfz_pay_intercept", layoutleType, pkgName);
		layout.tfz_progressdialog = res.getIdentifier("tfz_progressdialog", layoutleType, pkgName);
		layout.tfz_register = res.getIdentifier("tfz_register", layoutleType, pkgName);
		layout.tfz_register_title = res.getIdentifier("tfz_register_title", layoutleType, pkgName);
		layout.tfz_set_password = res.getIdentifier("tfz_set_password", layoutleType, pkgName);
		layout.tfz_show_home_menu = res.getIdentifier("tfz_show_home_menu", layoutleType, pkgName);
		layout.tfz_title_bar = res.getIdentifier("tfz_title_bar", layoutleType, pkgName);
		layout.tfz_webview_frame = res.getIdentifier("tfz_webview_frame", layoutleType, pkgName);
		layout.tfz_version_update = res.getIdentifier("tfz_version_update", layoutleType, pkgName);
		layout.tfz_personal_center = res.getIdentifier("tfz_personal_center", layoutleType, pkgName);
		layout.tfz_changepwd_layout = res.getIdentifier("tfz_changepwd_layout", layoutleType, pkgName);
		layout.tfz_bindingphone_layout = res.getIdentifier("tfz_bindingphone_layout", layoutleType, pkgName);
		layout.tfz_forgetpwd_layout = res.getIdentifier("tfz_forgetpwd_layout", layoutleType, pkgName);
		layout.tfz_pay_fragement_center = res.getIdentifier("tfz_pay_fragement_center", layoutleType, pkgName);
		layout.tfz_pay_fragement_kinds = res.getIdentifier("tfz_pay_fragement_kinds", layoutleType, pkgName);
		layout.tfz_pay_fragement_money = res.getIdentifier("tfz_pay_fragement_money", layoutleType, pkgName);
		layout.tfz_float_mark = res.getIdentifier("tfz_float_mark", layoutleType, pkgName);
		layout.tfz_float_menu = res.getIdentifier("tfz_float_menu", layoutleType, pkgName);
		layout.tfz_gamenotice = res.getIdentifier("tfz_gamenotice", layoutleType, pkgName);
		layout.tfz_web_recharge = res.getIdentifier("tfz_web_recharge", layoutleType, pkgName);
		
		layout.tfz_exit_fragment = res.getIdentifier("tfz_exit_fragment", layoutleType, pkgName);
		
		
		// View ids for findViewById. They are looked up by name only, so the value does not say
		// which layout holds the view. findViewById returns null when no view in the current tree
		// carries the id, and callers have to expect that.
		id.tfz_text_item = res.getIdentifier("tfz_text_item", idType, pkgName);
		
		id.tfz_account_register_account = res.getIdentifier("tfz_account_register_account", idType, pkgName);
		id.tfz_account_register_password = res.getIdentifier("tfz_account_register_password", idType, pkgName);
		id.tfz_account_register_is_agree = res.getIdentifier("tfz_account_register_is_agree", idType, pkgName);
		id.tfz_account_register_show_password = res.getIdentifier("tfz_account_register_show_password", idType, pkgName);
		id.tfz_register_button = res.getIdentifier("tfz_register_button", idType, pkgName);
		id.tfz_register_login_button = res.getIdentifier("tfz_register_login_button", idType, pkgName);
		id.tfz_register_phone_input_number = res.getIdentifier("tfz_register_phone_input_number", idType, pkgName);
		id.tfz_register_phone_input_code = res.getIdentifier("tfz_register_phone_input_code", idType, pkgName);
		id.tfz_register_phone_input_password = res.getIdentifier("tfz_register_phone_input_password", idType, pkgName);
		id.tfz_register_phone_verification_code = res.getIdentifier("tfz_register_phone_verification_code", idType, pkgName);
		id.tfz_register_phone_submit_regitser = res.getIdentifier("tfz_register_phone_submit_regitser", idType, pkgName);
		id.tfz_password_method_one = res.getIdentifier("tfz_password_method_one", idType, pkgName);
		id.tfz_password_method_two = res.getIdentifier("tfz_password_method_two", idType, pkgName);
		id.tfz_password_i_know = res.getIdentifier("tfz_password_i_know", idType, pkgName);
		id.tfz_topbar = res.getIdentifier("tfz_topbar", idType, pkgName);
		id.tfz_titlepanel = res.getIdentifier("tfz_titlepanel", idType, pkgName);
		id.tfz_content = res.getIdentifier("tfz_content", idType, pkgName);
		id.tfz_webview_title_bar = res.getIdentifier("tfz_webview_title_bar", idType, pkgName);
		// Shares its name with layout.tfz_game_main, but because the type differs the id here
		// names a view, while the layout field names a whole layout file.
		id.tfz_game_main = res.getIdentifier("tfz_game_main", idType, pkgName);
		id.tfz_web_load_progress = res.getIdentifier("tfz_web_load_progress", idType, pkgName);
		id.tfz_game_error_layout = res.getIdentifier("tfz_game_error_layout", idType, pkgName);
		id.tfz_account_layout = res.getIdentifier("tfz_account_layout", idType, pkgName);
		id.tfz_account_login_account = res.getIdentifier("tfz_account_login_account", idType, pkgName);
		id.tfz_account_login_password = res.getIdentifier("tfz_account_login_password", idType, pkgName);
		id.tfz_account_login_more = res.getIdentifier("tfz_account_login_more", idType, pkgName);
		id.tfz_forget_password_layout = res.getIdentifier("tfz_forget_password_layout", idType, pkgName);
		id.tfz_login_forget_password = res.getIdentifier("tfz_login_forget_password", idType, pkgName);
		id.tfz_account_login_reg_tips = res.getIdentifier("tfz_account_login_reg_tips", idType, pkgName);
		id.tfz_account_login_reg = res.getIdentifier("tfz_account_login_reg", idType, pkgName);
		id.tfz_account_login_reg_phone = res.getIdentifier("tfz_account_login_reg_phone", idType, pkgName);
		id.tfz_account_login_log = res.getIdentifier("tfz_account_login_log", idType, pkgName);
		id.tfz_login_progress = res.getIdentifier("tfz_login_progress", idType, pkgName);
		// Also present under drawable with the same name; the id type keeps its own entry, so this
		// field differs from drawable.tfz_login_remote.
		id.tfz_login_remote = res.getIdentifier("tfz_login_remote", idType, pkgName);
		id.tfz_login_del_account = res.getIdentifier("tfz_login_del_account", idType, pkgName);
		id.tfz_login_del_password = res.getIdentifier("tfz_login_del_password", idType, pkgName);
		id.tfz_history_account = res.getIdentifier("tfz_history_account", idType, pkgName);
		id.tfz_account_is_select = res.getIdentifier("tfz_account_is_select", idType, pkgName);
		id.tfz_error_image = res.getIdentifier("tfz_error_image", idType, pkgName);
		id.tfz_error_desc = res.getIdentifier("tfz_error_desc", idType, pkgName);
		id.tfz_logout_account = res.getIdentifier("tfz_logout_account", idType, pkgName);
		id.tfz_current_account = res.getIdentifier("tfz_current_account", idType, pkgName);
		id.tfz_pay_title_bar_layout = res.getIdentifier("tfz_pay_title_bar_layout", idType, pkgName);
		id.tfz_alipayButton = res.getIdentifier("tfz_alipayButton", idType, pkgName);
		id.tfz_weChatButton = res.getIdentifier("tfz_weChatButton", idType, pkgName);
		id.tfz_upmpButton = res.getIdentifier("tfz_upmpButton", idType, pkgName);
		id.tfz_web_recharge_layout = res.getIdentifier("tfz_web_recharge_layout", idType, pkgName);
		id.tfz_show_exchange_rate_text = res.getIdentifier("tfz_show_exchange_rate_text", idType, pkgName);
		id.tfz_money_count = res.getIdentifier("tfz_money_count", idType, pkgName);
		id.tfz_money_unit = res.getIdentifier("tfz_money_unit", idType, pkgName);
		id.tfz_sure_button = res.getIdentifier("tfz_sure_button", idType, pkgName);
		id.tfz_personcenter_homepage= res.getIdentifier("tfz_personcenter_homepage", idType, pkgName);
		id.tfz_personcenter_msg = res.getIdentifier("tfz_personcenter_msg", idType, pkgName);
		id.tfz_personcenter_gift = res.getIdentifier("tfz_personcenter_gift", idType, pkgName);
		id.tfz_personcenter_bbs = res.getIdentifier("tfz_personcenter_bbs", idType, pkgName);
		id.tfz_frame_scroll = res.getIdentifier("tfz_frame_scroll", idType, pkgName);
		id.tfz_scrollview_pay_fragment = res.getIdentifier("tfz_scrollview_pay_fragment", idType, pkgName);
		id.tfz_help_scroll = res.getIdentifier("tfz_help_scroll", idType, pkgName);
		id.tfz_help_change = res.getIdentifier("tfz_help_change", idType, pkgName);
		id.tfz_icon_show_2 = res.getIdentifier("tfz_icon_show_2", idType, pkgName);
		id.tfz_text_2 = res.getIdentifier("tfz_text_2", idType, pkgName);
		id.tfz_icon_2 = res.getIdentifier("tfz_icon_2", idType, pkgName);
		id.tfz_pay_help_3_item_tv = res.getIdentifier("tfz_pay_help_3_item_tv", idType, pkgName);

		id.tfz_pay_intercept_okButtom = res.getIdentifier("tfz_pay_intercept_ok", idType, pkgName);
		id.tfz_pay_intercept_msg = res.getIdentifier("tfz_pay_intercept_msg", idType, pkgName);
		// The second semicolon on this and many later lines is an empty statement and changes
		// nothing about the assignment.
		id.tfz_icon_show = res.getIdentifier("tfz_icon_show", idType, pkgName);;
		id.tfz_text = res.getIdentifier("tfz_text", idType, pkgName);;
		id.tfz_icon = res.getIdentifier("tfz_icon", idType, pkgName);;
		id.tfz_pay_pass_exit = res.getIdentifier("tfz_pay_pass_exit", idType, pkgName);
		id.tfz_pay_success_tips = res.getIdentifier("tfz_pay_success_tips", idType, pkgName);
		id.tfz_pay_pass_show_result = res.getIdentifier("tfz_pay_pass_show_result", idType, pkgName);
		id.tfz_login_progress_dialog = res.getIdentifier("tfz_login_progress_dialog", idType, pkgName);;
		id.tfz_login_remote_dialog = res.getIdentifier("tfz_login_remote_dialog", idType, pkgName);;
		id.tfz_progressdialog_content = res.getIdentifier("tfz_progressdialog_content", idType, pkgName);;
		// layout.tfz_account_register_quick uses the same name; the type string is what separates
		// the two lookups, so swapping idType for layoutleType here would silently give this field
		// the layout's id.
		id.tfz_account_register_quick = res.getIdentifier("tfz_account_register_quick", idType, pkgName);;
		id.tfz_set_password_old = res.getIdentifier("tfz_set_password_old", idType, pkgName);;
		id.tfz_set_password_new = res.getIdentifier("tfz_set_password_new", idType, pkgName);;
		id.tfz_set_password_confirm = res.getIdentifier("tfz_set_password_confirm", idType, pkgName);;
		id.tfz_home_game_guide = res.getIdentifier("tfz_home_game_guide", idType, pkgName);;
		id.tfz_home_game_exchange = res.getIdentifier("tfz_home_game_exchange", idType, pkgName);;
		id.tfz_home_feedback = res.getIdentifier("tfz_home_feedback", idType, pkgName);;
		id.tfz_bbs_game_icon = res.getIdentifier("tfz_bbs_game_icon", idType, pkgName);;
		id.tfz_title_bar_button_left = res.getIdentifier("tfz_title_bar_button_left", idType, pkgName);;
		id.tfz_title_bar_title = res.getIdentifier("tfz_title_bar_title", idType, pkgName);;
		id.tfz_title_bar_progressbar = res.getIdentifier("tfz_title_bar_progressbar", idType, pkgName);;
		id.tfz_title_left_btn_id = res.getIdentifier("tfz_title_left_btn_id", idType, pkgName);;
		id.tfz_title_progress_bar_id = res.getIdentifier("tfz_title_progress_bar_id", idType, pkgName);;
		id.tfz_title_right_btn_id = res.getIdentifier("tfz_title_right_btn_id", idType, pkgName);;
		id.tfz_title_txt_id = res.getIdentifier("tfz_title_txt_id", idType, pkgName);;
		id.tfz_webview_goForward = res.getIdentifier("tfz_webview_goForward", idType, pkgName);;
		id.tfz_webview_goBack = res.getIdentifier("tfz_webview_goBack", idType, pkgName);;
		id.tfz_webview_control = res.getIdentifier("tfz_webview_control", idType, pkgName);;
		id.tfz_bbs_game_name = res.getIdentifier("tfz_bbs_game_name", idType, pkgName);;
		id.tfz_frame_service_tel = res.getIdentifier("tfz_frame_service_tel", idType, pkgName);;
		id.tfz_webview_layout = res.getIdentifier("tfz_webview_layout", idType, pkgName);;
		id.tfz_title = res.getIdentifier("tfz_title", idType, pkgName);;
		// Paired by name with layout.tfz_version_update. A view id with the same name as its
		// layout is common, and the two values are still distinct.
		id.tfz_version_update = res.getIdentifier("tfz_version_update", idType, pkgName);;
		id.tfz_progress_tip = res.getIdentifier("tfz_progress_tip", idType, pkgName);;
		id.tfz_time = res.getIdentifier("tfz_time", idType, pkgName);;
		id.tfz_personal_center_changebindphone_layout = res.getIdentifier("tfz_personal_center_changebindphone_layout", idType, pkgName);;
		id.tfz_personal_center_changebindemail_layout = res.getIdentifier("tfz_personal_center_changebindemail_layout", idType, pkgName);;
		id.tfz_personal_center_changebindphone_status = res.getIdentifier("tfz_personal_center_changebindphone_status", idType, pkgName);;
		id.tfz_personal_center_changebindemail_status = res.getIdentifier("tfz_personal_center_changebindemail_status", idType, pkgName);;
		id.tfz_personal_center_changepwd_layout = res.getIdentifier("tfz_personal_center_changepwd_layout", idType, pkgName);;
		id.tfz_personal_center_persondata_layout = res.getIdentifier("tfz_personal_center_persondata_layout", idType, pkgName);;
		id.tfz_changepwd_confirm_btn = res.getIdentifier("tfz_changepwd_confirm_btn", idType, pkgName);;
		id.tfz_changepwd_confirm_pwd = res.getIdentifier("tfz_changepwd_confirm_pwd", idType, pkgName);;
		id.tfz_changepwd_new_pwd = res.getIdentifier("tfz_changepwd_new_pwd", idType, pkgName);;
		id.tfz_changepwd_old_pwd = res.getIdentifier("tfz_changepwd_old_pwd", idType, pkgName);;
		id.tfz_bindingphone_code_btn = res.getIdentifier("tfz_bindingphone_code_btn", idType, pkgName);;
		id.tfz_bindingphone_code_edit = res.getIdentifier("tfz_bindingphone_code_edit", idType, pkgName);;
		id.tfz_bindingphone_phone_Btn = res.getIdentifier("tfz_bindingphone_phone_Btn", idType, pkgName);;
		id.tfz_bindingphone_phone_edit = res.getIdentifier("tfz_bindingphone_phone_edit", idType, pkgName);;
		id.tfz_bindingphone_tips = res.getIdentifier("tfz_bindingphone_tips", idType, pkgName);;
		id.tfz_forgetpwd_account_edit = res.getIdentifier("tfz_forgetpwd_account_edit", idType, pkgName);;
		id.tfz_forgetpwd_code_btn = res.getIdentifier("tfz_forgetpwd_code_btn", idType, pkgName);;
		id.tfz_forgetpwd_code_edit = res.getIdentifier("tfz_forgetpwd_code_edit", idType, pkgName);;
		id.tfz_forgetpwd_phone_btn = res.getIdentifier("tfz_forgetpwd_phone_btn", idType, pkgName);;
		id.tfz_forgetpwd_phone_edit = res.getIdentifier("tfz_forgetpwd_phone_edit", idType, pkgName);;
		id.tfz_pay_kinds = res.getIdentifier("tfz_pay_kinds", idType, pkgName);;
		id.tfz_pay_money = res.getIdentifier("tfz_pay_money", idType, pkgName);;
		id.tfz_pay_fragment_pay_money = res.getIdentifier("tfz_pay_fragment_pay_money", idType, pkgName);;
		id.tfz_pay_fragment_pay_game = res.getIdentifier("tfz_pay_fragment_pay_game", idType, pkgName);;
		id.tfz_pay_fragment_pay_account = res.getIdentifier("tfz_pay_fragment_pay_account", idType, pkgName);;
		id.tfz_pay_account_layout = res.getIdentifier("tfz_pay_account_layout", idType, pkgName);;
		id.tfz_pay_game_layout = res.getIdentifier("tfz_pay_game_layout", idType, pkgName);;
		id.tfz_floatPersoncenter = res.getIdentifier("tfz_floatPersoncenter", idType, pkgName);;
		id.tfz_floatClose = res.getIdentifier("tfz_floatClose", idType, pkgName);;
		id.tfz_img_gamenotife = res.getIdentifier("tfz_img_gamenotife", idType, pkgName);;
		id.tfz_tv_noticetitle = res.getIdentifier("tfz_tv_noticetitle", idType, pkgName);;
		id.tfz_img_closegamenotice = res.getIdentifier("tfz_img_closegamenotice", idType, pkgName);;
		// Each id here is a name a layout must declare with @+id. If no layout or values file
		// declares it, the field stays 0 and findViewById with it finds nothing.
		id.tfz_ll_login_progress= res.getIdentifier("tfz_ll_login_progress", idType, pkgName);;
		
		id.tfz_personcenter_fragment= res.getIdentifier("tfz_personcenter_fragment", idType, pkgName);;
		id.tfz_msg_img= res.getIdentifier("tfz_msg_img", idType, pkgName);;
		id.tfz_tv_msg_title= res.getIdentifier("tfz_tv_msg_title", idType, pkgName);;
		id.tfz_tv_msg_date= res.getIdentifier("tfz_tv_msg_date", idType, pkgName);;
		id.tfz_msg_gotomsg= res.getIdentifier("tfz_msg_gotomsg", idType, pkgName);;
		id.tfz_tv_msg_content= res.getIdentifier("tfz_tv_msg_content", idType, pkgName);;
		id.tfz_listview_fragment_msg= res.getIdentifier("tfz_listview_fragment_msg", idType, pkgName);;
		
		id.tfz_listview_fragment_download= res.getIdentifier("tfz_listview_fragment_download", idType, pkgName);;
		id.tfz_img_gameicon = res.getIdentifier("tfz_img_gameicon", idType, pkgName);;
		id.tfz_tv_gamename = res.getIdentifier("tfz_tv_gamename", idType, pkgName);;
		id.tfz_tv_game_introduce = res.getIdentifier("tfz_tv_game_introduce", idType, pkgName);;
		id.tfz_btn_download = res.getIdentifier("tfz_btn_download", idType, pkgName);;
		
		id.tfz_tv_notify_percentum = res.getIdentifier("tfz_tv_notify_percentum", idType, pkgName);;
		id.tfz_pb_notify = res.getIdentifier("tfz_pb_notify", idType, pkgName);;
		id.tfz_tv_notify_apkname = res.getIdentifier("tfz_tv_notify_apkname", idType, pkgName);;
		id.tfz_tv_notify_apklength = res.getIdentifier("tfz_tv_notify_apklength", idType, pkgName);;
		id.tfz_tv_notify_speed = res.getIdentifier("tfz_tv_notify_speed", idType, pkgName);;
		id.tfz_img_notify_gameicon = res.getIdentifier("tfz_img_notify_gameicon", idType, pkgName);;
		
		id.tfz_rbtn_gift_allgift = res.getIdentifier("tfz_rbtn_gift_allgift", idType, pkgName);;
		id.tfz_rbtn_gift_alreadygift = res.getIdentifier("tfz_rbtn_gift_alreadygift", idType, pkgName);;
		id.tfz_ll_getgiftdata = res.getIdentifier("tfz_ll_getgiftdata", idType, pkgName);;
		id.tfz_listview_fragment_gift = res.getIdentifier("tfz_listview_fragment_gift", idType, pkgName);;
	
	
		
		// The list-row names and the matching _detail names that follow are separate ids. A view
		// found with a row id will not be found with the detail id, even if both show the same
		// data.
		id.tfz_gift_gameicon = res.getIdentifier("tfz_gift_gameicon", idType, pkgName);
		id.tfz_tv_gift_name = res.getIdentifier("tfz_tv_gift_name", idType, pkgName);
		id.tfz_tv_gift_surplus = res.getIdentifier("tfz_tv_gift_surplus", idType, pkgName);
		id.tfz_tv_gift_deadline = res.getIdentifier("tfz_tv_gift_deadline", idType, pkgName);
		id.tfz_btn_getgift = res.getIdentifier("tfz_btn_getgift", idType, pkgName);
		
		
		id.tfz_gift_gameicon_detail = res.getIdentifier("tfz_gift_gameicon_detail", idType, pkgName);
		id.tfz_tv_gift_name_detail = res.getIdentifier("tfz_tv_gift_name_detail", idType, pkgName);
		id.tfz_tv_gift_surplus_detail = res.getIdentifier("tfz_tv_gift_surplus_detail", idType, pkgName);
		id.tfz_tv_gift_deadline_detail = res.getIdentifier("tfz_tv_gift_deadline_detail", idType, pkgName);;
		id.tfz_tv_back_detail = res.getIdentifier("tfz_tv_back_detail", idType, pkgName);;
		id.tfz_tv_gift_content_detail = res.getIdentifier("tfz_tv_gift_content_detail", idType, pkgName);;
		id.tfz_btn_lookforgamecode = res.getIdentifier("tfz_btn_lookforgamecode", idType, pkgName);;
		id.tfz_tv_gift_getgift_detail = res.getIdentifier("tfz_tv_gift_getgift_detail", idType, pkgName);;
		id.tfz_btn_lookforgamecode_port = res.getIdentifier("tfz_btn_lookforgamecode_port", idType, pkgName);;
		id.tfz_tv_msg_account_detail = res.getIdentifier("tfz_tv_msg_account_detail", idType, pkgName);;
		id.tfz_tv_msg_content_detail = res.getIdentifier("tfz_tv_msg_content_detail", idType, pkgName);;
		id.tfz_tv_msg_from_detail = res.getIdentifier("tfz_tv_msg_from_detail", idType, pkgName);;
		id.tfz_tv_msg_date_detail = res.getIdentifier("tfz_tv_msg_date_detail", idType, pkgName);;
		id.tfz_tv_msg_back_detail = res.getIdentifier("tfz_tv_msg_back_detail", idType, pkgName);;
		id.tfz_img_detail_gameicon = res.getIdentifier("tfz_img_detail_gameicon", idType, pkgName);;
		id.tfz_tv_detail_gamename = res.getIdentifier("tfz_tv_detail_gamename", idType, pkgName);;
		id.tfz_tv_detail_gameintroduce = res.getIdentifier("tfz_tv_detail_gameintroduce", idType, pkgName);;
		id.tfz_img_detail_back = res.getIdentifier("tfz_img_detail_back", idType, pkgName);;
		id.tfz_img_icon_suregame = res.getIdentifier("tfz_img_icon_suregame", idType, pkgName);;
		id.tfz_tv_gamename_suregame = res.getIdentifier("tfz_tv_gamename_suregame", idType, pkgName);;
		// The lookup string must match the resource name character for character, so the spelling
		// here is the one the resource has to carry. Changing only one side makes the field 0.
		id.tfz_download_cencal = res.getIdentifier("tfz_download_cencal", idType, pkgName);;
		id.tfz_download_sure = res.getIdentifier("tfz_download_sure", idType, pkgName);;
		
		id.tfz_relat_gifttitle = res.getIdentifier("tfz_relat_gifttitle", idType, pkgName);
		id.tfz_relat_giftcode = res.getIdentifier("tfz_relat_giftcode", idType, pkgName);
		id.tfz_relat_getgift_getting = res.getIdentifier("tfz_relat_getgift_getting", idType, pkgName);
		
		id.tfz_img_icon_giftdetail = res.getIdentifier("tfz_img_icon_giftdetail", idType, pkgName);
		id.tfz_giftname_detail = res.getIdentifier("tfz_giftname_detail", idType, pkgName);
		id.tfz_tv_giftcode = res.getIdentifier("tfz_tv_giftcode", idType, pkgName);
		id.tfz_getgiftcode_copy = res.getIdentifier("tfz_getgiftcode_copy", idType, pkgName);
		
		// The float menu's group and its buttons are resolved one by one. A radio group and its
		// children need their own ids for the children's checked state to be tracked, and those
		// ids come from these fields.
		id.tfz_rl_float_layout = res.getIdentifier("tfz_rl_float_layout", idType, pkgName);
		id.tfz_rg_float_radiogroup = res.getIdentifier("tfz_rg_float_radiogroup", idType, pkgName);
		id.tfz_rbtn_float_homepage = res.getIdentifier("tfz_rbtn_float_homepage", idType, pkgName);
		id.tfz_rbtn_float_msg = res.getIdentifier("tfz_rbtn_float_msg", idType, pkgName);
		id.tfz_rbtn_float_gift = res.getIdentifier("tfz_rbtn_float_gift", idType, pkgName);
		id.tfz_rbtn_float_suggest = res.getIdentifier("tfz_rbtn_float_suggest", idType, pkgName);
		// An unprefixed view id resolves like the others. Because all view ids share one
		// namespace, a host app id with the same name yields the same entry.
		id.img_floatwindows = res.getIdentifier("img_floatwindows", idType, pkgName);
	
	
		// Another name shared with a layout field, layout.tfz_web_recharge; the id type gives this
		// field its own value.
		id.tfz_web_recharge = res.getIdentifier("tfz_web_recharge", idType, pkgName);
		
		id.tfz_webview_alipay_hint = res.getIdentifier("tfz_webview_alipay_hint", idType, pkgName);
		
		// The right and left button sets are separate ids, each resolved on its own. If only one
		// side's ids are declared anywhere in the resources, the other side's fields stay 0.
		id.tfz_rbtn_float_homepage_right = res.getIdentifier("tfz_rbtn_float_homepage_right", idType, pkgName);
		id.tfz_rbtn_float_msg_right = res.getIdentifier("tfz_rbtn_float_msg_right", idType, pkgName);
		id.tfz_rbtn_float_gift_right= res.getIdentifier("tfz_rbtn_float_gift_right", idType, pkgName);
		id.tfz_rbtn_float_suggest_right = res.getIdentifier("tfz_rbtn_float_suggest_right", idType, pkgName);
		id.tfz_rbtn_float_homepage_left = res.getIdentifier("tfz_rbtn_float_homepage_left", idType, pkgName);
		id.tfz_rbtn_float_msg_left = res.getIdentifier("tfz_rbtn_float_msg_left", idType, pkgName);
		id.tfz_rbtn_float_gift_left= res.getIdentifier("tfz_rbtn_float_gift_left", idType, pkgName);
		id.tfz_rbtn_float_suggest_left = res.getIdentifier("tfz_rbtn_float_suggest_left", idType, pkgName);
		id.tfz_rg_float_radiogroup_right = res.getIdentifier("tfz_rg_float_radiogroup_right", idType, pkgName);
		id.tfz_rg_float_radiogroup_left = res.getIdentifier("tfz_rg_float_radiogroup_left", idType, pkgName);

		// The four area ids are independent lookups; code that finds them one after another gets
		// null for any whose name is absent, without affecting the rest.
		id.tfz_contorl_center_promtlayout=res.getIdentifier("tfz_contorl_center_promtlayout", idType, pkgName);
		id.tfz_contorl_center_inputlayout=res.getIdentifier("tfz_contorl_center_inputlayout", idType, pkgName);
		id.tfz_contorl_center_clauselayout=res.getIdentifier("tfz_contorl_center_clauselayout", idType, pkgName);
		id.tfz_contorl_center_buttomlayout=res.getIdentifier("tfz_contorl_center_buttomlayout", idType, pkgName);
		id.tfz_titlebar=res.getIdentifier("tfz_titlebar", idType, pkgName);
		// Another unprefixed id. It is resolved the same way, and any declaration of that name in
		// the merged resources satisfies it.
		id.phone_binding=res.getIdentifier("phone_binding", idType, pkgName);
		id.game_specifiedmsglayout=res.getIdentifier("game_specifiedmsglayout", idType, pkgName);
		
		
		// The lookups that close init; after this line returns, the fields it assigns hold their
		// final ids for the rest of the process unless other code writes to them.
		id.tfz_exit_sure= res.getIdentifier("tfz_exit_sure", idType, pkgName);
		id.tfz_exit_cencal= res.getIdentifier("tfz_exit_cencal", idType, pkgName);
	}

	/**
	 * String resource ids, filled by init. The fields are public, static and not final, so any
	 * code can overwrite them, and every reader then sees the new value. A field gets its value
	 * only from its assignment in init. Its position in this list does not matter.
	 */
	public final static class string {
		public static int tfz_topbar_ret;
		public static int tfz_img_desc;
		public static int tfz_network_error;
		public static int tfz_show_cancel;
		public static int tfz_show_ensure;
		public static int tfz_title_back;
		public static int tfz_title_help;
		public static int tfz_title_exit;
		public static int tfz_important_update;
		public static int tfz_version_force_normal_2;
		public static int tfz_version_force_normal;
		public static int tfz_version_intro_normal_2;
		public static int tfz_version_intro_normal;
		public static int tfz_update_tip;
		public static int tfz_update_now;
		public static int tfz_cancel;
		public static int tfz_app_download_progress_1;
		public static int tfz_app_download_progress_2;
		public static int tfz_app_download_progress_3;
		public static int tfz_version_update_download_percent;
		public static int tfz_downapp_finish_instant;
		public static int tfz_downapp_install_confirm_title;
		public static int tfz_instant;
		public static int tfz_version_update_loaded;
		public static int tfz_version_update_loading;
		public static int tfz_version_download_progress;
		public static int tfz_version_download_progress_2;
		public static int tfz_operation_frequently;
		public static int tfz_personal_center_bindphone_no;
		public static int app_name;
	}

	/**
	 * Layout ids, filled by init. Adding a field here also needs a matching getIdentifier line in
	 * init with the layout type, otherwise the field stays 0 and inflating it throws.
	 */
	public final static class layout {
		public static int tfz_show_home_menu;
		public static int tfz_account_register_quick;
		public static int tfz_account_register_phone;
		public static int tfz_forget_password;
		public static int tfz_personcenter_frame;
		public static int tfz_frame;
		public static int tfz_game_content;
		public static int tfz_game_main;
		public static int tfz_login;
		public static int tfz_login_history_popup;
		public static int tfz_network_error;
		public static int tfz_pay_choice_money;
		public static int tfz_pay_frame;
		public static int tfz_pay_help;
		public static int tfz_pay_help_3_item;
		public static int tfz_pay_pass;
		public static int tfz_pay_intercept;
		public static int tfz_progressdialog;
		public static int tfz_register;
		public static int tfz_register_title;
		public static int tfz_set_password;
		public static int tfz_title_bar;
		public static int tfz_webview_frame;
		public static int tfz_version_update;
		public static int tfz_personal_center;
		public static int tfz_changepwd_layout;
		public static int tfz_bindingphone_layout;
		public static int tfz_forgetpwd_layout;
		public static int tfz_pay_fragement_center;
		public static int tfz_pay_fragement_kinds;
		public static int tfz_pay_fragement_money;
		public static int tfz_pay_gridview_item;
		public static int tfz_float_mark;
		public static int tfz_float_menu;
		public static int tfz_gamenotice;
		public static int tfz_web_recharge;
		public static int tfz_service_floatwindow;
		public static int tfz_floatview_right_bg;
		public static int tfz_floatview_left_bg;
		public static int tfz_floatview_popumenu;
		public static int tfz_getgiftcode_pop;
		public static int tfz_downloadgame_sure;
		public static int tfz_personcenter_gameintroduce;
		public static int tfz_msg_fragment_detail;
		public static int tfz_gift_fragment_detail;
		public static int tfz_listview_fragment_personcenter_gift;
		public static int tfz_notificationbar;
		public static int tfz_listview_fragment_personcenter_download;
		public static int tfz_listview_fragment_personcenter_msg;
		public static int tfz_personcenter_msg_fragment;
		public static int tfz_personcenter_homepage_fragment;
		public static int tfz_personcenter_gift_fragment;
		public static int tfz_personcenter_download_fragment;
		public static int tfz_exit_fragment;
		

	}
	
	/**
	 * The only animation id kept; it follows the same rule as the other groups and stays 0 until
	 * init runs.
	 */
	public final static class anim {
		public static int tfz_login_anim;
	}
	

	/**
	 * View ids filled by init with the id type. Adding a field here also needs a matching line in
	 * init whose name string is the resource name; the field's own name is not used in the lookup.
	 */
	public final static class id {
		public static int tfz_text_item;
		public static int tfz_account_register_account;
		public static int tfz_account_register_password;
		public static int tfz_account_register_is_agree;
		public static int tfz_account_register_show_password;
		public static int tfz_register_button;
		public static int tfz_register_login_button;
		public static int tfz_register_phone_input_number;
		public static int tfz_register_phone_input_code;
		public static int tfz_register_phone_input_password;
		public static int tfz_register_phone_verification_code;
		public static int tfz_register_phone_submit_regitser;
		public static int tfz_password_method_one;
		public static int tfz_password_method_two;
		public static int tfz_password_i_know;
		public static int tfz_topbar;
		public static int tfz_content;
		public static int tfz_titlepanel;
		public static int tfz_webview_title_bar;
		public static int tfz_game_main;
		public static int tfz_web_load_progress;
		public static int tfz_game_error_layout;
		public static int tfz_account_layout;
		public static int tfz_account_login_account;
		public static int tfz_account_login_password;
		public static int tfz_account_login_more;
		public static int tfz_forget_password_layout;
		public static int tfz_login_forget_password;
		public static int tfz_account_login_reg_tips;
		public static int tfz_account_login_reg;
		public static int tfz_account_login_reg_phone;
		public static int tfz_account_login_log;
		public static int tfz_login_progress;
		public static int tfz_login_remote;
		public static int tfz_login_del_account;
		public static int tfz_login_del_password;
		public static int tfz_history_account;
		public static int tfz_account_is_select;
		public static int tfz_error_image;
		public static int tfz_error_desc;
		public static int tfz_logout_account;
		public static int tfz_current_account;
		public static int tfz_pay_title_bar_layout;
		public static int tfz_alipayButton;
		public static int tfz_weChatButton;
		public static int tfz_upmpButton;
		public static int tfz_web_recharge_layout;
		public static int tfz_show_exchange_rate_text;
		public static int tfz_money_count;
		public static int tfz_money_unit;
		public static int tfz_sure_button;
		public static int tfz_personcenter_homepage;
		public static int tfz_personcenter_msg;
		public static int tfz_personcenter_gift;
		public static int tfz_personcenter_bbs;
		
		public static int tfz_frame_scroll;
		public static int tfz_scrollview_pay_fragment;
		public static int tfz_help_scroll;
		public static int tfz_help_change;
		public static int tfz_icon_show_2;
		public static int tfz_text_2;
		public static int tfz_icon_2;
		
		public static int tfz_pay_help_3_item_tv;
		public static int tfz_pay_intercept_okButtom;

		public static int tfz_pay_intercept_msg;
		public static int tfz_text;
		/**
		 * The extra semicolon is an empty member declaration and has no effect on the field.
		 */
		public static int tfz_icon_show;;
		public static int tfz_icon;;
		public static int tfz_pay_pass_show_result;
		public static int tfz_pay_pass_exit;
		public static int tfz_pay_success_tips;
		public static int tfz_login_progress_dialog;
		public static int tfz_login_remote_dialog;
		public static int tfz_progressdialog_content;
		public static int tfz_account_register_quick;
		public static int tfz_set_password_old;
		public static int tfz_set_password_new;
		public static int tfz_set_password_confirm;
		public static int tfz_home_game_guide;
		public static int tfz_home_game_exchange;
		public static int tfz_home_feedback;
		public static int tfz_bbs_game_icon;
		public static int tfz_title_bar_button_left;
		public static int tfz_title_bar_title;
		public static int tfz_title_bar_progressbar;
		public static int tfz_title_left_btn_id;
		public static int tfz_title_progress_bar_id;
		public static int tfz_title_right_btn_id;
		public static int tfz_title_txt_id;
		public static int tfz_webview_goForward;
		public static int tfz_webview_goBack;
		public static int tfz_webview_control;
		public static int tfz_bbs_game_name;
		public static int tfz_frame_service_tel;
		public static int tfz_webview_layout;
		public static int tfz_title;
		public static int tfz_version_update;
		public static int tfz_progress_tip;
		public static int tfz_time;
		public static int tfz_personal_center_changebindphone_layout;
		public static int tfz_personal_center_changebindemail_layout;
		public static int tfz_personal_center_changebindphone_status;
		public static int tfz_personal_center_changebindemail_status;
		public static int tfz_personal_center_changepwd_layout;
		public static int tfz_personal_center_persondata_layout;
		public static int tfz_changepwd_confirm_btn;
		public static int tfz_changepwd_confirm_pwd;
		public static int tfz_changepwd_new_pwd;
		public static int tfz_changepwd_old_pwd;
		public static int tfz_bindingphone_code_btn;
		public static int tfz_bindingphone_code_edit;
		public static int tfz_bindingphone_phone_Btn;
		public static int tfz_bindingphone_phone_edit;
		public static int tfz_bindingphone_tips;
		public static int tfz_forgetpwd_account_edit;
		public static int tfz_forgetpwd_code_btn;
		public static int tfz_forgetpwd_code_edit;
		public static int tfz_forgetpwd_phone_btn;
		public static int tfz_forgetpwd_phone_edit;
		public static int tfz_pay_kinds;
		public static int tfz_pay_money;
		public static int tfz_pay_fragment_pay_money;
		public static int tfz_pay_fragment_pay_game;
		public static int tfz_pay_fragment_pay_account;
		public static int tfz_pay_account_layout;
		public static int tfz_pay_game_layout;
		
		public static int tfz_floatPersoncenter;
		public static int tfz_floatClose;
		public static int tfz_img_gamenotife;
		public static int tfz_tv_noticetitle;
		public static int tfz_img_closegamenotice;
		public static int tfz_ll_login_progress;
		
		public static int tfz_personcenter_fragment;
		public static int tfz_msg_img;
		public static int tfz_tv_msg_title;
		public static int tfz_tv_msg_date;
		public static int tfz_msg_gotomsg;
		public static int tfz_tv_msg_content;
		public static int tfz_listview_fragment_msg;
		public static int tfz_listview_fragment_download;
		public static int tfz_img_gameicon;
		public static int tfz_tv_gamename;
		
		public static int tfz_tv_game_introduce;
		public static int tfz_btn_download;
		public static int tfz_tv_notify_percentum;
		public static int tfz_pb_notify;
		public static int tfz_tv_notify_apkname;
		public static int tfz_tv_notify_apklength;
		public static int tfz_tv_notify_speed;
		public static int tfz_img_notify_gameicon;
		public static int tfz_rbtn_gift_allgift;
		public static int tfz_rbtn_gift_alreadygift;
		public static int tfz_ll_getgiftdata;
		public static int tfz_listview_fragment_gift;
		public static int tfz_gift_gameicon;
		public static int tfz_tv_gift_name;
		public static int tfz_tv_gift_surplus;
		public static int tfz_tv_gift_deadline;
		public static int tfz_btn_getgift;
		public static int tfz_gift_gameicon_detail;
		public static int tfz_tv_gift_name_detail;
		public static int tfz_tv_gift_surplus_detail;
		public static int tfz_tv_gift_deadline_detail;
		public static int tfz_tv_back_detail;
		public static int tfz_tv_gift_content_detail;
		public static int tfz_btn_lookforgamecode;
		public static int tfz_tv_gift_getgift_detail;
		public static int tfz_btn_lookforgamecode_port;
		public static int tfz_tv_msg_account_detail;
		public static int tfz_tv_msg_content_detail;
		public static int tfz_tv_msg_from_detail;
		public static int tfz_tv_msg_date_detail;
		public static int tfz_tv_msg_back_detail;
		public static int tfz_img_detail_gameicon;
		public static int tfz_tv_detail_gamename;
		public static int tfz_tv_detail_gameintroduce;
		public static int tfz_img_detail_back;
		public static int tfz_img_icon_suregame;
		public static int tfz_tv_gamename_suregame;
		public static int tfz_download_cencal;
		public static int tfz_download_sure;
		
		public static int tfz_relat_gifttitle;
		
		public static int tfz_relat_giftcode;
		public static int tfz_relat_getgift_getting;
		public static int tfz_img_icon_giftdetail;
		public static int tfz_giftname_detail;
		public static int tfz_tv_giftcode;
		public static int tfz_getgiftcode_copy;
		public static int tfz_rl_float_layout;
		public static int tfz_rg_float_radiogroup;
		public static int tfz_rbtn_float_homepage;
		public static int tfz_rbtn_float_msg;
		public static int tfz_rbtn_float_gift;
		public static int tfz_rbtn_float_suggest;
		public static int img_floatwindows;


		public static int tfz_web_recharge;
		public static int tfz_webview_alipay_hint;
	
		
		public static int tfz_rbtn_float_homepage_right;
		public static int tfz_rbtn_float_msg_right;
		public static int tfz_rbtn_float_gift_right;
		public static int tfz_rbtn_float_suggest_right;
		public static int tfz_rbtn_float_homepage_left;
		public static int tfz_rbtn_float_msg_left;
		public static int tfz_rbtn_float_gift_left;
		public static int tfz_rbtn_float_suggest_left;
		public static int tfz_rg_float_radiogroup_right;
		public static int tfz_rg_float_radiogroup_left;

		public static int tfz_contorl_center_promtlayout;
		public static int tfz_contorl_center_inputlayout;
		public static int tfz_contorl_center_clauselayout;
		public static int tfz_contorl_center_buttomlayout;

		public static int tfz_titlebar;
		public static int phone_binding;
		public static int game_specifiedmsglayout;
		
		public static int tfz_exit_sure;
		public static int tfz_exit_cencal;
	}


	/**
	 * Color resource ids, not color values, filled by init; convert with getColor before use as a
	 * color.
	 */
	public final static class color {
		public static int tfz_white;
		public static int tfz_black;
		public static int tfz_blue;
	}

	/**
	 * Dimension resource ids, filled by init; convert with getDimension or getDimensionPixelSize
	 * before using them as sizes.
	 */
	public final static class dimen {
		public static int tfz_margin_size;
		public static int tfz_option_item_marginLeft;
		public static int tfz_register_agreement_text_size;
		public static int tfz_portrait_add_text_size;
		public static int tfz_option_margin_top;
		public static int tfz_pay_tip_text_size;
		public static int tfz_platform_image_size;
		public static int tfz_20;
	}
	
	/**
	 * Drawable ids filled by init. This group and the others stay 0 until init is called, so
	 * reading them earlier, for example from a static initializer, yields 0 for every field.
	 */
	public final static class drawable {
		public static int tfz_toolbar_normalbtn_right;
		public static int tfz_toolbar_normalbtn_left;
		public static int tfz_toolbar_normalbtn;
		public static int tfz_popbackground_left;
		public static int tfz_popbackground_right;
		public static int tfz_homepage_check_small;
		public static int tfz_msg_check_small;
		public static int tfz_gift_check_small;
		public static int tfz_download_check_small;
		public static int game2324_box_left;
		public static int game2324_box_right;
		public static int toolbar_selectbtn;
		public static int menubackground_nor;
		public static int tfz_msg_notice;
		public static int tfz_msg_notice_already;
		
		public static int tfz_rbtn_bbs_selector;
		public static int tfz_rbtn_homepage_selector;
		public static int tfz_rbtn_gift_selector;
		public static int tfz_rbtn_msg_selector;
		public static int tfz_floatview_msg_nor;
		public static int tfz_floatview_homepage_nor;
		public static int tfz_floatview_gift_nor;
		public static int floatview_msg;
		
		public static int tfz_floatview_msg_check;
		public static int tfz_floatview_gift_check;
		public static int homepage_check;
		public static int msg_check;
		public static int tfz_already_gotomsg;
		public static int tfz_gift_check;
		public static int tfz_homepage_check;
		public static int tfz_msg_check;
		public static int tfz_download_check;
		public static int tfz_gotomsg;
		
		public static int tfz_all_bg;
		public static int tfz_background_xml;
		public static int tfz_blue_bg;
		public static int tfz_blue_bg_press;
		public static int tfz_choice_item_bg;
		public static int tfz_choice_item_bg_select;
		public static int tfz_forget_know;
		
		public static int tfz_forget_know_press;
		public static int tfz_forget_know_selector;
		public static int tfz_game_detail;
		public static int tfz_game_error_bg;
		public static int tfz_game_face;
		public static int tfz_game_head;
		public static int tfz_green_bg;
		public static int tfz_green_bg_press;
		public static int tfz_input_bg;
		public static int tfz_login_dropdown;
		public static int tfz_login_dropdown_bg;
		public static int tfz_login_dropdown_icon;
		public static int tfz_login_dropdown_press;
		public static int tfz_login_to_login;
		public static int tfz_login_to_login_press;
		public static int tfz_login_to_login_selector;
		public static int tfz_login_to_register;
		public static int tfz_login_to_register_press;
		public static int tfz_login_to_register_selector;
		public static int tfz_pass_horizontal_line;
		public static int tfz_pay_alipay_bgl;
		public static int tfz_pay_ensure_btn;
		public static int tfz_pay_ensure_btn_bg;
		public static int tfz_pay_ensure_btn_press;
		public static int tfz_progress_large;
		public static int tfz_registerbox_off;
		public static int tfz_registerbox_on;
		public static int tfz_selector_blue;
		public static int tfz_selector_green;
		public static int tfz_square_checkbox_button;
		public static int tfz_title_back;
		public static int tfz_title_back_bg;
		public static int tfz_title_back_press;
		public static int tfz_title_bg;
		public static int tfz_title_right;
		public static int tfz_title_right_bg;
		public static int tfz_title_right_press;
		public static int tfz_top_close;
		public static int tfz_true;
		public static int tfz_xline;
		public static int tfz_pay_upmp_port;
		public static int tfz_inputlayoutbg;
		public static int tfz_register_auto_selector;
		public static int tfz_choice_button;
		public static int tfz_choice_outer_bg;
		
		public static int tfz_choice_card_input;
		public static int tfz_choice_checked;
		public static int tfz_choice_default;
		public static int tfz_choice_prompt;
		
		public static int tfz_history_dropdown_select;
		public static int tfz_history_dropdown_user;
		
		public static int tfz_login_bg;
		public static int tfz_login_logo;
		public static int tfz_login_remote;
		public static int tfz_pay_content_bg;
		public static int tfz_platform_logo;
		public static int tfz_service_tel;
		
		public static int tfz_login_default_del;
		public static int tfz_progressdialog_bg;
		public static int tfz_progressdialog_icon;		
		public static int tfz_flow_image;
		
		/**
		 * webview ---------------begin
		 */
		public static int tfz_bbs_menu_top;
		public static int tfz_bbs_menu_top_press;
		public static int tfz_bbs_menu_mid;
		public static int tfz_bbs_menu_mid_press;
		public static int tfz_bbs_menu_bottom;
		public static int tfz_bbs_menu_bottom_press;
		public static int tfz_bbs_menu_top_selector;
		public static int tfz_bbs_menu_mid_selector;
		public static int tfz_bbs_menu_bottom_selector;
		public static int tfz_bbs_logo;
		public static int tfz_webview_goforward;
		public static int tfz_webview_goback;
		public static int tfz_webview_goback_selector;
		public static int tfz_webview_goforward_selector;
		public static int tfz_bbs_icon;
		/**
		 * webview ---------------end
		 */
		public static int tfz_password;
		public static int tfz_repeat_enter;
		public static int tfz_pop_back;
		
		public static int tfz_alipay_port;
		public static int tfz_checkbox_true;
		public static int tfz_checkbox_false;
		public static int tfz_checkbox_autologin;//自动登录时的图标
		
	}
	
	/**
	 * Style ids filled by init, for theme and dialog style arguments; a field here left at 0 makes
	 * those calls fall back to defaults rather than fail.
	 */
	public final static class style {
		public static int tfz_AppTheme;
		public static int tfz_LoginDialog;
		public static int tfz_login_input_area;
		public static int tfz_help_1_level_style;
		public static int tfz_help_2_level_style;
		public static int tfz_help_3_level_style;
		public static int tfz_pay_outer_area;
		public static int tfz_pay_inner_area;
		public static int tfz_pay_choice_view_style;
		public static int tfz_pay_help_level_1;
		public static int tfz_pay_help_level_2;
		public static int tfz_pay_help_level_3;
		
		public static int tfz_title_text_style;
		public static int tfz_title_btn_text_style;
		public static int tfz_content_text_style;
		public static int tfz_pay_text_clause;
		public static int tfz_pay_text_yellow;
		public static int tfz_pay_text_yellow_more;
		
		public static int tfz_option_edittext_style;
		public static int tfz_option_textview_style;
		public static int tfz_option_margin_style;
		public static int tfz_option_item_margin_style;
		
		public static int tfz_textview_0;
		public static int tfz_popwindow_anim_style;
		
	}

	/**
	 * Array resource ids filled by init with the "array" type, for reading with getStringArray.
	 */
	public final static class array {
		public static int tfz_alipay_choice;
		
	}

}
