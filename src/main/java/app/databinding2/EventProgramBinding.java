/*
 * Abstract binding for an event programme screen. It holds three views: a scroll view for the
 * empty state, a progress bar and the programme RecyclerView. Subclasses pass them in, already
 * found in the inflated layout.
 */
package app.databinding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EventProgramBinding extends ViewDataBinding {
    public final NestedScrollView eventProgramEmptyTv;
    public final ProgressBar eventProgramPb;
    public final RecyclerView recyclerViewProgram;
    protected EventProgramBinding(Object _bindingComponent, View _root, int _localFieldCount,
            NestedScrollView eventProgramEmptyTv, ProgressBar eventProgramPb,
            RecyclerView recyclerViewProgram) {
        // All three fields are final, so they are set only here, after the base class is
        // initialised.
        super(_bindingComponent, _root, _localFieldCount);
        this.eventProgramEmptyTv = eventProgramEmptyTv;
        this.eventProgramPb = eventProgramPb;
        this.recyclerViewProgram = recyclerViewProgram;
    }
}
