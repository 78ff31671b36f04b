/*
 * Shows each suggested person in a row with the full name and either a photo or a box of initials.
 * The first time a row view is used, it looks up its four child views once and stores them in a
 * ViewHolder set as the row's tag. Later uses of that recycled view read the holder back from the
 * tag. The count, the items and each row all read the list given to the constructor.
 */
package app.shared.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.workplace.R;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.response.CommunityMention.CommunityMentionModel;

import java.util.List;

/**
 * Drop-down of people offered after '@'. Like HashTagAdapter it reads its own list, so the text
 * field's filtering does not hide the server's results.
 */
public class MentionAdapter extends ArrayAdapter<CommunityMentionModel> {

    private final List<CommunityMentionModel> mentions;
    private final LayoutInflater inflater;
    private final int resourceId;

    public MentionAdapter(Context context, int resourceId, List<CommunityMentionModel> mentions) {
        super(context, resourceId, mentions);
        this.resourceId = resourceId;
        this.mentions = mentions;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView and getItem, which read the list without a
        // check, are never asked for a row.
        return mentions != null ? mentions.size() : 0;
    }

    private static class ViewHolder {
        TextView nameView;
        ImageView photoView;
        View noImageView;
        TextView initialsView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(resourceId, parent, false);
            vh = new ViewHolder();
            vh.nameView = convertView.findViewById(R.id.txtFullName);
            vh.photoView = convertView.findViewById(R.id.esvPersonPhoto);
            vh.noImageView = convertView.findViewById(R.id.rltvNoImage);
            vh.initialsView = convertView.findViewById(R.id.txtNoImage);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The position comes from the range getCount reports, so it always lies within the list.
        CommunityMentionModel user = mentions.get(position);
        vh.nameView.setText(user.getFullName());
        // Both branches set the visibility of both the photo and the initials box, because a
        // recycled row may still show whichever one its previous person needed.
        if (!AppUtils.isNullOrEmpty(user.getPhotoUrl())) {
            vh.photoView.setVisibility(View.VISIBLE);
            vh.noImageView.setVisibility(View.GONE);
            AppUtils.loadImageFromUrl(getContext(), user.getPhotoUrl(), vh.photoView);
        } else {
            vh.photoView.setVisibility(View.GONE);
            vh.noImageView.setVisibility(View.VISIBLE);
            // The initials are AppUtils.initial of the first name followed by AppUtils.initial of
            // the last name, while the name text above comes from the separate full-name getter.
            vh.initialsView.setText(AppUtils.initial(user.getName()) + AppUtils.initial(user.getLastName()));
        }
        return convertView;
    }

    @Override
    public CommunityMentionModel getItem(int position) {
        return mentions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever the list changes.
        return position;
    }
}
