/*
 * Builds its whole layout in code: a scrolling row of section buttons, a list of manga names and a
 * next-page button. Choosing a section puts that section's address in AppState2.siteUrl and
 * restarts paging at 1. Each list page is parsed on a background thread and appended on the UI
 * thread, and a result is dropped if another section was chosen meanwhile. Tapping a name puts
 * that manga in AppState2.currentManga before Detail is started.
 */
package com.quavilia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.core.MangaInfo;

import com.quavilia.activity.Detail;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: pick one of the site's nine sections, see its newest manga, page on, tap one to
 * open it. A section's address is the setting "siteUrl_<section>" in the "settings" preferences.
 */
public class MainActivity extends Activity {
    public static final String[] SECTIONS = {"tr", "pl", "vi", "fr", "id", "pt", "de", "it", "ru"};

    /**
     * Kept in step with names: row i of the list is shown.get(i), which the click handler relies
     * on.
     */
    private final ArrayList<MangaInfo> shown = new ArrayList<>();
    private ArrayAdapter<String> names;
    private String section;
    /**
     * The last page whose results were appended; it is set only when they arrive, so Next asks for
     * the page after that one.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        for (String s : SECTIONS) {
            Button button = new Button(this);
            button.setText(s);
            button.setOnClickListener(v -> open(s));
            bar.addView(button);
        }
        HorizontalScrollView scroll = new HorizontalScrollView(this);
        scroll.addView(bar);
        root.addView(scroll);
        names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = new ListView(this);
        list.setAdapter(names);
        list.setOnItemClickListener((parent, view, position, id) -> {
            MangaInfo manga = shown.get(position);
            AppState2.currentManga = manga;
            startActivity(new Intent(this, Detail.class).putExtra("MangaName", manga.name).putExtra("Section", section));
        });
        // Width -1 fills the parent; height 0 with weight 1 gives the list all the space left
        // between the button row and Next.
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        Button next = new Button(this);
        next.setText(R.string.next_page);
        next.setOnClickListener(v -> load(page + 1));
        root.addView(next);
        setContentView(root);
    }

    /** Shows the section's first page. */
    private void open(String s) {
        section = s;
        AppState2.siteUrl = getSharedPreferences("settings", Context.MODE_PRIVATE).getString("siteUrl_" + s, "");
        shown.clear();
        names.clear();
        load(1);
    }

    /** Appends the section's list page n, read off the main thread. */
    private void load(int n) {
        // Next does nothing until a section has been picked.
        if (section == null) {
            return;
        }
        final String s = section;
        // The thread gets its own copy of the manga shown so far, and the section it was started
        // for.
        final ArrayList<MangaInfo> before = new ArrayList<>(shown);
        new Thread(() -> {
            List<MangaInfo> found = QuaviLiaParser.parseMangaList(new String[] {AppState2.siteUrl + "/list/New-Update/", String.valueOf(n)}, before);
            runOnUiThread(() -> {
                // A section switch while this page loaded makes the result stale, and appending it
                // would mix two sections in one list.
                if (!s.equals(section)) {
                    return;
                }
                page = n;
                shown.addAll(found);
                for (MangaInfo manga : found) {
                    names.add(manga.favorite ? "\u2605 " + manga.name : manga.name);
                }
            });
        }).start();
    }
}
