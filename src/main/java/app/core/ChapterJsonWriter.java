package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public class ChapterJsonWriter extends BaseJsonSerializer {

    public static final String KEY_ONE = JsonKeys.FIELD_ONE;
    public static final String KEY_TWO = JsonKeys.FIELD_TWO;
    public static final String KEY_THREE = JsonKeys.FIELD_THREE;
    public static final String KEY_FOUR = JsonKeys.FIELD_FOUR;
    public static final String KEY_FIVE = JsonKeys.FIELD_FIVE;
    public static final String KEY_SIX = JsonKeys.FIELD_SIX;

    @Override
    public void write(JSONObject target, Payload payload) throws SerializationException, JSONException {
        if (!(payload instanceof ChapterPayload)) {
            throw new SerializationException();
        }
        ChapterData data = (ChapterPayload) payload;
        target.put(KEY_ONE, data.part1);
        target.put(KEY_TWO, data.part2);
        target.put(KEY_THREE, data.part3);
        target.put(KEY_FOUR, data.part4);
        target.put(KEY_FIVE, data.part5);
        target.put(KEY_SIX, data.part6);
    }
}
