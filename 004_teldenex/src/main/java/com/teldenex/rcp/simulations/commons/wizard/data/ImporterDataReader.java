/*
 * Abstract holder for two readers, one for task objects and one for resource objects. Each field
 * stays null unless a subclass assigns it.
 */
package com.teldenex.rcp.simulations.commons.wizard.data;

import com.teldenex.rcp.simulations.commons.wizard.data.common.IEObject;
import com.teldenex.rcp.simulations.commons.wizard.interfaces.IImporterReader;

public abstract class ImporterDataReader<T extends IEObject, R extends IEObject> {
	
	protected IImporterReader<T> taskReader;
	protected IImporterReader<R> resourceReader;
	
	public IImporterReader<T> getTaskReader(){
		return taskReader;
	}
	
	public IImporterReader<R> getResourceReader(){
		return resourceReader;
	}
}
