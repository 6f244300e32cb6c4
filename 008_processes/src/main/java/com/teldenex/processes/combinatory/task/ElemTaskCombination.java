/*
 * Stores one position of a task combination: the graph index of the chosen task and a chooser
 * holding the remaining candidates for that position. restoreValue returns both to their empty
 * state so the object can be filled again.
 */
package com.teldenex.processes.combinatory.task;

public class ElemTaskCombination extends AbstractElemTaskCombination {

	/**
	 * -1 means no graph node is assigned, and ConverterTaskCombinationPriority skips elements that
	 * hold -1.
	 */
	private int posInGraphTask = -1;

	//--------------------------------------------------------------
	// list of possible choice for the current element
	private ChooserElemTaskCombination chooser        = null;

	//--------------------------------------------------------------

	//------------------------------------------------------------
	public ElemTaskCombination() {
		chooser = new ChooserElemTaskCombination();
	} // ()

	//----------------------
	public void terminate () {

	} // ()

	//--------------------------------------
	public int getPosInGraphTask() {
		return posInGraphTask;
	}

	//----------------------------------------------------------
	public void setPosInGraphTask(int posInGraphTask) {
		this.posInGraphTask = posInGraphTask;
	}

	//------------------------------
	public void restoreValue() {
		posInGraphTask = -1;
		emptyChooser();
	} // ()

	//---------------------------
	public void emptyChooser() {
		// A null chooser, as left by setChooser(null), is replaced with a new one so the add
		// methods below work again; without this they would quietly drop every choice.
		if (chooser != null )
			chooser.clear();
		else
			chooser = new ChooserElemTaskCombination();
	} // ()

	//------------------------------------------------------------------------
	public void addChooserFree( ChoiceElemTaskCombination choice ) {
		if ( chooser != null ) chooser.addFree(choice);
	} // ()

	//----------------------------------------------------------------------------
	public void addChooserNotFree( ChoiceElemTaskCombination choice ) {
		if ( chooser != null ) chooser.addNotFree(choice);
	} // ()

	//-----------------------------------------------------------
	public ChooserElemTaskCombination getChooser() {
		return chooser;
	}

	//--------------------------------------------------------------------------
	public void setChooser(ChooserElemTaskCombination chooser) {
		this.chooser = chooser;
	}

} // class ElemTaskCombination
