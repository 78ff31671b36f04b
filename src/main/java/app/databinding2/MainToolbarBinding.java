/*
 * Declares the view references and the MainViewModel slot of a toolbar layout. A generated
 * subclass finds the views, passes them to this constructor and implements setViewModel to push
 * model data into them. The constructor takes seventeen views in a fixed order and keeps nine of
 * them, under field names that often differ from the parameter names.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.landario.workplace.common.view.CircleAvatar;
import com.landario.workplace.common.view.CircleImageView;
import com.landario.workplace.view.main.MainViewModel;

public abstract class MainToolbarBinding extends ViewDataBinding {

  @NonNull
  public final ImageButton searchClearButton;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final CircleAvatar profileButton;

  @NonNull
  public final AppCompatImageView shareImage;

  @NonNull
  public final AppCompatImageView chatMenuButton;

  @NonNull
  public final AppCompatEditText searchBar;

  @NonNull
  public final AppCompatTextView chatTitle;

  @NonNull
  public final AppCompatTextView searchTitle;

  /**
   * Holds the current view model; the subclass's setViewModel stores it here and executeBindings
   * reads it on each pass.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * Views arrive strictly by position, so a subclass must pass them in exactly this order. For
   * example, profileButton comes from the eighth argument, avatarView, not from the first
   * argument, avatar, which is a CircleImageView and is not stored.
   */
  protected MainToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatar, AppCompatImageView btnSearch,
      AppCompatImageView toolbarSearchButton, AppCompatTextView btnTxtFinish,
      ImageButton closeButton, ImageView searchIcon, AppCompatImageView backImage,
      CircleAvatar avatarView, AppCompatImageView shareImage,
      AppCompatImageView messageImage, TextView messagingBadge,
      AppCompatImageView messagingSearch, AppCompatImageView profileMessagingButton,
      AppCompatEditText searchEditText, AppCompatTextView otherTitle,
      AppCompatTextView postShareText, AppCompatTextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchClearButton = closeButton;
    this.searchIcon = searchIcon;
    this.backButton = backImage;
    this.profileButton = avatarView;
    this.shareImage = shareImage;
    this.chatMenuButton = messageImage;
    this.searchBar = searchEditText;
    // chatTitle takes the titleTextView argument, not postShareText; the implementation binds the
    // room name into this view.
    this.chatTitle = titleTextView;
    this.searchTitle = otherTitle;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);
}
