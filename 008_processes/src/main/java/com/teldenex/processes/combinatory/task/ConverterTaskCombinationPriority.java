/*
 * Turns one chosen combination into an ordered list of client tasks. Each element's graph position
 * is resolved to its node and process task, and each task is stamped with a user priority equal to
 * its index in the combination.
 */
package com.teldenex.processes.combinatory.task;

import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.graph.main.GraphListTask;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.LinkedList;
import java.util.List;

public abstract class ConverterTaskCombinationPriority {

	public static List<ITask> execute(OneTaskCombination oneCombination, ISetProcessTask setTask) {
		GraphListTask graph = null;
		NodeTask nodeTask = null; AbstractProcessTask task = null;

		if ( setTask != null ) graph = setTask.getGraphTask();
		List<ITask> listTask = null;
		// Returns null, not an empty list, when either the combination or the set's graph is
		// missing.
		if ( (oneCombination != null) && (graph != null ) ) {
			int size = 0;	int posInGraphTask = -1;
			ElemTaskCombination elemCombination = null;
			size = oneCombination.size();
			listTask = new LinkedList<ITask>();
			for (int i = 0; i < size; i++ ) {
				elemCombination = oneCombination.get(i);
				posInGraphTask = elemCombination.getPosInGraphTask();
				if ( posInGraphTask != -1 ) {
					nodeTask = graph.getElement(posInGraphTask);
					if ( nodeTask != null ) {
						task = nodeTask.getTask();

						if ( task != null ) {
							// The priority is the combination index i, not the count of tasks
							// added so far, so gaps remain: if element 0 has position -1 and is
							// skipped, element 1 still gets priority 1.
							task.setUserPriority(i);
							listTask.add(task.getClientTask());
						} // (task != null)
					} // (nodeTask != null )
				} // (posInGraphTask != -1 )
			} // (for (int i = 0; i < size; i++ ))
			return listTask;
		} // ((oneCombination != null) && (graph != null )
		else
			return listTask;
	} // execute ()

} // abstract class ConverterTaskCombinationPriority
