package com.quavilia;

import android.content.Context;

import app.core.MangaInfo;
import app.core.MangaInfo.PageImage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each manga saved as one JSON file in the app's storage. While the app runs, find gives the same
 * instance for a name, so a screen and the downloader never hold two copies.
 */
public class DownloadStore {
    /**
     * One instance per manga name, held until init runs again; find and save are synchronized on
     * the class, so the map is only touched under that lock.
     */
    private static File dir;
    private static Map<String, MangaInfo> loaded = new HashMap<>();

    /** Called by MyApplication: the store's folder; forgets what was loaded. */
    public static synchronized void init(Context context) {
        dir = new File(context.getFilesDir(), "store");
        loaded = new HashMap<>();
    }

    private static File fileOf(String name) {
        // The hash suffix keeps names apart that map to the same text: "a/b" and "a_b" both become
        // "a_b" before sanitize, but their hashCodes differ, so they get two files.
        return new File(dir, AppState2.sanitize(name.replace('/', '_')) + "-" + Integer.toHexString(name.hashCode()) + ".json");
    }

    /** The stored manga, or null. */
    public static synchronized MangaInfo find(String name) {
        MangaInfo manga = loaded.get(name);
        File file = fileOf(name);
        // The file is read only when nothing is loaded for the name. A failed read caches nothing
        // and returns null, so the next find reads the file again.
        if (manga == null && file.isFile()) {
            try {
                manga = fromJson(new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)), MangaInfo.class);
                loaded.put(name, manga);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return manga;
    }

    /** Saves the whole manga, and makes it the instance find gives. */
    public static synchronized void save(MangaInfo manga) {
        // Cached before writing, so find gives this instance even when the write below fails.
        loaded.put(manga.name, manga);
        // The folder may not exist yet on first save.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(fileOf(manga.name))) {
            out.write(toJson(manga).toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Saves after a chapter's read flag changed. */
    public static void saveRead(MangaInfo manga) {
        save(manga);
    }

    /** JSON array of {url, filePath, index}. */
    public static String serializePages(List<PageImage> pages) {
        try {
            return toJson(pages).toString();
        } catch (Exception e) {
            // Turns a reflection or JSON failure into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    /** The pages of a JSON array made by serializePages; empty when it can't be read. */
    public static ArrayList<PageImage> parsePages(String json) {
        ArrayList<PageImage> pages = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                pages.add(fromJson(array.getJSONObject(i), PageImage.class));
            }
        } catch (Exception e) {
            // Pages read before a bad entry stay in the returned list.
            e.printStackTrace();
        }
        return pages;
    }

    // The public fields of MangaInfo, ChapterInfo and PageImage, by name.
    private static Object toJson(Object value) throws Exception {
        // A top-level List becomes an array. Any other object becomes its public fields, inherited
        // ones included. A List field is converted in turn, and every other value is put as it is.
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(toJson(item));
            }
            return array;
        }
        JSONObject json = new JSONObject();
        for (Field field : value.getClass().getFields()) {
            Object v = field.get(value);
            json.put(field.getName(), v instanceof List ? toJson(v) : v);
        }
        return json;
    }

    @SuppressWarnings("unchecked")
    private static <T> T fromJson(JSONObject json, Class<T> type) throws Exception {
        // The type needs a no-argument constructor.
        T value = type.getDeclaredConstructor().newInstance();
        for (Field field : type.getFields()) {
            // A key missing from the JSON leaves the field at the value the constructor gave it.
            if (!json.has(field.getName())) {
                continue;
            }
            // The item class comes from the field's type argument. Items are added to the list the
            // constructor made, so that list must already exist.
            if (List.class.isAssignableFrom(field.getType())) {
                Class<?> itemType = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                JSONArray array = json.getJSONArray(field.getName());
                List<Object> list = (List<Object>) field.get(value);
                for (int i = 0; i < array.length(); i++) {
                    list.add(fromJson(array.getJSONObject(i), itemType));
                }
            } else {
                // The value is set as the JSON holds it, so the field's type must accept it.
                field.set(value, json.get(field.getName()));
            }
        }
        return value;
    }
}
