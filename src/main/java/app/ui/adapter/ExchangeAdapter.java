/*
 * Renders contact-exchange entries through an ArrayAdapter for list views, reusing row views
 * through a ViewHolder stored in each view's tag. A full row shows the display name, company, job
 * title and email, plus either a photo decoded from a Base64 string or initials taken from the
 * display name. In the default mode the last row can instead be drawn as a centered, colored
 * footer with only the name text, and the hide flag turns this off; the detailed mode always draws
 * full rows. A recycled row can move between the footer and full layouts, so each bind resets
 * every visibility, text, gravity, height, margin and color it touches.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.workplace.R;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.response.Exchange.ExchangeModel;

import java.util.List;

public class ExchangeAdapter extends ArrayAdapter<ExchangeModel> {
    /**
     * Layout inflated for every row; it must contain every id looked up in getView.
     */
    private final int resourceId;
    private final Context context;
    /**
     * When false, the row at the last position is drawn as the footer in non-detailed mode.
     */
    private final Boolean hideLast;
    /**
     * The same list is given to the ArrayAdapter superclass; getCount and getItem read it
     * directly.
     */
    private final List<ExchangeModel> items;
    private final LayoutInflater inflater;
    /**
     * Stays false with the first constructor; the second constructor sets it to true.
     */
    private boolean detailed = false;

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ExchangeModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        if (items != null)
            return items.size();
        else
            return 0;
    }

    /**
     * Builds a non-detailed adapter, in which the last row becomes a footer unless hide is true.
     */
    public ExchangeAdapter(Context context, int resource, List<ExchangeModel> items, Boolean hide) {
        super(context, resource, items);
        this.context = context;
        this.resourceId = resource;
        this.hideLast = hide;
        this.items = items;
        // The inflater is fetched once from the system service and reused for every new row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Always turns on detailed mode, in which no footer row is drawn.
     */
    public ExchangeAdapter(Context context, int resource, List<ExchangeModel> items, Boolean hide, boolean detailed) {
        super(context, resource, items);
        this.context = context;
        this.resourceId = resource;
        this.hideLast = hide;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.detailed = true;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its views cached in the tag only when no recycled view is offered;
        // otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = inflater.inflate(resourceId, parent, false);
            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.txtFullName);
            holder.companyView = convertView.findViewById(R.id.txtCompnayName);
            holder.titleView = convertView.findViewById(R.id.txtPersonTitle);
            holder.emailView = convertView.findViewById(R.id.txtEmail);
            holder.photo = convertView.findViewById(R.id.esvPersonPhoto);
            holder.noImageContainer = convertView.findViewById(R.id.rltvNoImage);
            holder.noImageText = convertView.findViewById(R.id.txtNoImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cast requires the name view's parent in the row layout to be a LinearLayout. The
        // same params object is changed and set back on every bind.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.nameView.getLayoutParams();
        ExchangeModel exchangeModel = items.get(position);

        if (!detailed) {

            // Footer check: with 5 items and hideLast false, position 4 becomes the footer; with
            // hideLast true all five are full rows.
            if (position == getCount() - 1 && !hideLast) {
                // The last row is shown as a centered footer with only the name text
                holder.photo.setVisibility(View.GONE);
                holder.noImageContainer.setVisibility(View.GONE);
                holder.companyView.setVisibility(View.GONE);
                holder.titleView.setVisibility(View.GONE);
                holder.noImageText.setVisibility(View.GONE);
                holder.emailView.setVisibility(View.GONE);
                holder.nameView.setText(exchangeModel.getDisplayName());
                // 25 dp is turned into pixels for the current screen density by AppUtils.dpToPx.
                holder.nameView.setHeight(AppUtils.dpToPx(context, 25));
                layoutParams.setMargins(AppUtils.dpToPx(context, 16), AppUtils.dpToPx(context, 16),
                        AppUtils.dpToPx(context, 16), AppUtils.dpToPx(context, 4));
                holder.nameView.setGravity(Gravity.CENTER);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.red10));
                holder.nameView.setLayoutParams(layoutParams);
                holder.nameView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            } else {

                // Undoes every footer change, so a recycled footer view looks like a normal row
                // again.
                holder.photo.setVisibility(View.VISIBLE);
                holder.noImageContainer.setVisibility(View.VISIBLE);
                holder.companyView.setVisibility(View.VISIBLE);
                holder.titleView.setVisibility(View.VISIBLE);
                holder.noImageText.setVisibility(View.VISIBLE);
                holder.emailView.setVisibility(View.VISIBLE);
                holder.nameView.setText(exchangeModel.getDisplayName());
                holder.nameView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                holder.nameView.setGravity(Gravity.START);
                holder.nameView.setHeight(AppUtils.dpToPx(context, 25));
                layoutParams.setMargins(AppUtils.dpToPx(context, 0), AppUtils.dpToPx(context, 0),
                        AppUtils.dpToPx(context, 0), AppUtils.dpToPx(context, 0));
                holder.nameView.setTextColor(context.getResources().getColor(R.color.text_color_1));
                holder.nameView.setLayoutParams(layoutParams);
                holder.nameView.setText(exchangeModel.getDisplayName());
                holder.companyView.setText(exchangeModel.getCompany());
                holder.titleView.setText(exchangeModel.getJobTitle());
                holder.emailView.setText(exchangeModel.getEmail());

                // Its confusing but photo that is got from ExchangeModel is converted to Base64 String
                if (exchangeModel.getContactPhoto() != null && exchangeModel.getContactPhoto().length() > 0) {
                    holder.photo.setVisibility(View.VISIBLE);
                    holder.noImageContainer.setVisibility(View.GONE);
                    holder.noImageText.setVisibility(View.GONE);
                    // Clears any image left from the row's previous contact before the decoded
                    // bytes are loaded into it.
                    holder.photo.setImageDrawable(null);
                    // Flag 0 is Base64.DEFAULT.
                    byte[] photoBytes = Base64.decode(exchangeModel.getContactPhoto(), 0);
                    AppUtils.loadBytesInto(context, photoBytes, holder.photo);
                } else {
                    // With no photo, the initials badge takes the place of the image view.
                    holder.noImageContainer.setVisibility(View.VISIBLE);
                    holder.noImageText.setVisibility(View.VISIBLE);
                    holder.photo.setVisibility(View.GONE);
                    // Initials are the first character of the trimmed name plus the character
                    // after its last space. "Ada King" gives 'A' and substring(4, 5), which is
                    // "K", so "AK". A one-word name such as "Ada" has lastIndexOf -1, so
                    // substring(0, 1) repeats the first letter and gives "AA".
                    holder.noImageText.setText(
                            (exchangeModel.getDisplayName().trim().charAt(0) + exchangeModel.getDisplayName().trim()
                                    .substring(exchangeModel.getDisplayName().trim().lastIndexOf(" ") + 1,
                                            exchangeModel.getDisplayName().trim().lastIndexOf(" ") + 2))
                    );
                }

            }
        } else {
            // Detailed mode runs the same full-row binding as the non-footer branch above, with no
            // check for the last position.
            holder.photo.setVisibility(View.VISIBLE);
            holder.noImageContainer.setVisibility(View.VISIBLE);
            holder.companyView.setVisibility(View.VISIBLE);
            holder.titleView.setVisibility(View.VISIBLE);
            holder.noImageText.setVisibility(View.VISIBLE);
            holder.emailView.setVisibility(View.VISIBLE);
            holder.nameView.setText(exchangeModel.getDisplayName());
            holder.nameView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            holder.nameView.setGravity(Gravity.START);
            holder.nameView.setHeight(AppUtils.dpToPx(context, 25));
            layoutParams.setMargins(AppUtils.dpToPx(context, 0), AppUtils.dpToPx(context, 0),
                    AppUtils.dpToPx(context, 0), AppUtils.dpToPx(context, 0));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.text_color_1));
            holder.nameView.setLayoutParams(layoutParams);
            holder.nameView.setText(exchangeModel.getDisplayName());
            holder.companyView.setText(exchangeModel.getCompany());
            holder.titleView.setText(exchangeModel.getJobTitle());
            holder.emailView.setText(exchangeModel.getEmail());

            // Its confusing but photo that is got from ExchangeModel is converted to Base64 String
            if (exchangeModel.getContactPhoto() != null && exchangeModel.getContactPhoto().length() > 0) {
                holder.photo.setVisibility(View.VISIBLE);
                holder.noImageContainer.setVisibility(View.GONE);
                holder.noImageText.setVisibility(View.GONE);
                holder.photo.setImageDrawable(null);
                byte[] photoBytes = Base64.decode(exchangeModel.getContactPhoto(), 0);
                AppUtils.loadBytesInto(context, photoBytes, holder.photo);
            } else {
                holder.noImageContainer.setVisibility(View.VISIBLE);
                holder.noImageText.setVisibility(View.VISIBLE);
                holder.photo.setVisibility(View.GONE);
                // As in the non-detailed branch, the name is trimmed first, so leading or
                // trailing spaces do not change the result.
                holder.noImageText.setText(
                        (exchangeModel.getDisplayName().trim().charAt(0) + exchangeModel.getDisplayName().trim()
                                .substring(exchangeModel.getDisplayName().trim().lastIndexOf(" ") + 1,
                                        exchangeModel.getDisplayName().trim().lastIndexOf(" ") + 2))
                );
            }
        }
        return convertView;
    }

    /**
     * Cached child views of one row, created once per inflated view and kept in that view's tag.
     */
    private static class ViewHolder {
        TextView nameView;
        TextView companyView;
        TextView titleView;
        TextView emailView;
        TextView noImageText;
        ImageView photo;
        RelativeLayout noImageContainer;
    }

}
