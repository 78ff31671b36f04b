/*
 * Groups named int constants. Most are initialized inline and are compile-time constants that
 * callers copy into their own class files, while the six assigned in the static block are blank
 * finals read from this class at run time.
 */
package picker.res;

public final class StringRes {

    public static final int abc_action_bar_home_description = 2131886083;
    public static final int abc_action_bar_up_description = 2131886084;
    public static final int abc_action_menu_overflow_description = 2131886085;
    public static final int abc_action_mode_done = 2131886086;
    public static final int abc_activity_chooser_view_see_all = 2131886087;
    public static final int abc_activitychooserview_choose_application = 2131886088;
    public static final int abc_search_hint = 2131886101;
    public static final int abc_searchview_description_clear = 2131886102;
    public static final int abc_searchview_description_query = 2131886103;
    public static final int abc_searchview_description_search = 2131886104;
    public static final int abc_searchview_description_submit = 2131886105;
    public static final int abc_searchview_description_voice = 2131886106;
    public static final int abc_shareactionprovider_share_with = 2131886107;
    public static final int abc_shareactionprovider_share_with_application = 2131886108;
    public static final int abc_toolbar_collapse_description = 2131886109;
    /**
     * Blank final, like done, done_num, message_max_num, num_postfix and save_ing, so it cannot
     * serve as a switch case label or annotation value, and reading it triggers this class's
     * initialization.
     */
    public static final int all_image;
    public static final int app_name = 2131886154;
    public static final int choose = 2131886219;
    public static final int done;
    public static final int done_num;
    public static final int message_max_num;
    public static final int num_postfix;
    public static final int picture = 2131886709;
    public static final int preview = 2131886752;
    public static final int preview_num = 2131886753;
    public static final int save_ing;
    public static final int status_bar_notification_info_overflow = 2131886855;
    public static final int take_picture = 2131886866;
    public static final int use = 2131886918;

    static {
        // Each blank final must be assigned exactly once here; a missing or second assignment is a
        // compile error.
        all_image = 2131886135;
        done = 2131886306;
        done_num = 2131886307;
        message_max_num = 2131886564;
        num_postfix = 2131886662;
        save_ing = 2131886790;
    }

}
