package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.landario.workplace.view.event.eventcreate.CreateEventViewModel;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binding base for the two-step create-event screen. Several constructor views are accepted but
 * never stored in a field, so only the fields below are reachable from callers.
 */
public abstract class CreateEventStepsBinding extends ViewDataBinding {
  public final AppCompatTextView deleteButton;

  protected CreateEventViewModel viewModel;

  protected CreateEventStepsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AVLoadingIndicatorView aviIndicator, LinearLayout firstStepFragment,
      AppCompatTextView firstStepText, RelativeLayout progressPanel,
      AppCompatTextView secondStepText, LinearLayout secondStepPanel,
      AppCompatTextView deleteButton, AppCompatTextView updateButton,
      NestedScrollView updatePanel, ViewPager2 stepViewPager) {
    // The local field count passed here must match the number of observable slots the subclass
    // registers; the subclass passes 2.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstStepText = firstStepText;
    this.progressPanel = progressPanel;
    this.secondStepText = secondStepText;
    this.secondStepPanel = secondStepPanel;
    this.deleteButton = deleteButton;
    this.updateButton = updateButton;
    this.updatePanel = updatePanel;
    this.stepViewPager = stepViewPager;
  }

  public final AppCompatTextView updateButton;

  public final NestedScrollView updatePanel;

  public final AppCompatTextView firstStepText;

  public final RelativeLayout progressPanel;

  public final AppCompatTextView secondStepText;

  public final LinearLayout secondStepPanel;

  public final ViewPager2 stepViewPager;

  /**
   * Subclasses must register the view model for change tracking, not just store it, or header
   * colour updates are missed.
   */
  public abstract void setViewModel(CreateEventViewModel viewModel);
}
