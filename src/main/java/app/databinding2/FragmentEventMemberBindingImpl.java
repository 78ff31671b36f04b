/*
 * Fills the event member tab views from a Context and an EventMemberViewModel. The two tab labels
 * are picked from string resources by the boolean in the view model's exitEvent field. An inner
 * LinearLayout's visibility follows the boolean in its updateEvent field. Setters and field
 * listeners only record dirty bits under a lock and request a rebind. executeBindings then takes
 * and clears those bits, reloads just the values whose inputs changed, and re-registers listeners
 * on the current fields so that a swapped view model is tracked.
 */
package app.databinding2;

import android.content.Context;
import android.view.View;

import com.landario.workplace.R;
import com.landario.workplace.common.ui.ViewBindingAdapters;
import com.landario.workplace.view.event.eventdetail.eventtabs.eventmember.EventMemberViewModel;

/**
 * Local field 0 is the view model's exitEvent field and field 1 is its updateEvent field.
 * Bits 0x1 and 0x2 track those fields, 0x4 tracks the context, 0x8 the view model, and 0x10 is a
 * full rebind.
 */
public class FragmentEventMemberBindingImpl extends FragmentEventMemberBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only slots 4 to 9 are found by view id. Slots 0 to 3 (the root, the inner LinearLayout and
     * the two tab texts) are not listed here, and mapBindings makes ten slots in all.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fragmentEventMemberTabFirstRl, 4);
        sViewsWithIds.put(R.id.fragmentEventMemberTabFirstCountTv, 5);
        sViewsWithIds.put(R.id.fragmentEventMemberTabSecondRl, 6);
        sViewsWithIds.put(R.id.fragmentEventMemberTabSecondTv, 7);
        sViewsWithIds.put(R.id.fragmentEventMemberTabThirdRl, 8);
        sViewsWithIds.put(R.id.viewpager, 9);
    }
    private final android.widget.LinearLayout mboundView0;
    /**
     * Inner LinearLayout whose visibility follows the updateEvent value.
     */
    private final android.widget.LinearLayout mboundView1;

    public FragmentEventMemberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentEventMemberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two observable local fields. Slot 5 becomes the first count view and slot 3
        // the third tab text.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[9]
            );
        // Clears the binding tags on the views bound without an id; setRootTag then records this
        // binding on the root.
        this.secondTabText.setTag(null);
        this.thirdTabText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x10 alone, which falls in both masks 0x1d and 0x1a, so every masked block
                // in executeBindings runs on the next pass.
                mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 8 is the context and 9 the view model. Any other id is left alone and
        // returns false.
        if (8 == variableId) {
            setContext((Context) variable);
        }
        else if (9 == variableId) {
            setViewModel((EventMemberViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContext(Context Context) {
        this.mContext = Context;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies listeners of property id 8, then asks for a rebind. The label strings depend on
        // the context, so bit 0x4 reloads them.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setViewModel(EventMemberViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns true only when a bit was marked, which makes the base schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAttendCount((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelRequestCount((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAttendCount(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelAttendCount, int fieldId) {
        // Only fieldId 0 counts; other property ids on the field are ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRequestCount(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelRequestCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives while this pass
        // runs sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Context context = mContext;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelAttendCount = null;
        java.lang.Boolean viewModelAttendCountGet = null;
        boolean viewModelRequestCount = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelRequestCount1 = null;
        java.lang.Boolean viewModelRequestCountGet = null;
        java.lang.String stringAttandeeRequests = null;
        java.lang.String stringMembershipRequests = null;
        java.lang.String stringMembersDot = null;
        java.lang.String stringAttandeesDot = null;
        java.lang.String stringSecondTabTextVieweventInfoVisibilityAttendCountGetMembersDotSecondTabTextVieweventInfoVisibilityAttendCountGetAttandeesDot = null;
        java.lang.String stringThirdTabTextVieweventInfoVisibilityAttendCountGetMembershipRequestsThirdTabTextVieweventInfoVisibilityAttendCountGetAttandeeRequests = null;
        EventMemberViewModel viewModel = mViewModel;
        boolean viewModelAttendCountViewRequestCountZero = false;

        if ((dirtyFlags & 0x1fL) != 0) {

            // Trace: an exitEvent change gives 0x1. Since 0x1 & 0x1d is nonzero, the labels
            // reload; since 0x1 & 0x1a is zero, visibility is skipped.
            if ((dirtyFlags & 0x1dL) != 0) {

                if (viewModel != null) {
                    viewModelAttendCount = viewModel.getExitEvent();
                }
                // Re-registers slot 0 on the current field, or on null, so the listener follows a
                // replaced view model.
                updateRegistration(0, viewModelAttendCount);


                if (viewModelAttendCount != null) {
                    viewModelAttendCountGet = viewModelAttendCount.get();
                }


                // A null view model, field or value unboxes to false.
                viewModelAttendCountViewRequestCountZero = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAttendCountGet);
                // Bits 0x20..0x100 mark which pair of tab labels is loaded below.
                if(viewModelAttendCountViewRequestCountZero) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }
        }

        // 0x1a is 0x2 (updateEvent) plus 0x8 and 0x10, so the context bit does not refetch
        // visibility.
        if ((dirtyFlags & 0x1aL) != 0) {



                // An updateEvent change alone (0x2) skips the label block above, because 0x2 &
                // 0x1d is zero.
                if (viewModel != null) {
                    viewModelRequestCount1 = viewModel.getUpdateEvent();
                }
                updateRegistration(1, viewModelRequestCount1);


                if (viewModelRequestCount1 != null) {
                    viewModelRequestCountGet = viewModelRequestCount1.get();
                }


                // Null unboxes to false, and that false is passed to setVisible below.
                viewModelRequestCount = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRequestCountGet);
        }

        // Loads only the two strings chosen above. With a null context all four stay null, and the
        // tab texts are set to null.
        if ((dirtyFlags & 0x1e0L) != 0) {

                if ((dirtyFlags & 0x40L) != 0 && context != null) {
                    stringMembershipRequests = context.getString(R.string.membership_requests);
                }
                if ((dirtyFlags & 0x20L) != 0 && context != null) {
                    stringAttandeeRequests = context.getString(R.string.attandee_requests);
                }
                if ((dirtyFlags & 0x100L) != 0 && context != null) {
                    stringMembersDot = context.getString(R.string.members_dot);
                }
                if ((dirtyFlags & 0x80L) != 0 && context != null) {
                    stringAttandeesDot = context.getString(R.string.attandees_dot);
                }
        }
        if ((dirtyFlags & 0x1dL) != 0) {

                // Example: if exitEvent is true, the second tab shows members_dot and the third
                // shows membership_requests.
                stringSecondTabTextVieweventInfoVisibilityAttendCountGetMembersDotSecondTabTextVieweventInfoVisibilityAttendCountGetAttandeesDot = ((viewModelAttendCountViewRequestCountZero) ? (stringMembersDot) : (stringAttandeesDot));
                // With exitEvent false or null, the second tab gets attandees_dot and the third
                // gets attandee_requests.
                stringThirdTabTextVieweventInfoVisibilityAttendCountGetMembershipRequestsThirdTabTextVieweventInfoVisibilityAttendCountGetAttandeeRequests = ((viewModelAttendCountViewRequestCountZero) ? (stringMembershipRequests) : (stringAttandeeRequests));
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondTabText, stringSecondTabTextVieweventInfoVisibilityAttendCountGetMembersDotSecondTabTextVieweventInfoVisibilityAttendCountGetAttandeesDot);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdTabText, stringThirdTabTextVieweventInfoVisibilityAttendCountGetMembershipRequestsThirdTabTextVieweventInfoVisibilityAttendCountGetAttandeeRequests);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            ViewBindingAdapters.setVisible(this.mboundView1, viewModelRequestCount);
        }
    }

    /**
     * All bits start set, and the constructor's invalidateAll narrows this to 0x10. Bits 0x20 to
     * 0x100 live only in the local copy inside executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
