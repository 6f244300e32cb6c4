/*
 * Feeds the Excel template import job workbooks written in memory with Apache POI and checks the
 * tasks and resources it creates. createSimulation builds a fresh context before each test, and
 * the format loop calls it again because importJob reads the projects and resources of the current
 * sim. template writes a header row and two task rows. row turns Strings and Doubles into cells
 * and leaves any other value, null included, as no cell. importJob wires fixed options: the
 * context's folder and group, progress read as progression, and new resources created.
 */
package com.teldenex.ui.excel.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobStatus;
import com.teldenex.commons.msproject.in.ResourceCreation;
import com.teldenex.commons.msproject.in.TaskAchievement;
import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.excel.template.ExcelTemplateOptions;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.excel.resources.WizardMessages;

import java.io.ByteArrayOutputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.joda.time.Duration;
import org.junit.Before;
import org.junit.Test;

/**
 * The Excel template import job as the wizard runs it (ExcelImportModel.executeImport), on
 * workbooks laid out as the template of the welcome page: a header row whose first cell reads
 * "Project", then one task a row (project, group, task, predecessors, description, not before,
 * deadline, progress, workload in days, resources separated by ';').
 */
public class ExcelTemplateImportTest {

	/**
	 * Replaced on each createSimulation call; importJob and the assertions always read the latest
	 * context.
	 */
	private ModelManager mm;
	private Context sim;

	@Before
	public void createSimulation() throws Exception {
		mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		sim.setName("Sim");
	}

	/**
	 * The context's projects and resources are cast to ProjectFolder and ResourceGroup, so a
	 * context holding other types would throw ClassCastException here.
	 */
	private Job<Boolean> importJob(byte[] content) {
		final ProjectFolder folder = (ProjectFolder) sim.getProjects();
		final ResourceGroup group = (ResourceGroup) sim.getResources();
		return mm.getJobManager().getExcelTemplateImportJob(content, new ExcelTemplateOptions() {
			public ProjectFolder getProjectFolder() {
				return folder;
			}

			public ResourceGroup getResourceGroup() {
				return group;
			}

			public TaskAchievement getTaskAchievement() {
				return TaskAchievement.PROGRESSION;
			}

			public ResourceCreation getResourceCreation() {
				return ResourceCreation.NEW;
			}
		});
	}

	/**
	 * Returns the workbook serialized in its own format, .xls for HSSF and .xlsx for XSSF;
	 * firstHeader lets a test replace the header cell that marks the template.
	 */
	private static byte[] template(Workbook workbook, String firstHeader) throws Exception {
		Sheet sheet = workbook.createSheet("Template");
		row(sheet, 0, firstHeader, "Group", "Task", "Predecessors", "Description", null, null, null, "Workload (days)", "Resources");
		// Row 1 starts project Site and group Walls; Foundations has 4 days of workload split over
		// Ann and Bob.
		row(sheet, 1, "Site", "Walls", "Foundations", null, null, null, null, null, 4d, "Ann;Bob");
		// Row 2 leaves project and group empty, so Masonry lands in Walls as its second task; its
		// predecessor cell holds the number 2, and the import links it to Foundations (asserted
		// below), with progress 0.5 and 3 days for Bob.
		row(sheet, 2, null, null, "Masonry", 2d, "Brick walls", null, null, 0.5d, 3d, "Bob");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		workbook.write(out);
		return out.toByteArray();
	}

	private static void row(Sheet sheet, int index, Object... cells) {
		Row row = sheet.createRow(index);
		// Cell i holds argument i, so the header and the data line up column by column.
		for (int i = 0; i < cells.length; i++) {
			if (cells[i] instanceof String)
				row.createCell(i).setCellValue((String) cells[i]);
			else if (cells[i] instanceof Double)
				row.createCell(i).setCellValue((Double) cells[i]);
		}
	}

	@Test
	public void xlsAndXlsxTemplatesGiveTheirProjectsTasksAndResources() throws Exception {
		// Both POI formats go through the same import and the same assertions.
		for (Workbook workbook : new Workbook[] { new HSSFWorkbook(), new XSSFWorkbook() }) {
			// A new context for each format, so the second pass does not see the tasks made by the
			// first.
			createSimulation();
			Job<Boolean> job = importJob(template(workbook, "Project"));
			assertEquals(Boolean.TRUE, job.execute());

			// Tasks nest as project, then group, then task, in row order.
			Task project = sim.getProjects().getChildren().get(0);
			assertEquals("Site", project.getName());
			Task group = project.getChildren().get(0);
			assertEquals("Walls", group.getName());
			SingleTask foundations = (SingleTask) group.getChildren().get(0);
			SingleTask masonry = (SingleTask) group.getChildren().get(1);
			assertEquals("Foundations", foundations.getName());
			// The workload is shared among the listed resources: 4 days for two, 2 days each
			assertEquals(Duration.standardDays(2), foundations.getDuration());
			assertEquals(2, foundations.getRequirements().size());
			assertEquals("Brick walls", masonry.getDescription());
			assertEquals(0.5d, masonry.getProgressRate(), 1e-9);
			assertEquals(foundations, masonry.getPredecessors().iterator().next().getSourceTask());
			// Bob is created once, for both rows
			assertEquals(2, sim.getResources().getChildren().size());
			// Resources keep the order they first appear in: Ann before Bob.
			assertEquals("Ann", sim.getResources().getChildren().get(0).getName());
		}
	}

	@Test
	public void aFileWithoutTheProjectColumnOrNotExcelIsRefused() throws Exception {
		// With "Name" in place of "Project", the job returns FALSE and creates no project.
		Job<Boolean> job = importJob(template(new HSSFWorkbook(), "Name"));
		// The wizard shows its "not imported" message for a FALSE result
		assertEquals(Boolean.FALSE, job.execute());
		assertNotNull(WizardMessages.WIZARD_INPUT_NOTOK);
		assertEquals(0, sim.getProjects().getChildren().size());

		// Plain semicolon-separated text bytes instead of a workbook.
		job = importJob("Project;Group;Task".getBytes("UTF-8"));
		assertNull(job.execute());
		// and the job's status for a file POI cannot read
		assertEquals(JobStatus.ERROR, job.getStatus());
		assertEquals(0, sim.getProjects().getChildren().size());
	}
}
