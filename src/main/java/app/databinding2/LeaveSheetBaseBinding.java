/*
 * Holds four views of the leave bottom sheet in public final fields, each set once by the
 * constructor for callers to use directly.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LeaveSheetBaseBinding extends ViewDataBinding {

    public final LinearLayout leaveRoot;

    public final TextView bottomSheetTitle;

    public final LinearLayout leaveButtonLayout;

    public final TextView leaveButtonText;

    /**
     * free1 is accepted but not stored, so that view cannot be reached through this class.
     */
    protected LeaveSheetBaseBinding(Object bindingComponent, View view, int fieldCount, LinearLayout leaveRoot, TextView bottomSheetTitle, LinearLayout leaveButtonLayout, TextView leaveButtonText, View free1) {
        super(bindingComponent, view, fieldCount);
        this.leaveRoot = leaveRoot;
        this.bottomSheetTitle = bottomSheetTitle;
        this.leaveButtonLayout = leaveButtonLayout;
        this.leaveButtonText = leaveButtonText;
    }
}
