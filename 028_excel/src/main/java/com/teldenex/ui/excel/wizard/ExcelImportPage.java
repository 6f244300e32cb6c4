/*
 * Lets the wizard hand the shared ExcelImportModel to each page.
 */
package com.teldenex.ui.excel.wizard;

public interface ExcelImportPage {

	void setModel(ExcelImportModel model);
}
