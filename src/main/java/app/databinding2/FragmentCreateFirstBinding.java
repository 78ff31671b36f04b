/*
 * Abstract data binding base for the first step of a group creation form. It keeps the form's
 * views in final fields and a GroupCreateFirstFragment reference that setFragment, implemented by
 * FragmentCreateFirstBindingImpl, stores and binds.
 */
package app.databinding2;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.priravia.android.GroupCreateFirstFragment;

public abstract class FragmentCreateFirstBinding extends ViewDataBinding {

    public final LinearLayout bottomPanel;

    public final TextInputEditText descriptionEdit;

    public final TextInputLayout fragmentCreateGroupDescTL;

    public final AppCompatImageView contentView;

    public final AppCompatImageView errorView;

    public final TextInputEditText fragmentCreateGroupNameEt;

    public final ProgressBar loadingView;

    public final TextInputLayout fragmentCreateGroupNameTL;

    public final AutoCompleteTextView tagEdit;

    public final ProgressBar fragmentCreateGroupTagPb;

    public final ChipGroup tagsGroup;

    public final ScrollView fragmentCreateSv;

    public final AppCompatTextView fragmentCreteNext;

    /**
     * Written only by the subclass's setFragment; getFragment returns it, or null before the first
     * set.
     */
    protected GroupCreateFirstFragment fragment;

    /**
     * Views arrive in the exact order FragmentCreateFirstBindingImpl passes them from its bindings
     * array. Many neighbouring parameters share a type, so a swapped argument would still compile
     * but wire the wrong view into a field.
     */
    protected FragmentCreateFirstBinding(Object bindingComponent, View root, int localFieldCount
        , AppCompatImageView errorTv, LinearLayout bottomPanel, TextInputEditText descriptionEdit
        , TextInputLayout descriptionLayout, AppCompatImageView contentView, AppCompatImageView errorView
        , TextInputEditText nameEdit, ProgressBar loadingView, TextInputLayout nameLayout
        , AutoCompleteTextView tagEdit, ProgressBar tagProgress, TextInputLayout tagsLayout
        , ChipGroup tagsGroup, ScrollView scrollView, AppCompatTextView nextButton
        , AppCompatTextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.bottomPanel = bottomPanel;
        this.descriptionEdit = descriptionEdit;
        // Parameter and field names differ, for example descriptionLayout goes into
        // fragmentCreateGroupDescTL and nameEdit into fragmentCreateGroupNameEt, so the pairing is
        // by position rather than by name.
        this.fragmentCreateGroupDescTL = descriptionLayout;
        this.contentView = contentView;
        this.errorView = errorView;
        this.fragmentCreateGroupNameEt = nameEdit;
        this.loadingView = loadingView;
        this.fragmentCreateGroupNameTL = nameLayout;
        this.tagEdit = tagEdit;
        this.fragmentCreateGroupTagPb = tagProgress;
        this.tagsGroup = tagsGroup;
        this.fragmentCreateSv = scrollView;
        this.fragmentCreteNext = nextButton;
    }
    /**
     * The implementation stores the fragment, sets its dirty bit and schedules a rebind.
     */
    public abstract void setFragment(GroupCreateFirstFragment fragment);

    public GroupCreateFirstFragment getFragment() {
        return fragment;
    }
}
