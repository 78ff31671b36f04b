/*
 * Shows the exchange contacts picked so far, each row with a remove button. The name is the
 * display name or a fallback string. The photo is decoded from Base64 text into a bitmap, and
 * without one the placeholder shows up to two initials from the display name. Removing a row edits
 * the caller's list in place, and once the list is empty the added-persons list held by
 * AddPersonsFragment is hidden.
 */
package exchange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.response.Exchange.ExchangeModel;
import com.landario.workplace.view.AddPersonsFragment;

import java.util.List;

public class ExchangeMemberAdapter extends RecyclerView.Adapter<ExchangeMemberAdapter.ExchangeMemberViewHolder> {
    /**
     * Changed in place by the remove click, so the caller's list must be modifiable and sees each
     * removal.
     */
    private final List<ExchangeModel> exchanges;
    /**
     * Used only when loading the decoded photo bitmaps into the rows.
     */
    private final Context context;

    public ExchangeMemberAdapter(List<ExchangeModel> exchanges, Context context) {
        this.exchanges = exchanges;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (exchanges == null) {
            return 0;
        }
        return exchanges.size();
    }

    @Override
    public void onBindViewHolder(ExchangeMemberViewHolder holder, int position) {
        ExchangeModel exchange = exchanges.get(position);
        if (!AppUtils.isNullOrEmpty(exchange.getDisplayName())) {
            holder.nameText.setText(exchange.getDisplayName());
        } else {
            holder.nameText.setText(R.string.has_no_displayname);
        }
        if (!AppUtils.isNullOrEmpty((exchange.getContactPhoto()))) {
            holder.photo.setVisibility(View.VISIBLE);
            holder.noImageLayout.setVisibility(View.GONE);
            // The contact photo is kept as Base64 text and is decoded again on every bind before
            // it is shown.
            AppUtils.loadBitmapInto(context, AppUtils.decodeBase64Bitmap(exchange.getContactPhoto()), holder.photo);
        } else {
            // May be null here. Both initial letters below test for null or empty before indexing
            // into it.
            String displayName = exchange.getDisplayName();
            holder.photo.setVisibility(View.GONE);
            holder.noImageLayout.setVisibility(View.VISIBLE);
            // Initials: first letter plus the first letter after the last space
            String firstLetter = AppUtils.isNullOrEmpty(displayName) ? "" : String.valueOf(displayName.charAt(0));
            // A second letter is added only when the name contains whitespace after the first
            // character and at least one character follows the last space. "Ana Kaya" gives "AK",
            // "Ana" gives "A", and "Ana " gives "A". A missing or empty displayName gives no
            // initials.
            String secondLetter = (!AppUtils.isNullOrEmpty(displayName) &&
                    AppUtils.findFirstWhitespaceIndex(displayName) > 0 &&
                    displayName.length() >= (displayName.lastIndexOf(" ") + 2))
                    ? displayName.substring(displayName.lastIndexOf(" ") + 1, displayName.lastIndexOf(" ") + 2)
                    : "";
            // A middle name is skipped: for "Ana Maria Kaya" the last space is at index 9, so
            // substring(10, 11) gives "K" and the initials are "AK".
            String initials = firstLetter + secondLetter;
            holder.noImageText.setText(initials);
        }
        // The handler is rebuilt on each bind with the position as it stands at that moment.
        bindRemoveClick(holder.removeButton, position);
    }

    @Override
    public ExchangeMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_generic_added_person_list, parent, false);
        return new ExchangeMemberViewHolder(view);
    }

    /**
     * The contact is captured when the row is bound and its current index is looked up on click.
     * After a removal, notifyItemRangeChanged rebinds the rows that follow.
     */
    private void bindRemoveClick(View view, int boundIndex) {
        final ExchangeModel item = exchanges.get(boundIndex);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = exchanges.indexOf(item);
                // A negative index means the contact is no longer in the list, for example after
                // an earlier tap already removed it, so nothing more happens.
                if (index < 0) {
                    return;
                }
                exchanges.remove(index);
                notifyItemRemoved(index);
                notifyItemRangeChanged(index, exchanges.size());
                if (exchanges.size() == 0) {
                    AddPersonsFragment.getAddedPersonsRecycler().setVisibility(View.GONE);
                }
            }
        });
    }

    class ExchangeMemberViewHolder extends RecyclerView.ViewHolder {
        private final ImageView photo;
        private final ImageButton removeButton;
        private final TextView nameText;
        private final TextView noImageText;
        private final RelativeLayout noImageLayout;

        ExchangeMemberViewHolder(View view) {
            super(view);
            photo = (ImageView) view.findViewById(R.id.esvPersonPhoto);
            removeButton = view.findViewById(R.id.btnRemoveUser);
            nameText = view.findViewById(R.id.txtFullName);
            noImageText = view.findViewById(R.id.txtNoImage);
            noImageLayout = view.findViewById(R.id.rltvNoImage);
        }
    }
}
