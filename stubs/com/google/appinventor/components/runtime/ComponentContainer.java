// Stand-in for App Inventor (the host that loads this extension): only what DialogCardImage uses.
package com.google.appinventor.components.runtime;

import android.app.Activity;

/** What a component is created in: its screen, and the Activity that shows it. */
public interface ComponentContainer {
	Form $form();

	Activity $context();
}
