// Stand-in for App Inventor (the host that loads this extension): only what DialogCardImage uses.
package com.google.appinventor.components.runtime.util;

import java.util.ArrayList;
import java.util.Arrays;

/** A list of a screen's blocks. */
public class YailList extends ArrayList<Object> {
	/** Makes a list of the given items, in their order. */
	public static YailList makeList(Object... items) {
		YailList list = new YailList();
		list.addAll(Arrays.asList(items));
		return list;
	}

	/** Each item as text. */
	public String[] toStringArray() {
		String[] strings = new String[size()];
		for (int i = 0; i < strings.length; i++) {
			strings[i] = String.valueOf(get(i));
		}
		return strings;
	}
}
