package com.teldenex.ui.msproject.wizard.ouput;

import com.teldenex.rcp.simulations.storage.file.ui.FileMessages;

import java.io.File;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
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
 * Export page for choosing the .xml output file. The chosen file goes into the ExportModel only
 * when the path is usable.
 */
public class DestinationPage extends WizardPage implements IWizardPage, ExportPage
{
	/** Text field */
	private Text fileText;

	/** The model */
	private ExportModel model;

	/** Index of the "No" button in the overwrite dialog */
	private static final int NO = 1;

	/**
	 * Constructor
	 *
	 */
	public DestinationPage()
	{
		this("export", null); //$NON-NLS-1$
	}

	/**
	 * @param pageName
	 * @param currentSelection
	 */
	protected DestinationPage(String pageName, IStructuredSelection currentSelection )
	{
		super( pageName );

		// Set the title for this wizard page.
		setTitle( Messages.DestinationPage_title );

		// Set the description for this wizard page.
		setDescription( Messages.DestinationPage_desc );

		// Set an image
		setImageDescriptor( AbstractUIPlugin.imageDescriptorFromPlugin(
				"com.teldenex.rcp.simulations.ui", //$NON-NLS-1$
				"icons/export_wiz.gif" ) ); //$NON-NLS-1$
	}

	@Override
	public void setModel( ExportModel model )
	{
		this.model = model;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets
	 * .Composite)
	 */
	public void createControl( Composite parent )
	{
		Composite container = new Composite( parent, SWT.NULL );
		container.setLayout( new GridLayout( 1, false ) );
		container.setLayoutData( new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_VERTICAL | GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL) );

		createFileGroup(container);

		setControl(container);

		updateComplete();
	}

	/**
	 * Create file selection group
	 *
	 * @param parent
	 */
	private void createFileGroup( Composite parent )
	{
		Composite container = new Composite( parent, SWT.NULL );
		container.setLayout(new GridLayout(3, false));
		container.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_FILL));

		new Label( container, SWT.NONE ).setText(Messages.DestinationPage_file);

		fileText = new Text( container, SWT.BORDER );
		fileText.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_FILL ) );
		fileText.addModifyListener(new ModifyListener()
		{
			public void modifyText( ModifyEvent e )
			{
				updateComplete();
			}
		});

		Button b = new Button( container, SWT.PUSH);
		b.setText(Messages.DestinationPage_browse);
		b.addSelectionListener(new SelectionAdapter()
		{
			/*
			 * (non-Javadoc)
			 *
			 * @see
			 * org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse
			 * .swt.events.SelectionEvent)
			 */
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				FileDialog dlg = createFileDialog();
				String result = dlg.open();
				if (result == null)
					return;

				// Overwrite confirmation happens only for paths picked with Browse. A path typed
				// into the field is never checked for an existing file.
				if (!askForOverwriting(result))
					return;

				fileText.setText(result);
				updateComplete();
			}
		});
	}

	/**
	 * Display overwriting dialog
	 *
	 * @param filename
	 * @return false if the file exists and the user refused to overwrite it
	 */
	private boolean askForOverwriting( String filename )
	{
		File file = new File( filename );
		if( file.exists() )
		{
			MessageDialog dlg = new MessageDialog(getShell(), FileMessages.DIALOG_CONFIRM, null,
					FileMessages.DIALOG_FILE_ALREADY_EXISTS, MessageDialog.QUESTION, new String[] {
			FileMessages.DIALOG_YES, FileMessages.DIALOG_NO }, 0);
			// Yes must stay at index 0 of the button array.
			// Only Yes counts as consent; closing the dialog counts as No.
			return dlg.open() == 0;
		}
		return true;
	}

	/**
	 * @return the file path
	 */
	protected String getFilePath()
	{
		return fileText.getText();
	}

	/**
	 * Create file dialog to select the XML file
	 *
	 * @return FileDialog
	 */
	protected FileDialog createFileDialog()
	{
		// SWT.SAVE lets the user name a file that does not exist yet.
		FileDialog fileDlg = new FileDialog(getShell(), SWT.SAVE);

		fileDlg.setText( Messages.DestinationPage_select_file );
		// Only *.xml is offered, matching the ".xml" check in updateComplete.
		fileDlg.setFilterExtensions(new String[] { "*.xml" }); //$NON-NLS-1$
		fileDlg.setFilterNames(new String[] { Messages.DestinationPage_filter_label2 });
		return fileDlg;
	}

	/**
	 * Update the wizard page state
	 */
	private void updateComplete()
	{
		// Clear the model's file first, so every early return leaves the model with no file.
		setPageComplete(false);
		if (model != null)
			model.setFile(null);

		String s = getFilePath();
		if (s.length() == 0)
		{
			setErrorMessage(null);
			setMessage(Messages.DestinationPage_message);
			return;
		}

		File f = new File(s);
		// Only directories are rejected. A path that does not exist yet is accepted, since the
		// export creates it.
		if( f.isDirectory() )
		{
			setErrorMessage(Messages.DestinationPage_error_message);
			setMessage(null);
			return;
		}

		// Case-insensitive, so "plan.XML" is accepted.
		if ( !s.toLowerCase().endsWith(".xml") ) //$NON-NLS-1$
		{
			setErrorMessage(Messages.DestinationPage_error_message_not_valid_file_type );
			setMessage(null);
			return;
		}

		if (model != null)
			model.setFile(f);

		setErrorMessage(null);
		setMessage(null);
		setPageComplete(true);
	}
}
