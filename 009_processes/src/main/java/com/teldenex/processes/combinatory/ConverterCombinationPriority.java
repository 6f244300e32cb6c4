package com.teldenex.processes.combinatory;

import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.graph.main.GraphListTask;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.LinkedList;
import java.util.List;

/**
 * Converter of {@link OneCombination} to {@link ITask} priorities.<br>
 * This method converts the index representing a tasks in positions
 * contained in {@link List} of different combinations.In this list, the order
 * represents the priority
 * 
 */
public abstract class ConverterCombinationPriority {

	/**
	 * 
	 * Add {@link ITask} sort in the contained order by {@link OneCombination}<br>
	 * This method converts a {@link OneCombination} to {@link ITask}<br>
	 * (by set the priorities )<br>
	 * 
	 * @param oneCombination Combination of tasks in a specific order 
	 * @param setTask set of tasks whose graph is used
	 * 
	 * @return <code>List</code> of {@link ITask} with priority
	 */
	public static List<ITask> execute(OneCombination oneCombination,
			ISetProcessTask setTask) {

		// Returns null when the combination or the graph is missing; otherwise the list can be
		// shorter than the combination.
		GraphListTask graph = null;
		NodeTask nodeTask = null;
		AbstractProcessTask task = null;

		if (setTask != null) {
			graph = setTask.getGraphTask();
		}
		List<ITask> listTask = null;

		if (oneCombination != null && graph != null) {
			int size = 0;
			int posInGraphTask = -1;
			ElemCombination elemCombination = null;
			size = oneCombination.size();
			listTask = new LinkedList<ITask> ();
			// The priority is the slot index, not the index in the returned list: with slot 1
			// skipped, the tasks get priorities 0, 2, 3.
			for (int i = 0; i < size; i++) {
				elemCombination = oneCombination.get(i);
				posInGraphTask = elemCombination.getPosInGraphTask();
				if (posInGraphTask != -1) {
					nodeTask = graph.getElement(posInGraphTask);
					if (nodeTask != null) {
						task = nodeTask.getTask();
						if (task != null) {
							// The priority is written on the internal task before its client task
							// is added.
							task.setUserPriority(i);
							listTask.add(task.getClientTask());
						}
					}
				}
			}
			return listTask;
		}
		return listTask;
	}
}
