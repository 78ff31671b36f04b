/*
 * RecyclerView adapter over a replaceable list of hashtag results. Each row shows the hashtag text
 * with every case-insensitive match of the search query wrapped in bold HTML, and a debounced tap
 * hides the keyboard and asks the hosting MainActivity to show that hashtag's fragment. setItems
 * swaps the whole list and redraws every row.
 */
package app.search;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.response.Hashtag.HashTagResponseModel;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.hashtag.HashtagFragment;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.databinding2.ItemSearchHashtagBinding;

/**
 * Lists hashtag search hits with the query in bold. Tapping a row opens that hashtag's feed.
 */
public class HashTagAdapter extends RecyclerView.Adapter<HashTagAdapter.HashTagViewHolder>
    implements ListUpdatable {

  private List<HashTagResponseModel> hashtags;
  private final Activity activity;
  private final String query;

  /**
   * The activity must be a MainActivity because taps cast it; the list must not be null since
   * getItemCount reads its size.
   */
  public HashTagAdapter(Activity activity, String query, List<HashTagResponseModel> hashtags) {
    this.activity = activity;
    this.query = query;
    this.hashtags = hashtags;
  }

  @Override public int getItemCount() {
    return hashtags.size();
  }

  @Override public void onBindViewHolder(HashTagViewHolder holder, int position) {
    String text = hashtags.get(position).getText();
    // Pattern.quote makes regex characters in the query literal and quoteReplacement keeps $ and \
    // literal; the bold part uses the query's own casing, e.g. text "Android" with query "an"
    // becomes "<b>an</b>droid".
    holder.binding.hashtagText.setText(Html.fromHtml(text.replaceAll("(?i)" + Pattern.quote(query),
        "<b>" + Matcher.quoteReplacement(query) + "</b>")));
    // A new listener per bind replaces the recycled row's old one, so a tap opens the hashtag now
    // shown.
    holder.itemView.setOnClickListener(new DebouncedClickListener() {
      @Override public void onSingleClick(View v) {
        AppUtils.hideKeyboard(activity);
        ((MainActivity) activity).showFragment(HashtagFragment.newInstance(text, null));
      }
    });
  }

  @Override public HashTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new HashTagViewHolder(ItemSearchHashtagBinding.bind(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_search_hashtag, parent, false)));
  }

  /**
   * Elements must be HashTagResponseModel.
   */
  @Override public void setItems(List hashtags) {
    // Raw List: elements are cast when a row binds, so a wrong element type fails then, not here.
    this.hashtags = hashtags;
    notifyDataSetChanged();
  }

  static class HashTagViewHolder extends RecyclerView.ViewHolder {
    private final ItemSearchHashtagBinding binding;

    HashTagViewHolder(ItemSearchHashtagBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
