/*
 * Drives the whole custom-head flow: a test MediaStore provider backed by an in-memory SQLite
 * table is registered, three one-colour images are written to disk and inserted through the
 * content resolver, and the app is launched to reach the picker through the hall's dialogs. The
 * picker is built from the intent the hall started, its grid is polled until loaded, and a tapped
 * tile's result is fed back to the hall. The hall's database row and head bitmap are then checked.
 * Two later scenarios reuse the same intent: a relaunch after the picked file is deleted, and a
 * camera capture that survives the picker's recreation.
 */
package com.talritia.teenpatti.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import com.alpha.adapter.PhotoGridAdapter;
import com.coconuttec.teenpatti.offline.saga.R;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The change-head dialog opens the photo picker over the device's MediaStore images; the tapped photo comes back as
 * picker_result and the hall makes it the player's head (on a low-density screen, where the head size has a fraction).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-ldpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPickerTest {

    /** The device's media store in the test: one images table that answers the picker's selection and order. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Holds the provider's rows for its lifetime; each provider registration creates a fresh
         * database, so every test starts with an empty images table.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Column names match the MediaStore constants DATA, MIME_TYPE and DATE_MODIFIED that
            // addImage writes; the integer primary key gives each insert a new id.
            db.execSQL("create table images(_id integer primary key, _data text, mime_type text, date_modified integer)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored and the caller's projection, selection, arguments and order go
            // straight to SQLite, so any filtering and sorting the picker asks for is done by the
            // query itself.
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // SQLiteDatabase.insert returns the new row id, or -1 on failure, and that id is
            // appended to the given uri.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            // Reports no type and no changed rows; rows are only ever added.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Writes a one-colour picture and registers it in MediaStore as the phone's media scanner does. */
    static String addImage(String name, int color, Bitmap.CompressFormat format, String mime, long modified) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/" + name);
        // The DCIM subfolder does not exist at first, and FileOutputStream would throw
        // FileNotFoundException without it.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        // Every pixel gets the colour, so any sampled pixel of the decoded file can be compared
        // with it later.
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, mime);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
        // Goes through the resolver to the provider registered for MediaStore.AUTHORITY, so
        // addImage only works after setupContentProvider.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getAbsolutePath();
    }

    /** The picker's grid, once its albums have loaded. */
    static GridView grid(PhotoPickerActivity picker) throws Exception {
        GridView grid = (GridView) picker.findViewById(R.id.photo_gridview);
        // Up to 500 rounds of 10 ms (about 5 s) while the adapter is unset, idling the main looper
        // each time so results posted from the loading thread get delivered.
        for (int i = 0; i < 500 && grid.getAdapter() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // An extra 100 ms lets the grid lay out its children, which performItemClick and
        // getChildAt depend on.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return grid;
    }

    @Test
    public void tappedPhotoBecomesThePlayersHead() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Must come before addImage, whose inserts need this provider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Modification times 100, 200 and 300 fix the order: of the images the picker keeps, the
        // JPEG (200) comes before the PNG (100).
        String older = addImage("older.png", Color.RED, Bitmap.CompressFormat.PNG, "image/png", 100);
        String newer = addImage("newer.jpg", Color.BLUE, Bitmap.CompressFormat.JPEG, "image/jpeg", 200);
        addImage("other.webp", Color.GREEN, Bitmap.CompressFormat.WEBP, "image/webp", 300);
        // Robolectric's native graphics look up their JNI classes on the first file decode, which only works on the
        // main thread; the picker decodes its thumbnails on background threads.
        BitmapFactory.decodeFile(older);

        GameHallActivity hall = (GameHallActivity) LauncherTest.launch(3000);
        hall.findViewById(R.id.player_name).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.playerhead_dialog).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.zidingyitouxiang).performClick();
        // Pops the result-requesting start; started.intent is reused to build both pickers and to
        // route the result back to the hall.
        ShadowActivity.IntentForResult started = shadowOf(hall).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), started.intent.getComponent().getClassName());

        ActivityController<PhotoPickerActivity> controller =
                Robolectric.buildActivity(PhotoPickerActivity.class, started.intent).setup();
        PhotoPickerActivity picker = controller.get();
        GridView grid = grid(picker);

        // The camera tile first, then the JPEG and PNG images newest first; the WebP image is left out.
        PhotoGridAdapter adapter = (PhotoGridAdapter) grid.getAdapter();
        assertEquals(3, grid.getCount());
        // The camera tile carries no photo, so its item is null.
        assertNull(adapter.getItem(0));
        assertEquals(newer, adapter.getItem(1).getPath());
        assertEquals(older, adapter.getItem(2).getPath());
        // All three tiles must exist as child views before the taps that follow pick them by
        // index.
        assertEquals(3, grid.getChildCount());

        // Position 2 holds the older PNG, whose path the result must carry.
        grid.performItemClick(grid.getChildAt(2), 2, grid.getItemIdAtPosition(2));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<String> result = shadowOf(picker).getResultIntent().getStringArrayListExtra("picker_result");
        assertEquals(Arrays.asList(older), result);

        // Delivers the picker's result to the hall's onActivityResult under the request that
        // started the picker.
        shadowOf(hall).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Cursor row = hall.database.rawQuery("select customphoto from playerinfo where id=0", null);
        row.moveToFirst();
        assertEquals(older, row.getString(0));
        row.close();
        Bitmap head = ((BitmapDrawable) ((ImageView) hall.findViewById(R.id.player_head)).getDrawable()).getBitmap();
        assertSame(hall.headBitmap, head);
        // The older file is a PNG, which is lossless, so the centre pixel stays exactly red after
        // decoding and scaling.
        assertEquals(Color.RED, head.getPixel(head.getWidth() / 2, head.getHeight() / 2));

        // The picked file moved or deleted: the next start shows the player's face instead.
        assertTrue(new File(older).delete());
        // launch clears the database singletons, so the hall rereads customphoto and must fall
        // back when the file is gone.
        GameHallActivity later = (GameHallActivity) LauncherTest.launch(3000);
        assertSame(later.headBitmap, ((BitmapDrawable) later.playerHeadView.getDrawable()).getBitmap());
        assertTrue(later.headBitmap.getPixel(later.headBitmap.getWidth() / 2, later.headBitmap.getHeight() / 2) != Color.RED);

        // The camera tile: the picker recreated while the camera is in front still returns the photo taken.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        // Gives ACTION_IMAGE_CAPTURE an activity to resolve to, so tapping the camera tile starts
        // a capture.
        shadowOf(hall.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ActivityController<PhotoPickerActivity> again = Robolectric.buildActivity(PhotoPickerActivity.class, started.intent).setup();
        GridView cameraGrid = grid(again.get());
        cameraGrid.performItemClick(cameraGrid.getChildAt(0), 0, 0);
        Intent capture = shadowOf(again.get()).getNextStartedActivityForResult().intent;
        // Records where the capture was asked to write before the picker instance is replaced.
        String taken = ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        // Destroys the picker and builds a new instance; again.get() now returns the new one.
        again.recreate();
        // The data intent is null, so the returned path can only come from state the picker kept
        // across recreation.
        again.get().onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(taken), shadowOf(again.get()).getResultIntent().getStringArrayListExtra("picker_result"));
    }
}
