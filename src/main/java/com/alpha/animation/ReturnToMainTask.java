/*
 * Posted with an 800 ms delay by ResultAnimationListener during the guide level, it sends the game
 * activity back to the main screen by calling returnMain(false).
 */
package com.alpha.animation;

import com.talritia.teenpatti.activity.Game3Activity;

final class ReturnToMainTask implements Runnable {
    	final ResultAnimationListener listener;
    	private final Game3Activity activity;
    	ReturnToMainTask(ResultAnimationListener listener, Game3Activity activity) {
            this.listener = listener;
            this.activity = activity;
        }

        @Override
        public final void run() {
            activity.returnMain(false);
        }
    }
