/*
 * Scrapes a manga site's HTML with jsoup into the app's MangaInfo, ChapterInfo and PageImage
 * objects. Listing pages become MangaInfo entries, merged with stored records and filtered by the
 * user's blocked list. A detail page fills in one MangaInfo in place. A chapter's reader pages
 * yield an ordered list of page images, each with its target file path. Pages are loaded either
 * from one document, read from a viewer element or an inline script, or by a thread pool that
 * splits the chapter into groups and fills one shared list, sorted by page index at the end.
 * Documents are fetched through HtmlSource, with settings and URL helpers taken from AppState2.
 */
package com.quavilia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.core.MangaInfo;
import app.core.MangaInfo.ChapterInfo;
import app.core.MangaInfo.PageImage;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Holds no fields; every method is static and reads its settings from AppState2.
 */
public class QuaviLiaParser {

    /**
     * Builds the page list from a single fetched document. Images under the element with id viewer
     * are used first, taking the lazy-load data-src attribute before src. Only if that yields
     * nothing is the raw HTML searched for an inline images object. Any failure is printed and
     * whatever was collected is returned, so the result may be empty but is never null.
     */
    public static ArrayList<PageImage> loadPageImages(String base_folder, String clean_name, String pageurl) {

        ArrayList<PageImage> newPages = new ArrayList<>();
        try {
            String base_url = AppState2.getBaseUrl(pageurl, AppState2.siteUrl);
            Document doc = new HtmlSource(pageurl).fetchDocument();

            Element body = doc.body();
            if (body.getElementById("viewer") != null) {
                Elements galpic = body.getElementById("viewer").getElementsByTag("img");
                int pgindex = 1;
                for (Element pic : galpic) {

                    // The target path is base_folder/clean_name/<n>.jpg with each run of
                    // characters other than word characters, Cyrillic letters, slash, dot and
                    // hyphen removed; e.g. folder "dl", name "My Book!" and page 3 give
                    // "dl/MyBook/3.jpg".
                    String filenamefix = (base_folder + "/" + clean_name + "/" + pgindex + ".jpg").replaceAll("[^\\w\u0430-\u044f\u0410-\u042f0-9_/.-]+", "");

                    String faburl = pic.attr("data-src").trim();
                    if (AppState2.isNullOrEmpty(faburl)) {
                        faburl = pic.attr("src").trim();
                    }
                    // An image with neither attribute is skipped without using up a page number,
                    // so numbering stays contiguous.
                    if (AppState2.isNullOrEmpty(faburl)) continue;

                    String filename = AppState2.resolveUrl(base_url, faburl.trim());

                    PageImage page = new PageImage();
                    page.filePath = filenamefix;
                    page.url = filename.trim();
                    page.index = pgindex;
                    newPages.add(page);

                    pgindex++;
                }
            }
            if (newPages.size() == 0) {
                int pgindex = 1;

                String htmDoc = doc.outerHtml();

                // The fallback reads the text between "var images = {" and the next "};", skipping
                // 14 characters (the marker's length) so the slice starts inside the braces. When
                // the marker is absent, index stays -1, the substring call throws, and the catch
                // returns the empty list.
                int index = htmDoc.indexOf("var images = {");
                if (index > 0) {
                    index = index + 14;
                }
                int endIndex = htmDoc.indexOf("};", index);

                String furls = htmDoc.substring(index, endIndex);
                index = furls.indexOf("https://");
                while (index > 0) {
                    endIndex = furls.indexOf("\"", index);

                    String filenamefix = (base_folder + "/" + clean_name + "/" + pgindex + ".jpg").replaceAll("[^\\w\u0430-\u044f\u0410-\u042f0-9_/.-]+", "");
                    String faburl = furls.substring(index, endIndex);
                    String filename = AppState2.resolveUrl(base_url, faburl.trim());

                    PageImage page = new PageImage();
                    page.filePath = filenamefix;
                    page.url = filename.trim();
                    page.index = pgindex;
                    newPages.add(page);

                    pgindex++;

                    index = furls.indexOf("https://", endIndex);
                }

            }


        } catch (Throwable er) {
            er.printStackTrace();
        }

        return newPages;
    }

    /**
     * Loads a whole chapter in three steps: it rewrites the URL so each reader page shows
     * pagesPerRequest images, reads the total page count, then submits one pool task per group of
     * pages. Tasks append into newPages under its lock, and the list is sorted by index once they
     * finish, so groups may complete in any order. Errors are printed and the possibly partial
     * list is returned.
     */
    public static ArrayList<PageImage> loadPagesConcurrently(String base_folder, String clean_name, String pageurlx) {


        ArrayList<PageImage> newPages = new ArrayList<>();
        try {
            String pageurl = pageurlx;
            // With pagesPerRequest "20", both "x-10-1.html?a=b" and "x.html" become "x-20-1.html";
            // anything after .html is dropped.
            if (pageurlx.contains("-10-1.html")) {
                pageurl = pageurlx.replaceAll("-10-1\\.html.*", "-" + AppState2.pagesPerRequest + "-1.html");
            } else {
                pageurl = pageurlx.replaceAll("\\.html.*", "-" + AppState2.pagesPerRequest + "-1.html");
            }

            Element pagebody = new HtmlSource(pageurl).fetchDocument();

            boolean allDone = false;

            Element doc = pagebody;

            int maxpageurl = 0;
            int retries = 0;

            // Makes up to five attempts to read the total page count. The first source is the
            // pic_download text with everything up to " of " or " / " removed, so "1 of 35" gives
            // 35; the fallback is the last link of the last chnav block. A positive count sets
            // retries to 10, which ends the loop. Otherwise a fetch method chosen by the attempt
            // number replaces the document. With no positive count, the group loop below submits
            // nothing.
            while (retries <= 4) {

                try {
                    maxpageurl = Integer.valueOf(doc.getElementsByClass("pic_download").first().ownText().replaceAll(".* of ", "").replaceAll(".* / ", ""));
                } catch (Exception er1) {
                    er1.printStackTrace();
                }

                if (maxpageurl <= 1) {
                    try {
                        maxpageurl = Integer.valueOf(doc.getElementsByClass("chnav").last().getElementsByTag("a").last().text());
                    } catch (Exception er1) {
                        er1.printStackTrace();
                    }
                }

                if (maxpageurl > 0) {
                    retries = 10;
                }

                if (retries <= 3) {
                    if (retries == 0) {
                        doc = Jsoup.parse(new HtmlSource(pageurl).fetchHtml());
                    } else if (retries == 1) {
                        doc = new HtmlSource(pageurl).fetchDocument();
                    } else if (retries == 2) {
                        doc = (new HtmlSource(pageurl)).fetchDocumentAlternative();
                    } else {
                        doc = (new HtmlSource(pageurl)).fetchDocumentLastResort(true);
                    }
                }

                retries++;
            }

            int maxpagepics = maxpageurl;

            int p=1;
            // The core size is AppState2.threadCount. Because the queue is an unbounded
            // LinkedBlockingQueue, the pool does not grow past its core threads, so extra groups
            // wait in the queue.
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(AppState2.threadCount, Integer.MAX_VALUE, 3L, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>());
            List<Future<?>> tasks = new ArrayList<>();
            // i is the zero-based index of a group's first page and p the one-based reader page
            // number. For example, 45 pages with pagesPerRequest "20" submit three tasks: pages
            // from 1, 21 and 41, fetched from URLs ending -20-1.html, -20-2.html and -20-3.html.
            for (int i=0;i<maxpagepics;) {

                // pageurl is reassigned on each iteration, so its current value is copied into
                // final locals for the lambda.
                final String pgurl = pageurl;
                final int pgurlindex = i;
                // each task reads one group of pages, retrying with the other fetch methods
                Runnable worker = () -> {
                    Document doc_task = new HtmlSource(pgurl).fetchDocument();

                    Elements picboxes = doc_task.body().getElementsByClass("pic_box");

                    // Follows the same five-pass pattern as the page-count loop. The first pass
                    // uses the document fetched above. While nothing is accepted, each later pass
                    // tries the next fetch method. The loop ends after the fifth pass or when
                    // retries_task is set to 10, and an exception counts as one pass.
                    int retries_task = 0;
                    while (retries_task<=4) {
                        try {
                            // Numbering restarts on every pass, so a refetched document starts
                            // again from the group's first page.
                            int pageindex = pgurlindex + 1;

                            ArrayList<PageImage> newPages_task = new ArrayList<>();
                            String last_url = "";
                            for (Element pic_task : picboxes) {

                                String filenamefix = (base_folder + "/" + clean_name + "/" + pageindex + ".jpg").replaceAll("[^\\w\u0430-\u044f\u0410-\u042f0-9_/.-]+", "");

                                String src = pic_task.getElementsByTag("img").first().attr("src");

                                if (!AppState2.imageHost.isEmpty()) {
                                    src = src.replaceFirst("(http:\\/\\/|https:\\/\\/)[^\\/]*\\/", AppState2.imageHost);
                                }

                                PageImage page = new PageImage();
                                page.filePath = filenamefix;
                                page.url = src;
                                page.index = pageindex;

                                // An invalid URL, or one that repeats the previous image, discards
                                // what this pass has collected so far. Later boxes still append
                                // after the clear, numbered again from the group's first page.
                                if (!AppState2.isValidUrl(src)) {
                                    newPages_task.clear();
                                    pageindex = pgurlindex + 1;
                                }
                                else if (!last_url.equalsIgnoreCase(src)) {
                                    pageindex++;
                                    newPages_task.add(page);
                                    last_url = src;
                                }
                                else {
                                    newPages_task.clear();
                                    pageindex = pgurlindex + 1;
                                }


                            }

                            // Only a non-empty pass is accepted. With remapPages on, the pages are
                            // serialized, passed through remapPageData and parsed back. An empty
                            // remap result leaves retries_task unchanged, so the document is
                            // refetched and the group tried again.
                            if (newPages_task.size() > 0) {
                                if (AppState2.remapPages) {
                                    String hashed = AppState2.remapPageData(DownloadStore.serializePages(newPages_task));
                                    if (!AppState2.isNullOrEmpty(hashed)) {
                                        ArrayList<PageImage> newPages_task_redo = DownloadStore.parsePages(hashed);
                                        // newPages is shared by every task, so each append holds
                                        // its lock.
                                        synchronized (newPages) {
                                            newPages.addAll(newPages_task_redo);
                                        }

                                        retries_task=10;
                                    }
                                }
                                else {
                                    synchronized (newPages) {
                                        newPages.addAll(newPages_task);
                                    }
                                    retries_task = 10;
                                }

                            }

                            if (retries_task<=3) {


                                if (retries_task==0) {
                                    doc_task = Jsoup.parse(new HtmlSource(pgurl).fetchHtml());
                                }
                                else if (retries_task==1) {
                                    doc_task = new HtmlSource(pgurl).fetchDocument();
                                }
                                else if (retries_task==2) {
                                    doc_task = (new HtmlSource(pgurl)).fetchDocumentAlternative();
                                }
                                else {
                                    doc_task = (new HtmlSource(pgurl)).fetchDocumentLastResort(true);
                                }
                                picboxes = doc_task.getElementsByClass("pic_box");
                            }

                            retries_task++;
                        }
                        catch (Throwable er2) {
                            er2.printStackTrace();

                            retries_task++;
                        }
                    }

                };

                // The futures are kept so that each group can be awaited below.
                tasks.add(threadPoolExecutor.submit(worker));


                // pagesPerRequest is a string setting and must parse as a positive integer for i
                // to advance.
                i = i + Integer.parseInt(AppState2.pagesPerRequest);
                p++;

                //create subsequent urls
                if (i < maxpagepics) {
                    pageurl = pageurl.replaceAll("\\d+\\.html", p + ".html");
                }


            }
            // shutdown refuses new tasks but lets groups already queued run.
            threadPoolExecutor.shutdown();
            // wait until all tasks are complete; a group whose task failed or timed out is left out
            for (Future<?> task : tasks) {
                try {
                    // Each wait is capped at three minutes per task, not in total. An interrupt
                    // escapes to the outer catch, which returns the list unsorted.
                    task.get(3, TimeUnit.MINUTES);
                } catch (ExecutionException | TimeoutException e) {
                    e.printStackTrace();
                }
            }

            int count = 0;
            // A further poll checks once a second, for at most 30 seconds, until every future
            // reports done.
            while (!allDone && count < 30) {
                allDone = true;

                for (Future<?> task : tasks) {
                    allDone = allDone & task.isDone();
                }

                if (!allDone) {
                    Thread.sleep(1000);
                    count++;
                }
            }

            if (newPages.size() >= 1) {
                // Pages are put back in ascending index order, since groups finish in any order.
                Collections.sort(newPages, (b1, b2) -> b1.index - b2.index);
            }

        } catch (Throwable er1) {
            er1.printStackTrace();
        }

        return newPages;
    }
    /**
     * Reads one listing page into MangaInfo entries. It skips blocked titles and any URL already
     * in last_list or earlier in this result, so a caller paging through a list can pass earlier
     * results to avoid repeats. params[0] is the listing base and params[1], if present, the page
     * number. Errors are printed and the entries gathered so far are returned.
     */
    public static List<MangaInfo> parseMangaList(String[] params, ArrayList<MangaInfo> last_list) {

        List<MangaInfo> mangaList = new ArrayList<>();

        try {

            List<String> myFavorites= AppState2.getInstance().getPrefs(AppState2.getInstance().getContext()).getList("FAVORITES");
            List<String> myBlocked=  AppState2.getInstance().getPrefs(AppState2.getInstance().getContext()).getList("BLOCK");

            // For example, {"L", "3"} gives "L_3.html", while a base containing /search/ gives
            // "<base>&page=3.html".
            String pgnum="1.html";
            if (params.length >=2) {
                pgnum = params[1] + ".html";
            }
            String base_url = params[0] + "_" + pgnum;

            if (params[0].contains("/search/")) {
                base_url = params[0] + "&page=" + pgnum;
            }

            String domain = AppState2.getBaseUrl(base_url, AppState2.siteUrl);

            Document document = new HtmlSource(base_url).fetchDocument();

            Element dire = document.getElementsByClass("direlist").first();
            Elements bookinfo = dire.getElementsByClass("bookinfo");

            for (Element element :bookinfo) {

                Element img = element.getElementsByTag("img").first();

                Element bookname =element.getElementsByClass("bookname").first();
                Element desc =element.getElementsByTag("p").first();
                Element chaptername =element.getElementsByClass("chaptername").first();
                Element span_updatetime =element.getElementsByTag("span").first();

                String title=AppState2.textOf(bookname,"");
                String url=AppState2.resolveUrl(domain,AppState2.attrOf(bookname,"href"));
                String intro=AppState2.textOf(desc,"");
                String chapter=AppState2.textOf(chaptername,"");
                String chapterurl=AppState2.resolveUrl(domain,AppState2.attrOf(chaptername,"href"));
                // Lazy-loaded covers keep the real address in data-src, so src is used only when
                // that is empty.
                String image_url = AppState2.attrOf(img,"data-src");
                if (image_url.isEmpty()) {
                    image_url=AppState2.attrOf(img,"src");
                }
                image_url=AppState2.resolveUrl(domain,image_url);

                String latestupdate=AppState2.textOf(span_updatetime,"");


                // Blocking is by exact title match, checked before any record is built.
                if (myBlocked.contains(title)) {
                    continue;
                }

                MangaInfo mg=new MangaInfo();
                mg.name=title;
                mg.url=url;
                mg.description=intro;
                mg.status="";
                mg.latestChapter=chapter;
                mg.latestChapterUrl=chapterurl;
                mg.imageUrl=image_url;
                mg.lastUpdate=latestupdate;
                mg.favorite=(myFavorites.contains(title));

                // A stored record with a non-empty URL replaces the parsed entry entirely, so its
                // saved fields, favorite included, win over the listing's.
                MangaInfo retrievedmg = DownloadStore.find(title);
                if (retrievedmg!=null && !retrievedmg.url.isEmpty()) {
                    mg = retrievedmg;
                }

                // Duplicates are found by exact URL, first against last_list and then against
                // entries already added here.
                boolean found_flag = false;
                for(MangaInfo mangaInfo :last_list) {
                    if (mangaInfo.url.contentEquals(mg.url)) {
                        found_flag=true;
                        break;
                    }
                }
                if (!found_flag) {

                    for (MangaInfo mangaInfo : mangaList) {
                        if (mangaInfo.url.contentEquals(mg.url)) {
                            found_flag = true;
                            break;
                        }
                    }

                    if (!found_flag) {
                        mangaList.add(mg);
                    }

                }


            }
            // The first page of the New-Update listing also pulls the home page's homeupdate
            // links. Those entries carry only name, url and favorite unless a stored record
            // replaces them, and they pass through the same block and duplicate checks.
            if (base_url.contains("1.html") && base_url.contains("/New-Update/")) {
                Element dire2 = new HtmlSource(domain).fetchDocument().getElementsByClass("homeupdate").first();

                Elements bookinfo2 = dire2.getElementsByClass("show_book_desc");
                for (Element element : bookinfo2) {

                    String title=AppState2.textOf(element,"");
                    String url=AppState2.resolveUrl(domain,AppState2.attrOf(element,"href"));

                    if (myBlocked.contains(title)) {
                        continue;
                    }

                    MangaInfo mg=new MangaInfo();
                    mg.name=title;
                    mg.url=url;
                    mg.favorite=(myFavorites.contains(title));

                    MangaInfo retrievedmg2 = DownloadStore.find(title);
                    if (retrievedmg2!=null && !retrievedmg2.url.isEmpty()) {
                        mg = retrievedmg2;
                    }

                    boolean found_flag = false;
                    for(MangaInfo mangaInfo :last_list) {
                        if (mangaInfo.url.contentEquals(mg.url)) {
                            found_flag=true;
                            break;
                        }
                    }
                    if (!found_flag) {

                        for (MangaInfo mangaInfo : mangaList) {
                            if (mangaInfo.url.contentEquals(mg.url)) {
                                found_flag = true;
                                break;
                            }
                        }

                        if (!found_flag) {
                            mangaList.add(mg);
                        }

                    }


                }

            }


        } catch (Throwable er1) {
            er1.printStackTrace();
        }

        return mangaList;

    }

    /**
     * Fills mangaInfo in place from its detail page. Nothing is caught here, so a missing message,
     * bookintro, red or image element reaches the caller as an exception, because jsoup's first()
     * returns null on an empty selection.
     */
    public static void fillMangaDetails(MangaInfo mangaInfo, String url) {


        String domain = AppState2.getBaseUrl(url,AppState2.siteUrl);
        Document document = new HtmlSource(url).fetchDocument();


        Element body = document.body();

        Elements messages = body.getElementsByClass("message").first().getElementsByTag("li");
        Element bookintro = body.getElementsByClass("bookintro").first().getElementsByTag("p").last();

        Element likenum = body.getElementsByClass("message").first().getElementsByClass("red").first();

        Element img = body.getElementsByAttributeValue("itemprop", "image").first();


        // Status defaults to "Adult" and is replaced only when a message line starts with the
        // localized status label; e.g. "Status: Ongoing" with label "Status:" gives "Ongoing".
        mangaInfo.status="Adult";

        for (Element message : messages) {

            String message_text = message.text().trim();

            if (message_text.startsWith(AppState2.getString(R.string.status))) {
                mangaInfo.status=message_text.replace(AppState2.getString(R.string.status),"").trim();
            }

            if (message_text.startsWith(AppState2.getString(R.string.type))) {
                mangaInfo.type=message_text.replace(AppState2.getString(R.string.type),"").trim();
            }

        }

        if (bookintro!= null) {
            // Every occurrence of the localized details label is removed from the intro before
            // trimming.
            mangaInfo.description=bookintro.text().replace(AppState2.getString(R.string.details),"").trim();
        }

        mangaInfo.likes=likenum.ownText();

        mangaInfo.url=url;

        mangaInfo.imageUrl=img.attr("src").trim();
        mangaInfo.imageUrl=AppState2.resolveUrl(domain,mangaInfo.imageUrl);

        String last_date = "";

        List<ChapterInfo> chapterList=new ArrayList<>();

        // reload the page with "?waring=1" when the chapter list is missing
        Elements silde;
        if (body.getElementsByClass("silde").size() == 0) {

            Document mobile_doc = new HtmlSource(url + "?waring=1").fetchDocument();
            Element mobile_body = mobile_doc.body();

            silde = mobile_body.getElementsByClass("silde").first().getElementsByTag("li");
        }
        else {
            silde = body.getElementsByClass("silde").first().getElementsByTag("li");
        }

        // In each chapter row, the first link gives the title and the last link the href, which
        // may be the same link; the date is the last span's own text.
        for (Element chapterlist_li : silde) {

            if (last_date.isEmpty()) {
                last_date =  chapterlist_li.getElementsByTag("span").last().ownText();
            }

            Element url_a = chapterlist_li.getElementsByTag("a").last();
            Element title_a = chapterlist_li.getElementsByTag("a").first();

            String chapter_title = title_a.text();
            String chapter_href = url_a.attr("href");
            chapter_href = AppState2.resolveUrl(domain,chapter_href);

            String chapter_date = chapterlist_li.getElementsByTag("span").last().ownText();

            ChapterInfo chapterInfo = new ChapterInfo();
            chapterInfo.title = chapter_title;
            chapterInfo.href = chapter_href;
            chapterInfo.date = chapter_date;

            chapterList.add(chapterInfo);
        }

        // An empty parse keeps the chapters mangaInfo already had instead of clearing them.
        if (chapterList.size()>0) {
            mangaInfo.chapters.clear();
            mangaInfo.chapters.addAll(chapterList);
        }
    }
}
