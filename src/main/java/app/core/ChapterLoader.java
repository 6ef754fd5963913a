package app.core;

import android.content.Context;

import androidx.annotation.MainThread;

@MainThread
public class ChapterLoader extends Dispatcher {
    public ChapterLoader(Context context,
                  DownloadInfo downloadInfo,
                  SessionProvider provider) throws DispatcherException {
        super(context, downloadInfo, new DownloadInfoAdapter(downloadInfo), provider);
    }
}
