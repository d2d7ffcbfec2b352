/*
 * Status that a report carries; LEGIT is its only value.
 */
package com.alpha.protocol;

public enum ReportStatus
{
	LEGIT
}
