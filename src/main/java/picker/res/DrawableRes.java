/*
 * Holds named int constants; ic_back and ic_placeholder are assigned in the static block, so
 * unlike the others they are not compile-time constants.
 */
package picker.res;

public final class DrawableRes {

    public static final int ic_arrow = 2131689476;
    public static final int ic_back;
    public static final int ic_camera = 2131689478;
    public static final int ic_check = 2131689479;
    public static final int ic_checked = 2131689480;
    public static final int ic_placeholder;
    public static final int ic_radio_button = 2131689487;

    static {
        ic_back = 2131689477;
        ic_placeholder = 2131689485;
    }

}
