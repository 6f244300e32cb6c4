package com.teldenex.ui.pfd.importexport.customfiledialog.model;

/**
* <p>
* Title: FileSelectionDialogModel
* </p>
* <p>
* Description: data model sent back by the FileSelectionDialog wizard page dialog
* </p>
* 
*/
public class FileSelectionDialogModel {
    /**
     * Starts invalid, in new-file mode, with an empty path. In FileSelectionDialog only the OK
     * button sets it valid.
     */
    private boolean isValid = false;
    private String openingMode = FileOpeningMode.OPEN_NEW_FILE;
    private String filePath = ""; //$NON-NLS-1$

    public void setValid(final boolean isValid) {
	this.isValid = isValid;
    }

    public void setFilePath(final String path) {
	this.filePath = path;
    }

    public boolean isValid() {
	return isValid;
    }

    public String getOpeningMode() {
	return openingMode;
    }

    public void setOpeningMode(final String openingMode) {
	this.openingMode = openingMode;
    }

    public String getFilePath() {
	return filePath;
    }
}
