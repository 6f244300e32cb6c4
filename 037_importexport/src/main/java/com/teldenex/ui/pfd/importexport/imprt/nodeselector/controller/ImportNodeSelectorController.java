/*
 * Holds the node-selector view and pushes an import node selector model into it as the view's
 * input.
 */
package com.teldenex.ui.pfd.importexport.imprt.nodeselector.controller;

import com.teldenex.ui.pfd.importexport.imprt.nodeselector.model.ImportNodeSelectorModel;
import com.teldenex.ui.pfd.importexport.imprt.nodeselector.view.ImportNodeSelectorComposite;

public class ImportNodeSelectorController { 
	
	private final ImportNodeSelectorComposite view;
	private ImportNodeSelectorModel model;
	
	public ImportNodeSelectorController(ImportNodeSelectorComposite importNodeSelectorComposite) {
		view = importNodeSelectorComposite;
	}
	
	/**
	 * A null model is ignored, so the view keeps whatever input it last received.
	 */
	public void setModel(ImportNodeSelectorModel nodeSelectorModel){
		if (nodeSelectorModel != null) {
			model = nodeSelectorModel;
			view.setInput(model); 
		}		
	}	
}
