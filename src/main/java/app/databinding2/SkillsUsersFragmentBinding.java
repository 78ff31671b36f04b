/*
 * Base binding that exposes a list with loading, loading-more, error and empty-state views and two
 * text views, plus the view model that the subclass renders.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.landario.workplace.view.search.skillsusers.SkillsUsersViewModel;

public abstract class SkillsUsersFragmentBinding extends ViewDataBinding {
    public final LinearLayout emptyContainer;
    public final AppCompatTextView errorText;
    public final ProgressBar loadingMoreProgress;
    public final ProgressBar loadingProgress;
    public final RecyclerView recyclerView;
    public final TextView searchNullText;
    /**
     * Assigned only through the subclass's setViewModel, which also registers it as observable
     * slot 1.
     */
    protected SkillsUsersViewModel viewModel;
    public final TextView skillText;

    /**
     * A null model hides every state view and clears the skill text on the next pass.
     */
    public abstract void setViewModel(SkillsUsersViewModel skillsUsersViewModel);

    /**
     * i is the number of observable slots, which the implementation passes as 2.
     */
    protected SkillsUsersFragmentBinding(Object obj, View view, int i, AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout, AppCompatTextView appCompatTextView, TextView textView, RecyclerView recyclerView, ProgressBar progressBar, ProgressBar loadingMoreBar, LinearLayout linearLayout, TextView searchNullTextView, RelativeLayout relativeLayout) {
        super(obj, view, i);
        this.errorText = appCompatTextView;
        this.skillText = textView;
        this.recyclerView = recyclerView;
        this.loadingProgress = progressBar;
        this.loadingMoreProgress = loadingMoreBar;
        this.emptyContainer = linearLayout;
        this.searchNullText = searchNullTextView;
    }
}
