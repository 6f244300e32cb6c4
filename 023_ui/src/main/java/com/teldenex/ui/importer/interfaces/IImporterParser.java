/*
 * Declares a parser that runs through execute() and exposes its ImporterStructure.
 */
package com.teldenex.ui.importer.interfaces;

import com.teldenex.ui.importer.data.ImporterStructure;

public interface IImporterParser {
	public void execute() throws Exception;
	
	public ImporterStructure getImporterData();
}
