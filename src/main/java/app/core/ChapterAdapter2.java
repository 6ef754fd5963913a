/*
 * Binds a manga's chapter list to a RecyclerView, optionally preceded by a header row at adapter
 * position 0, so a chapter's index is its adapter position minus one when hasHeader is set. Each
 * chapter row is a SwipeLayout with a read toggle and a delete button on its two drag edges, and
 * tapping the row opens the reader activity. Read toggles and deletions change the chapter objects
 * in the shared MangaInfo, persist them through DownloadStore, then redraw either by notifying
 * this adapter or by asking the hosting Detail activity to refresh. highlightPosition marks the
 * last opened chapter and is compared against chapter indexes during binding.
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
import java.io.IOException;
import java.util.ArrayList;

public class ChapterAdapter2 extends RecyclerView.Adapter<ChapterViewHolder>
{
    /**
     * Chapter index (header already subtracted) whose row gets the selected background instead of
     * the theme background.
     */
    private int highlightPosition;
    private MangaInfo manga;
    private Context context;
    /**
     * When true, adapter position 0 is the info header and every chapter row sits one position
     * later.
     */
    public boolean hasHeader = true;
    public ChapterAdapter2( Context context, MangaInfo manga, int highlightPosition )
    {
        this.context = context;
        this.manga = manga;
        this.highlightPosition = highlightPosition;
    }
    private void toggleRead( int adapterPosition, View view )
    {
        YoYo.with(Techniques.Shake).duration( 500 ).playOn( view );
        ImageButton btn = (ImageButton) view;
        // The tag is the Integer written in onBindViewHolder, so 0 means the row currently shows
        // unread and the click marks it read.
        int favPos = (int)btn.getTag();
        if( favPos == 0 )
        {
            btn.setImageResource( R.drawable.ic_baseline_radio_button_checked_24 );
            btn.setTag( 1 );
            manga.chapters.get( adapterPosition ).read = true;
            DownloadStore.saveRead( manga );
        }
        else
        {
            btn.setImageResource( R.drawable.ic_baseline_radio_button_unchecked_24 );
            btn.setTag( 0 );
            // Unmarking clears the stored read state for the whole manga through AppState2 before
            // the chapter flag is dropped and the manga is saved with DownloadStore.save rather
            // than saveRead.
            AppState2.getInstance().clearReadState(manga);
            manga.chapters.get( adapterPosition ).read = false;
            DownloadStore.save( manga );
        }
        // adapterPosition is a chapter index, so the header offset is added back to hit the right
        // row; chapter 3 with a header refreshes adapter row 4.
        this.notifyItemRangeChanged( adapterPosition + (hasHeader ? 1 : 0), 1 );
    }
    private void deleteDownload( int adapterPosition, View view )
    {
        YoYo.with( Techniques.Shake ).duration( 500 ).playOn( view );
        try
        {
            // Prefer the stored copy of the manga so the reset below changes the persisted record;
            // fall back to the adapter's own object if nothing is stored under this name.
            MangaInfo m = DownloadStore.find( manga.name );
            if( m == null) m = manga;
            MangaInfo.ChapterInfo chap = m.chapters.get( adapterPosition );
            // Resetting this chapter first means the scan below no longer counts it as having
            // download state.
            chap.state = 0;
            chap.downloadedCount = 0;
            chap.pages.clear();
            String downloadUrl = ( AppState2.downloadDir + "/" + m.name + "/" + chap.title );
            // keep only characters allowed in the folder path
            String disallowed = "[^\\w\u0430-\u044f\u0410-\u042f0-9_/.-]+";
            // Both paths go through the same stripping so the containment check compares them on
            // equal terms.
            File baseFolder = new File( ( AppState2.downloadDir + "/" ).replaceAll(disallowed, "") );
            File folder = new File( downloadUrl.replaceAll(disallowed, "") );
            try
            {
                // Deletion only happens when the cleaned chapter folder resolves under the
                // download root; a failure here is printed and the bookkeeping below still runs.
                if( isInsideFolder( baseFolder, folder ) )
                    FileUtils.deleteRecursively(folder);
            }
            catch( Throwable t2 ){ t2.printStackTrace(); }
            // If no chapter of this manga has a state above 0, the manga is taken out of the
            // download queue and the stored DOWNLOAD name list.
            boolean bDeleteAll = true;
            for( MangaInfo.ChapterInfo item: m.chapters )
            {
                if( item.state > 0 )
                {
                    bDeleteAll = false;
                    break;
                }
            }
            if( bDeleteAll )
            {
                AppState2.getInstance().removeFromDownloadQueue( m.name );
                ArrayList<String> lstItems = AppState2.getInstance().getPrefs( context ).getList("DOWNLOAD");
                lstItems.remove( m.name );
                AppState2.getInstance().getPrefs( context ).putList("DOWNLOAD", lstItems );
            }
            DownloadStore.save( m );
            ((Detail)context).refreshChapters();
        }
        catch( Throwable t ){ t.printStackTrace(); }
    }
    /**
     * Canonical paths resolve "..", "." and symbolic links before comparing, so a name like "../x"
     * cannot land outside the base.
     */
    private static boolean isInsideFolder( File base, File target ) throws IOException
    {
        String basePath = base.getCanonicalPath();
        // The trailing separator stops a sibling prefix from matching: base "/d/a" becomes
        // "/d/a/", so "/d/ab/c" is rejected while "/d/a/c" passes.
        if( !basePath.endsWith( File.separator ) ) basePath = basePath + File.separator;
        return target.getCanonicalPath().startsWith( basePath );
    }
    private void openChapter( ChapterViewHolder holder, int adapterPosition, int highlight, View view )
    {
        YoYo.with(Techniques.Shake).duration( 200 ).playOn( holder.itemView );
        setHighlightPosition( adapterPosition );
        view.setBackgroundColor( highlight );
        // Removing the name before inserting it at index 0 keeps the RECENT list free of
        // duplicates with the newest manga first.
        ArrayList<String> lstItems = AppState2.getInstance().getPrefs( context ).getList("RECENT");
        lstItems.remove( manga.name );
        lstItems.add( 0, manga.name );
        AppState2.getInstance().getPrefs( context ).putList("RECENT", lstItems);
        DownloadStore.save(manga);
        // The manga is published through a static field as well as passed by name in the intent
        // extras.
        AppState2.currentManga = manga;
        Intent i = new Intent( context, Chapter.class );
        i.putExtra("iPosChapter", adapterPosition);
        i.putExtra("MangaName", manga.name);
        context.startActivity(i);
    }
    @Override
    public int getItemCount()
    {
        // One extra row for the header; a manga with 10 chapters and a header reports 11 items.
        return this.manga.chapters.size() + ( this.hasHeader?1:0 );
    }
    @Override
    public int getItemViewType(int position )
    {
        // View type 0 is the header and 1 is a chapter row, matching the layouts chosen in
        // onCreateViewHolder.
        if( this.hasHeader && position == 0 ) return 0;
        else return 1;
    }
    @Override
    public void onBindViewHolder( @NonNull final ChapterViewHolder holder, int position )
    {
        // Converts the adapter position to a chapter index; the header at position 0 becomes -1
        // and is left unbound by the range check below.
        if( this.hasHeader ) position = position - 1;
        if( position >= this.manga.chapters.size() || position < 0 )
        {
            return;
        }
        MangaInfo.ChapterInfo chapter = this.manga.chapters.get( position );
        if( chapter == null ) return;
        holder.swipeLayout.setShowMode( SwipeLayout.ShowMode.PullOut );
        holder.swipeLayout.setClickToClose( true );
        // Listeners and drag edges are set on every bind; a recycled holder first drops its old
        // swipe listener.
        holder.swipeLayout.addDrag( SwipeLayout.DragEdge.Left, holder.itemView.findViewById( R.id.bottom_wraper ) );
        holder.swipeLayout.addDrag( SwipeLayout.DragEdge.Right, holder.itemView.findViewById( R.id.bottom_wraper_2 ) );
        ImageButton btnDelete = holder.swipeLayout.findViewById( R.id.btn_delete_item );
        ImageButton btnRead = holder.swipeLayout.findViewById( R.id.btn_readed );
        holder.swipeLayout.removeAllSwipeListener();
        holder.swipeLayout.addSwipeListener ( new SimpleSwipeListener()
        {
            @Override
            public void onOpen( SwipeLayout layout )
            {
                YoYo.with(Techniques.Tada).duration( 500 ).playOn( layout.findViewById( R.id.btn_delete_item ) );
                YoYo.with(Techniques.Tada).duration( 500 ).playOn( layout.findViewById( R.id.btn_readed ) );
            }
        });
        // The tag mirrors the read flag (1 read, 0 unread) and is what toggleRead reads to
        // decide the flip direction.
        if( chapter.read )
        {
            btnRead.setImageResource( R.drawable.ic_baseline_radio_button_checked_24 );
            btnRead.setTag( 1 );
        }
        else
        {
            btnRead.setImageResource( R.drawable.ic_baseline_radio_button_unchecked_24 );
            btnRead.setTag( 0 );
        }
        // Strips the manga name, then greedily replaces everything up to the last occurrence of
        // the localized chapter word with that word alone.
        String strContent = chapter.title.replace(this.manga.name,"").trim().replaceAll(".*" + context.getString(R.string.chapter),context.getString(R.string.chapter)).trim();
        // Very short results get the chapter word prefixed: a title "Name 12" reduces to "12",
        // which has 2 characters and becomes the chapter word plus " 12".
        if( strContent.length() <= 5 )
        {
            strContent = context.getString(R.string.chapter) + " " + strContent;
        }
        holder.titleText.setText(strContent);
        if( chapter.subtitle != null && !chapter.subtitle.isEmpty() )
        {
            holder.subtitleText.setVisibility( View.VISIBLE );
            holder.subtitleText.setText(chapter.subtitle);
        }
        else if( chapter.altSubtitle != null && !chapter.altSubtitle.isEmpty() )
        {
            holder.subtitleText.setVisibility( View.VISIBLE );
            holder.subtitleText.setText(chapter.altSubtitle);
        }
        else
        {
            holder.subtitleText.setVisibility( View.GONE );
        }
        // Progress is shown as downloaded pages over known pages, for example "4/20", and state 2
        // gets a distinct color.
        if( chapter.downloadedCount > 0 )
        {
            if( chapter.state == 2 )
            {
                holder.progressText.setTextColor( Color.parseColor("#2F5A87") );
            }
            else
            {
                holder.progressText.setTextColor(Color.GRAY);
            }
            holder.progressText.setText(chapter.downloadedCount + "/" + chapter.pages.size() );
        }
        else
        {
            holder.progressText.setText("");
        }
        if( chapter.read )
        {
            holder.titleText.setTypeface(null, Typeface.NORMAL );
            holder.subtitleText.setTypeface(null, Typeface.NORMAL );
            holder.progressText.setTypeface(null, Typeface.NORMAL );
            holder.titleText.setAlpha(0.5f);
            holder.subtitleText.setAlpha(0.5f);
            holder.progressText.setAlpha(0.5f);
        }
        else
        {
            holder.titleText.setTypeface(null, Typeface.BOLD );
            holder.subtitleText.setTypeface(null, Typeface.BOLD );
            holder.progressText.setTypeface(null, Typeface.BOLD );
            holder.titleText.setAlpha( 1.0f );
            holder.subtitleText.setAlpha( 1.0f );
            holder.progressText.setAlpha( 1.0f );
        }
        // Both colours are resolved from the current theme on each bind and captured by the click
        // and focus listeners below.
        Resources.Theme theme = context.getTheme();
        TypedValue typedValue1 = new TypedValue();
        TypedValue typedValue2 = new TypedValue();
        theme.resolveAttribute( com.google.android.material.R.attr.backgroundColor, typedValue1, true);
        theme.resolveAttribute( R.attr.itemListSelectedBackgroundColor, typedValue2, true);
        final int backgroundColor = typedValue1.data;
        final int highlight       = typedValue2.data;

        if(position == highlightPosition)
            holder.container.setBackgroundColor( highlight );
        else
            holder.container.setBackgroundColor( backgroundColor );
        // The listeners capture the chapter index, not the raw adapter position, which is what
        // toggleRead, deleteDownload and openChapter index into.
        final int adapterPosition = position;
        btnRead.setOnClickListener( v -> toggleRead( adapterPosition, v ) );
        btnDelete.setOnClickListener( v -> deleteDownload( adapterPosition, v ) );
        // Rows open the reader only when hosted by Detail, the same activity deleteDownload casts
        // the context to.
        if( context instanceof Detail )
        holder.container.setOnClickListener(v -> openChapter(holder, adapterPosition, highlight, v) );
        // In TV mode the row's focus state drives its background, since rows are navigated by
        // focus there.
        if(AppState2.isTvMode())
        {
            holder.container.setOnFocusChangeListener((v, hasFocus) ->
            {
                if( hasFocus )
                    v.setBackgroundColor(highlight);
                else
                    v.setBackgroundColor(backgroundColor);
            });
        }
    }
    @Override
    public ChapterViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        View view;
        // Chapter rows get the adapter's context, while the header holder is built with null.
        if( viewType == 1 )
        {
            view = LayoutInflater.from( parent.getContext() ).inflate(R.layout.chapter_list_item, parent, false);
            return new ChapterViewHolder( context, view );
        }
        else
        {
            view = LayoutInflater.from( parent.getContext() ).inflate(R.layout.manga_chapter_info_header, parent, false);
            return new ChapterViewHolder( null, view );
        }
    }
    @Override
    public long getItemId( int position )
    {
        // Every row reports the same id, 0.
        return 0;
    }
    public void setHighlightPosition( int pos )
    {
        highlightPosition = pos;
    }
}
