/*
 * Holds typed references to four views of a list layout: an empty-state scroll container, a main
 * progress bar, the list and a load-more progress bar.
 */
package app.databinding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContentRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView eventFileEmptyTv;

  @NonNull
  public final ProgressBar eventFilePb;

  @NonNull
  public final RecyclerView eventFileRv;

  @NonNull
  public final ProgressBar loadMorePb;

  protected ContentRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView eventFileEmptyTv, ProgressBar eventFilePb, RecyclerView eventFileRv,
      ProgressBar loadMorePb) {
    // The base class receives the binding component, root view and observable slot count before
    // the view references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.eventFileEmptyTv = eventFileEmptyTv;
    this.eventFilePb = eventFilePb;
    this.eventFileRv = eventFileRv;
    this.loadMorePb = loadMorePb;
  }
}
