/*
 * Builds a minimal model: a role held by one resource set and a project with one single task. The
 * task requires that role and is marked complete. SGroupLine then computes its capacity columns
 * over one week. The result is read as a tree of role row, group row and requirement row, each
 * taken as the first child of the level above. For each row the corrected capacity must equal the
 * plain capacity.
 */
package com.teldenex.ui.task.panel.details.container.summary.model.objetcs;

import static org.junit.Assert.assertEquals;

import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;

import java.lang.reflect.Field;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.junit.Test;

/**
 * The summary of a finished task: with no remaining work the corrected capacity of the role, group
 * and requirement rows is a number (the capacity itself), not NaN.
 */
public class SGroupLineTest {

	@Test
	public void finishedTaskKeepsCorrectedCapacities() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		// The remaining load reads the time unit preference (days) of the commons plug-in
		Field plugin = CommonsActivator.class.getDeclaredField("plugin");
		plugin.setAccessible(true);
		// Puts an unsaved in-memory PreferenceStore behind the static plugin field before any
		// model object is built.
		plugin.set(null, new CommonsActivator() {
			public IPreferenceStore getPreferenceStore() {
				return new PreferenceStore();
			}
		});
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		Role developer = mm.getSkillFactory().createRole(sim.getRoles());
		// The resource set is not kept in a variable; it matters only as the holder of the role.
		mm.getResourceFactory().createResourceSet(sim.getResources()).addRole(developer);
		SingleTask code = mm.getTaskFactory().createSingleTask(mm.getTaskFactory().createProject(sim.getProjects()));
		Requirement requirement = mm.getRequirementFactory().createRequirement();
		requirement.setRole(developer);
		code.addRequirement(requirement);
		// A progress rate of 1.0 marks the task complete, so no work remains.
		code.setProgressRate(1.0);

		SGroupLine summary = new SGroupLine(code);
		DateTime start = new DateTime(2030, 3, 4, 0, 0, 0, 0);
		// A seven-day interval that starts at midnight.
		summary.calculateCapacityColumns(new Interval(start, start.plusWeeks(1)));
		// Each get(0) assumes its level has at least one child; an empty level throws
		// IndexOutOfBoundsException.
		ISLine role = summary.getChildren().get(0);
		ISLine group = role.getChildren().get(0);
		ISLine line = group.getChildren().get(0);
		// Within 1e-9: a NaN corrected capacity fails unless the capacity is NaN as well.
		assertEquals(role.getCapacity(), role.getCorrectedCapacity(), 1e-9);
		assertEquals(group.getCapacity(), group.getCorrectedCapacity(), 1e-9);
		assertEquals(line.getCapacity(), line.getCorrectedCapacity(), 1e-9);
	}
}
