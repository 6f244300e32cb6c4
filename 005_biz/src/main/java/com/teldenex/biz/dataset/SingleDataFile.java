/*
 * Presents one data set as a file's only entry, under the key "data".
 */
package com.teldenex.biz.dataset;

import java.util.HashMap;
import java.util.Map;

public class SingleDataFile implements DataFile {

	// ====================================== STATIC

	private static final String KEY = "data";

	// ====================================== FIELDS

	private final DataSet dataSet;

	// ===================================== CONSTRUCTOR

	SingleDataFile(DataSet dataSet) {
		this.dataSet = dataSet;
	}

	// ===================================== INTEFACE

	@Override
	public Map<String, DataSet> getDataSets() {
		// A new map is built on every call, so callers may change it without touching this
		// object's state.
		Map<String, DataSet> map = new HashMap<String, DataSet>();
		map.put(KEY, dataSet);
		return map;
	}

}
