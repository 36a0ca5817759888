package com.pelbelio.dailytips.utils;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Parser to manage the JSON's from the languages
 */
public class JSONParser {

	/**
	 * @param act
	 *            the activity used to read the asset folder
	 * @param lang
	 *            the language to read
	 * @return the contents of the asset, or null if it cannot be read
	 */
	public static String loadJSONFromAsset(Activity act, String lang) {
		String json = null;
		try {
			InputStream is;
			// Each listed language code picks its own asset. Any other language, including an
			// empty one, falls back to tipslist.json.
			if (lang.equals("es")) {
				is = act.getAssets().open("tipslistspanish.json");
			} else if (lang.equals("ja")) {
				is = act.getAssets().open("tipslistjapan.json");
			} else if (lang.equals("th")) {
				is = act.getAssets().open("tipslistthai.json");
			} else if (lang.equals("fr")) {
				is = act.getAssets().open("tipslistfranch.json");
			} else if (lang.equals("ru")) {
				is = act.getAssets().open("tipslistrussia.json");
			} else if (lang.equals("de")) {
				is = act.getAssets().open("tipslistgerman.json");
			} else {
				is = act.getAssets().open("tipslist.json");
			}
			// The buffer is sized from available() and filled with a single read, then decoded as
			// UTF-8.
			int size = is.available();

			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			json = new String(buffer, "UTF-8");
		} catch (IOException ex) {
			ex.printStackTrace();
			// Callers get null when the asset cannot be opened or read.
			return null;
		}
		return json;
	}

}
