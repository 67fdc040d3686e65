package co.com.ixdetro.DialogCardImage;

import android.os.Bundle;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.util.YailList;

/**
 * A screen that does App Inventor's part for an app that uses DialogCardImage: it creates the
 * component, applies its designer properties and calls Start with the values in its Intent, and
 * prints each OnClickItem that reaches it.
 */
public class ExampleScreen extends Form {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DialogCardImage dialogCardImage = new DialogCardImage(this);
		// The designer properties, at their designer defaults unless given.
		dialogCardImage.CornerRadius(Integer.parseInt(extra("cornerRadius", "5")));
		dialogCardImage.FontIcon(extra("fontIcon", ""));
		dialogCardImage.Start(extra("title", ""), list("texts"), list("textColors"), list("barColors"), list("images"));
	}

	private String extra(String name, String defaultValue) {
		String value = getIntent().getStringExtra(name);
		return value == null ? defaultValue : value;
	}

	/** A comma-separated extra as a list; an empty or missing one is the empty list. */
	private YailList list(String name) {
		String items = extra(name, "");
		return YailList.makeList((Object[]) (items.isEmpty() ? new String[0] : items.split(",")));
	}

	@Override
	public boolean dispatchEvent(Component component, String eventName, Object... args) {
		System.out.println(eventName + " " + args[0] + " " + args[1] + " " + args[2]);
		return true;
	}
}
