/*
 * Declares the title view and the String slot of the item_members_title layout. It also offers
 * static bind methods that attach a binding to a view that is already inflated.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.landario.workplace.R;

public abstract class MembersTitleBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView titleView;

  @Bindable
  protected String title;

  protected MembersTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }

  public abstract void setTitle(@Nullable String title);

  /**
   * Looks up the binding for item_members_title on root; the cast relies on root having been
   * inflated from that layout.
   */
  @NonNull
  @Deprecated
  public static MembersTitleBinding bindWithComponent(@NonNull View root,
      @Nullable Object _bindingComponent) {
    return (MembersTitleBinding) ViewDataBinding.bind(_bindingComponent, root,
        R.layout.item_members_title);
  }

  @NonNull
  public static MembersTitleBinding bind(@NonNull View root) {
    // Passes the default component that DataBindingUtil holds.
    return bindWithComponent(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
