/*
 * Empty final class with no members, constants or behavior.
 */
package com.alpha.animation;

public final class AnimationConstants 
{
}
