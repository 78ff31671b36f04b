/*
 * Shows a CountryCode's name in a list row. setCountry stores the value and sets a dirty bit, and
 * executeBindings reads and clears the flags under a lock, then writes the name into nameText.
 * numberText is located and exposed but receives no value here.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landario.workplace.R;

public class CountryCodeItemBindingImpl extends CountryCodeItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the number view's id to slot 2, which the private constructor passes on as
        // numberText. Slot 1, nameText, is not in this map.
        sViewsWithIds.put(R.id.dialogCountryCodeNumberTv, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mRootLayout;

    public CountryCodeItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CountryCodeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Only nameText and the root have their tags cleared; numberText, found through
        // sViewsWithIds, is left as is.
        this.nameText.setTag(null);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setCountry(@Nullable com.landario.workplace.model.kotlin.CountryCode Country) {
        this.mCountry = Country;
        synchronized(this) {
            // Sets the country bit, which the 0x3 mask in executeBindings picks up along with the
            // invalidate-all bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Accepts only the id that setCountry announces; any other id returns false.
        if (6 == variableId) {
            setCountry((com.landario.workplace.model.kotlin.CountryCode) variable);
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
        // Flags are read and cleared together under the lock, so a setCountry during this pass
        // still triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.landario.workplace.model.kotlin.CountryCode country = mCountry;
        String countryName = null;
        if ((dirtyFlags & 0x3L) != 0) {
                // With no country the name stays null, and null is passed to nameText.
                if (country != null) {
                    // read country.name
                    countryName = country.getName();
                }

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, countryName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): country
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
