/*
 * Click listener bound to one fixed item position, forwarding each click with that position and
 * the clicked view to a PositionClickHandler.
 */
package app.ui.click;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final PositionClickHandler handler;
    final int position;

    public PositionClickListener(PositionClickHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        handler.onPositionClick(position, v);
    }

    public interface PositionClickHandler {
        void onPositionClick(int position, View view);
    }
}
