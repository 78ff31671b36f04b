/*
 * Shows a full-width tooltip with a title and an up-pointing arrow just below a trigger view as
 * soon as it is constructed. The constructor inflates the layout, draws the arrow with
 * TriangleDrawable in the popup background color and lines it up under the center of the trigger.
 * It then shows the window and starts an endless bounce animation on the content.
 */
package com.landario.workplace.common.view;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.landario.workplace.R;

import androidx.core.content.ContextCompat;

public class TooltipPopup extends PopupWindow {

    View contentView;
    TextView titleView;
    Context context;

    public TooltipPopup(View toolTipsTriggerView, String title) {
        super(toolTipsTriggerView.getContext());
        context = toolTipsTriggerView.getContext();
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_content, null, false);
        contentView.setLayoutParams(new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        titleView = (TextView) contentView.findViewById(R.id.txtTitle);
        ImageView arrow = (ImageView) contentView.findViewById(R.id.imgArrowDownLang);

        // setElevation exists on PopupWindow only from API 21, so older devices show no shadow.
        if (Build.VERSION.SDK_INT >= 21) {
            setElevation(10.0f);
        }


        setOutsideTouchable(true);
        setFocusable(true);

        titleView.setText(title);

        int color = ContextCompat.getColor(context, R.color.color_popup_window_bg);

        // arrow pointing up towards the trigger view
        arrow.setImageDrawable(new TriangleDrawable(1, color, 0, 0));

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) arrow.getLayoutParams();

        int[] coordinates = new int[2];
        toolTipsTriggerView.getLocationOnScreen(coordinates);
        int xPos = coordinates[0];
        int yPos = coordinates[1];
        Rect itemRect = new Rect(xPos, yPos, xPos + toolTipsTriggerView.getWidth(), yPos + toolTipsTriggerView.getHeight());

        // Because the popup is shifted left by the trigger's screen x, its left edge sits at
        // screen x 0, so a screen-based center works as a margin; a trigger at x 100 and width 40
        // gives center 120, and a 20-pixel arrow gets a start margin of 110.
        params.setMarginStart(itemRect.centerX() - (arrow.getMeasuredWidth() / 2));

        setBackgroundDrawable(new BitmapDrawable());
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        showAsDropDown(toolTipsTriggerView, -coordinates[0], 0);
        startBounceAnimation(new BounceInterpolator(), toolTipsTriggerView);
    }

    private void startBounceAnimation(TimeInterpolator interpolator, View toolTipsTriggerView) {

        // The offset is the content height minus a sixth of the trigger height: a 60-pixel trigger
        // and 120-pixel content give -(10 - 120) = 110 pixels of downward travel.
        float y = -((toolTipsTriggerView.getHeight() / 6.0f) - contentView.getHeight());

        ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "translationY", 0, y);
        animator.setDuration(1500);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setInterpolator(interpolator);
        animator.start();
    }
}
