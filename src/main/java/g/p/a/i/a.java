package g.p.a.i;

/**
 * An image of the multi-image picker (PickerAdapter, ImageSelectorActivity): the file path it shows.
 */
public class a {

    private final String path;

    public a(String path) {
        this.path = path;
    }

    /**
     * Returns the path exactly as the constructor received it.
     */
    public String a() {
        return path;
    }
}
