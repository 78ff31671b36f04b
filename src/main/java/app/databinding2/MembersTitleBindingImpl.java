/*
 * Writes the title String into titleView when setTitle is called or the binding is invalidated.
 * The title is a plain value rather than an observable, so nothing is registered and onFieldChange
 * never marks the binding dirty. setTitle sets bit 0x1 and invalidateAll sets 0x2; executeBindings
 * applies the text when either bit is present.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class MembersTitleBindingImpl extends MembersTitleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final RelativeLayout root;

  // state
  private long dirtyFlags = -1;

  public MembersTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: 0 is the RelativeLayout root and 1 is titleView; no id table is used.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private MembersTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, since nothing is observed.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
    );
    this.root = (android.widget.RelativeLayout) bindings[0];
    this.root.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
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
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 2 is the generated property id for title; other ids return false.
    if (2 == variableId) {
      setTitle((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // A null title is passed through to setText unchanged.
    java.lang.String title = this.title;

    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.titleView, title);
    }
  }

  @Override
  public void setTitle(@Nullable java.lang.String Title) {
    this.title = Title;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    // Notifies this binding's own listeners of property 2, then schedules executeBindings.
    notifyPropertyChanged(2);
    super.requestRebind();
  }
}
