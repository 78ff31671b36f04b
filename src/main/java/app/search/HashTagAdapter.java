package app.search;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.response.Hashtag.HashTagResponseModel;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.hashtag.HashtagFragment;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lists hashtag search hits with the query in bold. Tapping a row opens HashtagFragment for the tag.
 */
public class HashTagAdapter extends RecyclerView.Adapter<HashTagAdapter.HashTagViewHolder>
    implements ListUpdatable {

  private List<HashTagResponseModel> items;
  private final String query;
  private final Activity activity;

  public HashTagAdapter(Activity activity, String query, List<HashTagResponseModel> items) {
    this.activity = activity;
    this.query = query;
    this.items = items;
  }

  @Override public int getItemCount() {
    return items != null ? items.size() : 0;
  }

  @Override public void onBindViewHolder(HashTagViewHolder holder, int position) {
    String text = items.get(position).getText();
    holder.itemView.setOnClickListener(v -> {
      AppUtils.hideKeyboard(activity);
      ((MainActivity) activity).showFragment(HashtagFragment.newInstance(text, null));
    });
    holder.text.setText(Html.fromHtml(text.replaceAll("(?i)" + Pattern.quote(query),
        "<b><font color=\"#000000\">" + Matcher.quoteReplacement(query) + "</font></b>")));
  }

  @Override public HashTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new HashTagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_hashtag, parent, false));
  }

  /**
   * Elements must be HashTagResponseModel.
   */
  @Override public void setItems(List items) {
    this.items = items;
    notifyDataSetChanged();
  }

  static class HashTagViewHolder extends RecyclerView.ViewHolder {
    final TextView text;

    HashTagViewHolder(View itemView) {
      super(itemView);
      text = itemView.findViewById(R.id.searchHashtagTv);
    }
  }
}
