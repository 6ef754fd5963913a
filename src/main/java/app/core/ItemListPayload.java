package app.core;

import java.util.Set;

/**
 * A payload holding a set of named value lists (written by ListJsonWriter).
 */
public class ItemListPayload implements Payload {
    /**
     * Starts null; iteration order depends on the Set implementation assigned.
     */
    public Set<ListItem> items;
}
