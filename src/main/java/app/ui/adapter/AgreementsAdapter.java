/*
 * Shows each agreement's document name, taken from its URL, and starts ConditionsActivity with
 * that URL when the row is tapped.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.model.response.Alias.UserAgreementModel;
import com.landario.workplace.view.login.ConditionsActivity;

import java.util.List;

/**
 * One row per user agreement, named by its document; a tap opens the document in ConditionsActivity.
 */
public class AgreementsAdapter extends RecyclerView.Adapter<AgreementsAdapter.AgreementViewHolder> {

    private final Activity activity;
    private final List<UserAgreementModel> agreements;

    public AgreementsAdapter(Activity activity, List<UserAgreementModel> agreements) {
        this.activity = activity;
        this.agreements = agreements;
    }

    @Override
    public AgreementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agreement, parent, false);
        return new AgreementViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AgreementViewHolder holder, int position) {
        String url = agreements.get(position).getUrl();
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        // Uri.decode turns escapes such as %20 back into their characters for display.
        holder.titleView.setText(name != null ? Uri.decode(name) : url);
        // The listener is set anew on every bind because holders are reused. It captures this
        // row's url, which goes to ConditionsActivity under the extra key URL even when it is
        // null.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, ConditionsActivity.class);
            intent.putExtra("URL", url);
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return agreements != null ? agreements.size() : 0;
    }

    static class AgreementViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;

        AgreementViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.itemAgreementTv);
        }
    }
}
