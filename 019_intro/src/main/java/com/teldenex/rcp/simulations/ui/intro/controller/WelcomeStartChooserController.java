/*
 * Drives the welcome area inside the view's parent composite, which shows one child at a time: a
 * start chooser (NewWelcome) or a browser intro (BrowserIntro). Asking for the other kind disposes
 * the current child and creates the new one with the shared grid layout and layout data, then lays
 * out and redraws the parent chain. The constructor shows the start chooser at once, filling in
 * the last opened file read from files.xml in the plugin state location. File commands run fresh
 * file actions, and external pages and documents go to the system's default program.
 */
package com.teldenex.rcp.simulations.ui.intro.controller;

import com.teldenex.rcp.simulations.commons.help.EHelpUrl;
import com.teldenex.rcp.simulations.storage.file.ui.Activator;
import com.teldenex.rcp.simulations.ui.intro.BrowserIntro;
import com.teldenex.rcp.simulations.ui.intro.IWelcomeStartChooserView;
import com.teldenex.rcp.simulations.ui.intro.newwelcome.view.NewWelcome;
import com.teldenex.ui.commons.data.BundleDataSource;
import com.teldenex.ui.commons.data.DataSource;
import com.teldenex.ui.file.actions.NewFileAction;
import com.teldenex.ui.file.actions.OpenAction;
import com.teldenex.ui.file.actions.OpenExampleFileAction;
import com.teldenex.ui.file.actions.OpenLastFileAction;

import java.io.File;
import java.io.FileReader;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.XMLMemento;

public class WelcomeStartChooserController implements IWelcomeStartChooseController {

	private final static Logger logger = Logger
			.getLogger(WelcomeStartChooserController.class);
	/**
	 * Key under which files.xml stores the last file path.
	 */
	private static final String PATH = "file-path"; //$NON-NLS-1$
	
	/**
	 * The one child currently shown, or null; it changes only through the show methods and
	 * disposeComposite.
	 */
	private Composite composite;
	private final IWelcomeStartChooserView view;
	/**
	 * One GridLayout and one GridData are shared by every child created; this holds because the
	 * old child is disposed before a new one takes them.
	 */
	private final GridLayout compositeLayout;
	private final GridData compositeLData;
	
	private Composite getComposite() {
		return this.composite;
	}
	
	/**
	 * Logs which part is missing; both the view and its parent composite are needed to create a
	 * child.
	 */
	private boolean isValid() {
		boolean ok = true;
		if (this.view != null) {
			if (this.view.getParent() == null) {
				logger.error("parent == null"); //$NON-NLS-1$
				ok = false;
			}
		} else {
			logger.error("view == null"); //$NON-NLS-1$
			ok = false;
		}
		return ok;
	}

	private NewWelcome createNewWelcome() {
		NewWelcome welcome = null;
		if (isValid()) {
			welcome = new NewWelcome(this.view.getParent(), SWT.NONE);
			welcome.setController(this);
			return welcome;
		} else {
			return null;
		}
	}

	private BrowserIntro createBrowserIntro() {		
		if (isValid()) {
			return new BrowserIntro(this.view.getParent(), SWT.NONE);
		}
		return null;
	}
	
	/**
	 * The parent is hidden during the swap; resetLayout later makes it visible again through
	 * refreshComposite.
	 */
	private void disposeComposite() {
		hideParent();
		Composite composite = getComposite();
		if (composite != null) {
			composite.dispose();
			this.composite = null;
		}
	}
	
	/**
	 * The stored path is read from disk on every call, so a reused chooser reflects the current
	 * files.xml.
	 */
	private void initNewWelcome(NewWelcome welcome) {
		if (welcome != null) {

			String tempPath = getStoredFilePath();

			// No stored file: disable the open-last-file button
			if (tempPath == null) {
				welcome.setOpenLastFileButtonEnabled(false);
			}

			if (tempPath != null) {
				welcome.setLastFilePath(tempPath);
			}
		}
	}
	
	private void hideParent() {
		if (this.view == null) {
			return;
		}
		Composite parent = view.getParent();
		if (parent != null) {
			if (!parent.isDisposed()) {
				parent.setVisible(false);
			}
		}
	}
	
	/**
	 * Replaces the layout data with a fresh fill-and-grab GridData on each call; redraw is turned
	 * off around the repaint and visibility change and always turned back on in finally.
	 */
	private static void refreshComposite(Composite composite) {
		if (composite != null) {
			GridData lData = new GridData();
			lData.horizontalAlignment = GridData.FILL;
			lData.verticalAlignment = GridData.FILL;
			lData.grabExcessHorizontalSpace = true;
			lData.grabExcessVerticalSpace = true;
			composite.setLayoutData(lData);
			try {
				composite.setRedraw(false);
				composite.redraw();
				composite.setVisible(true);
			} finally {
				composite.setRedraw(true);
			}
		}
	}
	
	private void innerRefresh() {
		Composite composite = getComposite();
		refreshComposite(composite);
		if (this.view == null) {
			return;
		}
		Composite parent = this.view.getParent();
		refreshComposite(parent);
	}
	
	/**
	 * Lays out the parent and then the grandparent, since a new child can change the size the
	 * grandparent must give the parent, then refreshes child and parent.
	 */
	private void resetLayout() {
		if (this.view == null) {
			return;
		}
		Composite parent = this.view.getParent();
		if (parent != null) {
			parent.layout();
			Composite grdParent = parent.getParent();
			if (grdParent != null) {
				grdParent.layout();
			}
		}
		innerRefresh();
	}
	
	/**
	 * An existing chooser is reused and only re-shown and refilled; any other child is disposed
	 * and replaced by a new chooser.
	 */
	public NewWelcome showNewWelcome() {
		if (this.composite instanceof NewWelcome) {
			this.composite.setVisible(true);
			NewWelcome welcome = (NewWelcome) this.composite;
			initNewWelcome(welcome);
			resetLayout();
			return welcome;
		} else {
			disposeComposite();
			this.composite = createNewWelcome();
			this.composite.setLayoutData(this.compositeLData);
			this.composite.setLayout(this.compositeLayout);
			NewWelcome welcome = (NewWelcome) this.composite;
			initNewWelcome(welcome);
			resetLayout();
			return welcome;
		}
	}
	
	/**
	 * Same reuse-or-replace rule as showNewWelcome, for the browser intro; every browser page
	 * callback below goes through here.
	 */
	private BrowserIntro showWelcomeIntro() {
		if (this.composite instanceof BrowserIntro) {
			this.composite.setVisible(true);
			resetLayout();
			return (BrowserIntro) this.composite;
		} else {
			disposeComposite();
			this.composite = createBrowserIntro();
			this.composite.setLayoutData(this.compositeLData);
			this.composite.setLayout(this.compositeLayout);
			resetLayout();
			return (BrowserIntro) this.composite;
		}
	}
	
	private void init() {
		this.compositeLayout.makeColumnsEqualWidth = true;
		this.compositeLayout.marginHeight = 0;
		this.compositeLayout.marginWidth = 0;

		this.compositeLData.horizontalAlignment = GridData.FILL;
		this.compositeLData.verticalAlignment = GridData.FILL;
		this.compositeLData.grabExcessHorizontalSpace = true;
		this.compositeLData.grabExcessVerticalSpace = true;
		// With a view and parent present the chooser is shown at construction; otherwise the
		// controller starts with no child.
		if (isValid()) {
			NewWelcome welcome = showNewWelcome();
			initNewWelcome(welcome);
		}
	}
		
	/**
	 * files.xml in the state location of the storage.file.ui plugin's Activator.
	 */
	private static File getStoreFile() {
		return Activator.getDefault().getStateLocation()
				.append("files.xml").toFile(); //$NON-NLS-1$
	}

	/**
	 * Any failure, such as a missing file or unreadable XML, yields null, as does a file without
	 * the key; close errors are ignored so they cannot replace the result.
	 */
	private static String getStoredFilePath() {
		String path = null;
		FileReader reader = null;
		try {
			reader = new FileReader(getStoreFile());
			XMLMemento memento;
			memento = XMLMemento.createReadRoot(reader);
			path = memento.getString(PATH);
		} catch (Exception e) {
			path = null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					// ignored
				}
			}
		}
		return path;
	}

	/**
	 * init runs last because it needs the view and both layout objects assigned.
	 */
	public WelcomeStartChooserController(IWelcomeStartChooserView view) {
		logger.info("creates a WelcomeStartChooserController"); //$NON-NLS-1$
		this.composite = null;
		this.view = view;
		this.compositeLayout = new GridLayout();
		this.compositeLData = new GridData();
		init();
	}

	public void dispose() {
		disposeComposite();
	}
	
	/**
	 * Each file command builds a new action and runs it at once; no action is kept between calls.
	 */
	@Override
	public void onCreateNewFile() {
		NewFileAction newFileAction = new NewFileAction();
			newFileAction.run();
	}

	@Override
	public void onMethodology() {
		BrowserIntro welcomeIntro = showWelcomeIntro();
		if (welcomeIntro != null) {
			welcomeIntro.showMethodology();
		} else {
			logger.error("welcomeIntro == null"); //$NON-NLS-1$
		}
	}

	@Override
	public void onOpenExampleFile() {
		OpenExampleFileAction openExampleFileAction = new OpenExampleFileAction();
		openExampleFileAction.run();
	  }

	@Override
	public void onOpenFile() {
		OpenAction openAction = new OpenAction();
		openAction.run();
	  }

	@Override
	public void onOpenLastFile() {
		OpenLastFileAction openLastFileAction = new OpenLastFileAction();
		openLastFileAction.run();
	  }
	
	/**
	 * Quick start only switches to the browser intro and asks it for no page.
	 */
	@Override
	public void onQuickStart() {
		BrowserIntro welcomeIntro = showWelcomeIntro();
		if (welcomeIntro == null) {
			logger.error("welcomeIntro == null"); //$NON-NLS-1$
		}
	}

	@Override
	public void onSamples() {
		BrowserIntro welcomeIntro = showWelcomeIntro();
		if (welcomeIntro != null) {
			welcomeIntro.showSamples();
		} else {
			logger.error("welcomeIntro == null"); //$NON-NLS-1$
		}
	}

	@Override
	public void onGlossary() {
		BrowserIntro welcomeIntro = showWelcomeIntro();
		if (welcomeIntro != null) {
			welcomeIntro.showGlossary();
		} else {
			logger.error("welcomeIntro == null"); //$NON-NLS-1$
		}
	}

	/**
	 * Overview opens the browser intro's quick-start manual page.
	 */
	@Override
	public void onOverview() {
		BrowserIntro welcomeIntro = showWelcomeIntro();
		if (welcomeIntro != null) {
			welcomeIntro.showQuickStartManual();
		} else {
			logger.error("welcomeIntro == null"); //$NON-NLS-1$
		}
	}

	@Override
	public void onTeldeNex() {
		BrowserIntro welcomeIntro = showWelcomeIntro();
		if (welcomeIntro != null) {
			welcomeIntro.showTeldeNexHomeSite();
		} else {
			logger.error("welcomeIntro == null"); //$NON-NLS-1$
		}
	}
	
	@Override
	public void onTeldeNexFAQ() {
		BrowserIntro welcomeIntro = showWelcomeIntro();
		if (welcomeIntro != null) {
			welcomeIntro.showTeldeNexFAQ();
		} else {
			logger.error("welcomeIntro == null"); //$NON-NLS-1$
		}
	}

	@Override
	public void onContactUs() {
		BrowserIntro welcomeIntro = showWelcomeIntro();
		if (welcomeIntro != null) {
			welcomeIntro.showTeldeNexContactUs();
		} else {
			logger.error("welcomeIntro == null"); //$NON-NLS-1$
		}
	}
	
	@Override
	public void onPlanningForge() {
		// Opens the external page with the system's default handler rather than the embedded
		// browser.
		Program.launch("http://www.tool-hub.example/"); //$NON-NLS-1$
	}
	
	@Override
	public void onHelp() {
		// Shows the help contents page from the workbench help system.
		PlatformUI.getWorkbench().getHelpSystem()
			.displayHelpResource(EHelpUrl.TOC.get());
	}
	
	@Override
	public void openPdf(DataSource pdfDS) {
		// Only bundle data sources are handled: their path is opened with the system's default
		// program, and any other source is ignored.
		if (pdfDS instanceof BundleDataSource) {
			BundleDataSource bds = (BundleDataSource) pdfDS;
			Program.launch(bds.getPath());
		}
	}
}
