/*
 * Builds the export wizard's directory row of label, path field and Browse button, and passes each
 * choice to its own ExportDirectoryController, which validates it, stores it in the wizard model
 * and writes it back into the field. Call init with the model first; before that the field stays
 * empty and isValidDirectory returns false.
 */
package com.teldenex.ui.pfd.importexport.export.directory.view;

import com.teldenex.ui.pfd.importexport.export.directory.controller.ExportDirectoryController;
import com.teldenex.ui.pfd.importexport.export.main.model.ExportPFDWizardModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class ExportDirectoryComposite extends Composite {

	private Composite pathComposite;
	private Button browseButton;
	private Text pathText;
	private Label pathLabel;
	
	/**
	 * Created last in the constructor, after the listeners are attached; the listeners read it
	 * only when an event fires, and their null checks cover any event that arrives earlier.
	 */
	private final ExportDirectoryController controller;

	/**
	 * initialize GUI
	 */
	private void initGUI() {
		// Any exception while building widgets is printed and swallowed, so the composite may hold
		// only the widgets made before the failure; addListeners then skips the ones still null.
		try {

			GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = true;

			this.setLayout(thisLayout);

			pathComposite = new Composite(this, SWT.NONE);
			GridLayout pathCompositeLayout = new GridLayout();
			// Three columns hold, left to right, the label, the path field and the Browse button.
			pathCompositeLayout.numColumns = 3;

			GridData pathCompositeLData = new GridData();
			pathCompositeLData.verticalAlignment = GridData.FILL;
			pathCompositeLData.horizontalAlignment = GridData.FILL;
			pathCompositeLData.grabExcessHorizontalSpace = true;
			pathComposite.setLayoutData(pathCompositeLData);
			pathComposite.setLayout(pathCompositeLayout);

			pathLabel = new Label(pathComposite, SWT.NONE);
			GridData pathLabelLData = new GridData();
			pathLabel.setLayoutData(pathLabelLData);
			pathLabel.setText(Messages.ExportDirectoryComposite_directory_label+": ");

			pathText = new Text(pathComposite, SWT.BORDER);
			GridData pathTextLData = new GridData();
			// Only the text field grabs extra width, so resizing the page stretches the field
			// while the label and the button keep their size.
			pathTextLData.grabExcessHorizontalSpace = true;
			pathTextLData.horizontalAlignment = GridData.FILL;
			pathText.setLayoutData(pathTextLData);
			pathText.setText("");

			browseButton = new Button(pathComposite, SWT.PUSH | SWT.CENTER);
			GridData browseButtonLData = new GridData();
			browseButtonLData.horizontalAlignment = GridData.END;
			browseButtonLData.widthHint = 90;
			browseButtonLData.heightHint = 25;
			browseButton.setLayoutData(browseButtonLData);
			browseButton.setText(Messages.ExportDirectoryComposite_browse);

			this.layout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * add listeners
	 */
	private void addListeners() {

		if (this.browseButton != null) {
			this.browseButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(final SelectionEvent e) {
	
					DirectoryDialog dd = new DirectoryDialog(
							ExportDirectoryComposite.this.getShell(), SWT.NONE);
					// open returns null when the user cancels, in which case the model and the
					// field are left unchanged.
					String directoryPath = dd.open();
	
					if (directoryPath != null
							&& ExportDirectoryComposite.this.controller != null) {
							// false skips the existence check, since the path comes from the
							// system chooser rather than from free typing.
							ExportDirectoryComposite.this.controller
									.setFilesDirectory(directoryPath, false);
					}
				}
			});
		}
		
		if (this.pathText != null) {
			this.pathText.addFocusListener(new FocusAdapter() {
				// Typed text is committed when the field loses focus and checked with true, so a
				// path that is not an existing directory shows an error and the field reverts to
				// the model's directory.
				@Override
				public void focusLost(FocusEvent e) {
					if (ExportDirectoryComposite.this.controller != null ) {
						ExportDirectoryComposite.this.controller
						.setFilesDirectory(ExportDirectoryComposite.this.pathText
										.getText(),true);
					}
				}
			});
			this.pathText.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					// Only the Enter key commits here; other keystrokes just edit the text until
					// focus leaves.
					if (e.keyCode == SWT.CR && ExportDirectoryComposite.this.controller != null ) {
						ExportDirectoryComposite.this.controller
						.setFilesDirectory(ExportDirectoryComposite.this.pathText
										.getText(), true);
					}
				}
			});
		}
			
	}

	public ExportDirectoryComposite(Composite parent, int style) {
		super(parent, style);
		this.initGUI();
		this.addListeners();

		this.controller = new ExportDirectoryController(ExportDirectoryComposite.this);
	}

	/**
	 * initialize the gui and the controller with the model
	 * @param model
	 */
	public void init(ExportPFDWizardModel model) {
		if (model != null && this.controller != null) {
			controller.init(model);
		}
	}


	/**
	 * set the directory path text 
	 * @param dir
	 */
	public void setTextDirectoryPath(String dir) {
		// A null directory leaves the current text as it is rather than clearing the field.
		if(dir!=null && this.pathText !=null)
			this.pathText.setText(dir);
	}
	
	/** 
	 * 
	 * @return if the directory is valid
	 */
	public boolean isValidDirectory(){
		if(this.controller!=null)
			return this.controller.isValidDirectory();
		return false;
	}
}
