/*
 * Declares typed references to the messaging list layout's views and the bound
 * MessagingListViewModel, all filled once by a subclass constructor. setViewModel is left to the
 * subclass, which stores the value into mViewModel and schedules a rebind.
 */
package app.databinding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.landario.workplace.view.main.messaginglist.MessagingListViewModel;

public abstract class FragmentMessagingListBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final FloatingActionButton floatingButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView nullTextView;

  /**
   * Read back through getViewModel and assigned by the subclass's setViewModel, so it is null
   * until that is called.
   */
  protected MessagingListViewModel mViewModel;

  /**
   * Thirteen views are passed in, but appBarLayout, coordinatorLayout, icSearch and
   * searchEmptyText are not kept in fields.
   */
  protected FragmentMessagingListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ImageButton closeButton, CoordinatorLayout coordinatorLayout,
      AppCompatTextView titleView, FloatingActionButton floatingButton, ImageView icSearch,
      RecyclerView recyclerView, ProgressBar progressBar, LinearLayout emptyLayout,
      TextView searchEmptyText, EditText searchEditText, LinearLayout contentLayout,
      TextView nullTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.titleView = titleView;
    this.floatingButton = floatingButton;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.emptyLayout = emptyLayout;
    // The searchEditText argument is exposed under the name searchEt.
    this.searchEt = searchEditText;
    this.contentLayout = contentLayout;
    this.nullTextView = nullTextView;
  }

  public abstract void setViewModel(@Nullable MessagingListViewModel viewModel);

  public MessagingListViewModel getViewModel() {
    return mViewModel;
  }
}
