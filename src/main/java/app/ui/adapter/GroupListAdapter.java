/*
 * Lists the groups a post can go to, marks the preselected one, and narrows the list with a
 * case-insensitive name filter. allGroups holds the constructor's list, or an empty list when that
 * was null, and is never replaced. groups holds what is shown: at first the same list, and after
 * filtering the filter's result. getCount, getItem and getView all read groups. After each filter
 * pass the optional FilterResultListener receives the list now shown.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.workplace.R;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.response.community.CommunityGroupModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ui.listener.ResultCallback;

/**
 * Groups a post can go to. A tap hands the group's id, name and member count to the callback; the
 * filter keeps the groups whose name holds the typed text.
 */
public class GroupListAdapter extends ArrayAdapter<CommunityGroupModel> {

    /**
     * Receives the list shown after each filter pass.
     */
    public interface FilterResultListener {
        void onFilterResult(List<CommunityGroupModel> groups);
    }

    private final ResultCallback callback;
    private final int resourceId;
    private final List<CommunityGroupModel> allGroups;
    private List<CommunityGroupModel> groups;
    /**
     * The id whose row gets the check mark; it is compared by equals with each group's id.
     */
    private final String selectedGroupId;
    private final LayoutInflater inflater;
    private FilterResultListener filterResultListener;

    public GroupListAdapter(ResultCallback callback, Context context, int resourceId,
                            List<CommunityGroupModel> groups, String selectedGroupId) {
        super(context, resourceId, groups);
        this.callback = callback;
        this.resourceId = resourceId;
        this.allGroups = groups != null ? groups : new ArrayList<>();
        this.groups = this.allGroups;
        this.selectedGroupId = selectedGroupId;
        inflater = LayoutInflater.from(context);
    }

    /**
     * May be set or replaced at any time; while it is null, filter passes notify nobody.
     */
    public void setFilterResultListener(FilterResultListener filterResultListener) {
        this.filterResultListener = filterResultListener;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public CommunityGroupModel getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused, but their child views are looked up again and the check mark
        // and click listener are reset on every bind, so nothing carries over from the row's
        // previous group.
        if (convertView == null) {
            convertView = inflater.inflate(resourceId, parent, false);
        }
        CommunityGroupModel group = groups.get(position);
        ((TextView) convertView.findViewById(R.id.txtGroupName)).setText(group.getName());
        AppUtils.loadImageFromUrl(getContext(), group.getPhotoUrl(), (ImageView) convertView.findViewById(R.id.esvCircledImage));
        // A group with a null id is never selected, even when selectedGroupId is also null.
        boolean selected = group.getId() != null && group.getId().equals(selectedGroupId);
        convertView.findViewById(R.id.check).setVisibility(selected ? View.VISIBLE : View.GONE);
        // A null subscriber count is passed to the callback as 0.
        convertView.setOnClickListener(v -> callback.onResult(group.getId(), group.getName(),
                group.getSubscriberCount() != null ? group.getSubscriberCount() : 0));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String query = constraint == null ? "" : constraint.toString().toLowerCase(Locale.getDefault());
                List<CommunityGroupModel> found = new ArrayList<>();
                for (CommunityGroupModel group : allGroups) {
                    // An empty or null query keeps every group in a fresh list. Otherwise a group
                    // stays when its lowercased name contains the lowercased query; for example,
                    // Dev matches Mobile Devs. A group without a name is dropped.
                    if (query.isEmpty() || (group.getName() != null
                            && group.getName().toLowerCase(Locale.getDefault()).contains(query))) {
                        found.add(group);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only the reference is replaced, so allGroups stays whole for the next pass.
                groups = (List<CommunityGroupModel>) results.values;
                notifyDataSetChanged();
                if (filterResultListener != null) {
                    // The listener is called after the list is notified, and it receives the list
                    // now shown.
                    filterResultListener.onFilterResult(groups);
                }
            }
        };
    }
}
