/*
 * Declares the views and view-model slot shared by event-detail bindings, storing each given view
 * once in a public final field so callers can use it directly. Concrete subclasses must implement
 * setViewModel. viewModel is protected so they can keep the model there, and getViewModel hands
 * back whatever was stored.
 */
package app.databinding2;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.landario.workplace.view.event.eventdetail.EventDetailViewModel;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class EventDetailBaseBinding extends ViewDataBinding {

    /**
     * Public final so fragments can reach views without findViewById, and never reassigned after
     * construction.
     */
    public final AppBarLayout appBar;

    public final AppCompatTextView eventNameText;

    public final AppCompatTextView eventDateText;

    public final AppCompatTextView eventListJoinTv;

    public final AppCompatTextView eventLocationText;

    public final AppCompatTextView eventRoomText;

    public final AppCompatTextView fragmentEventLocationDescTv;

    public final AppCompatImageView fragmentEventEditIv;

    public final AppCompatImageView fragmentEventGroupTypeIv;

    public final AppCompatTextView fragmentEventGroupTypeTv;

    public final AppCompatTextView fragmentEventInviteTv;

    public final AppCompatImageView locationIcon;

    public final AppCompatImageView fragmentEventLocationDescIv;

    public final AppCompatTextView fragmentEventAttendeeTv;

    public final RelativeLayout fragmentEventPb;

    public final RelativeLayout fragmentEventPicProgress;

    public final AppCompatImageView fragmentEventSettings;

    public final AppCompatTextView titleText;

    public final TabLayout tabLayout;

    public final ViewPager fragmentEventVp;

    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Null until something assigns it, so callers of getViewModel must allow for null.
     */
    protected EventDetailViewModel viewModel;

    /**
     * avi, contentLayout, and eventCoverPhoto are accepted but not stored.
     */
    protected EventDetailBaseBinding(Object o, View view, int fieldCount, AppBarLayout appBar, AVLoadingIndicatorView avi, CoordinatorLayout contentLayout, AppCompatTextView eventNameText, AppCompatTextView eventDateText, AppCompatTextView eventListJoinTv, AppCompatTextView eventLocationText, AppCompatTextView eventRoomText, AppCompatTextView fragmentEventLocationDescTv, AppCompatImageView fragmentEventEditIv, AppCompatImageView fragmentEventGroupTypeIv, AppCompatTextView fragmentEventGroupTypeTv, AppCompatTextView fragmentEventInviteTv, AppCompatImageView locationIcon, AppCompatImageView fragmentEventLocationDescIv, AppCompatTextView fragmentEventAttendeeTv, RelativeLayout contentloader, RelativeLayout fragmentEventPicProgress, AppCompatImageView fragmentEventSettings, AppCompatImageView eventCoverPhoto, AppCompatTextView titleText, TabLayout tabLayout, ViewPager fragmentEventVp, SwipeRefreshLayout swipeRefreshLayout) {
        // fieldCount tells the base class how many observable slots subclasses may register.
        super(o, view, fieldCount);
        this.appBar = appBar;
        this.eventNameText = eventNameText;
        this.eventDateText = eventDateText;
        this.eventListJoinTv = eventListJoinTv;
        this.eventLocationText = eventLocationText;
        this.eventRoomText = eventRoomText;
        this.fragmentEventLocationDescTv = fragmentEventLocationDescTv;
        this.fragmentEventEditIv = fragmentEventEditIv;
        this.fragmentEventGroupTypeIv = fragmentEventGroupTypeIv;
        this.fragmentEventGroupTypeTv = fragmentEventGroupTypeTv;
        this.fragmentEventInviteTv = fragmentEventInviteTv;
        this.locationIcon = locationIcon;
        this.fragmentEventLocationDescIv = fragmentEventLocationDescIv;
        this.fragmentEventAttendeeTv = fragmentEventAttendeeTv;
        // The view passed as contentloader is stored under the name fragmentEventPb, so callers
        // look it up by the field name.
        this.fragmentEventPb = contentloader;
        this.fragmentEventPicProgress = fragmentEventPicProgress;
        this.fragmentEventSettings = fragmentEventSettings;
        this.titleText = titleText;
        this.tabLayout = tabLayout;
        this.fragmentEventVp = fragmentEventVp;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * Abstract so each concrete binding decides how a new view model is stored and which views it
     * rebinds.
     */
    public abstract void setViewModel(EventDetailViewModel viewModel);

    /**
     * Returns the last value stored in viewModel, or null if none has been stored.
     */
    public EventDetailViewModel getViewModel() {
        return viewModel;
    }
}
