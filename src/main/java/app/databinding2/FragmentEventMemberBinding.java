/*
 * Declares the views and variables of an event member screen that a concrete binding fills. The
 * views are three tab layouts with their text and count views, plus a ViewPager2. The Context and
 * EventMemberViewModel last passed to the setters are held here. Subclasses store each variable in
 * the protected fields and schedule a rebind, and the getters read those fields back.
 */
package app.databinding2;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.landario.workplace.view.event.eventdetail.eventtabs.eventmember.EventMemberViewModel;

public abstract class FragmentEventMemberBinding extends ViewDataBinding {
  public final RelativeLayout firstTabLayout;

  public final TextView fragmentEventMemberTabFirstCountTv;

  public final RelativeLayout secondTabLayout;

  public final TextView secondTabText;

  public final RelativeLayout thirdTabLayout;

  public final TextView thirdCountView;

  public final TextView thirdTabText;

  public final ViewPager2 viewpager;

  protected Context mContext;

  protected EventMemberViewModel mViewModel;

  /**
   * Arguments arrive in a different order from the fields. firstCountView is stored as
   * fragmentEventMemberTabFirstCountTv and pager as viewpager.
   */
  protected FragmentEventMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstCountView, RelativeLayout firstTabLayout, TextView secondTabText,
      RelativeLayout secondTabLayout, TextView thirdCountView, RelativeLayout thirdTabLayout,
      TextView thirdTabText, ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstTabLayout = firstTabLayout;
    this.fragmentEventMemberTabFirstCountTv = firstCountView;
    this.secondTabLayout = secondTabLayout;
    this.secondTabText = secondTabText;
    this.thirdTabLayout = thirdTabLayout;
    this.thirdCountView = thirdCountView;
    this.thirdTabText = thirdTabText;
    this.viewpager = pager;
  }

  public abstract void setContext(Context context);

  /**
   * Null until a subclass setter stores a value.
   */
  public Context getContext() {
    return mContext;
  }

  public abstract void setViewModel(EventMemberViewModel viewModel);

  public EventMemberViewModel getViewModel() {
    return mViewModel;
  }
}
