/*
 * Abstract binding for an event list item, bound to a CommunityGroupModel through setGroup, with
 * static bind helpers that attach a binding to an already inflated item_event_list view. The
 * subclass passes twenty-one views, and eighteen are kept as public fields. Fields are matched by
 * position, so several field names differ from the argument they receive.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landario.workplace.R;
import com.landario.workplace.model.response.community.CommunityGroupModel;

public abstract class ItemEventListBinding extends ViewDataBinding {
  public final ImageView groupImage;

  public final TextView titleText;

  public final LinearLayout infoPanel;

  public final TextView dateText;

  public final CardView cardContainer;

  public final ImageView badgeImage;

  public final TextView rltvMembers;

  public final ImageView rltvRepair;

  public final ConstraintLayout secondDateParent;

  public final TextView txEventDate;

  public final TextView txEventDateEnd;

  public final TextView txEventTime;

  public final TextView txEventTimeEnd;

  public final TextView statusText;

  public final TextView categoryText;

  public final TextView countText;

  public final LinearLayout actionPanel;

  public final TextView actionText;

  protected CommunityGroupModel group;

  protected ItemEventListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView groupImage, TextView titleText, LinearLayout infoContainer, TextView dateText,
      LinearLayout statusPanel, LinearLayout actionsContainer, CardView cardContainer,
      ImageView badgeImage, TextView badgeText, ImageView moreImage, ConstraintLayout contentLayout,
      TextView descriptionText, TextView membersText, TextView locationText, TextView timeText,
      TextView statusText, TextView categoryText, TextView countText, LinearLayout actionPanel,
      TextView actionText, LinearLayout bottomPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupImage = groupImage;
    this.titleText = titleText;
    this.infoPanel = infoContainer;
    this.dateText = dateText;
    this.cardContainer = cardContainer;
    this.badgeImage = badgeImage;
    // rltvMembers holds badgeText and rltvRepair holds moreImage; secondDateParent is
    // contentLayout, and the four tx fields hold descriptionText, membersText, locationText and
    // timeText in that order.
    this.rltvMembers = badgeText;
    this.rltvRepair = moreImage;
    this.secondDateParent = contentLayout;
    this.txEventDate = descriptionText;
    this.txEventDateEnd = membersText;
    this.txEventTime = locationText;
    this.txEventTimeEnd = timeText;
    this.statusText = statusText;
    this.categoryText = categoryText;
    this.countText = countText;
    this.actionPanel = actionPanel;
    this.actionText = actionText;
  }

  /**
   * Stores the model in group for the layout's expressions; implemented by a subclass.
   */
  public abstract void setGroup(CommunityGroupModel group);

  public static ItemEventListBinding bind(View view) {
    // Uses the component set with DataBindingUtil.setDefaultComponent, which is null if none was
    // set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEventListBinding bind(View view, Object component) {
    // R.layout.item_event_list tells the library which concrete binding to create for view; the
    // result is cast to this type.
    return (ItemEventListBinding)ViewDataBinding.bind(component, view, R.layout.item_event_list);
  }
}
