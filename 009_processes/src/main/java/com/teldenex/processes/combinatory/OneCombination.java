package com.teldenex.processes.combinatory;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a combination which is a {@link List} of indices of {@link NodeTask}
 * (positions)
 * 
 */
public class OneCombination {

	/**
	 * Index of {@link NodeTask}
	 */
	private List<ElemCombination> listElement = null;

	/**
	 * Constructor based on the number of elements
	 * 
	 * @param size
	 *            number of elements
	 */
	public OneCombination(int size) {
		// Slots are pre-filled with null so set can write by index. A size of zero or less leaves
		// the list null: get returns null, set and terminate do nothing.
		if (size > 0) {
			listElement = new ArrayList<ElemCombination>(size);
		}
		if (listElement != null) {
			for (int i = 0; i < size; i++) {
				listElement.add(null);
			}
		}
	}

	public void terminate() {
		// After clearing, size() is 0 and every index is out of range.
		if (listElement != null) {
			listElement.clear();
		}
	}

	/**
	 * Return the correct size for the list
	 * 
	 * @return The correct size for the list (0 if error or empty)
	 */
	public int size() {
		int result = 0;
		if (listElement != null) {
			result = listElement.size();
		}
		return result;
	}

	/**
	 * Set the specified element at the "pos" position
	 * 
	 * @param pos
	 *            Position
	 * @param elem
	 *            Value of the position
	 */
	public void set(int pos, ElemCombination elem) {
		if (listElement != null) {
			listElement.set(pos, elem);
		}
	}

	/**
	 * Return the element at the pos position
	 * 
	 * @param pos
	 *            Position to get
	 * @return The element, or null if the list has not been created
	 */
	public ElemCombination get(int pos) {
		ElemCombination result = null;
		if (listElement != null) {
			// A position outside 0..size-1 throws IndexOutOfBoundsException from the list.
			result = listElement.get(pos);
		}
		return result;
	}

	/**
	 * Copy the all elements of the input combination
	 * 
	 * @param source
	 *            The combination to copy
	 * @param size
	 *            size to copy
	 */
	public void copyCombination(OneCombination source, int size) {
		// References are copied, so both combinations share the element objects; size must not
		// exceed the size of either combination.
		for (int i = 0; i < size; i++) {
			this.set(i, source.get(i));
		}
	}
}
