/*
 * Shows announcement search hits in a RecyclerView. Each row gets the hit's creation date,
 * formatted as day, full month name and year, and its name with every case-insensitive match of
 * the query set in bold black. Rows read each hit's Source at bind time. A debounced tap opens the
 * notice detail screen through the host MainActivity. setItems swaps the backing list and redraws
 * every row.
 */
package app.search;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.response.Search.SearchElasticResponseModel;
import com.landario.workplace.model.response.Search.Source;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.notice.noticedetail.NoticeDetailFragment;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchAnnouncementAdapter
    extends RecyclerView.Adapter<SearchAnnouncementAdapter.AnnouncementViewHolder>
    implements ListUpdatable {

  /**
   * Must be non-null whenever the RecyclerView asks for the item count. The reference is replaced
   * as a whole by setItems.
   */
  private List<SearchElasticResponseModel> items;
  private final String query;
  private final Activity activity;

  public SearchAnnouncementAdapter(
      Activity activity, List<SearchElasticResponseModel> items, String query) {
    super();
    this.activity = activity;
    this.query = query;
    this.items = items;
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override public void onBindViewHolder(AnnouncementViewHolder holder, int position) {
    final Source source = items.get(position).getSource();
    bindDate(holder, source, activity);

    // Highlight every case-insensitive occurrence of the query
    String replacedString = source.getName().replaceAll("(?i)" + Pattern.quote(query), "<b><font color=\\\"#000000\\\">" + Matcher.quoteReplacement(query) + "</font></b>");
    // The query is quoted both as a literal pattern and as a literal replacement, so characters
    // such as . or $ are not read as regex syntax. Each match is replaced by the query text
    // itself, so for the name "Annual Meeting" and the query "meet", the row shows "meet" in bold
    // with the query's casing.
    holder.contentText.setText(Html.fromHtml(replacedString));
    holder.itemView.setOnClickListener(new DebouncedClickListener() {
      @Override public void onSingleClick(View v) {
        openNotice(source.getContentId());
      }
    });
  }

  @Override public AnnouncementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_annonucement, parent, false);
    return new AnnouncementViewHolder(view);
  }

  /**
   * noticeID must be a decimal integer, because Integer.valueOf throws NumberFormatException
   * otherwise. The cast requires the adapter's Activity to be a MainActivity.
   */
  private void openNotice(String noticeID) {
    ((MainActivity) activity).showFragment(
        NoticeDetailFragment.Companion.newInstance(Integer.valueOf(noticeID)));
  }

  private void bindDate(
      AnnouncementViewHolder holder, Source source, Activity activity) {
    String formattedTime =
        AppUtils.formatDate(
            source.getCreationDate(),
            "dd MMMM yyyy",
            activity);
    holder.dateText.setText(formattedTime);
  }

  /**
   * Stores the new list reference and calls notifyDataSetChanged, which rebinds every visible row
   * instead of animating individual changes.
   */
  @Override public void setItems(List items) {
    this.items = items;
    notifyDataSetChanged();
  }

  class AnnouncementViewHolder extends RecyclerView.ViewHolder {

    final TextView dateText;
    final TextView contentText;

    private AnnouncementViewHolder(View itemView) {
      super(itemView);
      dateText = itemView.findViewById(R.id.searchAnnonucementDate);
      contentText = itemView.findViewById(R.id.searchAnnonucementText);
    }
  }
}
