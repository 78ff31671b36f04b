/*
 * Sets a view's alpha, pivot, rotation, scale and translation the same way on every API level.
 * Each setter checks ViewPropertyAnimation.legacy, which is true below Honeycomb. When it is true,
 * the setter forwards to the view's ViewPropertyAnimation, which keeps the value and draws it
 * through an animation transformation. Otherwise the nested ViewPropertyBase calls the View setter
 * of the same name. Nothing is stored here; on the legacy path the values live in the animation
 * attached to the view.
 */
package view.compat;

import android.view.View;

import view.compat.animation.ViewPropertyAnimation;

/**
 * <p> The methods in this class has a direct correspondence to the
 * methods of API level 11 for {@link View}'s properties.</p>
 * <p> If the current API level is at least
 * {@link android.os.Build.VERSION_CODES#HONEYCOMB},
 * the methods in this class delegate to the actual implementation
 * in {@link View}.</p>
 */
public final class ViewPropertyCompat {

    public static void setAlpha(final View view, final float value) {
        // legacy is fixed when ViewPropertyAnimation loads, so every call in a process takes the
        // same branch.
        if (ViewPropertyAnimation.legacy) {
            // getInstance returns the animation currently attached to the view, or attaches a
            // fresh one at default values when another animation has taken its place.
            ViewPropertyAnimation.getInstance(view).setAlpha(value);
        } else {
            ViewPropertyBase.setAlpha(view, value);
        }
    }

    public static void setPivotX(final View view, final float value) {
        // On the legacy path the first pivot call switches both axes from the view centre to
        // stored values. Setting only pivotX to 10 on a 100 by 50 view therefore gives pivot (10,
        // 0), not (10, 25).
        if (ViewPropertyAnimation.legacy) {
            ViewPropertyAnimation.getInstance(view).setPivotX(value);
        } else {
            ViewPropertyBase.setPivotX(view, value);
        }
    }

    public static void setPivotY(final View view, final float value) {
        if (ViewPropertyAnimation.legacy) {
            ViewPropertyAnimation.getInstance(view).setPivotY(value);
        } else {
            ViewPropertyBase.setPivotY(view, value);
        }
    }

    public static void setRotation(final View view, final float value) {
        // On the legacy path rotations are in degrees and turn the view about the pivot through a
        // Camera matrix.
        if (ViewPropertyAnimation.legacy) {
            ViewPropertyAnimation.getInstance(view).setRotation(value);
        } else {
            ViewPropertyBase.setRotation(view, value);
        }
    }

    public static void setRotationX(final View view, final float value) {
        if (ViewPropertyAnimation.legacy) {
            ViewPropertyAnimation.getInstance(view).setRotationX(value);
        } else {
            ViewPropertyBase.setRotationX(view, value);
        }
    }

    public static void setRotationY(final View view, final float value) {
        if (ViewPropertyAnimation.legacy) {
            ViewPropertyAnimation.getInstance(view).setRotationY(value);
        } else {
            ViewPropertyBase.setRotationY(view, value);
        }
    }

    public static void setScaleX(final View view, final float value) {
        if (ViewPropertyAnimation.legacy) {
            ViewPropertyAnimation.getInstance(view).setScaleX(value);
        } else {
            ViewPropertyBase.setScaleX(view, value);
        }
    }

    public static void setScaleY(final View view, final float value) {
        if (ViewPropertyAnimation.legacy) {
            ViewPropertyAnimation.getInstance(view).setScaleY(value);
        } else {
            ViewPropertyBase.setScaleY(view, value);
        }
    }

    public static void setTranslationX(final View view, final float value) {
        // On the legacy path translation is added after rotation and scale, so it moves the view
        // by exactly this many pixels.
        if (ViewPropertyAnimation.legacy) {
            ViewPropertyAnimation.getInstance(view).setTranslationX(value);
        } else {
            ViewPropertyBase.setTranslationX(view, value);
        }
    }

    public static void setTranslationY(final View view, final float value) {
        if (ViewPropertyAnimation.legacy) {
            ViewPropertyAnimation.getInstance(view).setTranslationY(value);
        } else {
            ViewPropertyBase.setTranslationY(view, value);
        }
    }

    private static final class ViewPropertyBase {

        static void setAlpha(final View view, final float value) {
            view.setAlpha(value);
        }

        static void setPivotX(final View view, final float value) {
            view.setPivotX(value);
        }

        static void setPivotY(final View view, final float value) {
            view.setPivotY(value);
        }

        static void setRotation(final View view, final float value) {
            view.setRotation(value);
        }

        static void setRotationX(final View view, final float value) {
            view.setRotationX(value);
        }

        static void setRotationY(final View view, final float value) {
            view.setRotationY(value);
        }

        static void setScaleX(final View view, final float value) {
            view.setScaleX(value);
        }

        static void setScaleY(final View view, final float value) {
            view.setScaleY(value);
        }

        static void setTranslationX(final View view, final float value) {
            view.setTranslationX(value);
        }

        static void setTranslationY(final View view, final float value) {
            view.setTranslationY(value);
        }

    }

}
