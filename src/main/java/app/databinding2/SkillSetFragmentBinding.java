/*
 * Base binding that exposes a button, a chip group, a divider, an autocomplete search field and a
 * title text as public fields. It also holds a protected view model slot, which the subclass fills
 * and getViewModel reads back.
 */
package app.databinding2;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;
import com.landario.workplace.view.skillset.SkillSetFragmentViewModel;

public abstract class SkillSetFragmentBinding extends ViewDataBinding {
    public final AppCompatButton button;
    public final ChipGroup chipGroup;
    public final View divider;
    protected SkillSetFragmentViewModel viewModel;
    public final AutoCompleteTextView searchEt;
    public final AppCompatTextView titleText;

    /**
     * The implementation registers the model as observable slot 3, stores it and requests a
     * rebind.
     */
    public abstract void setViewModel(SkillSetFragmentViewModel viewModel);

    public SkillSetFragmentViewModel getViewModel() {
        // Returns null until a view model has been set.
        return viewModel;
    }

    protected SkillSetFragmentBinding(Object obj, View view, int i, AppCompatButton appCompatButton, ChipGroup chipGroup, ImageButton imageButton, ImageView imageView, View dividerView, RelativeLayout relativeLayout, AutoCompleteTextView autoCompleteTextView, AppCompatTextView appCompatTextView) {
        super(obj, view, i);
        this.button = appCompatButton;
        this.chipGroup = chipGroup;
        this.divider = dividerView;
        this.searchEt = autoCompleteTextView;
        this.titleText = appCompatTextView;
    }
}
