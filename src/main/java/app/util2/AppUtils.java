/*
 * Static helpers for dialog sizing, dp conversion, size and date formatting, network checks,
 * reflective translucent conversion of an activity, keyboard and clipboard access, device-id
 * lookup, phone validation and masking, and URL query handling. The methods keep no state between
 * calls. Those without a Context argument reach resources and system services through
 * WalkApplication.getInstance() or App.getInstance(), so the application object must already exist
 * when they run.
 */
package app.util2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.draritro.securityhttp.domain.GoagalInfo;
import com.zallatro.walk.WalkApplication;

import app.App;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

	static {
		new DecimalFormat();
		Pattern.compile("#[^#]+#");
	}

	/**
	 * Edits the window's attribute object in place and returns the chosen width. The height wraps
	 * its content, the background becomes transparent and the window is centred. The width is the
	 * screen width minus a margin that depends on that width. For example, 1080 takes the second
	 * branch and gives 880, while exactly 1100 matches neither middle range and falls to the last
	 * branch, giving 900.
	 */
	public static int adjustDialogWidth(Dialog dialog) {
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		WindowManager windowManager = (WindowManager) dialog.getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
		int width = windowManager.getDefaultDisplay().getWidth();

		if (width <= 720) {
			lp.width = width - 100;

		} else if (width > 720 && width < 1100) {
			lp.width = width - 200;
		} else if (width > 1100 && width < 1500) {
			lp.width = width - 280;
		} else {
			lp.width = width - 200;
		}

		lp.gravity = Gravity.CENTER;

		return lp.width;
	}

	public static int dp2px(float dp) {
		final float scale = WalkApplication.getInstance().getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
		// 10 dp at density 2.75 is 27.5, plus 0.5 is 28.
		return (int) (dp * scale + 0.5f);
	}

	public static String formatFileSize(int size) {
		final DecimalFormat df = new DecimalFormat("0.00");
		// Units are 1024-based, and the largest unit the size reaches wins. For example, 1536
		// gives 1536/1024 = 1, so the result is "1.50KB", while 512 gives "512B". Negative sizes
		// always end in the bytes branch.
		if (size / (1024 * 1024 * 1024) >= 1) {
			return df.format(((float) size) / (1024 * 1024 * 1024)) + "GB";
		} else if (size / (1024 * 1024) >= 1) {
			return df.format(((float) size) / (1024 * 1024)) + "MB";
		} else if (size / 1024 >= 1) {
			return df.format(((float) size) / (1024)) + "KB";
		} else {
			return size + "B";
		}
	}

	public static String formatDate(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// The long is read as epoch milliseconds in the default time zone, and only year-month-day
		// is kept.
		return sdf.format(time);
	}


	public static Bitmap drawableToBitmap(Drawable drawable) {
		if(drawable == null){
			return null;
		}
		BitmapDrawable bmd = null;
		Bitmap bitmap = null;
		// A drawable that is not a BitmapDrawable fails this cast, and the caught exception leaves
		// the result null.
		try {
			bmd = (BitmapDrawable) drawable;
			bitmap = bmd.getBitmap();
		} catch (RuntimeException e) {
		}
		return bitmap;
	}


	public static boolean isMobileOrWifiConnected() {
		ConnectivityManager cm = (ConnectivityManager) WalkApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the active network's type is checked, not its connection state.
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null) {
			int type = info.getType();
			if (type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_WIFI) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns -1 if the service is missing or anything throws, 0 if there is no connected active
	 * network, 1 for Wi-Fi and 2 for any other connected type.
	 */
	public static int getNetworkType() {
		int netType = -1;
		try {
			ConnectivityManager cm = (ConnectivityManager) WalkApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null) {
				return netType;
			}
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				if (info.getState() == NetworkInfo.State.CONNECTED) {
					int type = info.getType();
					if (type == ConnectivityManager.TYPE_WIFI) {
						netType = 1;
					} else {
						netType = 2;
					}
				} else {
					netType = 0;
				}
			} else {
				netType = 0;
			}

		} catch (Exception e) {
		}
		return netType;
	}

	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) WalkApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null && info.isAvailable()) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	@SuppressLint({"NewApi", "SimpleDateFormat"})

	public static void setTranslucent(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			AppUtils.setTranslucentWithOptions(activity);
		} else {
			AppUtils.setTranslucentLegacy(activity);
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static void setTranslucentWithOptions(final Activity activity) {
		try {
			// The options are read through a non-public method so they can be handed back to
			// convertToTranslucent. The listener type is a non-public nested class, so it is found
			// by scanning for a simple name containing TranslucentConversionListener. Any
			// Throwable is swallowed, so a missing member makes the call a silent no-op.
			Method method = Activity.class.getDeclaredMethod("getActivityOptions");
			method.setAccessible(true);
			Object activityOptions = method.invoke(activity);

			Class<?>[] classes = Activity.class.getDeclaredClasses();
			Class<?> translucentConversionListenerClazz = null;
			for (Class<?> clazz : classes) {
				if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
					translucentConversionListenerClazz = clazz;
				}
			}
			method = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
			method.setAccessible(true);
			method.invoke(activity, null, activityOptions);
		} catch (Throwable t) {
		}
	}


	public static void setTranslucentLegacy(final Activity activity) {
		try {
			Class<?>[] classes = Activity.class.getDeclaredClasses();
			Class<?> translucentConversionListenerClazz = null;
			for (Class<?> clazz : classes) {
				if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
					translucentConversionListenerClazz = clazz;
				}
			}
			Method method = Activity.class.getDeclaredMethod(
					"convertToTranslucent",
					translucentConversionListenerClazz);
			method.setAccessible(true);
			// Wrapping null in an array passes it as the single listener argument; a bare null
			// would be read as the argument array itself.
			method.invoke(activity, new Object[]{null});
		} catch (Throwable t) {
		}
	}


	public static void hideKeyboard(View v) {
		if (v == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
	}


	@SuppressLint("HardwareIds")
	public static String getDeviceId(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

			if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				return GoagalInfo.get().getUid(App.getInstance().getApplicationContext());
			}
			String imei = tm.getDeviceId();
			if (TextUtils.isEmpty(imei)) {
				imei = GoagalInfo.get().getUid(App.getInstance().getApplicationContext());
			}
			return imei;

		} catch (RuntimeException e) {
			e.printStackTrace();
			return GoagalInfo.get().getUid(App.getInstance().getApplicationContext());
		}
	}

	/**
	 * Returns false for null or empty text or when the clipboard call throws, and true otherwise.
	 */
	public static boolean copyToClipboard(Context context, String text) {
		if (TextUtils.isEmpty(text)) {
			return false;
		}
		try {
			ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboardManager.setText(text);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	public static String getVersionName() {
		return "1.0.0";
	}

	public static int getVersionCode() {
		return 10000;
	}

	public static String getAppId() {
		return "com.yingyb.sanbb";
	}


	public static int getScreenWidth() {
		return App.getInstance().getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Returns the smaller display dimension, so the value is the same in either orientation; for
	 * example, 1080 x 2340 gives 1080.
	 */
	public static int getShortSide() {
		DisplayMetrics displayMetrics = App.getInstance().getResources().getDisplayMetrics();

		int shortSide;
		if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
			shortSide = displayMetrics.heightPixels;
		} else {
			shortSide = displayMetrics.widthPixels;
		}

		return shortSide;
	}


	public static boolean isValidPhone(String phone) {
		// Matches exactly 11 digits that start with 1 followed by 3–9. For example, 13800138000
		// passes while 12800138000 fails.
		Pattern pattern = Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$");
		Matcher matcher = pattern.matcher(phone);
		return matcher.matches();
	}

	public static String maskPhoneNumber(String phoneNumber) {
		if (TextUtils.isEmpty(phoneNumber)) {
			return "";
		}
		// Each 11-digit run keeps its first three and last four digits, so 13812345678 becomes
		// 138****5678. Text without such a run is returned unchanged.
		return phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
	}

	/**
	 * Returns null for null or empty input, otherwise a map, and only text after the last '?' is
	 * parsed. For "p?a=1&b=&c&=v&x=1=2", a maps to 1 and b maps to "" because split drops the
	 * trailing empty part. The pair c is skipped for lacking '=', "=v" for its empty key, and
	 * "x=1=2" for giving three parts. A repeated key keeps its last value.
	 */
	public static Map<String, String> parseUrlParams(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		String tmpUrl = url;
		if (url.contains("?")) {
			tmpUrl = url.substring(url.lastIndexOf("?"), url.length());
		}
		Map<String, String> params = new HashMap<String, String>();
		String[] arr = tmpUrl.split("[?]");
		if (arr.length != 2 || "".equals(arr[1].trim())) {
			return params;
		}
		String query = arr[1];
		String[] pairs = query.split("&");
		if (pairs == null || pairs.length == 0) {
			return params;
		}
		for (int i = 0; i < pairs.length; i++) {
			if (pairs[i] == null || !pairs[i].trim().contains("=")) {
				continue;
			}
			String[] split = pairs[i].split("=");
			if (split.length == 1) {
				params.put(split[0], "");
			} else if (split.length == 2 && !"".equals(split[0].trim())) {
				params.put(split[0], split[1]);
			}
		}
		return params;
	}

	public static String stripUrlQuery(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		if (url.contains("?")) {
			// Cuts at the last '?', so "a?b?c" gives "a?b". Null or empty input gives "" rather
			// than null.
			return url.substring(0, url.lastIndexOf("?"));
		} else {
			return url;
		}
	}

}
