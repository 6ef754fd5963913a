/*
 * Fills a RecyclerView with one manga's chapters, optionally preceded by a header row at adapter
 * position 0 that pushes every chapter row down by one. Each chapter row is a SwipeLayout whose
 * side buttons toggle the chapter's read flag or delete its downloaded pages, and whose body, when
 * the context is a Detail activity, opens the reader. Changes are written back through
 * DownloadStore and the shared preference lists, and highlightPosition marks one row with the
 * theme's selection color.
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
import app.core.MangaInfo.ChapterInfo;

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

public class ChapterAdapter extends RecyclerView.Adapter<ChapterViewHolder> {
    /**
     * Chapter index, header excluded, of the highlighted row; starts at the constructor's
     * scrollTo.
     */
    private int highlightPosition;
    private Context context;
    private MangaInfo manga;
    /**
     * When true, position 0 is the header and each chapter sits at its index plus one.
     */
    public boolean hasHeader = true;

    public ChapterAdapter(Context context, MangaInfo manga, int scrollTo) {
        this.context = context;
        this.manga = manga;
        this.highlightPosition = scrollTo;

    }

    private void toggleRead(int pos, View v) {
        YoYo.with(Techniques.Shake).duration(500).playOn(v);
        ImageButton btn = (ImageButton) v;
        // The tag, set to 1 or 0 during binding, carries the button's current read state.
        boolean isRead = (int) (btn.getTag()) != 0;
        // Marking read saves through saveRead, while unmarking first clears the stored read state
        // and then does a full save.
        if (!isRead) {
            btn.setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
            btn.setTag(1);
            ChapterInfo chapter = manga.chapters.get(pos);
            chapter.read = true;
            DownloadStore.saveRead(manga);
        } else {
            btn.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
            btn.setTag(0);
            AppState2.getInstance().clearReadState(manga);
            ChapterInfo chapter = manga.chapters.get(pos);
            chapter.read = false;
            DownloadStore.save(manga);
        }
        // pos is a chapter index; with a header the row sits one further down, so the header is
        // added back to refresh this row.
        notifyItemRangeChanged(pos + (hasHeader ? 1 : 0), 1);
    }

    private void deleteDownload(int pos, View btnDelete) {
        YoYo.with(Techniques.Shake)
                .duration(500)
                .playOn(btnDelete);
        try {
            // Prefers the stored copy of the manga, so the reset below lands on the object that is
            // saved; the adapter's copy is used only when none is stored.
            MangaInfo currentManga = DownloadStore.find(manga.name);
            if (currentManga == null) {
                currentManga = manga;
            }
            ChapterInfo chapterInfo = currentManga.chapters.get(pos);
            chapterInfo.state = 0;
            chapterInfo.downloadedCount = 0;
            chapterInfo.pages.clear();
            String dir = AppState2.downloadDir + "/" + currentManga.name + "/" + chapterInfo.title;
            // Filters the whole path, download directory included, down to ASCII word characters,
            // the two listed Unicode ranges, slash, dot and hyphen; e.g. title "Ch 1: Start!"
            // gives folder "Ch1Start".
            String folderName = dir.replaceAll("[^\\w\u0430-\u044f\u0410-\u042f0-9_/.-]+", "");
            File folder = new File(folderName);
            try {
                // A failed delete is only logged, so the chapter still counts as not downloaded.
                FileUtils.deleteRecursively(folder);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The manga leaves the download queue and the DOWNLOAD list only once no chapter has a
            // state above 0.
            boolean removeObsolete = true;
            for (ChapterInfo chapter : currentManga.chapters) {
                if (chapter.state > 0) {
                    removeObsolete = false;
                    break;
                }
            }
            if (removeObsolete) {
                AppState2.getInstance().removeFromDownloadQueue(currentManga.name);
                ArrayList<String> downloaded = AppState2.getInstance().getPrefs(context).getList("DOWNLOAD");
                downloaded.remove(currentManga.name);
                AppState2.getInstance().getPrefs(context).putList("DOWNLOAD", downloaded);
            }
            // Saving comes before the cast to Detail, so the data is persisted even if the refresh
            // throws; any Throwable here is printed and swallowed.
            DownloadStore.save(currentManga);
            ((Detail) context).refreshChapters();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void openChapter(ChapterViewHolder holder, int position, int highlight, View v) {
        YoYo.with(Techniques.Shake).duration(200).playOn(holder.itemView);
        // setPosition alone redraws nothing, so the clicked view is painted directly.
        setPosition(position);
        v.setBackgroundColor(highlight);
        // Moves the manga name to the front of RECENT without duplicating it, e.g. [A, B, C]
        // opening B gives [B, A, C].
        ArrayList<String> lastread = AppState2.getInstance().getPrefs(context).getList("RECENT");
        lastread.remove(manga.name);
        lastread.add(0, manga.name);
        AppState2.getInstance().getPrefs(context).putList("RECENT", lastread);
        DownloadStore.save(manga);
        // The reader gets the manga through this shared field and by name, plus the chapter index
        // under iPosChapter.
        AppState2.currentManga = manga;
        Intent i = new Intent(context, Chapter.class);
        i.putExtra("iPosChapter", position);
        i.putExtra("MangaName", manga.name);
        context.startActivity(i);
    }

    @Override
    public int getItemCount() {
        // e.g. 10 chapters give 11 items with the header, 10 without.
        return hasHeader ? manga.chapters.size() + 1 : manga.chapters.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and type 1 a chapter row, matching the values onCreateViewHolder
        // inflates by.
        return hasHeader && position == 0 ? 0 : 1;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ChapterViewHolder holder, int position) {
        // Turns the adapter position into a chapter index; the header becomes -1 and is left
        // unbound by the range check.
        if (hasHeader)
            position--;
        if (position >= manga.chapters.size() || position < 0)
            return;
        final ChapterInfo chapter = manga.chapters.get(position);
        if (chapter == null)
            return;
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.swipeLayout.setClickToClose(true);
        // Drag views and the swipe listener are set on every bind; the listener of the holder's
        // previous row is removed first.
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.itemView.findViewById(R.id.bottom_wraper));
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.itemView.findViewById(R.id.bottom_wraper_2));
        final ImageButton btnDelete = holder.swipeLayout.findViewById(R.id.btn_delete_item);
        final ImageButton btnRead = holder.swipeLayout.findViewById(R.id.btn_readed);
        holder.swipeLayout.removeAllSwipeListener();
        holder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                YoYo.with(Techniques.Tada).duration(500).playOn(layout.findViewById(R.id.btn_delete_item));
                YoYo.with(Techniques.Tada).duration(500).playOn(layout.findViewById(R.id.btn_readed));
            }
        });
        if (chapter.read) {
            btnRead.setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
            btnRead.setTag(1);
        } else {
            btnRead.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
            btnRead.setTag(0);
        }
        // Drops the manga name, then the greedy regex replaces everything up to the last
        // occurrence of the chapter string with that string alone; the string acts as a regex
        // pattern, so its special characters take effect.
        String title = chapter.title.replace(manga.name, "").trim()
                .replaceAll(".*" + context.getString(R.string.chapter), context.getString(R.string.chapter))
                .trim();
        // Short leftovers such as a bare "15" get the chapter word and a space put in front.
        if (title.length() <= 5) {
            title = context.getString(R.string.chapter) + " " + title;
        }
        holder.titleText.setText(title);
        // Shows subtitle, else altSubtitle, and hides the line when both are null or empty.
        if (chapter.subtitle != null && !chapter.subtitle.isEmpty()) {
            holder.subtitleText.setVisibility(View.VISIBLE);
            holder.subtitleText.setText(chapter.subtitle);
        } else if (chapter.altSubtitle != null && !chapter.altSubtitle.isEmpty()) {
            holder.subtitleText.setVisibility(View.VISIBLE);
            holder.subtitleText.setText(chapter.altSubtitle);
        } else {
            holder.subtitleText.setVisibility(View.GONE);
        }
        // Shows downloaded over total pages, e.g. "12/30", in a distinct color when state is 2; it
        // stays blank until a page is downloaded.
        if (chapter.downloadedCount > 0) {
            if (chapter.state == 2) {
                holder.progressText.setTextColor(Color.parseColor("#2F5A87"));
            } else {
                holder.progressText.setTextColor(Color.GRAY);
            }
            holder.progressText.setText(chapter.downloadedCount + "/" + chapter.pages.size());
        } else {
            holder.progressText.setText("");
        }
        // Every branch sets each property because holders are reused: read chapters are normal
        // weight at half opacity, unread ones bold at full opacity.
        if (chapter.read) {
            holder.titleText.setTypeface(null, Typeface.NORMAL);
            holder.subtitleText.setTypeface(null, Typeface.NORMAL);
            holder.progressText.setTypeface(null, Typeface.NORMAL);
            holder.titleText.setAlpha(0.5f);
            holder.subtitleText.setAlpha(0.5f);
            holder.progressText.setAlpha(0.5f);
        } else {
            holder.titleText.setTypeface(null, Typeface.BOLD);
            holder.subtitleText.setTypeface(null, Typeface.BOLD);
            holder.progressText.setTypeface(null, Typeface.BOLD);
            holder.titleText.setAlpha(1f);
            holder.subtitleText.setAlpha(1f);
            holder.progressText.setAlpha(1f);
        }
        Resources.Theme theme = context.getTheme();
        TypedValue bgColor = new TypedValue();
        TypedValue highlight = new TypedValue();
        theme.resolveAttribute(com.google.android.material.R.attr.backgroundColor, bgColor, true);
        theme.resolveAttribute(R.attr.itemListSelectedBackgroundColor, highlight, true);
        final int normalColor = bgColor.data;
        final int highlightColor = highlight.data;
        // Both sides are chapter indexes, since position was already shifted past the header.
        if (position == highlightPosition) {
            holder.container.setBackgroundColor(highlightColor);
        } else {
            holder.container.setBackgroundColor(normalColor);
        }
        // Listeners capture the chapter index, because toggleRead, deleteDownload and openChapter
        // index manga.chapters directly.
        final int finalI = position;
        btnRead.setOnClickListener(v -> toggleRead(finalI, v));
        btnDelete.setOnClickListener(v -> deleteDownload(finalI, v));
        // Rows open the reader only inside a Detail activity; otherwise this method attaches no
        // click listener.
        if (context instanceof Detail) {
            holder.container.setOnClickListener(v -> openChapter(holder, finalI, highlightColor, v));
        }
        // In TV mode, focus switches the background to the highlight color and blur restores the
        // normal color, regardless of highlightPosition.
        if (AppState2.isTvMode()) {
            holder.container.setOnFocusChangeListener((view, focus) -> {
                if (focus)
                    view.setBackgroundColor(highlightColor);
                else
                    view.setBackgroundColor(normalColor);
            });
        }
    }

    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_list_item, parent, false);
            return new ChapterViewHolder(context, v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.manga_chapter_info_header, parent, false);
            return new ChapterViewHolder(null, v);
        }
    }

    /**
     * Only stores the index; rows show it the next time they are bound.
     */
    public void setPosition(int position) {
        this.highlightPosition = position;
    }

}
