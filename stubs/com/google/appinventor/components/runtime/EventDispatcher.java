// Stand-in for App Inventor (the host that loads this extension): only what DialogCardImage uses.
package com.google.appinventor.components.runtime;

/** Hands the events that components raise to their screens. */
public final class EventDispatcher {
	private EventDispatcher() {
	}

	/** Hands the event to the component's screen; returns whether the screen handled it. */
	public static boolean dispatchEvent(Component component, String eventName, Object... args) {
		return ((AndroidNonvisibleComponent) component).form.dispatchEvent(component, eventName, args);
	}
}
