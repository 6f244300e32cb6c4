/*
 * Orders combination choices for the chooser's free set: avoided choices first, then lower graph
 * positions, with ToolComparator.compareLastLevel breaking any remaining tie. Because a TreeSet
 * treats a 0 result as the same element, the final tie-breaker decides which choices can sit in
 * the set together.
 */
package com.teldenex.processes.comparator.combinatory;

import com.teldenex.processes.combinatory.task.ChoiceElemTaskCombination;
import com.teldenex.processes.comparator.other.ToolComparator;

import java.util.Comparator;

public class CompChoiceElemCombination implements Comparator<ChoiceElemTaskCombination> {

	//------------------------------------------------------------------------------------------------------------------------------
	public int compare(ChoiceElemTaskCombination o1, ChoiceElemTaskCombination o2) {
		int result = 0;
		// A null on either side compares as equal instead of throwing.
		if ((o1 != null) && (o2 != null)) {
			// il faut trier les elem exclus d'abord !, puis les globaux
			result = compareTypeTask(o1, o2);
			//------------------------
			if ( result == 0 )
				result = comparePosInGraphList(o1, o2);
			if ( result == 0 )
				result = ToolComparator.compareLastLevel(o1, o2);
		} else
			result = 0;
		return result;
	} //compare ()

	//	---------------------------------------------------------------------------------------------------
	public static int comparePosInGraphList(ChoiceElemTaskCombination o1, ChoiceElemTaskCombination o2){
		int result = 0;
		int pos1 = -1; int pos2 = -1;
		pos1 = o1.getPosInGraphTask();
		pos2 = o2.getPosInGraphTask();
		// Ascending position: 3 against 7 gives -1, so the choice at graph index 3 is removed from
		// the free set first.
		if ( pos1 < pos2 ) result = -1;
		else if ( pos1 > pos2 ) result =  1;
		else result = 0;
		return result;
	} //comparePosInGraphList()

	//--------------------------------------------------------------------------------------------
	// on compare le type de tache de chaque choice (si elles ont été exclues ou non),
	// les taches exclues passent en premier
	//---	--------------------------------------------
	public static int compareTypeTask(ChoiceElemTaskCombination o1, ChoiceElemTaskCombination o2) {
		int result = 0;
		boolean avoid1 = false;
		boolean avoid2 = false;
		avoid1 = o1.avoidElement();
		avoid2 = o2.avoidElement();
		// avoid1 true and avoid2 false gives -1, which puts o1 before o2. When both are true or
		// both are false, the next criterion decides.
		if      (avoid1 == avoid2) result = 0;
		else if (avoid1 == true  ) result = -1;
		else if (avoid2 == true)   result = 1;
		return result;
	} // compareTypeTask


} // class CompChoiceElemCombination
