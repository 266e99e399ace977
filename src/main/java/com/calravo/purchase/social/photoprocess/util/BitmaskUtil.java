/*
 * Checks that every bit of masks is set in flags; zero mask always passes.
 */
package com.calravo.purchase.social.photoprocess.util;

public class BitmaskUtil {

	static public boolean hasFlags(int flags, int masks) {
		return (flags & masks) == masks;
	}
}
