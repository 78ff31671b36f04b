package app.databinding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding for a scrollable list with progress bars above and below; no bindable variable.
 */
public abstract class ContentRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ProgressBar topProgress;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ProgressBar bottomProgress;

  protected ContentRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView scrollView, ProgressBar topProgress, RecyclerView listView,
      ProgressBar bottomProgress) {
    // All four views are stored as passed, in the same order as the parameters.
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.topProgress = topProgress;
    this.listView = listView;
    this.bottomProgress = bottomProgress;
  }
}
