/*
 * Binds an untyped item; its second parameter is a RecyclerView Adapter.
 */
package app.ui.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemBinder {

    void bind(Object item, RecyclerView.Adapter viewHolder);
}
