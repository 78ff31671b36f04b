package modules.workplace.feed.event;

/**
 * Sticky event-bus message: the user shared a post.
 */
public class PostSharedEvent {
}
