/*
 * Exercises ImageLoader's thumbnail path and DiskLruCache under Robolectric with native graphics.
 * Each loader test writes a red 400x200 PNG through photo(), asks the loader to display it at
 * width 100, and polls with shown(), because decoding runs off the main thread and the result only
 * reaches the view once the main looper runs. The first test leaves the disk entry as the only
 * source. The second rebuilds the singleton through reflection while a plain file blocks the cache
 * folder. The third reopens a cache directory and checks which entries survive. ImageLoader lives
 * in a static field, so one test's loader carries into the next unless it is cleared.
 */
package com.alpha.async;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The thumbnail loader's caches: memory, then disk, then the decoded file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCacheTest {

    /** Idles the main looper until the view shows a bitmap, and returns it. */
    static Bitmap shown(ImageView view) throws Exception {
        // At most 500 rounds of 10 ms, about five seconds. Idling the main looper runs whatever
        // the loader posted to set the drawable. If time runs out the drawable is still null, and
        // the cast below throws NullPointerException.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** A red 400x200 picture in the app's files. */
    static File photo() throws Exception {
        // The second test shows that the disk cache folder sits under the external cache
        // directory, so storage is reported as mounted before any loader is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        // At 400 wide, a thumbnail of width 100 is a quarter-size copy. The pixel check at (50,
        // 25) later reads inside it.
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless, so every decoded pixel stays exactly Color.RED, which the getPixel
            // assertion depends on.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Robolectric's native graphics look up their JNI classes on the first file decode, which only works on the
        // main thread; the loader decodes on background threads.
        BitmapFactory.decodeFile(photo.getPath());
        return photo;
    }

    @Test
    public void secondLoadIsServedFromTheDiskCache() throws Exception {
        File photo = photo();
        ImageLoader loader = ImageLoader.getInstance();

        ImageView first = new ImageView(RuntimeEnvironment.getApplication());
        // The third argument is the wanted thumbnail width, as the width assertion below confirms.
        loader.display(photo.getPath(), first, 100);
        Bitmap thumbnail = shown(first);
        assertEquals(100, thumbnail.getWidth());
        // The entry file is named from the md5 of the source path plus ".0". The loop polls
        // because the view can already show the bitmap before this file exists.
        File cached = new File(loader.diskCache.directory, ImageUtils.md5(photo.getPath()) + ".0");
        for (int i = 0; i < 500 && !cached.exists(); i++) {
            Thread.sleep(10);
        }
        assertTrue(cached.exists());

        // With the memory cache emptied and the file gone, only the disk cache can answer.
        loader.memoryCache.evictAll();
        assertTrue(photo.delete());
        ImageView second = new ImageView(RuntimeEnvironment.getApplication());
        loader.display(photo.getPath(), second, 100);
        Bitmap again = shown(second);
        assertEquals(100, again.getWidth());
        // A red pixel shows that the bitmap was rebuilt from the cached copy of the deleted photo.
        assertEquals(Color.RED, again.getPixel(50, 25));
    }

    @Test
    public void imagesStillLoadWhenTheDiskCacheCannotOpen() throws Exception {
        File photo = photo();
        // Any files are deleted first because File.delete fails on a non-empty folder. Only then
        // can createNewFile put a plain file where the folder would be.
        File images = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "images");
        if (images.isDirectory()) {
            for (File f : images.listFiles()) {
                f.delete();
            }
        }
        images.delete();
        assertTrue(images.createNewFile()); // a file where the cache folder should be
        // Clearing the static field makes getInstance build a new loader, whose disk cache cannot
        // open against the blocked path. The finally block clears it again so later tests get a
        // loader built without the blocking file.
        Field instance = ImageLoader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        try {
            ImageLoader loader = ImageLoader.getInstance();
            assertNull(loader.diskCache);
            ImageView view = new ImageView(RuntimeEnvironment.getApplication());
            loader.display(photo.getPath(), view, 100);
            assertEquals(100, shown(view).getWidth());
        } finally {
            instance.set(null, null);
            images.delete();
        }
    }

    @Test
    public void diskCacheKeepsCommittedEntriesAcrossAReopen() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images");
        // 3 is the version handed to open. The last assertion reopens with 4 and finds nothing.
        DiskLruCache cache = DiskLruCache.open(dir, 3);
        Editor editor = cache.edit("kept");
        OutputStream out = editor.newOutputStream();
        out.write(new byte[] {1, 2, 3});
        out.close();
        editor.commit();
        // This entry is opened for editing but never committed, so the reopened cache must not
        // serve it.
        assertNotNull(cache.edit("unfinished"));
        // Flushing writes the cache's bookkeeping to disk before a second instance opens the same
        // directory.
        cache.flush();

        DiskLruCache reopened = DiskLruCache.open(dir, 3);
        Snapshot snapshot = reopened.get("kept");
        InputStream in = snapshot.getInputStream();
        // The buffer is one byte longer than the entry, so read returning 3 proves that exactly
        // three bytes were stored. The spare slot stays 0.
        byte[] read = new byte[4];
        assertEquals(3, in.read(read));
        snapshot.close();
        assertArrayEquals(new byte[] {1, 2, 3, 0}, read);
        assertNull(reopened.get("unfinished"));
        // Another app version starts an empty cache.
        assertNull(DiskLruCache.open(dir, 4).get("kept"));
    }
}
