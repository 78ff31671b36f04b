/*
 * Lists users found by a search and reports a tapped user through the ItemBinder callback, passing
 * the model and the adapter. Each row shows a full name built from first, middle and last names or
 * a fallback string. It also shows either the photo from its URL or initials, plus the user's
 * title when one is set. clearUsers empties the caller's list in place, so that list must be
 * modifiable.
 */
package community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.response.community.CommunityGroupUserModel;

import app.ui.listener.ItemBinder;

import java.util.List;

public class UserSearchAdapter extends RecyclerView.Adapter<UserSearchAdapter.UserViewHolder> {

    /**
     * Shared with the caller, and emptied in place by clearUsers.
     */
    private final List<CommunityGroupUserModel> users;
    private final ItemBinder listener;
    /**
     * Always holds the row inflated most recently by onCreateViewHolder.
     */
    private View rootView;
    private Activity activity;

    public UserSearchAdapter(List<CommunityGroupUserModel> users, Activity activity, ItemBinder callback) {
        this.users = users;
        this.listener = callback;
        this.activity = activity;
    }

    public void clearUsers() {
        this.users.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (users == null) {
            return 0;
        }
        return users.size();
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int i) {
        final CommunityGroupUserModel user = users.get(i);
        // The holder stays out of RecyclerView's reuse pool, so it is not handed to another
        // position.
        holder.setIsRecyclable(false);
        String fullName = buildFullName(user);
        if (!AppUtils.isNullOrEmpty(fullName)) {
            holder.nameText.setText(fullName);
        } else {
            holder.nameText.setText(R.string.unnamed);
        }
        if (!AppUtils.isNullOrEmpty(user.getPhotoUrl())) {
            holder.photo.setVisibility(View.VISIBLE);
            holder.noImageLayout.setVisibility(View.GONE);
            AppUtils.loadImageFromUrl(activity, user.getPhotoUrl(), holder.photo);
        } else {
            // Initials are taken from whichever of the first and last names are non-empty.
            String initials = AppUtils.initial(user.getName()) + AppUtils.initial(user.getLastName());
            holder.photo.setVisibility(View.GONE);
            holder.noImageLayout.setVisibility(View.VISIBLE);
            holder.noImageText.setText(initials);
        }
        // An empty title leaves the title view untouched, so it keeps whatever text it already
        // had.
        if (!AppUtils.isNullOrEmpty(user.getTitle())) {
            holder.titleText.setText(user.getTitle());
        }
        rootView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                listener.bind(user, UserSearchAdapter.this);
            }
        });
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        rootView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_generic_search_results, viewGroup, false);
        return new UserViewHolder(rootView);
    }

    /**
     * Non-empty parts are joined by single spaces. "Ana", null, "Kaya" gives "Ana Kaya", and a
     * missing last name leaves a trailing space ("Ana "). All parts empty gives "", which the bind
     * step replaces with a fallback string.
     */
    private String buildFullName(CommunityGroupUserModel communityUserModel) {
        String fullName = "";
        if (!AppUtils.isNullOrEmpty(communityUserModel.getName())) {
            fullName += communityUserModel.getName() + " ";
        }
        if (!AppUtils.isNullOrEmpty(communityUserModel.getMiddleName())) {
            fullName += communityUserModel.getMiddleName() + " ";
        }
        if (!AppUtils.isNullOrEmpty(communityUserModel.getLastName())) {
            fullName += communityUserModel.getLastName();
        }
        return fullName;
    }

    /**
     * Unlike the mention holder, this one keeps the title view so that bind can fill it.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {
        private final ImageView photo;
        private final TextView nameText;
        private final TextView titleText;
        private final RelativeLayout noImageLayout;
        private final TextView noImageText;

        UserViewHolder(View view) {
            super(view);
            photo = (ImageView) view.findViewById(R.id.esvPersonPhoto);
            nameText = view.findViewById(R.id.txtFullName);
            titleText = view.findViewById(R.id.txtTitle);
            noImageLayout = view.findViewById(R.id.rltvNoImage);
            noImageText = view.findViewById(R.id.txtNoImage);
        }
    }
}
