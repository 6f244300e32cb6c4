package com.teldenex.ui.excel.wizard;

import java.io.File;

import org.apache.log4j.Logger;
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

/**
 * {@link ExcelImportPage} Implementation to select an Excel file
 */
public class SelectFilePage extends WizardPage implements ExcelImportPage{

	/**
	 * Logger
	 */
	public final static Logger logger = Logger.getLogger(SelectFilePage.class);
	
	/**
	 * Text that contains the file path
	 */
	private Text text;

	/**
	 * XLS import model
	 */
	private ExcelImportModel ozModel;
	
	/**
	 * The checkbox for the reused resources.
	 */
	private Button reuseResourcesBtn;
	
	/**
	 * The label of the checkbox of the reused resources.
	 */
	private Label reuseResourcesLb;
	
	/**
	 * The composite of the checkbox of the reused resources.
	 */
	private Composite reuseResourcesComposite;

	/**
	 * Simple Constructor
	 */
	public SelectFilePage() {
		super("pop"); //$NON-NLS-1$
		setTitle(Messages.SelectFilePage_title); 
		setDescription(Messages.SelectFilePage_des); 
		setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(
				"com.teldenex.rcp.simulations.ui", //$NON-NLS-1$
				"icons/import_wiz.gif")); //$NON-NLS-1$
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void createControl(final Composite parent) {

		logger.info("SelectedFilePage starting creating controls"); //$NON-NLS-1$
		try {

			// Creates the composite.
			Composite container = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout();
			layout.numColumns = 3;
			container.setLayout(layout);
			this.setControl(container);

			// Creates the title of the message.
			Label title = new Label(container, SWT.NONE);
			// Title spans two of the three grid columns; the empty label fills the third so the
			// next row starts in column one.
			title.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
			title.setText(com.teldenex.rcp.simulations.ui.ressources.Messages.WIZARD_XML_PAGE_SOURCE_TITLE);
			
			// Empty cell completing the title row.
			new Label(container, SWT.NONE);

			// Creates the label of the message.
			Label lb = new Label(container, SWT.NONE);
			lb.setText(com.teldenex.rcp.simulations.ui.ressources.Messages.WIZARD_XML_PAGE_SOURCE_LABEL);

			// Creates the textfield.
			this.text = new Text(container, SWT.BORDER);
			this.text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			this.text.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					SelectFilePage.this.updateComplete();
				}
			});

			// Creates the button to browse for a file.
			Button button = new Button(container, SWT.NONE);
			button.setText(com.teldenex.rcp.simulations.ui.ressources.Messages.WIZARD_XML_PAGE_SOURCE_BROWSE);
			button.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					FileDialog dialog = new FileDialog(SelectFilePage.this.getShell());
					// Both patterns sit in one filter entry, separated by a semicolon, so .xls and
					// .xlsx files show together.
					dialog.setFilterExtensions(new String[] { "*.xlsx;*.xls" }); //$NON-NLS-1$
					dialog.setFilterNames(new String[] { "Excel" }); //$NON-NLS-1$
					dialog.setText( Messages.SelectFilePage_file_dialog);
					String result = dialog.open();
					if (result != null) {
						SelectFilePage.this.text.setText(result);
					}
					// Runs even when the dialog is cancelled. On a selection, setText has already
					// fired the modify listener, so the check runs twice.
					SelectFilePage.this.updateComplete();

				}
			});
			
			
				// Reuse resources composite, container that represents the layout in fact.
				GridData gdInfo = new GridData();
				gdInfo.grabExcessHorizontalSpace = true;
				// Spans two of the three columns; the checkbox and its label share its inner
				// two-column grid with no spacing or margins.
				gdInfo.horizontalSpan = 2;
				this.reuseResourcesComposite = new Composite(container, SWT.NONE);
				GridLayout gl = new GridLayout();
				gl.horizontalSpacing = 0;
				gl.marginHeight = 0;
				gl.marginWidth = 0;
				gl.numColumns = 2;
				gl.verticalSpacing = 0;
				this.reuseResourcesComposite.setLayout(gl);
				this.reuseResourcesComposite.setLayoutData(gdInfo);
				
				// Checkbox.
				this.reuseResourcesBtn = new Button(this.reuseResourcesComposite, SWT.CHECK);
				this.reuseResourcesBtn.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						// A click before setModel is not recorded in any model.
						if (SelectFilePage.this.ozModel != null) {
							if (SelectFilePage.this.reuseResourcesBtn.getSelection()) {
								SelectFilePage.this.ozModel.setReuseResources(true);
							} else {
								SelectFilePage.this.ozModel.setReuseResources(false);
							}
						}
					}
				});
				
				// Label aligned with the checkbox.
				this.reuseResourcesLb = new Label(this.reuseResourcesComposite, SWT.NULL);
				this.reuseResourcesLb.setText(Messages.ContextsPage_ReuseResources);
				GridData gdLb = new GridData();
				gdLb.grabExcessHorizontalSpace = true;
				this.reuseResourcesLb.setLayoutData(gdLb);
			
			// Init.
			// Sets the default state for the checkbox.

				this.init();
			// Checks for completion.
			this.updateComplete();
		} catch (Exception e) {
			logger.error("Exception", e); //$NON-NLS-1$
		}
		logger.info("XMLImport.page creating controls OK"); //$NON-NLS-1$
	}
	
	/**
	 * Initializes.
	 */
	private void init() {
		// Does nothing until a model is set; then the checkbox mirrors the model's reuse flag.
		if (this.ozModel != null) {
			if (this.reuseResourcesBtn != null && !this.reuseResourcesBtn.isDisposed()) {
				this.reuseResourcesBtn.setSelection(this.ozModel.isReuseResources());
			}
		}
	}

	/**
	 * Check the content of the text field and sets whenever if the
	 * page is complete
	 */
	private void updateComplete() {
		// Incomplete state and a cleared model file come first, so any early return leaves no file
		// from an earlier valid entry.
		this.setPageComplete(false);

		if (this.ozModel != null) {
			this.ozModel.setXlsFile(null);
		}

		// Test empty file
		if (this.text.getText().length() == 0) {
			// An empty path is not an error; only the hint message shows.
			this.setErrorMessage(null);
			this.setMessage(Messages.SelectFilePage_error_msg); 
			return;
		}

		// Test valid file
		File file = new File(this.text.getText());
		// Rejects paths that do not exist and directories.
		if (!file.isFile()) {
			this.setErrorMessage(Messages.SelectFilePage_error_error_msg1); 
			this.setMessage(null);
			return;
		}

		// Test File type
		if (this.text.getText().toLowerCase().endsWith(".xls") ||  //$NON-NLS-1$
				this.text.getText().toLowerCase().endsWith(".xlsx")) { //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			this.setErrorMessage(Messages.SelectFilePage_error_error_msg2); 
			this.setMessage(null);
			return;
		}

		if (this.ozModel != null) {
			this.ozModel.setXlsFile(file);
		}

		this.setErrorMessage(null);
		this.setMessage(null);
		this.setPageComplete(true);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setModel(ExcelImportModel model) {
		// Store the internal model
		logger.info("setting model for SelectFilePage"); //$NON-NLS-1$
		// Only stores the model; the checkbox and file are not re-synced until init or
		// updateComplete runs.
		this.ozModel = model;
	}

}
