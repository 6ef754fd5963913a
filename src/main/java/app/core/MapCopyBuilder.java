/*
 * A ParamsBuilder whose fill copies a fixed extra map into the target. The RequestParams.Builder
 * argument is not stored.
 */
package app.core;

import java.util.LinkedHashMap;

public class MapCopyBuilder extends ParamsBuilder {
    public final LinkedHashMap extraParams;

    public MapCopyBuilder(RequestParams.Builder builder, LinkedHashMap extra) {
        this.extraParams = extra;
    }

    @Override
    public void fill(LinkedHashMap<String, String> params) {
        // putAll overwrites keys that are already present; a null extra map makes this call throw
        // NullPointerException.
        params.putAll(this.extraParams);
    }
}
