package com.teldenex.ui.planning.results.editor;

import org.eclipse.ui.part.EditorActionBarContributor;

/**
 * This class manages the contributions to the host workbench window : menus,
 * toolbars, status lines ...
 */
public class ResultsEditorContributor extends EditorActionBarContributor {
	

	/**
	 * Constructor.
	 */
	public ResultsEditorContributor() {
		// Adds no menu, toolbar or status line contributions beyond the base class.
		super();
	}
}
