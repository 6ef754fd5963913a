package com.quavilia;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.IOException;
import java.io.UncheckedIOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches one page. The parser tries the ways in turn, each more lenient than the one before:
 * raw HTML, normal, alternative, last resort. Failures are unchecked (UncheckedIOException).
 */
public class HtmlSource {
    /**
     * 30 seconds for each Jsoup connection.
     */
    private static final int TIMEOUT_MS = 30000;
    private final String url;

    public HtmlSource(String url) {
        this.url = url;
    }

    /** The page's HTML through the site's HTTP client. */
    public String fetchHtml() {
        try (Response response = AppState2.getInstance().createClient(url)
                .newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx answer fails like a network error.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            // The body is read before try-with-resources closes the response.
            return response.body().string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The page parsed; it must be HTML and answer 2xx. */
    public Document fetchDocument() {
        return fetch(false, false);
    }

    /** As fetchDocument, but any content type is read as HTML. */
    public Document fetchDocumentAlternative() {
        return fetch(true, false);
    }

    /** As fetchDocumentAlternative, and with ignoreHttpErrors an error page is read as well. */
    public Document fetchDocumentLastResort(boolean ignoreHttpErrors) {
        return fetch(true, ignoreHttpErrors);
    }

    private Document fetch(boolean anyContentType, boolean ignoreHttpErrors) {
        try {
            // The referrer is AppState2.getBaseUrl of this url and siteUrl, with "/" appended.
            return Jsoup.connect(url).timeout(TIMEOUT_MS).referrer(AppState2.getBaseUrl(url, AppState2.siteUrl) + "/")
                    .ignoreContentType(anyContentType).ignoreHttpErrors(ignoreHttpErrors).get();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
