/*
 * Frees the seat of the player whose pid is in params by checking seats 0 to 4 of the GameConfig
 * singleton's vector, and returns that seat's index, or -1 if no seat matches.
 */
package com.alpha.async;

import com.alpha.params.RequestParams;

public final class PlayerSeats {

	public static int releasePlayerSeat(RequestParams params) {
		com.talritia.ggg.data.GameConfig config = com.talritia.ggg.data.GameConfig.getInstance();
		for (int i = 0; i < 5; i++) {
			if (config.vector.get(i) == null || config.vector.get(i).getPid() != params.getInt("pid")) {
				continue;
			}
			config.vector.get(i).setPlayerstatus(2);
			config.vector.get(i).setIngame(false);
			return i;
		}

		return -1;
	}
	
}
