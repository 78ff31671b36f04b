/*
 * RecyclerView decoration that groups chat items by day and must be attached to a list whose
 * adapter is a ChatAdapter. getItemOffsets reserves sectionOffset above an item whose next adapter
 * item falls on another day, and above the last item of a list with more than one item. onDrawOver
 * paints one shared header view in those gaps. The header is inflated lazily on the first draw and
 * reused, with its text reset for each child. formatSectionTitle supplies the text: today,
 * yesterday, or a day-month date.
 */
package com.landario.workplace.view.main.chat;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landario.shared.common.other.DateFormatter;
import com.landario.workplace.R;

import java.util.Calendar;
import java.util.Date;

public class SectionDecoration extends RecyclerView.ItemDecoration {
    private TextView headerText;
    private View headerView;
    private final boolean sticky;
    private final int sectionOffset;

    /**
     * Create decoration that draws a day header above the items of each day.
     *
     * @param padding Top offset reserved above an item whose day differs from the next item's day.
     * @param sticky  If true, a header is never drawn above the top edge of the list.
     */
    public SectionDecoration(int padding, boolean sticky) {
        this.sectionOffset = padding;
        this.sticky = sticky;
    }

    /**
     * Draws the header so its bottom edge meets the child's top. For example, child top 20 and
     * header height 48 gives y = -28 (partly clipped), while sticky mode clamps it to 0.
     * save/restore keeps the translation from leaking into later drawing.
     */
    private void drawHeader(Canvas c, View child, View headerView) {
        c.save();
        if (sticky) {
            c.translate(0, Math.max(0, child.getTop() - headerView.getHeight()));
        } else {
            c.translate(0, child.getTop() - headerView.getHeight());
        }
        headerView.draw(c);
        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // The cast fails with ClassCastException for any other adapter type; a null adapter would
        // fail at getItemCount below.
        ChatAdapter adapter = (ChatAdapter) parent.getAdapter();

        // Views being removed or not yet bound have no adapter position and get no offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (position < adapter.getItemCount() - 1) {
            Date thisTimestamp = adapter.getItem(position).getCreationTimestamp();
            Date nextTimestamp = adapter.getItem(position + 1).getCreationTimestamp();

            // The gap goes on the item whose successor is on a different day, matching where
            // onDrawOver draws.
            if (!isSameDay(thisTimestamp, nextTimestamp)) {
                outRect.top = sectionOffset;
            }
        } else if (position != 0 && position == adapter.getItemCount() - 1) {
            outRect.top = sectionOffset;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        ChatAdapter adapter = (ChatAdapter) parent.getAdapter();

        // Measured against the parent's size at first draw and never re-measured afterwards.
        if (headerView == null) {
            headerView = createHeaderView(parent);
            headerText = headerView.findViewById(R.id.list_item_section_text);
            layoutHeader(headerView, parent);
        }

        // Remembers the last drawn title so the same title is not drawn twice in one frame.
        String previousHeaderTitle = "";

        if (adapter != null && adapter.getItemCount() > 1) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);

                if (position == RecyclerView.NO_POSITION) {
                    // Ends the whole pass, so no further headers are drawn this frame.
                    return;
                }

                String headerTitle;
                boolean shouldSkipDraw = true;

                if (position < adapter.getItemCount() - 1) {
                    Date firstDate = adapter.getItem(position).getCreationTimestamp();
                    Date secondDate = adapter.getItem(position + 1).getCreationTimestamp();

                    headerTitle = formatSectionTitle(firstDate, secondDate);
                    // Drawing is skipped when this item and the next share a day; the title comes
                    // from this item's date.
                    shouldSkipDraw = isSameDay(adapter.getItem(position).getCreationTimestamp(), adapter.getItem(position + 1).getCreationTimestamp());
                } else if (position != 0 && position == adapter.getItemCount() - 1) {
                    headerTitle = formatSectionTitle(adapter.getItem(position).getCreationTimestamp(), null);
                    shouldSkipDraw = false;
                } else {
                    headerTitle = "";
                }

                // The shared TextView must hold this child's title before drawHeader renders it.
                headerText.setText(headerTitle);

                // Example: three visible children on days A, A, B. The first is skipped as
                // same-day; the second gets A's title and is drawn; the third, being last, gets
                // B's title and is drawn.
                if (!headerTitle.equals(previousHeaderTitle) && !shouldSkipDraw) {
                    drawHeader(canvas, child, headerView);
                    previousHeaderTitle = headerTitle;
                }
            }
        } else if (adapter != null && adapter.getItemCount() > 0) {
            View topView = parent.getChildAt(0);

            Date firstDate = adapter.getItem(0).getCreationTimestamp();

            headerText.setText(formatSectionTitle(firstDate, null));
            drawHeader(canvas, topView, headerView);
        }
    }

    /**
     * A null newDate leaves the second calendar at the current time. The comparison uses only
     * DAY_OF_YEAR in the default time zone.
     */
    private boolean isSameDay(Date oldDate, Date newDate) {
        Calendar oldDateCalendar = Calendar.getInstance();
        oldDateCalendar.setTime(oldDate);

        Calendar newDateCalendar = Calendar.getInstance();
        if (newDate != null) {
            newDateCalendar.setTime(newDate);
        }

        return oldDateCalendar.get(Calendar.DAY_OF_YEAR) == newDateCalendar.get(Calendar.DAY_OF_YEAR);
    }

    private View createHeaderView(RecyclerView parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_section_header, parent, false);
    }

    /**
     * Width is exact (parent width minus horizontal padding, adjusted by the header's layout
     * params). Height is unspecified, so the header can take its natural height. It is laid out at
     * the origin, so drawHeader only needs a translation.
     */
    private void layoutHeader(View headerView, ViewGroup parent) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        // The header's layout params give the child dimension for each axis.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(),
                headerView.getLayoutParams().width);

        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(),
                headerView.getLayoutParams().height);

        headerView.measure(childWidthSpec, childHeightSpec);
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
    }

    /**
     * Needs headerView for its context, so it may only run after onDrawOver has created the
     * header. Only firstDate decides the text. Example: today is day 100 and the message is day
     * 99, giving "yesterday". When today is 1 January and the message is from 31 December, the
     * years differ and the formatted date is used.
     */
    private String formatSectionTitle(Date firstDate, Date secondDate) {
        Calendar firstCalendar = Calendar.getInstance();
        firstCalendar.setTime(firstDate);
        Calendar todayCalendar = Calendar.getInstance();

        if (firstCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)) {
            if (firstCalendar.get(Calendar.DAY_OF_YEAR) == todayCalendar.get(Calendar.DAY_OF_YEAR)) {
                return headerView.getContext().getString(R.string.today);
            } else if (todayCalendar.get(Calendar.DAY_OF_YEAR) - firstCalendar.get(Calendar.DAY_OF_YEAR) == 1) {
                return headerView.getContext().getString(R.string.yesterday);
            }
        }

        return DateFormatter.format(firstDate, DateFormatter.DatePattern.STRING_DAY_MONTH);
    }
}
