/*
 * Opens one chapter of a manga and shows its pages as full-width images in a vertical list. A
 * downloaded chapter that has saved pages is shown at once from the download folder. Otherwise the
 * page list is fetched on a background thread, first concurrently and then one by one if that
 * found nothing, and is appended on the UI thread. Each bound row starts its own image load with
 * the page's url, its file path and the chosen folder.
 */
package com.quavilia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ImageLoadTask;
import app.core.MangaInfo;
import app.core.MangaInfo.ChapterInfo;
import app.core.MangaInfo.PageImage;

import com.quavilia.AppState2;
import com.quavilia.DownloadStore;
import com.quavilia.QuaviLiaParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader: the pages of chapter "iPosChapter" of AppState2.currentManga (or the stored manga
 * "MangaName"), from the download folder for a downloaded chapter, else from the site.
 */
public class Chapter extends Activity {
    private final List<PageImage> pages = new ArrayList<>();
    /**
     * Passed as the third argument to every ImageLoadTask; it is set before any page is added, so
     * every bound row sees it.
     */
    private String folder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("MangaName");
        MangaInfo manga = AppState2.currentManga;
        // AppState2.currentManga may still hold another manga, so the name decides, and the stored
        // copy is used in that case.
        if (manga == null || !manga.name.equals(name)) {
            manga = DownloadStore.find(name);
        }
        ChapterInfo chapter = manga.chapters.get(getIntent().getIntExtra("iPosChapter", 0));
        setTitle(chapter.title);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView view = new ImageView(Chapter.this);
                view.setAdjustViewBounds(true);
                view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                PageImage page = pages.get(position);
                // A new task is started on every bind, including when a recycled view is bound
                // again.
                new ImageLoadTask((ImageView) holder.itemView).execute(page.url, page.filePath, folder);
            }

            @Override
            public int getItemCount() {
                return pages.size();
            }
        });
        setContentView(list);
        if (chapter.state == 2 && !chapter.pages.isEmpty()) {
            folder = AppState2.downloadDir;
            pages.addAll(chapter.pages);
            return;
        }
        // "" keeps the pages in the cache folder
        folder = "";
        String mangaName = manga.name;
        new Thread(() -> {
            ArrayList<PageImage> found = QuaviLiaParser.loadPagesConcurrently(mangaName, chapter.title, chapter.href);
            // An empty result from the concurrent loader falls back to the sequential one.
            if (found.isEmpty()) {
                found = QuaviLiaParser.loadPageImages(mangaName, chapter.title, chapter.href);
            }
            final ArrayList<PageImage> loaded = found;
            runOnUiThread(() -> {
                // pages is changed only on the UI thread, so the adapter never sees it in the
                // middle of an update.
                pages.addAll(loaded);
                list.getAdapter().notifyDataSetChanged();
            });
        }).start();
    }
}
