/*
 * Registers each editor type by its workbench editor id and the kind of input it opens.
 */
package com.teldenex.rcp.simulations.ui.editors.tab.manager;

public enum TEditor {

	/**
	 * Pairs the simulation manager editor with context-based input.
	 */
	SIMULATION_MANAGER("com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor", TEditorInput.CONTEXT);

	private final String editorId;

	private final TEditorInput editorInput;

	private TEditor(final String editorId, final TEditorInput editorInput)
	{
		this.editorId = editorId;
		this.editorInput = editorInput;
	}

	public String getId() {
		return this.editorId;
	}

	public TEditorInput getEditorInput()
	{
		return this.editorInput;
	}
}
