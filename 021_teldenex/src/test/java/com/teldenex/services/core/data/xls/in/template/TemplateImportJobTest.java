/*
 * Builds a small HSSF workbook in memory and imports it with the template import job into a fresh
 * project folder. It checks that numbers, both above the header row and in the task name cell, are
 * read as text and do not stop the import.
 */
package com.teldenex.services.core.data.xls.in.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.teldenex.commons.job.Job;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.task.ProjectFolder;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.facade.service.FacadeObject;
import com.teldenex.services.facade.ServiceFacade;
import com.teldenex.services.facade.ServiceFactory;
import com.teldenex.services.facade.ServiceParameters;

import java.io.ByteArrayOutputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;

/**
 * A task table of the Excel template, imported as the template wizard imports it.
 */
public class TemplateImportJobTest {

	/**
	 * A year above the header and a number as a task name are read as text: the table is imported
	 * with a task named by that number.
	 */
	@Test
	public void numbersAboveTheHeaderAndAsTaskNameAreRead() throws Exception {
		// One-time facade setup, as in the other import tests; clearAll then empties whatever
		// earlier tests created.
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
		ServiceFactory factory = ServiceFacade.getInstance().getFactory();
		factory.clearAll();
		com.teldenex.services.facade.Context sim = factory.getContextFactory().createContext();
		sim.addTaskRoot(factory.getTaskFactory().createProjectFolder(true));
		Context context = (Context) ((FacadeObject) sim).getInnerObject();
		ProjectFolder folder = (ProjectFolder) context.getTaskRoots().iterator().next();

		HSSFWorkbook workbook = new HSSFWorkbook();
		Sheet sheet = workbook.createSheet();
		// Row 0 holds a year as a number above the header, row 1 holds the header label and row 2
		// is the only data row.
		sheet.createRow(0).createCell(0).setCellValue(2024);
		sheet.createRow(1).createCell(0).setCellValue("Project");
		Row row = sheet.createRow(2);
		// Column 0 names the project. Column 2 holds the number 42 as the task name, and column 8
		// holds the number 2.
		row.createCell(0).setCellValue("Site");
		row.createCell(2).setCellValue(42);
		row.createCell(8).setCellValue(2);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		workbook.write(out);

		Job<Boolean> job = new XLSImporterJobFactory().createExcelTemplateImportJob(out.toByteArray(),
				new XLSTemplateImportOptions(folder, null, null, null));
		// execute must return TRUE, and getException must be null, so the import neither failed
		// nor reported an error.
		assertEquals(Boolean.TRUE, job.execute());
		assertNull(job.getException());
		// The project row becomes the folder's first child, and the numeric cell becomes that
		// project's first task. Its name must be "42", not the decimal form of the number.
		Task site = folder.getChildren().get(0);
		assertEquals("42", site.getChildren().get(0).getName());
	}
}
