/*
 * Stand-in for the manga website (its nine language sections, each a site of its own) and the app's
 * cloud service (page lists and the remap service), which can't be reached here. It runs on
 * LocalServer, one server per section plus one for the cloud, and builds every page it serves from
 * a small catalogue it holds: in each section five titles with three chapters of twelve pages.
 *
 * Per section (siteUrl(section)): "/" the home page's update list; "/list/New-Update/_<n>.html" the
 * newest titles, three a page; "/m/<m>.html" a title's page ("?waring=1" needed for title 2's
 * chapter list); "/c/<m>/<c>.html" a chapter (odd chapters as viewer images, even ones as a
 * "var images" script); "/c/<m>/<c>-<per>-<g>.html" group g of per pages in pic_box form;
 * "/img/<m>/<c>/<n>.png" and "/cover/<m>.png" plain PNGs it draws.
 * Cloud: "/pages?src=&manga=&chapter=&href=" GET reads and POST stores a page list, keyed by title
 * and chapter number; "/remap" answers a page list with each URL pointed at "/remapped/...".
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class MangaSite {
    public static final String[] SECTIONS = {"tr", "pl", "vi", "fr", "id", "pt", "de", "it", "ru"};
    public static final String[] TITLES = {"Moon Gate", "Iron Leaf!", "Blue Fox: Ash", "Red Sky", "Old Road"};
    public static final int CHAPTERS = 3;
    public static final int PAGES = 12;
    public static final int PER_LIST_PAGE = 3;
    // the titles on the home page's update list
    public static final int[] HOME = {1, 5};
    // the title whose page shows its chapters only with "?waring=1"
    public static final int WARNING = 2;

    // every request the servers answered, as "<section or cloud> <path?query>"
    public final List<String> requested = new CopyOnWriteArrayList<>();
    private final Map<String, LocalServer> sites = new LinkedHashMap<>();
    private final LocalServer cloud;
    private final Map<String, String> pageLists = new ConcurrentHashMap<>();

    private MangaSite() throws IOException {
        for (String section : SECTIONS) {
            LocalServer server = LocalServer.start();
            server.handle("/", exchange -> serve(exchange, section));
            sites.put(section, server);
        }
        cloud = LocalServer.start();
        cloud.handle("/", exchange -> serve(exchange, "cloud"));
    }

    public static MangaSite start() throws IOException {
        return new MangaSite();
    }

    public void stop() {
        for (LocalServer server : sites.values()) {
            server.stop();
        }
        cloud.stop();
    }

    /** A section's site address (AppState2.siteUrl). */
    public String siteUrl(String section) {
        return sites.get(section).baseUrl();
    }

    /** The newest-titles list of a section, the first parameter of parseMangaList. */
    public String listUrl(String section) {
        return siteUrl(section) + "/list/New-Update/";
    }

    /** AppState2.chapterImagesUrlFormat. */
    public String pageListsUrlFormat() {
        return cloud.baseUrl() + "/pages?src=%s&manga=%s&chapter=%s&href=%s";
    }

    /** AppState2.remapUrl. */
    public String remapUrl() {
        return cloud.baseUrl() + "/remap";
    }

    public static String title(String section, int m) {
        return TITLES[m - 1] + " " + section;
    }

    public static String chapterTitle(String section, int m, int c) {
        return title(section, m) + " Chapter " + c;
    }

    /** The page lists the cloud holds, by "source|title|chapter number". */
    public Map<String, String> pageLists() {
        return pageLists;
    }

    private void serve(HttpExchange exchange, String section) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body;
        try (java.io.InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        requested.add(section + " " + path + (query == null ? "" : "?" + query));
        String html = null;
        byte[] image = null;
        Matcher m;
        if (section.equals("cloud")) {
            if (path.equals("/pages")) {
                Map<String, String> q = params(query);
                String title = q.get("manga");
                // The key uses the chapter text with the title removed, each run of characters
                // other than digits, dots and commas made one underscore: "Moon Gate tr Chapter 3"
                // gives "_3".
                String key = q.get("src") + "|" + title + "|" + q.get("chapter").replace(title, "")
                        .replaceAll("[^\\d.,]+", "_").replaceAll("_+", "_").trim();
                if (exchange.getRequestMethod().equals("POST")) {
                    pageLists.put(key, new String(body, StandardCharsets.UTF_8));
                    html = "ok";
                } else {
                    html = pageLists.get(key);
                }
            } else if (path.equals("/remap")) {
                html = remap(new String(body, StandardCharsets.UTF_8));
            } else if ((m = Pattern.compile("/remapped/(\\w+)(/img/[1-5]/[1-3]/([1-9]|1[0-2])\\.png)").matcher(path)).matches()) {
                image = image(m.group(1), m.group(2));
            }
        } else if (path.equals("/")) {
            StringBuilder s = new StringBuilder("<div class=\"homeupdate\"><ul>");
            for (int i : HOME) {
                s.append("<li><a class=\"show_book_desc\" href=\"/m/").append(i).append(".html\">")
                        .append(title(section, i)).append("</a></li>");
            }
            html = page(s.append("</ul></div>").toString());
        } else if ((m = Pattern.compile("/list/New-Update/_(\\d+)\\.html").matcher(path)).matches()) {
            html = page(list(section, Integer.parseInt(m.group(1))));
        } else if ((m = Pattern.compile("/m/(\\d+)\\.html").matcher(path)).matches()) {
            html = page(manga(section, Integer.parseInt(m.group(1)), "waring=1".equals(query)));
        } else if ((m = Pattern.compile("/c/(\\d+)/(\\d+)\\.html").matcher(path)).matches()) {
            html = page(chapter(section, Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))));
        } else if ((m = Pattern.compile("/c/(\\d+)/(\\d+)-(\\d+)-(\\d+)\\.html").matcher(path)).matches()) {
            html = page(group(section, Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
                    Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4))));
        } else if (path.matches("/img/[1-5]/[1-3]/([1-9]|1[0-2])\\.png|/cover/[1-5]\\.png")) {
            image = image(section, path);
        }
        if (image != null) {
            reply(exchange, 200, "image/png", image);
        } else if (html != null) {
            reply(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            reply(exchange, 404, "text/html", "<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8));
        }
    }

    // each page of the list pointed at this service's copy of its image, null when unreadable
    private String remap(String json) {
        try {
            JSONArray pages = new JSONArray(json);
            for (int i = 0; i < pages.length(); i++) {
                JSONObject page = pages.getJSONObject(i);
                String url = page.getString("url");
                for (String s : SECTIONS) {
                    if (url.startsWith(siteUrl(s) + "/")) {
                        page.put("url", cloud.baseUrl() + "/remapped/" + s + url.substring(siteUrl(s).length()));
                    }
                }
            }
            return pages.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    // null (not found) for a null body
    private static String page(String body) {
        return body == null ? null : "<!DOCTYPE html><html><head><title>Manga</title></head><body>" + body + "</body></html>";
    }

    // a title and chapter of the catalogue
    private static boolean known(int m, int c) {
        return m >= 1 && m <= TITLES.length && c >= 1 && c <= CHAPTERS;
    }

    private static String date(int m, int c) {
        return String.format("2024-%02d-%02d", 6 - m, 10 + c);
    }

    private static String list(String section, int n) {
        StringBuilder s = new StringBuilder("<div class=\"direlist\">");
        // List page n holds titles 3n-2 to 3n, cut at five: page 2 gives 4 and 5, page 3 an empty
        // list rather than a 404.
        for (int i = (n - 1) * PER_LIST_PAGE + 1; i <= Math.min(n * PER_LIST_PAGE, TITLES.length); i++) {
            s.append("<div class=\"bookinfo\"><a href=\"/m/").append(i).append(".html\"><img data-src=\"/cover/")
                    .append(i).append(".png\"></a><a class=\"bookname\" href=\"/m/").append(i).append(".html\">")
                    .append(title(section, i)).append("</a><p>The story of ").append(title(section, i))
                    .append(".</p><a class=\"chaptername\" href=\"/c/").append(i).append("/").append(CHAPTERS)
                    .append(".html\">").append(chapterTitle(section, i, CHAPTERS)).append("</a><span>")
                    .append(date(i, CHAPTERS)).append("</span></div>");
        }
        return s.append("</div>").toString();
    }

    private static String manga(String section, int m, boolean warningAccepted) {
        if (!known(m, 1)) {
            return null;
        }
        StringBuilder s = new StringBuilder("<div class=\"message\"><ul><li>Status: ")
                .append(m % 2 == 0 ? "Completed" : "Ongoing").append("</li><li>Type: Manga</li><li>Likes: <span class=\"red\">")
                .append(m * 100 + 7).append("</span></li></ul></div><img itemprop=\"image\" src=\"/cover/").append(m)
                .append(".png\"><div class=\"bookintro\"><p>Details: The story of ").append(title(section, m))
                .append(".</p></div>");
        if (m == WARNING && !warningAccepted) {
            return s.append("<div class=\"warning\"><a href=\"?waring=1\">Adult content: continue</a></div>").toString();
        }
        s.append("<div class=\"silde\"><ul>");
        for (int c = CHAPTERS; c >= 1; c--) {
            s.append("<li><a href=\"/c/").append(m).append("/").append(c).append(".html\">")
                    .append(chapterTitle(section, m, c)).append("</a><span>").append(date(m, c)).append("</span></li>");
        }
        return s.append("</ul></div>").toString();
    }

    // odd chapters: viewer images (one image without an address among them); even: a script
    private String chapter(String section, int m, int c) {
        if (!known(m, c)) {
            return null;
        }
        StringBuilder s = new StringBuilder();
        if (c % 2 == 1) {
            s.append("<div id=\"viewer\">");
            for (int n = 1; n <= PAGES; n++) {
                s.append("<img data-src=\"/img/").append(m).append("/").append(c).append("/").append(n).append(".png\">");
                // After page 1 comes one image without data-src, so odd chapters carry thirteen
                // img tags.
                if (n == 1) {
                    s.append("<img alt=\"\">");
                }
            }
            return s.append("</div>").toString();
        }
        s.append("<script>var images = {");
        // The script's addresses use https, though this server answers plain HTTP only.
        String secure = siteUrl(section).replace("http://", "https://");
        for (int n = 1; n <= PAGES; n++) {
            s.append("\"").append(n).append("\":\"").append(secure).append("/img/").append(m).append("/").append(c)
                    .append("/").append(n).append(".png\",");
        }
        return s.append("};</script>").toString();
    }

    private String group(String section, int m, int c, int per, int g) {
        if (!known(m, c) || per < 1) {
            return null;
        }
        StringBuilder s = new StringBuilder("<div class=\"pic_download\">Page ").append(g).append(" of ").append(PAGES)
                .append("</div>");
        // Pages (g-1)*per+1 to g*per, cut at twelve: per 5, g 3 gives 11 and 12.
        for (int n = (g - 1) * per + 1; n <= Math.min(g * per, PAGES); n++) {
            s.append("<div class=\"pic_box\"><img src=\"").append(siteUrl(section)).append("/img/").append(m).append("/")
                    .append(c).append("/").append(n).append(".png\"></div>");
        }
        s.append("<div class=\"chnav\">");
        for (int n = 1; n <= PAGES; n++) {
            s.append("<a href=\"").append(c).append("-1-").append(n).append(".html\">").append(n).append("</a>");
        }
        return s.append("</div>").toString();
    }

    /** A plain PNG whose colour comes from its section and path. */
    static byte[] image(String section, String path) throws IOException {
        int width = path.startsWith("/cover/") ? 24 : 20;
        int rgb = (section + path).hashCode() & 0xffffff;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 32; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buffer = new byte[65536];
        // One 64 KiB buffer is enough, since the raw data is at most 32 rows of 1+24*3 bytes, 2336
        // in all.
        byte[] data = java.util.Arrays.copyOf(buffer, deflater.deflate(buffer));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(32);
        h.write(new byte[] {8, 2, 0, 0, 0});
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", data);
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeInt(data.length);
        out.writeBytes(type);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
