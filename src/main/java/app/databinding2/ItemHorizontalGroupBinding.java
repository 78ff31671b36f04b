/*
 * Declares the views and group variable of a horizontal group list item, and binds an existing
 * view to that layout. Both bind overloads go through ViewDataBinding.bind with the
 * item_horizontal_group_list layout and cast the result to this type. The view-only form uses the
 * default DataBindingComponent.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landario.workplace.R;
import com.landario.workplace.model.response.community.CommunityGroupModel;

public abstract class ItemHorizontalGroupBinding extends ViewDataBinding {
  public final AppCompatTextView btnJoin;

  public final AppCompatTextView groupName;

  public final AppCompatImageView groupPhoto;

  public final RelativeLayout progressView;

  public final AppCompatTextView subscriberCount;

  protected CommunityGroupModel mGroup;

  /**
   * Keeps five of the passed views as fields, each assigned from the parameter of the same name
   * rather than by position.
   */
  protected ItemHorizontalGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnJoin, ImageView groupIcon, AppCompatImageView groupPhoto,
      RelativeLayout progressView, AppCompatTextView textView7, AppCompatTextView groupName,
      AppCompatTextView subscriberCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnJoin = btnJoin;
    this.groupName = groupName;
    this.groupPhoto = groupPhoto;
    this.progressView = progressView;
    this.subscriberCount = subscriberCount;
  }

  public abstract void setGroup(CommunityGroupModel group);

  public static ItemHorizontalGroupBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHorizontalGroupBinding bind(View view, Object component) {
    return (ItemHorizontalGroupBinding)ViewDataBinding.bind(component, view, R.layout.item_horizontal_group_list);
  }
}
