/*
 * Checks PlayerDatabase's first-run defaults and robot seeding, and that every layout resource
 * inflates. initCoins is called twice to show that seeding is not repeated. loadRobots then fills
 * GameConfig's singleton maps, which the assertions read back.
 */
package com.alpha.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.ggg.data.GameConfig;
import com.talritia.ggg.data.Setting;
import com.talritia.teenpatti.data.RobotInfo;
import java.lang.reflect.Field;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerDatabaseTest {

    @Test
    public void firstStartSeedsRobotsFromTheAssetsAndReadsThemBack() {
        PlayerDatabase database = new PlayerDatabase();
        Setting setting = GameConfig.loadSetting();
        // Settings come back as strings, so the volume and effect defaults are compared as text.
        assertEquals("20", setting.getVolume());
        assertEquals("80", setting.getEffect());
        assertEquals(1, database.getLevel());
        assertEquals(30, database.getMuscle());

        database.initCoins(RuntimeEnvironment.getApplication());
        assertEquals(750, database.queryObjects("select * from robots", RobotInfo.class).size());
        // The count stays 750 after a second call, so seeding happens once per database, not once
        // per call.
        database.initCoins(RuntimeEnvironment.getApplication());
        assertEquals(750, database.queryObjects("select * from robots", RobotInfo.class).size());

        database.loadRobots();
        // Robots are grouped under string keys such as "0" and "10", which the lookups below use.
        assertEquals(11, GameConfig.getInstance().getRobots().size());
        assertEquals(739, GameConfig.getInstance().getRobotName().size());
        ArrayList<RobotInfo> city10 = GameConfig.getInstance().getRobots().get("10");
        assertEquals(100, city10.size());
        // Each group comes back ordered by coins from highest to lowest. Equal neighbours pass the
        // check.
        for (int i = 1; i < city10.size(); i++) {
            assertEquals(true, city10.get(i - 1).getCoin() >= city10.get(i).getCoin());
        }
        String player = null;
        // Keeps the name of the robot with id 0 in group "0". If several matched, the last one
        // would win.
        for (RobotInfo robot : GameConfig.getInstance().getRobots().get("0")) {
            player = robot.getId() == 0 ? robot.getName() : player;
        }
        assertEquals("KING", player);
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The coin rain sizes itself from the screen, which the hall and the table set first.
        GameConfig.getInstance().setView_width(800);
        GameConfig.getInstance().setView_height(480);
        // Every int constant in R.layout is read by reflection and inflated without a parent. The
        // field name is the failure message, so a broken layout is named in the report.
        for (Field layout : R.layout.class.getFields()) {
            assertNotNull(layout.getName(), LayoutInflater.from(activity).inflate(layout.getInt(null), null));
        }
    }
}
