/*
 * Wizard page where the user types or browses to a .mpp, .mpt or .mspdi file, and the page stores
 * a validated File in the shared import model. Every change to the text field, and every use of
 * the browse button, runs updateComplete. That method first clears the model's file and marks the
 * page incomplete, and puts the file back only when the path names an existing file with an
 * accepted extension. Both this page's canFlipToNextPage and the wizard's canFinish read that
 * model field.
 */
package com.teldenex.rcp.simulations.ui.intro.wizard.input;

import com.teldenex.rcp.simulations.ui.intro.wizard.ImportMSProjectModel;

import java.io.File;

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

public class MSProjectFileWizardPage extends WizardPage {
    
    private ImportMSProjectModel model;
    private Label pathLb;
    /**
     * Holds the last path chosen in the file dialog, and is preselected the next time the dialog
     * opens; typing in the text field does not change it.
     */
    private String fileName;
    private Text fileText;
    private Button browseButton;

    /**
     * Create the wizard page
     * @param model
     */
    public MSProjectFileWizardPage(ImportMSProjectModel model) {
        super("Import");    //$NON-NLS-1$
        
        setTitle(Messages.MSProjectFileWizardPage_title);
        setDescription(Messages.MSProjectFileWizardPage_desc);
        this.model = model;
    }

    /**
     * Create the wizard's content  
     */
    public void createControl(Composite parent) {

    	
        // Set-up the container
        final Composite container = new Composite(parent, SWT.NONE);
        final GridLayout gridLayout = new GridLayout();
        
        gridLayout.horizontalSpacing = 15;
        gridLayout.marginRight = 10;
        gridLayout.marginLeft = 5;
        gridLayout.marginHeight = 10;
        gridLayout.marginBottom = 3;
        // Three columns give rows of label, text field and browse button; the first row's prompt
        // label spans two columns, and an empty label fills the third.
        gridLayout.numColumns = 3;
        
        container.setLayout(gridLayout);
        setControl(container);

        
        
        
        
    	Label label = new Label(container,SWT.NONE);
        GridData lb2GridData = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
        label.setLayoutData(lb2GridData);
        label.setText(Messages.MSProjectFileWizardPage_SelectFile);
        
        // Provide for a blank like label
        label = new Label(container, SWT.NONE);
        
        
    	pathLb = new Label(container, SWT.NONE);
        final GridData pathLbLData = new GridData();
        pathLb.setLayoutData(pathLbLData);
        pathLb.setText(Messages.MSProjectFileWizardPage_SourceFile);
        /** COL 2 **/
        
        
    
        // File Name
        fileText = new Text(container, SWT.BORDER);
        GridData textData = new GridData(SWT.FILL,SWT.CENTER,true,false);
        fileText.setLayoutData(textData);
        fileText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent event) {
                // Validation runs on every keystroke, so the model's file and the page's
                // completeness always follow the current text.
                updateComplete();
            }
        });
        
        
        browseButton = new Button(container, SWT.NONE);
        browseButton.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                askMSProjectFileLocation();
                updateComplete();
            }
            
        });
        
        GridData buttonData = new GridData(SWT.FILL,SWT.FILL,false,false);
        buttonData.grabExcessHorizontalSpace = false;
        buttonData.grabExcessVerticalSpace = false;
        browseButton.setLayoutData(buttonData);
        browseButton.setText(Messages.MSProjectFileWizardPage_browse);

        browseButton.setFocus();

        // Run once at creation, so an empty field shows the prompt message and the page starts out
        // incomplete.
        updateComplete();
        
    }

    
    private void askMSProjectFileLocation() {
        FileDialog fd = new FileDialog(getShell(), SWT.OPEN);
        fd.setText(Messages.MSProjectFileWizardPage_open_file);
        
        // Setting filters
        String[] filterName = new String[] { Messages.MSProjectFileWizardPage_filter_name,Messages.MSProjectFileWizardPage_filter_name_mpp,Messages.MSProjectFileWizardPage_filter_name_mpt,Messages.MSProjectFileWizardPage_filter_name_mspdi };
        // Extensions are matched to names by index; the first entry joins all three patterns with
        // semicolons, so the dialog's default filter shows every accepted type.
        String[] filterExtensions = new String[] { "*.mpp;*.mpt;*.mspdi", "*.mpp", "*.mpt", "*.mspdi" };
        fd.setFilterExtensions(filterExtensions);
        fd.setFilterNames(filterName);
        if(fileName != null) {
            fd.setFileName(fileName);
        }
        // open returns null when the dialog is cancelled, in which case the field, the stored path
        // and the model stay unchanged.
        String res = fd.open();
        if (res != null) {
            fileName = res;
            fileText.setText(fileName);
            // The model gets the chosen file straight away, but the updateComplete call that
            // follows the browse click revalidates it and may clear it again.
            model.setMSProjectInputFile(new File(fileName));
            getWizard().getContainer().updateButtons();
        }
    }
    
    
    
    @Override
    public boolean canFlipToNextPage() {
        
        // Decided by the model's file rather than by the page-complete flag; in practice the two
        // agree because updateComplete sets both.
        if(model != null && model.getMSProjectInputFile() != null) {
            return true;
        }
        return false;
    }

    private void updateComplete() {
        // Reset first, so that every early return below leaves the page incomplete and the model
        // without a file.
        setPageComplete(false);
        if(model != null) {
            model.setMSProjectInputFile(null);
        }
        
        // An empty field is not an error: it shows the prompt as an ordinary message and clears
        // any previous error.
        if (fileText.getText().length() == 0) {
            setErrorMessage(null);
            setMessage(Messages.MSProjectFileWizardPage_FileTypeError);
            return;
        }
        File f = new File(fileText.getText());
        // Existence is checked before the extension, so a missing "plan.txt" reports the
        // not-a-file error rather than the wrong-type error.
        if(!f.isFile()) {
            setErrorMessage(Messages.MSProjectFileWizardPage_NotAFileError);
            setMessage(null);
            return;
        } else if(!fileText.getText().toLowerCase().endsWith(".mpp") && !fileText.getText().toLowerCase().endsWith(".mpt") && !fileText.getText().toLowerCase().endsWith(".mspdi")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            setErrorMessage(Messages.MSProjectFileWizardPage_InvalidTypeError);
            setMessage(null);
            return;
        }

        if(model != null) {
            model.setMSProjectInputFile(f);
        }
        setErrorMessage(null);
        setMessage(null);
        setPageComplete(true);
    }

    
}
