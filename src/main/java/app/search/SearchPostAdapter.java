/*
 * Renders post search hits. Each row shows the creator name, company and group from the post
 * properties, the creation date, the post text with the query highlighted, and a round creator
 * avatar or initials. It also shows a post image section when one exists. Optional fields are
 * hidden when their value is null, and the image section appears only when the hit has a photo
 * URL. Tapping a row hides the keyboard and opens the post detail fragment for the hit's content
 * id through the host MainActivity. setItems swaps the list and redraws every row.
 */
package app.search;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.model.response.Search.SearchElasticResponseModel;
import com.landario.workplace.model.response.Search.Source;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.post.PostDetailFragment;
import com.landario.workplace.common.util.AppUtils;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchPostAdapter extends RecyclerView.Adapter<SearchPostAdapter.PostViewHolder>
    implements ListUpdatable {

  /**
   * Must be non-null whenever the item count is asked for; getPostProperties is read for every
   * hit.
   */
  private List<SearchElasticResponseModel> items;
  private final String query;
  private final Activity activity;

  public SearchPostAdapter(
      Activity activity, List<SearchElasticResponseModel> items, String query) {
    super();
    this.activity = activity;
    this.query = query;
    this.items = items;
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override public void onBindViewHolder(PostViewHolder holder, int position) {
    final Source source = items.get(position).getSource();
    holder.creatorText.setText(source.getPostProperties().getCreatorCommunityUserDisplayname());
    if (holder.companyText != null) {
      holder.companyText.setText(source.getPostProperties().getCreatorCommunityUserCompanyName());
    } else {
      holder.companyText.setVisibility(View.GONE);
    }

    // A null creation date hides the date view instead of formatting. Otherwise the view is made
    // visible again, because the holder may have hidden it for an earlier row.
    if (source.getCreationDate() != null) {
      holder.dateText.setVisibility(View.VISIBLE);
      bindDate(holder, source);
    } else {
      holder.dateText.setVisibility(View.GONE);
    }

    // The group name is optional. Like the date, its view is reset to visible or hidden on every
    // bind.
    if (source.getPostProperties().getCommunityGroupName() != null) {
      holder.groupText.setVisibility(View.VISIBLE);
      holder.groupText.setText(source.getPostProperties().getCommunityGroupName());
    } else {
      holder.groupText.setVisibility(View.GONE);
    }

    // Highlight every case-insensitive occurrence of the query
    String replacedString = source.getName().replaceAll("(?i)" + Pattern.quote(query), "<b><font color=\\\"#000000\\\">" + Matcher.quoteReplacement(query) + "</font></b>");
    // The post's name is highlighted as a literal, case-insensitive match, and each match is
    // replaced by the query text in bold black.
    holder.emojiText.setText(Html.fromHtml(replacedString));

    // The creator's photo is used only when it is non-null and non-empty. Both branches reset all
    // three avatar views for recycled holders.
    if (source.getPostProperties().getCreatorCommunityUserPhoto() != null &&
        source.getPostProperties().getCreatorCommunityUserPhoto().length() > 0) {
      holder.avatarImage.setVisibility(View.VISIBLE);
      holder.noImageLayout.setVisibility(View.GONE);
      holder.initialsText.setVisibility(View.GONE);

      holder.avatarImage.setImageDrawable(null);
      // No placeholder is set, so after the clear above the avatar stays blank until the bitmap
      // arrives or the red circle error drawable is shown.
      com.bumptech.glide.BitmapTypeRequest<String> request = com.bumptech.glide.Glide.with(activity).load(source.getPostProperties().getCreatorCommunityUserPhoto()).asBitmap();
      request.error(R.drawable.circlered);
      request.dontAnimate();
      request.into(new BitmapImageViewTarget(holder.avatarImage) {
        // Shows the creator bitmap clipped to a circle.
        @Override protected void setResource(Bitmap bitmap) {
          RoundedBitmapDrawable circularBitmapDrawable =
              RoundedBitmapDrawableFactory.create(activity.getResources(), bitmap);
          circularBitmapDrawable.setCircular(true);
          holder.avatarImage.setImageDrawable(circularBitmapDrawable);
        }
      });
    } else {
      // Initials come from the creator's display name, as in the person adapter. "Grace Hopper"
      // gives "GH" and the single word "Grace" gives "GG". The first letter is taken before
      // trimming; the last word's letter is taken after trimming.
      holder.noImageLayout.setVisibility(View.VISIBLE);
      holder.initialsText.setVisibility(View.VISIBLE);
      holder.avatarImage.setVisibility(View.GONE);
      // Initials: first letter of the name and first letter of the last word
      holder.initialsText.setText(
          source.getPostProperties().getCreatorCommunityUserDisplayname().charAt(0) + source.getPostProperties()
              .getCreatorCommunityUserDisplayname()
              .trim()
              .substring(source.getPostProperties().getCreatorCommunityUserDisplayname().trim().lastIndexOf(" ") + 1,
                  source.getPostProperties().getCreatorCommunityUserDisplayname().trim().lastIndexOf(" ") + 2));
    }

    // Only a null photo URL hides the image section. Any other value, including an empty string,
    // starts a load that falls back to the large placeholder on failure.
    if (source.getPhotoUrl() != null) {
      holder.container.setVisibility(View.VISIBLE);
      com.bumptech.glide.DrawableTypeRequest<String> request = com.bumptech.glide.Glide.with(activity).load(source.getPhotoUrl());
      request.error(R.drawable.ic_big_placeholder);
      request.placeholder(R.drawable.ic_big_placeholder);
      request.listener(new com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
            @Override public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target,
                boolean isFromMemoryCache, boolean isFirstResource) {
              // Returning false lets Glide put the drawable into searchImage as usual; the
              // listener only makes the container visible again.
              holder.container.setVisibility(View.VISIBLE);
              return false;
            }

            @Override public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
              // Returning false leaves Glide to show the error drawable.
              return false;
            }
          });
      request.into(holder.searchImage);
    } else {
      holder.container.setVisibility(View.GONE);
    }

    holder.itemView.setOnClickListener(v -> {
          Fragment fragment = PostDetailFragment.newInstance(source.getContentId());
          AppUtils.hideKeyboard(activity);
          openFragment(fragment);
        });
  }

  @Override public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_post, parent, false);
    return new PostViewHolder(view);
  }

  /**
   * Formats the date as day/month/year with 24-hour time. Callers check the creation date for null
   * before calling this.
   */
  private void bindDate(
      PostViewHolder holder, Source source) {
    String formattedTime =
        AppUtils.formatDate(
            source.getCreationDate(),
            "dd/MM/yyyy HH:mm",
            activity);

    holder.dateText.setText(formattedTime);
  }

  @Override public void setItems(List items) {
    this.items = items;
    notifyDataSetChanged();
  }

  /**
   * Requires the construction Activity to be a MainActivity.
   */
  private void openFragment(Fragment fragment) {
    MainActivity mainActivity = (MainActivity) activity;
    mainActivity.showFragment(fragment);
  }

  public class PostViewHolder extends RecyclerView.ViewHolder {

    private final ConstraintLayout container;
    private final ImageView avatarImage;
    private final RelativeLayout noImageLayout;
    private final TextView initialsText;
    private final ImageView searchImage;
    private final TextView creatorText;
    private final TextView companyText;
    private final TextView dateText;
    private final TextView groupText;
    private final TextView emojiText;

    PostViewHolder(View itemView) {
      super(itemView);
      container = itemView.findViewById(R.id.constraintParent);
      avatarImage = itemView.findViewById(R.id.imageViewAvatar);
      noImageLayout = itemView.findViewById(R.id.rltvNoImage);
      initialsText = itemView.findViewById(R.id.txtNoImage);
      searchImage = itemView.findViewById(R.id.searchImage);
      creatorText = itemView.findViewById(R.id.textViewCreator);
      companyText = itemView.findViewById(R.id.textViewCompany);
      dateText = itemView.findViewById(R.id.textViewDate);
      groupText = itemView.findViewById(R.id.textViewGroup);
      emojiText = itemView.findViewById(R.id.emojiTextViewPost);
    }
  }
}
