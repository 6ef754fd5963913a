/*
 * Shows one manga's chapters in a RecyclerView, optionally preceded by a header row at adapter
 * position 0. Each chapter row is a swipe layout that reveals a read toggle and a delete button.
 * Binding shows a cleaned-up title, the subtitle, download progress, read styling and a highlight
 * colour. The click handlers save read state through DownloadStore, delete a chapter's downloaded
 * files and update the download lists, or open the Chapter activity. With a header, chapter i sits
 * at adapter position i + 1. Every method converts between chapter index and adapter position.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.quavilia.AppState2;
import com.quavilia.DownloadStore;
import com.quavilia.activity.Chapter;
import com.quavilia.activity.Detail;

import java.io.File;
import java.util.ArrayList;

public class ChapterListAdapter5 extends RecyclerView.Adapter<ChapterViewHolder> {
    /**
     * Holds a chapter index, not an adapter position; it is compared after the header shift.
     */
    private int highlightPosition;
    private MangaInfo manga;
    private Context context;
    /**
     * Public and mutable. It changes getItemCount, getItemViewType and the index shift in
     * onBindViewHolder together, so flip it only before the list is redisplayed.
     */
    public boolean hasHeader = true;

    public ChapterListAdapter5(Context ctx, MangaInfo mangaInfo, int highlightPosition) {
        this.context =  ctx;
        this.highlightPosition = highlightPosition;
        this.manga = mangaInfo;
    }

    @Override
    public void onBindViewHolder(@NonNull ChapterViewHolder viewHolder, int position) {
        // Converts the adapter position to a chapter index. With a header, position 3 becomes
        // chapter 2, and the header at 0 becomes -1 and returns below without being bound.
        if (hasHeader) position--;
        if (position >= manga.chapters.size() || position < 0) {
            return;
        }

        MangaInfo.ChapterInfo entry = manga.chapters.get(position);

        if(entry == null){
            return;
        }

        // View holders are reused, so swipe mode and drag edges are set again on every bind.
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        viewHolder.swipeLayout.setClickToClose(true);

        viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, viewHolder.itemView.findViewById(R.id.bottom_wraper));
        viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.itemView.findViewById(R.id.bottom_wraper_2));

        final ImageButton btnDelete = viewHolder.swipeLayout.findViewById(R.id.btn_delete_item);
        final ImageButton btnRead = viewHolder.swipeLayout.findViewById(R.id.btn_readed);

        // Clears listeners left from a previous bind; otherwise a recycled row would collect
        // listeners and play the Tada animation once for each of them.
        viewHolder.swipeLayout.removeAllSwipeListener();
        viewHolder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                YoYo.with(Techniques.Tada).duration(500).playOn(layout.findViewById(R.id.btn_delete_item));
                YoYo.with(Techniques.Tada).duration(500).playOn(layout.findViewById(R.id.btn_readed));
            }
        });

        // The tag records the button's current state as Integer 0 or 1. The click handler reads
        // the tag, not entry.read.
        if(entry.read){
            btnRead.setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
            btnRead.setTag(1);  // read / checked
        }else{
            btnRead.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
            btnRead.setTag(0);  // unread / unchecked
        }

        // Removes the manga name, then the greedy .* drops everything before the last occurrence
        // of the chapter label. With name Foo and label Chapter, "Foo Vol 2 Chapter 12" becomes
        // "Chapter 12".
        String title = entry.title.replace(manga.name, "").trim().replaceAll(".*" + context.getString(R.string.chapter), context.getString(R.string.chapter)).trim();
        // Titles of five characters or fewer get the label prefixed, so "12" becomes "Chapter 12"
        // with that label.
        if (title.length() <= 5) {  // Short title => prefix with the chapter label
            title = context.getString(R.string.chapter) + " " + title;
        }

        // Set the chapter info
        viewHolder.titleText.setText(title);

        // Falls back to altSubtitle when subtitle is null or empty, and hides the view when both
        // are.
        if(entry.subtitle != null && !entry.subtitle.isEmpty()){
            viewHolder.subtitleText.setVisibility(View.VISIBLE);
            viewHolder.subtitleText.setText(entry.subtitle);
        }
        else if(entry.altSubtitle != null && !entry.altSubtitle.isEmpty()){
            viewHolder.subtitleText.setVisibility(View.VISIBLE);
            viewHolder.subtitleText.setText(entry.altSubtitle);
        }
        else{
            viewHolder.subtitleText.setVisibility(View.GONE);
        }

        // Download progress.
        if(entry.downloadedCount > 0){
            // Progress shows only once a page has been downloaded, as downloadedCount over
            // pages.size(), e.g. 7 of 20 gives "7/20". State 2 gets the blue colour and any other
            // state gets gray.
            if(entry.state == 2){
                viewHolder.progressText.setTextColor(Color.parseColor("#2F5A87"));
            }else{
                viewHolder.progressText.setTextColor(Color.GRAY);
            }
            viewHolder.progressText.setText(entry.downloadedCount + "/" + entry.pages.size());
        }else{
            viewHolder.progressText.setText("");
        }

        // Only highlight chapter title if it's unread.
        if(entry.read){
            viewHolder.titleText.setTypeface(null, Typeface.NORMAL);  // Read = no bold font
            viewHolder.subtitleText.setTypeface(null, Typeface.NORMAL);
            viewHolder.progressText.setTypeface(null, Typeface.NORMAL);

            viewHolder.titleText.setAlpha(0.5f);
            viewHolder.subtitleText.setAlpha(0.5f);
            viewHolder.progressText.setAlpha(0.5f);
        }else{
            viewHolder.titleText.setTypeface(null, Typeface.BOLD);  // Unread = bold font
            viewHolder.subtitleText.setTypeface(null, Typeface.BOLD);
            viewHolder.progressText.setTypeface(null, Typeface.BOLD);

            viewHolder.titleText.setAlpha(1.0F);
            viewHolder.subtitleText.setAlpha(1.0F);
            viewHolder.progressText.setAlpha(1.0F);
        }

        // Resolves the normal and selected background colours from the theme on each bind. Both
        // are captured by the click and focus lambdas below.
        Resources.Theme theme = context.getTheme();
        TypedValue typedValue = new TypedValue();
        TypedValue typedValue2 = new TypedValue();
        theme.resolveAttribute(com.google.android.material.R.attr.backgroundColor, typedValue, true);
        theme.resolveAttribute(R.attr.itemListSelectedBackgroundColor, typedValue2, true);
        final int color = typedValue.data;
        final int color2 = typedValue2.data;

        // Highlight the item at the highlight position
        if(position == this.highlightPosition){
            viewHolder.container.setBackgroundColor(color2);
        }else{
            viewHolder.container.setBackgroundColor(color);
        }

        // Fixed at bind time; the listeners rely on the row being rebound whenever the chapter
        // list changes.
        final int chapterPosition = position;

        // Read toggle listener.
        btnRead.setOnClickListener(v -> {
            final int p = chapterPosition;
            YoYo.with(Techniques.Shake).duration(500).playOn(v);

            ImageButton b = (ImageButton) v;
            // Tag 0 marks the chapter read and saves with saveRead. Otherwise the read state is
            // cleared through AppState2, the chapter is marked unread and the manga is saved with
            // save.
            if((Integer)b.getTag() == 0 ){
                b.setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
                b.setTag(1);  // read / checked
                MangaInfo.ChapterInfo chapter = manga.chapters.get(p);
                chapter.read = true;
                DownloadStore.saveRead(manga);
            }else{
                b.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
                b.setTag(0);  // unread / unchecked
                AppState2.getInstance().clearReadState(manga);
                MangaInfo.ChapterInfo chapter = manga.chapters.get(p);
                chapter.read = false;
                DownloadStore.save(manga);
            }

            // Adds the header offset back to get the adapter position, so only this row rebinds
            // with its new bold or dimmed styling.
            notifyItemRangeChanged(p + (hasHeader ? 1 : 0), 1);
        });

        // Delete button listener.
        btnDelete.setOnClickListener(v -> {
            final int p = chapterPosition;
            YoYo.with(Techniques.Shake).duration(500).playOn(v);

            try {
                // Modifies the stored copy of the manga when one exists, falling back to the
                // adapter's own instance. The chapter is picked with the adapter's index p.
                MangaInfo toDelete = DownloadStore.find(manga.name);

                // Fall back to the adapter's manga.
                if(toDelete == null){
                    toDelete = manga;
                }

                MangaInfo.ChapterInfo chapter = toDelete.chapters.get(p);

                // Reset downloaded stuff.
                chapter.state = 0;  // Not downloaded
                // The state, count and page list are cleared before the files are touched, so they
                // are reset even if deletion fails below.
                chapter.downloadedCount = 0;
                chapter.pages.clear();

                String chapterDirectoryPath = AppState2.downloadDir + "/" + toDelete.name + "/" + chapter.title;
                // Strips every run of characters outside word characters, Cyrillic а-я and А-Я,
                // digits, underscore, slash, dot and hyphen, so "Vol 1: Ch 3" becomes "Vol1Ch3".
                // The base directory gets the same filter so the two paths compare in the same
                // form.
                chapterDirectoryPath = chapterDirectoryPath.replaceAll("[^\\w\u0430-\u044f\u0410-\u042f0-9_/.-]+", "");
                final File dir = new File(chapterDirectoryPath);  // Create a File for the directory
                final File downloadDir = new File(String.valueOf(AppState2.downloadDir).replaceAll("[^\\w\u0430-\u044f\u0410-\u042f0-9_/.-]+", "") + "/");
                try {
                    // Dots and slashes survive the filter, so a title containing ".." could
                    // resolve elsewhere. Deletion therefore runs only when the canonical target
                    // lies under the download directory.
                    if (isInsideDirectory(downloadDir, dir)) {
                        FileUtils.deleteRecursively(dir);  // Delete the chapter directory
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // If no chapter is downloaded any more -> remove the manga from download
                boolean allNotDownloaded = true;
                // Any chapter with state above 0 keeps the manga in the download queue and list.
                for (MangaInfo.ChapterInfo info : toDelete.chapters) {
                    if (info.state > 0) {  // Downloaded!
                        allNotDownloaded = false;
                        break;
                    }
                }

                // The manga is removed both from the in-memory queue and from the persisted
                // "DOWNLOAD" list.
                if (allNotDownloaded) {
                    AppState2.getInstance().removeFromDownloadQueue(toDelete.name);

                    // Also update the stored download list.
                    ArrayList<String> downloaded = AppState2.getInstance().getPrefs(context).getList("DOWNLOAD");
                    downloaded.remove(toDelete.name);
                    AppState2.getInstance().getPrefs(context).putList("DOWNLOAD", downloaded);
                }

                // Saves whether or not the manga was dropped from the download lists.
                DownloadStore.save(toDelete);

                // Refresh the detail view.
                ((Detail) context).refreshChapters();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });

        // Opening a chapter is wired only when hosted in a Detail activity; other hosts get no row
        // click.
        if(context instanceof Detail) {
            viewHolder.container.setOnClickListener(view -> {
                YoYo.with(Techniques.Shake).duration(200).playOn(viewHolder.itemView);

                // Updates the field without notifying the adapter. This row is recoloured directly
                // below, and the previously highlighted row keeps its colour until it is next
                // bound.
                setHighlightPosition(chapterPosition);
                view.setBackgroundColor(color2);

                // Moves the manga to the front of the recent list: removing it first keeps one
                // entry per name, so [A, B, C] with B clicked becomes [B, A, C].
                ArrayList<String> recentManga = AppState2.getInstance().getPrefs(context).getList("RECENT");
                recentManga.remove(manga.name);
                recentManga.add(0, manga.name);
                AppState2.getInstance().getPrefs(context).putList("RECENT", recentManga);

                // Store current manga info in memory
                DownloadStore.save(manga);
                // Sets the shared current manga before starting Chapter, which also receives the
                // chapter index and the manga name as extras.
                AppState2.currentManga = manga;

                Intent myIntent = new Intent(context, Chapter.class);
                myIntent.putExtra("iPosChapter", chapterPosition);
                myIntent.putExtra("MangaName", manga.name);
                context.startActivity(myIntent);
            });
        }

        // FOCUS
        if (AppState2.isTvMode()) {
            // In TV mode, focus takes the place of touch highlighting and swaps the two theme
            // colours.
            viewHolder.container.setOnFocusChangeListener((v, hasFocus) -> {
                if(hasFocus) {
                    v.setBackgroundColor(color2);
                } else {
                    v.setBackgroundColor(color);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // One extra row for the header when present, so 10 chapters give 11 items.
        return manga.chapters.size() +
                (hasHeader ? 1 : 0);        // Header
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 with a header is type 0; every other position is a chapter row of type
        // 1.
        if (!hasHeader || position != 0){
            return 1; //Chapter item
        }
        else{
            return 0; //Header
        }
    }

    @NonNull
    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the view
        View v;
        // Chapter rows get the adapter's context, while the header holder is built with a null
        // context.
        if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chapter_list_item, parent, false);
            return new ChapterViewHolder(context, v);
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.manga_chapter_info_header, parent, false);
            return new ChapterViewHolder(null, v);
        }
    }

    public void setHighlightPosition(int highlightPosition) {
        this.highlightPosition = highlightPosition;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. A separator is appended so
     * "/dl/abc" does not count as inside "/dl/ab", and the base itself ("/dl" against "/dl/")
     * returns false. getCanonicalPath may throw IOException.
     */
    private static boolean isInsideDirectory(File base, File target) throws java.io.IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return target.getCanonicalPath().startsWith(basePath);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }
}
