// Stands in for the game-analytics SDK's player-level call: records it in the log.
package com.alpha.stats;

import android.util.Log;

public final class StatsManager {

    public static void setPlayerLevel(int level) {
        Log.d("StatsManager", "setPlayerLevel " + level);
    }
}
