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

@DesignerComponent(
		category = ComponentCategory.EXTENSION,
		description = "",
		iconName="https://icons.example/dialogcardimage.png",
		nonVisible = true,
		version = DialogCardImage.VERSION)
@SimpleObject(external = true)
@UsesLibraries(libraries = "glide-3.7.0.jar,nineoldandroids-2.4.0.jar")
@UsesPermissions(permissionNames = "android.permission.INTERNET," +
		"android.permission.WRITE_EXTERNAL_STORAGE," +
		"android.permission.READ_EXTERNAL_STORAGE," +
		"android.permission.WAKE_LOCK," +
		"android.permission.INTERNET," +
		"android.permission.ACCESS_NETWORK_STATE" )
public class DialogCardImage extends AndroidNonvisibleComponent implements Component, DialogInterface.OnClickListener {

	private static final String LOG_TAG = "Menu";
	public static final int VERSION = 1;

	private ComponentContainer container;
	private Context context;

	private boolean isRepl = false;

	private RelativeLayout relative;
	private RelativeLayout relative2;

	private ViewGroup horizontalarra;

	private int width;
	private int height;
	private float density;
	private DisplayMetrics display;
	private Typeface font;
	private Typeface fontCustomIcon;
	private Typeface fontRoboto;

	private String[] values;
	private YailList listItem;
	private Bitmap myBitmap;
	private View view;
	private boolean scrolltop;
	private TextView buttonToast;
	private int mBaseTranslationY;
	private int alignment;
	private float headerTranslationYtemp;
	private String interpolator;
	private int dividerColor;
	private ProgressBar progress;

	private String setInterpolator = "";

	private String colorBG = "#FFFFFF";
	private String colorFont = "#000000";
	private String[] valuesx;
	private int sizeText = 14;
	private EditText filtro;
	private TextView tv;
	private int ejey = 0;
	private int ejex = 0;
	private Activity Acty;
	private String colorFontButton = "#FFFFFF";
	private int cornerRadius;
	private String colorIcons = "#000000";
	private float alphaIcon = (float) 0.56;
	private float alphaText = (float) 0.87;
	private float widthSidebar = (float) 0.8;
	private LinearLayout llBarEstado;
	private int valuedpY = 56;
	private int valuedpImage = 56;
	private int sizeTextDate = 10;
	private int sizeTextAddress = 16;
	private int sizeTextName = 16;
	private LinearLayout.LayoutParams layoutParam;
	private CustomAdapter lvAdapter;
	private int theme = android.R.style.Theme_Material_Light;
	private int colorFilterIcon = 0xFFFFFFFF;
	private int colorFilterBar = 0xFF0000FF;
	private int colorCursor = 0xFFFFFFFF;
	private int colorHint = 0xFFFFFFFF;
	private String searchHint = "Search";
	private int ocultar = 2;
	private int colorFont2;
	private String fontPathIcon = "";
	private Dialog currentDialog;
	private ArrayList<Device> m_Devices;
	private Device device;
	private String titledialog = "";



	public DialogCardImage(ComponentContainer container) {
		super(container.$form());

		// The REPL flag decides where FontIcon looks for font files.
		if ((Object) form instanceof ReplForm) {
			isRepl = true;
		}

		this.container = container;
		context = (Context) container.$context();

		Log.d(LOG_TAG, "DialogCardImage");

		display = context.getResources().getDisplayMetrics();
		width = display.widthPixels;
		height = display.heightPixels;
		density = display.density;


		// The component's context is cast to an Activity, so it must be one, or this throws
		// ClassCastException.
		Acty = ((Activity) context);
	}



	@SimpleFunction(description = "")
	public void Start(final String titleDialog ,
					  final YailList textCard,final YailList textCardColor,final YailList backGColor,  final YailList urlImages ) {
			// Kept so that onClick can report the dialog title with the clicked item.
			titledialog =  titleDialog;

			String[] StringAddress = textCard.toStringArray();
			String[] Stringimage = urlImages.toStringArray();
			String[] StringDate = textCardColor.toStringArray();
			String[] BackGColorString = backGColor.toStringArray();

			// Each Start replaces the card list, so clicks always refer to the most recently shown
			// dialog's cards.
			m_Devices = new ArrayList<Device>();

			int[] tab = new int[4];
			tab[0] = StringAddress.length;
			tab[1] = Stringimage.length;
			tab[2] = StringDate.length;
			tab[3] = BackGColorString.length;

			// Cards are made only up to the shortest of the four lists, so extra entries in longer
			// lists are dropped. For example, 3 texts, 2 images, 3 text colors and 3 backgrounds
			// give 2 cards. If any list is empty, the dialog shows no cards.
			for (int i = 0; i < findMin(tab); i++){
				// Type alternates 0, 1, 0, … by position, status is always 0, and the ID equals
				// the list index.
				device = new Device(StringAddress[i], Stringimage[i], StringDate[i], BackGColorString[i], i % 2, 0, i);
				m_Devices.add(device);
			}

		AlertDialog.Builder builder = new AlertDialog.Builder(context,5);
		builder.setTitle(titleDialog);

		ListAdapter adapter = new CustomAdapter(context, m_Devices);
		// This component handles the item clicks. An AlertDialog built with an adapter closes
		// after an item is picked.
		builder.setAdapter(adapter, this);

		builder.show();

	}

	@DesignerProperty(defaultValue = "5", editorType = "non_negative_float")
	@SimpleProperty()
	public void CornerRadius(int size) {
		cornerRadius = size;
	}

	@DesignerProperty(
			defaultValue = "",
			editorType = "asset")
	@SimpleProperty
	public void FontIcon(final String pathTextFont) {
		fontPathIcon = pathTextFont;
		String pathArchivos;
		try {
			// In the companion (REPL) the font is read from a file under the sdcard assets folder.
			// In a built app it is read from the packaged assets.
			if (isRepl) {
				fontCustomIcon = Typeface.createFromFile("/mnt/sdcard/AppInventor/assets/"+fontPathIcon);
			} else {
				pathArchivos = fontPathIcon;
				fontCustomIcon = Typeface.createFromAsset(context.getAssets(), pathArchivos);
			}
		} catch (Exception e) {
			fontCustomIcon = Typeface.DEFAULT;
		}
	}

	/**
	 * Returns the smallest value in the array. It returns 0 for a null or empty array, which makes
	 * Start create no cards.
	 */
	public static int findMin (int nums[]){

		int min = 0;


		if (nums == null || nums.length < 1){
			return min;
		}

		min = nums[0];

		for (int i = 1; i <= nums.length-1; i++){
			if (min > nums[i]){
				min = nums[i];
			}
		}

		return min;
	}

	private int getPixels(int dp) {
		// Converts dp to pixels and truncates toward zero. For example, 168 dp at density 2.0
		// gives 336 px, and at density 1.5 gives 252 px.
		return (int) (dp * density);
	}

	/**
	 * Raised with the clicked position, that card's text and the dialog title.
	 */
	@SimpleEvent(description = "")
	public void OnClickItem(final int itemPosition, final String title, final String titleDialog ) {
		// call the event handler
		EventDispatcher.dispatchEvent(this, "OnClickItem", itemPosition  ,title, titleDialog);
	}


	@Override
	public void onClick(DialogInterface dialog, int id) {
		// The id is the clicked row's position, which is also its index in m_Devices, so the card
		// text can be read back directly. m_Devices is the list from the latest Start call.
		OnClickItem(id, m_Devices.get(id).getDeviceAddress(),titledialog );
	}


	/**
	 * Supplies one card view per Device and reuses recycled views where the list offers them.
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
		public Object getItem(int pos) {
			return deviceList.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Device device = deviceList.get(position);
			View view;


			// A new card view is built only when there is no recycled one. A recycled view must
			// have every per-card value rebound (image, text, text color, background), or it would
			// keep the previous card's content.
			if (convertView == null) {
				view = new CustomAdapterView(context,device);
			}  else {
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

				view = convertView;
			}

			return  view ;

		}
	}

	/**
	 * One card is a fixed-height rounded white panel containing the image, with a colored text bar
	 * along its bottom edge.
	 */
	class CustomAdapterView extends LinearLayout {

		public ImageView   ivLogo     = null;
		public TextView    textTitle   = null;
		public LinearLayout panelTexto= null;

		public CustomAdapterView(Context context, Device device) {

			super(context);

			LinearLayout vistaInterna = new LinearLayout(context);
			LinearLayout.LayoutParams ParamsvistaInterna = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getPixels(168));

			vistaInterna.setOrientation(LinearLayout.VERTICAL);
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.RECTANGLE);
			shape.setColor(Color.WHITE);
			// cornerRadius is read when each card is built and is used as raw pixels, not
			// converted from dp. Set CornerRadius before Start for it to take effect.
			shape.setCornerRadius(cornerRadius);
			vistaInterna.setBackgroundDrawable(shape);
			this.addView(vistaInterna,ParamsvistaInterna);
			panelTexto = new LinearLayout(context);
			panelTexto.setOrientation(LinearLayout.VERTICAL);
			panelTexto.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			LinearLayout.LayoutParams paramstitle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getPixels(valuedpY));
			panelTexto.setBackgroundColor(Color.parseColor(device.getDeviceBackgroundColor()));

			textTitle = new TextView(context);

			textTitle.setTextSize(24);
			textTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			textTitle.setAlpha(alphaText);
			textTitle.setTextColor(Color.parseColor(device.getDeviceDate()));
			textTitle.setText(device.getDeviceAddress());
			textTitle.setPadding(getPixels(6), getPixels(6), getPixels(6), getPixels(6));
			textTitle.setShadowLayer(getPixels(3), getPixels(1), getPixels(1), Color.BLACK);
			panelTexto.addView(textTitle);

			this.setOrientation(LinearLayout.VERTICAL);
			this.setPadding(getPixels(6), getPixels(6), getPixels(6), getPixels(6));

			LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT , getPixels(168) );
			ivLogo = new ImageView(context);

			RelativeLayout llBarEstado = new RelativeLayout(context);
			ViewGroup.LayoutParams paramsllBarEstado = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, getPixels(168));
			llBarEstado.setLayoutParams(paramsllBarEstado);
			llBarEstado.setBackgroundColor(Color.TRANSPARENT);
			llBarEstado.setGravity(Gravity.BOTTOM);

			// The image is added first and the text panel second, so the panel is drawn on top of
			// the image. Because it is aligned to the parent bottom, it overlays the lower part of
			// the picture. Swapping the order would hide the text.
			llBarEstado.addView(ivLogo, Params);
			Glide.with(context).load(device.getDeviceImage())
					.placeholder(new ColorDrawable(Color.parseColor("#E8E8E8")))
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.skipMemoryCache(false)
					.centerCrop()
					.into(ivLogo);

			RelativeLayout.LayoutParams paramslltextoTitulo = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixels(valuedpY));
			paramslltextoTitulo.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			llBarEstado.addView(panelTexto, paramslltextoTitulo);

			vistaInterna.addView(llBarEstado, Params);

			// setElevation exists only from API 21, so older devices get no shadow.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				vistaInterna.setElevation(getPixels(2));
			}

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

		public Device(String deviceAddress, String deviceImage, String deviceDate,String deviceBackgroundColor, int deviceType, int deviceStatus ,int deviceID) {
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

}
