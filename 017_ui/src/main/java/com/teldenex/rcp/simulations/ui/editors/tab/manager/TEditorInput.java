/*
 * Maps each kind of editor input to the class that implements it, for lookup from TEditor.
 */
package com.teldenex.rcp.simulations.ui.editors.tab.manager;

import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditorInput;

public enum TEditorInput {

	CONTEXT(SimulationManagerEditorInput.class);

	private Class<?> editorInputClass;

	private TEditorInput(final Class<?> editorInputClass)
	{
		this.editorInputClass = editorInputClass;
	}

	public Class<?> getEditorInputClass()
	{
		return this.editorInputClass;
	}
}
