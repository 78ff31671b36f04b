/*
 * Lists mention suggestions in a search-result layout and reports a tapped suggestion through the
 * ItemBinder callback, passing the model and the adapter. Each row shows a first-plus-last name or
 * a fallback string. It also shows either the photo from its URL or initials in a placeholder.
 * clearMentions empties the caller's list in place, so that list must be modifiable.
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
import com.landario.workplace.model.response.CommunityMention.CommunityMentionModel;

import app.ui.listener.ItemBinder;

import java.util.List;

public class MentionSearchAdapter extends RecyclerView.Adapter<MentionSearchAdapter.MentionViewHolder> {

    private final List<CommunityMentionModel> mentions;
    private final ItemBinder listener;
    /**
     * Always holds the row inflated most recently by onCreateViewHolder.
     */
    private View rootView;
    private Activity activity;

    public MentionSearchAdapter(List<CommunityMentionModel> mentions, Activity activity, ItemBinder callback) {
        this.mentions = mentions;
        this.listener = callback;
        this.activity = activity;
    }

    /**
     * Clears the shared list and redraws, after which getItemCount reports zero.
     */
    public void clearMentions() {
        this.mentions.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mentions == null) {
            return 0;
        }
        return mentions.size();
    }

    @Override
    public void onBindViewHolder(MentionViewHolder holder, int i) {
        final CommunityMentionModel mention = mentions.get(i);
        // A holder marked this way is not returned to RecyclerView's pool for use at another
        // position.
        holder.setIsRecyclable(false);
        String fullName = buildFullName(mention);
        if (!AppUtils.isNullOrEmpty(fullName)) {
            holder.nameText.setText(fullName);
        } else {
            holder.nameText.setText(R.string.unnamed);
        }
        if (!AppUtils.isNullOrEmpty(mention.getPhotoUrl())) {
            holder.photo.setVisibility(View.VISIBLE);
            holder.noImageLayout.setVisibility(View.GONE);
            AppUtils.loadImageFromUrl(activity, mention.getPhotoUrl(), holder.photo);
        } else {
            // Initials are taken from whichever of the first and last names is non-empty.
            String initials = AppUtils.initial(mention.getName()) + AppUtils.initial(mention.getLastName());
            holder.photo.setVisibility(View.GONE);
            holder.noImageLayout.setVisibility(View.VISIBLE);
            holder.noImageText.setText(initials);
        }

        rootView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                listener.bind(mention, MentionSearchAdapter.this);
            }
        });
    }

    @Override
    public MentionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        rootView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_generic_search_results, viewGroup, false);
        return new MentionViewHolder(rootView);
    }

    /**
     * Unlike the member adapters, only first and last names are used. "Ana" and "Kaya" give "Ana
     * Kaya", and "Ana" alone gives "Ana " with a trailing space.
     */
    private String buildFullName(CommunityMentionModel communityUserModel) {
        String fullName = "";
        if (!AppUtils.isNullOrEmpty(communityUserModel.getName())) {
            fullName += communityUserModel.getName() + " ";
        }
        if (!AppUtils.isNullOrEmpty(communityUserModel.getLastName())) {
            fullName += communityUserModel.getLastName();
        }
        return fullName;
    }

    /**
     * Keeps the photo, name and initials views of a search-result row.
     */
    class MentionViewHolder extends RecyclerView.ViewHolder {
        private final ImageView photo;
        private final TextView nameText;
        private final RelativeLayout noImageLayout;
        private final TextView noImageText;

        MentionViewHolder(View view) {
            super(view);
            photo = (ImageView) view.findViewById(R.id.esvPersonPhoto);
            nameText = view.findViewById(R.id.txtFullName);
            TextView titleText = view.findViewById(R.id.txtTitle);
            noImageLayout = view.findViewById(R.id.rltvNoImage);
            noImageText = view.findViewById(R.id.txtNoImage);
        }
    }
}
