/*
 * Fills a RecyclerView with exactly four copies of a news-feed placeholder row and starts each
 * row's shimmer animation when the row is bound. It holds no data and ignores the position.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.shared.common.other.WorkplaceShimmer;
import com.landario.workplace.R;

public class ShimmerAdapter extends RecyclerView.Adapter<ShimmerAdapter.ShimmerViewHolder> {

    @NonNull
    @Override
    public ShimmerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_newsfeed_dummy, viewGroup, false);
        return new ShimmerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShimmerViewHolder shimmerViewHolder, int i) {
        // Each bind sets the repeat delay to 3000 and starts the shimmer again, so recycled rows
        // keep animating.
        shimmerViewHolder.shimmer.setRepeatDelay(3000);
        shimmerViewHolder.shimmer.startShimmer();
    }

    @Override
    public int getItemCount() {
        // Always four rows, whatever the screen size.
        return 4;
    }

    class ShimmerViewHolder extends RecyclerView.ViewHolder {
        private final WorkplaceShimmer shimmer;

        ShimmerViewHolder(@NonNull View itemView) {
            super(itemView);
            shimmer = itemView.findViewById(R.id.shimmer);
        }
    }

}
