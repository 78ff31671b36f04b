/*
 * Holds a list screen's root layout, RecyclerView and WorkplaceShimmer as public fields, with no
 * bound variables or bind methods.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ShimmerListBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView itemList;
    @NonNull
    public final com.landario.shared.common.other.WorkplaceShimmer shimmer;

    /**
     * The TextView and divider4 are passed in but not stored; the other three arguments become
     * rootLayout, itemList and shimmer, in that order.
     */
    protected ShimmerListBinding(Object bindingComponent, View root, int localFieldCount, android.widget.LinearLayout linearLayout
            , androidx.recyclerview.widget.RecyclerView recyclerView2
            , com.landario.shared.common.other.WorkplaceShimmer shimmer
            , android.widget.TextView textView
            , View divider4
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = linearLayout;
        this.itemList = recyclerView2;
        this.shimmer = shimmer;
    }

}
