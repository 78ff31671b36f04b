/*
 * Holds the views of an event details screen as public fields: the share card, the title and body
 * text, the start and end dates and the privacy row. It has no bound variables or bind methods. A
 * subclass finds the nine views and must pass them in the constructor's order, since each is
 * stored under a new field name.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EventAboutBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.LinearLayout datesLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView endDateText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView startDateText;
    @NonNull
    public final androidx.cardview.widget.CardView shareCard;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView shareText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView aboutText;
    @NonNull
    public final android.widget.LinearLayout privacyLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView privacyText;

    /**
     * Argument order maps to fields as dates layout, end date, start date, share card, share text,
     * title, body text, privacy layout, privacy text. The end date comes before the start date.
     */
    protected EventAboutBinding(Object bindingComponent, View root, int localFieldCount, android.widget.LinearLayout fragmentAboutDatesLl
            , androidx.appcompat.widget.AppCompatTextView fragmentAboutEndDateTv
            , androidx.appcompat.widget.AppCompatTextView fragmentAboutStartDateTv
            , androidx.cardview.widget.CardView fragmentEventAboutShareCv
            , androidx.appcompat.widget.AppCompatTextView fragmentEventAboutShareTv
            , androidx.appcompat.widget.AppCompatTextView fragmentEventAboutTitle
            , androidx.appcompat.widget.AppCompatTextView fragmentEventAboutTv
            , android.widget.LinearLayout fragmentEventPrivacyLl
            , androidx.appcompat.widget.AppCompatTextView fragmentEventPrivacyTv
    ) {
        super(bindingComponent, root, localFieldCount);
        this.datesLayout = fragmentAboutDatesLl;
        this.endDateText = fragmentAboutEndDateTv;
        this.startDateText = fragmentAboutStartDateTv;
        this.shareCard = fragmentEventAboutShareCv;
        this.shareText = fragmentEventAboutShareTv;
        this.titleText = fragmentEventAboutTitle;
        this.aboutText = fragmentEventAboutTv;
        this.privacyLayout = fragmentEventPrivacyLl;
        this.privacyText = fragmentEventPrivacyTv;
    }

}
