/*
 * Lists a manga's chapters as checkable rows and keeps the caller's selectedKeys list in step with
 * the check boxes. The constructor seeds that list from chapter state; binding then reads it to
 * set each box. Row taps and check box taps both add or remove the chapter title. Chapters with
 * state 2 are shown dimmed and disabled, and the row at selectedIndex gets a grey background.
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
import com.quavilia.R;

import java.util.List;

/**
 * Shows each chapter of manga as a checkable row and writes checked titles straight into the
 * caller's selectedKeys list.
 */
public class FilterAdapter extends RecyclerView.Adapter<ChapterViewHolder> {

    private Context context;

    private MangaInfo manga;

    /**
     * selectedKeys is the caller's own list and is changed in place, so the caller sees every
     * selection as it happens.
     */
    public FilterAdapter(Context context, MangaInfo manga,
                         List<String> selectedKeys,
                         int selectedIndex) {
        this.context = context;

        this.selectedIndex = selectedIndex;

        this.manga = manga;
        this.selectedKeys = selectedKeys;

        // Each chapter with a positive state is added as selected, so chapters of state 1 and 2
        // both start checked.
        for (MangaInfo.ChapterInfo ci : manga.chapters) {
            if (ci.state > 0) {
                this.selectedKeys.add(ci.title);
            }
        }
    }

    private List<String> selectedKeys;
    private int selectedIndex;

    /**
     * A row tap does not toggle the check box by itself, so it is flipped here first and the list
     * is updated from its new state.
     */
    private void toggleItem(ChapterViewHolder chapterViewHolder, MangaInfo.ChapterInfo mci, View view) {
        chapterViewHolder.checkBox.setChecked(!chapterViewHolder.checkBox.isChecked());

        if (chapterViewHolder.checkBox.isChecked()) {
            selectedKeys.add(mci.title);
        } else {
            selectedKeys.remove(mci.title);
        }
    }

    private void onCheckboxClicked(MangaInfo.ChapterInfo mci, View view) {
        // The check box has already toggled itself before this listener runs
        CheckBox checkBox = (CheckBox) view;

        if (checkBox.isChecked()) {
            selectedKeys.add(mci.title);
        } else {
            selectedKeys.remove(mci.title);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ChapterViewHolder holder, int position) {

        // Builds a short label from the full title. With manga name N and chapter word W, "N Vol 1
        // W 5" loses N and then, because replaceAll takes a regex, everything before W, giving "W
        // 5".
        MangaInfo.ChapterInfo mci = manga.chapters.get(position);
        String displayTitle = mci.title.replace(manga.name, "").trim();
        displayTitle = displayTitle.replaceAll(".*" + context.getString(R.string.chapter), context.getString(R.string.chapter)).trim();

        // A label no longer than W, such as "5", gets W prefixed, giving "W 5".
        if (displayTitle.length() <= context.getString(R.string.chapter).length()) {
            displayTitle = context.getString(R.string.chapter) + " " + displayTitle;
        }

        holder.titleText.setText(displayTitle);

        // Box state comes from the list, not the view, so a recycled holder shows the right check
        // mark.
        holder.checkBox.setChecked(selectedKeys.contains(mci.title));

        holder.checkBox.setTag(position);

        if (mci.read) {
            holder.titleText.setAlpha(0.6f);
        } else {
            holder.titleText.setAlpha(1f);
        }

        // State 2 marks a chapter that cannot be picked; its row and box are disabled and dimmed
        // to half opacity.
        if (mci.state == 2) {
            holder.checkBox.setEnabled(false);
            holder.itemView.setAlpha(0.5f);
            holder.itemView.setEnabled(false);
        } else {
            holder.itemView.setAlpha(1f);
            holder.checkBox.setEnabled(true);
            holder.itemView.setEnabled(true);
            holder.itemView.setOnClickListener(view -> {
                toggleItem(holder, mci, view);
            });

            holder.checkBox.setOnClickListener(view -> {
                onCheckboxClicked(mci, view);
            });
        }

        if (position == selectedIndex) {
            holder.itemView.setBackgroundColor(Color.LTGRAY);
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        // In TV mode the focused row is highlighted grey, since there is no touch to show which
        // row is current.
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
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_select_list_item, parent, false);
        return new ChapterViewHolder(this.context, itemView);
    }

    @Override
    public int getItemCount() {
        return manga.chapters.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= manga.chapters.size()) {
            return 0;
        }
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
