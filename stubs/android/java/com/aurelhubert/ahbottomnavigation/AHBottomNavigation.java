// Stand-in for AHBottomNavigation (com.aurelhubert:ahbottomnavigation 2.3), not served: a row of tabs that switches and reports the selected one.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.notification.AHNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * Equal-width tabs in a LinearLayout, all rebuilt on each change with no animation; the library's
 * bar is a FrameLayout.
 */
public class AHBottomNavigation extends LinearLayout {
    /**
     * Just two title states here; the library also has SHOW_WHEN_ACTIVE_FORCE and ALWAYS_HIDE.
     */
    public enum TitleState { SHOW_WHEN_ACTIVE, ALWAYS_SHOW }

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private final List<AHBottomNavigationItem> items = new ArrayList<>();
    private final SparseBooleanArray disabled = new SparseBooleanArray();
    private final SparseArray<AHNotification> notifications = new SparseArray<>();
    private OnTabSelectedListener listener;
    private int currentItem;
    private int accentColor = 0xFF3F51B5;
    private int inactiveColor = 0xFF747474;
    private int disableColor = 0x3A000000;
    private boolean forceTint;
    private TitleState titleState = TitleState.SHOW_WHEN_ACTIVE;

    public AHBottomNavigation(Context context) {
        this(context, null);
    }

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHBottomNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMinimumHeight(dp(56));
    }

    public void addItems(List<AHBottomNavigationItem> items) {
        this.items.addAll(items);
        render();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int position) {
        setCurrentItem(position, true);
    }

    /** Asks the listener first (as the library does); the tab changes only if it agrees. */
    public void setCurrentItem(int position, boolean useCallback) {
        if (position < 0 || position >= items.size()) return;
        if (!useCallback || listener == null || listener.onTabSelected(position, position == currentItem)) {
            currentItem = position;
            render();
        }
    }

    public void disableItemAtPosition(int position) {
        disabled.put(position, true);
        render();
    }

    public void enableItemAtPosition(int position) {
        disabled.delete(position);
        render();
    }

    public void setNotification(AHNotification notification, int position) {
        notifications.put(position, notification);
        render();
    }

    public void setDefaultBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setAccentColor(int color) {
        accentColor = color;
        render();
    }

    public void setItemDisableColor(int color) {
        disableColor = color;
        render();
    }

    public void setForceTint(boolean forceTint) {
        this.forceTint = forceTint;
        render();
    }

    public void setTitleState(TitleState titleState) {
        this.titleState = titleState;
        render();
    }

    /** This bar never hides on scroll, which is what false asks for. */
    public void setBehaviorTranslationEnabled(boolean enabled) {
    }

    private void render() {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            boolean selected = i == currentItem, enabled = !disabled.get(i);
            int color = !enabled ? disableColor : selected ? accentColor : inactiveColor;
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setTextColor(color);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setText(titleState == TitleState.ALWAYS_SHOW || selected ? items.get(i).title : null);
            Drawable icon = items.get(i).getDrawable(getContext());
            if (icon != null && forceTint) {
                icon = icon.mutate();
                icon.setTint(color);
            }
            label.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            FrameLayout tab = new FrameLayout(getContext());
            tab.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            AHNotification notification = notifications.get(i);
            if (notification != null && !TextUtils.isEmpty(notification.getText())) {
                TextView badge = new TextView(getContext());
                badge.setText(notification.getText());
                badge.setTextColor(notification.getTextColor());
                badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                badge.setPadding(dp(4), 0, dp(4), 0);
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(dp(8));
                background.setColor(notification.getBackgroundColor());
                badge.setBackground(background);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                params.leftMargin = dp(20);
                params.topMargin = dp(4);
                tab.addView(badge, params);
            }
            tab.setEnabled(enabled);
            tab.setOnClickListener(v -> {
                if (!disabled.get(position)) setCurrentItem(position);
            });
            addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
