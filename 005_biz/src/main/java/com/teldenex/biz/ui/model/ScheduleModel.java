/*
 * Finds four named schedule folders among a simulation's folders, and creates any missing one on
 * first access. The constructor only records folders that already exist. Each getter adds its
 * folder when the field is still null and then caches it. The child getters reach the simulation
 * through getRootFolder, so the root folder is always created before any child is added under it.
 */
package com.teldenex.biz.ui.model;

import com.teldenex.biz.model.schedule.ModelScheduleFolder;
import com.teldenex.biz.model.simulation.ISimulation;

/**
 * Root folder model to represent all schedules
 */
public class ScheduleModel {

	// TODO i18N !!
	static final String ROOT = "MyCalendars-mc0000";

	/**
	 * The constructor matches these names exactly, so changing one means existing folders are no
	 * longer recognised and the getters create new ones instead.
	 */
	static final String TASK_FOLDER = "MyTaskCalendars-mtcf0001";

	static final String RESOURCE_FOLDER = "MyResourceCalendars-mrcf0002";

	static final String SHARED_FOLDER = "MySharedCalendars-mscf0003";

	public static enum ScheduleType {
		TASK, RESOURCE, SHARED
	};

	private ModelScheduleFolder rootFolder;

	private ModelScheduleFolder taskFolder;

	private ModelScheduleFolder resourceFolder;

	private ModelScheduleFolder sharedFolder;

	private final ISimulation simulation;

	public ScheduleModel(ISimulation simulation) {
		this.simulation = simulation;

		// Look if some schedule folder exists
		for (ModelScheduleFolder folder : simulation.getModelScheduleFolders()) {
			// Folders whose names match none of the four constants are ignored; if two folders
			// share a name, the one iterated last wins.
			if (folder.getName().equals(ROOT)) {
				rootFolder = folder;
			} else if (folder.getName().equals(TASK_FOLDER)) {
				taskFolder = folder;
			} else if (folder.getName().equals(RESOURCE_FOLDER)) {
				resourceFolder = folder;
			} else if (folder.getName().equals(SHARED_FOLDER)) {
				sharedFolder = folder;
			}
		}

		// Rejects a simulation that has any child folder but no root, because the stored children
		// would otherwise sit outside the root that getRootFolder creates.
		if ((rootFolder == null)
				&& ((taskFolder != null) || (resourceFolder != null) || (sharedFolder != null)))
			throw new IllegalStateException(
					"Root folders not here but children are ??");
	}

	public ModelScheduleFolder getRootFolder() {
		if (rootFolder == null) {
			rootFolder = simulation.addModelSchedulerFolder(ROOT);
		}
		return rootFolder;
	}

	public ModelScheduleFolder getTaskFolder() {
		if (taskFolder == null) {
			// Calling getRootFolder here creates the root if needed, so the child is always
			// attached beneath it.
			taskFolder = getRootFolder().addModelSchedulerFolderChild(
					TASK_FOLDER);
		}
		return taskFolder;
	}

	public ModelScheduleFolder getResourceFolder() {
		if (resourceFolder == null) {
			resourceFolder = getRootFolder().addModelSchedulerFolderChild(
					RESOURCE_FOLDER);
		}
		return resourceFolder;
	}

	public ModelScheduleFolder getSharedFolder() {
		if (sharedFolder == null) {
			sharedFolder = getRootFolder().addModelSchedulerFolderChild(
					SHARED_FOLDER);
		}
		return sharedFolder;
	}

	public ModelScheduleFolder getFolder(ScheduleType type) {
		switch (type) {
		case TASK:
			return getTaskFolder();
		case RESOURCE:
			return getResourceFolder();
		case SHARED:
			return getSharedFolder();
		}
		// Reached only if a ScheduleType constant has no case above; a null type fails earlier, at
		// the switch.
		throw new IllegalStateException();
	}

}
