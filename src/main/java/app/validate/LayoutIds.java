/*
 * Gathers int layout identifiers in one class. ValidateDialog inflates its dialog view from
 * fragment_validation_fragment_dialog. Every other field holds a fixed literal value. That one
 * field is a blank final copied from R.layout in the static initializer, so it always matches the
 * R class this code is built against.
 */
package app.validate;

import com.evnotra.tcmpregnant.R;

/**
 * Has only static fields. The R.layout reference means the build fails if that layout is missing
 * from the generated R class.
 */
public final class LayoutIds {
	/**
	 * A static final int with a literal initializer is a compile-time constant, and javac copies
	 * its value into each class that reads it. Changing a value here therefore reaches callers
	 * only after they are recompiled.
	 */
	public static final int abc_action_bar_title_item = 2131492879;
	public static final int abc_action_bar_up_container = 2131492880;
	public static final int abc_action_menu_item_layout = 2131492881;
	public static final int abc_action_menu_layout = 2131492882;
	public static final int abc_action_mode_bar = 2131492883;
	public static final int abc_action_mode_close_item_material = 2131492884;
	public static final int abc_activity_chooser_view = 2131492885;
	public static final int abc_activity_chooser_view_list_item = 2131492886;
	public static final int abc_alert_dialog_button_bar_material = 2131492887;
	public static final int abc_alert_dialog_material = 2131492888;
	public static final int abc_alert_dialog_title_material = 2131492889;
	public static final int abc_dialog_title_material = 2131492891;
	public static final int abc_expanded_menu_layout = 2131492892;
	public static final int abc_list_menu_item_checkbox = 2131492893;
	public static final int abc_list_menu_item_icon = 2131492894;
	public static final int abc_list_menu_item_layout = 2131492895;
	public static final int abc_list_menu_item_radio = 2131492896;
	public static final int abc_popup_menu_header_item_layout = 2131492897;
	public static final int abc_popup_menu_item_layout = 2131492898;
	public static final int abc_screen_content_include = 2131492899;
	public static final int abc_screen_simple = 2131492900;
	public static final int abc_screen_simple_overlay_action_mode = 2131492901;
	public static final int abc_screen_toolbar = 2131492902;
	public static final int abc_search_dropdown_item_icons_2line = 2131492903;
	public static final int abc_search_view = 2131492904;
	public static final int abc_select_dialog_material = 2131492905;
	/**
	 * As a blank final without an initializer, Java requires this field to be assigned exactly
	 * once, in the static block, before class initialization ends. It is not a constant
	 * expression: callers read it at run time, and it cannot be used as a switch case label.
	 */
	public static final int fragment_validation_fragment_dialog;
	public static final int notification_action = 2131493053;
	public static final int notification_action_tombstone = 2131493054;
	public static final int notification_media_action = 2131493055;
	public static final int notification_media_cancel_action = 2131493056;
	public static final int notification_template_big_media = 2131493057;
	public static final int notification_template_big_media_custom = 2131493058;
	public static final int notification_template_big_media_narrow = 2131493059;
	public static final int notification_template_big_media_narrow_custom = 2131493060;
	public static final int notification_template_custom_big = 2131493061;
	public static final int notification_template_icon_group = 2131493062;
	public static final int notification_template_lines_media = 2131493063;
	public static final int notification_template_media = 2131493064;
	public static final int notification_template_media_custom = 2131493065;
	public static final int notification_template_part_chronometer = 2131493066;
	public static final int notification_template_part_time = 2131493067;
	public static final int select_dialog_item_material = 2131493092;
	public static final int select_dialog_multichoice_material = 2131493093;
	public static final int select_dialog_singlechoice_material = 2131493094;
	public static final int support_simple_spinner_dropdown_item = 2131493103;
	static {
		// Runs once, the first time LayoutIds is initialized. Reading only the literal constants
		// does not initialize the class, because their values are already inlined. Reading this
		// field does.
		fragment_validation_fragment_dialog = R.layout.fragment_validation_fragment_dialog;
	}
}
