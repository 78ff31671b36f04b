/*
 * Abstract binding for a two-step event-creation screen with step labels, a ViewPager2 for the
 * steps, a progress panel and an update panel. It is bound to a CreateEventViewModel through
 * setViewModel. Its view fields are declared after the constructor that fills them.
 */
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

public abstract class CreateEventStepsBinding extends ViewDataBinding {
  public final AppCompatTextView refreshButton;

  /**
   * Stored by the subclass's setViewModel and read during its rebinds.
   */
  protected CreateEventViewModel viewModel;

  /**
   * aviIndicator and firstStepFragment are not kept; refreshButton holds the deleteButton argument
   * and fragmentCreatePb the progressPanel RelativeLayout, so go by assignment, not by name.
   */
  protected CreateEventStepsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AVLoadingIndicatorView aviIndicator, LinearLayout firstStepFragment,
      AppCompatTextView firstStepText, RelativeLayout progressPanel,
      AppCompatTextView secondStepText, LinearLayout secondStepPanel,
      AppCompatTextView deleteButton, AppCompatTextView updateButton,
      NestedScrollView updatePanel, ViewPager2 stepViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstStepView = firstStepText;
    this.fragmentCreatePb = progressPanel;
    this.secondStepView = secondStepText;
    this.fragmentCreateStepLl = secondStepPanel;
    this.refreshButton = deleteButton;
    this.fragmentCreteUpdate = updateButton;
    this.updatePanel = updatePanel;
    this.viewpager = stepViewPager;
  }

  public final AppCompatTextView fragmentCreteUpdate;

  public final NestedScrollView updatePanel;

  public final AppCompatTextView firstStepView;

  public final RelativeLayout fragmentCreatePb;

  public final AppCompatTextView secondStepView;

  public final LinearLayout fragmentCreateStepLl;

  public final ViewPager2 viewpager;

  public abstract void setViewModel(CreateEventViewModel viewModel);
}
