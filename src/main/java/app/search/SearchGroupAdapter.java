/*
 * Renders group search hits as a name with the query highlighted, plus a round avatar. When the
 * hit has no photo URL, a separate no-avatar view is shown instead. The avatar is loaded with
 * Glide as a bitmap and wrapped in a circular drawable before display. Tapping a row hides the
 * soft keyboard and shows an event detail fragment for the hit's content id through the host
 * MainActivity. setItems replaces the list and rebinds every row.
 */
package app.search;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.model.response.Search.SearchElasticResponseModel;
import com.landario.workplace.model.response.Search.Source;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.event.eventdetail.EventDetailFragment;
import com.landario.workplace.common.util.AppUtils;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchGroupAdapter extends RecyclerView.Adapter<SearchGroupAdapter.GroupViewHolder>
    implements ListUpdatable {

  private List<SearchElasticResponseModel> items;
  private final String query;
  private final Activity activity;

  public SearchGroupAdapter(
      Activity activity, List<SearchElasticResponseModel> items, String query) {
    super();
    this.activity = activity;
    this.query = query;
    this.items = items;
  }

  @Override public int getItemCount() {
    // Unlike the other search adapters, a null list counts as zero rows.
    return items != null ? items.size() : 0;
  }

  @Override public void onBindViewHolder(GroupViewHolder holder, int position) {
    Source source = items.get(position).getSource();

    // A new listener is set on each bind and captures this row's Source, so a recycled holder
    // always opens the group it currently shows.
    holder.itemView.setOnClickListener(v -> {
      AppUtils.hideKeyboard(activity);
      openFragment(EventDetailFragment.newInstanceById(source.getContentId()));
    });

    // Highlight every case-insensitive occurrence of the query
    String replacedString = source.getName().replaceAll("(?i)" + Pattern.quote(query), "<b><font color=\\\"#000000\\\">" + Matcher.quoteReplacement(query) + "</font></b>");
    // The name is highlighted as a literal, case-insensitive match, and each match is replaced by
    // the query text in bold black.
    holder.groupName.setText(Html.fromHtml(replacedString));

    // Both branches set the visibility of both avatar views, so a recycled holder never keeps the
    // previous row's avatar state.
    holder.circleImage.setVisibility(View.VISIBLE);
    // A null or empty photo URL selects the no-avatar view.
    if (AppUtils.isNullOrEmpty(source.getPhotoUrl())) {
      holder.circleImage.setVisibility(View.GONE);
      holder.noGroupAvatar.setVisibility(View.VISIBLE);
    } else {
      holder.circleImage.setVisibility(View.VISIBLE);
      holder.noGroupAvatar.setVisibility(View.GONE);
      // The red circle drawable shows while loading and on failure. dontAnimate skips Glide's
      // cross-fade, so the circular drawable replaces the placeholder directly.
      BitmapTypeRequest<String> request = com.bumptech.glide.Glide.with(activity).load(source.getPhotoUrl()).asBitmap();
      request.placeholder(R.drawable.circlered);
      request.error(R.drawable.circlered);
      request.dontAnimate();
      request.into(new BitmapImageViewTarget(holder.circleImage) {
            // Overridden so the decoded bitmap is shown as a circle-clipped RoundedBitmapDrawable
            // built from the Activity's resources, not as the raw square bitmap.
            @Override protected void setResource(Bitmap bitmap) {
              RoundedBitmapDrawable circularBitmapDrawable =
                  RoundedBitmapDrawableFactory.create(activity.getResources(), bitmap);
              circularBitmapDrawable.setCircular(true);
              holder.circleImage.setImageDrawable(circularBitmapDrawable);
            }
          });
    }
  }

  @Override public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_group, parent, false));
  }

  @Override public void setItems(List items) {
    this.items = items;
    notifyDataSetChanged();
  }

  /**
   * Requires the Activity passed at construction to be a MainActivity; the cast fails otherwise.
   */
  private void openFragment(Fragment fragment) {
    MainActivity mainActivity = (MainActivity) activity;
    mainActivity.showFragment(fragment);
  }


  public class GroupViewHolder extends RecyclerView.ViewHolder {

    private final ImageView circleImage;
    private final ImageView noGroupAvatar;
    private final TextView groupName;

    GroupViewHolder(View itemView) {
      super(itemView);
      circleImage = itemView.findViewById(R.id.esvCircledImage);
      noGroupAvatar = itemView.findViewById(R.id.esvNoGoupAvatar);
      groupName = itemView.findViewById(R.id.txtGroupName);
    }
  }
}
