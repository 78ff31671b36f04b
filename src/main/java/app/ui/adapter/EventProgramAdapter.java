/*
 * Shows an event schedule as one flat list that mixes day headings and session rows. A model with
 * a null id becomes a heading that shows its start date reformatted as a day-month-year string;
 * any other model becomes a session row with its start and end times, description and an optional
 * speaker line. getItemViewType picks the row kind from the id, and onCreateViewHolder and
 * onBindViewHolder turn that number back into a ViewType by indexing ViewType.values(). So each
 * ViewType id has to equal its ordinal for the right layout and holder cast to be used.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.shared.common.other.DateFormatter;
import com.landario.workplace.R;
import com.landario.workplace.common.state.ViewType;
import com.landario.workplace.model.response.EventProgram.ProgramResponseModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EventProgramAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ProgramResponseModel> programs;
    private Context context;

    public EventProgramAdapter(Context context, List<ProgramResponseModel> programs) {
        this.context = context;
        this.programs = programs;
    }

    /**
     * Parses text in the "yyyy/MM/dd HH:mm" pattern with a Turkish locale. On a ParseException it
     * prints the stack trace and returns null instead of throwing. A new formatter is built on
     * each call, so no instance is shared between callers of this static method.
     */
    public static Date parseDate(String date) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", new Locale("tr", "TR"));
        try {
            return inputFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Heading rows are marked only by a missing id; every model that has an id is drawn as a
        // session.
        if (programs.get(position).getId() == null) {
            return ViewType.Title.getId();
        } else {
            return ViewType.Item.getId();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (ViewType.values()[holder.getItemViewType()]) {
            case Title:
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                // A heading with no start date keeps whatever text its recycled holder showed
                // before.
                if (programs.get(position).getStartDate() != null) {

                    String text = DateFormatter.format(parseDate(programs.get(position).getStartDate()), DateFormatter.DatePattern.STRING_DAY_MONTH_YEAR_DAY);

                    titleViewHolder.titleView.setText(text);
                }
                break;
            case Item:
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

                // The timestamps go through Date(long), which reads them as milliseconds since the
                // epoch, and both ends are shown with the TIME pattern.
                String startTime = DateFormatter.format(new Date(programs.get(position).getStartTimestamp()), DateFormatter.DatePattern.TIME);
                String endTime = DateFormatter.format(new Date(programs.get(position).getEndTimestamp()), DateFormatter.DatePattern.TIME);
                itemViewHolder.timeView.setText(startTime + " - " + endTime);
                itemViewHolder.descView.setText(programs.get(position).getDescription());


                // The speaker line is hidden for a null or empty name. Otherwise it shows the
                // localized speaker label, then " : ", then the name.
                if (programs.get(position).getSpeakerName() != null && !programs.get(position).getSpeakerName().isEmpty()) {
                    itemViewHolder.speakerView.setVisibility(View.VISIBLE);
                    itemViewHolder.speakerView.setText(context.getString(com.landario.workplace.R.string.speaker) + " : " + programs.get(position).getSpeakerName());

                } else {
                    itemViewHolder.speakerView.setVisibility(View.GONE);
                }

                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (ViewType.values()[viewType]) {
            case Title:
                return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_program_title, parent, false));
            case Item:
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_program, parent, false));
        }
        // Reached only when the view type maps to neither Title nor Item.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_top, parent, false));
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView titleView;

        TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.eventProgramTitleTv);

        }
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView timeView, speakerView, descView;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            speakerView = itemView.findViewById(R.id.eventProgramSpeakderTv);
            timeView = itemView.findViewById(R.id.eventProgramTimeTv);
            descView = itemView.findViewById(R.id.eventProgramDescTv);

        }
    }
}
