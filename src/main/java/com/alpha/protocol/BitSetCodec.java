/*
 * Empty abstract codec base that BitSetProtocol returns as its helper class.
 */
package com.alpha.protocol;

public abstract class BitSetCodec implements Codec
{
}
