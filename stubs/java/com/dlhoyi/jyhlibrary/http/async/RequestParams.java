// Stands in for the maker's RequestParams (com.dlhoyi.jyhlibrary.http.async): the named values of one request.
package com.dlhoyi.jyhlibrary.http.async;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps each value in its own type; HttpXmlRequest sends them as one JSON object.
 * A later put with the same key replaces the earlier value.
 */
public class RequestParams {
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();
	private boolean useJsonStreamer;

	public RequestParams() {
	}

	public void setUseJsonStreamer(boolean useJsonStreamer) {
		this.useJsonStreamer = useJsonStreamer;
	}

	public synchronized void put(String key, String value) {
		params.put(key, value);
	}

	public synchronized void put(String key, int value) {
		params.put(key, value);
	}

	public synchronized void put(String key, long value) {
		params.put(key, value);
	}

	public synchronized void put(String key, double value) {
		params.put(key, value);
	}

	public synchronized void put(String key, boolean value) {
		params.put(key, value);
	}

	/** Files to upload; each must exist and be readable. */
	public synchronized void put(String key, File[] files) throws FileNotFoundException {
		if (files != null) {
			for (File file : files) {
				if (file == null || !file.isFile() || !file.canRead())
					throw new FileNotFoundException(String.valueOf(file));
			}
		}
		params.put(key, files);
	}

	/** Any other value: a fastjson JSONArray or JSONObject, a boxed number, or null. */
	public synchronized void put(String key, Object value) {
		params.put(key, value);
	}

	/** A copy of the values in the order they were put. */
	public synchronized Map<String, Object> getParamsMap() {
		return new LinkedHashMap<String, Object>(params);
	}
}
