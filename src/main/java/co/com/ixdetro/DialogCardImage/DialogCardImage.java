/*
 * Shows an AlertDialog whose list rows are image cards built from four parallel lists, and raises
 * OnClickItem when a card is tapped. Start turns the YailLists into string arrays and zips them
 * into Device records up to the shortest list's length. It hands the records to a CustomAdapter,
 * which builds a CustomAdapterView for each row, and registers this component as the dialog's
 * click listener. onClick maps the tapped position back into m_Devices and dispatches the event.
 * CornerRadius and FontIcon store fields that rows read when they are built, so they only affect
 * dialogs opened after they are set.
 */
package co.com.ixdetro.DialogCardImage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.ReplForm;
import com.google.appinventor.components.runtime.util.YailList;

import java.util.ArrayList;
import java.util.List;

/**
 * The host reads these annotations to list the class as a non-visible extension. It also reads the
 * permission names and library jars, each given as a single comma-joined string.
 */
@DesignerComponent(version = DialogCardImage.VERSION,
	description = "",
	category = ComponentCategory.EXTENSION,
	nonVisible = true,
	iconName = "https://drive.google.com/uc?export=download&id=1WLERnL_GWk8oXB-oveDSOkiHy_a9ICXG")

@SimpleObject(external = true)
@UsesPermissions(permissionNames = "android.permission.INTERNET," +
"android.permission.WRITE_EXTERNAL_STORAGE," +
"android.permission.READ_EXTERNAL_STORAGE," +
"android.permission.WAKE_LOCK," +
"android.permission.INTERNET," +
"android.permission.ACCESS_NETWORK_STATE")
@UsesLibraries(libraries = "glide-3.7.0.jar," +
"nineoldandroids-2.4.0.jar")

public class DialogCardImage extends AndroidNonvisibleComponent implements Component, DialogInterface.OnClickListener {
	/**
	 * Annotation values must be compile-time constants, so the designer version is read from this
	 * static final field.
	 */
	public static final int VERSION = 1;
	private ComponentContainer container;
	private static final String LOG_TAG = "Menu";
	private Context context;
	private View view;
	private Activity Acty;
	private String setInterpolator = "";
	private RelativeLayout relative;
	private RelativeLayout relative2;
	private int alignment;
	private int dividerColor;
	private CustomAdapter lvAdapter;//No estoy utilizando esta variable
	private Typeface fontCustomIcon;
	private String fontPathIcon= "";
	private DisplayMetrics display;
	private int width;
	private int height;
	private float density;
	private int theme=android.R.style.Theme_Material_Light;
	private int colorFilterIcon = 0xFFFFFFFF;
	private int colorFilterBar = 0xFF0000FF;
	private int colorCursor = 0xFFFFFFFF;
	private int colorHint = 0xFFFFFFFF;
	private String searchHint = "Search";
	private int ocultar = 2;
	private int mBaseTranslationY;
	private Dialog currentDialog;
	private String titledialog="";
	/**
	 * Set once in the constructor; FontIcon uses it to choose between reading a font file and
	 * reading an app asset.
	 */
	private boolean isRepl = false;

	/**
	 * Caches the display metrics so that getPixels can scale dp values. The Activity cast holds
	 * because ComponentContainer.$context returns an Activity.
	 */
	public DialogCardImage(ComponentContainer container) {
		super(container.$form());
		if(form instanceof ReplForm){
			// running in the companion
			isRepl = true;
		}
		this.container = container;
		this.context = container.$context();
		Log.d(LOG_TAG, "DialogCardImage");
		display = context.getResources().getDisplayMetrics();
		width = display.widthPixels;
		height = display.heightPixels;
		// Example: with a density of 2.0, the 168dp card height becomes 336 pixels.
		density = display.density;
		Acty=(Activity) context;
	}

	/**
	 * Builds and shows one dialog per call. If texts has 3 items, textColors 2, barColors 3 and
	 * images 3, then findMin gives 2 and only two cards appear, so the third text is dropped. An
	 * empty list gives zero cards and a dialog with only its title. The title is kept in
	 * titledialog so onClick can pass it on.
	 */
	@SimpleFunction(description = "")
	public void Start(String titleDialog, final YailList textCard, final YailList textCardColor,
		final YailList backGColor, final YailList urlImages) {
		titledialog = titleDialog;
		final String[] StringAddress = textCard.toStringArray();
		final String[] Stringimage = urlImages.toStringArray();
		final String[] StringDate = textCardColor.toStringArray();
		final String[] BackGColorString = backGColor.toStringArray();

		// A fresh list on each call; the adapter built below keeps this same reference.
		m_Devices = new ArrayList<Device>();

		int[] tab = new int[]{ StringAddress.length, Stringimage.length, StringDate.length, BackGColorString.length };

		for (int i = 0; i < findMin(tab); i++) {
			// The argument order differs from Start's parameters: text goes to address, image URL
			// to image, text color to date, and bar color to background. The type alternates 0, 1,
			// 0 and so on, the status is 0 and the ID equals the index.
			device = new Device(StringAddress[i], Stringimage[i], StringDate[i], BackGColorString[i], i % 2, 0, i);
			m_Devices.add(device);
		}

		// Uses the device-default light dialog theme.
		AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle(titleDialog);

		ListAdapter adapter = new CustomAdapter(context, m_Devices);



		// Taps arrive in onClick with the adapter position, which is looked up in m_Devices. That
		// index only matches while m_Devices is the same list this adapter holds; a later Start
		// call replaces it.
		// This component handles the item clicks. An AlertDialog built with an adapter closes
		// after an item is picked.
		builder.setAdapter(adapter, this);
		builder.show();

	}

	/**
	 * The value is stored as given and then passed straight to GradientDrawable.setCornerRadius,
	 * which takes pixels. Only cards built after this call use it.
	 */
	@DesignerProperty(editorType = "non_negative_float", defaultValue = "5")
	@SimpleProperty
	public void CornerRadius(int size) {
		cornerRadius = size;
	}

	@DesignerProperty(editorType = "asset", defaultValue = "")
	@SimpleProperty
	public void FontIcon(final String pathTextFont) {
		fontPathIcon = pathTextFont;
		String pathArchivos = "";
		try {
			if (isRepl) {
				pathArchivos = "/mnt/sdcard/AppInventor/assets/" + fontPathIcon;
				fontCustomIcon=Typeface.createFromFile(pathArchivos);
			} else {
				pathArchivos = fontPathIcon;
				fontCustomIcon=Typeface.createFromAsset(context.getAssets(), pathArchivos);
			}

		} catch (Exception ex) {
			fontCustomIcon=Typeface.DEFAULT;
		}
	}

	// Clase para los elementos
	public class Device {
		// variables for get and set
		private String m_szDeviceAddress;
		private String m_szDeviceImage;
		private String m_szDeviceDate;
		private String m_szBackgroundColor;
		private int m_nDeviceType;
		private int m_nDeviceStatus;
		private int m_nDeviceID;

		/**
		 * Holds one card's strings: address is the card text, image is the URL given to Glide,
		 * date is the text color, and background is the bar color. Both color strings must be in a
		 * form Color.parseColor accepts.
		 */
		public Device(String deviceAddress, String deviceImage, String deviceDate, String deviceBackgroundColor, int deviceType, int deviceStatus, int deviceID) {
			m_szDeviceAddress = deviceAddress;
			m_szDeviceImage = deviceImage;
			m_szDeviceDate = deviceDate;
			m_szBackgroundColor = deviceBackgroundColor;
			m_nDeviceType = deviceType;
			m_nDeviceStatus = deviceStatus;
			m_nDeviceID = deviceID;
		}

		public String getDeviceAddress() {
			return m_szDeviceAddress;
		}

		public void setDeviceAddress(String deviceAddress) {
			m_szDeviceAddress = deviceAddress;
		}

		public String getDeviceImage() {
			return m_szDeviceImage;
		}

		public void setDeviceImage(String deviceImage) {
			m_szDeviceImage = deviceImage;
		}

		public String getDeviceBackgroundColor() {
			return m_szBackgroundColor;
		}

		public void setDeviceBackgroundColor(String deviceBackgroundColor) {
			m_szBackgroundColor = deviceBackgroundColor;
		}

		public String getDeviceDate() {
			return m_szDeviceDate;
		}

		public void setDeviceDate(String deviceDate) {
			m_szDeviceDate = deviceDate;
		}

		public int getDeviceType() {
			return m_nDeviceType;
		}

		public void setDeviceType(int deviceType) {
			m_nDeviceType = deviceType;
		}

		public int getDeviceStatus() {
			return m_nDeviceStatus;
		}

		public void setDeviceStatus(int deviceStatus) {
			m_nDeviceStatus = deviceStatus;
		}

		public int getDeviceID() {
			return m_nDeviceID;
		}

		public void setDeviceID(int deviceID) {
			m_nDeviceID = deviceID;
		}
	}

	/**
	 * One dialog row: a vertical LinearLayout with 6dp padding holds a white rounded card 168dp
	 * tall. Inside the card, a RelativeLayout stacks the full-size image under a 56dp colored bar
	 * that holds the title.
	 */
	class CustomAdapterView extends LinearLayout {
		public ImageView ivLogo = null;
		public TextView textTitle = null;
		public LinearLayout panelTexto = null;

		public CustomAdapterView(Context context, Device device) {
			super(context);

			LinearLayout vistaInterna=new LinearLayout(context);
			LinearLayout.LayoutParams ParamsvistaInterna = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					getPixels(168));
			vistaInterna.setOrientation(LinearLayout.VERTICAL);
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.RECTANGLE);
			shape.setColor(Color.WHITE);
			// This is read from the component when the row is built, so it defaults to 0 until
			// CornerRadius is called.
			shape.setCornerRadius(cornerRadius);
			vistaInterna.setBackgroundDrawable(shape);

			addView(vistaInterna, ParamsvistaInterna);

			panelTexto = new LinearLayout(context);
			panelTexto.setOrientation(LinearLayout.VERTICAL);
			panelTexto.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);

			LinearLayout.LayoutParams lltexto1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					getPixels(56));
			// Color.parseColor throws IllegalArgumentException for a string it cannot parse, for
			// example "#FF0000" parses but "#F00Z" does not. The dialog row then fails to build.
			panelTexto.setBackgroundColor(Color.parseColor(device.getDeviceBackgroundColor()));
			textTitle = new TextView(context);
			textTitle.setTextSize(24);
			// If FontIcon was never called, fontCustomIcon is null, and setTypeface with a null
			// typeface and BOLD falls back to the default bold family.
			textTitle.setTypeface(fontCustomIcon, Typeface.BOLD);
			// alphaText is 0.87, so the title is drawn at 87% opacity over the bar.
			textTitle.setAlpha(alphaText);
			textTitle.setTextColor(Color.parseColor(device.getDeviceDate()));
			textTitle.setText(device.getDeviceAddress());
			textTitle.setPadding(getPixels(6), getPixels(6), getPixels(6), getPixels(6));
			textTitle.setShadowLayer(getPixels(3), getPixels(1), getPixels(1), Color.BLACK);

			panelTexto.addView(textTitle);

			setOrientation(LinearLayout.VERTICAL);
			setPadding(getPixels(6), getPixels(6), getPixels(6), getPixels(6));

			LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					getPixels(168));


			ivLogo = new ImageView(context);

			RelativeLayout llBarEstado= new RelativeLayout(context);
			llBarEstado.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,getPixels(168)));
			llBarEstado.setBackgroundColor(Color.TRANSPARENT);

			llBarEstado.setGravity(Gravity.BOTTOM);
			// Params is shared by the image and by this layout; both are MATCH_PARENT by 168dp, so
			// the image fills the whole card.
			// The image is added first and the text panel second, so the panel is drawn on top of
			// the image. Because it is aligned to the parent bottom, it overlays the lower part of
			// the picture. Swapping the order would hide the text.
			llBarEstado.addView(ivLogo, Params);

			// A light grey placeholder shows until the image loads. centerCrop scales the picture
			// to fill the 168dp box and crops the overflow, and DiskCacheStrategy.ALL keeps the
			// image on disk for later rows.
			Glide.with(context).load(device.getDeviceImage())
					.placeholder(new ColorDrawable(Color.parseColor("#E8E8E8")))
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.skipMemoryCache(false)
					.centerCrop()
					.into(ivLogo);

			RelativeLayout.LayoutParams paramslltextoTitulo = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					getPixels(56));
			// Pins the 56dp bar to the bottom of the 168dp area, so it covers the lowest third of
			// the image.
			paramslltextoTitulo.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

			llBarEstado.addView(panelTexto,paramslltextoTitulo);
			vistaInterna.addView(llBarEstado, Params);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Elevation exists only from API 21, so earlier devices draw the card with no
				// shadow.
				vistaInterna.setElevation(getPixels(2));
			}
		}
	}



	/**
	 * Reads the same list that Start filled, so the count, the items and the positions all index
	 * into m_Devices. Each item ID is simply its position.
	 */
	public class CustomAdapter extends BaseAdapter {
		private Context context;
		private List<Device> deviceList;

		public CustomAdapter(Context context, List<Device> deviceList) {
			this.context = context;
			this.deviceList = deviceList;
		}

		@Override
		public int getCount() {
			return deviceList.size();
		}

		@Override
		public Object getItem(int position) {
			return deviceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A null convertView gets a new row. A recycled row is rebound with the new image,
			// text, colors and padding. Its font, alpha and corner radius stay as they were when
			// the row was first built.
			Device device = deviceList.get(position);

			if (convertView == null) {
				CustomAdapterView v = new CustomAdapterView(context, device);
				return v;
			}
			// Calling into() on a reused ImageView replaces Glide's earlier request for that view,
			// so a slow load for the row's old item does not overwrite the new image.
			Glide.with(context).load(device.getDeviceImage())
					.placeholder(new ColorDrawable(Color.parseColor("#E8E8E8")))
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.skipMemoryCache(false)
					.centerCrop()
					.into(((CustomAdapterView) convertView).ivLogo);

			((CustomAdapterView) convertView).textTitle.setTextColor(Color.parseColor(device.getDeviceDate()));
			((CustomAdapterView) convertView).textTitle.setText(device.getDeviceAddress());
			((CustomAdapterView) convertView).panelTexto.setBackgroundColor(Color.parseColor(device.getDeviceBackgroundColor()));
			((CustomAdapterView) convertView).setPadding(getPixels(6), getPixels(6), getPixels(6), getPixels(6));
			return convertView;
		}
	}

	/**
	 * A null or empty array gives 0; otherwise the result is the smallest value. For example, {3,
	 * 2, 3, 3} gives 2.
	 */
	public static int findMin(int[] array) {
		if (array == null || array.length < 1)
			return 0;
		int min = array[0];
		for (int i = 1; i <= array.length-1; i++)
			if (min > array[i])
				min = array[i];
		return min;
	}

	/**
	 * Truncates toward zero: at a density of 1.5, 3dp gives 4.5, which becomes 4 pixels.
	 */
	private int getPixels(int dp) {
		return (int) (dp * density);
	}

	private TextView tv;
	private TextView buttonToast;
	private LinearLayout.LayoutParams layoutParam;

	private String colorBG="#FFFFFF";
	private String colorFont="#000000";
	private int sizeText=14;
	private int ejey=0;
	private int ejex=0;
	private String colorFontButton="#FFFFFF";
	private LinearLayout llBarEstado;
	/**
	 * Starts at 0; the designer default of 5 only applies when the host calls CornerRadius.
	 */
	private int cornerRadius;
	private Typeface font;
	private Typeface fontRoboto;
	private YailList listItem;
	private String[] values;
	private String[] valuesx;
	private String colorIcons="#000000";
	private float alphaIcon=0.56f;
	private float alphaText=0.87f;
	private float widthSidebar=0.8f;
	private String interpolator;
	private String pathFolder;
	private boolean scrolltop;
	private ProgressBar progress;
	private Bitmap myBitmap;
	private Device device;
	/**
	 * Null until the first Start call. onClick reads it, so a click can only be handled after
	 * Start has filled it.
	 */
	private ArrayList<Device> m_Devices;
	private int valuedpY=56;
	private int valuedpImage=56;
	private EditText filtro;
	private int colorFont2;
	private int sizeTextDate=10;
	private int sizeTextAddress=16;
	private int sizeTextName=16;
	private ViewGroup horizontalarra;
	private float headerTranslationYtemp;


	/**
	 * Passes the position, the card's text and the dialog title to the screen through
	 * EventDispatcher; the returned handled flag is ignored.
	 */
	@SimpleEvent(description = "")
	public void OnClickItem(final int itemPosition, final String title, final String titleDialog) {
		// call the event handler
		EventDispatcher.dispatchEvent(this, "OnClickItem", itemPosition, title, titleDialog);
	}

	/**
	 * The id is the adapter position, which equals the index in m_Devices. For example, tapping
	 * the second card gives id 1 and reports m_Devices.get(1)'s text.
	 */
	@Override
	public void onClick(DialogInterface dialog, int id) {
		// The 'id' argument contains the index position
		// of the selected item
		OnClickItem(id, m_Devices.get(id).getDeviceAddress(), titledialog);
	}

}
