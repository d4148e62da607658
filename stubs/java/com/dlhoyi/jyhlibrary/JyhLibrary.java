// Stands in for the maker's JyhLibrary class (com.dlhoyi.jyhlibrary): preferences, sizes, MD5, dates, phone call and app colours.
package com.dlhoyi.jyhlibrary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.dlhoyi.jyhlibrary.dailog.CustomDialog;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class JyhLibrary {
	public static final String PrefencesName = "JyhLibrary_Prefences";
	private static volatile JyhLibrary instance;

	private final int appStyleBackColor = 0xffe60012;
	private final int appStyleDividerColor = 0xffdddddd;

	public static JyhLibrary getInstance() {
		if (instance == null) {
			synchronized (JyhLibrary.class) {
				if (instance == null) instance = new JyhLibrary();
			}
		}
		return instance;
	}

	/** The app's main colour (selected texts, dialog buttons). */
	public int getAppStyleBackColor() {
		return appStyleBackColor;
	}

	public int getAppStyleDividerColor() {
		return appStyleDividerColor;
	}

	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Width (x) and height (y) of the screen in pixels. */
	public static Point getScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new Point(metrics.widthPixels, metrics.heightPixels);
	}

	private static SharedPreferences getPrefences(Context context) {
		return context.getSharedPreferences(PrefencesName, Context.MODE_PRIVATE);
	}

	public static void setValueInPrefences(Context context, String key, String value) {
		getPrefences(context).edit().putString(key, value).commit();
	}

	public static void setValueInPrefences(Context context, String key, boolean value) {
		getPrefences(context).edit().putBoolean(key, value).commit();
	}

	public static void setValueInPrefences(Context context, String key, long value) {
		getPrefences(context).edit().putLong(key, value).commit();
	}

	/** "" when the key has no string value. */
	public static String getValueStringInPrefences(Context context, String key) {
		try {
			String value = getPrefences(context).getString(key, "");
			return value == null ? "" : value;
		} catch (ClassCastException ex) {
			return "";
		}
	}

	/** false when the key has no boolean value. */
	public static boolean getValueBooleanInPrefences(Context context, String key) {
		try {
			return getPrefences(context).getBoolean(key, false);
		} catch (ClassCastException ex) {
			return false;
		}
	}

	/** Lower-case hex MD5 of source in the given charset; null if that fails. */
	public static String MD5(String source, String charset) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(charset));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * A time as "刚刚", "5分钟前", "3小时前", "昨天 08:30", "06-01 08:30" or "2015-06-01 08:30".
	 * Accepts "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" or milliseconds; other
	 * text comes back unchanged.
	 */
	public static String getFriendlyDateString(String date) {
		if (date == null) return "";
		String text = date.trim();
		String[] patterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };
		for (String pattern : patterns) {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
			format.setLenient(false);
			try {
				return getFriendlyDateString(format.parse(text).getTime());
			} catch (ParseException ex) {
				// try the next pattern
			}
		}
		try {
			return getFriendlyDateString(Long.parseLong(text));
		} catch (NumberFormatException ex) {
			return date;
		}
	}

	public static String getFriendlyDateString(Date date) {
		return date == null ? "" : getFriendlyDateString(date.getTime());
	}

	public static String getFriendlyDateString(long time) {
		long now = System.currentTimeMillis();
		long diff = now - time;
		Calendar calTime = Calendar.getInstance();
		calTime.setTimeInMillis(time);
		Calendar calNow = Calendar.getInstance();
		if (diff >= 0 && diff < 60 * 1000L) return "刚刚";
		if (diff >= 0 && diff < 60 * 60 * 1000L) return (diff / 60000L) + "分钟前";
		boolean sameYear = calTime.get(Calendar.YEAR) == calNow.get(Calendar.YEAR);
		int dayDiff = calNow.get(Calendar.DAY_OF_YEAR) - calTime.get(Calendar.DAY_OF_YEAR);
		if (diff >= 0 && sameYear && dayDiff == 0) return (diff / 3600000L) + "小时前";
		if (diff >= 0 && sameYear && dayDiff == 1)
			return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(calTime.getTime());
		if (sameYear) return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(calTime.getTime());
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(calTime.getTime());
	}

	/**
	 * Asks whether to call phone (the message text, with the number after it or in its %s), and
	 * on OK opens the dialer with the number.
	 */
	public static void callPhone(final Activity activity, int titleResId, int messageResId, int okResId,
			int cancelResId, final String phone) {
		String message = activity.getString(messageResId);
		message = message.contains("%s") ? String.format(message, phone) : message + "\n" + phone;
		CustomDialog.Builder builder = new CustomDialog.Builder(activity);
		builder.setTitle(titleResId);
		builder.setMessage(message);
		builder.setPositiveButton(okResId, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
				try {
					activity.startActivity(intent);
				} catch (ActivityNotFoundException ex) {
					// no dialer on this device
				}
			}
		});
		builder.setNegativeButton(cancelResId, null);
		builder.create().show();
	}
}
