/*
 * Gathers int view identifiers in one class. ValidateDialog.onCreateView looks up pb_progress and
 * webview in its inflated layout with findViewById. Every other field is a compile-time constant
 * with a literal value. Those two are blank finals copied from R.id in the static initializer, so
 * they always match the R class of the current build.
 */
package app.validate;

import com.evnotra.tcmpregnant.R;

/**
 * Has only static fields. The R.id references mean the build fails if pb_progress or webview is
 * missing from the generated R class.
 */
public final class ViewIds {
	/**
	 * Fields with literal initializers are compile-time constants. javac copies their values into
	 * each class compiled against them, so an edit here reaches callers only after those callers
	 * are recompiled. They can also serve as switch case labels.
	 */
	public static final int ALT = 2131296256;
	public static final int CTRL = 2131296257;
	public static final int FUNCTION = 2131296258;
	public static final int META = 2131296259;
	public static final int SHIFT = 2131296260;
	public static final int SYM = 2131296261;
	public static final int action0 = 2131296263;
	public static final int action_bar = 2131296264;
	public static final int action_bar_activity_content = 2131296265;
	public static final int action_bar_container = 2131296266;
	public static final int action_bar_root = 2131296267;
	public static final int action_bar_spinner = 2131296268;
	public static final int action_bar_subtitle = 2131296269;
	public static final int action_bar_title = 2131296270;
	public static final int action_container = 2131296271;
	public static final int action_context_bar = 2131296272;
	public static final int action_divider = 2131296273;
	public static final int action_image = 2131296274;
	public static final int action_menu_divider = 2131296275;
	public static final int action_menu_presenter = 2131296276;
	public static final int action_mode_bar = 2131296277;
	public static final int action_mode_bar_stub = 2131296278;
	public static final int action_mode_close_button = 2131296279;
	public static final int action_text = 2131296280;
	public static final int actions = 2131296281;
	public static final int activity_chooser_view_content = 2131296282;
	public static final int add = 2131296283;
	public static final int alertTitle = 2131296284;
	public static final int always = 2131296287;
	public static final int async = 2131296288;
	public static final int beginning = 2131296291;
	public static final int blocking = 2131296293;
	public static final int bottom = 2131296294;
	public static final int buttonPanel = 2131296319;
	public static final int cancel_action = 2131296321;
	public static final int checkbox = 2131296333;
	public static final int chronometer = 2131296334;
	public static final int collapseActionView = 2131296346;
	public static final int contentPanel = 2131296355;
	public static final int custom = 2131296364;
	public static final int customPanel = 2131296365;
	public static final int decor_content_parent = 2131296370;
	public static final int default_activity_button = 2131296372;
	public static final int disableHome = 2131296382;
	public static final int edit_query = 2131296385;
	public static final int end = 2131296386;
	public static final int end_padder = 2131296387;
	public static final int expand_activities_button = 2131296403;
	public static final int expanded_menu = 2131296404;
	public static final int forever = 2131296419;
	public static final int home = 2131296433;
	public static final int homeAsUp = 2131296434;
	public static final int icon = 2131296451;
	public static final int icon_group = 2131296452;
	public static final int ifRoom = 2131296456;
	public static final int image = 2131296458;
	public static final int info = 2131296471;
	public static final int italic = 2131296484;
	public static final int line1 = 2131296529;
	public static final int line3 = 2131296530;
	public static final int listMode = 2131296531;
	public static final int list_item = 2131296532;
	public static final int media_actions = 2131296603;
	public static final int message = 2131296606;
	public static final int middle = 2131296607;
	public static final int multiply = 2131296612;
	public static final int never = 2131296618;
	public static final int none = 2131296619;
	public static final int normal = 2131296620;
	public static final int notification_background = 2131296621;
	public static final int notification_main_column = 2131296622;
	public static final int notification_main_column_container = 2131296623;
	public static final int parentPanel = 2131296633;
	/**
	 * A blank final: Java requires exactly one assignment, which happens in the static block. It
	 * is not a constant expression, so callers read it at run time and it cannot be a switch case
	 * label. ValidateDialog uses it to find the ProgressBar it hides once the page has loaded.
	 */
	public static final int pb_progress;
	public static final int progress_circular = 2131296657;
	public static final int progress_horizontal = 2131296658;
	public static final int radio = 2131296676;
	public static final int right_icon = 2131296688;
	public static final int right_side = 2131296689;
	public static final int screen = 2131296722;
	public static final int scrollIndicatorDown = 2131296724;
	public static final int scrollIndicatorUp = 2131296725;
	public static final int scrollView = 2131296726;
	public static final int search_badge = 2131296728;
	public static final int search_bar = 2131296729;
	public static final int search_button = 2131296730;
	public static final int search_close_btn = 2131296731;
	public static final int search_edit_frame = 2131296732;
	public static final int search_go_btn = 2131296733;
	public static final int search_mag_icon = 2131296734;
	public static final int search_plate = 2131296735;
	public static final int search_src_text = 2131296736;
	public static final int search_voice_btn = 2131296737;
	public static final int select_dialog_listview = 2131296739;
	public static final int shortcut = 2131296741;
	public static final int showCustom = 2131296742;
	public static final int showHome = 2131296743;
	public static final int showTitle = 2131296744;
	public static final int spacer = 2131296751;
	public static final int split_action_bar = 2131296752;
	public static final int src_atop = 2131296755;
	public static final int src_in = 2131296756;
	public static final int src_over = 2131296757;
	public static final int status_bar_latest_event_content = 2131296772;
	public static final int submenuarrow = 2131296774;
	public static final int submit_area = 2131296775;
	public static final int tabMode = 2131296782;
	public static final int text = 2131296791;
	public static final int text2 = 2131296793;
	public static final int textSpacerNoButtons = 2131296794;
	public static final int textSpacerNoTitle = 2131296795;
	public static final int time = 2131296805;
	public static final int title = 2131296806;
	public static final int titleDividerNoCustom = 2131296807;
	public static final int title_template = 2131296809;
	public static final int top = 2131296814;
	public static final int topPanel = 2131296815;
	public static final int uniform = 2131296975;
	public static final int up = 2131296977;
	public static final int useLogo = 2131296978;
	public static final int webview;
	public static final int withText = 2131297007;
	public static final int wrap_content = 2131297010;
	static {
		// Runs once, when ViewIds is first initialized. Reading only the literal constants does
		// not initialize the class, because their values are inlined. The first read of
		// pb_progress or webview does.
		pb_progress = R.id.pb_progress;
		webview = R.id.webview;
	}
}
