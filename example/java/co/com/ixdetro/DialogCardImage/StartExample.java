/*
 * Runs ExampleScreen once with inputs taken from system properties and reports, as printed lines
 * and a PNG file, what the shown dialog holds. It copies each property that is set into the
 * Intent, lets Robolectric create the screen so that its onCreate calls Start, and waits through
 * awaitImages until Glide has filled every row. It then prints each laid-out row, draws the
 * window, and taps one row so that onClick and OnClickItem run. DialogCardImageTest also uses
 * awaitImages and glideBitmap.
 */
package co.com.ixdetro.DialogCardImage;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The README's start command: runs ExampleScreen under Robolectric with the -D properties as its
 * input, prints what the dialog shows, taps a row and writes the dialog to a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
	/**
	 * These names match the extra keys ExampleScreen reads, so a property left unset leaves its
	 * extra missing and the screen's default applies, such as "5" for cornerRadius or an empty
	 * list.
	 */
	private static final String[] INPUTS = {"title", "texts", "textColors", "barColors", "images", "cornerRadius", "fontIcon"};

	@Test
	public void run() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleScreen.class);
		for (String name : INPUTS) {
			if (System.getProperty(name) != null) {
				intent.putExtra(name, System.getProperty(name));
			}
		}
		// setup drives the activity through creation and resume, so Start has already built and
		// shown the dialog when this returns.
		Robolectric.buildActivity(ExampleScreen.class, intent).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView rows = dialog.getListView();
		awaitImages(rows);

		System.out.println("Dialog: " + shadowOf(dialog).getTitle() + ", " + rows.getCount() + " rows");
		// Only rows the ListView has laid out as children are printed, which can be fewer than the
		// adapter count printed above.
		for (int i = 0; i < rows.getChildCount(); i++) {
			DialogCardImage.CustomAdapterView row = (DialogCardImage.CustomAdapterView) rows.getChildAt(i);
			Bitmap image = glideBitmap(row);
			System.out.printf("Row %d: %s, text %s, bar %s, %s%n", i, row.textTitle.getText(),
					hex(row.textTitle.getCurrentTextColor()), hex(((ColorDrawable) row.panelTexto.getBackground()).getColor()),
					image == null ? "placeholder" : "image " + image.getWidth() + "x" + image.getHeight());
		}

		// Glide cross-fades for 300 ms from the first draw.
		View window = dialog.getWindow().getDecorView();
		// The bitmap takes the size of the decor view as laid out. The first draw starts the
		// cross-fade, and idling 500 ms, more than its 300 ms, lets the second draw capture the
		// finished images.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		window.draw(new Canvas(picture));
		try (OutputStream png = new FileOutputStream(System.getProperty("png", "target/dialog.png"))) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		}

		// Integer.getInteger gives 0 when the property is unset or not a number, so the first row
		// is tapped by default.
		int tap = Integer.getInteger("tap", 0);
		rows.performItemClick(rows.getChildAt(tap), tap, tap);
		// Idling runs the work queued by the click on the main looper before the dialog's state is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Dialog closed: " + !dialog.isShowing());
	}

	/** Glide delivers on its own threads: idles the main looper until every row holds its image, 20 s at most. */
	static void awaitImages(ListView rows) throws InterruptedException {
		// At most 400 rounds of 50 ms of looper time plus 50 ms of real sleep, which leaves
		// Glide's threads time to deliver. The method returns silently when the limit runs out.
		for (int wait = 0; wait < 400; wait++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// A row that has no child view keeps this false, so waiting continues until every
			// adapter row is laid out.
			boolean delivered = rows.getChildCount() == rows.getCount();
			for (int i = 0; i < rows.getChildCount(); i++) {
				delivered &= glideBitmap((DialogCardImage.CustomAdapterView) rows.getChildAt(i)) != null;
			}
			if (delivered) {
				return;
			}
			Thread.sleep(50);
		}
	}

	/** The bitmap that Glide put in the row's image, or null while its placeholder shows. */
	static Bitmap glideBitmap(DialogCardImage.CustomAdapterView row) {
		Drawable image = row.ivLogo.getDrawable();
		if (image instanceof TransitionDrawable) {
			// During the cross-fade, the ImageView holds a TransitionDrawable, and its second
			// layer is read as the loaded image.
			image = ((TransitionDrawable) image).getDrawable(1);
		}
		return image instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) image).getBitmap() : null;
	}

	private static String hex(int color) {
		// %08X prints all eight hex digits, alpha included: 0x8000AA00 gives #8000AA00, and -1
		// gives #FFFFFFFF.
		return String.format("#%08X", color);
	}
}
