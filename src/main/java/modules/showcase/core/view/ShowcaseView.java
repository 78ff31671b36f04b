/*
 * Shows a TapTargetView at most once per key. show skips the showcase when the activity is null or
 * when the "SHOWCASE" preferences already hold true for the key. Nothing here writes that flag, so
 * the caller must mark the key as seen. Otherwise a view is built that dims the window's decor
 * view around the target and is added to it at full size.
 */
package modules.showcase.core.view;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

/**
 * A TapTargetView shown once per key: it dims the activity around its target until tapped or
 * dismissed, unless the "SHOWCASE" preferences already mark the key as seen (the caller marks it).
 */
public class ShowcaseView extends TapTargetView {

    /**
     * A bridge for listeners: the library calls onTargetClick, which casts the view and calls
     * onTargetTapped. Subclasses override onTargetTapped to receive a ShowcaseView, and the
     * default keeps the library's own click handling.
     */
    public static class Listener extends TapTargetView.Listener {
        public void onTargetTapped(ShowcaseView showcaseView) {
            super.onTargetClick(showcaseView);
        }

        @Override
        public void onTargetClick(TapTargetView view) {
            onTargetTapped((ShowcaseView) view);
        }
    }

    private ShowcaseView(Activity activity, ViewGroup decor, TapTarget target, TapTargetView.Listener listener) {
        // The decor view is the parent, and android.R.id.content is the bounding view, so the
        // dimmed text is laid out within the activity's content area.
        super(activity, decor, decor.findViewById(android.R.id.content), target, listener);
    }

    public static ShowcaseView show(Activity activity, ShowcaseTarget target, String key, Listener listener) {
        return show(activity, target.target, key, listener);
    }

    public static ShowcaseView show(Activity activity, TapTarget target, String key, TapTargetView.Listener listener) {
        // A null return here means no view was added.
        if (activity == null || activity.getSharedPreferences("SHOWCASE", Context.MODE_PRIVATE).getBoolean(key, false)) {
            return null;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ShowcaseView view = new ShowcaseView(activity, decor, target, listener);
        // The view is added at full size to the decor view, so it covers the whole window, toolbar
        // included.
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
