/*
 * Base binding that exposes a progress bar, a message text view and a RecyclerView as public final
 * fields, each assigned once from the subclass constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EventDetailBinding2 extends ViewDataBinding {
    public final ProgressBar membersPb;
    public final AppCompatTextView noResultMessage;
    public final RecyclerView recyclerView;

    /**
     * i is passed to ViewDataBinding as the number of observable slots that the subclass may
     * register.
     */
    protected EventDetailBinding2(Object obj, View view, int i, ProgressBar progressBar, AppCompatTextView appCompatTextView, RecyclerView recyclerView) {
        super(obj, view, i);
        this.membersPb = progressBar;
        this.noResultMessage = appCompatTextView;
        this.recyclerView = recyclerView;
    }
}
