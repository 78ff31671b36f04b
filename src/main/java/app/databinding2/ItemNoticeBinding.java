/*
 * Abstract binding base for a notice list item. It keeps the avatar image and the title, body and
 * date texts from the subclass constructor, and declares setCommunicationMessage for the subclass.
 * Static bind methods attach the item_notice layout's binding to an inflated view.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.landario.workplace.R;
import com.landario.workplace.model.response.communicationmessage.CommunicationMessage;

public abstract class ItemNoticeBinding extends ViewDataBinding {
  public final ImageView avatarIcon;
  public final TextView titleText;
  public final TextView bodyText;
  public final TextView dateText;
  protected CommunicationMessage mCommunicationMessage;

  protected ItemNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarIcon, TextView titleText, TextView bodyText, TextView dateText,
      ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIcon = avatarIcon;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.dateText = dateText;
  }

  public abstract void setCommunicationMessage(CommunicationMessage communicationMessage);

  /**
   * The component-taking overload is deprecated; the single-argument bind below supplies the
   * default component from DataBindingUtil.
   */
  @Deprecated
  public static ItemNoticeBinding bind(View view, Object _bindingComponent) {
    return (ItemNoticeBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.item_notice);
  }

  public static ItemNoticeBinding bind(View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
