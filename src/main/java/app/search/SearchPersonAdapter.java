/*
 * Lists people found by search with name, company, job title and email. Everything except the name
 * is read from the hit's user properties. A row shows the person's photo clipped to a circle when
 * a photo URL exists. Otherwise it shows a placeholder layout with two-letter initials derived
 * from the name. Tapping a row hides the keyboard and opens a profile fragment, looked up by the
 * person's email, through the host MainActivity. setItems swaps the list and redraws all rows.
 */
package app.search;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.model.response.Search.SearchElasticResponseModel;
import com.landario.workplace.model.response.Search.Source;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.chat.ProfileFragment;
import com.landario.workplace.common.util.AppUtils;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;

public class SearchPersonAdapter extends RecyclerView.Adapter<SearchPersonAdapter.PersonViewHolder>
    implements ListUpdatable {

  /**
   * Must be non-null whenever the item count is asked for.
   */
  private List<SearchElasticResponseModel> persons;
  private final Activity activity;

  public SearchPersonAdapter(
      Activity activity, List<SearchElasticResponseModel> persons, String searchString) {
    this.activity = activity;
    this.persons = persons;
  }

  @Override public int getItemCount() {
    return persons.size();
  }

  @Override public void onBindViewHolder(PersonViewHolder holder, int position) {
    Source source = persons.get(position).getSource();
    // A new listener is built per bind, so it opens this row's person. The profile is found by
    // email, not by content id.
    holder.itemView.setOnClickListener(v -> {
      Fragment fragment = ProfileFragment.newInstanceByMail(source.getUserProperties().getUserEmail(), true);
      AppUtils.hideKeyboard(activity);
      openFragment(fragment);
    });
    // The name is set as plain text, without query highlighting.
    holder.fullNameText.setText(source.getName());
    // getUserProperties must be non-null for every person hit, since company, title, email and the
    // tap handler all read from it.
    holder.companyText.setText(source.getUserProperties().getUserCompanyName());
    holder.titleText.setText(source.getUserProperties().getUserTitle());
    holder.emailText.setText(source.getUserProperties().getUserEmail());
    // A photo URL counts only when it is non-null and non-empty. Each branch sets the visibility
    // of the photo, the placeholder layout and the initials, because recycled holders keep the
    // previous row's state.
    if (source.getPhotoUrl() != null && source.getPhotoUrl().length() > 0) {

      holder.photoImage.setVisibility(View.VISIBLE);
      holder.noImageLayout.setVisibility(View.GONE);
      holder.initialsText.setVisibility(View.GONE);

      // Clears any drawable left over from the row this holder last showed before Glide starts the
      // new load.
      holder.photoImage.setImageDrawable(null);
      // The red circle is both the placeholder and the error drawable, and dontAnimate drops the
      // cross-fade.
      BitmapTypeRequest<String> request = com.bumptech.glide.Glide.with(activity).load(source.getPhotoUrl()).asBitmap();
      request.placeholder(R.drawable.circlered);
      request.error(R.drawable.circlered);
      request.dontAnimate();
      request.into(new BitmapImageViewTarget(holder.photoImage) {
        // Shows the decoded bitmap clipped to a circle instead of square.
        @Override protected void setResource(Bitmap bitmap) {
          RoundedBitmapDrawable circularBitmapDrawable =
              RoundedBitmapDrawableFactory.create(activity.getResources(), bitmap);
          circularBitmapDrawable.setCircular(true);
          holder.photoImage.setImageDrawable(circularBitmapDrawable);
        }
      });
    } else {
      // Without a photo, the placeholder shows initials from the trimmed name. For "Ada Lovelace"
      // the last space is at index 3, so substring(4, 5) gives "L" and the result is "AL". For the
      // single word "Ada", lastIndexOf returns -1, so substring(0, 1) repeats the first letter and
      // gives "AA".
      holder.noImageLayout.setVisibility(View.VISIBLE);
      holder.initialsText.setVisibility(View.VISIBLE);
      holder.photoImage.setVisibility(View.GONE);
      // Initials: first letter of the name and first letter of the last word
      holder.initialsText.setText(
          source.getName().trim().charAt(0) + source.getName()
              .trim()
              .substring(source.getName().trim().lastIndexOf(" ") + 1,
                  source.getName().trim().lastIndexOf(" ") + 2));
    }
  }

  @Override public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new PersonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detailed_person_search_list, parent, false));
  }

  /**
   * Stores the new list reference and rebinds all rows.
   */
  @Override public void setItems(List persons) {
    this.persons = persons;
    notifyDataSetChanged();
  }
  /**
   * Requires the construction Activity to be a MainActivity.
   */
  private void openFragment(Fragment fragment) {
    MainActivity mainActivity = (MainActivity) activity;
    mainActivity.showFragment(fragment);
  }

  public class PersonViewHolder extends RecyclerView.ViewHolder {

    private final TextView fullNameText;
    private final TextView companyText;
    private final TextView titleText;
    private final TextView emailText;
    private final ImageView photoImage;
    private final RelativeLayout noImageLayout;
    private final TextView initialsText;

    PersonViewHolder(View itemView) {
      super(itemView);
      fullNameText = itemView.findViewById(R.id.txtFullName);
      companyText = itemView.findViewById(R.id.txtCompnayName);
      titleText = itemView.findViewById(R.id.txtPersonTitle);
      emailText = itemView.findViewById(R.id.txtEmail);
      photoImage = itemView.findViewById(R.id.esvPersonPhoto);
      noImageLayout = itemView.findViewById(R.id.rltvNoImage);
      initialsText = itemView.findViewById(R.id.txtNoImage);
    }
  }
}
