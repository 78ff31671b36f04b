/*
 * Immutable row value holding a title, a selected flag and a position. All three are set once in
 * the constructor and only read after that.
 */
package app.model;

public class ListItem {
    final private String title;
    final private boolean selected;
    /**
     * Stored as given, with no range check, so it may be negative.
     */
    final private int position;

    public ListItem(final String title, final boolean selected, final int position) {
        this.title = title;
        this.selected = selected;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }
}
