/*
 * Checks that the capacity actions validator refuses to drop the shared calendar folder right
 * after a calendar. The test builds a fresh context and scans the root calendar children for the
 * shared folder and the task folder. It then creates a calendar under the task folder and asks
 * allowDrop whether the shared folder may be placed after it.
 */
package com.teldenex.rcp.simulations.ui.std.views.filter.capacity.controller;

import static org.junit.Assert.assertFalse;

import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarFolder;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.ui.commons.jface.dnd.DnDLocation;

import java.util.Collections;

import org.junit.Test;

/**
 * The capacity tree keeps the task, resource and shared calendar folders where they are.
 */
public class CapacityActionsValidatorTest {

	@Test
	public void sharedFolderCannotBeDroppedAfterACalendar() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		CalendarFolder shared = null;
		CalendarFolder tasks = null;
		// Each root child is cast to CalendarFolder, so the test expects a new context's calendar
		// root to hold only folders; a folder whose flag is never found leaves its variable null.
		for (AbstractCalendar child : sim.getCalendars().getChildren()) {
			CalendarFolder folder = (CalendarFolder) child;
			if (folder.isSharedFolder())
				shared = folder;
			if (folder.isTaskFolder())
				tasks = folder;
		}
		// The new calendar is the drop target, and it lives inside the task folder.
		Calendar week = mm.getCalendarFactory().createCalendar(tasks);

		// The arguments are the target node, the dragged nodes and where the drop lands relative
		// to the target.
		assertFalse(CapacityActionsValidator.allowDrop(week, Collections.<INode>singletonList(shared), DnDLocation.AFTER));
	}
}
