/*
 * Declares the views of a user search screen that a concrete binding drives: a search input and
 * close button, the result list with loading and load-more bars, and error, empty and
 * content-empty views. The UserSearchViewModel is set only through the abstract setViewModel and
 * stored in mViewModel; no getter is declared here.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.view.main.usersearch.UserSearchViewModel;

public abstract class SearchUserBinding extends ViewDataBinding {
  public final AppCompatImageButton closeButton;

  public final AppCompatTextView errorView;

  public final LinearLayout contentEmptyLayout;

  public final LinearLayout emptyLayout;

  public final ProgressBar loadMoreBar;

  public final ProgressBar loadingBar;

  public final TextView nullText;

  public final AppCompatEditText searchInput;

  public final RecyclerView userList;

  /**
   * Null until a subclass's setViewModel stores a view model.
   */
  protected UserSearchViewModel mViewModel;

  /**
   * Each stored view is assigned from the parameter of the same name, not by its position in the
   * list.
   */
  protected SearchUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton closeButton, AppCompatTextView errorView, AppCompatImageView icSearch,
      RecyclerView userList, ProgressBar loadingBar, ProgressBar loadMoreBar,
      LinearLayout contentEmptyLayout, TextView emptyText, LinearLayout emptyLayout,
      TextView nullText, AppCompatEditText searchInput, LinearLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.errorView = errorView;
    this.userList = userList;
    this.loadingBar = loadingBar;
    this.loadMoreBar = loadMoreBar;
    this.contentEmptyLayout = contentEmptyLayout;
    this.emptyLayout = emptyLayout;
    this.nullText = nullText;
    this.searchInput = searchInput;
  }

  public abstract void setViewModel(UserSearchViewModel viewModel);
}
