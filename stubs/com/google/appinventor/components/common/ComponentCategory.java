// Stand-in for App Inventor (the host that loads this extension): only what DialogCardImage uses.
package com.google.appinventor.components.common;

public enum ComponentCategory {
	EXTENSION
}
