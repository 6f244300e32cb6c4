/*
 * Builds a context with one role, two resource sets holding it and a task whose requirement asks
 * for that role. It takes the first resource row from the table's content provider and hands it to
 * the actions through a proxy controller. The impose action runs, then the exclude action, on the
 * same row. A resource scheduling job plans after each action, and the checks test whether the
 * chosen resource is allocated.
 */
package com.teldenex.ui.task.panel.requirements.table.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teldenex.commons.enums.MatchingRuleType;
import com.teldenex.commons.job.Job;
import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.relation.IResourceRequirementRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.ui.task.panel.requirements.table.controller.ITaskDetailsTableController;
import com.teldenex.ui.task.panel.requirements.table.controller.TaskDetailsTableContentProvider;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.eclipse.swt.widgets.Display;
import org.junit.Test;

/**
 * A matching rule set from the requirements table's menu on one of the requirement's resources: the
 * requirement keeps one rule for that resource, whose type the next action changes, and the planning
 * follows it (imposed, the resource is allocated; excluded, another one is).
 */
public class MatchingRuleTest {

	@Test
	public void ruleOnAResourceOfTheRequirementDrivesThePlanning() throws Throwable {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		Role developer = mm.getSkillFactory().createRole(sim.getRoles());
		// Two resources fill the role, so when the chosen one is excluded another can still be
		// allocated.
		for (int i = 0; i < 2; i++)
			mm.getResourceFactory().createResourceSet(sim.getResources()).addRole(developer);
		SingleTask code = mm.getTaskFactory().createSingleTask(mm.getTaskFactory().createProject(sim.getProjects()));
		Requirement requirement = mm.getRequirementFactory().createRequirement();
		requirement.setRole(developer);
		code.addRequirement(requirement);

		// The row of one resource under the requirement, selected in the table
		final IResourceRequirementRelation row = (IResourceRequirementRelation) new TaskDetailsTableContentProvider()
				.getChildren(requirement)[0];
		// Matching rules are looked up by this resource below.
		ResourceSet chosen = row.getCompatibleResource();
		// The proxy answers the selected-row query with row. Every other method answers null.
		ITaskDetailsTableController table = (ITaskDetailsTableController) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ITaskDetailsTableController.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return "getCurrentSelectedResourceRequirementRelation".equals(method.getName()) ? row : null;
					}
				});
		// The actions' icons are read on the UI thread
		Display.getDefault();
		// The context gets its default scheduling options before any planning job is created.
		sim.setSchedulingOptions(sim.getDefaultSchedulingOptions(true));

		TaskDetailsAction impose = new ImposeMatchingCompatibleResourceAction();
		impose.setController(table);
		// This adds an IMPOSE rule for the chosen resource, so the planner must allocate it.
		impose.run();
		assertEquals(MatchingRuleType.IMPOSE, requirement.getMatchingRule(chosen).getType());
		assertTrue(plan(sim).getAllocatedResources(requirement).contains(chosen));

		TaskDetailsAction exclude = new ExcludeMatchingCompatibleResourceAction();
		exclude.setController(table);
		// Excluding the same resource changes the type of its existing rule instead of adding a
		// second rule, so the rule count stays at 1.
		exclude.run();
		assertEquals(1, requirement.getMatchingRules().size());
		assertEquals(MatchingRuleType.EXCLUDE, requirement.getMatchingRule(chosen).getType());
		assertFalse(plan(sim).getAllocatedResources(requirement).contains(chosen));
	}

	/**
	 * Runs one resource scheduling job from the context's base date. A failure recorded on the job
	 * is rethrown, so it fails the test instead of showing up as a wrong allocation.
	 */
	private static ResourcePlanner plan(Context sim) throws Throwable {
		Job<ResourcePlanner> job = sim.createResourceSchedulingJob(sim.getProgressSession(sim.getBaseDate()));
		ResourcePlanner planner = job.execute();
		if (job.getException() != null)
			throw job.getException();
		return planner;
	}
}
