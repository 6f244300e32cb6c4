/*
 * Reads a spreadsheet held in memory and walks the data rows of its first sheet. run opens the
 * workbook with POI and looks in the first 101 rows for a header whose column A is the text
 * "Resource" or "Ressource". It then steps row by row below that header until isNull reports an
 * empty row, and returns a success CommandResult. An unreadable workbook or a missing header is
 * reported as a failure result rather than thrown.
 */
package com.teldenex.biz.xls.cisco;

import com.teldenex.biz.command.CommandResult;
import com.teldenex.biz.command.CommandResultImpl;
import com.teldenex.biz.command.CommandStatus;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Imports resources from an XLS file
 * 
 */
class XLSResourceImport {

    public static final Logger logger = Logger.getLogger(XLSResourceImport.class);
    private final byte[] data;
    private final Options options;

    /**
     * Highest zero-based row index searched for the header, so rows 0 to 100 (101 rows) are tried.
     */
    private static final int LIMIT = 100;

    private static final String[] PROJECTS_HEADERS = new String[] { "Resource", "Ressource" };

    XLSResourceImport(byte[] data, Options options) {
        this.data = data;
        this.options = options;
    }

    /**
     * A formula cell is judged by its cached result type, so a formula that yields "Resource" also
     * counts; the match is exact and case-sensitive, with no trimming.
     */
    private boolean isHeader(Row row) {
        if (row == null) {
            return false;
        }

        Cell cell = row.getCell(0);
        if (cell == null) {
            return false;
        }

        int type = cell.getCellType();
        if (type == Cell.CELL_TYPE_FORMULA) {
            type = cell.getCachedFormulaResultType();
        }
        if (type != Cell.CELL_TYPE_STRING) {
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

    public CommandResult run() {
        ByteArrayInputStream is = new ByteArrayInputStream(data);

        Workbook workbook = null;
        try {
            // WorkbookFactory detects the file format from the bytes; format errors and read
            // errors are both wrapped into a failure result.
            workbook = WorkbookFactory.create(is);
        } catch (InvalidFormatException e) {
            return new CommandResultImpl(e);
        } catch (IOException e) {
            return new CommandResultImpl(e);
        }
        logger.info("Sheets : " + workbook.getNumberOfSheets());

        Sheet sheet = workbook.getSheetAt(0);
        // The do-while tests row 0 first and pre-increments afterwards: a header at row 100 stops
        // with index 100, while no header leaves index at 101, which the LIMIT check below turns
        // into an error.
        int index = 0;
        do {
            Row row = sheet.getRow(index);
            if (isHeader(row)) {
                break;
            }
        } while (++index <= LIMIT);

        // No header found within the first rows
        if (index > LIMIT) {
            return new CommandResultImpl(CommandStatus.ERROR, Messages.getString("XLSResourceImport.datanotfound"));
        }

        // Data starts on the row right after the header.
        index++;
        int rowOffset = index + 1;

        Row row = sheet.getRow(index);

        // An empty or missing row ends the import, so rows below a gap are never read.
        while (!isNull(row)) {
            RowModel rowModel = new RowModel(row);
            if (rowModel.isValid()) {

                Cell cell = null;

                cell = row.getCell(0);
                if (cell != null) {
                    cell.getCellType();
                }

                cell = row.getCell(1);
                if (cell != null) {
                    cell.getCellType();
                }

                cell = row.getCell(2);
                if (cell != null) {
                    cell.getCellType();
                }

                cell = row.getCell(3);
                if (cell != null) {
                    cell.getCellType();
                }

                cell = row.getCell(4);
                if (cell != null) {
                    cell.getCellType();
                }

                cell = row.getCell(5);
                if (cell != null) {
                    cell.getCellType();
                }

                cell = row.getCell(6);
                if (cell != null) {
                    cell.getCellType();
                }

                cell = row.getCell(7);
                if (cell != null) {
                    cell.getCellType();
                }

            }// checkvalidity

            index++;

            row = sheet.getRow(index);
        }
        return new CommandResultImpl();
    }

    // Check if the row is empty
    private boolean isNull(Row row){
    	// A row counts as empty when it is absent or when columns A to J (indexes 0 to 9) hold
    	// only missing or blank cells; content further right is ignored.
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

        RowModel(Row row) {

        }

        private boolean isFilled(Cell cell) {
            return cell == null || cell.getCellType() == Cell.CELL_TYPE_BLANK ? false : true;
        }

        boolean isValid() {
            return true;
        }

    }

  }
