/*
 * Shows hashtag models as list rows, each displaying the model's text, for an ArrayAdapter-based
 * list. It keeps its own reference to the list passed in and answers count, item and view lookups
 * directly from that field.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.landario.workplace.R;
import com.landario.workplace.model.response.Hashtag.HashTagResponseModel;

import java.util.List;

public class HashTagAdapter extends ArrayAdapter<HashTagResponseModel> {

    private final List<HashTagResponseModel> hashtags;
    private final LayoutInflater inflater;
    private final int resourceId;

    public HashTagAdapter(Context context, int resourceId, List<HashTagResponseModel> hashtags) {
        super(context, resourceId, hashtags);
        this.resourceId = resourceId;
        this.hashtags = hashtags;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of a failure.
        if (hashtags != null) {
            return hashtags.size();
        } else {
            return 0;
        }
    }

    private static class ViewHolder {
        TextView textView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given. A new row is inflated from resourceId and its
        // TextView is cached in a ViewHolder tag, so later binds skip findViewById. The layout
        // must contain the hashtagTV view.
        ViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(resourceId, parent, false);
            vh = new ViewHolder();
            vh.textView = convertView.findViewById(R.id.hashtagTV);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        HashTagResponseModel data = hashtags.get(position);
        vh.textView.setText(data.getText());
        return convertView;
    }

    @Override
    public HashTagResponseModel getItem(int position) {
        return hashtags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids change whenever the list changes.
        return position;
    }
}
