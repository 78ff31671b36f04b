/*
 * Shows a follower or followee list that a name search can narrow, with an external TextView shown
 * whenever the visible list is empty. The isFollowers flag decides, for both filtering and
 * binding, whether a model's follower or followee properties are used. allFollowers keeps the full
 * list and shownFollowers the part now shown. Both start as the same list; the Filter builds a
 * result from allFollowers off the main thread, and publishResults swaps it in, updates the empty
 * view and redraws. Tapping a row opens that person's profile fragment in the activity's main
 * content area.
 */
package app.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.response.Follow.FollowerModel;
import com.landario.workplace.model.response.Follow.FollowerProperties;
import com.landario.workplace.model.response.Follow.Values;
import com.landario.workplace.view.chat.ProfileFragment;
import com.landario.workplace.view.follow.FollowListFragment;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.List;

public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.FollowViewHolder> implements Filterable {
    private final TextView emptyView;
    /**
     * Never reassigned; every search matches against this full list, not against the previous
     * result.
     */
    private final List<FollowerModel> allFollowers;
    private List<FollowerModel> shownFollowers;
    private final Activity activity;
    private final Boolean isFollowers;

    public FollowAdapter(@NonNull Activity activity, @NonNull List<FollowerModel> shownFollowers, @NonNull Boolean isFollowers, @NonNull TextView emptyView) {
        this.activity = activity;
        this.allFollowers = shownFollowers;
        this.shownFollowers = shownFollowers;
        this.isFollowers = isFollowers;
        this.emptyView = emptyView;
        // Sets the empty view at construction, so an empty starting list shows the message at
        // once.
        updateEmptyState();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Matching is a case-insensitive substring test: the query "ada" keeps both "Ada
                // King" and "Nada". An empty query gives back the full list itself, not a copy.
                String search = constraint.toString();
                List<FollowerModel> result;
                if (search.isEmpty()) {
                    // The result is built here, on the filter's worker thread; shownFollowers is
                    // assigned only in publishResults on the main thread.
                    result = allFollowers;
                } else {
                    List<FollowerModel> filteredList = new ArrayList<>();
                    for (FollowerModel follow : allFollowers) {
                        // The flag picks which side of the relationship supplies the name to
                        // match, the same side onBindViewHolder shows.
                        if (isFollowers) {
                            if (follow.getValues().getFollowers().getProperties().getName().toLowerCase().contains(search.toLowerCase())) {
                                filteredList.add(follow);
                            }
                        } else {
                            if (follow.getValues().getFollowees().getProperties().getName().toLowerCase().contains(search.toLowerCase())) {
                                filteredList.add(follow);
                            }
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the main thread, where the list is replaced before
                // notifyDataSetChanged, so the next layout reads the new size.
                shownFollowers = (ArrayList<FollowerModel>) results.values;
                updateEmptyState();
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return shownFollowers == null ? 0 : shownFollowers.size();
    }

    private void updateEmptyState() {
        // Shows the "not found" text for a null or empty list and hides the view otherwise.
        if (shownFollowers == null || shownFollowers.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.near_places_query_not_found);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public FollowViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_follow, viewGroup, false);
        return new FollowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FollowViewHolder holder, int i) {
        final Values values = shownFollowers.get(i).getValues();
        final FollowerProperties clickedProperties;

        if (isFollowers) {
            clickedProperties = values.getFollowers().getProperties();
        } else {
            clickedProperties = values.getFollowees().getProperties();
        }

        // With a photo URL, Glide loads it as a bitmap, using circlered as both placeholder and
        // error image and with no animation.
        if (!AppUtils.isNullOrEmpty(clickedProperties.getPhotoUrl())) {
            BitmapTypeRequest<String> glideRequest = Glide.with(activity)
                    .load(clickedProperties.getPhotoUrl())
                    .asBitmap();

            glideRequest.placeholder(activity.getResources()
                    .getDrawable(com.landario.workplace.R.drawable.circlered));
            glideRequest.error(activity.getResources()
                    .getDrawable(com.landario.workplace.R.drawable.circlered));
            glideRequest.placeholder(activity.getResources()
                    .getDrawable(com.landario.workplace.R.drawable.circlered));
            glideRequest.dontAnimate();

            glideRequest.into(new BitmapImageViewTarget(holder.avatar) {
                @Override
                protected void setResource(Bitmap resource) {
                    // Wraps the loaded bitmap in a circular RoundedBitmapDrawable instead of
                    // letting the target set it unchanged.
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    holder.avatar.setImageDrawable(circularBitmapDrawable);
                }
            });
            holder.noImageView.setVisibility(View.GONE);
            holder.avatar.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(clickedProperties.getName())) {
            // The normalized name is written back into the model, so the name view below and later
            // binds use it too.
            clickedProperties.setName(AppUtils.normalizeSpaces(clickedProperties.getName()));
            String[] split = clickedProperties.getName().split(" ");
            String text = "";
            // Two or more parts give the first letters of the first and last part, so "Ada
            // Lovelace King" gives "AK". One part, such as "Ada", gives "A", and an empty split
            // result gives "?".
            if (split.length > 1) {
                text = text + split[0].charAt(0) + split[split.length - 1].charAt(0);
            } else if (split.length == 1) {
                text = text + split[0].charAt(0);
            } else {
                text += "?";
            }
            holder.noImageView.setVisibility(View.VISIBLE);
            holder.avatar.setVisibility(View.GONE);
            holder.noImageView.setText(text);
        } else {
            // No photo and no name give the "??" badge.
            holder.noImageView.setVisibility(View.VISIBLE);
            holder.avatar.setVisibility(View.GONE);
            holder.noImageView.setText("??");
        }
        holder.nameView.setText(clickedProperties.getName());

        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The activity must be a FragmentActivity for this cast. The profile replaces
                // whatever is in content_main, and the transaction goes on the back stack under
                // FollowListFragment's class name, so Back returns to this list.
                FragmentTransaction fragmentTransaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.content_main, ProfileFragment.newInstanceById(clickedProperties.getId(), true));
                fragmentTransaction.addToBackStack(FollowListFragment.class.getName());
                fragmentTransaction.commit();
            }
        });
    }

    class FollowViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatar;
        private final TextView nameView;
        private final TextView noImageView;

        FollowViewHolder(@NonNull View view) {
            super(view);
            avatar = view.findViewById(com.landario.workplace.R.id.itemFollowIv);
            nameView = view.findViewById(R.id.itemFollowTv);
            noImageView = view.findViewById(R.id.txtNoImage);
        }
    }
}
