/*
 * Status strings for Unity events: ok, error or cancelled.
 */
package com.ap.utility;

public class UnityEventStatus {

	public static final String OK = "ok";
	public static final String ERROR = "error";
	public static final String CANCELLED = "cancelled";
}
