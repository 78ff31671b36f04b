/*
 * Lists notification settings as section titles and switch rows, using one item layout whose title
 * part or body part is shown depending on the item's class. A checked switch means notifications
 * are on, the inverse of the model's notificationsDisabled flag. Toggling a switch updates the
 * model at once, then sends the update request and shows a progress dialog that either request
 * callback cancels.
 */
package app.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.NotificationConfiguration.NotificationConfigurationBaseModel;
import com.landario.workplace.model.response.NotificationConfiguration.NotificationConfigurationModel;
import com.landario.workplace.model.response.NotificationConfiguration.NotificationConfigurationTitle;

import app.api.WorkplaceApi;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

import java.util.ArrayList;

public class NotificationSettingsAdapter extends RecyclerView.Adapter<NotificationSettingsAdapter.SettingsViewHolder> {

    private final Activity activity;
    private ArrayList<NotificationConfigurationBaseModel> items;
    /**
     * Holds the dialog of the latest request; both request callbacks cancel whatever dialog is
     * stored here.
     */
    private Dialog progressDialog;

    public NotificationSettingsAdapter(Activity activity, ArrayList<NotificationConfigurationBaseModel> items) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SettingsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_notification_settings, viewGroup, false);
        return new SettingsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SettingsViewHolder holder, int position) {

        NotificationConfigurationBaseModel baseItem = items.get(position);
        // A null entry leaves the recycled row as it was last bound.
        if (baseItem == null)
            return;

        // Every entry that is not a NotificationConfigurationModel is cast to
        // NotificationConfigurationTitle, so the list may hold only these two kinds.
        if (baseItem instanceof NotificationConfigurationModel) {

            setVisibilities(holder, View.VISIBLE, View.GONE);

            NotificationConfigurationModel item = (NotificationConfigurationModel) baseItem;
            holder.toggle.setText(item.getItemName() != null ? item.getItemName() : "-");
            // Detach the recycled listener so restoring the state does not trigger an update
            holder.toggle.setOnCheckedChangeListener(null);
            // Checked means enabled. A notificationsDisabled value of false gives a checked
            // switch, and true or null gives an unchecked one.
            holder.toggle.setChecked(item.getNotificationsDisabled() != null ? !item.getNotificationsDisabled() : false);

            holder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The switch state is not reverted if the update fails. Only a snackbar
                    // reports the failure. The model follows the switch, so a rebind shows the
                    // state just chosen.
                    item.setNotificationsDisabled(!isChecked);
                    updateNotification(isChecked, holder.toggle, item.getId());
                }
            });

        } else {

            setVisibilities(holder, View.GONE, View.VISIBLE);
            NotificationConfigurationTitle titleItem = (NotificationConfigurationTitle) baseItem;
            holder.titleText.setText(titleItem.getNotifiationTitle() != null ? titleItem.getNotifiationTitle() : "-");
        }
    }

    /**
     * The request carries only the configuration ID. The dialog is shown after the call is issued
     * and is stored so the callbacks can cancel it.
     */
    private void updateNotification(boolean isChecked, Switch toggle, String id) {
        WorkplaceApi service = new WorkplaceApi();
        service.updateGroupNotificationConfiguration(id,
                new TypedResponseHandler<Boolean, ServiceErrorModel>() {
                    @Override
                    public void onResponse(ApiResponse<Boolean> response) {
                        progressDialog.cancel();
                        // A null model is reported as not updated; any non-null Boolean counts as
                        // done, whatever its value.
                        if (response.getModel() == null) {
                            UiHelper.showSnackbar(activity, activity.getResources().getString(R.string.notification_settings_cannot_update),
                                    1, NoticeLevel.Information);
                        }
                    }

                    @Override
                    public void onError(ErrorModel<ServiceErrorModel> error) {
                        progressDialog.cancel();
                        UiHelper.showSnackbar(activity, activity.getResources().getString(R.string.error), 1, NoticeLevel.Error);
                    }
                });
        progressDialog = UiHelper.showProgressDialog(activity);
    }

    /**
     * Each row holds both parts, so exactly one of them is made visible on each bind.
     */
    private void setVisibilities(SettingsViewHolder holder, int bodyVis, int titleVis) {
        holder.bodyLayout.setVisibility(bodyVis);
        holder.titleLayout.setVisibility(titleVis);
    }

    /**
     * Replaces the list reference and rebinds every row.
     */
    public void setItems(ArrayList<NotificationConfigurationBaseModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    class SettingsViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;
        private final Switch toggle;
        private final LinearLayout titleLayout;
        private final RelativeLayout bodyLayout;

        SettingsViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.itemNotificationSettingsTitleTv);
            toggle = itemView.findViewById(R.id.itemNotificationSettingsSw);
            titleLayout = itemView.findViewById(R.id.itemNotificationTitleLl);
            bodyLayout = itemView.findViewById(R.id.itemNotificationBodyRl);
        }
    }
}
