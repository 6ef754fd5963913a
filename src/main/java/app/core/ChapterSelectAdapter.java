package app.core;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavilia.AppState2;

import java.util.List;

public class ChapterSelectAdapter extends RecyclerView.Adapter<ChapterViewHolder> {
    private MangaInfo manga;
    private List<String> selectedIds;
    private Context context;
    private int selectedPosition;

    public ChapterSelectAdapter(Context context, MangaInfo manga, List<String> selectedIds, int selectedPosition) {
        this.context = context;
        this.selectedPosition = selectedPosition;
        this.manga = manga;
        this.selectedIds = selectedIds;
        for (MangaInfo.ChapterInfo ch : manga.chapters) {
            if (ch.state > 0) {
                selectedIds.add(ch.title);
            }
        }
    }

    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // inflate chapter layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_select_list_item, parent, false);
        return new ChapterViewHolder(context, view);
    }

    private void onItemClicked(ChapterViewHolder holder, MangaInfo.ChapterInfo chapter, View view) {
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
        if (holder.checkBox.isChecked()) {
            selectedIds.add(chapter.title);
        } else {
            selectedIds.remove(chapter.title);
        }
    }

    private void onCheckChanged(MangaInfo.ChapterInfo chapter, View view) {
        // The check box has already toggled itself before this listener runs
        if (((CheckBox) view).isChecked()) {
            selectedIds.add(chapter.title);
        } else {
            selectedIds.remove(chapter.title);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ChapterViewHolder holder, int pos) {
        MangaInfo.ChapterInfo chapter = manga.chapters.get(pos);
        String title = chapter.title.replace(manga.name, "").trim();
        title = title.replaceAll(".*" + context.getString(R.string.chapter), context.getString(R.string.chapter)).trim();
        if (title.length() <= context.getString(R.string.chapter).length()) {
            title = context.getString(R.string.chapter) + " " + title;
        }
        holder.titleText.setText(title);
        holder.checkBox.setChecked(selectedIds.contains(chapter.title));
        holder.checkBox.setTag(pos);

        if (chapter.read) {
            holder.titleText.setAlpha(0.6f);
        } else {
            holder.titleText.setAlpha(1);
        }

        if (chapter.state == 2) {
            holder.checkBox.setEnabled(false);
            holder.itemView.setAlpha(0.5f);
            holder.itemView.setEnabled(false);
        } else {
            holder.itemView.setAlpha(1);
            holder.checkBox.setEnabled(true);
            holder.itemView.setEnabled(true);

            holder.itemView.setOnClickListener(view -> onItemClicked(holder, chapter, view));
            holder.checkBox.setOnClickListener(view -> onCheckChanged(chapter, view));
        }

        if (pos == selectedPosition) {
            holder.itemView.setBackgroundColor(Color.LTGRAY);
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        if (AppState2.isTvMode()) {
            holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    v.setBackgroundColor(Color.LTGRAY);
                } else {
                    v.setBackgroundColor(Color.TRANSPARENT);
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return manga.chapters.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= manga.chapters.size()) {
            return 0; // header
        } else {
            return 1; // chapter item
        }
    }

}
