/*
 * Shows one manga's chapters as swipeable rows and lets the user mark them read, delete their
 * downloaded pages or open them. onBindViewHolder fills each row from manga.chapters and wires the
 * swipe buttons and row clicks to toggleRead, deleteChapter and openChapter, each given the
 * chapter index with the header offset removed. Those handlers change the shared MangaInfo and
 * persist it with DownloadStore.save. deleteChapter also updates AppState2's download queue and
 * the "DOWNLOAD" preference list and asks the Detail screen to refresh, while openChapter moves
 * the manga to the front of "RECENT" and hands it to the Chapter activity through
 * AppState2.currentManga.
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

/**
 * Lists one manga's chapters. While hasHeader is true, adapter position 0 is an extra row of view
 * type 0 and chapter i sits at position i + 1.
 */
public class ChapterListAdapter6 extends RecyclerView.Adapter<ChapterViewHolder>{

    /**
     * Read on every bind and changed in place by toggleRead; it is also the object openChapter
     * places in AppState2.currentManga.
     */
    private MangaInfo manga;

    /**
     * Used for strings, theme colors, preferences and starting Chapter; deleteChapter casts it to
     * Detail, and row clicks are wired only when it is a Detail.
     */
    private Context context;

    /**
     * Read at count, type and bind time, so changing it shifts every chapter's adapter position by
     * one; setting it does not notify the list.
     */
    public boolean hasHeader = true;

    /**
     * A chapter index without the header offset, compared with the bind position after the header
     * is subtracted; the matching row gets the selected background.
     */
    private int selectedPosition;

    public ChapterListAdapter6(Context context, MangaInfo manga,int selectedPosition) {
        this.context = context;
        this.manga = manga;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // The extra row is counted with hasHeader, so an empty chapter list still gives one row.
        return manga.chapters.size()+(hasHeader?1:0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets type 0, and only with hasHeader. Every other row is a chapter row of
        // type 1.
        if(hasHeader){
            if(position==0)
                return 0;
            else
                return 1;
        }
        else
            return 1;
    }

    /* Toggle image preferito */
    private void toggleRead(final int finalIndex, final View view) {
        YoYo.with(Techniques.Shake).duration(500).playOn(view);
        ImageButton readImgButton = (ImageButton) view;
        // The tag mirrors the read flag, 0 for not marked and 1 for marked. onBindViewHolder
        // always sets it, which the Integer cast relies on.
        if ((Integer) readImgButton.getTag() == 0) {
            readImgButton.setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
            readImgButton.setTag(1);

            manga.chapters.get(finalIndex).read=true;
            DownloadStore.save(manga);
        } else {
            readImgButton.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
            readImgButton.setTag(0);
            //Rimuovo il mio indice dai preferiti
            AppState2.getInstance().clearReadState(manga);
            manga.chapters.get(finalIndex).read=false;
            DownloadStore.save(manga);
        }
        // Turns the chapter index back into an adapter position, so chapter 3 with the header
        // shown redraws row 4 with its new title style.
        notifyItemRangeChanged(finalIndex + (hasHeader ? 1 : 0), 1);
    }

    private void deleteChapter(final int finalIndex, final View view) {
        YoYo.with(Techniques.Shake).duration(500).playOn(view);
        try {
            // Prefers the stored copy of the manga found by name, and falls back to the adapter's
            // own object when the store has none.
            MangaInfo currentManga = DownloadStore.find(manga.name);
            if (currentManga == null) currentManga = manga;
            MangaInfo.ChapterInfo ci=currentManga.chapters.get(finalIndex);
            // The chapter is reset to state 0 with no downloaded pages and an empty page list
            // before any file is touched, so the saved record shows nothing downloaded even if the
            // delete fails.
            ci.state = 0;
            ci.downloadedCount = 0;
            ci.pages.clear();
            String mDestinationFile = AppState2.downloadDir+"/" + currentManga.name + "/" + ci.title;
            // Drops every run of characters other than ASCII letters, digits, underscore, basic
            // Cyrillic letters, slash, dot and hyphen from the whole path; for example a title "Ch
            // 1: Start" becomes "Ch1Start".
            mDestinationFile = mDestinationFile.replaceAll("[^\\w\u0430-\u044F\u0410-\u042F0-9_/.-]+", "");

            File file = new File(mDestinationFile);
            // A failed delete is only printed, so the registry check below still runs.
            try {
                FileUtils.deleteRecursively(file);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // noneDownloaded stays true only when no chapter has a state above 0, which includes an
            // empty list. Then the manga leaves the download registry and the "DOWNLOAD" list.
            boolean noneDownloaded = true;
            for(MangaInfo.ChapterInfo ciis:currentManga.chapters) {
                if(ciis.state > 0) {
                    noneDownloaded = false;
                    break;
                }
            }

            if(noneDownloaded){
                AppState2.getInstance().removeFromDownloadQueue(currentManga.name);

                ArrayList<String> al = AppState2.getInstance().getPrefs(context).getList("DOWNLOAD");
                al.remove(currentManga.name);
                AppState2.getInstance().getPrefs(context).putList("DOWNLOAD", al);
            }

            // Saves after the registry update; refreshChapters needs context to be a Detail, and a
            // failed cast is printed by the outer catch like any other error here.
            DownloadStore.save(currentManga);
            ((Detail)context).refreshChapters();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the manga to the front of "RECENT", removing any earlier entry so it appears once.
     * Sets AppState2.currentManga before starting Chapter with the chapter index.
     */
    private void openChapter(ChapterViewHolder holder, final int position,int primary,View v) {
        YoYo.with(Techniques.Shake).duration(200).playOn(holder.itemView);
            // setSelectedPosition only stores the index, so other rows pick up the change on their
            // next bind; the caller passes the selected color as primary, so the tapped row is
            // painted at once.
            setSelectedPosition(position);
            v.setBackgroundColor(primary);
            ArrayList<String> lista=AppState2.getInstance().getPrefs(context).getList("RECENT");
            lista.remove(manga.name);
            lista.add(0,manga.name);
            AppState2.getInstance().getPrefs(context).putList("RECENT",lista);
            DownloadStore.save(manga);

            AppState2.currentManga = manga;
            Intent intent = new Intent(context, Chapter.class);
            intent.putExtra("iPosChapter", position);
            intent.putExtra("MangaName", manga.name);
            context.startActivity(intent);
    }

    public void setSelectedPosition(int position){
        this.selectedPosition=position;
    }

    @Override
    public void onBindViewHolder(@NonNull ChapterViewHolder holder, int position) {
        // Turns the adapter position into a chapter index; the header row becomes -1 and returns
        // on the next line, so it is never bound here.
        if(hasHeader)position--;
        if(position>=manga.chapters.size() || position<0) return;
        MangaInfo.ChapterInfo ci=manga.chapters.get(position);
        if(ci==null)return;
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.swipeLayout.setClickToClose(true);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.itemView.findViewById(R.id.bottom_wraper));
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.itemView.findViewById(R.id.bottom_wraper_2));

        final ImageButton deleteImgButton = holder.swipeLayout.findViewById(R.id.btn_delete_item);
        final ImageButton readImgButton = holder.swipeLayout.findViewById(R.id.btn_readed);

        // Clears listeners left from an earlier bind of this recycled holder, so each open plays
        // one animation.
        holder.swipeLayout.removeAllSwipeListener();
        holder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                Techniques card= Techniques.Tada;
                YoYo.with(card).duration(500).playOn(layout.findViewById(R.id.btn_delete_item));
                YoYo.with(card).duration(500).playOn(layout.findViewById(R.id.btn_readed));
            }
        });

        // Sets the tag toggleRead reads back, keeping it in step with ci.read after recycling.
        if (ci.read) {
            readImgButton.setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
            readImgButton.setTag(1);
        } else {
            readImgButton.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
            readImgButton.setTag(0);
        }
        // Strips the manga name, then the greedy .* keeps only the text from the last occurrence
        // of the chapter string onward. With manga "Foo" and chapter string "Chapter", "Foo Vol.2
        // Chapter 12" gives "Chapter 12", while "Foo 12" gives "12", which at five characters or
        // fewer is prefixed to "Chapter 12".
        String c=ci.title.replace(manga.name,"");
        c=c.trim();
        c=c.replaceAll(".*"+context.getString(R.string.chapter),context.getString(R.string.chapter));
        c=c.trim();
        if(c.length()<=5){
            c=context.getString(R.string.chapter)+" "+c;
        }
        holder.titleText.setText(c);

        // Prefers subtitle, then altSubtitle, and hides the view when both are null or empty, so
        // recycled rows lose old text.
        if(ci.subtitle != null && !ci.subtitle.isEmpty()){
            holder.subtitleText.setVisibility(View.VISIBLE);
            holder.subtitleText.setText(ci.subtitle);
        }
        else if(ci.altSubtitle != null && !ci.altSubtitle.isEmpty()){
            holder.subtitleText.setVisibility(View.VISIBLE);
            holder.subtitleText.setText(ci.altSubtitle);
        }
        else{
            holder.subtitleText.setVisibility(View.GONE);
        }

        // Progress is shown only once pages are downloaded, so 7 of 20 pages gives "7/20"; state 2
        // uses #2F5A87 and any other state gray, and zero downloads clear the text.
        if(ci.downloadedCount > 0){
            if(ci.state==2) {
                holder.progressText.setTextColor(Color.parseColor("#2F5A87"));
            }
            else{
                holder.progressText.setTextColor(Color.GRAY);
            }
            holder.progressText.setText(ci.downloadedCount + "/" + ci.pages.size());
        }
        else{
            holder.progressText.setText("");
        }

        // Read chapters are drawn dimmed at half alpha and normal weight, the others bold and
        // opaque. Both branches set all three views so recycled rows never keep the other style.
        if(ci.read){
            holder.titleText.setTypeface(null, Typeface.NORMAL);
            holder.subtitleText.setTypeface(null, Typeface.NORMAL);
            holder.progressText.setTypeface(null, Typeface.NORMAL);

            holder.titleText.setAlpha(0.5f);
            holder.subtitleText.setAlpha(0.5f);
            holder.progressText.setAlpha(0.5f);
        }
        else{
            holder.titleText.setTypeface(null, Typeface.BOLD);
            holder.titleText.setAlpha(1f);
            holder.subtitleText.setTypeface(null, Typeface.BOLD);
            holder.subtitleText.setAlpha(1f);
            holder.progressText.setTypeface(null, Typeface.BOLD);
            holder.progressText.setAlpha(1f);
        }

        // Resolves the normal and selected background colors from the current theme on each bind.
        Resources.Theme theme = context.getTheme();
        TypedValue typed_value = new TypedValue();
        TypedValue selected_value = new TypedValue();
        theme.resolveAttribute(com.google.android.material.R.attr.backgroundColor, typed_value, true);
        theme.resolveAttribute(R.attr.itemListSelectedBackgroundColor, selected_value, true);

        int primary = typed_value.data;
        int selected = selected_value.data;

        if (position == selectedPosition) {
            holder.container.setBackgroundColor(selected);
        } else {
            holder.container.setBackgroundColor(primary);
        }

        // A copy is needed because position was reassigned above and lambdas capture only
        // effectively final locals; it holds the chapter index, not the adapter position.
        int pos = position;

        readImgButton.setOnClickListener(v -> { toggleRead(pos,v); });

        deleteImgButton.setOnClickListener(v -> { deleteChapter(pos,v); });

        if(context instanceof Detail) {
            holder.container.setOnClickListener(v -> { openChapter(holder, pos,selected,v); });
        }

        // In TV mode focus moves the highlight, and losing focus restores the normal color even on
        // the selected row.
        if(AppState2.isTvMode()) {
            holder.container.setOnFocusChangeListener((v,focused)-> {
                if(focused)
                    v.setBackgroundColor(selected);
                else
                    v.setBackgroundColor(primary);
            });
        }
    }

    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates a chapter row given the context; any other type, which getItemViewType
        // returns only for the header, inflates the info header with a null context.
        if (viewType == 1) {
            View view = LayoutInflater.from((parent).getContext()).inflate(R.layout.chapter_list_item, parent, false);
            return new ChapterViewHolder(context, view);
        }

        View view = LayoutInflater.from((parent).getContext()).inflate(R.layout.manga_chapter_info_header, parent, false);
        return new ChapterViewHolder(null, view);
    }
}
