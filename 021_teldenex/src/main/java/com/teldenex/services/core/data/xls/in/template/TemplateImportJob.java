/*
 * Reads the first sheet of an Excel workbook laid out as a task template and builds projects, task
 * groups, tasks, milestones, resource requirements, date constraints and end-to-start links from
 * it. run looks through the top rows for a header whose first cell is "Project", then reads each
 * row below it until an empty one. It keeps a map of the resources used in this import, the list
 * of created tasks in row order and the pending links. Links are resolved only after the last row,
 * so a task may name a later row as its predecessor. The result is true once a header block is
 * imported and false when no header is found.
 */
package com.teldenex.services.core.data.xls.in.template;

import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.job.SingleJob;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.TaskContainer;
import com.teldenex.services.core.bo.task.TaskGroup;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.dao.factory.RequirementFactory;
import com.teldenex.services.core.dao.factory.TaskFactory;
import com.teldenex.services.core.exception.CoreException;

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

public class TemplateImportJob extends SingleJob<Boolean> {

    private final byte[] data;
    private final XLSTemplateImportOptions options;

    /**
     * Highest row index searched for the header, so rows 0 to 100 are tried before giving up.
     */
    private static final int LIMIT = 100;

    public TemplateImportJob(byte[] data, XLSTemplateImportOptions options) {
        super("Importing XLS data");
        this.data = data;
        this.options = options;
    }

    private boolean isHeader(Row row) {

        if (row == null) {
            return false;
        }

        Cell cell = row.getCell(0);
        if (cell == null || cell.getCellType() != Cell.CELL_TYPE_STRING) {
            return false;
        }

        String text = cell.getRichStringCellValue().getString();

        // The match is exact and case-sensitive, with no trimming.
        return text.equals("Project");
    }

    @Override
    protected Boolean run() throws Exception {

        ByteArrayInputStream is = new ByteArrayInputStream(data);

        Workbook workbook = WorkbookFactory.create(is);

        logger.info("Sheets : " + workbook.getNumberOfSheets());

        Sheet sheet = workbook.getSheetAt(0);

        Project project;
        TaskGroup group;
        UniqueTask task;
        Map<String, ResourceSet> resources;
        List<UniqueTask> tasks;
        List<int[]> links;
        // first header row
        int index = 0;
        int rowOffset;
        for (;;) {

            if (isHeader(sheet.getRow(index))) {
                index++;
                // 1-based sheet row number of the first task row
                rowOffset = index + 1;
                Row row = sheet.getRow(index);

                // All per-block state starts empty; until a row names a project, tasks get a null
                // project as their parent.
                project = null;
                group = null;
                task = null;
                resources = new HashMap<String, ResourceSet>();
                tasks = new ArrayList<UniqueTask>();
                links = new ArrayList<int[]>();

                // Reading stops at the first missing row, or at a row whose first ten cells are
                // all blank.
                while (!isNull(row)) {
                    RowModel rowModel = new RowModel(row);

                    if (rowModel.isValid()) {
                        Cell cell = row.getCell(0);
                        if (cell != null && cell.getCellType() == Cell.CELL_TYPE_STRING) {
                            RichTextString cellValue = cell.getRichStringCellValue();
                            String value = cellValue.getString().trim();
                            if (!GenericValidator.isBlankOrNull(value)) {
                                // A name in column A opens a new project and drops the current
                                // group, so the following tasks go straight under the project
                                // until column B names a group.
                                project = TaskFactory.createProject(value, options.getFolder());
                                group = null;
                            }
                        }
                        cell = row.getCell(1);
                        if (cell != null && cell.getCellType() == Cell.CELL_TYPE_STRING) {
                            String value = cell.getRichStringCellValue().getString().trim();
                            if (!GenericValidator.isBlankOrNull(value)) {
                                group = TaskFactory.createTaskGroup(value, project);
                            }
                        }
                        // Every row read yields exactly one task, placed in the current group or,
                        // when there is none, in the current project.
                        task = rowModel.createUniqueTask(group != null ? group : project);
                        tasks.add(task);

                        cell = row.getCell(3);
                        // Column D lists predecessors by 1-based sheet row number, as one number
                        // or several separated by semicolons. Each link is stored as the
                        // predecessor row and this row (index + 1) and is resolved after the block
                        // ends.
                        if (cell != null && cell.getCellType() != Cell.CELL_TYPE_BLANK) {
                            int[] link = null;

                            switch (cell.getCellType()) {
                            case Cell.CELL_TYPE_NUMERIC:

                                // A numeric cell is truncated, so 4.0 and 4.9 both name row 4.
                                int ivalue = (int) cell.getNumericCellValue();

                                link = new int[2];
                                link[0] = ivalue;
                                link[1] = index + 1;
                                links.add(link);
                                break;
                            case Cell.CELL_TYPE_STRING:
                                String value = cell.getRichStringCellValue().getString().trim();
                                if (!GenericValidator.isBlankOrNull(value)) {
                                    for (String pred : value.split(";")) {
                                        link = new int[2];
                                        link[0] = Integer.valueOf(pred);
                                        link[1] = index + 1;
                                        links.add(link);
                                    }
                                }
                                break;
                            }
                        }

                        // descr
                        cell = row.getCell(4);
                        if (cell != null && cell.getCellType() == Cell.CELL_TYPE_STRING) {
                            String value = cell.getRichStringCellValue().getString().trim();
                            if (!GenericValidator.isBlankOrNull(value)) {
                                task.setDescription(value);
                            }
                        }

                        // constraint
                        cell = row.getCell(5);
                        if (cell != null && cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
                            Date value = cell.getDateCellValue();
                            // Excel stores dates as numbers, so a numeric cell in column F becomes
                            // a not-start-before constraint, and one in column G becomes a
                            // deadline at midnight.
                            task.setConstraint(DateConstraint.NOT_START_BEFORE, new DateTime(value));
                        }

                        // Deadline
                        cell = row.getCell(6);
                        if (cell != null && cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
                            Date value = cell.getDateCellValue();
                            task.setTargetEndDate(new DateMidnight(value));
                        }

                        // Milestones, made for a zero workload, get no resources, duration or
                        // progress.
                        if (task instanceof SingleTask) {

                            SingleTask singleTask = (SingleTask) task;

                            // Column J is read before the duration in column I, because the count
                            // of named resources divides that duration.
                            cell = row.getCell(9);
                            int nbr = 0;
                            if (cell != null && cell.getCellType() == Cell.CELL_TYPE_STRING) {
                                String value = cell.getRichStringCellValue().getString().trim();
                                if (!GenericValidator.isBlankOrNull(value)) {

                                    String[] array = value.split(";");
                                    nbr = array.length;
                                    for (String n : array) {
                                        String name = n.trim();
                                        // The map gives one resource per distinct trimmed name
                                        // across the whole import, even with the NEW strategy;
                                        // each name adds a requirement of quantity 1.
                                        if (!resources.containsKey(name)) {
                                            ResourceSet resource = options.getResourceCreationStrategy().getResource(name, options.getGroup(), 1);
                                            resources.put(name, resource);
                                        }

                                        RequirementFactory.createRequirement(singleTask, 1, resources.get(name));
                                    }
                                }
                            }

                            cell = row.getCell(8);
                            if (cell != null && cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
                                double value = cell.getNumericCellValue();

                                if (nbr != 0) {
                                    value = value / nbr;
                                }

                                singleTask.setDuration(new Duration((long) (value * TimeUnit.DAY.length())));
                            } else {
                                singleTask.setDuration(Duration.standardDays(1));
                            }

                            // PROGRESSION
                            cell = row.getCell(7);
                            if (cell != null && cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
                                double value = cell.getNumericCellValue();
                                // The duration has to be set before this call, as the achievement
                                // strategies read it; the sheet gives no dates, so both are passed
                                // as null.
                                options.getTaskAchievementStrategy().addAchievement(singleTask, value, null, null);
                            }
                        }

                    }

                    ++index;
                    row = sheet.getRow(index);
                }

                // Links are created only after all rows are read, when every referenced task
                // exists; each one is end-to-start with zero lag and zero percentage.
                for (int[] link : links) {

                    // Subtracting rowOffset turns a 1-based row number into a position in tasks,
                    // because every row read so far added exactly one task.
                    UniqueTask src = tasks.get(link[0] - rowOffset);
                    UniqueTask dest = tasks.get(link[1] - rowOffset);

                    try {
                        src.addTaskConstraintLink(TaskLink.END_TO_START, Duration.ZERO, 0d, dest);
                    } catch (IllegalArgumentException e) {
                        logger.error("Link import has failed", e);
                    }
                }

                return Boolean.TRUE;
            }

            ++index;
            // limit
            if (index > LIMIT) {
                logger.error("Bad excel file");
                return Boolean.FALSE;
            }
        }
    }

    private boolean isNull(Row row) {

        if (row == null) {
            return true;
        }

        // Only the first ten columns, A to J, decide whether a row counts as empty.
        for (int i = 0; i < 10; i++) {
            if (row.getCell(i) == null || row.getCell(i).getCellType() == Cell.CELL_TYPE_BLANK) {

            } else {
                return false;
            }
        }

        return true;
    }

    private static class RowModel {
        private Duration workload;
        private String taskName;

        /**
         * Column C gives the name. A numeric name is formatted the way Excel displays it, and a
         * blank name becomes "?".
         */
        private RowModel(Row row) {
            Cell cell = row.getCell(2);
            if (cell != null && cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
                taskName = new DataFormatter().formatCellValue(cell);
            } else {
                taskName = cell != null ? cell.getRichStringCellValue().getString() : null;
            }
            if (GenericValidator.isBlankOrNull(taskName)) {
                taskName = "?";
            }

            // This workload is the whole of column I, before any split among resources; it only
            // decides between a milestone and a task.
            cell = row.getCell(8);
            if (isFilled(cell)) {
                double value = cell.getNumericCellValue();

                workload = new Duration((long) (value * TimeUnit.DAY.length()));
            } else {
                workload = Duration.standardDays(1);
            }
        }

        private boolean isFilled(Cell cell) {
            if (cell == null || cell.getCellType() == Cell.CELL_TYPE_BLANK) {
                return false;
            } else {
                return true;
            }

        }

        private UniqueTask createUniqueTask(TaskContainer parent) throws CoreException, ValidationException {

            // A workload of exactly zero makes a milestone; any other value, including the one-day
            // default for a blank cell, makes a single task.
            if (workload.getMillis() == 0) {
                return TaskFactory.createMilestone(taskName, parent);
            } else {
                return TaskFactory.createSingleTask(taskName, parent);
            }
        }

        private boolean isValid() {
            return true;
        }

    }
}
