/*
 * Base for the site-backed tests. Before each test it starts a fresh MangaSite and copies its tr
 * address, page-list format and remap URL into AppState2's static fields; after each test it stops
 * the site. await polls a condition while running main-looper tasks and fails after 30 seconds.
 */
package com.quavilia;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.function.BooleanSupplier;

import localserver.MangaSite;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Starts the stand-in site and points the settings at its tr section. */
public abstract class SiteCase {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected MangaSite site;
    protected String tr;

    @Before
    public void startSite() throws Exception {
        site = MangaSite.start();
        tr = site.siteUrl("tr");
        AppState2.siteUrl = tr;
        AppState2.chapterImagesUrlFormat = site.pageListsUrlFormat();
        AppState2.remapUrl = site.remapUrl();
    }

    @After
    public void stopSite() {
        site.stop();
    }

    /** Idles the main looper until done holds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Sleeping between idles gives background threads time to post work; the final idle runs
        // anything posted as the condition turned true.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }
}
