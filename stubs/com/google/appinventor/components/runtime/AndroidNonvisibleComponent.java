// Stand-in for App Inventor (the host that loads this extension): only what DialogCardImage uses.
package com.google.appinventor.components.runtime;

/** A component that shows nothing on its screen. */
public abstract class AndroidNonvisibleComponent implements Component {
	protected final Form form;

	protected AndroidNonvisibleComponent(Form form) {
		this.form = form;
	}
}
