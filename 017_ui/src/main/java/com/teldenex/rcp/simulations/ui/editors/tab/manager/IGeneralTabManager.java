package com.teldenex.rcp.simulations.ui.editors.tab.manager;

import com.teldenex.rcp.simulations.ui.editors.IObjectEditorInput;

import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;

/**
 * Opens editors for an IObjectEditorInput. openEditor restores the previously active part, while
 * openEditorInNewTab leaves the new editor active.
 */
public interface IGeneralTabManager {

	/**
	 * Opens the editor, keeping the previously active part active.
	 * @param page
	 * @param input
	 * @throws PartInitException
	 */
	public void openEditor(IWorkbenchPage page, IObjectEditorInput input) throws PartInitException;

	/**
	 * Opens a new editor in a new tab.
	 * @param page
	 * @param input
	 * @throws PartInitException
	 */
	public void openEditorInNewTab(IWorkbenchPage page, IObjectEditorInput input) throws PartInitException;
}
