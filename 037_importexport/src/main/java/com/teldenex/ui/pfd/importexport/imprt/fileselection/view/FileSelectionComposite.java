/*
 * Builds the .pfd file selection row (a label, a path text field and a Browse button) and forwards
 * user input to a FileSelectionController that it creates itself. A choice from the file dialog, a
 * focus loss on the text field, or Enter in it each call the controller's setFilesPath. The
 * controller validates the path, stores it in the wizard model and calls back setTextDirectoryPath
 * and setPageComplete. setPageComplete is passed on to the containing wizard page. init must be
 * given a model before any path is stored, because until then the controller has no model and
 * skips the store.
 */
package com.teldenex.ui.pfd.importexport.imprt.fileselection.view;

import com.teldenex.ui.pfd.importexport.imprt.fileselection.controller.FileSelectionController;
import com.teldenex.ui.pfd.importexport.imprt.main.model.ImportPFDWizardModel;
import com.teldenex.ui.pfd.importexport.imprt.pages.ImportPFDFileSelectionPage;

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
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Composite contenant une composite de selection de fichier .pfd. 
 */
public class FileSelectionComposite extends Composite {

	/**
	 * La liste des formats supportés.
	 */
	private static final String[] SUPPORTED_EXTENSION = {"*.pfd"};
	
	
	// ==================================
	// ATTRIBUTS DE LA CLASSE
	// ==================================	
	
	private Composite pathComposite;
	private Button browseButton;
	private Text pathText;
	private Label pathLabel;
	
	/**
	 * Controlleur du composant
	 */
	private final FileSelectionController controller;
	
	/**
	 * Page contenante.
	 */
	private final ImportPFDFileSelectionPage parentPage;
	
	// ==================================
	// METHODES
	// ==================================
	
	/**
	 * Initialiser les composans graphiques.
	 */
	private void initGUI() {
		// Any exception during widget creation is printed and construction goes on, so a widget
		// field can stay null; addListeners and setTextDirectoryPath check for that.
		try {
			
			final GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = true;
			this.setLayout(thisLayout);
			
			pathComposite = new Composite(this, SWT.NONE);
			final GridLayout pathCompositeLayout = new GridLayout();
			// Three columns hold the label, the text field and the button, in the order they are
			// created below.
			pathCompositeLayout.numColumns = 3;
			final GridData pathCompositeLData = new GridData();
			pathCompositeLData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
			pathCompositeLData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
			pathCompositeLData.grabExcessHorizontalSpace = true;
			pathComposite.setLayoutData(pathCompositeLData);
			pathComposite.setLayout(pathCompositeLayout);
			
			pathLabel = new Label(pathComposite, SWT.NONE);
			final GridData pathLabelLData = new GridData();
			pathLabel.setLayoutData(pathLabelLData);
			pathLabel.setText(Messages.FileSelectionComposite_file + ": ");
			
			pathText = new Text(pathComposite, SWT.BORDER);
			final GridData pathTextLData = new GridData();
			// The text field takes all the width the label and button leave over.
			pathTextLData.grabExcessHorizontalSpace = true;
			pathTextLData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
			pathText.setLayoutData(pathTextLData);
						
			// Placeholder shown until a path is set. If the field loses focus with this text, the
			// controller fails its existence check, restores the model path and shows an error
			// unless the text equals ImportPFDWizardModel.DEFAULT_PATH_VALUE.
			pathText.setText("---" + Messages.FileSelectionComposite_no_sel + "---");
			
			browseButton = new Button(pathComposite, SWT.PUSH | SWT.CENTER);
			final GridData BrowseButtonLData = new GridData();
			BrowseButtonLData.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
			// Fixed size hint of 90 by 25 pixels for the button.
			BrowseButtonLData.widthHint = 90;
			BrowseButtonLData.heightHint = 25;
			browseButton.setLayoutData(BrowseButtonLData);
			browseButton.setText(Messages.FileSelectionComposite_browse);	
			
			// Lays out the children now that all three widgets and their layout data exist.
			layout();
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Ajouter des listener sur les controllers.
	 */
	private void addListeners() {
		
		if (browseButton != null) {
			browseButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(final SelectionEvent e) {
					
					final FileDialog fd = new FileDialog(getShell(), SWT.NONE);
					// Only files matching *.pfd are listed in the dialog.
					fd.setFilterExtensions(SUPPORTED_EXTENSION);
					final String filePath = fd.open();
					// FileDialog.open returns null on cancel, so cancelling leaves the model and
					// text unchanged. A chosen path is passed with checkValidity false, so it is
					// stored without the existence check applied to typed text.
					if (filePath != null && controller != null) {
						controller.setFilesPath(filePath, false);
					}
				}
			});
		}
		
		if (pathText != null) {
			
			pathText.addFocusListener(new FocusAdapter() {
				
				public void focusLost(final FocusEvent e) {
					if (controller != null) {
						// Typed text is checked only when the field loses focus or Enter is
						// pressed, not on every keystroke.
						controller.setFilesPath(pathText.getText(), true);
					}
				}
			});
			
			pathText.addKeyListener(new KeyAdapter() {
				
				public void keyPressed(final KeyEvent e) {
					// SWT.CR is the Enter key; other keys only edit the text.
					if (e.keyCode == SWT.CR && controller != null) {
						controller.setFilesPath(pathText.getText(), true);
					}
				}
			});
		}
	}
	
	// ==================================
	// CONSTRUCTORS
	// ==================================	
	
	public FileSelectionComposite(final Composite parent, final int style, final ImportPFDFileSelectionPage importPFDFileSelectionPage) {
		// Widgets and listeners are set up before the controller is assigned. The listeners read
		// the field only when an event fires, and each still checks it for null.
		super(parent, style);
		parentPage  = importPFDFileSelectionPage;
		initGUI();
		addListeners();
		controller = new FileSelectionController(this);
	}
	
	// ==================================
	// UTILS (model initialization)
	// ==================================	
	
	/**
	 * Initialisates the composite
	 * @param model ImportPFDWizardModel
	 */
	public void init(final ImportPFDWizardModel model) {
		// Passing the model here is what lets later setFilesPath calls store a path; a null model
		// is ignored.
		if (model != null && controller != null) {
			controller.init(model);
		}
	}	
	
	/**
	 * Initialize the file path text. 
	 * @param dir the default path 
	 */
	public void setTextDirectoryPath(final String dir) {
		// A null path leaves the current text, such as the placeholder, in place.
		if (dir != null && pathText != null) { 
			pathText.setText(dir);
		}
	}
	
	/**
	 * @return true si l'entrée validation du formulaire est ok false sinon
	 */
	public boolean isValidDirectory() {
		if (controller != null) {
			// True only when the path stored in the model names an existing regular file; a
			// directory or a missing file gives false.
			return controller.isValidDirectory();
		}
		return false;
	}
	
	/**
	 * Validate the wizard page. 
	 * @param isComplete true to activate the finish button otherwise false. 
	 */
	public void setPageComplete(final boolean isComplete) {
		// Without a parent page the completion state is dropped.
		if (parentPage != null) {
			parentPage.setPageComplete(isComplete);
		}
	}
}
