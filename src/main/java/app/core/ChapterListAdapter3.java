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

import androidx.annotation.ColorInt;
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
import java.io.IOException;
import java.util.ArrayList;

public class ChapterListAdapter3 extends RecyclerView.Adapter<ChapterViewHolder> {
    private Context context;
    private MangaInfo manga;
    private int selectedPosition;
    public boolean showHeader = true;

    public ChapterListAdapter3(Context context, MangaInfo manga, int selectedPosition) {
        this.context = context;
        this.manga = manga;
        this.selectedPosition = selectedPosition;
    }

    private void toggleMarked(int pos, View view) {
        YoYo.with(Techniques.Shake)
                .duration(500)
                .playOn(view);

        ImageButton markBtn = (ImageButton) view;
        int marked = (int) markBtn.getTag();
        if (marked == 0) {
            // marked icon
            markBtn.setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
            markBtn.setTag(1);
            manga.chapters.get(pos).read = true;
            DownloadStore.saveRead(manga);
        } else {
            // unmarked icon
            markBtn.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
            markBtn.setTag(0);
            AppState2.getInstance().clearReadState(manga);
            manga.chapters.get(pos).read = false;
            DownloadStore.save(manga);
        }
        notifyItemRangeChanged(pos + (showHeader ? 1 : 0), 1);
    }

    private void deleteDownload(int pos, View view) {
        YoYo.with(Techniques.Shake)
                .duration(500)
                .playOn(view);

        try {
            MangaInfo manga2Delete = DownloadStore.find(manga.name);
            if (manga2Delete == null)
                manga2Delete = manga;

            MangaInfo.ChapterInfo chapter2Delete = manga2Delete.chapters.get(pos);
            chapter2Delete.state = 0;
            chapter2Delete.downloadedCount = 0;
            chapter2Delete.pages.clear();
            String dirCh = AppState2.downloadDir + "/" + manga2Delete.name + "/" + chapter2Delete.title;
            dirCh = dirCh.replaceAll("[^\\w\u0430-\u044f\u0410-\u042f0-9_/.-]+", "");
            String rootDir = String.valueOf(AppState2.downloadDir).replaceAll("[^\\w\u0430-\u044f\u0410-\u042f0-9_/.-]+", "");

            File folder = new File(dirCh);
            try {
                if (isInsideFolder(folder, new File(rootDir + "/")))
                    FileUtils.deleteRecursively(folder);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            boolean deleteManga = true;
            for (MangaInfo.ChapterInfo ch : manga2Delete.chapters)
                if (ch.state > 0) {
                    deleteManga = false;
                    break;
                }
            if (deleteManga) {
                AppState2.getInstance().removeFromDownloadQueue(manga2Delete.name);
                ArrayList<String> downloads = AppState2.getInstance().getPrefs(context).getList("DOWNLOAD");
                downloads.remove(manga2Delete.name);
                AppState2.getInstance().getPrefs(context).putList("DOWNLOAD", downloads);
            }
            DownloadStore.save(manga2Delete);

            ((Detail) context).refreshChapters();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static boolean isInsideFolder(File file, File base) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator))
            basePath += File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }

    private void openChapter(ChapterViewHolder holder, int pos, int selectedColor, View view) {
        YoYo.with(Techniques.Shake)
                .duration(200)
                .playOn(holder.itemView);

        setSelectedPosition(pos);
        view.setBackgroundColor(selectedColor);
        ArrayList<String> recentManga = AppState2.getInstance().getPrefs(context).getList("RECENT");
        recentManga.remove(manga.name);
        recentManga.add(0, manga.name);
        AppState2.getInstance().getPrefs(context).putList("RECENT", recentManga);
        DownloadStore.save(manga);
        AppState2.currentManga = manga;

        Intent intent = new Intent(context, Chapter.class);
        intent.putExtra("iPosChapter", pos);
        intent.putExtra("MangaName", manga.name);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        int headerOffset = showHeader ? 1 : 0;
        return manga.chapters.size() + headerOffset;
    }

    @Override
    public int getItemViewType(int position) {
        if (showHeader && position == 0) {
            return 0; // header
        } else {
            return 1; // chapter item
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ChapterViewHolder holder, int pos) {
        if (showHeader)
            pos--;
        if (pos >= manga.chapters.size() || pos < 0)
            return;
        MangaInfo.ChapterInfo chapter = manga.chapters.get(pos);

        if (chapter == null)
            return;
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.swipeLayout.setClickToClose(true);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.itemView.findViewById(R.id.bottom_wraper));
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.itemView.findViewById(R.id.bottom_wraper_2));
        ImageButton deleteDownload = holder.swipeLayout.findViewById(R.id.btn_delete_item);
        ImageButton markBtn = holder.swipeLayout.findViewById(R.id.btn_readed);
        holder.swipeLayout.removeAllSwipeListener();
        holder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                Techniques techniques = Techniques.Tada;
                YoYo.with(techniques).duration(500).playOn(layout.findViewById(R.id.btn_delete_item));
                YoYo.with(techniques).duration(500).playOn(layout.findViewById(R.id.btn_readed));
            }
        });
        if (chapter.read) {
            markBtn.setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
            markBtn.setTag(1);
        } else {
            markBtn.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
            markBtn.setTag(0);
        }

        String title = chapter.title.replace(manga.name, "").trim();
        title = title.replaceAll(".*" + context.getString(R.string.chapter), context.getString(R.string.chapter)).trim();
        if (title.length() <= 5) {
            title = context.getString(R.string.chapter) + " " + title;
        }
        holder.titleText.setText(title);
        if (chapter.subtitle != null && !chapter.subtitle.isEmpty()) {
            holder.subtitleText.setVisibility(View.VISIBLE);
            holder.subtitleText.setText(chapter.subtitle);
        } else if (chapter.altSubtitle != null && !chapter.altSubtitle.isEmpty()) {
            holder.subtitleText.setVisibility(View.VISIBLE);
            holder.subtitleText.setText(chapter.altSubtitle);
        } else {
            holder.subtitleText.setVisibility(View.GONE);
        }
        if (chapter.downloadedCount > 0) {
            if (chapter.state == 2)
                holder.progressText.setTextColor(Color.parseColor("#2F5A87"));
            else
                holder.progressText.setTextColor(Color.GRAY);
            holder.progressText.setText(chapter.downloadedCount + "/" + chapter.pages.size());
        } else {
            holder.progressText.setText("");
        }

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

            holder.titleText.setAlpha(1.0f);
            holder.subtitleText.setAlpha(1.0f);
            holder.progressText.setAlpha(1.0f);
        }

        Resources.Theme theme = context.getTheme();

        TypedValue backgroundValue = new TypedValue();
        TypedValue selectedValue = new TypedValue();

        theme.resolveAttribute(com.google.android.material.R.attr.backgroundColor, backgroundValue, true);
        theme.resolveAttribute(R.attr.itemListSelectedBackgroundColor, selectedValue, true);

        @ColorInt int backgroundColor = backgroundValue.data;
        @ColorInt int selectedColor = selectedValue.data;
        if (pos == selectedPosition) {
            holder.container.setBackgroundColor(selectedColor);
        } else {
            holder.container.setBackgroundColor(backgroundColor);
        }

        final int p = pos;
        markBtn.setOnClickListener(view -> toggleMarked(p, view));
        deleteDownload.setOnClickListener(view -> deleteDownload(p, view));
        if (context instanceof Detail) {
            holder.container.setOnClickListener((v) -> {
                openChapter(holder, p, selectedColor, v);
            });
        }

        if (AppState2.isTvMode()) {
            holder.container.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    v.setBackgroundColor(selectedColor);
                } else {
                    v.setBackgroundColor(backgroundColor);
                }
            });
        }
    }

    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // inflate chapter layout
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_list_item, parent, false);
            return new ChapterViewHolder(context, view);
        } else {
            // inflate header layout
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.manga_chapter_info_header, parent, false);
            return new ChapterViewHolder(null, view);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

}
