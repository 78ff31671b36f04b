/*
 * A round avatar built on CircleImageView. setUser picks between loading the photo with Glide and
 * drawing initials. The field initials selects the mode: null means the clipped image is drawn,
 * non-null means onDraw paints a grey disc with the letters instead.
 */
package com.landario.workplace.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.landario.workplace.model.response.community.CommunityGroupUserModel;

/**
 * A user's round photo; a user without a photo gets the initials of the first and last name on a
 * grey disc.
 */
public class CircleAvatar extends CircleImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String initials;

    public CircleAvatar(Context context) {
        this(context, null);
    }

    public CircleAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setUser(CommunityGroupUserModel user) {
        String photoUrl = user == null ? null : user.getPhotoUrl();
        if (photoUrl == null || photoUrl.isEmpty()) {
            // Example: "anna" and "berg" give "AB". A null user gives "", which draws a bare grey
            // disc.
            initials = user == null ? "" : initial(user.getName()) + initial(user.getLastName());
            // Clears any earlier photo so the view holds no stale image in initials mode.
            setImageDrawable(null);
        } else {
            // Null initials makes onDraw fall back to the clipped image that Glide fills.
            initials = null;
            Glide.with(getContext()).load(photoUrl).into(this);
        }
        invalidate();
    }

    private static String initial(String name) {
        return name == null || name.isEmpty() ? "" : name.substring(0, 1).toUpperCase();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (initials == null) {
            super.onDraw(canvas);
            return;
        }
        // Example: a 100×80 view gives radius 40, the largest circle that fits.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(0xFF9E9E9E);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        paint.setColor(Color.WHITE);
        // The letters scale with the disc; at radius 40 the text size is 32.
        paint.setTextSize(radius * 0.8f);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // to centre the glyphs vertically.
        canvas.drawText(initials, getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
    }
}
