package com.landario.workplace.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class DimensionUtils {

  /**
   * Converts a dp value to pixels using the display density of the given context.
   */
  public static final float dpToPx(float value, Context context) {
    Resources resources = context.getResources();
    DisplayMetrics displayMetrics;
    // The float cast keeps the fraction: 240 / 160 gives 1.5, so 10 dp becomes 15 px.
    Float density = (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null)
        ? (float) displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT : null;
    return value * density;
  }
}
