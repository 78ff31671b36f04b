/*
 * Lets code swap an adapter's items without knowing the adapter's concrete type.
 */
package app.search;

import java.util.List;

public interface ListUpdatable<T> {
  void setItems(List<? extends T> items);
}
