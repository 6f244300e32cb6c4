package com.teldenex.processes.set.task;

import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Collection of tasks which can be accessed by their client identifier
 */
public class MapTask extends HashMap<String, AbstractProcessTask> {

	/**
	 * Engine tasks structure linked to the current instance
	 */
	private List<AbstractProcessTask> list = new LinkedList<AbstractProcessTask>();

	/**
	 * Constructor
	 */
	public MapTask() {
		super();
	}

	/**
	 * Constructor
	 */
	public MapTask(int size) {
		super(size);
	}

	/**
	 * Deallocate and clean all tasks
	 */
	public void terminate() {
		// Terminate list
		if (this.list != null) {
			for (AbstractProcessTask task : this.list) {
				// Terminate task
				if (task != null) {
					task.terminate();
					task = null;
				}
			}

			this.list.clear();
		}
		// After terminate the list is null, so this instance must not be reused for put or size.
		this.list = null;

		// Terminate map
		this.clear();
	}

	/**
	 * Search an AbstractProcessTask by its Engine side tasks associated
	 * 
	 * @param clientTask :
	 *            AbstractProcessTask identifier
	 * 
	 * @return index of the found task in the graph, -1 else
	 */
	public int getTaskIndex(ITask clientTask) {
		// clientTask must not be null; -1 means no task with its unique ID is mapped.
		int result = -1;

		AbstractProcessTask elem = null;
		elem = this.get(clientTask.getUniqueID());
		if (elem != null)
			result = elem.getIndiceNodeInGraph();

		return result;
	}

	/**
	 * Add a tasks into the map
	 * 
	 * @param key :
	 *            identifier of the task
	 * @param value :
	 *            tasks added
	 */
	@Override
	public AbstractProcessTask put(String key, AbstractProcessTask value) {
		// Every put appends to the list, even when the key is already mapped, so the list can hold
		// a task more often than the map; addNoDouble keeps one entry per identifier.
		AbstractProcessTask result = null;

		// Add into mapping with identifier
		result = super.put(key, value);

		// Add into List
		this.list.add(value);

		return result;
	}

	/**
	 * 
	 * @return tasks
	 */
	public List<AbstractProcessTask> getListTask() {
		return this.list;
	}

	/**
	 * Add tasks if the identifier of the task is not already existed
	 * @param task
	 */
	public void addNoDouble(AbstractProcessTask task) {
		AbstractProcessTask result = null;
		String key = "";

		key = task.getClientTask().getUniqueID();
		result = this.get(key);
		// The first task added for an identifier is kept; later ones are ignored.
		if (result == null) {
			this.put(key, task);
		}
	}

	/**
	 * Return the tasks number
	 */
	@Override
	public int size() {
		int result = 0;

		// Counts list entries, not map keys, so duplicated puts are counted again.
		result = this.list.size();

		return result;
	}
}
