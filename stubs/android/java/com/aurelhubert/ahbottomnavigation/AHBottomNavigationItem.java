// Stand-in for AHBottomNavigation's item (com.aurelhubert:ahbottomnavigation 2.3), not served: a tab's title and icon.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class AHBottomNavigationItem {
    final String title;
    private int drawableRes;
    private Drawable drawable;

    /**
     * colorRes and the color below are ignored; the library uses them as tab colours in coloured
     * mode.
     */
    public AHBottomNavigationItem(String title, int drawableRes, int colorRes) {
        this.title = title;
        this.drawableRes = drawableRes;
    }

    public AHBottomNavigationItem(String title, Drawable drawable) {
        this.title = title;
        this.drawable = drawable;
    }

    public AHBottomNavigationItem(String title, Drawable drawable, int color) {
        this(title, drawable);
    }

    public void setDrawable(int drawableRes) {
        this.drawableRes = drawableRes;
        this.drawable = null;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    Drawable getDrawable(Context context) {
        return drawable != null ? drawable : ContextCompat.getDrawable(context, drawableRes);
    }
}
