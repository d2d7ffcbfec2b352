package com.alpha.animation;

import com.talritia.teenpatti.activity.Game3Activity;

/**
 * Runs returnMain(false) for the guide level once the result has been shown for 800 ms.
 */
final class ReturnToMainTask implements Runnable {
    	final ResultAnimationListener listener;
    	private final Game3Activity activity;
    	ReturnToMainTask(ResultAnimationListener resultAnimationListener,Game3Activity game3Activity) {
            this.listener = resultAnimationListener;
            this.activity =game3Activity;
        }

        @Override
        public final void run() {
            activity.returnMain(false);
        }
    }
