// Stand-in for App Inventor (the host that loads this extension): only what DialogCardImage uses.
package com.google.appinventor.components.runtime;

import android.app.Activity;

/** A screen: the container of its components, and the receiver of the events they raise. */
public class Form extends Activity implements ComponentContainer {
	@Override
	public Form $form() {
		return this;
	}

	@Override
	public Activity $context() {
		return this;
	}

	/** Handles an event raised by a component of this screen; returns whether it was handled. */
	public boolean dispatchEvent(Component component, String eventName, Object... args) {
		return false;
	}
}
