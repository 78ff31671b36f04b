/*
 * Concrete CreateEventStepsBinding whose one expression colours the step panel (slot 1,
 * fragmentCreateStepLl) from viewModel.headerColor. Two observables are watched: the view model at
 * local field 0 and its headerColor ObservableField at local field 1. A change to either,
 * setViewModel or invalidateAll sets a dirty bit and requests a rebind; executeBindings then reads
 * the current string and passes it to ViewBindingAdapters.setBackgroundColor. The field-1
 * registration is renewed on every pass, so it follows whichever ObservableField the current view
 * model returns.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landario.workplace.R;
import com.landario.workplace.common.ui.ViewBindingAdapters;

public class CreateEventStepsBindingImpl extends CreateEventStepsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 and 1 are not in this table; mapBindings fills them from the layout's tagged
        // views, and slot 1 is the panel whose background is bound.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragmentCreateFirstStepTv, 2);
        sViewsWithIds.put(R.id.fragmentCreateSecondStepTv, 3);
        sViewsWithIds.put(R.id.viewpager, 4);
        sViewsWithIds.put(R.id.updatePanel, 5);
        sViewsWithIds.put(R.id.firstFragment, 6);
        sViewsWithIds.put(R.id.fragmentCreteDelete, 7);
        sViewsWithIds.put(R.id.fragmentCreteUpdate, 8);
        sViewsWithIds.put(R.id.fragmentCreatePb, 9);
        sViewsWithIds.put(R.id.avi, 10);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public CreateEventStepsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CreateEventStepsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of local observable fields: 0 for the view model, 1 for its headerColor.
        super(bindingComponent, root, 2
            , (com.wang.avi.AVLoadingIndicatorView) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags are cleared on the two tagged views, mboundView0 and the bound panel.
        this.fragmentCreateStepLl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4L is the invalidate-all bit; executeBindings tests against 0x7L, so this bit
                // alone forces a full pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(com.landario.workplace.view.event.eventcreate.CreateEventViewModel ViewModel) {
        // Registers the new view model as local field 0, dropping any previous one, so its
        // property changes arrive in onFieldChange.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 9 is the same variable id that setVariable accepts for the view model.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Example: setVariable(9, vm) calls setViewModel and returns true; any other id returns
        // false.
        if (9 == variableId) {
            setViewModel((com.landario.workplace.view.event.eventcreate.CreateEventViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.landario.workplace.view.event.eventcreate.CreateEventViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelObservable((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.landario.workplace.view.event.eventcreate.CreateEventViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // field id 0: the whole object changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        // Other property ids of the view model return false and trigger no rebind; headerColor is
        // watched through its own registration at slot 1.
        return false;
    }
    private boolean onChangeViewModelObservable(androidx.databinding.ObservableField<String> ViewModelObservable, int fieldId) {
        switch (fieldId) {
            // field id 0: the whole object changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving during the pass
            // sets fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<String> viewModelHeaderColor = null;
        com.landario.workplace.view.event.eventcreate.CreateEventViewModel viewModel = this.viewModel;
        java.lang.String viewModelHeaderColorJavaLangObjectNull = null;

        // 0x7L covers all three bits, so a new view model, a headerColor change or invalidateAll
        // each recompute the colour.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.headerColor
                    viewModelHeaderColor = viewModel.getHeaderColor();
                }
                // Runs even when the value is null, which removes the listener from any previous
                // headerColor field.
                updateRegistration(1, viewModelHeaderColor);


                if (viewModelHeaderColor != null) {
                    // read viewModel.headerColor.get()
                    viewModelHeaderColorJavaLangObjectNull = viewModelHeaderColor.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: a null viewModel or a null headerColor leaves the string null, and null is
            // what the adapter receives.
            ViewBindingAdapters.setBackgroundColor(this.fragmentCreateStepLl, viewModelHeaderColorJavaLangObjectNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.headerColor
        flag 2 (0x4L): null
    flag mapping end*/
}
