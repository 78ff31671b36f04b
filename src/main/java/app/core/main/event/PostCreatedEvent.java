package app.core.main.event;

/**
 * Event-bus message: the user created a post.
 */
public class PostCreatedEvent {
}
