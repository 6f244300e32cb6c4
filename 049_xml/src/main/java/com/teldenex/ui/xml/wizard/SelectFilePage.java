/*
 * Wizard page where the user picks the XML file to import, either by typing a path or through a
 * browse dialog. Every change of the path field runs updateComplete, which validates the path and
 * stores the file in the shared model only when it is valid. A hand-cursor label writes the
 * bundled XML schema to a temporary file and opens it with the system's associated program.
 * setModel only stores the model; it does not validate the path.
 */
package com.teldenex.ui.xml.wizard;

import com.cloudgarden.resource.SWTResourceManager;
import com.teldenex.commons.io.File;
import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.xml.XMLImportModel;
import com.teldenex.ui.commons.data.DataSource;
import com.teldenex.ui.commons.data.DataSourceFactory;
import com.teldenex.ui.xml.Activator;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class SelectFilePage extends WizardPage implements XMLImportPage {

	public static final Logger logger = Logger.getLogger(SelectFilePage.class);
	private Text text;
	/**
	 * Null until setModel, so updateComplete checks it before each write.
	 */
	private XMLImportModel ozModel;
	private Text schemaText;
	private Composite composite1;

	protected SelectFilePage() {
		super("pop"); //$NON-NLS-1$
		setTitle(Messages.SelectFilePage_title);
		setDescription(Messages.SelectFilePage_desc);
		setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.teldenex.rcp.simulations.ui", //$NON-NLS-1$
				"icons/import_wiz.gif")); //$NON-NLS-1$
	}

	public void createControl(Composite parent) {
		logger.info("SelectedFilePage starting creating controls");  //$NON-NLS-1$
		try {
			Composite container = new Composite(parent, SWT.NONE);
			final GridLayout gridLayout = new GridLayout();
			gridLayout.numColumns = 3;
			container.setLayout(gridLayout);
			setControl(container);

			final Label label = new Label(container, SWT.NONE);
			label.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
			label.setText(com.teldenex.rcp.simulations.ui.ressources.Messages.WIZARD_XML_PAGE_SOURCE_TITLE);

			// This empty label fills the third column, so the next label starts a new row of the
			// three-column grid.
			final Label label_2 = new Label(container, SWT.NONE);

			final Label label_1 = new Label(container, SWT.NONE);
			label_1.setText(com.teldenex.rcp.simulations.ui.ressources.Messages.WIZARD_XML_PAGE_SOURCE_LABEL);

			text = new Text(container, SWT.BORDER);
			text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			text.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent arg0) {
					updateComplete();
				}
			});

			final Button button = new Button(container, SWT.NONE);
			button.setText(com.teldenex.rcp.simulations.ui.ressources.Messages.WIZARD_XML_PAGE_SOURCE_BROWSE);

			// Spans the first two columns of the grid and holds the schema text and the schema
			// link side by side.
			GridData composite1LData = new GridData();
			composite1LData.verticalAlignment = GridData.BEGINNING;
			composite1LData.horizontalSpan = 2;
			composite1LData.widthHint = 298;
			composite1LData.heightHint = 15;

			composite1 = new Composite(container, SWT.NONE);
			GridLayout composite1Layout = new GridLayout();
			composite1Layout.numColumns = 2;
			composite1Layout.marginWidth = 0;
			composite1Layout.verticalSpacing = 0;
			composite1Layout.horizontalSpacing = 0;
			composite1Layout.marginHeight = 0;

			composite1.setLayout(composite1Layout);
			composite1.setLayoutData(composite1LData);

			Label schemaLb = new Label(composite1, SWT.NONE);
			GridData schemaLbLData = new GridData();
			schemaLb.setLayoutData(schemaLbLData);
			schemaLb.setText(Messages.SelectFilePage_schemaText);

			Label schemafileLb = new Label(composite1, SWT.NONE);
			GridData schemafileLbLData = new GridData();
			schemafileLb.setLayoutData(schemafileLbLData);
			schemafileLb.setText(Messages.SelectFilePage_schema);
			schemafileLb.setCursor(SWTResourceManager.getCursor(SWT.CURSOR_HAND));
			// On mouse up, the schema is read from this plug-in's bundle, written to a temp file
			// that is deleted when the JVM exits, and launched with the program registered for
			// .xsd files. An IOException leaves the click with no effect.
			schemafileLb.addMouseListener(new MouseAdapter() {
				public void mouseUp(MouseEvent e) {
					try{
						DataSource ds = new DataSourceFactory().createDataSource(
								Activator.getDefault().getBundle(), Messages.XMLExportWizard_schema_xsd,
								Messages.SelectFilePage_xmlSchema);
						java.io.File tempFile = java.io.File.createTempFile("PF_import_schema",".xsd"); //$NON-NLS-1$ //$NON-NLS-2$
						tempFile.deleteOnExit();
						File file = new File(tempFile);
						file.setContent(ds.getData());
						Program.launch(file.getInnerFile().getAbsolutePath());
					} catch (IOException ex) {
					}
				}
			});
			schemafileLb.setForeground(TColor.BLUE.color());
			
			// A cancelled dialog returns null and leaves the field unchanged. Setting the text
			// also fires the modify listener, so a chosen path is validated twice.
			button.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent ev) {
					FileDialog fd = new FileDialog(getShell());
					fd.setFilterExtensions(new String[] { "*.xml" }); //$NON-NLS-1$
					fd.setFilterNames(new String[] { "XML (*.xml)" }); //$NON-NLS-1$
					fd.setText(Messages.SelectFilePage_file_dialog_text);

					String path = fd.open();
					if (path != null) {
						text.setText(path);
					}
					updateComplete();
				}
			});

			// Must come after text is created. It shows the prompt to choose a file while the
			// field is empty.
			updateComplete();
		} catch (Exception e) {
			// setControl has already run, so the page still has its container even if building the
			// later widgets fails.
			logger.error("Exception", e); //$NON-NLS-1$
		}
		logger.info("XMLImport.page creating controls OK");  //$NON-NLS-1$
	}

	/**
	 * Clears the model's file first, so a stale path never survives an edit that makes the field
	 * invalid. The checks run in this order: an empty field shows an information prompt with no
	 * error; a path that is not an existing regular file shows an error; a name not ending in
	 * .xml, compared in lower case, shows an error; only a path that passes all three is stored.
	 * For example, an existing file named data.XML passes because it is lowercased before the
	 * check.
	 */
	private void updateComplete() {
		setPageComplete(false);
		
		if (ozModel != null) {
			ozModel.setXmlFile(null);
		}

		if (text.getText().length() == 0) {
			setErrorMessage(null);
			setMessage(Messages.SelectFilePage_err_msg_xml);
		} else {
			java.io.File f = new java.io.File(text.getText());

			if (!f.isFile()) {
				setErrorMessage(Messages.SelectFilePage_err_msg_file_required);
				setMessage(null);
			} else {
				if (!text.getText().toLowerCase().endsWith(".xml")) { //$NON-NLS-1$
					setErrorMessage(Messages.SelectFilePage_err_msg_valid_type);
					setMessage(null);
				} else {
					if (ozModel != null) {
						ozModel.setXmlFile(f);
					}
					setErrorMessage(null);
					setMessage(null);
					setPageComplete(true);
				}
			}
		}
	}

	/**
	 * Does not re-run validation, so a path typed before the model arrives reaches it only on the
	 * next edit.
	 */
	public void setModel(XMLImportModel importModel) {
		logger.info("setting model for SelectFilePage");  //$NON-NLS-1$
		this.ozModel = importModel;
	}
}
