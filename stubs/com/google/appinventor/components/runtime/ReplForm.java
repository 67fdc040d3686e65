// Stand-in for App Inventor (the host that loads this extension): only what DialogCardImage uses.
package com.google.appinventor.components.runtime;

/** The screen of the companion, which runs a project live while it is built. */
public class ReplForm extends Form {
}
