/*
 * Holds a radio option panel's container, its group and two text views as public fields, with no
 * bound variables or bind methods.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RadioOptionsBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.LinearLayout optionsLayout;
    @NonNull
    public final android.widget.RadioGroup optionsGroup;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView labelText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView hintText;

    /**
     * Eight views are passed but only four are kept: the LinearLayout as optionsLayout, the
     * RadioGroup as optionsGroup, fragmentCreteBack as labelText and fragmentCreteFinish as
     * hintText. The image and the three RadioButtons are not stored and have no field here.
     */
    protected RadioOptionsBinding(Object bindingComponent, View root, int localFieldCount, androidx.appcompat.widget.AppCompatImageView appCompatImageView6
            , android.widget.LinearLayout fragmentCreateEvent2DataLl
            , android.widget.RadioButton fragmentCreateEvent2PeopleFirstRg
            , android.widget.RadioButton fragmentCreateEvent2PeopleSecondRg
            , android.widget.RadioButton fragmentCreateEvent2PeopleThirdRg
            , android.widget.RadioGroup fragmentCreateEvent2PeopleRg
            , androidx.appcompat.widget.AppCompatTextView fragmentCreteBack
            , androidx.appcompat.widget.AppCompatTextView fragmentCreteFinish
    ) {
        super(bindingComponent, root, localFieldCount);
        this.optionsLayout = fragmentCreateEvent2DataLl;
        this.optionsGroup = fragmentCreateEvent2PeopleRg;
        this.labelText = fragmentCreteBack;
        this.hintText = fragmentCreteFinish;
    }

}
