/*
 * Reads the first sheet of a workbook and builds projects, task groups, tasks and resources
 * through the model held by the options. run searches the first rows for a project header, then
 * turns each following row into one task until it reaches a fully blank row. Predecessor
 * references are collected as row-number pairs during the scan and become END_TO_START links only
 * after every task exists. Only the first header block is imported.
 */
package com.teldenex.biz.data.xls;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.data.xls.IXlsModel.Resource;
import com.teldenex.biz.data.xls.IXlsModel.SingleTask;
import com.teldenex.biz.data.xls.IXlsModel.TaskContainer;
import com.teldenex.biz.data.xls.IXlsModel.UniqueTask;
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
 * Template model import job
 */

class XLSImport extends SingleJob<Boolean> {
	/**
	 * Holds a row's name and workload, parsed before the task is created so that a zero workload
	 * can select a milestone.
	 */
	private static class RowModel {
		private Duration workload;
		private String taskName;

		RowModel(Row row) {
			Cell cell = row.getCell(2);
			// Column 2 holds the name; a numeric cell goes through DataFormatter so that a name
			// such as 12 keeps its displayed form.
			taskName = cell == null ? null : cell.getCellType() == Cell.CELL_TYPE_NUMERIC ? new DataFormatter().formatCellValue(cell) : cell.getRichStringCellValue().getString();
			if (GenericValidator.isBlankOrNull(taskName)) {
				taskName = DEFAULT_NAME;
			}

			cell = row.getCell(8);
			if (isFilled(cell)) {
				double value = cell.getNumericCellValue();
				// Column 8 is given in days and scaled by the length of a day, so 0.5 becomes half
				// a day; 0 gives zero millis, which makes the row a milestone.
				workload = new Duration((long) (value * TimeUnit.DAY.length()));
			} else {
				// An empty workload cell counts as one day, so the row becomes a regular task.
				workload = Duration.standardDays(1);
			}
		}

		private boolean isFilled(Cell cell) {
			if (cell != null && cell.getCellType() != Cell.CELL_TYPE_BLANK) {
				return true;
			}
			return false;
		}

		UniqueTask createUniqueTask(IXlsModel model, TaskContainer parent)
				throws ApplicationException, ValidationException {
			if (workload.getMillis() == 0) {
				return model.createMilestone(taskName, parent);
			} else {
				return model.createSingleTask(taskName, parent);
			}
		}

		boolean isValid() {
			return true;
		}

	}

	private static final String DEFAULT_NAME = "?"; //$NON-NLS-1$

	/**
	 * Together with the do-while in run, this makes the header search cover rows 0 to 100
	 * inclusive.
	 */
	private static final int LIMIT = 100;

	/**
	 * Column 0 of the header row must match one of these exactly, including case and spacing.
	 */
	private static final String[] PROJECTS_HEADERS = new String[] { "Project",
			"Projet" };// default, french
	private static final String SEPARATOR = ";"; //$NON-NLS-1$

	private final byte[] data;

	private final XLSImportOptions options;

	XLSImport(byte[] data, XLSImportOptions options) {
		super(Messages.getString("TemplateImportJob.JobName")); //$NON-NLS-1$
		this.data = data;
		this.options = options;
	}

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
		Workbook workbook = WorkbookFactory.create(is);
		logger.info("Sheets : " + workbook.getNumberOfSheets()); //$NON-NLS-1$
		Sheet sheet = workbook.getSheetAt(0);
		int i = 0;
		do {
			Row row = sheet.getRow(i);
			if (isHeader(row)) {
				i++;
				// rowOffset is the one-based displayed number of the first data row, and every
				// data row adds exactly one task. So tasks.get(n - rowOffset) is the task on
				// displayed row n: with the header on row 1, predecessor 2 maps to index 0.
				int rowOffset = i + 1;
				row = sheet.getRow(i);
				TaskContainer project = null;
				TaskContainer group = null;
				UniqueTask task = null;
				// Resources are cached by name for this block, so each name goes through the
				// creation strategy only once.
				Map<String, Resource> resources = new HashMap<String, Resource>();
				List<UniqueTask> tasks = new ArrayList<UniqueTask>();
				List<int[]> links = new ArrayList<int[]>();
				while (!isNull(row)) {
					RowModel model = new RowModel(row);
					if (model.isValid()) {
						Cell cell = row.getCell(0);
						// A name in column 0 starts a new project and clears the current group;
						// until such a name appears, project is null and is passed as the parent.
						if (cell != null
								&& cell.getCellType() == Cell.CELL_TYPE_STRING) {
							RichTextString text = cell.getRichStringCellValue();
							String name = text.getString().trim();
							if (!GenericValidator.isBlankOrNull(name)) {
								project = options.getModel().createProject(
										name, options.getFolder());
								group = null;
							}
						}
						cell = row.getCell(1);
						if (cell != null
								&& cell.getCellType() == Cell.CELL_TYPE_STRING) {
							RichTextString text = cell.getRichStringCellValue();
							String name = text.getString().trim();
							// A name in column 1 opens a task group in the current project, and
							// later rows keep using it until a new group or project appears.
							if (!GenericValidator.isBlankOrNull(name)) {
								group = options.getModel().createTaskGroup(
										name, project);
							}
						}

						task = model.createUniqueTask(options.getModel(),
								group == null ? project : group);
						tasks.add(task);

						// Column 3 lists predecessors by displayed row number, and each pair
						// stores the predecessor and this row's number i + 1. Text like 2;3 gives
						// two pairs; text that is not an integer throws NumberFormatException out
						// of run.
						cell = row.getCell(3);
						if (cell != null
								&& cell.getCellType() != Cell.CELL_TYPE_BLANK) {
							int[] link = null;
							switch (cell.getCellType()) {
							case Cell.CELL_TYPE_STRING: {
								String text = cell.getRichStringCellValue()
										.getString().trim();
								if (!GenericValidator.isBlankOrNull(text)) {
									for (String pred : text.split(SEPARATOR)) {
										link = new int[2];
										link[0] = Integer.valueOf(pred.trim());
										link[1] = i + 1;
										links.add(link);
									}
								}
								break;
							}

							case Cell.CELL_TYPE_NUMERIC:
								int ivalue = (int) cell.getNumericCellValue();
								link = new int[2];
								link[0] = ivalue;
								link[1] = i + 1;
								links.add(link);
								break;

							default:
								break;
							}
						}
						cell = row.getCell(4);
						if (cell != null
								&& cell.getCellType() == Cell.CELL_TYPE_STRING) {
							RichTextString text = cell.getRichStringCellValue();
							String value = text.getString().trim();
							if (!GenericValidator.isBlankOrNull(value)) {
								task.setDescription(value);
							}
						}

						// A numeric column 5 cell is read as a date and becomes a not-start-before
						// constraint; column 6 below sets the target end date at midnight.
						cell = row.getCell(5);
						if (cell != null
								&& cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
							Date value = cell.getDateCellValue();
							task.setConstraint(
									DateConstraint.NOT_START_BEFORE,
									new DateTime(value));
						}

						cell = row.getCell(6);
						if (cell != null
								&& cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
							Date value = cell.getDateCellValue();
							task.setTargetEndDate(new DateMidnight(value));
						}

						if (task instanceof SingleTask) {
							SingleTask sTask = (SingleTask) task;
							// Column 9 holds resource names separated by semicolons. Each name
							// gets a requirement of quantity 1, and nbr counts the entries,
							// duplicates included.
							cell = row.getCell(9);
							int nbr = 0;
							if (cell != null
									&& cell.getCellType() == Cell.CELL_TYPE_STRING) {
								RichTextString text = cell
										.getRichStringCellValue();
								String value = text.getString().trim();
								if (!GenericValidator.isBlankOrNull(value)) {
									String[] array = value.split(SEPARATOR);
									nbr = array.length;
									for (String n : array) {
										String name = n.trim();
										if (!resources.containsKey(name)) {
											Resource r = options
													.getResourceCreationStrategy()
													.getResource(
															name,
															options.getGroup(),
															1,
															options.getModel());
											resources.put(name, r);
										}

										sTask.createRequirement(1,
												resources.get(name));
									}
								}
							}

							cell = row.getCell(8);
							if (cell != null
									&& cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
								double value = cell.getNumericCellValue();
								// The workload is shared among the listed resources: 6 days with 3
								// resources gives a duration of 2 days.
								if (nbr != 0) {
									value = value / nbr;
								}

								sTask.setDuration(new Duration(
										(long) (value * TimeUnit.DAY.length())));
							} else {
								sTask.setDuration(Duration.standardDays(1));
							}

							// Column 7 holds the achievement value, which is passed to the
							// strategy with two null arguments.
							cell = row.getCell(7);
							if (cell != null
									&& cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
								double value = cell.getNumericCellValue();
								options.getTaskAchievementStrategy()
										.addAchievement(sTask, value, null,
												null);
							}
						}
					}

					i++;
					row = sheet.getRow(i);
				}
				// A predecessor number outside this block is logged and skipped. The successor
				// index is always in range, because it comes from a row that was read.
				for (int[] link : links) {
					if (link[0] < rowOffset || link[0] - rowOffset >= tasks.size()) {
						logger.error("Link import has failed"); //$NON-NLS-1$
						continue;
					}
					UniqueTask src = tasks.get(link[0] - rowOffset);
					UniqueTask dest = tasks.get(link[1] - rowOffset);
					// Only IllegalArgumentException is caught here; ApplicationException and
					// ValidationException from the model end the whole run.
					try {
						src.addTaskConstraintLink(TaskLink.END_TO_START,
								Duration.ZERO, 0, dest);
					} catch (IllegalArgumentException e) {
						logger.error("Link import has failed", e); //$NON-NLS-1$
					}
				}

				// The first header block ends the import, so any later header rows are never read.
				return Boolean.TRUE;
			}
		} while (++i <= LIMIT);
		// If none of the first 101 rows is a header, the file is rejected and run returns false.
		logger.error("Bad excel file"); //$NON-NLS-1$
		return Boolean.FALSE;

	}

	/**
	 * A row ends a block when it is missing or when columns 0 to 9, all the columns the import
	 * reads, are absent or blank.
	 */
	private boolean isNull(Row row) {
		if (row == null) {
			return true;
		}
		for (int i = 0; i < 10; i++) {
			if (row.getCell(i) != null
					&& row.getCell(i).getCellType() != Cell.CELL_TYPE_BLANK) {
				return false;
			}
		}
		return true;
	}

}
