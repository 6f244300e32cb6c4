package com.teldenex.rcp.simulations.ui.editors;

import com.teldenex.rcp.simulations.ui.editors.tab.manager.TEditor;

import org.eclipse.ui.IEditorInput;

/**
 * Links a model object to the editor and editor input showing it.
 */
public interface IObjectEditorInput {

	/**
	 * Gets the global stored object.
	 * @return the object.
	 */
	public Object getObject();
	
	/**
	 * @return the current rcp Editor.
	 */
	public TEditor getEditor() ;

	/**
	 * @return the EditorInput
	 */
	public IEditorInput getEditorInput();
}
