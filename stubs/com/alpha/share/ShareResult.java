// Stands in for the Facebook SDK's Sharer.Result (relocated here); the code reads nothing from it.
package com.alpha.share;

public final class ShareResult {
}
