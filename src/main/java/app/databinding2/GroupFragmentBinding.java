/*
 * Abstract binding base for a group screen. A subclass passes in the views found in its layout,
 * and this class keeps the ones it exposes in eleven public final fields. It also declares
 * setGroup for the subclass to implement. The protected mGroup field holds a GroupViewModel, and
 * no getter for it is declared here.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.landario.workplace.view.group.GroupViewModel;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class GroupFragmentBinding extends ViewDataBinding {
    public final View fragmentCreateFourthStepView;
    public final RelativeLayout fragmentCreatePb;
    public final AppCompatTextView titleText;
    public final RelativeLayout invitePanel;
    public final NestedScrollView updatePanel;
    public final LinearLayout fragmentCreateStepLl;
    public final AppCompatTextView fragmentCreateFourthStepTv;
    public final AppCompatTextView tabOneText;
    public final AppCompatTextView fragmentCreteUpdate;
    public final AppCompatTextView actionText;
    public final ViewPager2 viewpager;
  protected GroupViewModel mGroup;

  /**
   * Fields take names unlike their parameters: title goes to titleText, subtitle to
   * fragmentCreateFourthStepTv and divider to fragmentCreateFourthStepView. In the same way,
   * topLayout goes to fragmentCreatePb, search to fragmentCreateStepLl, tabTwo to
   * fragmentCreteUpdate, bottomLayout to invitePanel and topScroll to updatePanel.
   */
  protected GroupFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AVLoadingIndicatorView loading, LinearLayout retry, LinearLayout container,
      AppCompatTextView title, AppCompatTextView subtitle, View divider,
      RelativeLayout topLayout, AppCompatTextView action, LinearLayout search,
      AppCompatTextView tabOne, AppCompatTextView tabOneBadge, AppCompatTextView tabTwo,
      AppCompatTextView tabTwoBadge, LinearLayout tabs, RelativeLayout bottomLayout,
      LinearLayout posting, LinearLayout adding, NestedScrollView topScroll,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = title;
    this.fragmentCreateFourthStepTv = subtitle;
    this.fragmentCreateFourthStepView = divider;
    this.fragmentCreatePb = topLayout;
    this.actionText = action;
    this.fragmentCreateStepLl = search;
    this.tabOneText = tabOne;
    this.fragmentCreteUpdate = tabTwo;
    this.invitePanel = bottomLayout;
    this.updatePanel = topScroll;
    this.viewpager = viewPager;
  }

  public abstract void setGroup(GroupViewModel group);
}
