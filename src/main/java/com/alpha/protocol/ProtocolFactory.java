/*
 * Creates a Protocol bound to a given Transport; factories are serializable.
 */
package com.alpha.protocol;

import java.io.Serializable;

public abstract interface ProtocolFactory extends Serializable
{
	public abstract Protocol create(Transport transport);
}
