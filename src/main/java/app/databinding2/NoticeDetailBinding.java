/*
 * Declares the views of a notice detail screen: a loading indicator, an avatar, and title, date,
 * body and author texts. It also holds the NoticeViewModel that a subclass's setViewModel stores
 * in mViewModel, which getViewModel returns.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.landario.workplace.view.notice.noticedetail.NoticeViewModel;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class NoticeDetailBinding extends ViewDataBinding {
  public final AppCompatImageView avatarView;

  public final TextView authorText;

  public final TextView txtAnounceDetailBody;

  public final TextView dateText;

  public final AVLoadingIndicatorView loadingIndicator;

  public final TextView titleText;

  protected NoticeViewModel mViewModel;

  /**
   * Parameter order differs from field order, and bodyText is stored as txtAnounceDetailBody.
   */
  protected NoticeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AVLoadingIndicatorView loadingIndicator, AppCompatImageView avatarView, TextView titleText,
      TextView dateText, TextView bodyText, TextView authorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingIndicator = loadingIndicator;
    this.avatarView = avatarView;
    this.titleText = titleText;
    this.dateText = dateText;
    this.txtAnounceDetailBody = bodyText;
    this.authorText = authorText;
  }

  public abstract void setViewModel(NoticeViewModel viewModel);

  public NoticeViewModel getViewModel() {
    // Null until a subclass setter stores a value.
    return mViewModel;
  }
}
