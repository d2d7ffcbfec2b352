package com.talritia.ggg.view;

/**
 * The frame loop of a CoinDownView, started once and reused by every play(). Every 50 ms while
 * the view is playing it lets five more coins fall, moves the falling coins down by coinSpeed
 * until they land, and draws a frame. Each new play starts again from the first positions.
 */
final class CoinDropThread extends Thread {

	private final CoinDownView view;
	private final int[] startY;

	CoinDropThread(CoinDownView view) {
		this.view = view;
		// play() starts this thread before any coin has moved.
		this.startY = view.yPositions.clone();
		setDaemon(true);
	}

	@Override
	public void run() {
		boolean wasPlaying = false;
		while (true) {
			if (view.playing) {
				if (!wasPlaying) {
					view.frameCount = 0;
					System.arraycopy(startY, 0, view.yPositions, 0, startY.length);
				}
				view.frameCount = Math.min(view.frameCount + 5, view.coinCount);
				for (int i = 0; i < view.frameCount; i++) {
					view.yPositions[i] = Math.min(view.yPositions[i] + view.coinSpeed, view.landY);
				}
				view.advance();
			}
			wasPlaying = view.playing;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
