/*
 * A fixed-length list of slots holding one combination, with one ElemTaskCombination per position.
 */
package com.teldenex.processes.combinatory.task;

import java.util.ArrayList;
import java.util.List;

public class OneTaskCombination {

	private List<ElemTaskCombination>  listElement = null;

	//-----------------------------------------------------
	public OneTaskCombination(int size) {
		super();
		// Slots are pre-filled with null so that set(pos, ...) can write any index below size.
		// With a size of 0 or less the list stays null: size() reports 0, get returns null and set
		// does nothing.
		if (size > 0)
			listElement = new ArrayList<ElemTaskCombination>(size);
		if ( listElement != null) {
			for ( int i = 0; i < size; i++) {
				listElement.add(null);
			} // for
		} // (listElement != null )
	} // ()

	//---------------------------
	public void terminate(){
		if (listElement != null )
			listElement.clear();
	} // ()

	//----------------------
	public int size() {
		int result = 0;
		if ( listElement != null) 
			result = listElement.size();
		return result;
	} // size()

	//---------------------------------------------------------------
	public void set(int pos,ElemTaskCombination elem) {
		if ((listElement != null) )
			listElement.set(pos,elem);
	} // set()

	//-------------------------------------------------
	public ElemTaskCombination get(int pos) {
		ElemTaskCombination result = null;
		if (listElement != null)
			result = listElement.get(pos);
		return result;
	} // get()

	//--------------------------------------------------------------------------
	public void copyCombination(OneTaskCombination source,int size){
		for (int i=0; i<size; i++) {
			// Copies references only, so both combinations then share the same element objects.
			// size must be no larger than the length of each existing list.
			this.set(i,source.get(i));
		}
	} // ()

} // class OneTaskCombination
