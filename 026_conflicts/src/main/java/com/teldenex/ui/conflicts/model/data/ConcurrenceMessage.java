/*
 * Turns a map from project tasks to users into displayable conflict rows. Each entry whose key and
 * user are both non-null becomes a ConflictObjectsData naming the project, the not-accessible text
 * and the user's full name. Rows follow the key set's iteration order.
 */
package com.teldenex.ui.conflicts.model.data;

import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.user.User;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class ConcurrenceMessage implements IConcurrenceMessage {
	private LinkedList<IConflictData> objects;
	/**
	 * Stays false for a null or empty map, or when every entry has a null key or a null user.
	 */
	private Boolean isValid = false;

	public ConcurrenceMessage(Map<ProjectTask, User> projectsUser) {
		objects = new LinkedList<IConflictData>();
		if (projectsUser != null) {
			Set<ProjectTask> projects = projectsUser.keySet();
			for (Iterator<ProjectTask> iterator = projects.iterator(); iterator.hasNext();) {
				ProjectTask projectKey = iterator.next();
				if (projectKey != null) {
					User user = projectsUser.get(projectKey);
					if (user != null) {
						isValid = true;
						// The consequence is a single space, which is not empty, so
						// ConflictObjectsData keeps it instead of substituting its
						// undefined-consequence default.
						objects.add(new ConflictObjectsData("\"" + projectKey.getName() + "\" " + Messages.ConcurrenceMessage_Not_Accessible + " \"" + user.getFullName() + "\"", " ")); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			}
		}
	}

	@Override
	public LinkedList<IConflictData> getConflictsObjects() {
		return objects;
	}

	@Override
	public Boolean isValid() {
		return isValid;
	}
}
