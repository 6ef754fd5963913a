/*
 * Shows a manga and its chapter list in an adapter picked by the "Section" extra, and lets
 * chapters be marked for download. The stored manga is preferred over AppState2.currentManga. On
 * create, its details are fetched from the site into a new MangaInfo on a background thread, then
 * merged into the shown manga on the UI thread and saved. Every refresh reads the store again,
 * publishes the result as AppState2.currentManga and replaces the adapter, keeping the scroll
 * position. The Download dialog moves chapter states between 0 and 1, and when any chapter is
 * queued it records the manga for download and adds it to the queue.
 */
package com.quavilia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ChapterAdapter;
import app.core.ChapterAdapter2;
import app.core.ChapterAdapterVi;
import app.core.ChapterListAdapter2;
import app.core.ChapterListAdapter3;
import app.core.ChapterListAdapter4;
import app.core.ChapterListAdapter5;
import app.core.ChapterListAdapter6;
import app.core.ChapterSelectAdapter;
import app.core.ChapterSelectAdapter2;
import app.core.FilterAdapter;
import app.core.ItemSelectionAdapter;
import app.core.MangaChapterAdapter;
import app.core.MangaInfo;
import app.core.MangaInfo.ChapterInfo;

import com.quavilia.AppState2;
import com.quavilia.DownloadStore;
import com.quavilia.QuaviLiaParser;
import com.quavilia.R;

import java.util.ArrayList;

/**
 * A manga's details and chapters, in the chapter adapter of its section (extra "Section"), with a
 * Download button that opens the section's chapter picker.
 */
public class Detail extends Activity {
    private String name;
    private String section;
    private MangaInfo manga;
    private RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        name = getIntent().getStringExtra("MangaName");
        section = getIntent().getStringExtra("Section");
        // Falls back to the manga tapped in the list when nothing is stored under this name yet.
        manga = DownloadStore.find(name);
        if (manga == null) {
            manga = AppState2.currentManga;
        }
        setTitle(name);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button download = new Button(this);
        download.setText(R.string.download);
        download.setOnClickListener(v -> pickChapters());
        root.addView(download);
        list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        load();
    }

    /** Fills a copy from the site, then takes its details and chapters, keeping known chapters. */
    private void load() {
        final MangaInfo shown = manga;
        new Thread(() -> {
            // Filled separately, so a failed fetch leaves the shown manga untouched.
            MangaInfo loaded = new MangaInfo();
            try {
                QuaviLiaParser.fillMangaDetails(loaded, shown.url);
            } catch (Throwable e) {
                e.printStackTrace();
                // Any failure, an Error included, is only logged, and the screen keeps what it
                // had.
                return;
            }
            runOnUiThread(() -> {
                shown.url = loaded.url;
                shown.description = loaded.description;
                shown.status = loaded.status;
                shown.type = loaded.type;
                shown.likes = loaded.likes;
                shown.imageUrl = loaded.imageUrl;
                // a chapter already known stays the same object, with its read and download state
                for (int i = 0; i < loaded.chapters.size(); i++) {
                    // Titles are the key: if two known chapters share a title, the later one wins.
                    for (ChapterInfo known : shown.chapters) {
                        if (known.title.equals(loaded.chapters.get(i).title)) {
                            loaded.chapters.set(i, known);
                        }
                    }
                }
                // Known chapters that the site no longer lists are dropped. Example: known [A
                // read, B] and site [A, C] give [the known A, a new C].
                shown.chapters.clear();
                shown.chapters.addAll(loaded.chapters);
                // Makes shown the instance that DownloadStore.find returns, so the refresh below
                // reads it back.
                DownloadStore.save(shown);
                refreshChapters();
            });
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the list from whatever the store holds each time the screen comes back to the
        // front.
        refreshChapters();
    }

    /** Takes the stored manga again and rebinds the list, header included. */
    public void refreshChapters() {
        MangaInfo stored = DownloadStore.find(name);
        if (stored != null) {
            manga = stored;
        }
        AppState2.currentManga = manga;
        // When no row is visible this is -1, which the max below turns into 0.
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        list.setAdapter(chapterAdapter());
        list.scrollToPosition(Math.max(first, 0));
    }

    private RecyclerView.Adapter<?> chapterAdapter() {
        switch (section) {
            case "tr": return new ChapterAdapter(this, manga, -1);
            case "pl": return new ChapterAdapter2(this, manga, -1);
            case "vi": return new ChapterAdapterVi(this, manga, -1);
            case "fr": return new ChapterListAdapter2(this, manga, -1);
            case "id": return new ChapterListAdapter3(this, manga, -1);
            case "pt": return new ChapterListAdapter4(this, manga, -1);
            case "de": return new ChapterListAdapter5(this, manga, -1);
            case "it": return new ChapterListAdapter6(this, manga, -1);
            // "ru" and any section not listed above use this adapter.
            default: return new MangaChapterAdapter(this, manga, -1);
        }
    }

    private RecyclerView.Adapter<?> picker(ArrayList<String> selected) {
        switch (section) {
            case "id": return new ChapterSelectAdapter(this, manga, selected, -1);
            case "de": return new ChapterSelectAdapter2(this, manga, selected, -1);
            case "tr": case "vi": return new ItemSelectionAdapter(this, manga, selected, -1);
            default: return new FilterAdapter(this, manga, selected, -1);
        }
    }

    /** The section's picker in a dialog; OK queues the picked chapters for download. */
    private void pickChapters() {
        ArrayList<String> selected = new ArrayList<>();
        RecyclerView view = new RecyclerView(this);
        view.setLayoutManager(new LinearLayoutManager(this));
        // The picker shares the list that the OK handler reads the picked titles from.
        view.setAdapter(picker(selected));
        new AlertDialog.Builder(this).setTitle(R.string.download).setView(view)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    boolean queued = false;
                    for (ChapterInfo chapter : manga.chapters) {
                        // Only states 0 and 1 change, and any other state is left as it is.
                        // Example: states [0 picked, 1 not picked, 2 picked] become [1, 0, 2], and
                        // queued becomes true from the first chapter.
                        if (chapter.state == 0 && selected.contains(chapter.title)) {
                            chapter.state = 1;
                        } else if (chapter.state == 1 && !selected.contains(chapter.title)) {
                            chapter.state = 0;
                        }
                        queued |= chapter.state == 1;
                    }
                    // With nothing left queued, the states set back to 0 are still saved, but the
                    // download list and the queue are not touched.
                    if (!queued) {
                        DownloadStore.save(manga);
                        refreshChapters();
                        return;
                    }
                    manga.downloading = true;
                    DownloadStore.save(manga);
                    AppState2.Prefs prefs = AppState2.getInstance().getPrefs(this);
                    ArrayList<String> downloads = prefs.getList("DOWNLOAD");
                    // Keeps each name only once in the DOWNLOAD list.
                    if (!downloads.contains(name)) {
                        downloads.add(name);
                        prefs.putList("DOWNLOAD", downloads);
                    }
                    AppState2.getInstance().addToDownloadQueue(name);
                    refreshChapters();
                }).show();
    }
}
