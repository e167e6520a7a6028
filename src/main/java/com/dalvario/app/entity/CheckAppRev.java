package com.dalvario.app.entity;

import org.json.JSONObject;

/**
 * Answer of the app update check (updateJjb / checkUpdate): ret 1 = this is the latest version,
 * 0 = an update exists; new_version is its version code, url_link where to get it, msg the text to
 * show. The new-version dialog (New_RevActivity) shows version (its name), update_content and
 * downloads download_url.
 */
public class CheckAppRev {
	public int ret;
	public int new_version;
	public String url_link;
	public String msg;
	public String version;
	public String update_content;
	public String download_url;

	/**
	 * Reads the fields from the answer's JSON text; missing fields keep their defaults.
	 */
	public CheckAppRev check(String json) {
		try {
			JSONObject o = new JSONObject(json);
			ret = o.optInt("ret", ret);
			new_version = o.optInt("new_version", new_version);
			url_link = o.optString("url_link", url_link);
			msg = o.optString("msg", msg);
		} catch (Exception e) {
			e.printStackTrace();
			ret = 1;
		}
		return this;
	}
}
