/*
 * Empty abstract codec base that Protocol returns as its default helper class.
 */
package com.alpha.protocol;

public abstract class StructCodec implements Codec
{
}
