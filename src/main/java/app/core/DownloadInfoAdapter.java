package app.core;

/**
 * A DownloadInfo as a Dispatcher's store: the bytes already in its file are the progress.
 */
public class DownloadInfoAdapter implements Dispatcher.Store {
    private final DownloadInfo info;

    public DownloadInfoAdapter(DownloadInfo info) {
        this.info = info;
    }

    @Override
    public long loadProgress(String url) {
        // A missing file has length 0, so fetching starts from the beginning. url is not read.
        return info.file.length();
    }

    @Override
    public void saveProgress(String url, long bytes) {
        // the file itself holds what was fetched
    }
}
