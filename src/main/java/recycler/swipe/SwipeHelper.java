package recycler.swipe;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a list's rows be dragged sideways in the callback's directions; a row let go slides back,
 * none is swiped away. The open/close calls move a row the same way from code, for the swipe
 * tutorial.
 */
public class SwipeHelper extends ItemTouchHelper {

    private RecyclerView recyclerView;

    public SwipeHelper(SwipeCallback callback) {
        super(callback);
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        // Kept for the slide methods; until attach they do nothing.
        this.recyclerView = recyclerView;
    }

    /** Slides the row at position a quarter of its width towards the end, showing its start side. */
    public void openPositionStart(int position) {
        slide(position, 0.25f);
    }

    /** Slides the row at position a quarter of its width towards the start. */
    public void openPositionEnd(int position) {
        slide(position, -0.25f);
    }

    public void closeOpenPosition(int position) {
        slide(position, 0f);
    }

    public void closeAllOpenPositions() {
        if (recyclerView != null) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                // Only rows currently on screen are reset. Rows recycled off screen keep whatever
                // translation they had.
                recyclerView.getChildAt(i).animate().translationX(0f);
            }
        }
    }

    private void slide(int position, float widths) {
        // Null when the row isn't laid out, for example off screen. The call then does nothing.
        RecyclerView.ViewHolder holder = recyclerView == null ? null : recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            // A fraction of the row's width. For example, 0.25 of 1080 px is 270 px.
            holder.itemView.animate().translationX(widths * holder.itemView.getWidth());
        }
    }

    public static class SwipeCallback extends ItemTouchHelper.SimpleCallback {

        /** @param swipeDirs ItemTouchHelper direction flags, e.g. START | END (48). */
        public SwipeCallback(int swipeDirs) {
            // Drag directions of 0, so rows can never be reordered.
            super(0, swipeDirs);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                              @NonNull RecyclerView.ViewHolder target) {
            // Never moves, since dragging is off.
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }

        /** Never reached, so a dragged row always slides back. */
        @Override
        public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
            return Float.MAX_VALUE;
        }

        @Override
        public float getSwipeEscapeVelocity(float defaultValue) {
            // No fling is fast enough to swipe a row away.
            return Float.MAX_VALUE;
        }
    }
}
