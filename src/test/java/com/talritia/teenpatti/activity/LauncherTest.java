package com.talritia.teenpatti.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.alpha.db.PlayerDatabase;
import com.alpha.guide.GuideManager;
import com.coconuttec.teenpatti.offline.saga.R;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app the way a phone does: the manifest's Application, then the launcher activity found through the launcher
 * intent, window focus given and the main looper idled. Also the README's start command: it writes target/start.png and
 * prints the texts on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    /** Launches the app's MAIN/LAUNCHER activity and idles it for the given milliseconds. */
    public static Activity launch(long idleMillis) throws Exception {
        // A launch is a new process: the singletons that hold the app's database start empty.
        for (Class<?> singleton : new Class<?>[] {PlayerDatabase.class, GuideManager.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        controller.windowFocusChanged(true);
        ShadowLooper.idleMainLooper(idleMillis, TimeUnit.MILLISECONDS);
        return controller.get();
    }

    static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void startShowsTheHall() throws Exception {
        Activity hall = launch(3000);
        assertTrue(hall instanceof GameHallActivity);
        assertNotNull(hall.findViewById(R.id.map));
        assertEquals("KING", ((TextView) hall.findViewById(R.id.player_name)).getText().toString());
        assertTrue(Long.parseLong(((TextView) hall.findViewById(R.id.totalChipNumber)).getText().toString().replaceAll("[^0-9]", "")) > 0);
        // The hall coming to the front logs the app's activation with the app events.
        List<String> events = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppEventsLogger")) {
            events.add(item.msg);
        }
        assertTrue(events.contains("activateApp " + hall.getString(R.string.app_id)));

        View root = hall.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream png = new FileOutputStream(new File("target", "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        List<String> shown = new ArrayList<String>();
        texts(root, shown);
        System.out.println("Screen texts: " + shown);
    }
}
