/*
 * Background job that turns the first sheet of a spreadsheet into projects, task groups, tasks and
 * resource requirements through the IXlsModel in the options. run finds a header row with
 * "Project" or "Projet" in column A among the first 101 rows, then reads each following row until
 * an empty one. The current project and group carry over from row to row, so a row with blank
 * columns A and B adds its task to the last ones created. Predecessor links are gathered by sheet
 * row number and applied only after all tasks exist, since a task may name a later row.
 */
package com.teldenex.biz.xls.template;

import com.teldenex.biz.ApplicationException;
import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.job.SingleJob;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.validator.GenericValidator;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.RichTextString;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Imports an XLS file into tf teldeNex
 * 
 * 
 */
class XLSImport extends SingleJob<Boolean> {

	private final byte[] data;
	private final XLSImportOptions options;

	/**
	 * Highest zero-based row index searched for the header; rows 0 to 100 are tried.
	 */
	private static final int LIMIT = 100;

	private static final String[] PROJECTS_HEADERS = new String[] { "Project", "Projet" };

	private static final String SEPARATOR = ";";
	private static final String DEFAULT_NAME = "?";

	XLSImport(byte[] data, XLSImportOptions options) {
		super(Messages.getString("TemplateImportJob.JobName"));

		this.data = data;
		this.options = options;
	}

	/**
	 * Any non-numeric cell has its text compared exactly and case-sensitively with the allowed
	 * headers.
	 */
	private boolean isHeader(Row row) {
		if (row == null) {
			return false;
		}

		Cell cell = row.getCell(0);
		if (cell == null || cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
			return false;
		}

		String text = cell.getRichStringCellValue().getString();
		for (String allowedHeader : PROJECTS_HEADERS) {
			if (text.equals(allowedHeader)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected Boolean run() throws Exception {

		ByteArrayInputStream is = new ByteArrayInputStream(data);
		// Read and format errors from WorkbookFactory are not caught and leave run through its
		// throws clause.
		Workbook workbook = WorkbookFactory.create(is);
		logger.info("Sheets : " + workbook.getNumberOfSheets());

		Sheet sheet = workbook.getSheetAt(0);
		int index = 0;
		do {
			Row row = sheet.getRow(index);
			if (isHeader(row)) {
				break;
			}
		} while (++index <= LIMIT);

		// No header found within the first rows
		if (index > LIMIT) {
			logger.error("Bad excel file");
			return Boolean.FALSE;
		}

		index++;
		// Converts the first data row to its 1-based sheet row number, the numbering used in the
		// predecessor column. Every row read adds one task, so tasks.get(n - rowOffset) is the
		// task of sheet row n: a header at index 2 gives a first data index of 3 and a rowOffset
		// of 4, and sheet row 6 maps to tasks.get(2).
		int rowOffset= index+1;

		Row row = sheet.getRow(index);

		IXlsModel.TaskContainer project= null;
		IXlsModel.TaskContainer group=null;
		IXlsModel.UniqueTask task= null;

		// Resources keyed by trimmed name, so each distinct name is fetched from the creation
		// strategy once per import.
		Map<String, IXlsModel.Resource> resources= new HashMap<String, IXlsModel.Resource>();
		// Used to create links at the end
		List<IXlsModel.UniqueTask> tasks = new ArrayList<IXlsModel.UniqueTask>();

		// Each entry is {predecessor row, this row}, both as 1-based sheet row numbers.
		List<int[]> links = new ArrayList<int[]>();

		while (!isNull(row)) {
			RowModel rowModel = new RowModel(row);
			if (rowModel.isValid()) {

				Cell cell = null;

				cell = row.getCell(0);
				if (cell != null && cell.getCellType() == Cell.CELL_TYPE_STRING) {
					RichTextString cellValue = cell.getRichStringCellValue();
					String value = cellValue.getString().trim();
					if (!GenericValidator.isBlankOrNull(value)) {
						project = options.getModel().createProject(value, options.getFolder());
						// Tasks that follow a new project go straight under it until column B
						// names a group.
						group=null;
					}
				}


				cell = row.getCell(1);
				if  (cell != null && cell.getCellType() == Cell.CELL_TYPE_STRING) {
					String value = cell.getRichStringCellValue().getString().trim();
					if (!GenericValidator.isBlankOrNull(value)) {
						group=options.getModel().createTaskGroup(value, project);
					}
				}


				task = rowModel.createUniqueTask(options.getModel(), group!=null?group:project);
				tasks.add(task);

				// Predecessors 
				cell = row.getCell(3);
				if (cell != null && cell.getCellType() != Cell.CELL_TYPE_BLANK) {
					int[] link= null;
					switch (cell.getCellType()) {

					case Cell.CELL_TYPE_NUMERIC:
						// NUMERIC_TYPE
						int ivalue = (int) cell.getNumericCellValue();
						// A numeric cell is truncated to an int row number, e.g. 4.0 gives 4.
						link = new int[2];
						link[0] = ivalue;
						link[1] = index+1;
						links.add(link);

						break;
					case Cell.CELL_TYPE_STRING:
						String value = cell.getRichStringCellValue().getString().trim();
						if (!GenericValidator.isBlankOrNull(value)) {
							for (String pred : value.split(SEPARATOR)) {
								link = new int[2];
								// Each piece must parse as an integer; otherwise Integer.valueOf
								// throws NumberFormatException, which ends the run.
								link[0] = Integer.valueOf(pred.trim());
								link[1] = index+1;
								links.add(link);
							}
						}
						break;
					}
				}

				// Description
				cell = row.getCell(4);
				if (cell != null && cell.getCellType() == Cell.CELL_TYPE_STRING) {
					String value = cell.getRichStringCellValue().getString().trim();
					if (!GenericValidator.isBlankOrNull(value)) {
						task.setDescription(value);
					}
				}

				// Start constraint
				cell = row.getCell(5);
				if (cell != null && cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
					Date value = cell.getDateCellValue();
					task.setConstraint(DateConstraint.NOT_START_BEFORE, new DateTime(value));
				}

				// Finish constraint
				cell = row.getCell(6);
				if (cell != null && cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
					Date value = cell.getDateCellValue();
					// Column G is an inclusive end day: the target becomes midnight at the start
					// of the following day.
					task.setTargetEndDate(new DateMidnight(value).plusDays(1));
				}


				// Handle single task features
				if (task instanceof IXlsModel.SingleTask) {

					IXlsModel.SingleTask singleTask = (IXlsModel.SingleTask) task;


					cell = row.getCell(9);
					int nbr= 0;
					if (cell != null && cell.getCellType() == Cell.CELL_TYPE_STRING) {
						String value = cell.getRichStringCellValue().getString().trim();

						if (!GenericValidator.isBlankOrNull(value)) {
							String array[] = value.split(SEPARATOR);
							// Counts the listed names, repeats included; the duration below is
							// divided by this count.
							nbr = array.length;
							for (String n : array) {
								n = n.trim();
								if (!resources.containsKey(n)) {

									// A name not yet seen gets a resource from the strategy,
									// placed in the options' resource folder with daily activity
									// 1.0.
									IXlsModel.Resource r= options.getResourceCreationStrategy().getResource(n, options.getGroup(), 1.0, options.getModel());
									resources.put(n, r);
								}
								singleTask.createRequirement(1.0, resources.get(n));
							}
						}
					}


					// Duration
					cell = row.getCell(8);
					if (cell!=null && cell.getCellType()== Cell.CELL_TYPE_NUMERIC) {
						double value = cell.getNumericCellValue();
						if (nbr!=0){
							value= value/nbr;
						}
						singleTask.setDuration(new Duration((long) (value*TimeUnit.DAY.length())));
					} else {
						singleTask.setDuration(Duration.standardDays(1));
					}

					cell = row.getCell(7);
					if (cell!=null && cell.getCellType()== Cell.CELL_TYPE_NUMERIC) {
						double value = cell.getNumericCellValue();

						// Column H, when numeric, is handed to the achievement strategy for this
						// task.
						options.getTaskAchievementStrategy().addAchievement(singleTask, value , null, null);
					} 

				}//IsSingleTask

			}// checkvalidity

			index++;

			row = sheet.getRow(index);
		}
		for (int[] l : links) {
			// l[0] is the predecessor row and l[1] the row that listed it, so the link runs from
			// predecessor to successor, end to start, with zero lag.
			IXlsModel.UniqueTask src = tasks.get(l[0]-rowOffset);
			IXlsModel.UniqueTask dest = tasks.get(l[1]-rowOffset);
			try {
				src.addModelLink(TaskLink.END_TO_START, Duration.ZERO, 0, dest);
			} catch (IllegalArgumentException e) {
    			// A link the model rejects with IllegalArgumentException is logged and skipped, so
    			// the remaining links are still applied.
    			logger.error("Link import has failed",e);
    		}
		}

		return Boolean.TRUE;
	}

	// Check if the row is empty
	private boolean isNull(Row row){
		if (row==null) return true;
		else {
			for (int i=0;i<10; i++){
				if (row.getCell(i)!=null){
					if (row.getCell(i).getCellType()!=Cell.CELL_TYPE_BLANK){
						return false;
					}
				}

			}

			return true;

		}
	}

	private static class RowModel {

		private Duration workload;
		private String taskName;


		RowModel(Row row) {

			Cell  cell = row.getCell(2);

			// Column C is read as text, with numbers formatted as displayed. A missing or blank
			// name falls back to DEFAULT_NAME.
			taskName = cell == null ? null : cell.getCellType() == Cell.CELL_TYPE_NUMERIC ? new DataFormatter().formatCellValue(cell) : cell.getRichStringCellValue().getString();
			if (GenericValidator.isBlankOrNull(taskName)) {
				taskName = DEFAULT_NAME;
			}
			cell = row.getCell(8);
			if (this.isFilled(cell)) {
				double value = cell.getNumericCellValue();
				workload=new Duration((long) (value*TimeUnit.DAY.length()));
			}else {
				workload = Duration.standardDays(1);
			}
		}

		private boolean isFilled(Cell cell) {
			return cell == null || cell.getCellType() == Cell.CELL_TYPE_BLANK ? false : true;
		}

		IXlsModel.UniqueTask createUniqueTask(IXlsModel model, IXlsModel.TaskContainer parent) throws ApplicationException, ValidationException {
			if (workload.getMillis()==0) {
				return model.createMilestone(taskName, parent);
			}else {
				return model.createSingleTask(taskName, parent);
			}

		}

		boolean isValid() {
			return true;
		}

	}

}
