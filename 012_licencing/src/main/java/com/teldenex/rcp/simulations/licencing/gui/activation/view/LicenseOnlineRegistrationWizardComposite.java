/*
 * Shows a license serial number as five bordered text fields of up to five characters each, with a
 * Paste button and a description label below them. The composite is its own ModifyListener for the
 * five fields and its own SelectionListener for the button. Typing moves focus on to the next
 * field once one fills and back to the previous one once one is emptied. Pressing the button reads
 * text from the clipboard and passes it to setSerialNumber, which splits it on dashes into the
 * fields. main and showGUI open the composite by itself in a new shell.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import com.cloudgarden.resource.SWTResourceManager;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class LicenseOnlineRegistrationWizardComposite extends Composite implements SelectionListener, ModifyListener {

	public static final Logger logger = Logger.getLogger(LicenseOnlineRegistrationWizardComposite.class);

	private Text textLicPartA;
	private Composite compositeClipboard;
	private Label labelClipboard;
	private Text textLicPartE;
	private Text textLicPartB;
	private Button buttonPasteLicense;
	private Composite compositeLicense;
	private Text textLicPartD;
	private Text textLicPartC;

	/**
	* Auto-generated main method to display this 
	* org.eclipse.swt.widgets.Composite inside a new Shell.
	*/
	public static void main(String[] args) {
		showGUI();
	}
	
	/**
	 * Gives the shell a size that fits the composite: computeTrim adds the shell border to the
	 * 434x237 set in initGUI. If no size was set, both are packed instead. The event loop runs
	 * until the shell is closed, and then the display is disposed.
	 */
	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		GridLayout shellLayout = new GridLayout();
		shellLayout.makeColumnsEqualWidth = true;
		shell.setLayout(shellLayout);
		LicenseOnlineRegistrationWizardComposite inst = new LicenseOnlineRegistrationWizardComposite(shell, SWT.NONE);
		Point size = inst.getSize();
		shell.layout();
		// The size is still zero only when initGUI stopped before its setSize call, since the
		// constructor sets nothing else.
		if(size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		display.dispose();
	}

	public LicenseOnlineRegistrationWizardComposite(Composite parent, int style) {
		super(parent, style);
		SWTResourceManager.registerResourceUser(this);
		
		logger.info("Create a " + LicenseOnlineRegistrationWizardComposite.class);
		initGUI();
	}

	/**
	 * A one-column GridLayout holds two rows: the five serial fields centred at the top and the
	 * paste row filling the width. Any exception is printed and not thrown again, so the
	 * constructor still returns whatever widgets were built.
	 */
	private void initGUI() {
		try {
			GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = true;
			this.setLayout(thisLayout);
			this.setSize(434, 237);
			
			{
				compositeLicense = new Composite(this, SWT.NONE);
				RowLayout compositeLicenseLayout = new RowLayout(org.eclipse.swt.SWT.HORIZONTAL);
				GridData compositeLicenseLData = new GridData();
				compositeLicenseLData.verticalAlignment = GridData.BEGINNING;
				compositeLicenseLData.heightHint = 25;
				compositeLicenseLData.horizontalAlignment = GridData.CENTER;
				compositeLicenseLData.grabExcessHorizontalSpace = true;
				compositeLicense.setLayoutData(compositeLicenseLData);
				compositeLicense.setLayout(compositeLicenseLayout);
				
				{
					RowData textLicPartALData = new RowData(46, 14);
				    textLicPartALData.width = 46;
				    textLicPartALData.height = 14;
				    textLicPartA = new Text(compositeLicense, SWT.BORDER);
				    textLicPartA.setLayoutData(textLicPartALData);
				    // The five-character limit is what verifyAndMoveToNextText relies on: a length
				    // of exactly 5 means the field is full.
				    textLicPartA.setTextLimit(5);
				    textLicPartA.setTabs(0);
				    textLicPartA.setSize(46, 14);
				    // Every field reports to this composite's modifyText, which tells the fields
				    // apart by which widget sent the event.
				    textLicPartA.addModifyListener(this);
				}
				{
					RowData textLicPartBLData = new RowData(46, 14);
					textLicPartBLData.width = 46;
					textLicPartBLData.height = 14;
					textLicPartB = new Text(compositeLicense, SWT.BORDER);
					textLicPartB.setLayoutData(textLicPartBLData);
					textLicPartB.setTextLimit(5);
					textLicPartB.setSize(46, 14);
					textLicPartB.addModifyListener(this);
				}
				{
					textLicPartC = new Text(compositeLicense, SWT.BORDER);
					RowData textLicPartCLData = new RowData(46, 14);
					textLicPartCLData.width = 46;
					textLicPartCLData.height = 14;
					textLicPartC.setLayoutData(textLicPartCLData);
					textLicPartC.setTextLimit(5);
					textLicPartC.setSize(46, 14);
					textLicPartC.addModifyListener(this);
				}
				{
					RowData textLicPartDLData = new RowData(46, 14);
					textLicPartDLData.width = 46;
					textLicPartDLData.height = 14;
					textLicPartD = new Text(compositeLicense, SWT.BORDER);
					textLicPartD.setLayoutData(textLicPartDLData);
					textLicPartD.setTextLimit(5);
					textLicPartD.setSize(46, 14);
					textLicPartD.addModifyListener(this);
				}
				{
					textLicPartE = new Text(compositeLicense, SWT.BORDER);
					RowData textLicPartELData = new RowData(46, 14);
					textLicPartELData.width = 46;
					textLicPartELData.height = 14;
					textLicPartE.setLayoutData(textLicPartELData);
					textLicPartE.setTextLimit(5);
					textLicPartE.setSize(46, 14);
					textLicPartE.addModifyListener(this);
				}
			}
			{
				compositeClipboard = new Composite(this, SWT.NONE);
				RowLayout compositeClipboardLayout = new RowLayout(org.eclipse.swt.SWT.HORIZONTAL);
				GridData compositeClipboardLData = new GridData();
				compositeClipboardLData.horizontalAlignment = GridData.FILL;
				compositeClipboardLData.grabExcessHorizontalSpace = true;
				compositeClipboard.setLayoutData(compositeClipboardLData);
				compositeClipboard.setLayout(compositeClipboardLayout);
				{
					buttonPasteLicense = new Button(compositeClipboard, SWT.PUSH | SWT.CENTER);
					RowData buttonRegisterLicenseLData = new RowData();
					buttonPasteLicense.setLayoutData(buttonRegisterLicenseLData);
					buttonPasteLicense.setText(Messages.Licensing_Paste);
					// This button is the only widget that reports selections to the composite, so
					// widgetSelected always means paste.
					buttonPasteLicense.addSelectionListener(this);
				}
				{
					labelClipboard = new Label(compositeClipboard, SWT.WRAP);
					RowData labelClipboardLData = new RowData();
					labelClipboardLData.width = 396;
					labelClipboardLData.height = 49;
					labelClipboard.setLayoutData(labelClipboardLData);
					labelClipboard.setText(Messages.Licensing_PasteDescription);
				}
			}
			this.layout();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Trims the input, splits it on "-", and needs at least five pieces; any pieces after the
	 * fifth are ignored, and each one used is cut to five characters. Example:
	 * "abcde-12345-XYZ-99999-fghijk-7" fills A to E with abcde, 12345, XYZ, 99999 and fghij.
	 * "ABCDE-12345-A-B-" gives only four pieces, because String.split drops trailing empty
	 * strings, so nothing is filled and focus goes to field A. A null input changes nothing.
	 */
	public void setSerialNumber(String serialNumber)
	{
		if (serialNumber != null) 
		{
			String[] splitSerial = serialNumber.trim().split("-"); //$NON-NLS-1$

			if (splitSerial != null)
			{
				if (splitSerial.length < 5)
				{
					logger.info("Bad format");
					this.textLicPartA.setFocus();
				}
				else {
					// Each setText fires modifyText, so setting a full five-character piece moves
					// focus straight on to the next field.
					this.textLicPartA.setText(parseLicensePart(splitSerial[0]));
					this.textLicPartB.setText(parseLicensePart(splitSerial[1]));
					this.textLicPartC.setText(parseLicensePart(splitSerial[2]));
					this.textLicPartD.setText(parseLicensePart(splitSerial[3]));
					this.textLicPartE.setText(parseLicensePart(splitSerial[4]));

				}
			}
			else
			{
				logger.info("SerialNumber empty");
			}
		}

		logger.info("SerialNumber empty");

	}

	/**
	 * The clipboard is disposed as soon as its text is read. getContents returns null when the
	 * clipboard holds no text, and then the fields are left as they are.
	 */
	private void pasteSerialNumberFromClipboard() {
		// Paste license number from clipboard
		Clipboard clipboard = new Clipboard(getShell().getDisplay());
		String serialNumber = (String)clipboard.getContents(TextTransfer.getInstance());
		clipboard.dispose();

		if (serialNumber != null) 
		{
			setSerialNumber(serialNumber);
		}

	}

	public Text getTextLicPartA() {
		return textLicPartA;
	}

	public Text getTextLicPartB() {
		return textLicPartB;
	}

	public Text getTextLicPartC() {
		return textLicPartC;
	}

	public Text getTextLicPartD() {
		return textLicPartD;
	}

	public Text getTextLicPartE() {
		return textLicPartE;
	}

	public Button getButtonPasteLicense() {
		return buttonPasteLicense;
	}

	/**
	 * Keeps at most the first five characters: "ABCDEFG" becomes "ABCDE" and "AB" stays "AB",
	 * which matches the field limit.
	 */
	private String parseLicensePart(String part) {
		return part.substring(0, part.length() < 5  ? part.length() :5);
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) { }

	@Override
	public void widgetSelected(SelectionEvent e) {
		pasteSerialNumberFromClipboard();
	}

	/**
	 * The first field has no previous neighbour and the last has no next, so the chain stops at
	 * both ends.
	 */
	@Override
	public void modifyText(ModifyEvent e) {
		if (e.widget == this.textLicPartA)
		{
			verifyAndMoveToNextText(this.textLicPartA, this.textLicPartB, null);
		}
		if (e.widget == this.textLicPartB)
		{
			verifyAndMoveToNextText(this.textLicPartB, this.textLicPartC, this.textLicPartA);
		}
		if (e.widget == this.textLicPartC)
		{
			verifyAndMoveToNextText(this.textLicPartC, this.textLicPartD, this.textLicPartB);
		}  
		if (e.widget == this.textLicPartD)
		{
			verifyAndMoveToNextText(this.textLicPartD, this.textLicPartE, this.textLicPartC);
		}
		if (e.widget == this.textLicPartE)
		{
			verifyAndMoveToNextText(this.textLicPartE, null, this.textLicPartD);
		}
	}

	/**
	 * The two checks are separate: a full field with a next neighbour sends focus forward, and an
	 * empty field with a previous neighbour sends it back. Lengths 1 to 4 leave the focus where it
	 * is.
	 */
	private void verifyAndMoveToNextText(Text currText, Text nextText, Text prevText) {

		// It means that text ready to move into next
		if (currText.getText().length() == 5 && nextText != null){
			nextText.setFocus();
		}
		// It means that user deletes all chars and we should move to previous
		if (currText.getText().length() == 0 && prevText != null){
			prevText.setFocus();
		}


	}
}
