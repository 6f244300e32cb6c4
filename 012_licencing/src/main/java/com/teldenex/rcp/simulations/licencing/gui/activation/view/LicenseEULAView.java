/*
 * Builds an SWT panel that shows license agreement text in an embedded browser. Above it sits a
 * read-only code field, and below it a build label, an agreement checkbox that starts hidden, and
 * a contact composite. The constructor lays out every widget once. After that, the controller made
 * by the first setModel call drives the view through showLicenseEULA, setOfflicenceCode,
 * setBuildNumber and showAgreementCheckBox, and it receives checkbox clicks through
 * setAgreementListener. The static main and showGUI open the panel alone in its own shell with its
 * own event loop.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import com.cloudgarden.resource.SWTResourceManager;
import com.teldenex.rcp.simulations.licencing.gui.activation.controller.LicenseEULAController;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicenseEULAModel;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Display/Accept license EULA
 *
 */
public class LicenseEULAView extends Composite implements ILicenseEULAView {

	/**
	 * Null until the first setModel call creates it, and kept for the life of the view after that.
	 */
	private LicenseEULAController controller;

	private Button buttonAgreement;
	private Browser browserViewer;
	private Text labelTitle;
	private Label labelBuild;
    private Composite contactComposite;
    /**
     * Static logger used by showLicenseEULA for its debug and warning messages.
     */
    public static final Logger logger = Logger.getLogger(LicenseOnlineRegistrationWizardComposite.class);


	/**
	 * Auto-generated main method to display this 
	 * org.eclipse.swt.widgets.Composite inside a new Shell.
	 */
	public static void main(String[] args) {
		showGUI();
	}
	
	/**
	 * Auto-generated method to display this 
	 * org.eclipse.swt.widgets.Composite inside a new Shell.
	 */
	public static void showGUI() {
		// Runs its own event loop until the shell is disposed, then disposes the default display
		// as well, so it only suits running this panel on its own.
		final Display display = Display.getDefault();
		Shell shell = new Shell(display);
		LicenseEULAView inst = new LicenseEULAView(shell, SWT.NULL);
		Point size = inst.getSize();
		GridLayout shellLayout = new GridLayout();
		shellLayout.makeColumnsEqualWidth = true;
		shell.setLayout(shellLayout);
		shell.setText(Messages.Licensing_EULA);
		shell.layout();
		// initGUI sets the size to 640x560, so the else branch is taken here: computeTrim grows
		// that client area by the shell's borders and title bar before the shell is sized.
		if(size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		}
		else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()){
                display.sleep();
            }
		}
		display.dispose();
	}
	
	/**
	 * Every widget is built here, so the fields are set once the constructor returns, unless
	 * initGUI caught an exception partway through.
	 */
	public LicenseEULAView(Composite parent, int style) {
		super(parent, style);
		SWTResourceManager.registerResourceUser(this);
		initGUI();
	}
	
	/**
	 * Children appear in the one-column grid in creation order from top to bottom: code field,
	 * browser, build label, checkbox, contacts. An exception is printed and swallowed, which
	 * leaves any widgets after the failing step null.
	 */
	private void initGUI() {
		try {
			GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = true;
			this.setLayout(thisLayout);
			this.setSize(640, 560);

         // A non-editable Text is used rather than a Label, so the shown code can still be
         // selected. The placeholder stays until setOfflicenceCode replaces it.
         labelTitle = new Text(this, SWT.CENTER);
         labelTitle.setText("CODE"); //$NON-NLS-1$
         GridData labelTitleLData = new GridData();
         labelTitleLData.grabExcessHorizontalSpace = true;
         labelTitleLData.horizontalAlignment = GridData.FILL;
         labelTitleLData.heightHint = 19;
         labelTitle.setLayoutData(labelTitleLData);
         labelTitle.setEditable(false);
			
			GridData browserViewerLData = new GridData();
			browserViewerLData.horizontalAlignment = GridData.FILL;
			browserViewerLData.verticalAlignment = GridData.FILL;
			// The browser is the only child that grabs vertical space, so on resize it takes all
			// the height left by the fixed-height rows.
			browserViewerLData.grabExcessVerticalSpace = true;
			browserViewerLData.grabExcessHorizontalSpace = true;
			browserViewer = new Browser(this, SWT.BORDER);
			browserViewer.setLayoutData(browserViewerLData);
			
			labelBuild = new Label(this, SWT.CENTER);
			labelBuild.setText(Messages.LicenseEULAView_0);
			GridData labelBuildLData = new GridData();
			labelBuildLData.horizontalAlignment = GridData.END;
			labelBuildLData.widthHint = 108;
			labelBuildLData.heightHint = 13 ;
			labelBuild.setLayoutData(labelBuildLData);
			
			buttonAgreement = new Button(this, SWT.CHECK | SWT.LEFT);
			GridData buttonAgreementLData = new GridData();
			buttonAgreementLData.verticalAlignment = GridData.BEGINNING;
			buttonAgreementLData.horizontalAlignment = GridData.CENTER;
			buttonAgreement.setLayoutData(buttonAgreementLData);
			buttonAgreement.setText(Messages.Licensing_Agree);
			buttonAgreement.setSelection(false);
			// A hidden control still keeps its grid cell, because GridLayout lays out invisible
			// children unless GridData.exclude is set. Showing it later therefore does not shift
			// the other rows.
			buttonAgreement.setVisible(false);
			
		      
         // The contact area gets its own six-column grid with unequal columns and a fixed 505x94
         // size hint, centered under the checkbox.
         contactComposite = new LicenseContactComposite(this, SWT.NONE);
         GridLayout compositeLinksLayout = new GridLayout();
         compositeLinksLayout.makeColumnsEqualWidth = false;
         compositeLinksLayout.numColumns = 6;
         compositeLinksLayout.verticalSpacing = 15;
         compositeLinksLayout.marginWidth = 2;
         GridData compositeLinksLData = new GridData();
         compositeLinksLData.widthHint = 505;
         compositeLinksLData.heightHint = 94;
         compositeLinksLData.horizontalAlignment = GridData.CENTER;
         contactComposite.setLayoutData(compositeLinksLData);
         contactComposite.setLayout(compositeLinksLayout);

			// Lays out once, after all children and their layout data exist.
			this.layout();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	


	/* (non-Javadoc)
     * @see com.teldenex.rcp.simulations.licencing.gui.activation.view.ILicenseEULAView#showLicenseEULA(java.lang.String)
     */
	public void showLicenseEULA(String licenseEULA) {
       logger.debug("Going to load the license in browser");

	    // A null argument leaves whatever the browser already showed and only logs a warning. An
	    // empty string is still loaded, which blanks the browser.
	    if ( licenseEULA != null) {
            browserViewer.setText(licenseEULA);
	    }
	    else{
	        logger.warn("LicenseEULA EMPTY == NULL");
	    }

	}


	/* (non-Javadoc)
     * @see com.teldenex.rcp.simulations.licencing.gui.activation.view.ILicenseEULAView#setModel(com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicenseEULAModel)
     */
	public void setModel(ILicenseEULAModel model) {
		// The first call builds a controller bound to this view. Later calls pass the new model to
		// that same controller instead of replacing it.
		if ( controller == null)
			createController(model);
		else
			controller.setModel(model);
	}

	/**
	 * Creates the controller for the given model.
	 */
	private void createController(ILicenseEULAModel model) {
		controller = new LicenseEULAController(this, model);
	}


	/* (non-Javadoc)
     * @see com.teldenex.rcp.simulations.licencing.gui.activation.view.ILicenseEULAView#setAgreementListener(org.eclipse.swt.events.SelectionListener)
     */
	public void setAgreementListener(SelectionListener selectionListener) {
		// Listeners add up: each call registers one more, and none is removed.
		this.buttonAgreement.addSelectionListener(selectionListener);
	}

	/* (non-Javadoc)
     * @see com.teldenex.rcp.simulations.licencing.gui.activation.view.ILicenseEULAView#showAgreementCheckBox(boolean)
     */
	public void showAgreementCheckBox(boolean showAgreement) {
		buttonAgreement.setVisible(showAgreement);
	}


	/* (non-Javadoc)
     * @see com.teldenex.rcp.simulations.licencing.gui.activation.view.ILicenseEULAView#setOfflicenceCode(java.lang.String)
     */
   public void setOfflicenceCode(String code) {
      labelTitle.setText(code);
   }
	
   /**
    * Exposes the live code field so callers can read or change it directly.
    */
   public Text getLabelTitle() {
      return labelTitle;
   }

    /* (non-Javadoc)
     * @see com.teldenex.rcp.simulations.licencing.gui.activation.view.ILicenseEULAView#setBuildNumber(java.lang.String)
     */
    public void setBuildNumber(String number) {
        labelBuild.setText(number);
        
    }
}
