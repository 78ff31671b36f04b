package core.workplace.shared.ui.list;

/**
 * A screen that MainActivity can refresh in place, or reload when its tab is chosen again.
 */
public interface RefreshableFragment {

    void refresh();

    /**
     * This is called on a repeated tab choice, not for an in-place refresh.
     */
    void reloadContent();
}
