package app.core;

import android.util.Log;
import android.widget.Toast;

import com.quavilia.AppState2;
import com.quavilia.DownloadStore;
import com.quavilia.MyApplication;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ChapterDownloadTask implements Runnable {

    private String mangaName;

    public ChapterDownloadTask(String mangaName) {
        this.mangaName = mangaName;
    }

    @Override
    public void run() {
        final MangaInfo manga;
        manga = DownloadStore.find(mangaName);

        if (manga != null && manga.downloading) {
            if (!AppState2.getInstance().canDownload()) {
                AppState2.getInstance().removeFromDownloadQueue(manga.name);
                AppState2.getInstance().processDownloadQueue();
                AppState2.getInstance().showMessage(AppState2.getString(R.string.cant_download));
                return;
            }
        } else {
            AppState2.getInstance().removeFromDownloadQueue(manga != null ? manga.name : mangaName);
            AppState2.getInstance().processDownloadQueue();
            AppState2.getInstance().showMessage("'" + mangaName + "' has some error. Can't download it!");
            return;
        }

        TaskQueue tasker = MyApplication.getInstance().getTaskQueue();

        PriorityTask<MangaInfo, MangaInfo> task = new PriorityTask<MangaInfo, MangaInfo>(new BaseTask.ErrorListener() {
            @Override
            public void onError(Throwable error) {
                Log.w(getClass().getSimpleName(), "error => " + error);

                AppState2.getInstance().removeFromDownloadQueue(manga.name);
                AppState2.getInstance().processDownloadQueue();
            }
        }) {
            private MangaInfo mangaInfo;

            private void downloadPage(MangaInfo.PageImage p, okhttp3.OkHttpClient client, MangaInfo.ChapterInfo chapterInfo) {
                try {
                    String source = p.url.replaceAll(" ", "%20");
                    URL url = new URL(source);

                    boolean result = false;

                    int attempt = 1;

                    // up to three attempts
                    while (!result && attempt <= 3) {
                        result = AppState2.getInstance().downloadImage(url, p.filePath, AppState2.downloadDir, client);
                        attempt++;
                    }

                    if (result) {
                        synchronized (chapterInfo) { chapterInfo.downloadedCount++; }
                    } else {
                        if (!AppState2.getInstance().canDownload()) {
                            AppState2.getInstance().removeFromDownloadQueue(mangaInfo.name);
                            AppState2.getInstance().getActivity().runOnUiThread(() -> {
                                Toast.makeText(AppState2.getInstance().getActivity(), AppState2.getString(R.string.cant_download), Toast.LENGTH_LONG).show();
                            });
                        }
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            protected MangaInfo doWork() throws Exception {
                okhttp3.OkHttpClient client = AppState2.getInstance().createClient(this.mangaInfo.url);

                for (int i = (this.mangaInfo.chapters.size() - 1); i >= 0; i--) {
                    MangaInfo.ChapterInfo chapterInfo = this.mangaInfo.chapters.get(i);

                    if (chapterInfo.state != 1) {
                        continue;
                    }

                    chapterInfo.pages.clear();

                    //1.Get the chapter's image list from the cloud server
                    try {
                        if (AppState2.cloudEnabled) {
                            String mNameC = AppState2.encode(this.mangaInfo.name);
                            String chapterNameC = AppState2.encode(chapterInfo.title);
                            String chapterHrefC = AppState2.encode(chapterInfo.href);

                            String urlSrc = String.format(AppState2.chapterImagesUrlFormat, "MangaPolish", mNameC, chapterNameC, chapterHrefC);
                            String pagesJson = AppState2.fetchString(urlSrc, 10000);
                            if (pagesJson != null && !pagesJson.isEmpty()) {
                                List<MangaInfo.PageImage> list = DownloadStore.parsePages(pagesJson);
                                if (list != null && list.size() > 0) {
                                    chapterInfo.pages.addAll(list);
                                }
                            }
                        }

                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }

                    //2.Get list of link images from source link
                    if (chapterInfo.pages.size() == 0) {
                        chapterInfo.pages = com.quavilia.QuaviLiaParser.loadPagesConcurrently(this.mangaInfo.name, chapterInfo.title, chapterInfo.href);

                        //Upload the image list to the cloud server
                        if (chapterInfo.pages.size() > 0 && AppState2.cloudEnabled) {
                            //#1. Get chapter name
                            String chapterName = chapterInfo.title.replace(mangaInfo.name, "").replaceAll("[^\\d.,]+", "_").replaceAll("_+", "_").trim();
                            //#2. Serialize the image list
                            String pagesJson = DownloadStore.serializePages(chapterInfo.pages);

                            AppState2.uploadChapterImages("MangaPolish",
                                    mangaInfo.name,
                                    chapterName,
                                    pagesJson
                            );
                        }
                    }

                    //3.Download Images
                    chapterInfo.downloadedCount = 0;

                    ThreadPoolExecutor eService = new ThreadPoolExecutor(AppState2.corePoolSize,
                            AppState2.maxPoolSize,
                            1,
                            TimeUnit.MINUTES,
                            new LinkedBlockingQueue<>());
                    List<Future> flist = new ArrayList<>();
                    for (MangaInfo.PageImage p : chapterInfo.pages) {

                        if (AppState2.isImageDownloaded(p.filePath, AppState2.downloadDir)) {
                            synchronized (chapterInfo) { chapterInfo.downloadedCount++; }
                            continue;
                        }
                        Future future = eService.submit(() -> downloadPage(p, client, chapterInfo));

                        flist.add(future);
                    }
                    eService.shutdown();

                    for (Future future : flist) {
                        future.get();
                    }

                    boolean loadCompletedBook = false;
                    while (!loadCompletedBook) {
                        loadCompletedBook = true;
                        for (Future future : flist) {
                            loadCompletedBook = (loadCompletedBook && future.isDone());
                        }

                        if (!loadCompletedBook) {
                            Thread.sleep(1000);
                        }
                    }

                    //Download completed
                    if (chapterInfo.downloadedCount == chapterInfo.pages.size()) {
                        chapterInfo.state = 2;
                    }

                    //4.Update the cover image path
                    this.mangaInfo.coverPath = AppState2.getInstance().findCoverImage((AppState2.downloadDir + "/" + mangaName).replaceAll("[^\\w\u0430-\u044f\u0410-\u042f0-9_/.-]+", ""));

                    //5.Save download state
                    DownloadStore.save(this.mangaInfo);
                }

                return this.mangaInfo;
            }

            @Override
            public void setInput(MangaInfo mg) {
                this.mangaInfo = mg;
            }

            @Override
            public String getKey() {
                return this.mangaInfo.name;
            }

            @Override
            protected void onComplete(MangaInfo mg) {

                if (mg != null) {
                    mg.downloading = false;
                    DownloadStore.save(mg);
                }

                AppState2.getInstance().removeFromDownloadQueue(mangaInfo.name);
                AppState2.getInstance().processDownloadQueue();
            }
        };

        task.setInput(manga);
        task.setPriority(PriorityTask.Priority.LOW);
        tasker.add(task);
    }
}
