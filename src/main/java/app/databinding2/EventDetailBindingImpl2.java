/*
 * Binds a RelativeLayout root to an EventDetailViewModel slot and only tracks whether a rebind is
 * pending; executing the bindings writes no view property. A view-model change sets bit 1 and
 * invalidateAll sets bit 2. executeBindings clears both, so hasPendingBindings reports true from a
 * change until the next execution.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landario.workplace.view.event.eventdetail.EventDetailViewModel;

public class EventDetailBindingImpl2 extends PlainBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final RelativeLayout root;

  /**
   * Starts as -1 (all bits set), but the constructor's invalidateAll replaces it with 2 before any
   * binding runs.
   */
  private long dirtyFlags = -1;

  public EventDetailBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes,
        sViewsWithIds));
  }

  private EventDetailBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed local field, slot 0, which onFieldChange routes to onChangeViewModel.
    super(bindingComponent, root, 1);
    this.root = (RelativeLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeViewModel((EventDetailViewModel) object, fieldId);
    }
    return false;
  }

  /**
   * Only field id 0 marks the binding dirty; any other property id of the view model returns false
   * and triggers nothing.
   */
  private boolean onChangeViewModel(EventDetailViewModel viewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 1;
      }
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
