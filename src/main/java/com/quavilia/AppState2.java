package com.quavilia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.core.ChapterDownloadTask;
import app.core.MangaInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.jsoup.nodes.Element;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The app's state and settings, the download queue, and the helpers for the site and the disk. */
public class AppState2 {

    // Settings. The addresses have no value in the code: they come from the "settings" preferences
    // (keys named as the fields) or are set by whoever starts the app.
    // the site's base URL
    public static String siteUrl = "";
    // cloud page lists: a format with source, manga, chapter and chapter URL; GET reads, POST stores
    public static String chapterImagesUrlFormat = "";
    // the remap service: takes a page list, answers it remapped
    public static String remapUrl = "";
    public static boolean cloudEnabled;
    public static boolean remapPages;
    // "" keeps the images' own host, otherwise "scheme://host/"
    public static String imageHost = "";
    public static String pagesPerRequest = "10";
    public static int threadCount = 4;
    public static int corePoolSize = 4;
    public static int maxPoolSize = 8;
    // a shared image folder, "" for none
    public static String storageFolder = "";
    public static String downloadDir = "";
    // the manga handed to the reader
    public static MangaInfo currentManga;

    /**
     * Removes each run of characters outside the class: word characters, the two listed ranges,
     * '_', '/', '.' and '-' stay.
     */
    private static final String SANITIZE = "[^\\w\u0430-\u044f\u0410-\u042f0-9_/.-]+";
    /**
     * Null until init; getString, isTvMode, fetchString and the posts dereference it.
     */
    private static AppState2 instance;

    private final Context context;
    /**
     * Shared base: newBuilder clients below reuse its connection pool and dispatcher.
     */
    private final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    /**
     * One thread, so queued download tasks start in order, one at a time.
     */
    private final ExecutorService downloadStarter = Executors.newSingleThreadExecutor();
    private final ArrayList<String> downloadQueue = new ArrayList<>();
    /**
     * The manga currently downloading, still at the head of downloadQueue; null when idle.
     */
    private String downloading;
    private Activity activity;

    private AppState2(Context context) {
        this.context = context;
    }

    /** Called once by MyApplication: reads the settings and follows the foreground activity. */
    public static void init(Application app) {
        instance = new AppState2(app);
        SharedPreferences settings = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
        siteUrl = settings.getString("siteUrl", "");
        chapterImagesUrlFormat = settings.getString("chapterImagesUrlFormat", "");
        remapUrl = settings.getString("remapUrl", "");
        cloudEnabled = settings.getBoolean("cloudEnabled", false);
        remapPages = settings.getBoolean("remapPages", false);
        File external = app.getExternalFilesDir(null);
        // getExternalFilesDir is null when external storage is unavailable; the internal files
        // folder is used then.
        downloadDir = new File(external != null ? external : app.getFilesDir(), "Download").getPath();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Set on resume, cleared on pause; getActivity is null between screens.
            public void onActivityResumed(Activity a) { instance.activity = a; }
            // Cleared only by its own activity, so the old one's pause after the new one's resume
            // keeps the new one.
            public void onActivityPaused(Activity a) { if (instance.activity == a) instance.activity = null; }
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
    }

    public static AppState2 getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /** The foreground activity, or null. */
    public Activity getActivity() {
        return activity;
    }

    public static String getString(int resId) {
        return instance.context.getString(resId);
    }

    public static boolean isTvMode() {
        int mode = instance.context.getResources().getConfiguration().uiMode;
        // Only the type bits count; the night-mode bits are masked off.
        return (mode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    // ---- lists kept in the preferences (DOWNLOAD, RECENT, FAVORITES, BLOCK)

    public static class Prefs {
        private final SharedPreferences prefs;

        Prefs(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        /** A copy of the stored list, empty when there is none. */
        public ArrayList<String> getList(String key) {
            ArrayList<String> list = new ArrayList<>();
            try {
                // A missing key reads as "[]", giving an empty list.
                JSONArray array = new JSONArray(prefs.getString(key, "[]"));
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            } catch (JSONException e) {
                // On malformed JSON the items read before the bad one are returned.
                e.printStackTrace();
            }
            return list;
        }

        public void putList(String key, ArrayList<String> list) {
            // apply writes in the background; a getList right after already sees the new list.
            prefs.edit().putString(key, new JSONArray(list).toString()).apply();
        }
    }

    public Prefs getPrefs(Context context) {
        return new Prefs(context.getSharedPreferences("lists", Context.MODE_PRIVATE));
    }

    /** Nothing to drop: DownloadStore holds the one copy of each manga, saved right after. */
    public void clearReadState(MangaInfo manga) {
    }

    // ---- the download queue: one manga at a time, each run by ChapterDownloadTask

    /** Queues the manga (once) and starts it if nothing is downloading. */
    public void addToDownloadQueue(String name) {
        synchronized (downloadQueue) {
            // A manga is queued at most once.
            if (!downloadQueue.contains(name)) {
                downloadQueue.add(name);
            }
        }
        // Runs outside the block; it takes the lock again itself.
        processDownloadQueue();
    }

    public void removeFromDownloadQueue(String name) {
        synchronized (downloadQueue) {
            downloadQueue.remove(name);
            // Clearing this does not start the next manga; that waits for the next
            // processDownloadQueue call.
            if (name.equals(downloading)) {
                downloading = null;
            }
        }
    }

    /** Starts ChapterDownloadTask for the next queued manga when none is running. */
    public void processDownloadQueue() {
        synchronized (downloadQueue) {
            if (downloading != null || downloadQueue.isEmpty()) {
                return;
            }
            // The head stays in the queue while it downloads; only removeFromDownloadQueue takes
            // it out.
            downloading = downloadQueue.get(0);
            downloadStarter.execute(new ChapterDownloadTask(downloading));
        }
    }

    /** A network is up and the download folder can be written. */
    public boolean canDownload() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm != null ? cm.getActiveNetworkInfo() : null;
        File dir = new File(downloadDir);
        // mkdirs may create the download folder as a side effect.
        return network != null && network.isConnected() && (dir.isDirectory() || dir.mkdirs());
    }

    /** Shows a toast; may be called from any thread. */
    public void showMessage(String message) {
        // Toasts need the main thread, hence the post.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_LONG).show());
    }

    // ---- network

    /** A client for the site of url: it sends that site as the referer. */
    public OkHttpClient createClient(String url) {
        final String referer = getBaseUrl(url, siteUrl) + "/";
        return httpClient.newBuilder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().header("Referer", referer).build())).build();
    }

    /** Saves url to dir/fileName, making the folders; true when it is there. */
    public boolean downloadImage(URL url, String fileName, String dir, OkHttpClient client) {
        File file = new File(dir, fileName);
        // Written under ".part" and renamed after, so a broken transfer never leaves a file that
        // isImageDownloaded counts as done.
        File part = new File(file.getPath() + ".part");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                return false;
            }
            // Folders are made only after a successful response.
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(part)) {
                app.core.CommonUtils.copyStream(response.body().byteStream(), out, true, false);
            }
            // An empty body counts as failure.
            return part.length() > 0 && part.renameTo(file);
        } catch (IOException e) {
            // The partial file is removed on a network or disk error.
            part.delete();
            return false;
        }
    }

    public boolean downloadFromUrl(URL url, String fileName, String folder) {
        return downloadImage(url, fileName, folder, httpClient);
    }

    /** The image's address on the site, from its file name without ".jpg". */
    public String getImageUrl(String key) {
        return resolveUrl(imageHost.isEmpty() ? siteUrl : imageHost, "/" + key + ".jpg");
    }

    /** True for an address a direct download can't fetch (none, or not http). */
    public static boolean skipDirectDownload(String url) {
        // isValidUrl rejects anything HttpUrl can't parse, which is every scheme but http and
        // https.
        return !isValidUrl(url);
    }

    /** The body of a GET, or null. */
    public static String fetchString(String url, int timeoutMs) {
        // callTimeout bounds the whole call, redirects and body read included.
        OkHttpClient client = instance.httpClient.newBuilder()
                .callTimeout(timeoutMs, TimeUnit.MILLISECONDS).build();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    private static String post(String url, String json) throws IOException {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        try (Response response = instance.httpClient.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            // A non-success status gives "" rather than an exception.
            return response.isSuccessful() ? response.body().string() : "";
        }
    }

    /** Stores a chapter's page list in the cloud. */
    public static void uploadChapterImages(String source, String manga, String chapter, String json) {
        try {
            // The chapter URL slot is left empty for the store; a bad format throws
            // IllegalFormatException, an IllegalArgumentException, so it is caught too. The answer
            // is ignored.
            post(String.format(chapterImagesUrlFormat, encode(source), encode(manga), encode(chapter), ""), json);
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /** The remap service's answer for a page list, "" when it fails. */
    public static String remapPageData(String json) {
        try {
            // Failure and a non-success status both give "".
            return post(remapUrl, json);
        } catch (IOException | IllegalArgumentException e) {
            return "";
        }
    }

    public static String encode(String value) {
        // Form encoding: "a b/c" becomes "a+b%2Fc".
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    // ---- disk

    public static boolean isImageDownloaded(String fileName, String dir) {
        File file = new File(dir, fileName);
        // A zero-length file counts as not downloaded.
        return file.isFile() && file.length() > 0;
    }

    /** The first image under folder, or "". */
    public String findCoverImage(String folder) {
        // Null when the folder is missing or is not a folder.
        File[] files = new File(folder).listFiles();
        if (files == null) {
            return "";
        }
        // Sorted by path so the same folder always gives the same cover; subfolders are searched
        // depth first in that order.
        Arrays.sort(files);
        for (File file : files) {
            // The ".jpg" match is case-sensitive.
            String found = file.isDirectory() ? findCoverImage(file.getPath()) : file.getName().endsWith(".jpg") ? file.getPath() : "";
            if (!found.isEmpty()) {
                return found;
            }
        }
        return "";
    }

    /** folder/fileName decoded in RGB_565, or null. */
    public Bitmap loadBitmap(String fileName, String folder) {
        // RGB_565 uses two bytes a pixel against four for ARGB_8888, and drops alpha.
        return decode(fileName, folder, Bitmap.Config.RGB_565);
    }

    /** folder/fileName decoded in full colour, or null. */
    public Bitmap loadBitmapSecondary(String fileName, String folder) {
        return decode(fileName, folder, Bitmap.Config.ARGB_8888);
    }

    private static Bitmap decode(String fileName, String folder, Bitmap.Config config) {
        if (isNullOrEmpty(folder) || !isImageDownloaded(fileName, folder)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        // Null also when the file exists but cannot be decoded.
        return BitmapFactory.decodeFile(new File(folder, fileName).getPath(), options);
    }

    // ---- text and addresses

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isValidUrl(String url) {
        return !isNullOrEmpty(url) && HttpUrl.parse(url) != null;
    }

    /** "scheme://host[:port]" of url, or fallback when it has none. */
    public static String getBaseUrl(String url, String fallback) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            return fallback;
        }
        String base = parsed.scheme() + "://" + parsed.host();
        return parsed.port() == HttpUrl.defaultPort(parsed.scheme()) ? base : base + ":" + parsed.port();
    }

    /** href made absolute against base. */
    public static String resolveUrl(String base, String href) {
        HttpUrl parsed = HttpUrl.parse(base);
        HttpUrl resolved = parsed == null ? null : parsed.resolve(href);
        // An unparseable base, or an href it can't resolve, returns href unchanged, possibly still
        // relative.
        return resolved == null ? href : resolved.toString();
    }

    public static String textOf(Element element, String fallback) {
        // The fallback is returned untrimmed; element text is trimmed.
        return element == null ? fallback : element.text().trim();
    }

    /** The attribute's value, "" when the element or the attribute is missing. */
    public static String attrOf(Element element, String attr) {
        // jsoup gives "" for a missing attribute, so the result is never null.
        return element == null ? "" : element.attr(attr).trim();
    }

    /** The rule the parser and the adapters use for download paths. */
    static String sanitize(String path) {
        return path.replaceAll(SANITIZE, "");
    }
}
