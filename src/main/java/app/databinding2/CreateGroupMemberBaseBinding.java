/*
 * Holds the views of the group member picker screen as public fields for callers to use directly.
 * It has no bound variables and no bind or setter methods. A subclass resolves each view from the
 * inflated layout and passes all thirteen in the constructor's order. Ten of them are stored under
 * the field names assigned below.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the member-picking views. The image, the TextInputLayout and the RelativeLayout are
 * passed in but not stored, so this class offers no access to them.
 */
public abstract class CreateGroupMemberBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.LinearLayout bottomPanel;
    @NonNull
    public final com.google.android.material.chip.ChipGroup memberChips;
    @NonNull
    public final android.widget.AutoCompleteTextView memberSearch;
    @NonNull
    public final android.widget.ProgressBar fragmentCreateGroupMemberPb;
    @NonNull
    public final androidx.cardview.widget.CardView fragmentCreateMemberCv;
    @NonNull
    public final android.widget.ProgressBar fragmentCreateMemberPb;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView fragmentCreateMemberRv;
    @NonNull
    public final androidx.cardview.widget.CardView fragmentCreateMemberTitleTv;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView backButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView finishButton;

    /**
     * Parameter order matters. The chip group, the search field and the back and finish views are
     * stored under different names (memberChips, memberSearch, backButton, finishButton). Swapping
     * two arguments of the same type would still compile but would put the wrong view in a field.
     */
    protected CreateGroupMemberBaseBinding(Object bindingComponent, View root, int localFieldCount, androidx.appcompat.widget.AppCompatImageView appCompatImageView6
            , android.widget.LinearLayout bottomPanel
            , com.google.android.material.chip.ChipGroup fragmentCreateGroupMemberCg
            , android.widget.AutoCompleteTextView fragmentCreateGroupMemberEt
            , android.widget.ProgressBar fragmentCreateGroupMemberPb
            , androidx.cardview.widget.CardView fragmentCreateMemberCv
            , android.widget.ProgressBar fragmentCreateMemberPb
            , androidx.recyclerview.widget.RecyclerView fragmentCreateMemberRv
            , androidx.cardview.widget.CardView fragmentCreateMemberTitleTv
            , androidx.appcompat.widget.AppCompatTextView fragmentCreteBack
            , androidx.appcompat.widget.AppCompatTextView fragmentCreteFinish
            , com.google.android.material.textfield.TextInputLayout topPanel
            , android.widget.RelativeLayout topPanel2
    ) {
        super(bindingComponent, root, localFieldCount);
        this.bottomPanel = bottomPanel;
        this.memberChips = fragmentCreateGroupMemberCg;
        this.memberSearch = fragmentCreateGroupMemberEt;
        // The two ProgressBars and the two CardViews share a type, so only the argument position
        // tells them apart.
        this.fragmentCreateGroupMemberPb = fragmentCreateGroupMemberPb;
        this.fragmentCreateMemberCv = fragmentCreateMemberCv;
        this.fragmentCreateMemberPb = fragmentCreateMemberPb;
        this.fragmentCreateMemberRv = fragmentCreateMemberRv;
        this.fragmentCreateMemberTitleTv = fragmentCreateMemberTitleTv;
        this.backButton = fragmentCreteBack;
        this.finishButton = fragmentCreteFinish;
    }

}
