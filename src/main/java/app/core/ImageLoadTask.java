/*
 * Loads a bitmap into an ImageView, trying disk copies first and downloading only when none is
 * found. Arguments are the image URL, file name, an optional folder, and an optional "1" choosing
 * the secondary bitmap loader. Lookup runs through the given folder, then the shared storage
 * folder, then the app cache folder if no folder is set. A missing image is downloaded directly
 * and, failing that, from a URL built from the file name, then read back from disk.
 */
package app.core;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.quavilia.AppState2;
import com.quavilia.R;

import java.lang.ref.WeakReference;
import java.net.URL;

public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

    /**
     * A weak reference lets the view be freed while the task still runs.
     */
    private WeakReference<ImageView> imageViewRef;

    private boolean useSecondarySource = false;

    public ImageLoadTask(ImageView imageView) {
        this.imageViewRef = new WeakReference<>(imageView);
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        boolean isDownloaded = false;

        String imageUrl = urls[0];

        String fileName = urls[1];

        String cacheFolder = "";
        if (urls.length > 2) {
            cacheFolder = urls[2];
        }
        // Reset on each run, so the flag follows only the current arguments.
        this.useSecondarySource = false;
        if (urls.length > 3) {
            this.useSecondarySource = "1".equalsIgnoreCase(urls[3]);
        }

        Bitmap bitmap = null;
        if (useSecondarySource) {
            bitmap = AppState2.getInstance().loadBitmapSecondary(fileName, cacheFolder);
        } else {
            bitmap = AppState2.getInstance().loadBitmap(fileName, cacheFolder);
        }

        // if not found, try the shared storage folder
        if (bitmap == null && !cacheFolder.equalsIgnoreCase(AppState2.storageFolder)) {
            if (useSecondarySource) {
                bitmap = AppState2.getInstance().loadBitmapSecondary(fileName, AppState2.storageFolder);
            } else {
                bitmap = AppState2.getInstance().loadBitmap(fileName, AppState2.storageFolder);
            }
        }

        // if still not found and no folder is set, try the app cache folder
        if (bitmap == null && cacheFolder.isEmpty() && AppState2.storageFolder.isEmpty()) {
            // cacheFolder now points to the app cache, so any download below is saved there too.
            cacheFolder = AppState2.getInstance().getContext().getCacheDir().getPath();
            if (useSecondarySource) {
                bitmap = AppState2.getInstance().loadBitmapSecondary(fileName, cacheFolder);
            } else {
                bitmap = AppState2.getInstance().loadBitmap(fileName, cacheFolder);
            }
        }

        if (bitmap != null) {
            return bitmap;
        }

        try {
            // Spaces become %20 and a doubled slash before images is collapsed, so "host//images/a
            // b.jpg" becomes "host/images/a%20b.jpg".
            imageUrl = imageUrl.replaceAll(" ", "%20").replace("//images/", "/images/");
            if (!AppState2.skipDirectDownload(imageUrl)) {
                // Attempt to download the image
                isDownloaded = AppState2.getInstance().downloadImage(new URL(imageUrl), fileName, cacheFolder, AppState2.getInstance().createClient(imageUrl));
            }
            if (!isDownloaded) {
                // fall back to the URL derived from the file name
                imageUrl = AppState2.getInstance().getImageUrl(fileName.replace(".jpg", ""));
                isDownloaded = AppState2.getInstance().downloadFromUrl(new URL(imageUrl), fileName, cacheFolder);
            }
            // The file is read back from disk with the same loader and folder used for the save.
            if (isDownloaded) {
                if (useSecondarySource) {
                    bitmap = AppState2.getInstance().loadBitmapSecondary(fileName, cacheFolder);
                } else {
                    bitmap = AppState2.getInstance().loadBitmap(fileName, cacheFolder);
                }
            }
        } catch (Throwable e) {
            if (e.getLocalizedMessage() != null) {
                Log.e("DownloadImageTask Error", e.getLocalizedMessage());
            }
            e.printStackTrace();
        }

        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // If the view was freed, get() returns null and the resulting exception is caught here.
        try {
            // Update the ImageView
            if (bitmap != null) {
                imageViewRef.get().setImageBitmap(bitmap);
            } else {
                imageViewRef.get().setImageResource(R.drawable.ic_problem);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        // Set a placeholder image while downloading
        imageViewRef.get().setImageResource(R.drawable.img_vertical);
    }


}
