/*
 * Holds one public int constant per name and declares only static members. Inline-initialized
 * fields are compile-time constants, so their values are copied into any class that reads them.
 * Thirteen fields are instead blank finals filled in the static block and read from this class at
 * run time.
 */
package picker.res;

public final class ViewIds {

    /**
     * Because this value is inlined into callers at compile time, changing it only takes effect in
     * classes that are recompiled against the new value.
     */
    public static final int action0 = 2131361879;
    public static final int action_bar = 2131361880;
    public static final int action_bar_activity_content = 2131361881;
    public static final int action_bar_container = 2131361882;
    public static final int action_bar_root = 2131361883;
    public static final int action_bar_spinner = 2131361884;
    public static final int action_bar_subtitle = 2131361885;
    public static final int action_bar_title = 2131361886;
    public static final int action_context_bar = 2131361888;
    public static final int action_divider = 2131361889;
    public static final int action_menu_divider = 2131361891;
    public static final int action_menu_presenter = 2131361892;
    public static final int action_mode_bar = 2131361893;
    public static final int action_mode_bar_stub = 2131361894;
    public static final int action_mode_close_button = 2131361895;
    public static final int activity_chooser_view_content = 2131361916;
    public static final int alertTitle = 2131361920;
    public static final int always = 2131361925;
    /**
     * Blank final assigned in the static block, so it is not a constant expression: it cannot be a
     * switch case label or annotation value, and reading it triggers class initialization.
     */
    public static final int bar_layout;
    public static final int beginning = 2131361963;
    public static final int buttonPanel = 2131362046;
    public static final int camera = 2131362055;
    public static final int cancel_action = 2131362058;
    public static final int check = 2131362070;
    public static final int checkbox = 2131362071;
    public static final int checkbox_select;
    public static final int chronometer = 2131362080;
    public static final int circle = 2131362081;
    public static final int collapseActionView = 2131362091;
    public static final int contentPanel = 2131362100;
    public static final int cropImageView;
    public static final int custom = 2131362113;
    public static final int customPanel = 2131362114;
    public static final int decor_content_parent = 2131362127;
    public static final int default_activity_button = 2131362129;
    public static final int disableHome = 2131362163;
    public static final int done_text;
    public static final int edit_query = 2131362193;
    public static final int end = 2131362198;
    public static final int end_padder = 2131362200;
    public static final int expand_activities_button = 2131362252;
    public static final int expanded_menu = 2131362253;
    public static final int first_image;
    public static final int folder_layout = 2131362279;
    public static final int folder_list;
    public static final int folder_name;
    public static final int home = 2131362447;
    public static final int homeAsUp = 2131362448;
    public static final int icon = 2131362457;
    public static final int ifRoom = 2131362462;
    public static final int image = 2131362465;
    public static final int image_num;
    public static final int info = 2131362520;
    public static final int is_selected;
    public static final int item_touch_helper_previous_elevation = 2131362574;
    public static final int line1 = 2131362630;
    public static final int line3 = 2131362631;
    public static final int listMode = 2131362643;
    public static final int list_item = 2131362645;
    public static final int media_actions = 2131362696;
    public static final int middle = 2131362706;
    public static final int multiply = 2131362740;
    public static final int never = 2131362747;
    public static final int none = 2131362756;
    public static final int normal = 2131362757;
    public static final int not_show = 2131362758;
    public static final int parentPanel = 2131362788;
    /**
     * Has a different value from StringRes.picture (2131886709), so the two same-named constants
     * are not interchangeable.
     */
    public static final int picture = 2131362799;
    public static final int preview_image;
    public static final int preview_pager;
    public static final int progress_circular = 2131362854;
    public static final int progress_horizontal = 2131362855;
    public static final int radio = 2131362858;
    /**
     * The eight ratio_ constants take consecutive values from 2131362860 to 2131362867 in the
     * ASCII order of their names, but each is an independent constant.
     */
    public static final int ratio_16_9 = 2131362860;
    public static final int ratio_1_1 = 2131362861;
    public static final int ratio_3_4 = 2131362862;
    public static final int ratio_4_3 = 2131362863;
    public static final int ratio_9_16 = 2131362864;
    public static final int ratio_custom = 2131362865;
    public static final int ratio_fit_image = 2131362866;
    public static final int ratio_free = 2131362867;
    public static final int screen = 2131362967;
    public static final int scrollView = 2131362971;
    /**
     * The ten search_ constants run consecutively from 2131363005 to 2131363014 with no gap.
     */
    public static final int search_badge = 2131363005;
    public static final int search_bar = 2131363006;
    public static final int search_button = 2131363007;
    public static final int search_close_btn = 2131363008;
    public static final int search_edit_frame = 2131363009;
    public static final int search_go_btn = 2131363010;
    public static final int search_mag_icon = 2131363011;
    public static final int search_plate = 2131363012;
    public static final int search_src_text = 2131363013;
    public static final int search_voice_btn = 2131363014;
    /**
     * Blank final like bar_layout; its value 2131363017 sits just below select_dialog_listview at
     * 2131363018.
     */
    public static final int select_bar_layout;
    public static final int select_dialog_listview = 2131363018;
    public static final int shortcut = 2131363028;
    public static final int showCustom = 2131363029;
    public static final int showHome = 2131363030;
    public static final int showTitle = 2131363031;
    public static final int show_always = 2131363032;
    public static final int show_on_touch = 2131363033;
    public static final int split_action_bar = 2131363052;
    public static final int src_atop = 2131363056;
    public static final int src_in = 2131363057;
    public static final int src_over = 2131363058;
    public static final int status_bar_latest_event_content = 2131363072;
    public static final int submit_area = 2131363076;
    public static final int tabMode = 2131363089;
    public static final int text = 2131363107;
    public static final int text2 = 2131363108;
    public static final int textSpacerNoButtons = 2131363112;
    public static final int time = 2131363175;
    public static final int title = 2131363183;
    public static final int title_template = 2131363186;
    /**
     * Blank final set to 2131363190 in the static block, which places it between title_template
     * and topPanel in value as well as in name.
     */
    public static final int toolbar;
    public static final int topPanel = 2131363195;
    public static final int up = 2131363334;
    public static final int useLogo = 2131363336;
    public static final int withText = 2131363359;
    public static final int wrap_content = 2131363362;

    static {
        // Assigns each of the thirteen blank finals exactly once, which the compiler enforces: a
        // field left unassigned or assigned twice here is a compile error, and the order of these
        // statements has no effect on the resulting values.
        bar_layout = 2131361958;
        checkbox_select = 2131362072;
        cropImageView = 2131362111;
        done_text = 2131362169;
        first_image = 2131362267;
        folder_list = 2131362280;
        folder_name = 2131362281;
        image_num = 2131362479;
        is_selected = 2131362529;
        preview_image = 2131362837;
        preview_pager = 2131362838;
        select_bar_layout = 2131363017;
        toolbar = 2131363190;
    }

}
