/*
 * Lets the user pick an existing MS Project file on disk and hands it to the import model once it
 * passes validation. The page builds a label, a path field and a Browse button. Any edit to the
 * path, typed or set from the file dialog, runs updateComplete. updateComplete first resets the
 * page and the model's file, then re-checks the path, and stores the file in the model only when
 * every check passes. setModel can arrive at any time; until it does, only the page's own state is
 * updated.
 */
package com.teldenex.ui.msproject.wizard.input;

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

public class SelectFilePage extends WizardPage implements ImportPage
{
	/** Logger for this class */
	public static final Logger logger = Logger.getLogger(SelectFilePage.class);

	/** Source MS Project file */
	private Text				text;

	/** The model */
	private ImportModel			ozModel;

	/**
	 * Constructor
	 */
	protected SelectFilePage()
	{
		super( "pop" ); // $NON-NLS-1$

		// Set the title for this wizard page
		setTitle( Messages.SelectFilePage_title );

		// Set the description for this wizard page.
		setDescription( Messages.SelectFilePage_desc );

		// Set an image
		setImageDescriptor( AbstractUIPlugin.imageDescriptorFromPlugin(
			"com.teldenex.rcp.simulations.ui", //$NON-NLS-1$
			"icons/import_wiz.gif" ) ); //$NON-NLS-1$
	}

	/**
	 *@see IDialogPage#createControl(Composite)
	 */
	@Override
	public void createControl( Composite parent )
	{
		logger.info( "SelectedFilePage starting creating controls" );

		try
		{
			// setControl comes right after the container exists, so the page has a control even if
			// building a later widget throws and the exception is only logged.
			Composite container = new Composite(parent, SWT.NULL);
			GridLayout layout = new GridLayout();
			layout.numColumns = 3;
			container.setLayout(layout);
			setControl(container);

			// Title label
			Label label = new Label( container, SWT.NONE );
			// The title spans two of the three grid columns, and the empty label below fills the
			// third cell, so the source label, path field and Browse button start together on the
			// next row.
			label.setLayoutData( new GridData( SWT.LEFT, SWT.CENTER, false, false, 2, 1 ) );
			label.setText( com.teldenex.rcp.simulations.ui.ressources.Messages.WIZARD_XML_PAGE_SOURCE_TITLE );

			new Label( container, SWT.NONE );

			label = new Label( container, SWT.NONE );
			label.setText( com.teldenex.rcp.simulations.ui.ressources.Messages.WIZARD_XML_PAGE_SOURCE_LABEL );

			text = new Text( container, SWT.BORDER );
			text.setLayoutData( new GridData( GridData.FILL, SWT.CENTER, true, false ) );
			// Every edit re-validates, so the page-complete flag and the model's file follow the
			// typed path keystroke by keystroke.
			text.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					updateComplete();
				}
			});
			Button button = new Button( container, SWT.NONE );
			button.setText( com.teldenex.rcp.simulations.ui.ressources.Messages.WIZARD_XML_PAGE_SOURCE_BROWSE );
			button.addSelectionListener( new SelectionAdapter() {
				@Override
				public void widgetSelected( SelectionEvent event )
				{
					FileDialog d = new FileDialog(getShell());
					// The first filter joins all four extensions with semicolons so a single entry
					// shows every supported type; each extension entry pairs with the name at the
					// same index in the next line.
					d.setFilterExtensions(new String[] { "*.mpp;*.mpt;*.mpx;*.mspdi", "*.mpp", "*.mpt", "*.mpx", "*.mspdi"  }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					d.setFilterNames(new String[] { "All MS Project Files", "MS Project (*.mpp)", "MS Project Template (*.mpt)", "MS Project Exchange (*.mpx)", "MS Project XML (*.mspdi)"  }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
					d.setText(Messages.SelectFilePage_text);
					String filename = d.open();
					// open returns null when the dialog is cancelled, which keeps the current
					// path; updateComplete still runs and re-checks it.
					if (filename != null)
						text.setText(filename);
					updateComplete();
				}
			});

			// Runs once on the still empty field so the page opens with the prompt message and
			// incomplete.
			updateComplete();
		}
		catch( Exception ex )
		{
			logger.error( "Exception", ex );
		}

		logger.info( "XMLImport.page creating controls OK" );
	}

	/**
	 * Update the state of the page to display
	 */
	private void updateComplete()
	{
		// Page and model file are reset first, so every early return below leaves the page
		// incomplete and the model without a file.
		setPageComplete(false);
		if (ozModel != null)
			ozModel.setMppFile(null);

		// An empty path shows the prompt rather than an error.
		if( text.getText().length() == 0 )
		{
			setErrorMessage(null);
			setMessage(Messages.SelectFilePage_message);
			return;
		}

		File f = new File(text.getText());
		// isFile is false both for a missing path and for a directory, so both get the same error.
		if (!f.isFile())
		{
			setErrorMessage(Messages.SelectFilePage_error_message);
			setMessage(null);
			return;
		}
		else
		{
			// The path is compared lower-cased, so "Plan.MPP" passes while "plan.xml" is rejected.
			if (!text.getText().toLowerCase().endsWith(".mpp") && //$NON-NLS-1$
				!text.getText().toLowerCase().endsWith(".mpx") && //$NON-NLS-1$
				!text.getText().toLowerCase().endsWith(".mpt") && //$NON-NLS-1$
				!text.getText().toLowerCase().endsWith(".mspdi")) //$NON-NLS-1$
			{
					setErrorMessage(Messages.SelectFilePage_selection_error_message_not_valid);
					setMessage(null);
					return;
			}
		}

		// Only a path that passed every check reaches the model.
		if (ozModel != null)
			ozModel.setMppFile(f);

		setErrorMessage(null);
		setMessage(null);
		setPageComplete(true);
		return;
	}

	@Override
	public void setModel(ImportModel model)
	{
		logger.info( "setting model for SelectFilePage" );
		// The model is only stored here; it receives a file at the next updateComplete call.
		this.ozModel = model;
	}
}
