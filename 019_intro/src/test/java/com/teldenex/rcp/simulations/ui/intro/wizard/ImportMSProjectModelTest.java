package com.teldenex.rcp.simulations.ui.intro.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.teldenex.commons.job.Job;
import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskAllocation;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.util.Scanner;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.mspdi.MSPDIReader;

import org.junit.Test;

/**
 * The options of the older MS Project import wizard run the import job of File > Import: the
 * simulation gets a planning configuration, and each task one requirement naming its resources;
 * its update options run the update job that writes the planned dates back into the file.
 */
public class ImportMSProjectModelTest {

	private static final String MPX = "MPX,Microsoft Project for Windows,4.0,ANSI\r\n" + "11,1,0,1,8.00,40.00,,,0,0\r\n"
			+ "20,Standard,0,1,1,1,1,1,0\r\n" + "40,Name,ID,Max Units,Unique ID\r\n" + "41,1,40,41,49\r\n"
			+ "50,Ann,1,1,1\r\n" + "50,Bob,2,1,2\r\n" + "60,Name,Outline Level,Duration,ID,Unique ID\r\n"
			+ "61,1,3,40,90,98\r\n" + "70,Plan,0,,0,0\r\n" + "70,Design,1,2d,1,1\r\n" + "75,1,1\r\n" + "75,2,1\r\n";

	private final ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
		public IModelFactory retrieveModelFactory() {
			return new JModelFactory();
		}
	});

	/** Imports the file as the older wizard does, into a new empty simulation. */
	private Context importFile(String content, String suffix) throws Throwable {
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		importAgain(content, suffix);
		return sim;
	}

	/** Imports the file as the older wizard does, into the simulation of the last import. */
	private void importAgain(String content, String suffix) throws Throwable {
		File file = File.createTempFile("plan", suffix);
		file.deleteOnExit();
		FileWriter out = new FileWriter(file);
		out.write(content);
		out.close();
		ImportMSProjectModel.getInstance().setMSProjectInputFile(file);
		run(mm.getJobManager().getMSProjectImportJob(ImportMSProjectModel.getInstance().getInputData(),
				ImportMSProjectModel.getInstance().getImportOptions()));
	}

	private static <E> E run(Job<E> job) throws Throwable {
		E result = job.execute();
		if (job.getException() != null)
			throw job.getException();
		return result;
	}

	@Test
	public void wizardOptionsRunTheImportJob() throws Throwable {
		Context sim = importFile(MPX, ".mpx");
		ImportMSProjectModel model = ImportMSProjectModel.getInstance();

		assertEquals(sim, model.getContext());
		assertNotNull(sim.getSchedulingOptions());
		Task design = sim.getProjects().getChildren().get(0).getChildren().get(0);
		assertEquals("Design", design.getName());
		assertEquals(1, design.getRequirements().size());
		assertEquals(2, ((SingleTask) design).getRequirements().get(0).getCompatibleResources().size());
	}

	/** File > Update MS Project file (ExportMPPAction): the planned dates go into the file read again. */
	@Test
	public void updateWritesThePlannedDatesIntoTheFile() throws Throwable {
		Scanner in = new Scanner(getClass().getResourceAsStream("small.mspdi"), "UTF-8").useDelimiter("\\A");
		Context sim = importFile(in.next(), ".mspdi");
		in.close();
		sim.setSchedulingOptions(sim.getDefaultSchedulingOptions(true));
		ResourcePlanner planner = run(sim.createResourceSchedulingJob(sim.getProgressSession(sim.getBaseDate())));
		ImportMSProjectModel model = ImportMSProjectModel.getInstance();

		byte[] xml = run(mm.getJobManager().getMSProjectUpdateJob(model.getInputData(), model.getUpdateOptions()));

		ProjectFile read = new MSPDIReader().read(new ByteArrayInputStream(xml));
		Task project = sim.getProjects().getChildren().get(0);
		for (int uid = 1; uid <= 2; uid++) {
			TaskAllocation planned = planner.getTaskAllocation(project.getChildren().get(uid - 1));
			assertEquals(planned.getStartDate().toDate(), read.getTaskByUniqueID(uid).getStart());
			// the Finish is the end of the last planned day, to the minute that MSPDI keeps
			assertEquals(planned.getEndDate().minusMinutes(1).toDate(), read.getTaskByUniqueID(uid).getFinish());
		}
		assertEquals("Build", read.getTaskByUniqueID(2).getName());
	}

	/**
	 * A second file imported into the simulation numbers its tasks as the first one does: before it
	 * is planned, its tasks keep their own dates.
	 */
	@Test
	public void updateWritesNoDatesOfTheTasksOfAnotherFile() throws Throwable {
		Context sim = importFile(MPX, ".mpx");
		sim.setSchedulingOptions(sim.getDefaultSchedulingOptions(true));
		run(sim.createResourceSchedulingJob(sim.getProgressSession(sim.getBaseDate())));
		Scanner in = new Scanner(getClass().getResourceAsStream("small.mspdi"), "UTF-8").useDelimiter("\\A");
		importAgain(in.next(), ".mspdi");
		in.close();
		ImportMSProjectModel model = ImportMSProjectModel.getInstance();

		byte[] xml = run(mm.getJobManager().getMSProjectUpdateJob(model.getInputData(), model.getUpdateOptions()));

		ProjectFile read = new MSPDIReader().read(new ByteArrayInputStream(xml));
		assertEquals(new MSPDIReader().read(new ByteArrayInputStream(model.getInputData())).getTaskByUniqueID(1).getFinish(), read.getTaskByUniqueID(1).getFinish());
	}
}
