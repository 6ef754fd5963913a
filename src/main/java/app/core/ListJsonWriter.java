/*
 * Serializes an ItemListPayload into json as an array under the list key. Each item becomes one
 * object, with its name under the item key and its values as an array under the values key. Any
 * other payload type, including null, raises SerializationException.
 */
package app.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListJsonWriter extends BaseJsonSerializer {
    public static final String KEY_ARRAY = JsonKeys.LIST;
    public static final String KEY_ITEM = JsonKeys.ITEM;
    public static final String KEY_VALUES = JsonKeys.VALUES;

    @Override
    public void write(JSONObject json, Payload payload) throws SerializationException, JSONException {
        if (payload instanceof ItemListPayload) {
            ItemListPayload payloadList = (ItemListPayload) payload;
            JSONArray itemsArray = new JSONArray();
            // A null items list still writes an empty array under the list key.
            if (payloadList.items != null) {
                for (ListItem listItem : payloadList.items) {
                    JSONObject withItem = new JSONObject();
                    // A null entry becomes an empty object, so array positions still match the
                    // source list.
                    if (listItem != null) {
                        withItem.put(KEY_ITEM, listItem.name);
                        JSONArray withValues = new JSONArray();
                        // A null values list gives an empty array, and each string inside is put
                        // as given.
                        if (listItem.values != null) {
                            for (String value : listItem.values) {
                                withValues.put(value);
                            }
                        }
                        withItem.put(KEY_VALUES, withValues);
                    }
                    itemsArray.put(withItem);
                }
            }
            json.put(KEY_ARRAY, itemsArray);
        } else {
            throw new SerializationException();
        }
    }
}
