/*
 * Checkbox list for choosing chapters of one manga. The selection is kept as chapter titles in a
 * list supplied by the caller. The constructor pre-selects every chapter whose state is above 0.
 * Rows in state 2 are shown disabled, and clicks on a row or on its checkbox keep the list in step
 * with the box.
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

import com.quavilia.AppState2;

import java.util.List;

public class ChapterSelectAdapter2 extends RecyclerView.Adapter<ChapterViewHolder> {
    private List<String> selected;
    private MangaInfo manga;
    private int selectedPosition;

    /**
     * Writes into the caller's list, adding a title for each chapter with state above 0. A title
     * already present is added again.
     */
    public ChapterSelectAdapter2(Context ctx, MangaInfo mangaInfo, List<String> selected, int selectedPosition) {
        context = ctx;
        this.selectedPosition = selectedPosition;
        this.manga = mangaInfo;
        this.selected = selected;

        for(MangaInfo.ChapterInfo entry : manga.chapters){
            if(entry.state > 0){
                selected.add(entry.title);
            }
        }
    }

    /**
     * A row click flips the checkbox programmatically, then adds or removes the title to match.
     * remove drops only one occurrence of a duplicated title.
     */
    private void toggleSelection(ChapterViewHolder viewHolder, MangaInfo.ChapterInfo entry, View v) {
        // Toggle selection
        viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());
        if (viewHolder.checkBox.isChecked()) {
            selected.add(entry.title);
        } else {
            selected.remove(entry.title);
        }
    }

    /**
     * Used for clicks on the checkbox itself, which has already flipped itself; the list follows
     * its state.
     */
    private void toggleCheckBox(MangaInfo.ChapterInfo entry, View v) {
        CheckBox b = (CheckBox) v;
        if (b.isChecked()) {
            selected.add(entry.title);
        } else {
            selected.remove(entry.title);
        }
    }

    /**
     * Set in the constructor and used for the chapter label string and for each new view holder.
     */
    private Context context;


    @Override
    public void onBindViewHolder(@NonNull ChapterViewHolder viewHolder, int position) {
        // No header row, so the adapter position is the chapter index directly.
        MangaInfo.ChapterInfo entry = manga.chapters.get(position);

        String title = entry.title.replace(manga.name, "").trim().replaceAll(".*" + context.getString(R.string.chapter), context.getString(R.string.chapter)).trim();
        // The threshold is the label's own length, so with a seven-letter label a title of seven
        // characters or fewer gets the label prefixed.
        if (title.length() <= context.getString(R.string.chapter).length()) {  // Short title => prefix with the chapter label
            title = context.getString(R.string.chapter) + " " + title;
        }

        // Set the chapter title.
        viewHolder.titleText.setText(title);

        // Setup the checkbox.
        viewHolder.checkBox.setChecked(selected.contains(entry.title));
        viewHolder.checkBox.setTag(position);

        if(entry.read){
            viewHolder.titleText.setAlpha(0.6f);
        }else{
            viewHolder.titleText.setAlpha(1.0f);
        }

        // State 2 rows are dimmed and disabled, and their click listeners are set only in the
        // other branch.
        if(entry.state == 2){
            viewHolder.checkBox.setEnabled(false);
            viewHolder.itemView.setAlpha(0.5f);
            viewHolder.itemView.setEnabled(false);
        }else{
            viewHolder.itemView.setAlpha(1.0f);
            viewHolder.checkBox.setEnabled(true);
            viewHolder.itemView.setEnabled(true);

            // Setup click listener to toggle selection
            viewHolder.itemView.setOnClickListener(v -> {
                toggleSelection(viewHolder, entry, v);
            });
            // Android has already toggled the checkbox by the time this listener runs, so the list
            // only follows the box's new state.
            viewHolder.checkBox.setOnClickListener(v -> {
                toggleCheckBox(entry, v);
            });
        }


        // Marks the row at the initially selected chapter index with a light gray background.
        if(position == this.selectedPosition) {
            viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
        } else {
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        // FOCUS
        if(AppState2.isTvMode()) {
            // In TV mode, focus paints the same light gray, and losing focus clears it to
            // transparent.
            viewHolder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    v.setBackgroundColor(Color.LTGRAY);
                } else {
                    v.setBackgroundColor(Color.TRANSPARENT);
                }
            });
        }
    }

    @NonNull
    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the view.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chapter_select_list_item, parent, false);

        // Return a new view holder.
        return new ChapterViewHolder(context, v);
    }

    @Override
    public int getItemCount() {
        return manga.chapters.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions never reach the chapter count, so every row reports type 1.
        if (position >= manga.chapters.size()) {
            return 0;
        } else {
            return 1;
        }
    }
}
