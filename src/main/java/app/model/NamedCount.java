/*
 * Immutable pair of a name and an integer count, set in the constructor and never changed.
 */
package app.model;

public class NamedCount
{
    private final String name;
    private final int count;

    public NamedCount(final String name, final int count)
    {
        this.name = name;
        this.count = count;
    }

    public int getCount()
    {
        return count;
    }

    public String getName()
    {
        return name;
    }
}
