package com.teldenex.rcp.simulations.commons.wizard.data;

import com.teldenex.rcp.simulations.commons.wizard.data.common.IEObject;
import com.teldenex.rcp.simulations.commons.wizard.interfaces.IImporterReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Basic structures;
 *
 */
public class ImporterData<T extends IEObject> {
	/*
	 * Relation beetween id and his root 
	 */
	protected List<Integer> topList;
	
	/*
	 * Grouped info (root as key, childs as value)
	 */
	protected HashMap<Integer, List<String>> groupedList;
	
	/*
	 * Reader, define importer implementation
	 */
	protected IImporterReader<T> reader;
	
	/**
	 * Both collections start empty. The reader is stored as given, and nothing here checks it for
	 * null.
	 */
	public ImporterData(IImporterReader<T> reader_) {
		reader = reader_;
		groupedList = new HashMap<Integer, List<String>>();
		topList = new ArrayList<Integer>();
	}
	
	/**
	 * Both getters return the live collections, which callers may change in place.
	 */
	public HashMap<Integer, List<String>> getGroupedList(){
		return groupedList;
	}
	
	public List<Integer> getTopList(){
		return topList;
	}
}
