package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Subclasses supply fill, and build runs it on the instance's own map and returns that map.
 */
public abstract class ParamsBuilder {
    public LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public abstract void fill(LinkedHashMap<String, String> map);

    /**
     * Each call runs fill again on the same map, so entries build up and later values overwrite
     * earlier keys. The caller gets the live field, not a copy.
     */
    public Map<String, String> build() {
        fill(this.params);
        return this.params;
    }
}
