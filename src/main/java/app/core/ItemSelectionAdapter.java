/*
 * Shows a manga's chapters as checkable rows and keeps the titles of checked chapters in the
 * caller's selected list, which the adapter changes directly. Chapters with a positive state start
 * checked, state 2 rows are disabled, read chapters are dimmed, and the row at selectedPosition
 * gets a light gray background. A row click and a direct check box click both update the list,
 * each through its own handler.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavilia.R;

import java.util.List;

public class ItemSelectionAdapter extends RecyclerView.Adapter<ChapterViewHolder> {
    private Context context;
    private MangaInfo items;
    private List<String> selected;
    private int selectedPosition;

    /**
     * Adds every chapter whose state is above 0 to selected without checking for an existing
     * entry, so a title already in the list is added again.
     */
    public ItemSelectionAdapter(Context context, MangaInfo items, List<String> selected, int selectedPosition) {
        this.context = context;
        this.selectedPosition = selectedPosition;
        this.items = items;
        this.selected = selected;

        for (MangaInfo.ChapterInfo chapter : items.chapters) {
            if (chapter.state > 0) {
                selected.add(chapter.title);
            }
        }
    }

    /**
     * A row click flips the check box in code and then copies the new state into selected.
     * List.remove(Object) drops only the first matching title.
     */
    private void toggleRow(ChapterViewHolder viewHolder, MangaInfo.ChapterInfo chapter, View view) {
        CheckBox checkBox = viewHolder.checkBox;
        checkBox.setChecked(!checkBox.isChecked());

        if (viewHolder.checkBox.isChecked()) {
            selected.add(chapter.title);
        } else {
            selected.remove(chapter.title);
        }
    }

    private void toggleCheckBox(MangaInfo.ChapterInfo chapter, View view) {
        // The check box has already toggled itself before this listener runs
        CheckBox checkBox = (CheckBox) view;

        if (checkBox.isChecked()) {
            selected.add(chapter.title);
        } else {
            selected.remove(chapter.title);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ChapterViewHolder viewHolder, int pos) {
        MangaInfo.ChapterInfo chapter = items.chapters.get(pos);
        // Removes the manga name from the chapter title. replaceAll then uses the chapter word as
        // a regex and drops everything before its last occurrence, because .* is greedy. Example:
        // name "Foo", word "Chapter", title "Foo Vol 1 Chapter 5" becomes "Vol 1 Chapter 5" and
        // then "Chapter 5".
        String title = chapter.title.replace(items.name, "").trim();

        title = title.replaceAll(".*" + context.getString(R.string.chapter), context.getString(R.string.chapter)).trim();

        // A title no longer than the chapter word gets the word added in front: "12" becomes
        // "Chapter 12". A longer title that lacks the word is left as it is.
        if (title.length() <= context.getString(R.string.chapter).length()) {
            title = context.getString(R.string.chapter) + " " + title;
        }

        viewHolder.titleText.setText(title);
        // The check state comes from selected, not from the recycled view, so every rebind matches
        // the list.
        viewHolder.checkBox.setChecked(selected.contains(chapter.title));
        viewHolder.checkBox.setTag(pos);

        if (chapter.read) {
            viewHolder.titleText.setAlpha(0.6f);
        } else {
            viewHolder.titleText.setAlpha(1);
        }

        // State 2 rows are made half transparent and not clickable, and this branch attaches no
        // click listeners.
        if (chapter.state == 2) {
            viewHolder.checkBox.setEnabled(false);
            viewHolder.itemView.setAlpha(0.5f);
            viewHolder.itemView.setEnabled(false);
        } else {
            viewHolder.itemView.setAlpha(1);
            viewHolder.checkBox.setEnabled(true);
            viewHolder.itemView.setEnabled(true);

            // Click listener
            viewHolder.itemView.setOnClickListener(v -> toggleRow(viewHolder, chapter, v));
            viewHolder.checkBox.setOnClickListener(v -> toggleCheckBox(chapter, v));
        }

        // Sets the highlight only when the row is bound; moving selectedPosition later needs a
        // rebind to show.
        if (pos == selectedPosition) {
            viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
        } else {
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        // In TV mode focus paints the row light gray, and losing focus makes it transparent. After
        // that, the bind-time highlight of selectedPosition no longer shows on that row.
        if (com.quavilia.AppState2.isTvMode()) {
            viewHolder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    v.setBackgroundColor(Color.LTGRAY);
                } else {
                    v.setBackgroundColor(Color.TRANSPARENT);
                }
            });
        }
    }



    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_select_list_item, parent, false);

        ChapterViewHolder viewHolder = new ChapterViewHolder(context, row);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return items.chapters.size();
    }

    @Override
    public int getItemViewType(int pos) {
        // Every valid position returns 1; 0 comes only for positions past the end of the chapter
        // list.
        return pos >= items.chapters.size() ? 0 : 1;
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int pos) {
        return 0;
    }
}
