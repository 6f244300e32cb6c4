/*
 * Writes a small OmniPlan property list to a temporary file and imports it with OmniplanHandler
 * into a new simulation of a freshly cleared model manager. It then checks the imported tree: the
 * top task under the simulation's first project, its two child tasks, the prerequisite turned into
 * a predecessor, the assignment turned into a requirement with Ann as a compatible resource, and
 * no error messages.
 */
package com.teldenex.ui.omniplan.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldenex.rcp.simulations.commons.wizard.data.tools.ImporterResult;
import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

/**
 * The OmniPlan import job as the wizard runs it (OmniplanImportModel.executeImport): a plist file
 * with a project of two tasks, a prerequisite and an assignment of a resource, into a simulation.
 */
public class OmniplanImportTest {

	/**
	 * Objects refer to each other by objectId: topTasks and topResources name the roots, task 1
	 * lists 2 and 3 as children, and Build's prerequisite points to Design (2) while its
	 * assignment points to Ann (5). Work is given in seconds: 28800 is 8 hours and 57600 is 16
	 * hours. The text has no DOCTYPE.
	 */
	private static final String PLAN = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<plist version=\"1.0\"><dict>"
			+ "<key>topResources</key><array><integer>5</integer></array>"
			+ "<key>resources</key><array>"
			+ "<dict><key>objectId</key><integer>5</integer><key>name</key><string>Ann</string>"
			+ "<key>costPerHour</key><real>40</real><key>efficiency</key><real>1</real></dict>"
			+ "</array>"
			+ "<key>topTasks</key><array><integer>1</integer></array>"
			+ "<key>tasks</key><array>"
			+ "<dict><key>children</key><array><integer>2</integer><integer>3</integer></array>"
			+ "<key>objectId</key><integer>1</integer><key>task</key><string>Site</string></dict>"
			+ "<dict><key>objectId</key><integer>2</integer><key>task</key><string>Design</string>"
			+ "<key>workSeconds</key><real>28800</real></dict>"
			+ "<dict><key>objectId</key><integer>3</integer><key>task</key><string>Build</string>"
			+ "<key>workSeconds</key><real>57600</real>"
			+ "<key>prerequisites</key><array><dict><key>id</key><integer>2</integer></dict></array>"
			+ "<key>assignments</key><array><dict><key>id</key><integer>5</integer><key>units</key><real>1</real></dict></array>"
			+ "</dict>"
			+ "</array>"
			+ "<key>sharedFormatter</key><dict><key>hoursPerDay</key><real>8</real><key>hoursPerWeek</key><real>40</real></dict>"
			+ "</dict></plist>";

	@Test
	public void importsTasksResourcesAndAssignments() throws Exception {
		// The model manager is a shared instance, and its retriever supplies the factory for model
		// objects.
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		// Clears model objects left by earlier tests.
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		// The handler reads from a file, so the plan is written to a temporary one that is removed
		// when the JVM exits.
		File file = File.createTempFile("plan", ".xml");
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		out.write(PLAN.getBytes("UTF-8"));
		out.close();

		ImporterResult results = new ImporterResult();
		// The import reports its errors into results, which the last assertion checks are empty.
		new OmniplanHandler().execute(file, sim, false, false, true, results);

		// The imported top task is not a root itself; it sits under the simulation's first
		// project.
		Task project = sim.getProjects().getChildren().get(0);
		Task site = project.getChildren().get(0);
		assertEquals("Site", site.getName());
		SingleTask design = (SingleTask) site.getChildren().get(0);
		SingleTask build = (SingleTask) site.getChildren().get(1);
		assertEquals("Design", design.getName());
		// Build's only predecessor comes from prerequisite id 2, which is Design.
		assertEquals(design, build.getPredecessors().iterator().next().getSourceTask());
		Resource ann = sim.getResources().getChildren().get(0);
		assertEquals("Ann", ann.getName());
		// Assignment id 5 becomes Build's first requirement, with Ann as its first compatible
		// resource.
		assertEquals(ann, build.getRequirements().get(0).getCompatibleResources().get(0));
		assertTrue(results.getErrorMessages().isEmpty());
	}
}
