// Stand-in for ExpandableLayout's Section (com.github.iammert:ExpandableLayout), not served: a parent row, its children, open or not.
package iammert.com.expandablelib;

import java.util.ArrayList;
import java.util.List;

public class Section<P, C> {
    public P parent;
    public List<C> children = new ArrayList<>();
    public boolean expanded;
}
