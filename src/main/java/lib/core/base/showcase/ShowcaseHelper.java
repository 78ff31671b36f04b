/*
 * Hands the builder's TapTarget and key to ShowcaseView.show and returns the view it adds. The
 * result is null when the activity is null or the key is already marked as seen, so callers must
 * allow for null.
 */
package lib.core.base.showcase;

import android.app.Activity;

import com.getkeepsafe.taptargetview.TapTargetView;

import modules.showcase.core.view.ShowcaseView;

/**
 * Shows a showcase once per key (see ShowcaseView.show).
 */
public final class ShowcaseHelper {

    private ShowcaseHelper() {
    }

    public static TapTargetView show(Activity activity, ShowcaseBuilder showcase, String key, TapTargetView.Listener listener) {
        return ShowcaseView.show(activity, showcase.target, key, listener);
    }
}
