/*
 * Callback that receives the ImprintStore after an imprint update.
 */
package com.alpha.protocol;

public abstract interface ImprintListener
{
	public abstract void onImprintUpdated(ImprintStore store);
}
