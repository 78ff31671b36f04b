/*
 * Holds references to a list footer's content layout, footer layout and loading text, set once in
 * the constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemFooterBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView loadingText;

  protected ItemFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, TextView loadingText, LinearLayout footerLayout,
      TextView loadingText2, View progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    // Of the two TextView arguments only the second, loadingText2, is kept as loadingText; the
    // first one and progressBar are not stored.
    this.loadingText = loadingText2;
  }
}
