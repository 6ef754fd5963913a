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

public class ChapterListAdapter2 extends RecyclerView.Adapter<ChapterViewHolder> {

    private Context context;
    private MangaInfo mangaInfo;
    private int selectedPosition;
    public boolean hasHeader = true;

    public ChapterListAdapter2(Context context, MangaInfo mangaInfo, int selectedPosition) {
        this.context = context;
        this.mangaInfo = mangaInfo;
        this.selectedPosition = selectedPosition;
    }

    private void toggleRead(int position, View v) {
        YoYo.with(Techniques.Shake).duration(500).playOn(v);

        ImageButton btnRead = (ImageButton) v;

        int iTag = (Integer) btnRead.getTag();

        if (iTag == 0) {
            btnRead.setImageResource(R.drawable.ic_baseline_radio_button_checked_24);//Set to read
            btnRead.setTag(1);
            mangaInfo.chapters.get(position).read = true;
            DownloadStore.saveRead(mangaInfo);
        } else {
            btnRead.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);//Set to not read
            btnRead.setTag(0);
            AppState2.getInstance().clearReadState(mangaInfo);
            mangaInfo.chapters.get(position).read = false;
            DownloadStore.save(mangaInfo);
        }

        notifyItemRangeChanged(position + (hasHeader ? 1 : 0), 1);
    }

    private void deleteDownloads(int i, View v) {
        YoYo.with(Techniques.Shake).duration(500).playOn(v);

        try {
            MangaInfo currentManga = DownloadStore.find(mangaInfo.name);
            if (currentManga == null) {
                currentManga = mangaInfo;
            }
            MangaInfo.ChapterInfo chapterInfo = currentManga.chapters.get(i);
            chapterInfo.state = 0;
            chapterInfo.downloadedCount = 0;
            chapterInfo.pages.clear();
            String path = AppState2.downloadDir + "/" + currentManga.name + "/" + chapterInfo.title;
            path = path.replaceAll("[^\\w\u0430-\u044f\u0410-\u042f0-9_/.-]+", "");

            File folderDownload = new File(path);
            try {
                FileUtils.deleteRecursively(folderDownload);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }

            //Drop the manga from the download list once no chapter is marked for download
            boolean noneDownloaded = true;
            for (MangaInfo.ChapterInfo chapterInfo1 : currentManga.chapters
            ) {
                if (chapterInfo1.state > 0) {
                    noneDownloaded = false;
                    break;
                }
            }
            if (noneDownloaded) {
                AppState2.getInstance().removeFromDownloadQueue(currentManga.name);
                ArrayList<String> savedOrder = AppState2.getInstance().getPrefs(context).getList("DOWNLOAD");
                savedOrder.remove(currentManga.name);
                AppState2.getInstance().getPrefs(context).putList("DOWNLOAD", savedOrder);
            }
            DownloadStore.save(currentManga);

            ((Detail) context).refreshChapters();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    private void openChapter(ChapterViewHolder holder, int i, int selCol, View v) {
        YoYo.with(Techniques.Shake).duration(200).playOn(holder.itemView);
        setSelectedPosition(i);
        v.setBackgroundColor(selCol);

        //Move this manga to the front of the recent list
        ArrayList<String> savedOrder = AppState2.getInstance().getPrefs(context).getList("RECENT");
        savedOrder.remove(mangaInfo.name);
        savedOrder.add(0, mangaInfo.name);
        AppState2.getInstance().getPrefs(context).putList("RECENT", savedOrder);

        DownloadStore.save(mangaInfo);

        AppState2.currentManga = mangaInfo;

        Intent myIntent = new Intent(context, Chapter.class);
        myIntent.putExtra("iPosChapter", i);
        myIntent.putExtra("MangaName", mangaInfo.name);
        context.startActivity(myIntent);
    }


    @Override
    public int getItemViewType(int position) {
        if (hasHeader && position == 0)
            return 0;
        return 1;
    }

    @Override
    public int getItemCount() {
        return mangaInfo.chapters.size() + (hasHeader ? 1 : 0);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final ChapterViewHolder chapterViewHolder, int i) {

        if (hasHeader) {
            i--;
        }
        if (i >= mangaInfo.chapters.size() || i < 0) return;
        final MangaInfo.ChapterInfo chapter = mangaInfo.chapters.get(i);
        if (chapter == null) {
            return;
        }

        // set show mode.
        chapterViewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

        // add drag edge.
        chapterViewHolder.swipeLayout.setClickToClose(true);
        chapterViewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, chapterViewHolder.itemView.findViewById(R.id.bottom_wraper));
        chapterViewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, chapterViewHolder.itemView.findViewById(R.id.bottom_wraper_2));

        final ImageButton btnDelete = chapterViewHolder.swipeLayout.findViewById(R.id.btn_delete_item);
        final ImageButton btnRead = chapterViewHolder.swipeLayout.findViewById(R.id.btn_readed);

        chapterViewHolder.swipeLayout.removeAllSwipeListener();
        chapterViewHolder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                YoYo.with(Techniques.Tada).duration(500).playOn(layout.findViewById(R.id.btn_delete_item));
                YoYo.with(Techniques.Tada).duration(500).playOn(layout.findViewById(R.id.btn_readed));
            }
        });

        if (chapter.read) {
            btnRead.setImageResource(R.drawable.ic_baseline_radio_button_checked_24);//Set to read
            btnRead.setTag(1);
        } else {
            btnRead.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);//Set to not read
            btnRead.setTag(0);
        }

        String chapterTitle = chapter.title.replace(mangaInfo.name, "").trim();
        chapterTitle = chapterTitle.replaceAll(".*" + context.getString(R.string.chapter), context.getString(R.string.chapter)).trim();
        if (chapterTitle.length() <= 5) {
            chapterTitle = context.getString(R.string.chapter) + " " + chapterTitle;
        }
        //Chapter short name
        chapterViewHolder.titleText.setText(chapterTitle);

        //Chapter detail
        if (chapter.subtitle != null && !chapter.subtitle.isEmpty()) {
            chapterViewHolder.subtitleText.setVisibility(View.VISIBLE);
            chapterViewHolder.subtitleText.setText(chapter.subtitle);
        } else {
            if (chapter.altSubtitle != null && !chapter.altSubtitle.isEmpty()) {
                chapterViewHolder.subtitleText.setVisibility(View.VISIBLE);
                chapterViewHolder.subtitleText.setText(chapter.altSubtitle);
            } else {
                chapterViewHolder.subtitleText.setVisibility(View.GONE);
            }
        }

        if (chapter.downloadedCount > 0) {
            if (chapter.state == 2) {
                //Set Text Color Download is Completed
                chapterViewHolder.progressText.setTextColor(Color.parseColor("#2F5A87"));    // DEEP BLUE
            } else {
                //Set Text Color Download is Not Completed
                chapterViewHolder.progressText.setTextColor(Color.GRAY);
            }
            chapterViewHolder.progressText.setText(chapter.downloadedCount + "/" + chapter.pages.size());
        } else {
            chapterViewHolder.progressText.setText("");
        }

        if (chapter.read) {
            chapterViewHolder.titleText.setTypeface(null, Typeface.NORMAL);
            chapterViewHolder.subtitleText.setTypeface(null, Typeface.NORMAL);
            chapterViewHolder.progressText.setTypeface(null, Typeface.NORMAL);
            chapterViewHolder.titleText.setAlpha(0.5f);
            chapterViewHolder.subtitleText.setAlpha(0.5f);
            chapterViewHolder.progressText.setAlpha(0.5f);
        } else {
            chapterViewHolder.titleText.setTypeface(null, Typeface.BOLD);
            chapterViewHolder.subtitleText.setTypeface(null, Typeface.BOLD);
            chapterViewHolder.progressText.setTypeface(null, Typeface.BOLD);
            chapterViewHolder.titleText.setAlpha(1.0f);
            chapterViewHolder.subtitleText.setAlpha(1.0f);
            chapterViewHolder.progressText.setAlpha(1.0f);
        }

        Resources.Theme theme = context.getTheme();
        TypedValue normalValue = new TypedValue();
        TypedValue selectedValue = new TypedValue();

        // Resolve the color values for normal and selected backgrounds
        theme.resolveAttribute(com.google.android.material.R.attr.backgroundColor, normalValue, true);
        theme.resolveAttribute(R.attr.itemListSelectedBackgroundColor, selectedValue, true);

        // Get the color values
        final int normalColor = normalValue.data;
        final int selectedColor = selectedValue.data;

        if (i == selectedPosition) {
            chapterViewHolder.container.setBackgroundColor(selectedColor);
        } else {
            chapterViewHolder.container.setBackgroundColor(normalColor);
        }

        final int position = i;
        btnRead.setOnClickListener(v -> toggleRead(position, v));

        btnDelete.setOnClickListener(v -> deleteDownloads(position, v));

        if (context instanceof Detail) {
            chapterViewHolder.container.setOnClickListener(v -> openChapter(chapterViewHolder, position, selectedColor, v));
        }

        if (AppState2.isTvMode()) {
            chapterViewHolder.container.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    v.setBackgroundColor(selectedColor);
                } else {
                    v.setBackgroundColor(normalColor);
                }
            });
        }
    }

    @NonNull
    @Override
    public ChapterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chapter_list_item, viewGroup, false);

            return new ChapterViewHolder(context, view);
        }

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.manga_chapter_info_header, viewGroup, false);

        return new ChapterViewHolder(null, view);
    }

    public void setSelectedPosition(int pos) {
        this.selectedPosition = pos;
    }
}
