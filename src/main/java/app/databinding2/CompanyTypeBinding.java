/*
 * Abstract binding for a screen with a header image, a two-option radio group and a bottom panel
 * with back and next buttons; a subclass locates the views and passes them in.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class CompanyTypeBinding extends ViewDataBinding {
  public final LinearLayout bottomPanel;

  public final RadioGroup typeRadioGroup;

  public final AppCompatTextView backButton;

  public final AppCompatTextView nextButton;

  /**
   * headerImage and both RadioButtons are accepted but not stored, so the chosen option is read
   * through typeRadioGroup.
   */
  protected CompanyTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView headerImage, LinearLayout bottomPanel, RadioButton companyTypeRadio,
      RadioButton personalTypeRadio, RadioGroup typeRadioGroup, AppCompatTextView backButton,
      AppCompatTextView nextButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomPanel = bottomPanel;
    this.typeRadioGroup = typeRadioGroup;
    this.backButton = backButton;
    this.nextButton = nextButton;
  }
}
