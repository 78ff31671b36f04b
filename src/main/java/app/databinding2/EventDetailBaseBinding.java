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

/**
 * Base binding for the event detail screen; subclasses bind viewModel through setViewModel.
 */
public abstract class EventDetailBaseBinding extends ViewDataBinding {

    public final AppBarLayout appBar;

    public final AppCompatTextView eventNameText;

    public final AppCompatTextView eventDateText;

    public final AppCompatTextView eventTimeText;

    public final AppCompatTextView eventLocationText;

    public final AppCompatTextView eventRoomText;

    public final AppCompatTextView eventDescText;

    public final AppCompatImageView eventIcon;

    public final AppCompatImageView eventAvatar;

    public final AppCompatTextView acceptText;

    public final AppCompatTextView declineText;

    public final AppCompatImageView locationIcon;

    public final AppCompatImageView dateIcon;

    public final AppCompatTextView attendeeCountText;

    public final RelativeLayout contentLayout;

    public final RelativeLayout footerLayout;

    public final AppCompatImageView backIcon;

    public final AppCompatTextView titleText;

    public final TabLayout tabLayout;

    public final ViewPager viewPager;

    public final SwipeRefreshLayout refreshLayout;

    protected EventDetailViewModel viewModel;

    /**
     * avi, contentLayout, and eventCoverPhoto are accepted but not stored; the contentLayout field
     * is filled from contentloader.
     */
    protected EventDetailBaseBinding(Object o, View view, int fieldCount, AppBarLayout appBar, AVLoadingIndicatorView avi, CoordinatorLayout contentLayout, AppCompatTextView eventNameText, AppCompatTextView eventDateText, AppCompatTextView eventTimeText, AppCompatTextView eventLocationText, AppCompatTextView eventRoomText, AppCompatTextView eventDescText, AppCompatImageView eventIcon, AppCompatImageView eventAvatar, AppCompatTextView acceptText, AppCompatTextView declineText, AppCompatImageView locationIcon, AppCompatImageView dateIcon, AppCompatTextView attendeeCountText, RelativeLayout contentloader, RelativeLayout footerLayout, AppCompatImageView backIcon, AppCompatImageView eventCoverPhoto, AppCompatTextView titleText, TabLayout tabLayout, ViewPager viewPager, SwipeRefreshLayout refreshLayout) {
        super(o, view, fieldCount);
        this.appBar = appBar;
        this.eventNameText = eventNameText;
        this.eventDateText = eventDateText;
        this.eventTimeText = eventTimeText;
        this.eventLocationText = eventLocationText;
        this.eventRoomText = eventRoomText;
        this.eventDescText = eventDescText;
        this.eventIcon = eventIcon;
        this.eventAvatar = eventAvatar;
        this.acceptText = acceptText;
        this.declineText = declineText;
        this.locationIcon = locationIcon;
        this.dateIcon = dateIcon;
        this.attendeeCountText = attendeeCountText;
        // The field takes the RelativeLayout contentloader, not the CoordinatorLayout argument of
        // the same name.
        this.contentLayout = contentloader;
        this.footerLayout = footerLayout;
        this.backIcon = backIcon;
        this.titleText = titleText;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setViewModel(EventDetailViewModel viewModel);
}
