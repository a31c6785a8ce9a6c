/*
 * Stand-in for MidUtil of the separate device-id library (com.tencent.mid), which this project
 * does not have: only the check that the stat events call, written from those callers.
 */
package com.tencent.mid.sdk.core.util;

public class MidUtil {

	/** A usable device id: letters and digits only, and not all zeros ("0" stands for none). */
	public static boolean isMidValid(String mid) {
		return mid != null && mid.matches("[0-9A-Za-z]+") && !mid.matches("0+");
	}
}
