/*
 * Pairs an int-keyed map of imported objects with a tree of folder names. readData hands this
 * object to the reader given at construction, which can fill both through put and getFolderRoot.
 */
package com.teldenex.rcp.simulations.commons.wizard.data;

import com.teldenex.rcp.simulations.commons.wizard.data.common.IEObject;
import com.teldenex.rcp.simulations.commons.wizard.data.tree.Tree;
import com.teldenex.rcp.simulations.commons.wizard.interfaces.IImporterReader;

import java.util.HashMap;

/**
 *  Class wich fill structures using the implemented IReader
 *
 */
public class ImportDataList<R extends IEObject> extends ImporterData<R> implements IImportDataList<R>{

	private HashMap<Integer, R>dataList;
	private Tree<String> folderRoot;
	
	public ImportDataList(IImporterReader<R> reader) {
		super(reader);
		dataList = new HashMap<Integer, R>();
		folderRoot = new Tree<String>();
	}
	
	public HashMap<Integer, R> getList(){
		return dataList;
	}
	
	/**
	 * A repeated id replaces the earlier object, as HashMap.put does.
	 */
	public void put(int r, R obj) {
		dataList.put(r, obj);
	}
	
	/**
	 * The reader comes from ImporterData, and any exception it throws passes straight to the
	 * caller.
	 */
	public void readData() throws Exception {
		reader.readData(this);
	}
		
	public Tree<String> getFolderRoot(){
		return folderRoot;
	}
}
