package com.evdavia.calcio.data;

import android.content.Context;
import android.widget.BaseAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * List adapter over the elements of a JSONArray. Subclasses build the rows.
 */
public abstract class JSONAdapter extends BaseAdapter {

	final JSONArray data;

	public JSONAdapter(Context context, JSONArray data) {
		this.data = data;
	}

	public int getCount() {
		return data.length();
	}

	public Object getItem(int position) {
		return data.opt(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Null when the element is missing or not an object.
	 */
	public JSONObject getJSONObject(int position) {
		return data.optJSONObject(position);
	}
}
