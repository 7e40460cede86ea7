package com.teltarex.WesternNews.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.teltarex.WesternNews.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the logo in an ImageView, then the image at a URL once it is fetched and decoded off the
 * main thread. A view that was given another image meanwhile (a recycled list row) keeps that one.
 * Fetched images are kept in memory, so a row laid out again shows its image at once.
 */
public class ImageLoader {

    /**
     * At most three downloads run at once, and later ones queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * The cache is static, so it is shared by every ImageLoader and outlives activities. Its cap
     * is an eighth of the heap, counted in bytes by sizeOf: a 256 MB heap gives 32 MB.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String url, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        Bitmap cached = cache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setImageResource(R.drawable.logo);
        // This is the exact drawable set here. The identity check on the main thread compares
        // against it.
        final Drawable placeholder = imageView.getDrawable();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                // A failed fetch or undecodable data leaves the logo and caches nothing, so the
                // next DisplayImage tries again.
                if (bitmap == null) {
                    return;
                }
                // The bitmap is cached even when the view no longer wants it.
                cache.put(url, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A view since given a cached bitmap or another placeholder no longer
                        // holds this drawable, and keeps what it shows.
                        if (imageView.getDrawable() == placeholder) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap download(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                // decodeStream gives null when the data is not an image.
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.e("ImageLoader", "Can't fetch " + url + ": " + e);
            return null;
        }
    }
}
