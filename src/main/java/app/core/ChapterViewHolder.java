package app.core;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.quavilia.AppState2;
import com.quavilia.R;

/**
 * A row of a chapter list or of a chapter picker. A view the row's layout lacks stays null. The
 * header row is built with a null context and never bound: it shows AppState2.currentManga.
 */
public class ChapterViewHolder extends RecyclerView.ViewHolder {
    public SwipeLayout swipeLayout;
    public CheckBox checkBox;
    public TextView titleText;
    public TextView subtitleText;
    public TextView progressText;
    // the row's surface: background colour, click and focus
    public View container;

    public ChapterViewHolder(Context context, View itemView) {
        super(itemView);
        // Swiping works only when the row's root is a SwipeLayout; otherwise this is null.
        swipeLayout = itemView instanceof SwipeLayout ? (SwipeLayout) itemView : null;
        // Null when the row's layout has no such id.
        checkBox = itemView.findViewById(R.id.chapter_check);
        titleText = itemView.findViewById(R.id.chapter_title);
        subtitleText = itemView.findViewById(R.id.chapter_subtitle);
        progressText = itemView.findViewById(R.id.chapter_progress);
        container = itemView.findViewById(R.id.chapter_container);
        MangaInfo manga = AppState2.currentManga;
        // The header is filled once, at construction, and only when context is null, a manga is
        // current and the layout has header_title. Later changes to currentManga do not show.
        if (context == null && manga != null && itemView.findViewById(R.id.header_title) != null) {
            ((TextView) itemView.findViewById(R.id.header_title)).setText(manga.name);
            ((TextView) itemView.findViewById(R.id.header_status)).setText(manga.status);
            ((TextView) itemView.findViewById(R.id.header_description)).setText(manga.description);
            // Once header_title is found, header_status, header_description and header_cover must
            // exist too. The cover file name is the manga name with non-word characters removed:
            // "One Piece!" gives "OnePiece.jpg".
            new ImageLoadTask((ImageView) itemView.findViewById(R.id.header_cover))
                    .execute(manga.imageUrl, manga.name.replaceAll("\\W+", "") + ".jpg", "");
        }
    }
}
