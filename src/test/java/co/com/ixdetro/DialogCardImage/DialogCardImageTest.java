/*
 * Tests DialogCardImage as ExampleScreen drives it, with a local HTTP server so that Glide loads
 * real images. Each test calls start, which launches the screen with three cards and any
 * overriding extras and returns the shown dialog. The tests then check it through the public row
 * fields and StartExample's helpers. They cover card content, clicks, the corner radius, the font
 * fallback, empty input and the rebinding of a recycled row. The server is created before each
 * test and stopped after it.
 */
package co.com.ixdetro.DialogCardImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class DialogCardImageTest {
	private HttpServer server;

	@Before
	public void serveImages() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 40x30 PNG is encoded once, and every request is answered with these same bytes.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
		// Port 0 lets the system pick a free port, which start reads back through getAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// One context at "/" answers every path, so the red, green and blue URLs all succeed, with
		// the content length set to the PNG's size.
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** Runs the example screen with three cards, and the extras given over them; returns the dialog. */
	private AlertDialog start(String... extras) {
		String images = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleScreen.class)
				.putExtra("title", "Places")
				.putExtra("texts", "Red,Green,Blue")
				.putExtra("textColors", "#FFFFFFFF,#FFFFFF00,#FF000000")
				.putExtra("barColors", "#80000000,#8000AA00,#80FFFFFF")
				.putExtra("images", images + "red.png," + images + "green.png," + images + "blue.png");
		// Extras come in name and value pairs that replace the defaults above, so the array must
		// have an even length.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		Robolectric.buildActivity(ExampleScreen.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static DialogCardImage.CustomAdapterView row(ListView rows, int position) {
		return (DialogCardImage.CustomAdapterView) rows.getChildAt(position);
	}

	@Test
	public void startShowsACardForEachEntryOfTheShortestList() throws Exception {
		// With four texts and three of everything else, findMin gives 3 and "Extra" gets no card.
		AlertDialog dialog = start("texts", "Red,Green,Blue,Extra");
		ListView rows = dialog.getListView();
		StartExample.awaitImages(rows);

		assertEquals("Places", shadowOf(dialog).getTitle().toString());
		assertEquals(3, rows.getCount());
		String[] texts = {"Red", "Green", "Blue"};
		int[] textColors = {0xFFFFFFFF, 0xFFFFFF00, 0xFF000000};
		// The bar colors carry alpha 0x80, since parseColor accepts the #AARRGGBB form.
		int[] barColors = {0x80000000, 0x8000AA00, 0x80FFFFFF};
		for (int i = 0; i < 3; i++) {
			assertEquals(texts[i], row(rows, i).textTitle.getText().toString());
			assertEquals(textColors[i], row(rows, i).textTitle.getCurrentTextColor());
			assertEquals(barColors[i], ((ColorDrawable) row(rows, i).panelTexto.getBackground()).getColor());
			assertNotNull(StartExample.glideBitmap(row(rows, i)));
		}
	}

	@Test
	public void tappingACardClosesTheDialogAndRaisesOnClickItem() {
		AlertDialog dialog = start();
		ListView rows = dialog.getListView();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// OnClickItem reaches ExampleScreen.dispatchEvent, which prints, so the output is captured
		// here and restored in finally even if the click throws.
		System.setOut(new PrintStream(printed, true));
		try {
			rows.performItemClick(rows.getChildAt(1), 1, 1);
		} finally {
			System.setOut(out);
		}

		assertFalse(dialog.isShowing());
		// Position 1 is the second card, and the line has the event name, the position, "Green"
		// and the title; trim drops the newline.
		assertEquals("OnClickItem 1 Green Places", printed.toString().trim());
	}

	@Test
	public void cornerRadiusRoundsTheCardsBuiltAfterIt() {
		ListView rows = start("cornerRadius", "12").getListView();

		for (int i = 0; i < rows.getChildCount(); i++) {
			// Child 0 is the inner panel that carries the GradientDrawable. The value 12 stays 12
			// because the radius is not scaled by density.
			assertEquals(12f, ((GradientDrawable) row(rows, i).getChildAt(0).getBackground()).getCornerRadius(), 0f);
		}
	}

	@Test
	public void fontIconShowsTheAssetFontOnTheCardTitlesOrElseTheDefault() {
		// Each start builds a new screen and dialog, so each FontIcon value is applied to freshly
		// built cards.
		Typeface shown = row(start("fontIcon", "DejaVuSansMono-Bold.ttf").getListView(), 0).textTitle.getTypeface();
		Typeface missing = row(start("fontIcon", "missing.ttf").getListView(), 0).textTitle.getTypeface();

		assertEquals("DejaVuSansMono-Bold.ttf", shadowOf(shown).getFontDescription().getFamilyName());
		// A font that fails to load falls back to Typeface.DEFAULT, and the bold style then gives
		// DEFAULT_BOLD.
		assertEquals(Typeface.DEFAULT_BOLD, missing);
	}

	@Test
	public void anEmptyListGivesADialogWithNoCards() {
		// An empty images extra becomes an empty list, findMin gives 0 and no cards are built, yet
		// the dialog still shows.
		AlertDialog dialog = start("images", "");

		assertTrue(dialog.isShowing());
		assertEquals(0, dialog.getListView().getCount());
	}

	@Test
	public void aRecycledRowIsReboundToTheNewCard() throws Exception {
		ListView rows = start().getListView();
		StartExample.awaitImages(rows);
		DialogCardImage.CustomAdapterView recycled = row(rows, 0);
		// The bitmaps must differ first, or the final assertSame would prove nothing.
		assertNotSame(StartExample.glideBitmap(row(rows, 2)), StartExample.glideBitmap(recycled));

		// Passing row 0 as the convertView for position 2 takes getView's recycle branch, which
		// rebinds that same view.
		assertSame(recycled, rows.getAdapter().getView(2, recycled, rows));
		assertEquals("Blue", recycled.textTitle.getText().toString());
		assertEquals(0xFF000000, recycled.textTitle.getCurrentTextColor());
		assertEquals(0x80FFFFFF, ((ColorDrawable) recycled.panelTexto.getBackground()).getColor());
		assertSame(StartExample.glideBitmap(row(rows, 2)), StartExample.glideBitmap(recycled));
	}
}
