package com.teldenex.rcp.simulations.ui.intro.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.teldenex.commons.job.Job;
import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

/**
 * The options of the older MS Project import wizard run the import job of File > Import: the
 * simulation gets a planning configuration, and each task one requirement naming its resources.
 */
public class ImportMSProjectModelTest {

	private static final String MPX = "MPX,Microsoft Project for Windows,4.0,ANSI\r\n" + "11,1,0,1,8.00,40.00,,,0,0\r\n"
			+ "20,Standard,0,1,1,1,1,1,0\r\n" + "40,Name,ID,Max Units,Unique ID\r\n" + "41,1,40,41,49\r\n"
			+ "50,Ann,1,1,1\r\n" + "50,Bob,2,1,2\r\n" + "60,Name,Outline Level,Duration,ID,Unique ID\r\n"
			+ "61,1,3,40,90,98\r\n" + "70,Plan,0,,0,0\r\n" + "70,Design,1,2d,1,1\r\n" + "75,1,1\r\n" + "75,2,1\r\n";

	@Test
	public void wizardOptionsRunTheImportJob() throws Throwable {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		// the empty simulation the wizard imports into
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		File file = File.createTempFile("plan", ".mpx");
		file.deleteOnExit();
		FileWriter out = new FileWriter(file);
		out.write(MPX);
		out.close();
		ImportMSProjectModel model = ImportMSProjectModel.getInstance();
		model.setMSProjectInputFile(file);

		Job<Boolean> job = mm.getJobManager().getMSProjectImportJob(model.getInputData(), model.getImportOptions());
		job.execute();
		if (job.getException() != null)
			throw job.getException();

		assertEquals(sim, model.getContext());
		assertNotNull(sim.getSchedulingOptions());
		Task design = sim.getProjects().getChildren().get(0).getChildren().get(0);
		assertEquals("Design", design.getName());
		assertEquals(1, design.getRequirements().size());
		assertEquals(2, ((SingleTask) design).getRequirements().get(0).getCompatibleResources().size());
	}
}
