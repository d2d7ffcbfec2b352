/*
 * Callback with a completion hook and a hook that takes one argument.
 */
package com.alpha.facebook;

public interface Callback
{
	public void onFinish();
	public void exe(Object arg);
}
