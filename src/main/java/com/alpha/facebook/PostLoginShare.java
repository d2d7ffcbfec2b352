/*
 * Callback whose onFinish reruns shareAfterLogin with the stored title and message and no bitmap;
 * exe ignores its result.
 */
package com.alpha.facebook;

final class PostLoginShare implements Callback {

	private final String message;
	private final String title;
	final FacebookManager owner;

	PostLoginShare(FacebookManager fbMan, String title, String message) {

		this.owner = fbMan;
		this.title = title;
		this.message = message;
	}

	@Override
	public final void onFinish() {

		owner.shareAfterLogin(this.title, this.message, null);
	}

	@Override
	public final void exe(Object result) {

	}

}
