/*
 * Abstract binding for a feedback form: back, clear, attach and send buttons, a category input, a
 * message input with a counter and hint, chips, an avatar, a progress bar and two lists, one for
 * attachments and one for suggestions. The subclass constructor passes every view from the layout,
 * but only fifteen become public fields. The rest, such as the barrier, the error group and
 * layout, and the attach-file button, are accepted and dropped. setViewModel is left to
 * subclasses, which store the model in viewModel.
 */
package app.databinding2;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.landario.shared.common.other.CopyPasteEdittext;
import com.landario.workplace.common.view.CircleImageView;
import com.landario.workplace.view.givefeedback.GiveFeedbackViewModel;

public abstract class GiveFeedbackBinding extends ViewDataBinding {
    public final AppCompatImageView backButton;
    public final RecyclerView attachmentRecycler;
    public final ChipGroup chipGroup;
    public final AppCompatTextView titleText;
    public final AutoCompleteTextView categoryInput;
    public final AppCompatImageView clearButton;
    public final ProgressBar progressBar;
    public final RelativeLayout inputLayout;
    public final CopyPasteEdittext messageInput;
    public final AppCompatTextView counterText;
    public final AppCompatTextView hintText;
    public final RecyclerView suggestionRecycler;
    public final AppCompatImageView attachButton;
    public final CircleImageView avatar;
    public final AppCompatImageView sendButton;
    protected GiveFeedbackViewModel viewModel;

    /**
     * The argument order here is the order subclasses must use; arguments with no matching field
     * are received but not kept.
     */
    protected GiveFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Barrier actionWrappperLeftBarrier, AppCompatImageView backButton,
            RecyclerView attachmentRecycler, ChipGroup chipGroup,
            AppCompatTextView stateText, AutoCompleteTextView categoryInput,
            AppCompatImageView clearButton, ProgressBar progressBar,
            RelativeLayout inputLayout, CopyPasteEdittext messageInput,
            AppCompatTextView counterText, RecyclerView suggestionRecycler,
            AppCompatImageView attachButton, AppCompatImageView attachFileButton,
            CircleImageView avatar, AppCompatImageView sendButton, Group errorGroup,
            LinearLayout errorLayout, AppCompatTextView errorText,
            AppCompatTextView hintText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.attachmentRecycler = attachmentRecycler;
        this.chipGroup = chipGroup;
        // The field titleText is filled from the stateText argument, so callers reach that view
        // under the name titleText.
        this.titleText = stateText;
        this.categoryInput = categoryInput;
        this.clearButton = clearButton;
        this.progressBar = progressBar;
        this.inputLayout = inputLayout;
        this.messageInput = messageInput;
        this.counterText = counterText;
        this.hintText = hintText;
        this.suggestionRecycler = suggestionRecycler;
        this.attachButton = attachButton;
        this.avatar = avatar;
        this.sendButton = sendButton;
    }

    /**
     * Implementations are expected to assign the protected viewModel field.
     */
    public abstract void setViewModel(GiveFeedbackViewModel viewModel);
}
