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
import android.widget.TextView;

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

public class MangaChapterAdapter extends RecyclerView.Adapter<ChapterViewHolder> {
    private Context context;
    private int currentPosition;
    private MangaInfo manga;
    public boolean showHeader = true;

    public MangaChapterAdapter(Context context, MangaInfo manga, int iPosChapter) {
        this.context = context;
        this.manga = manga;
        this.currentPosition = iPosChapter;
    }

    @NonNull
    @Override
    public ChapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_list_item, parent, false);
            return new ChapterViewHolder(context, view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.manga_chapter_info_header, parent, false);
            return new ChapterViewHolder(null, view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && showHeader) {
            return 0;
        } else return 1;
    }

    @Override
    public int getItemCount() {
        int n = showHeader ? 1 : 0;
        return manga.chapters.size() + n;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ChapterViewHolder holder, int pos) {
        pos = showHeader ? pos - 1 : pos;
        if (pos >= manga.chapters.size() || pos < 0) return;

        MangaInfo.ChapterInfo chapterInfo = manga.chapters.get(pos);
        if (chapterInfo == null) return;

        // Config swipelayout
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.swipeLayout.setClickToClose(true);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.itemView.findViewById(R.id.bottom_wraper));
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.itemView.findViewById(R.id.bottom_wraper_2));
        ImageButton delete = holder.swipeLayout.findViewById(R.id.btn_delete_item);
        ImageButton btnRead = holder.swipeLayout.findViewById(R.id.btn_readed);

        // Listen swipe event
        holder.swipeLayout.removeAllSwipeListener();
        holder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                YoYo.with(Techniques.Tada).duration(500).playOn(layout.findViewById(R.id.btn_delete_item));
                YoYo.with(Techniques.Tada).duration(500).playOn(layout.findViewById(R.id.btn_readed));
            }
        });

        // Config read button
        if (chapterInfo.read)
        {
            btnRead.setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
            btnRead.setTag(1);
        } else {
            btnRead.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
            btnRead.setTag(0);
        }

        String name = chapterInfo.title;
        name = name.replace(manga.name, "").trim();
        String chapterLabel = context.getString(R.string.chapter);
        name = name.replaceAll(".*" + chapterLabel, chapterLabel).trim();

        if (name.length() <= 5)
        {
            name = chapterLabel + " " + name;
        }

        TextView chapter = holder.titleText;
        chapter.setText(name);

        TextView status = holder.subtitleText;

        if(chapterInfo.subtitle != null && !chapterInfo.subtitle.isEmpty()){
            status.setVisibility(View.VISIBLE);
            status.setText(chapterInfo.subtitle);
        }
        else if(chapterInfo.altSubtitle != null && !chapterInfo.altSubtitle.isEmpty()){
            status.setVisibility(View.VISIBLE);
            status.setText(chapterInfo.altSubtitle);
        }
        else {
            status.setVisibility(View.GONE);
        }

        TextView percent = holder.progressText;
        if (chapterInfo.downloadedCount > 0) {
            if (chapterInfo.state == 2) {
                percent.setTextColor(Color.parseColor("#2F5A87"));
            } else {
                percent.setTextColor(Color.GRAY);
            }

            percent.setText(chapterInfo.downloadedCount + "/" + chapterInfo.pages.size());
        } else {
            percent.setText("");
        }

        if (chapterInfo.read) {
            chapter.setTypeface(null, Typeface.NORMAL);
            status.setTypeface(null, Typeface.NORMAL);
            percent.setTypeface(null, Typeface.NORMAL);

            chapter.setAlpha(0.5f);
            status.setAlpha(0.5f);
            percent.setAlpha(0.5f);
        } else {
            chapter.setTypeface(null, Typeface.BOLD);
            status.setTypeface(null, Typeface.BOLD);
            percent.setTypeface(null, Typeface.BOLD);

            chapter.setAlpha(1.0f);
            status.setAlpha(1.0f);
            percent.setAlpha(1.0f);
        }

        Resources.Theme theme = context.getTheme();
        TypedValue backgroundValue = new TypedValue();
        TypedValue colorValue = new TypedValue();
        theme.resolveAttribute(com.google.android.material.R.attr.backgroundColor, backgroundValue, true);
        theme.resolveAttribute(R.attr.itemListSelectedBackgroundColor, colorValue, true);
        int backgroundColor = backgroundValue.data;
        int colorAccentLight = colorValue.data;

        if (pos == currentPosition) {
            holder.container.setBackgroundColor(colorAccentLight);
        } else {
            holder.container.setBackgroundColor(backgroundColor);
        }

        final int iPosChapter = pos;
        btnRead.setOnClickListener(v -> toggleRead(iPosChapter, v));
        delete.setOnClickListener(v -> deleteDownload(iPosChapter, v));

        if (context instanceof Detail) {
            holder.container.setOnClickListener(v -> openChapter(holder, iPosChapter, colorAccentLight, v));
        }

        if(AppState2.isTvMode())
            holder.container.setOnFocusChangeListener((view,hasFocus)->{
                if (hasFocus){
                    view.setBackgroundColor(colorAccentLight);
                }else {
                    view.setBackgroundColor(backgroundColor);
                }
            });
    }

    private void toggleRead(int pos, @NonNull View v) {
        YoYo.with(Techniques.Shake).duration(500).playOn(v);
        ImageButton btnRead = (ImageButton) v;

        if ((int) btnRead.getTag() == 0) {
            btnRead.setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
            btnRead.setTag(1);
            this.manga.chapters.get(pos).read = true;
            DownloadStore.saveRead(manga);
        } else {
            btnRead.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
            btnRead.setTag(0);
            AppState2.getInstance().clearReadState(manga);
            this.manga.chapters.get(pos).read = false;
            DownloadStore.save(manga);
        }
        notifyItemRangeChanged(pos + (showHeader ? 1 : 0), 1);
    }

    private void deleteDownload(int pos, @NonNull View v) {
        YoYo.with(Techniques.Shake).duration(500).playOn(v);
        try {
            MangaInfo mangaInfo = DownloadStore.find(manga.name);
            if (mangaInfo == null) {
                mangaInfo = manga;
            }

            MangaInfo.ChapterInfo chapter = mangaInfo.chapters.get(pos);

            chapter.state = 0;
            chapter.downloadedCount = 0;
            chapter.pages.clear();

            String rootDir = AppState2.downloadDir + "/" + mangaInfo.name + "/" + chapter.title;
            rootDir = rootDir.replaceAll("[^\\w\u0430-\u044f\u0410-\u042f0-9_/.-]+", "");
            File dir = new File(rootDir);

            try {
                FileUtils.deleteRecursively(dir);
            } catch (Throwable error) {
                error.printStackTrace();
            }

            boolean noneDownloaded = true;
            for (MangaInfo.ChapterInfo _chapter : mangaInfo.chapters) {
                if (_chapter.state > 0) {
                    noneDownloaded = false;
                    break;
                }
            }

            if (noneDownloaded) {
                AppState2.getInstance().removeFromDownloadQueue(mangaInfo.name);
                ArrayList<String> array = AppState2.getInstance().getPrefs(context).getList("DOWNLOAD");
                array.remove(mangaInfo.name);
                AppState2.getInstance().getPrefs(context).putList("DOWNLOAD", array);
            }

            DownloadStore.save(mangaInfo);
            ((Detail) context).refreshChapters();
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    private void openChapter(@NonNull ChapterViewHolder _holder, int pos, int colorAccentLight, @NonNull View v) {
        YoYo.with(Techniques.Shake).duration(200).playOn(_holder.itemView);
        setCurrentPosition(pos);
        v.setBackgroundColor(colorAccentLight);
        ArrayList<String> arr = AppState2.getInstance().getPrefs(context).getList("RECENT");
        arr.remove(manga.name);
        arr.add(0, manga.name);
        AppState2.getInstance().getPrefs(context).putList("RECENT", arr);
        DownloadStore.save(manga);
        AppState2.currentManga = manga;
        Intent i = new Intent(context, Chapter.class);
        i.putExtra("iPosChapter", pos);
        i.putExtra("MangaName", manga.name);
        context.startActivity(i);
    }

    public void setCurrentPosition(int iPosChapter) {
        this.currentPosition = iPosChapter;
    }
}
