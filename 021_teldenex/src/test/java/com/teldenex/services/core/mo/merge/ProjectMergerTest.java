/*
 * Builds a target simulation where a task of one project has a start-to-start link to a task of
 * another project. It then builds a second simulation whose project carries the target project's
 * source and timestamp but holds a task group with the linked task's source. ProjectMerger merges
 * that changed project into the target context, and the test expects merge to throw a
 * CoreException caused by a ValidationException. A shared factory, cleared before each test,
 * creates all objects, and inner unwraps facade objects to the core Task objects the merger is
 * given.
 */
package com.teldenex.services.core.mo.merge;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.facade.service.FacadeObject;
import com.teldenex.services.facade.Context;
import com.teldenex.services.facade.ProjectFolder;
import com.teldenex.services.facade.ProjectTask;
import com.teldenex.services.facade.ServiceFacade;
import com.teldenex.services.facade.ServiceFactory;
import com.teldenex.services.facade.ServiceParameters;

import org.junit.Before;
import org.junit.Test;

/**
 * A project of another simulation merged over the project of the same reference.
 */
public class ProjectMergerTest {

	/**
	 * Set before each test from the shared facade.
	 */
	private ServiceFactory factory;

	@Before
	public void createFactory() throws Exception {
		// Creates the singleton facade only when none exists yet.
		if (ServiceFacade.getInstance() == null) {
			ServiceFacade.createInstance(new ServiceParameters() {
				public String getDatabaseConnectionURL() {
					return "";
				}

				public int getSavedPlannerCount() {
					return 1;
				}
			});
		}
		factory = ServiceFacade.getInstance().getFactory();
		factory.clearAll();
	}

	/** A project in a folder of the simulation. */
	private ProjectTask addProject(Context sim, String name) throws Exception {
		// Each project gets its own folder as a root of the simulation, so projects from different
		// calls live under different roots.
		ProjectFolder folder = factory.getTaskFactory().createProjectFolder(true);
		folder.setName("Folder " + name);
		sim.addTaskRoot(folder);
		ProjectTask project = factory.getTaskFactory().createProject(true);
		project.setName(name);
		folder.addChild(project);
		return project;
	}

	/**
	 * Throws ClassCastException when the object is not a FacadeObject wrapping a Task.
	 */
	private static Task inner(Object task) {
		return (Task) ((FacadeObject) task).getInnerObject();
	}

	/**
	 * Build, linked start to start to a task of another project, has become a group in the merged
	 * project: the link cannot be restored from a group, and the merge fails.
	 */
	@Test
	public void boundaryLinkRefusedByARuleFailsTheMerge() throws Exception {
		Context target = factory.getContextFactory().createContext();
		ProjectTask project = addProject(target, "Project");
		com.teldenex.services.facade.Task build = factory.getTaskFactory().createSingleTask(true);
		project.addChild(build);
		com.teldenex.services.facade.Task test = factory.getTaskFactory().createSingleTask(true);
		addProject(target, "Other").addChild(test);
		// The link is set on the core objects and crosses from one project to the other.
		inner(build).addTaskConstraintLink(TaskLink.START_TO_START, inner(test));

		// The changed project lives in a fresh context and has the same name as the target
		// project.
		ProjectTask changed = addProject(factory.getContextFactory().createContext(), "Project");
		com.teldenex.services.facade.Task group = factory.getTaskFactory().createTaskGroup(true);
		changed.addChild(group);
		inner(changed).setSource(inner(project).getSource());
		// The changed project takes both the source and the timestamp of the target project.
		inner(changed).setTimestamp(inner(project).getTimestamp());
		// The group takes build's source, so in the merge it is the changed version of build.
		inner(group).setSource(inner(build).getSource());

		final ProjectMerger merger = new ProjectMerger((Project) inner(changed),
				(com.teldenex.services.core.bo.context.Context) ((FacadeObject) target).getInnerObject());
		// assertThrows returns the thrown exception; its cause must be a ValidationException, and
		// any other cause fails the test.
		assertTrue(assertThrows(CoreException.class, () -> merger.merge()).getCause() instanceof ValidationException);
	}
}
