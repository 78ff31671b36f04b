/*
 * Abstract data-binding base for a bottom-sheet layout: a concrete subclass finds the views, and
 * this constructor keeps five of them in public final fields that callers use directly. Its one
 * bindable value is the loading flag, which subclasses apply through setLoading.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.shared.common.other.WorkplaceShimmer;

public abstract class BottomSheetBinding extends ViewDataBinding {
  public final AppCompatImageView addPersonButton;

  public final LinearLayout contentPanel;

  public final RecyclerView itemsList;

  public final WorkplaceShimmer loadingShimmer;

  public final TextView contentTitle;

  /**
   * titleTextView is stored as contentTitle and headerDivider is not kept.
   */
  protected BottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView addPersonButton, LinearLayout contentPanel, RecyclerView itemsRecyclerView,
      WorkplaceShimmer loadingShimmer, TextView titleTextView, View headerDivider) {
    // The base constructor must run first; _localFieldCount tells it how many observable fields
    // the subclass will watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.addPersonButton = addPersonButton;
    this.contentPanel = contentPanel;
    this.itemsList = itemsRecyclerView;
    this.loadingShimmer = loadingShimmer;
    this.contentTitle = titleTextView;
  }

  public abstract void setLoading(Boolean loading);
}
