/*
 * Binds the main layout. The toolbar is an included layout with its own binding, the progress bar
 * and bottom navigation are mapped views, and a MainViewModel is passed on to the toolbar.
 * setViewModel and onFieldChange record changes in mDirtyFlags, and executeBindings reads and
 * clears those flags. It then hands the model to the toolbar and runs the toolbar's own bindings.
 * Pending state and invalidation cover both this binding and the toolbar, so both stay in step.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landario.workplace.R;
import com.landario.workplace.common.view.KsBottomNavigationView;
import com.landario.workplace.view.main.MainViewModel;

public class MainBindingImpl extends MainBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 (the root) includes the toolbar layout under the tag "toolbar" at slot 1, which
        // the constructor casts to MainToolbarBinding; the mapped views take slots 2 and 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1},
                new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressbar, 2);
        sViewsWithIds.put(R.id.bottom_navigation, 3);
    }

    private final RelativeLayout mboundView0;
    /**
     * Bits: 0x1 marks a toolbar change, 0x2 a new or changed view model and 0x4 a full invalidate;
     * it starts fully set until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public MainBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 2, because field 0 is the toolbar and field 1 the view model,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2,
                (KsBottomNavigationView) bindings[3],
                (MainToolbarBinding) bindings[1],
                (ProgressBar) bindings[2]
        );
        mboundView0 = (RelativeLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(MainViewModel viewModel) {
        // Observes the model in local field slot 1, so its change notifications reach
        // onFieldChange case 1 and dirty bit 0x2.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Announces the change under variable id 9, the same id that setVariable routes here.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared together under the lock, so a change made during
            // execution sets fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainViewModel viewModel = this.viewModel;
        // The mask 0x6 means a view model change (0x2) or a full invalidate (0x4). For example,
        // after setViewModel the flags are 0x2, so the toolbar gets the model; a toolbar-only
        // change (0x1) skips this.
        if ((dirtyFlags & 0x6L) != 0) {
            toolbar.setViewModel(viewModel);
        }
        // The toolbar's bindings run every pass, whatever the flags, so its own pending changes
        // are applied too.
        ViewDataBinding.executeBindingsOn(toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts as pending here.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone is enough to pass the 0x6 mask on the next execution; the toolbar is
            // invalidated as well so both rebind.
            mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 9 is handled; any other id returns false and changes nothing.
        if (9 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbar((MainToolbarBinding) object, fieldId);
            case 1:
                return onChangeViewModel((MainViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbar(MainToolbarBinding Toolbar, int fieldId) {
        // Only field id 0 of the toolbar marks it dirty; other field ids return false and cause no
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(MainViewModel ViewModel, int fieldId) {
        // As with the toolbar, only field id 0 of the view model sets bit 0x2; the return value
        // says whether a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
}
