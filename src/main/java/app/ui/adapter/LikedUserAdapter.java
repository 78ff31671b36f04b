/*
 * Lists the users who liked a post, showing each one's full name and either a photo or a
 * two-letter initials badge. For each row, binding picks photo or initials depending on whether a
 * photo URL is present, setting every affected view's visibility either way. A debounced tap on
 * the row hands the bound user to the UserClickListener. The list given to the constructor is used
 * as is and may be null, in which case no rows are shown.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.response.PostLikedUser.PostLikedUserModel;

import java.util.List;

public class LikedUserAdapter extends RecyclerView.Adapter<LikedUserAdapter.LikedUserViewHolder> {

    private final FragmentActivity activity;
    private final List<PostLikedUserModel> users;
    private final UserClickListener listener;

    public interface UserClickListener {
        void onUserClick(PostLikedUserModel user);
    }

    public LikedUserAdapter(FragmentActivity activity, List<PostLikedUserModel> users, UserClickListener listener) {
        this.activity = activity;
        this.users = users;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never reached and never
        // dereferences it.
        return users == null ? 0 : users.size();
    }

    @Override
    public void onBindViewHolder(LikedUserViewHolder holder, int position) {
        PostLikedUserModel user = users.get(position);

        holder.nameView.setText(buildDisplayName(user));

        // Both branches set the visibility of all three views, so a recycled row never keeps the
        // photo or initials state of the user it showed before.
        if (!AppUtils.isNullOrEmpty(user.getPhotoUrl())) {
            holder.initialsView.setVisibility(View.GONE);
            holder.noImageView.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.VISIBLE);
            // Loading goes through AppUtils.loadImageFromUrl with the adapter's activity as the
            // context.
            loadPhoto(user.getPhotoUrl(), holder);
        } else {
            holder.initialsView.setVisibility(View.VISIBLE);
            holder.noImageView.setVisibility(View.VISIBLE);
            holder.photoView.setVisibility(View.GONE);
            // A null name gives "??". An empty name or last name also gives "??".
            if (!AppUtils.isNullOrEmpty(user.getName()) && !AppUtils.isNullOrEmpty(user.getLastName())) {
                // Takes the first character of each part: "Ann" and "Lee" give "AL". The empty
                // string between them makes the two chars join as text instead of adding up as
                // numbers.
                holder.initialsView.setText(user.getName().charAt(0) + "" + user.getLastName().charAt(0));
            } else {
                holder.initialsView.setText("??");
            }
        }

        // Captures the user object of this bind rather than its position, so the tap reports the
        // user this row was bound to.
        holder.rowView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                listener.onUserClick(user);
            }
        });
    }

    @Override
    public LikedUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_user_list, parent, false);
        return new LikedUserViewHolder(view);
    }

    private void loadPhoto(String url, LikedUserViewHolder holder) {
        AppUtils.loadImageFromUrl(activity, url, holder.photoView);
    }

    /**
     * Puts a space only before the last name. "Ann" and "Lee" give "Ann Lee", only "Lee" gives "
     * Lee" with a leading space, and neither gives an empty string.
     */
    private String buildDisplayName(PostLikedUserModel user) {
        String fullName = "";
        if (!AppUtils.isNullOrEmpty(user.getName())) {
            fullName += user.getName();
        }
        if (!AppUtils.isNullOrEmpty(user.getLastName())) {
            fullName += " " + user.getLastName();
        }
        return fullName;
    }

    /**
     * Looks up the row's child views once when the row is inflated, for reuse on every bind.
     */
    public class LikedUserViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView photoView;
        private TextView initialsView;
        private View noImageView;
        private RelativeLayout rowView;

        public LikedUserViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txtFullName);
            photoView = itemView.findViewById(R.id.esvPersonPhoto);
            initialsView = itemView.findViewById(R.id.txtNoImage);
            noImageView = itemView.findViewById(R.id.rltvNoImage);
            rowView = itemView.findViewById(R.id.rltvRow);
        }
    }
}
