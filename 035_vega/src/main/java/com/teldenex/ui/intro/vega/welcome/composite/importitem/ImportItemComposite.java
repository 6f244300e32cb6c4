/*
 * Builds the import section of the welcome page: a bold title across both columns, then three rows
 * of an icon cell and a text cell for Excel import, the Excel template download and MS import. The
 * constructor creates all the labels first and then attaches the mouse listeners, so every
 * listener method finds its labels already built. A mouse-up on either the Excel or the MS icon or
 * text opens a new wizard dialog on the active workbench window's shell. The download label either
 * launches a bundled example file with the system's associated program or, when no matching
 * example exists, gets a web-link adapter.
 */
package com.teldenex.ui.intro.vega.welcome.composite.importitem;

import com.teldenex.ui.commons.data.BundleDataSource;
import com.teldenex.ui.commons.data.DataSource;
import com.teldenex.ui.commons.data.DataSourceFactory;
import com.teldenex.ui.commons.swt.button.SWTResourceManager;
import com.teldenex.ui.excel.wizard.ExcelImportWizard;
import com.teldenex.ui.intro.vega.Activator;
import com.teldenex.ui.intro.vega.resources.TImages;
import com.teldenex.ui.intro.vega.urls.VegaURL;
import com.teldenex.ui.intro.vega.welcome.composite.controller.VegaWelcomeMouseAdapter;
import com.teldenex.ui.intro.vega.welcome.composite.view.VegaWelcomeComposite;
import com.teldenex.ui.intro.vega.welcome.model.ExamplesModel;
import com.teldenex.ui.intro.vega.welcome.model.PFExample;
import com.teldenex.ui.msproject.wizard.input.ImportWizard;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class ImportItemComposite extends Composite {
	private Label importTitleLabel;
	private Label importExcelIconLabel;
	private Label importExcelLabel;
	private Label importMSLabel;
	private Label importMSIconLabel;
	private Label downloadExcelLabel;
	private Label downloadExcelIconLabel;
	
	/**
	 * Read only once, during construction, by addDownloadExcelLinkListener, which looks up the
	 * example by the localized Messages.ImportItemComposite_excel_file string.
	 */
	private ExamplesModel examplesModel = new ExamplesModel();


	/**
	* Initializes the GUI.
	*/
	private void initGUI() {
		try {
			GridLayout thisLayout = new GridLayout();
			// The left column holds the 16x16 icon cells and the right column the text cells, so
			// each row must be created as an icon label followed by its text label.
			thisLayout.numColumns = 2;
			thisLayout.verticalSpacing = 7;
			setLayout(thisLayout);
			this.setSize(214, 137);
			
			// One hand cursor is shared by every clickable label to mark it as a link.
			Cursor handCursor = SWTResourceManager.getCursor(SWT.CURSOR_HAND);

			importTitleLabel = new Label(this, SWT.NONE);
			GridData importTitleLabelLData = new GridData();
			importTitleLabel.setLayoutData(importTitleLabelLData);
			importTitleLabel.setText(Messages.ImportItemComposite_import_item);
			// Spanning two columns gives the title the whole first row, so the next icon label
			// starts the second row in the left column.
			importTitleLabelLData.horizontalSpan = 2;
			importTitleLabelLData.verticalAlignment = SWT.BEGINNING;
			importTitleLabelLData.grabExcessHorizontalSpace = true;
			importTitleLabelLData.horizontalAlignment = GridData.FILL;
			importTitleLabel.setFont(SWTResourceManager.getFont("Tahoma", 10, SWT.BOLD, false, false));
			GridData importExcelIconLabelLData = new GridData();
			importExcelIconLabelLData.widthHint = 16;
			importExcelIconLabelLData.heightHint = 16;
			importExcelIconLabel = new Label(this, SWT.NONE);
			importExcelIconLabel.setLayoutData(importExcelIconLabelLData);
			importExcelIconLabel.setImage(TImages.ARROW.image());
			importExcelIconLabel.setCursor(handCursor);

			importExcelLabel = new Label(this, SWT.NONE);
			GridData importExcelLabelLData = new GridData();
			importExcelLabelLData.grabExcessHorizontalSpace = true;
			importExcelLabelLData.horizontalAlignment = GridData.FILL;
			importExcelLabel.setLayoutData(importExcelLabelLData);
			importExcelLabel.setText(Messages.ImportItemComposite_import_excel);
			importExcelLabel.setCursor(handCursor);
			GridData downloadExcelIconLabelLData = new GridData();
			downloadExcelIconLabelLData.widthHint = 16;
			downloadExcelIconLabelLData.heightHint = 16;
			// This icon cell gets no image and no cursor; it only fills the left column so the
			// download text lands in the right one.
			downloadExcelIconLabel = new Label(this, SWT.NONE);
			downloadExcelIconLabel.setLayoutData(downloadExcelIconLabelLData);

			downloadExcelLabel = new Label(this, SWT.NONE);
			GridData downloadExcelLabelLData = new GridData();
			downloadExcelLabelLData.grabExcessHorizontalSpace = true;
			downloadExcelLabelLData.horizontalAlignment = GridData.FILL;
			downloadExcelLabel.setLayoutData(downloadExcelLabelLData);
			downloadExcelLabel.setText(Messages.ImportItemComposite_download_excel_template);
			downloadExcelLabel.setCursor(handCursor);
			downloadExcelLabel.setFont(SWTResourceManager.getFont("Tahoma", 8,
				SWT.UNDERLINE_LINK, false, true));
			downloadExcelLabel.setForeground(VegaWelcomeComposite.webLinkColor());
			
			GridData importMSIconLabelLData = new GridData();
			importMSIconLabelLData.widthHint = 16;
			importMSIconLabelLData.heightHint = 16;
			importMSIconLabel = new Label(this, SWT.NONE);
			importMSIconLabel.setLayoutData(importMSIconLabelLData);
			importMSIconLabel.setCursor(handCursor);
			importMSIconLabel.setImage(TImages.ARROW.image());

			importMSLabel = new Label(this, SWT.NONE);
			GridData importMSLabelLData = new GridData();
			importMSLabelLData.horizontalAlignment = GridData.FILL;
			importMSLabelLData.grabExcessHorizontalSpace = true;
			importMSLabel.setLayoutData(importMSLabelLData);
			importMSLabel.setText(Messages.ImportItemComposite_import_MS);
			importMSLabel.setCursor(handCursor);

			// Lays out the children once, after all of them have been created and given layout
			// data.
			this.layout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run after initGUI, because each of these methods attaches listeners to labels that
	 * initGUI creates.
	 */
	private void addListeners() {
		addImportExcelListener();
		addDownloadExcelLinkListener();
		addImportMSListener();
	}

	private void addImportMSListener() {
		ImportMSMouseAdapter mouseAdapter = new ImportMSMouseAdapter();
		if (importMSIconLabel != null) {
			importMSIconLabel.addMouseListener(mouseAdapter);
		}
		if (importMSLabel != null) {
			importMSLabel.addMouseListener(mouseAdapter);
		}
	}

	private void addDownloadExcelLinkListener() {
		// Uses the bundled template only when the model has examples and one matches the localized
		// file key; in every other case control falls through to the web link below.
		if (examplesModel.hasExamples()) {
			PFExample example = examplesModel.getExample(Messages.ImportItemComposite_excel_file);
			if (example != null) {
				// The data source is built from this plug-in's bundle and the example's path and
				// name, and is captured as final for the anonymous listener.
				final DataSource ds = new DataSourceFactory().createDataSource(
					Activator.getDefault().getBundle(), example.getPath(), example.getName());
				
		    	downloadExcelLabel.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseUp(MouseEvent e) {
						openFile(ds);
					}
				});
				// Returning here skips the fallback, so the download label gets exactly one of the
				// two click handlers.
				return;
			}
		}
		// no bundled template: fall back to the web link
		VegaWelcomeMouseAdapter mouseAdapter = new VegaWelcomeMouseAdapter(VegaURL.EXCEL_LINK);
		if (downloadExcelLabel != null) {
			downloadExcelLabel.addMouseListener(mouseAdapter);
		}
	}

	private void addImportExcelListener() {
		ImportExcelMouseAdapter mouseAdapter = new ImportExcelMouseAdapter();
		if (importExcelIconLabel != null) {
			importExcelIconLabel.addMouseListener(mouseAdapter);
		}
		if (importExcelLabel != null) {
			importExcelLabel.addMouseListener(mouseAdapter);
		}
	}
	
	/**
	 * Widgets are built before listeners are added; reversing these calls would leave the listener
	 * methods without labels to attach to.
	 */
	public ImportItemComposite(Composite parent, int style) {
		super(parent, style);
		initGUI();
		addListeners();
	}

	/**
	 * A single instance is shared by the Excel icon and text labels, so clicking either one does
	 * the same thing; each mouse-up builds a fresh wizard and dialog.
	 */
	class ImportExcelMouseAdapter extends MouseAdapter {
		@Override
		public void mouseUp(MouseEvent e) {
			ExcelImportWizard wizard = new ExcelImportWizard();
			WizardDialog dialog = new WizardDialog(
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard) {
					@Override
					protected void configureShell(Shell newShell) {
						super.configureShell(newShell);
					}
			};
			// create() builds the dialog's shell and wizard pages before open() shows them.
			dialog.create();
			dialog.open();
		}
	}
	
	/**
	 * Same flow as the Excel adapter, but it opens the MS project ImportWizard and is shared by
	 * the MS icon and text labels.
	 */
	class ImportMSMouseAdapter extends MouseAdapter {
		@Override
		public void mouseUp(MouseEvent e) {
			ImportWizard wizard = new ImportWizard();
			WizardDialog dialog = new WizardDialog(
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard) {
					@Override
					protected void configureShell(Shell newShell) {
						super.configureShell(newShell);
					}
			};
			dialog.create();
			dialog.open();
		}
	}
	
	/**
	 * Acts only on a BundleDataSource, whose path is handed to the operating system's associated
	 * program; any other DataSource type is ignored.
	 */
	public void openFile(DataSource dataSource) {
		if (dataSource instanceof BundleDataSource) {
			BundleDataSource bds = (BundleDataSource) dataSource;
			Program.launch(bds.getPath());
		}
	}

}
