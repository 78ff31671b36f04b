/*
 * Abstract binding base for the chat screen. A subclass constructor hands in the send button, the
 * message input, the message list and the input row, and this class keeps them in public final
 * fields. Subclasses implement setViewModel and keep the ChatViewModel in mViewModel, which
 * getViewModel returns.
 */
package app.databinding2;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.landario.workplace.view.main.chat.ChatViewModel;

public abstract class ChatFragmentBinding extends ViewDataBinding {
    public final AppCompatImageView sendButton;
    public final TextInputEditText messageInput;
    public final RecyclerView recyclerView;
    public final RelativeLayout inputLayout;
  protected ChatViewModel mViewModel;

  /**
   * Parameters are stored under different names: button becomes sendButton, textField becomes
   * messageInput and mainLayout becomes inputLayout.
   */
  protected ChatFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView button, TextInputEditText textField, RecyclerView recyclerView,
      RelativeLayout mainLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sendButton = button;
    this.messageInput = textField;
    this.recyclerView = recyclerView;
    this.inputLayout = mainLayout;
  }

  public abstract void setViewModel(ChatViewModel viewModel);

  public ChatViewModel getViewModel() {
    return mViewModel;
  }
}
