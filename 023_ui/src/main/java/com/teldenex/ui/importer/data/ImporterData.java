/*
 * Holds an importer reader plus a flat string list and a map from a key to string lists, both
 * created empty in the constructor.
 */
package com.teldenex.ui.importer.data;

import com.teldenex.ui.importer.interfaces.IImporterReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImporterData {
  protected List<String> topList;
  protected HashMap<String, List<String>> groupedList;
  protected IImporterReader reader;

	public ImporterData(IImporterReader reader) {
	  this.reader = reader;
    this.groupedList = new HashMap<String, List<String>>();
    this.topList = new ArrayList<String>();
  }
	
	/**
	 * Returns the stored map itself, so entries callers add change this object.
	 */
	public HashMap<String, List<String>> getGroupedList()
	{
		return groupedList;
	}
	public List<String> getTopList()
	{
		return topList;
	}
}
