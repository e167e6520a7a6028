/*
 * Static helpers with no shared state: phone and SIM lookups, URL query reads, an HH:mm time
 * shift, a user agent escaped to printable ASCII, and two flags read from the cached "userinit"
 * JSON.
 */
package com.dalvario.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.dalvario.app.util.MoneyUtils;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.dgq.util.SharedPrefs;
import com.tencent.smtt.sdk.WebSettings;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class MiscUtil {

	public static String getPhoneNumber(Context context)
	{
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

		String number = "";
		// Any failure of getLine1Number, such as a missing permission, leaves the number empty.
		try {
			number = tm.getLine1Number();
		}
		catch(Exception e) {

		}

		// Strips +86, spaces and hyphens, so "+86 123-4567" becomes "1234567".
		if(!StringUtil.isEmpty(number))
			number = number.replace("+86", "").replace(" ","").replace("-","");


		return number;
	}

	public static String getQueryParam(String url, String param) {
		Uri uri = Uri.parse(url);
		String value = uri.getQueryParameter(param);

		// A missing or empty parameter comes back as "none", never null.
		if(StringUtil.isEmpty(value))
			value = "none";

		return value;
	}

	public static String getDecodedQueryParam(String url, String param) {
		Uri uri = Uri.parse(url);
		// getBooleanQueryParameter is false both when the parameter is absent and when its value
		// is "false" or "0", so ?x=0 returns null here.
		if (!uri.getBooleanQueryParameter(param, false)) return null;
		String value = uri.getQueryParameter(param);
		value = value.trim();
		try {
			// getQueryParameter has already decoded once, so this is a second decode: "%2520" in
			// the URL ends up as a space. If an escape is malformed, the trimmed value is kept.
			value = URLDecoder.decode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		if (StringUtil.isEmpty(value)) {
			value = "none";
		}

		return value;
	}

	public static boolean hasQueryFlag(String url, String param) {
		Uri uri = Uri.parse(url);

		return uri.getBooleanQueryParameter(param, false);
	}


	/*
	* HH:mm format to  'time + offset'
	* */
	public static String getTimeWithOffset(String time, int offset) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date date = null;
		String dString = "";

		try {
			date = formatter.parse(time);
			// The parsed time lies on the epoch day, and the MoneyUtils.add(0, offset) result is
			// scaled by 60000 ms per minute; any failure gives "".
			long milliseconds = date.getTime() + MoneyUtils.add(0,offset) * 60000;

			dString = DateUtils.formatMillis("" + milliseconds);
		} catch (Exception e) {
			e.printStackTrace();
			dString = "";
		}

		return dString;
	}

	public static boolean isChinaMobile(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();
		if (StringUtil.isEmpty(imsi)) return false;

		// False when the subscriber ID is empty; otherwise true only for these two prefixes.
		return imsi.startsWith("46001") || imsi.startsWith("46006");
	}

	/*
	* @return: null if should not grab popup, otherwise return grab popup url.
	* */
	public static String getGrabPopupUrl() {
		String initJson = SharedPrefs.getInstance().getString("userinit", "");

		if (!StringUtil.isEmpty(initJson)) {
			JSONObject jsonObject = JsonParser.getJSONObject(initJson, "results");

			if (jsonObject != null && jsonObject.optBoolean("grab_is_show_popup")) {
				// optString gives "" when grab_url is absent, so a shown popup without a URL
				// returns "" rather than null.
				String url = jsonObject.optString("grab_url");
				return url;
			}
		}

		return null;
	}

	public static String getUserAgent(Context context) {
		try {
			String ua;

			if (android.os.Build.VERSION.SDK_INT >= 17) {
				try {
					ua = WebSettings.getDefaultUserAgent(context);
				} catch (Exception e) {
					ua = System.getProperty("http.agent");
				}
			} else {
				ua = System.getProperty("http.agent");
			}

			if (!StringUtil.isEmpty(ua)) {
				StringBuffer sb = new StringBuffer();
				for (int i = 0, length = ua.length(); i < length; i++) {
					char c = ua.charAt(i);
					if (c <= '\u001f' || c >= '\u007f') {
						sb.append(String.format("\\u%04x", (int) c));
					} else {
						sb.append(c);
					}
				}

				return sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "no_user_agent";
	}

	public static boolean isWalletGuideOn() {
		String initJson = SharedPrefs.getInstance().getString("userinit", "");

		if (!StringUtil.isEmpty(initJson)) {
			JSONObject jsonObject = JsonParser.getJSONObject(initJson, "results");

			if (jsonObject != null) {
				// Returns false when the key is missing.
				return jsonObject.optBoolean("wallet_channel_guide");
			}
		}

		return false;
	}
}
