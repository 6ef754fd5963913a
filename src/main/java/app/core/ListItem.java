package app.core;

import java.util.Set;

/**
 * One named item with its string values.
 */
public class ListItem {
    /**
     * Both fields start null; nothing here gives them a default.
     */
    public String name;
    public Set<String> values;
}
