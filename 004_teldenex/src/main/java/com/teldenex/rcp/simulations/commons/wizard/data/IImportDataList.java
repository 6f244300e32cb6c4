package com.teldenex.rcp.simulations.commons.wizard.data;

import com.teldenex.rcp.simulations.commons.wizard.data.common.IEObject;
import com.teldenex.rcp.simulations.commons.wizard.data.tree.Tree;

import java.util.HashMap;

/**
 * A list of imported objects, keyed by integer id, plus a folder tree.
 */
public interface IImportDataList<T extends IEObject> {
	public HashMap<Integer, T> getList();
	
	/**
	 * Ids are keys, so an id that is put twice keeps only the later object.
	 */
	public void put(int id, T obj);
	
	/**
	 * This method it's to read data an fill the list
	 * @throws Exception
	 */
	public void readData() throws Exception;
	public Tree<String> getFolderRoot();
}
