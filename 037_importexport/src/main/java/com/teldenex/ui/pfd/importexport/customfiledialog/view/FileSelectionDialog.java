/*
 * Shows a modal dialog that lets the user either create a new PFD file or pick an existing one,
 * and returns the choice as a FileSelectionDialogModel. open builds the widgets, attaches the
 * listeners and runs the event loop until a button disposes the shell. The listeners write the
 * opening mode, the chosen path and the valid flag into the one model instance that open returns.
 * The radio buttons also switch the Browse and OK buttons on and off.
 */
package com.teldenex.ui.pfd.importexport.customfiledialog.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.ui.pfd.importexport.customfiledialog.model.FileOpeningMode;
import com.teldenex.ui.pfd.importexport.customfiledialog.model.FileSelectionDialogModel;
import com.teldenex.ui.pfd.importexport.ressources.TIcon;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
* <p>
* Title: FileSelectionDialog
* </p>
* <p>
* Description: Dialog letting the user choose between creating a new PFD file and opening an
* existing one.
* </p>
* 
*/
public class FileSelectionDialog extends Dialog {

    private Shell dialogShell;
    private Composite composite;
    private Text informationLabel;
    private Composite choiceComposite;
    private Label iconLabel;
    private Button noButton;
    private Button yesButton;
    private Text pathText;
    private Button openFileDialogButton;
    private Button openFileButton;
    private Button newFileButton;
    private Composite answerComposite;
    /**
     * One model per dialog; its defaults (not valid, new-file mode, empty path) match the initial
     * widget state, so closing the window with the title-bar button returns isValid false.
     */
    private final FileSelectionDialogModel model = new FileSelectionDialogModel();
    private Composite messageComposite;
    /**
     * Filter passed to the native file dialog, so only files ending in .pfd are listed.
     */
    protected final static String[] SUPPORTED_EXTENSION = { "*.pfd" }; //$NON-NLS-1$

    /**
     * OK is allowed in existing-file mode only once a path has been chosen; the Text is read-only,
     * so Browse is the only way to fill it.
     */
    private boolean isYesEnabled() {
	return this.pathText != null && this.pathText.getText() != null && !this.pathText.getText().isEmpty();
    }

    /**
     * Must run after open has created every widget, because each listener is attached to a field
     * that is null until then.
     */
    private void addListeners(final Shell shell) {
	this.yesButton.addSelectionListener(new SelectionAdapter() {

	    @Override
	    public void widgetSelected(final SelectionEvent e) {
		// Disposing the shell ends the event loop in open, which then returns the model.
		model.setValid(true);
		shell.dispose();
	    }

	});

	this.noButton.addSelectionListener(new SelectionAdapter() {

	    @Override
	    public void widgetSelected(final SelectionEvent e) {
		// Cancel clears the valid flag explicitly, so the caller can test isValid alone.
		model.setValid(false);
		shell.dispose();
	    }

	});

	this.openFileButton.addSelectionListener(new SelectionAdapter() {
	    @Override
	    public void widgetSelected(final SelectionEvent e) {
		if (e != null) {
		    final Object src = e.getSource();
		    if (src instanceof Button) {
			final Button button = (Button) src;
			// SWT sends a selection event to the radio button being turned off as well as the one
			// turned on, so only the newly selected button acts.
			if (button.getSelection()) {
			    openFileDialogButton.setEnabled(true);
			    // Switching back to existing-file mode keeps any path chosen earlier, so OK is
			    // enabled again at once if one was picked.
			    yesButton.setEnabled(isYesEnabled());
			    model.setOpeningMode(FileOpeningMode.OPEN_EXISTING_FILE);
			}
		    }
		}
	    }
	});

	this.newFileButton.addSelectionListener(new SelectionAdapter() {
	    @Override
	    public void widgetSelected(final SelectionEvent e) {
		if (e != null) {
		    final Object src = e.getSource();
		    if (src instanceof Button) {
			final Button button = (Button) src;
			if (button.getSelection()) {
			    // New-file mode needs no path, so OK is always enabled and Browse is disabled; the
			    // stored file path is left as it was.
			    openFileDialogButton.setEnabled(false);
			    yesButton.setEnabled(true);
			    model.setOpeningMode(FileOpeningMode.OPEN_NEW_FILE);
			}
		    }
		}
	    }
	});

	this.openFileDialogButton.addSelectionListener(new SelectionAdapter() {

	    @Override
	    public void widgetSelected(final SelectionEvent e) {
		final FileDialog fd = new FileDialog(shell);
		fd.setFilterExtensions(SUPPORTED_EXTENSION);
		// open returns null when the user cancels the file dialog, and then the earlier path stays
		// in both the Text and the model.
		final String result = fd.open();
		if (pathText != null && result != null) {
		    pathText.setText(result);
		    model.setFilePath(result);
		}
		// Recomputed even after a cancelled browse, so OK reflects whether any path is present.
		yesButton.setEnabled(isYesEnabled());
	    }
	});

    }

    /**
     * Centres the dialog over its parent's bounds using the dialog's current size. Example: parent
     * at x 100, y 50, 1000 by 800, dialog 500 by 230: x = (1000-500)/2+100 = 350, y =
     * (800-230)/2+50 = 335.
     */
    private void placeDialogInCenter(final Shell parent, final Shell shell) {
	final Rectangle parentSize = parent.getBounds();
	final Rectangle mySize = shell.getBounds();

	// Integer division rounds halves down; if the dialog is larger than the parent the offset is
	// negative and the dialog starts left of or above it.
	final int locationX = (parentSize.width - mySize.width) / 2 + parentSize.x;
	final int locationY = (parentSize.height - mySize.height) / 2 + parentSize.y;

	shell.setLocation(new Point(locationX, locationY));
    }

    /**
    * To show a dialog.
    * 
    * @wbp.parser.constructor
    * 
    * @param parent
    * @param style
    */
    public FileSelectionDialog(final Shell parent, final int style) {
	super(parent, style);
    }

    public FileSelectionDialogModel open() {
	try {
	    // Shell
	    final Shell parent = getParent();
	    // APPLICATION_MODAL blocks input to the other windows of the application while the dialog
	    // is open.
	    this.dialogShell = new Shell(parent, SWT.DIALOG_TRIM | SWT.CLOSE | SWT.APPLICATION_MODAL);
	    this.dialogShell.setText(Messages.FileSelectionDialog_information_title);
	    final GridLayout dialogShellLayout = new GridLayout();
	    dialogShellLayout.makeColumnsEqualWidth = true;
	    this.dialogShell.setLayout(dialogShellLayout);
	    this.dialogShell.layout();
	    this.dialogShell.pack();
	    // The fixed size replaces the packed size and must be set before centring, because the
	    // centring reads the shell's bounds.
	    this.dialogShell.setSize(500, 230);
	    // position the dialog at the center of its parent
	    placeDialogInCenter(parent, this.dialogShell);
	    {
		this.composite = new Composite(this.dialogShell, SWT.NONE);
		final GridLayout compositeLayout = new GridLayout();
		compositeLayout.makeColumnsEqualWidth = true;
		final GridData compositeLData = new GridData();
		compositeLData.verticalAlignment = GridData.FILL;
		compositeLData.horizontalAlignment = GridData.FILL;
		compositeLData.grabExcessHorizontalSpace = true;
		compositeLData.grabExcessVerticalSpace = true;
		this.composite.setLayoutData(compositeLData);
		this.composite.setLayout(compositeLayout);
	    }
	    {
		final GridData messageCompositeLData = new GridData();
		messageCompositeLData.verticalAlignment = GridData.BEGINNING;
		messageCompositeLData.horizontalAlignment = GridData.FILL;
		messageCompositeLData.grabExcessHorizontalSpace = true;
		// The bordered white message area holds the warning icon and the message in two columns.
		this.messageComposite = new Composite(this.composite, SWT.BORDER);
		final GridLayout messageCompositeLayout = new GridLayout();
		messageCompositeLayout.numColumns = 2;
		messageCompositeLayout.verticalSpacing = 10;
		this.messageComposite.setLayout(messageCompositeLayout);
		this.messageComposite.setLayoutData(messageCompositeLData);
		this.messageComposite.setBackground(TColor.WHITE_BACKGROUND_OK.color());
	    }
	    {
		final GridData iconLabelLData = new GridData();
		iconLabelLData.grabExcessVerticalSpace = true;
		this.iconLabel = new Label(this.messageComposite, SWT.NONE);
		this.iconLabel.setLayoutData(iconLabelLData);
		this.iconLabel.setImage(TIcon.WARNING_BIG.image());
		this.iconLabel.setBackground(TColor.WHITE_BACKGROUND_OK.color());
	    }
	    {
		final GridData informationLabelLData = new GridData();
		informationLabelLData.grabExcessVerticalSpace = true;
		informationLabelLData.grabExcessHorizontalSpace = true;
		informationLabelLData.verticalAlignment = GridData.FILL;
		informationLabelLData.horizontalAlignment = GridData.FILL;
		// A read-only, multi-line wrapping Text is used instead of a Label so that long messages
		// wrap within the dialog width.
		this.informationLabel = new Text(this.messageComposite, SWT.MULTI | SWT.WRAP);
		this.informationLabel.setBackground(TColor.WHITE_BACKGROUND_OK.color());
		this.informationLabel.setLayoutData(informationLabelLData);
		this.informationLabel.setEditable(false);
		this.informationLabel.setText(Messages.FileSelectionDialog_information_msg + "."); //$NON-NLS-1$
	    }
	    {
		this.choiceComposite = new Composite(this.composite, SWT.NONE);
		final GridLayout choiceCompositeLayout = new GridLayout();
		choiceCompositeLayout.numColumns = 2;
		choiceCompositeLayout.marginTop = 5;
		choiceCompositeLayout.marginBottom = 5;
		choiceCompositeLayout.marginHeight = 10;
		choiceCompositeLayout.marginWidth = 40;
		choiceCompositeLayout.verticalSpacing = 0;
		final GridData choiceCompositeLData = new GridData();
		choiceCompositeLData.horizontalAlignment = GridData.FILL;
		choiceCompositeLData.verticalAlignment = GridData.FILL;
		choiceCompositeLData.grabExcessHorizontalSpace = true;
		choiceCompositeLData.grabExcessVerticalSpace = true;
		this.choiceComposite.setLayoutData(choiceCompositeLData);
		this.choiceComposite.setLayout(choiceCompositeLayout);
	    }
	    {
		// The choice area has two columns: this radio spans both, the existing-file radio and
		// Browse share the second row, and the path field spans the third.
		this.newFileButton = new Button(this.choiceComposite, SWT.RADIO | SWT.LEFT);
		final GridData newFileButtonLData = new GridData();
		newFileButtonLData.horizontalSpan = 2;
		this.newFileButton.setLayoutData(newFileButtonLData);
		this.newFileButton.setText(Messages.FileSelectionDialog_open_new + "?");
		// New-file mode is selected at start, matching the model's default opening mode.
		this.newFileButton.setSelection(true);
	    }
	    {
		this.openFileButton = new Button(this.choiceComposite, SWT.RADIO | SWT.LEFT);
		final GridData openFileButtonLData = new GridData();
		this.openFileButton.setLayoutData(openFileButtonLData);
		this.openFileButton.setText(Messages.FileSelectionDialog_open_exist + "?");
	    }
	    {
		this.openFileDialogButton = new Button(this.choiceComposite, SWT.PUSH|SWT.CENTER);
		final GridData openFileDialogButtonLData = new GridData();
		openFileDialogButtonLData.widthHint = 90;
		openFileDialogButtonLData.heightHint = 25;
		openFileDialogButtonLData.horizontalAlignment = GridData.END;
		this.openFileDialogButton.setLayoutData(openFileDialogButtonLData);
		this.openFileDialogButton.setText(Messages.FileSelectionDialog_browse);
		// Browse starts disabled and is enabled only by the existing-file radio.
		this.openFileDialogButton.setEnabled(false);
	    }
	    {
		final GridData pathTextLData = new GridData();
		pathTextLData.grabExcessHorizontalSpace = true;
		pathTextLData.horizontalAlignment = GridData.FILL;
		pathTextLData.horizontalSpan = 2;
		this.pathText = new Text(this.choiceComposite, SWT.NONE);
		this.pathText.setLayoutData(pathTextLData);
		// Not editable, so the model's file path is set only through the file dialog.
		this.pathText.setEditable(false);
	    }
	    {
		this.answerComposite = new Composite(this.composite, SWT.NONE);
		final GridLayout answerCompositeLayout = new GridLayout();
		answerCompositeLayout.makeColumnsEqualWidth = true;
		answerCompositeLayout.numColumns = 2;
		final GridData answerCompositeLData = new GridData();
		answerCompositeLData.grabExcessHorizontalSpace = true;
		answerCompositeLData.horizontalAlignment = GridData.FILL;
		answerCompositeLData.verticalAlignment = GridData.BEGINNING;
		this.answerComposite.setLayoutData(answerCompositeLData);
		this.answerComposite.setLayout(answerCompositeLayout);
	    }
	    {
		// OK is right-aligned in the first column of the answer area and Cancel follows it in the
		// second; OK starts enabled because new-file mode needs no path.
		this.yesButton = new Button(this.answerComposite, SWT.PUSH | SWT.CENTER);
		final GridData yesButtonLData = new GridData();
		yesButtonLData.horizontalAlignment = GridData.END;
		yesButtonLData.grabExcessHorizontalSpace = true;
		yesButtonLData.widthHint = 90;
		yesButtonLData.heightHint = 25;
		this.yesButton.setLayoutData(yesButtonLData);
		this.yesButton.setText(Messages.FileSelectionDialog_ok);
		this.yesButton.setFocus();
	    }
	    {
		this.noButton = new Button(this.answerComposite, SWT.PUSH | SWT.CENTER);
		final GridData noButtonLData = new GridData();
		noButtonLData.widthHint = 90;
		noButtonLData.heightHint = 25;
		this.noButton.setLayoutData(noButtonLData);
		this.noButton.setText(Messages.FileSelectionDialog_cancel);
	    }
	    // Add listeners
	    this.addListeners(this.dialogShell);
	    this.dialogShell.open();
	    final Display display = this.dialogShell.getDisplay();
	    // Standard SWT loop: dispatch pending events, and sleep when none are waiting, until a
	    // listener disposes the shell.
	    while (!this.dialogShell.isDisposed()) {
		if (display.readAndDispatch()) {
		    continue;
		} else {
		    display.sleep();
		}
	    }

	} catch (final Exception e) {
	    // Any exception raised while building or running the dialog is only printed, and the model
	    // is still returned in whatever state it had reached.
	    e.printStackTrace();
	}

	// The same model object is returned on every path; callers must check isValid before using the
	// mode or path.
	return model;
    }
}
