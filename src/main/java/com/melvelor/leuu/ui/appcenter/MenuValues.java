/*
 * Reads a comma-separated menu string into one integer and tests its two lowest bits as flags.
 */
package com.melvelor.leuu.ui.appcenter;

import com.melvelor.leuu.utils.Logger;

public class MenuValues {

	// Sums the comma-separated integer values, skipping entries that fail to parse.
	public static int parseMenuValues(String menuValuesString) {
		String[] tmp = null;
		int menuValues = 0;
		// A null string yields 0, and an empty or unparsable entry adds nothing, e.g. "1,2,x"
		// gives 3 and " 2" is skipped because of its space.
		if (menuValuesString != null) {
			tmp = menuValuesString.split(",");
			if (tmp != null) {
				for (String v : tmp) {
					try {
						// The sum wraps around on int overflow, with no check.
						menuValues += Integer.valueOf(v).intValue();
					} catch (Exception e) {
						Logger.info("getMenuValues error:" + e);
					}
				}
			}
		}
		Logger.debug("getMenuValues menuValues:" + menuValues);
		return menuValues;
	}

	public static boolean isFlagOneSet(int menuValues) {
		// Tests bit 0 of the value, which an entry of 1 sets.
		return ((menuValues & 1) != 0);
	}

	public static boolean isFlagTwoSet(int menuValues) {
		// Tests bit 1, e.g. entries "1,2" sum to 3 and set both flags.
		return ((menuValues & 2) != 0);
	}
}
