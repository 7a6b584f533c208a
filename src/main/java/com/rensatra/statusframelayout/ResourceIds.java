/*
 * Holds integer resource ids as public static final fields that other code reads by name. Most
 * fields get their value in the declaration, which makes them compile-time constants. The status
 * fields, the view-stub fields and loading_images are blank finals. Each is set once in the static
 * block, so it stays an ordinary static field read at run time.
 */
package com.rensatra.statusframelayout;

/**
 * The class is final and has only static members, so it only holds ids and cannot be subclassed.
 */
public final class ResourceIds {
    /**
     * A field with an initializer like this is a constant variable, so javac copies its value into
     * every class that reads it. After a value changes here, those classes must be recompiled or
     * they keep the old number.
     */
    public static final int action_bar = 2131296306;
    /**
     * Fields are declared in name order, and their values rise in that same order, including the
     * blank finals set in the static block.
     */
    public static final int action_bar_activity_content = 2131296307;
    public static final int action_bar_container = 2131296308;
    public static final int action_bar_root = 2131296309;
    public static final int action_bar_spinner = 2131296310;
    public static final int action_bar_subtitle = 2131296311;
    public static final int action_bar_title = 2131296312;
    public static final int action_container = 2131296313;
    public static final int action_context_bar = 2131296314;
    public static final int action_divider = 2131296315;
    public static final int action_image = 2131296316;
    public static final int action_menu_divider = 2131296317;
    public static final int action_menu_presenter = 2131296318;
    public static final int action_mode_bar = 2131296319;
    public static final int action_mode_bar_stub = 2131296320;
    public static final int action_mode_close_button = 2131296321;
    public static final int action_text = 2131296322;
    public static final int actions = 2131296324;
    public static final int activity_chooser_view_content = 2131296327;
    public static final int add = 2131296350;
    public static final int alertTitle = 2131296356;
    public static final int async = 2131296361;
    public static final int blocking = 2131296370;
    public static final int bottom = 2131296372;
    public static final int buttonPanel = 2131296453;
    public static final int checkbox = 2131296480;
    public static final int chronometer = 2131296481;
    public static final int content = 2131296495;
    public static final int contentPanel = 2131296496;
    public static final int custom = 2131296499;
    public static final int customPanel = 2131296500;
    public static final int decor_content_parent = 2131296505;
    public static final int default_activity_button = 2131296506;
    public static final int edit_query = 2131296526;
    public static final int empty = 2131296546;
    public static final int end = 2131296549;
    public static final int error = 2131296553;
    public static final int expand_activities_button = 2131296588;
    public static final int expanded_menu = 2131296589;
    public static final int forever = 2131296620;
    public static final int group_divider = 2131296626;
    public static final int home = 2131296633;
    public static final int icon = 2131296636;
    public static final int icon_group = 2131296637;
    public static final int image = 2131296642;
    public static final int info = 2131296681;
    public static final int italic = 2131296683;
    public static final int left = 2131296822;
    public static final int line1 = 2131296823;
    public static final int line3 = 2131296824;
    public static final int listMode = 2131296828;
    public static final int list_item = 2131296829;
    public static final int loading = 2131296938;
    /**
     * Declared without a value, so it must be assigned exactly once in the static block below.
     * Reading it first causes this class to be loaded and initialized.
     */
    public static final int loading_images;
    public static final int message = 2131297200;
    public static final int multiply = 2131297211;
    public static final int netError = 2131297216;
    public static final int none = 2131297218;
    public static final int normal = 2131297219;
    public static final int notification_background = 2131297220;
    public static final int notification_main_column = 2131297221;
    public static final int notification_main_column_container = 2131297222;
    public static final int parentPanel = 2131297249;
    public static final int progress_circular = 2131297267;
    public static final int progress_horizontal = 2131297268;
    public static final int radio = 2131297297;
    /**
     * Like the other initialized fields, this value is a constant expression, so it can serve as a
     * switch case label or an annotation value.
     */
    public static final int retry = 2131297317;
    public static final int right = 2131297319;
    public static final int right_icon = 2131297320;
    public static final int right_side = 2131297321;
    public static final int screen = 2131297385;
    public static final int scrollIndicatorDown = 2131297387;
    public static final int scrollIndicatorUp = 2131297388;
    public static final int scrollView = 2131297389;
    public static final int search_badge = 2131297393;
    public static final int search_bar = 2131297394;
    public static final int search_button = 2131297395;
    public static final int search_close_btn = 2131297397;
    public static final int search_edit_frame = 2131297398;
    public static final int search_go_btn = 2131297399;
    public static final int search_mag_icon = 2131297403;
    public static final int search_plate = 2131297404;
    public static final int search_src_text = 2131297406;
    public static final int search_voice_btn = 2131297408;
    public static final int select_dialog_listview = 2131297411;
    public static final int shortcut = 2131297414;
    public static final int spacer = 2131297473;
    public static final int split_action_bar = 2131297476;
    public static final int src_atop = 2131297479;
    public static final int src_in = 2131297480;
    public static final int src_over = 2131297481;
    public static final int start = 2131297492;
    /**
     * The five status fields pair with the four viewStub fields below by suffix: empty, error,
     * net_error and progress, while content has no matching stub.
     */
    public static final int status_content;
    public static final int status_empty;
    public static final int status_error;
    public static final int status_net_error;
    public static final int status_progress;
    public static final int submenuarrow = 2131297517;
    public static final int submit_area = 2131297518;
    public static final int success = 2131297519;
    public static final int tabMode = 2131297522;
    public static final int tag_transition_group = 2131297526;
    public static final int tag_unhandled_key_event_manager = 2131297527;
    public static final int tag_unhandled_key_listeners = 2131297528;
    public static final int text = 2131297533;
    public static final int text2 = 2131297535;
    public static final int textSpacerNoButtons = 2131297542;
    public static final int textSpacerNoTitle = 2131297543;
    public static final int time = 2131297553;
    public static final int title = 2131297555;
    public static final int titleDividerNoCustom = 2131297556;
    public static final int title_template = 2131297559;
    public static final int top = 2131297570;
    public static final int topPanel = 2131297571;
    public static final int uniform = 2131297897;
    public static final int up = 2131297899;
    /**
     * These are not constant expressions, so code that matches a view id against them cannot use a
     * switch case and must compare in if statements instead.
     */
    public static final int viewStub_empty;
    public static final int viewStub_error;
    public static final int viewStub_net_error;
    public static final int viewStub_progress;
    /**
     * This is the last initialized field, and any id added without a value must also be assigned
     * in the static block.
     */
    public static final int wrap_content = 2131297962;

    // Assigned here so these ids are not inlined as compile-time constants
    static {
        // Every blank final above gets its single assignment here, and leaving one out or
        // assigning one twice fails to compile.
        loading_images = 2131296940;
        status_content = 2131297497;
        status_empty = 2131297498;
        status_error = 2131297499;
        status_net_error = 2131297500;
        status_progress = 2131297501;
        viewStub_empty = 2131297923;
        viewStub_error = 2131297924;
        viewStub_net_error = 2131297925;
        viewStub_progress = 2131297926;
    }
}
