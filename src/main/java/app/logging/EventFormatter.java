package app.logging;

import org.slf4j.event.LoggingEvent;

/**
 * Base type for formatting logging events.
 */
public abstract class EventFormatter {

    /**
     * Formats the given logging event.
     * @param event event to format
     * @return always {@code null}
     */
    public static String formatEvent(LoggingEvent event) {
        // Every event, null included, yields null; the argument is never read.
        return null;
    }
}
