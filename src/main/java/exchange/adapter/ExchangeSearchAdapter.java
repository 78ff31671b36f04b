/*
 * Lists exchange contacts found by a search and passes a tapped contact, with the adapter, to the
 * ItemBinder callback. Each row shows the display name or a fallback string. It also shows either
 * a photo decoded from Base64 or initials taken from the display name. A subtitle is chosen from
 * the job title and the company. clearExchanges empties the caller's list in place and redraws.
 */
package exchange.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.response.Exchange.ExchangeModel;

import app.ui.listener.ItemBinder;

import java.util.List;

public class ExchangeSearchAdapter extends RecyclerView.Adapter<ExchangeSearchAdapter.ExchangeSearchViewHolder> {
    private final Activity activity;
    private final List<ExchangeModel> exchanges;
    private final ItemBinder listener;
    /**
     * This is the last inflated row. Each bind attaches its click listener to the bound holder's
     * own row, since holders are recycled and this may not be the row that is being bound.
     */
    private View rootView;

    public ExchangeSearchAdapter(List<ExchangeModel> exchanges, Activity activity, ItemBinder callback) {
        this.exchanges = exchanges;
        this.activity = activity;
        this.listener = callback;
    }

    /**
     * Empties the shared list and redraws, so the caller's list must be modifiable.
     */
    public void clearExchanges() {
        this.exchanges.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (exchanges == null) {
            return 0;
        }
        return exchanges.size();
    }

    @Override
    public void onBindViewHolder(ExchangeSearchViewHolder holder, int i) {
        // Final so that the click listener below captures this exact contact.
        final ExchangeModel exchange = exchanges.get(i);
        if (!AppUtils.isNullOrEmpty(exchange.getDisplayName())) {
            holder.nameText.setText(exchange.getDisplayName());
        } else {
            holder.nameText.setText(R.string.unnamed);
        }
        if (!AppUtils.isNullOrEmpty((exchange.getContactPhoto()))) {
            holder.photo.setVisibility(View.VISIBLE);
            holder.noImageLayout.setVisibility(View.GONE);
            AppUtils.loadBitmapInto(activity, AppUtils.decodeBase64Bitmap(exchange.getContactPhoto()), holder.photo);
        } else {
            // A null name becomes "" here, so the isEmpty, charAt and lastIndexOf calls below need
            // no null checks of their own.
            String displayName = exchange.getDisplayName() == null ? "" : exchange.getDisplayName();
            holder.photo.setVisibility(View.GONE);
            holder.noImageLayout.setVisibility(View.VISIBLE);
            // Initials: first letter plus the first letter after the last space
            String firstLetter = displayName.isEmpty() ? "" : String.valueOf(displayName.charAt(0));
            // For "Ana Kaya" the last space is at index 3 and the length is 8 (at least 5), so
            // substring(4, 5) gives "K" and the initials become "AK".
            String secondLetter = (!displayName.isEmpty() && AppUtils.findFirstWhitespaceIndex(displayName) > 0 &&
                    displayName.length() >= (displayName.lastIndexOf(" ") + 2))
                    ? displayName.substring(displayName.lastIndexOf(" ") + 1, displayName.lastIndexOf(" ") + 2)
                    : "";
            String initials = firstLetter + secondLetter;
            holder.noImageText.setText(initials);
        }
        // The job title is shown first. If there is no title and no company, the row shows the
        // out-of-company label. If there is a company but no title, the text is cleared.
        if (!AppUtils.isNullOrEmpty(exchange.getJobTitle())) {
            holder.titleText.setText(exchange.getJobTitle());
        } else if (AppUtils.isNullOrEmpty(exchange.getCompany())) {
            holder.titleText.setText(R.string.out_of_company_user);
        } else {
            // Clearing is needed because RecyclerView reuses holders, and without it the row could
            // keep another contact's title.
            holder.titleText.setText("");
        }
        // itemView is the row this holder owns, so the tap always reports the contact bound to
        // that row.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                listener.bind(exchange, ExchangeSearchAdapter.this);
            }
        });
    }

    @Override
    public ExchangeSearchViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        rootView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_generic_search_results, viewGroup, false);
        return new ExchangeSearchViewHolder(rootView);
    }

    class ExchangeSearchViewHolder extends RecyclerView.ViewHolder {
        private final ImageView photo;
        private final TextView nameText;
        private final TextView titleText;
        private final RelativeLayout noImageLayout;
        private final TextView noImageText;

        /**
         * Looks up the row's views once, including the subtitle view filled during bind.
         */
        ExchangeSearchViewHolder(View view) {
            super(view);
            photo = (ImageView) view.findViewById(R.id.esvPersonPhoto);
            nameText = view.findViewById(R.id.txtFullName);
            titleText = view.findViewById(R.id.txtTitle);
            noImageLayout = view.findViewById(R.id.rltvNoImage);
            noImageText = view.findViewById(R.id.txtNoImage);
        }
    }
}
