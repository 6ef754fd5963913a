/*
 * Binds a manga's chapters into a RecyclerView, with an optional header row at adapter position 0
 * that shifts every chapter row down by one. Each chapter row is a swipe layout whose side panels
 * hold a read toggle and a delete-download button. The chapter index captured at bind time is
 * passed to toggleRead, deleteDownload and openChapter, which change the shared MangaInfo, persist
 * it through DownloadStore and then refresh the row or the host screen. Rows are styled by read
 * state, download progress and whether they match selectedPosition. Opening a chapter also updates
 * the recent list in prefs and sets the app-wide current manga before starting the chapter screen.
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
import com.quavilia.pt.R;
import com.quavilia.activity.Chapter;
import com.quavilia.activity.Detail;

import java.io.File;
import java.util.ArrayList;

public class ChapterListAdapter4 extends RecyclerView.Adapter<ChapterViewHolder> {

    /**
     * When true, adapter position 0 is the header and chapter i sits at position i + 1.
     * getItemCount, getItemViewType, onBindViewHolder and toggleRead all apply this offset, so
     * changing it moves every row.
     */
    public boolean showHeader = true;
    private MangaInfo manga;
    private Context context;
    /**
     * Holds a chapter index, not an adapter position, so it is compared against the
     * header-adjusted index in onBindViewHolder.
     */
    private int selectedPosition;

    public ChapterListAdapter4(Context context, MangaInfo manga, int selectedPosition) {
        this.context = context;
        this.manga = manga;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        // With the header shown, 10 chapters give 11 rows.
        int count = manga.chapters.size();
        if (showHeader) count++;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 inflates the header layout and type 1 a chapter row in onCreateViewHolder.
        if (showHeader && position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull ChapterViewHolder holder, int position) {
        // Converts the adapter position to a chapter index: with the header, position 3 becomes
        // chapter 2. The header itself becomes -1 and is dropped by the guards below, so header
        // rows are never bound here.
        if (showHeader) position--;

        if (position >= manga.chapters.size()) return;
        if (position < 0) return;

        final MangaInfo.ChapterInfo chapterInfo = manga.chapters.get(position);

        // A null entry returns early, leaving whatever the recycled holder last showed.
        if (chapterInfo == null) return;

        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

        // The drag edges are added on every bind. A left swipe reveals bottom_wraper and a right
        // swipe reveals bottom_wraper_2.
        holder.swipeLayout.setClickToClose(true);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.itemView.findViewById(R.id.bottom_wraper));
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.itemView.findViewById(R.id.bottom_wraper_2));

        ImageButton btnDeleteItem = holder.swipeLayout.findViewById(R.id.btn_delete_item);
        ImageButton btnReaded = holder.swipeLayout.findViewById(R.id.btn_readed);

        // Holders are recycled, so the old listener is removed first; otherwise each rebind would
        // stack another Tada animation on open.
        holder.swipeLayout.removeAllSwipeListener();
        holder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {

            @Override
            public void onOpen(SwipeLayout layout) {
                YoYo.with(Techniques.Tada).duration(500L).playOn(layout.findViewById(R.id.btn_delete_item));
                YoYo.with(Techniques.Tada).duration(500L).playOn(layout.findViewById(R.id.btn_readed));
            }
        });

        // The tag (1 read, 0 unread) is what toggleRead reads to decide which way to flip, so the
        // image and the tag must be set together.
        if (chapterInfo.read) {
            btnReaded.setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
            btnReaded.setTag(1);
        } else {
            btnReaded.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
            btnReaded.setTag(0);
        }

        // Strips the manga name, then the greedy regex drops everything before the last occurrence
        // of the localized chapter word while keeping the word. Results of 5 characters or fewer
        // get that word prefixed: manga "Foo", title "Foo 12" becomes "12", which is 2 characters,
        // so it shows as "<chapter> 12".
        String chapterName = chapterInfo.title.replace(manga.name, "").trim();
        chapterName = chapterName.replaceAll(".*" + context.getString(R.string.chapter), context.getString(R.string.chapter)).trim();
        if (chapterName.length() <= 5) chapterName = context.getString(R.string.chapter) + " " + chapterName;
        holder.titleText.setText(chapterName);

        // A non-empty subtitle wins, then a non-empty altSubtitle; if neither has text, the line
        // is hidden.
        if (chapterInfo.subtitle != null && !chapterInfo.subtitle.isEmpty()) {
            holder.subtitleText.setVisibility(View.VISIBLE);
            holder.subtitleText.setText(chapterInfo.subtitle);
        } else {
            if (chapterInfo.altSubtitle != null && !chapterInfo.altSubtitle.isEmpty()) {
                holder.subtitleText.setVisibility(View.VISIBLE);
                holder.subtitleText.setText(chapterInfo.altSubtitle);
            } else {
                holder.subtitleText.setVisibility(View.GONE);
            }
        }

        // Shows downloaded pages over total pages: 3 of 20 shows "3/20". State 2 uses the fixed
        // color and any other state uses gray. With no downloads the text is cleared so a recycled
        // row shows no stale count.
        if (chapterInfo.downloadedCount > 0) {
            if (chapterInfo.state == 2) {
                holder.progressText.setTextColor(Color.parseColor("#2F5A87"));
            } else {
                holder.progressText.setTextColor(Color.GRAY);
            }
            holder.progressText.setText(chapterInfo.downloadedCount + "/" + chapterInfo.pages.size());
        } else {
            holder.progressText.setText("");
        }


        // Read chapters are regular at half opacity and unread ones bold at full opacity. Both
        // branches set all three views because rows are recycled.
        if (chapterInfo.read) {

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


        // The normal and selected background colors are resolved from the current theme on every
        // bind. The data field of each TypedValue carries the color once resolved.
        Resources.Theme theme = context.getTheme();
        TypedValue tBackground = new TypedValue();
        TypedValue tSelectedBackground = new TypedValue();
        theme.resolveAttribute(com.google.android.material.R.attr.backgroundColor, tBackground, true);
        theme.resolveAttribute(R.attr.itemListSelectedBackgroundColor, tSelectedBackground, true);
        final int backgroundColor = tBackground.data;
        final int selectedColor = tSelectedBackground.data;


        if (position == selectedPosition)
            holder.container.setBackgroundColor(selectedColor);
        else
            holder.container.setBackgroundColor(backgroundColor);

        // This index into manga.chapters is captured for the click handlers, which run after the
        // bind.
        final int theTag = position;

        btnReaded.setOnClickListener(view -> {
            toggleRead(theTag, view);
        });

        btnDeleteItem.setOnClickListener(view -> {
            deleteDownload(theTag, view);
        });

        // Rows open a chapter only when the context is a Detail. deleteDownload also casts the
        // context to Detail for its refresh.
        if (context instanceof Detail) {
            holder.container.setOnClickListener(view -> {
                openChapter(holder, theTag, selectedColor, view);
            });
        }

        // In TV mode, focus drives the highlight: losing focus restores the theme background even
        // on the selectedPosition row.
        if (AppState2.isTvMode()) {

            holder.container.setOnFocusChangeListener((view, b) -> {

                if (b) {
                    view.setBackgroundColor(selectedColor);
                } else {
                    view.setBackgroundColor(backgroundColor);
                }

            });
        }

    }

    /**
     * Marking a chapter read saves through saveRead. Marking it unread calls clearReadState
     * before clearing the flag, then does a full save.
     */
    private void toggleRead(int position, View v) {
        YoYo.with(Techniques.Shake).duration(500L).playOn(v);

        ImageButton btn = (ImageButton) v;

        // A tag of 0 means the chapter is currently unread, so this branch marks it read.
        if ((int) btn.getTag() == 0) {
            btn.setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
            btn.setTag(1);
            manga.chapters.get(position).read = true;
            DownloadStore.saveRead(manga);
        } else {
            btn.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
            btn.setTag(0);
            AppState2.getInstance().clearReadState(manga);
            manga.chapters.get(position).read = false;
            DownloadStore.save(manga);
        }

        // Turns the chapter index back into an adapter position by adding the header offset.
        notifyItemRangeChanged(position + (showHeader ? 1 : 0), 1);
    }

    /**
     * Prefers the stored copy from DownloadStore.find and falls back to the adapter's manga. It
     * resets the chapter's download fields and deletes its folder. If no chapter still has state
     * above 0, it drops the manga from the download queue and the DOWNLOAD pref list, then saves
     * and asks Detail to refresh. Any exception is printed and swallowed, so the remaining steps
     * are skipped silently.
     */
    private void deleteDownload(int position, View v) {

        YoYo.with(Techniques.Shake).duration(500L).playOn(v);

        try {

            MangaInfo mangaInfoUpdate = DownloadStore.find(manga.name);

            if (mangaInfoUpdate == null)
                mangaInfoUpdate = manga;

            MangaInfo.ChapterInfo item = mangaInfoUpdate.chapters.get(position);

            item.state = 0;
            item.downloadedCount = 0;
            item.pages.clear();


            // Cleaning removes every run of characters outside word characters, the given letter
            // range, digits, _, /, . and -. For example, a title "Vol 1: Ch 2" yields the segment
            // "Vol1Ch2".
            String path = AppState2.downloadDir + "/" + mangaInfoUpdate.name + "/" + item.title;
            path = path.replaceAll("[^\\w\u0430-\u044f\u0410-\u042f0-9_/.-]+", "");

            File file = new File(path);

            try {

                // A failed delete is only printed; the reset metadata above is still saved.
                FileUtils.deleteRecursively(file);

            } catch (Throwable t) {
                t.printStackTrace();
            }

            boolean empty = true;

            // The manga counts as empty only when every chapter has state 0 or below.
            for (MangaInfo.ChapterInfo chapter : mangaInfoUpdate.chapters) {
                if (chapter.state > 0) {
                    empty = false;
                    break;
                }
            }


            //Remover manga se não houver download
            if (empty) {

                AppState2.getInstance().removeFromDownloadQueue(mangaInfoUpdate.name);

                // The DOWNLOAD list is read from prefs, edited and written back as a whole.
                ArrayList<String> download = AppState2.getInstance().getPrefs(context).getList("DOWNLOAD");
                download.remove(mangaInfoUpdate.name);
                AppState2.getInstance().getPrefs(context).putList("DOWNLOAD", download);
            }

            DownloadStore.save(mangaInfoUpdate);

            ((Detail) context).refreshChapters();

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void openChapter(ChapterViewHolder holder, int position, int selectedColor, View v) {
        YoYo.with(Techniques.Shake).duration(200L).playOn(holder.itemView);
        // Only the tapped view is recolored immediately. The adapter is not notified, so the
        // previously highlighted row keeps its color until it is rebound.
        setSelectedPosition(position);
        v.setBackgroundColor(selectedColor);

        // Removing before inserting keeps the name once, at the front: [A, B, C] opening B gives
        // [B, A, C].
        ArrayList<String> recentList = AppState2.getInstance().getPrefs(context).getList("RECENT");
        recentList.remove(manga.name);
        recentList.add(0, manga.name);
        AppState2.getInstance().getPrefs(context).putList("RECENT", recentList);
        DownloadStore.save(manga);

        // This static is set alongside the intent extras that carry the chapter index and manga
        // name.
        AppState2.currentManga = manga;

        Intent it = new Intent(context, Chapter.class);
        it.putExtra("iPosChapter", position);
        it.putExtra("MangaName", manga.name);
        context.startActivity(it);
    }

    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Chapter rows get the adapter's context and the header holder gets null.
        if (viewType == 1) {

            View lista = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_list_item, parent, false);

            return new ChapterViewHolder(context, lista);

        } else {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.manga_chapter_info_header, parent, false);
            return new ChapterViewHolder(null, view);
        }
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

}
