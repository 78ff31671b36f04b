/*
 * Abstract base that only forwards the binding component, the root view and the count of observed
 * local fields to ViewDataBinding, for subclasses such as EventDetailBinding.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.databinding.ViewDataBinding;

public abstract class EventDetailBaseBinding2 extends ViewDataBinding {
  @UiThread
  protected EventDetailBaseBinding2(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
