package com.teldenex.ui.pfd.importexport.customfiledialog.model;

/**
* <p>
* Title: FileOpeningMode - Used to define the opening mode of a PFD file.
* </p>
* 
*/
public interface FileOpeningMode {
    /**
     * Values stored in FileSelectionDialogModel to tell a new file from an existing one.
     */
    public final static String OPEN_NEW_FILE = "opennewfile"; //$NON-NLS-1$
    public final static String OPEN_EXISTING_FILE = "openexistingfile"; //$NON-NLS-1$
}
