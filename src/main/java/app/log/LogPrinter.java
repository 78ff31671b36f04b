package app.log;

/**
 * A log entry that formats itself: subclasses build their lines from the body in print().
 */
public abstract class LogPrinter {

    protected final String tag;
    protected final String body;

    protected LogPrinter(String body) {
        // The tag is the concrete subclass's simple name, so each entry type logs under its own
        // tag.
        this.tag = getClass().getSimpleName();
        this.body = body;
    }

    public abstract void print();
}
