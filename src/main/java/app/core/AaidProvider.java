package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 获取应用的AAID。
 */
public final class AaidProvider {
    public static final AaidProvider INSTANCE = new AaidProvider();

    private AaidProvider() {}

    /**
     * @param context context
     * @return AAID字符串
     */
    public static String getAaid(@NonNull Context context) {
        return InternalCore.getAaid(context).getId();
    }
}
