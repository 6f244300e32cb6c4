/*
 * Gives the data sets of a file, keyed by string.
 */
package com.teldenex.biz.dataset;

import java.util.Map;

public interface DataFile {

	Map<String, DataSet> getDataSets();

}
