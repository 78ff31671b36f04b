/*
 * Abstract binding base for one chat row showing the user's own message. It holds the message and
 * time text views and the Message that a subclass stores through setMessage, which getMessage
 * returns.
 */
package app.databinding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.landario.workplace.R;
import com.landario.workplace.offline.message.Message;

public abstract class ItemChatMeTextBinding extends ViewDataBinding {
    public final AppCompatTextView messageText;
    public final AppCompatTextView timeText;
  protected Message mMessage;

  protected ItemChatMeTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView mine, AppCompatTextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = mine;
    this.timeText = time;
  }

  public abstract void setMessage(Message message);

  public Message getMessage() {
    return mMessage;
  }

  /**
   * Asks ViewDataBinding for a binding of the item_chat_me_text layout over an already inflated
   * view, using the given binding component.
   */
  @Deprecated
  public static ItemChatMeTextBinding bind(View view, Object _bindingComponent) {
    return (ItemChatMeTextBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.item_chat_me_text);
  }

  /**
   * Supplies the default binding component from DataBindingUtil to the overload above.
   */
  public static ItemChatMeTextBinding bind(View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
