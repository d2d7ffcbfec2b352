/*
 * Runnable that starts the given frame animation when run; ChatToast posts it to the animated view
 * so the start is deferred rather than done inline.
 */
package com.alpha.ui;

import android.graphics.drawable.AnimationDrawable;

final class AnimationStarter implements Runnable {
	private final AnimationDrawable animation;
	final ChatToast owner;

	AnimationStarter(ChatToast chat, AnimationDrawable drawable) {
		this.owner = chat;
		this.animation = drawable;
	}

	public final void run() {
		this.animation.start();
	}
}
