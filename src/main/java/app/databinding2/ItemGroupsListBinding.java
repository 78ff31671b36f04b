/*
 * Declares typed references to one group list item's views and the bound CommunityGroupModel. Its
 * static bind methods attach this binding type to an already inflated item view. The subclass
 * implements setGroup and supplies the views through the constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landario.workplace.R;
import com.landario.workplace.model.response.community.CommunityGroupModel;

public abstract class ItemGroupsListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnJoin;

  @NonNull
  public final AppCompatImageView groupImage;

  @NonNull
  public final RelativeLayout progressView;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView privacyText;

  @NonNull
  public final AppCompatTextView subscriberCountText;

  /**
   * Assigned by the subclass's setGroup, so it is null until that is called.
   */
  protected CommunityGroupModel mGroup;

  /**
   * Nine views are passed in; imageCard, imageView4 and textView11 are not kept in fields.
   */
  protected ItemGroupsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnJoin, CardView imageCard, ImageView imageView4,
      AppCompatImageView imageView, RelativeLayout progressView, AppCompatTextView textView11,
      AppCompatTextView nameText, AppCompatTextView privacyText,
      AppCompatTextView subscriberCountText) {
    super(_bindingComponent, _root, _localFieldCount);
    // imageView becomes groupImage.
    this.btnJoin = btnJoin;
    this.groupImage = imageView;
    this.progressView = progressView;
    this.nameText = nameText;
    this.privacyText = privacyText;
    this.subscriberCountText = subscriberCountText;
  }

  public abstract void setGroup(@Nullable CommunityGroupModel group);

  @NonNull
  public static ItemGroupsListBinding bind(@NonNull View view) {
    // Uses the DataBindingComponent set as default on DataBindingUtil, which is null if none was
    // set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type.
   *
   * @deprecated Use {@link #bind(android.view.View)}
   */
  @Deprecated
  public static ItemGroupsListBinding bind(@NonNull android.view.View view,
      @Nullable Object component) {
    // Gets the binding for the view under the item_groups_list layout id and casts it to this
    // type.
    return (ItemGroupsListBinding) bind(component, view, R.layout.item_groups_list);
  }
}
