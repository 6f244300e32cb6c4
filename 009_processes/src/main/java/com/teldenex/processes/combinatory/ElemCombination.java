package com.teldenex.processes.combinatory;

/**
 * Element in combination
 * 
 */
public class ElemCombination extends AbstractElemCombination {


	/**
	 * Element of {@link ITask} from task interface and position in
	 * the graph to retrieve the type interface
	 */
	private int posInGraphTask = -1;

	/**
	 * Tasks that can be selected with the element
	 */
	private ChooserElemCombination chooser = null;

	/**
	 * Constructor
	 * 
	 */
	public ElemCombination() {
		super();
		// Each element starts with its own empty chooser; createOtherElementCombination replaces
		// it through setChooser.
		this.chooser = new ChooserElemCombination();
	}

	public void terminate() {
	}

	/**
	 * Return the correct element containing by Position in graph task interface
	 * 
	 * @return The element Position in graph task interface
	 */
	public int getPosInGraphTask() {
		return posInGraphTask;
	}

	/**
	 * Define the correct element containing by Position in graph task interface
	 * 
	 * @param posInGraphTask
	 *            The element Position in graph task interface
	 */
	public void setPosInGraphTask(int posInGraphTask) {
		this.posInGraphTask = posInGraphTask;
	}

	/**
	 * Restore the values in the element
	 * {@inheritDoc}
	 */
	public void restoreValue() {
		// Unlike ChoiceElemCombination.restoreValue, this also clears the chooser, in place, so
		// any holder of the same chooser object sees it empty.
		posInGraphTask = -1;
		emptyChooser();
	}

	/**
	 * Remove all the elements from the {@link ChooserElemCombination}
	 */
	public void emptyChooser() {
		// After a setChooser(null) a new chooser is created, so getChooser is not null after this
		// call.
		if (chooser != null) {
			chooser.clear();
		} else {
			chooser = new ChooserElemCombination();
		}
	}

	/**
	 * Add Free a free element (can be used thereafter to build the combination)
	 * 
	 * @param choice
	 *            New element to add
	 */
	public void addChooserFree(ChoiceElemCombination choice) {
		// With a null chooser the choice is dropped.
		if (chooser != null) {
			chooser.addFree(choice);
		}
	}

	/**
	 * Add Free a non free element (cannot be used to build the combination)
	 * 
	 * @param choice
	 *            New element to add
	 */
	public void addChooserNotFree(ChoiceElemCombination choice) {
		if (chooser != null) {
			chooser.addNotFree(choice);
		}
	}

	/**
	 * The {@link ChooserElemCombination}
	 * 
	 * @return The chooser
	 */
	public ChooserElemCombination getChooser() {
		return chooser;
	}

	/**
	 * Set the chooser
	 * 
	 * @param chooser
	 *            New chooser to set
	 */
	public void setChooser(ChooserElemCombination chooser) {
		this.chooser = chooser;
	}

}
