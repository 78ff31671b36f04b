/*
 * Immutable holder for a single text value, which may be null.
 */
package app.model;

public class Label
{
    private final String text;

    public Label(final String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }
}
