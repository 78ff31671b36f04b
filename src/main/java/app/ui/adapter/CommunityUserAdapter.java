/*
 * Lists community group members in a RecyclerView, one row per model, showing the member's full
 * name and either a photo loaded from a URL or a two-letter initials badge. The list given to the
 * constructor is held by reference, so addUsers appends to the caller's own list and then redraws
 * every row. Each bind sets a debounced click handler that passes that row's model to the
 * UserClickListener given at construction.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.common.view.CircleImageView;
import com.landario.workplace.model.response.community.CommunityGroupUserModel;

import java.util.List;

public class CommunityUserAdapter extends RecyclerView.Adapter<CommunityUserAdapter.UserViewHolder> {

    /**
     * Shared with the caller, not copied; getItemCount treats null as an empty list.
     */
    private final List<CommunityGroupUserModel> users;
    /**
     * Used only as the context for loading photos from a URL.
     */
    private final FragmentActivity activity;
    private UserClickListener listener;

    public CommunityUserAdapter(
            FragmentActivity activity,
            List<CommunityGroupUserModel> users,
            UserClickListener listener) {
        this.users = users;
        this.activity = activity;
        this.listener = listener;
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_community_user_list,
                viewGroup,
                false);
        return new UserViewHolder(view);
    }

    /**
     * Appends to the end of the held list and calls notifyDataSetChanged, so all visible rows
     * rebind, not only the new range.
     */
    public void addUsers(List<CommunityGroupUserModel> users) {
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (this.users == null) return 0;
        return this.users.size();
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        CommunityGroupUserModel user = users.get(position);
        // A null entry still counts as a row; it keeps whatever text, visibility and click handler
        // its recycled holder last had.
        if (null == user) return;
        holder.nameView.setText(fullName(user));
        // Each branch sets the visibility of all three image views, because a recycled holder may
        // still show the previous user's state.
        if (!AppUtils.isNullOrEmpty(user.getPhotoUrl())) {
            holder.initialsView.setVisibility(View.GONE);
            holder.noImageView.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.VISIBLE);
            loadPhoto(user.getPhotoUrl(), holder);
        } else {
            holder.initialsView.setVisibility(View.VISIBLE);
            holder.noImageView.setVisibility(View.VISIBLE);
            holder.photoView.setVisibility(View.GONE);
            // Initials need both first and last name; a user with only one of them gets "??"
            // instead of a single letter.
            if (!AppUtils.isNullOrEmpty(user.getName()) && !AppUtils.isNullOrEmpty(user.getLastName())) {
                // Both first and last name are non-empty here, so charAt(0) is safe.
                holder.initialsView.setText(String.valueOf(user.getName().charAt(0)) + String.valueOf(user.getLastName().charAt(0)));
            } else {
                holder.initialsView.setText("??");
            }
        }
        // A new listener is set on every bind so the click reports this position's user, not the
        // user the recycled holder was bound to before.
        holder.rowView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View view) {
                listener.onUserClick(user);
            }
        });
    }

    private void loadPhoto(String url, UserViewHolder holder){
        AppUtils.loadImageFromUrl(activity, url, holder.photoView);
    }

    /**
     * Joins first, middle and last name with single spaces and skips null or empty parts. For
     * "Ada", no middle name and "King" it gives "Ada King"; with no first name and a last name
     * "King" it gives " King" with a leading space.
     */
    private String fullName(CommunityGroupUserModel user) {
        String name = "";
        if (!AppUtils.isNullOrEmpty(user.getName())) {
            name += user.getName();
        }
        if (!AppUtils.isNullOrEmpty(user.getMiddleName())) {
            name += " " + user.getMiddleName();
        }
        if (!AppUtils.isNullOrEmpty(user.getLastName())) {
            name += " " + user.getLastName();
        }
        return name;
    }

    /**
     * Looks up the row's views once per inflated layout, so binds do not repeat findViewById.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private CircleImageView photoView;
        private View noImageView;
        private TextView initialsView;
        private RelativeLayout rowView;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txtFullName);
            photoView = itemView.findViewById(R.id.esvPersonPhoto);
            noImageView = itemView.findViewById(R.id.rltvNoImage);
            initialsView = itemView.findViewById(R.id.txtNoImage);
            rowView = itemView.findViewById(R.id.rltvRow);
        }
    }

    public interface UserClickListener {
        void onUserClick(CommunityGroupUserModel user);
    }
}
