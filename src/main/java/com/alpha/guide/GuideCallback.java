/*
 * Receives GuideView's notice that the guided sequence has no step left to show.
 */
package com.alpha.guide;

public interface GuideCallback {

	void onComplete();

}
