/*
 * Wizard page where the user types or browses for the .xml file that the export writes to. The
 * text field and the Browse button both feed updateComplete. It validates the path and stores it
 * in the shared XMLExportModel through setXlsFile only when the path is non-empty and ends in
 * .xml. Browsing goes through askForFile, which forces an .xml extension, and then
 * askForOverwriting, which asks before an existing file is reused. Cancelling either step leaves
 * the text unchanged.
 */
package com.teldenex.ui.xml.export.wizard;

import com.teldenex.rcp.simulations.commons.xml.XMLExportModel;
import com.teldenex.rcp.simulations.storage.file.ui.FileMessages;
import com.teldenex.ui.xml.wizard.Messages;

import java.io.File;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class SelectFilePage extends WizardPage implements XMLExportPage {

    public static final Logger logger = Logger.getLogger(SelectFilePage.class);

    private static final int NO = 1;
    private Text text;
    /**
     * Shared wizard model; while it is null, updateComplete still validates the text but stores no
     * file.
     */
    private XMLExportModel model;

    public SelectFilePage() {
        super("pop"); //$NON-NLS-1$
        setTitle(Messages.SelectFilePage_title);
        setDescription(Messages.SelectFilePage_desc);
        setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.teldenex.rcp.simulations.ui", "icons/import_wiz.gif")); //$NON-NLS-1$ //$NON-NLS-2$

    }

    @Override
    public void createControl(Composite parent) {
        logger.info("SelectedFilePage starting creating controls"); //$NON-NLS-1$
        try {
            // Create the root element
            Composite container = new Composite(parent, SWT.NULL);
            // Three columns. The first row holds the location label spanning two columns plus an
            // empty filler label. The second row holds the file label, the stretching text field
            // and the Browse button.
            GridLayout gridLayout = new GridLayout();
            gridLayout.numColumns = 3;
            container.setLayout(gridLayout);
            // The container is registered as the page control before any widgets are added, so the
            // page has a control even if a later step throws into the catch below.
            setControl(container);

            Label outputLocationLabel = new Label(container, SWT.NONE);
            outputLocationLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
            outputLocationLabel.setText(Messages.SelectFilePage_OutputLocation);

            new Label(container, SWT.NONE);

            Label outputFileLabel = new Label(container, SWT.NONE);
            outputFileLabel.setText(Messages.SelectFilePage_OutputFile);

            text = new Text(container, SWT.BORDER);
            text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

            // Each edit, including the setText done after browsing, re-runs validation.
            text.addModifyListener(new ModifyListener() {
                public void modifyText(ModifyEvent event) {
                    updateComplete();
                }
            });

            Button button = new Button(container, SWT.NONE);
            button.setText(com.teldenex.rcp.simulations.ui.ressources.Messages.WIZARD_XML_PAGE_SOURCE_BROWSE);

            button.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent ev) {
                    String initialPath = null;
                    String path = askForFile(FileMessages.DIALOG_FILE_SAVING_PROGRESS, SWT.SAVE, initialPath);
                    if (path == null) {
                        return;
                    }
                    // The overwrite check uses the path after askForFile has added .xml, so it
                    // tests the file that will actually be named.
                    if (!askForOverwriting(path)) {
                        return;
                    }
                    text.setText(path);
                    updateComplete();
                }
            });

            // Sets the initial hint message while the field is still empty.
            updateComplete();
        }
        catch (Exception e) {
            logger.error("Exception", e); //$NON-NLS-1$
        }
        logger.info("XMLExport.page creating controls OK"); //$NON-NLS-1$
    }

    private void updateComplete() {
        // The page starts incomplete and the model's file is cleared first, so every early return
        // leaves no stale file in the model.
        setPageComplete(false);
        if (model != null) {
            model.setXlsFile(null);
        }

        // An empty field is not an error; it shows a hint message instead.
        if (text.getText().length() == 0) {
            setErrorMessage(null);
            setMessage(Messages.SelectFilePage_err_msg_xml);
            return;
        }

        File f = new File(text.getText());

        // The extension check ignores case, so Out.XML passes and out.txt is rejected with an
        // error message. Overwrite confirmation happens only on the browse path, not for typed
        // paths.
        if (!text.getText().toLowerCase().endsWith(".xml")) { //$NON-NLS-1$
            setErrorMessage(Messages.SelectFilePage_err_msg_valid_type);
            setMessage(null);
            return;
        }

        if (model != null) {
            model.setXlsFile(f);
        }

        setErrorMessage(null);
        setMessage(null);
        setPageComplete(true);
    }

    /**
     * File Browsing
     * 
     * @param title
     *            File dialog title
     * @param style
     *            SWT.OPEN or SWT.SAVE
     * @param path
     *            initial path
     * @return String path or null if dialog canceled
     */
    private String askForFile(String title, int style, String path) {
        FileDialog fd = new FileDialog(getShell(), style);
        fd.setFilterExtensions(new String[] { "*.xml" }); //$NON-NLS-1$
        fd.setFileName(path);
        fd.setText(title);
        String pathReturn = fd.open();

        if (pathReturn == null) {
            return null;
        }
        // Appends the extension when the chosen name lacks it in any letter case: report becomes
        // report.xml, while report.XML is returned unchanged.
        if (!(pathReturn.toLowerCase().endsWith(".xml"))) { //$NON-NLS-1$
            pathReturn += ".xml"; //$NON-NLS-1$
        }

        return pathReturn;
    }

    /**
     * Ask consent to overwrite a file if it exists
     * 
     * @param path
     *            path of the file
     * @return true if no file exists or if the user clicks "yes" false otherwise
     * 
     */
    private boolean askForOverwriting(String path) {
        File f = new File(path);
        // A path with no existing file needs no confirmation.
        if (f.exists()) {
            MessageDialog md = new MessageDialog(getShell(), FileMessages.DIALOG_CONFIRM, null, FileMessages.DIALOG_FILE_ALREADY_EXISTS,
                    MessageDialog.QUESTION, new String[] { FileMessages.DIALOG_YES, FileMessages.DIALOG_NO }, 0);
            int res = md.open();
            // Only an explicit "Yes" (index 0) consents. Any other return value refuses.
            if (res != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setModel(XMLExportModel exportModel) {
        logger.info("setting model for SelectFilePage"); //$NON-NLS-1$
        // Only stores the model. The file reaches the model on the next text change or browse,
        // because updateComplete is not re-run here.
        this.model = exportModel;
    }
}
