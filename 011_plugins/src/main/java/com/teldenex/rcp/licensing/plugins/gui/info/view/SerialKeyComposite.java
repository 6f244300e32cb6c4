/*
 * Builds an SWT panel with a labelled single-line entry field on top and, below it, a read-only
 * wrapping text area and a push button that copies the area's text to the system clipboard as
 * plain text. The constructor runs initGUI to create and lay out every widget, then creates the
 * Clipboard that the button handler writes to. The getters expose the entry field, text area and
 * button so a host can fill the area and read the typed key. showGUI hosts one instance in its own
 * Shell and runs the event loop until that shell is closed.
 */
package com.teldenex.rcp.licensing.plugins.gui.info.view;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SerialKeyComposite extends Composite {
	private Text textSerialKey;
	private Text textLic;
	private Composite compositeTop;
	private Label labelLic;
	private Button buttonClip;
	private Composite compositeData;
	/**
	 * Created in the constructor after initGUI, so it is already set by the time the copy button
	 * can fire.
	 */
	Clipboard cb;

	/**
	 * Main method to display this
	 * org.eclipse.swt.widgets.Composite inside a new Shell.
	 */
	public static void main(String[] args) {
		// Delegates to showGUI, which blocks until the window is closed.
		showGUI();
	}
	
	/**
	 * Overriding checkSubclass allows this class to extend org.eclipse.swt.widgets.Composite
	 */	
	protected void checkSubclass() {
		
	}
	
	/**
	* Displays this 
	* org.eclipse.swt.widgets.Composite inside a new Shell.
	*/
	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		SerialKeyComposite inst = new SerialKeyComposite(shell, SWT.NULL);
		// The size is read before the shell lays it out, so it reflects the 409x141 set in initGUI
		// unless initGUI threw before reaching setSize.
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// A zero size means initGUI never reached setSize, so the widgets' preferred sizes are
		// used instead. Otherwise computeTrim adds the window decorations around 409x141.
		if(size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		// Standard SWT loop: dispatch pending events and sleep when there are none, until the
		// shell is disposed.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
	}

	public SerialKeyComposite(Composite parent, int style) {
		super(parent, style);
		initGUI();
		cb = new Clipboard(getDisplay());
	}
	
	private void initGUI() {
		try {
			GridLayout thisLayout = new GridLayout();
			// The default single column stacks compositeTop above compositeData.
			thisLayout.makeColumnsEqualWidth = true;
			this.setLayout(thisLayout);
			setSize(409, 141);
			{
				compositeTop = new Composite(this, SWT.NONE);
				GridLayout compositeTopLayout = new GridLayout();
				// Two columns put the label and the entry field side by side in one row.
				compositeTopLayout.numColumns = 2;
				GridData compositeTopLData = new GridData();
				compositeTopLData.horizontalAlignment = GridData.CENTER;
				compositeTopLData.grabExcessHorizontalSpace = true;
				compositeTop.setLayoutData(compositeTopLData);
				compositeTop.setLayout(compositeTopLayout);
				{
					labelLic = new Label(compositeTop, SWT.RIGHT);
					GridData labelLicLData = new GridData();
					labelLicLData.widthHint = 91;
					labelLicLData.heightHint = 13;
					labelLic.setLayoutData(labelLicLData);
					labelLic.setText(Messages.SerialKeyComposite_0);
				}
				{
					GridData textSerialKeyLData = new GridData();
					textSerialKeyLData.grabExcessHorizontalSpace = true;
					textSerialKeyLData.widthHint = 220;
					textSerialKeyLData.heightHint = 13;
					textSerialKey = new Text(compositeTop, SWT.BORDER);
					textSerialKey.setLayoutData(textSerialKeyLData);
					// The user can type at most 32 characters into the entry field.
					textSerialKey.setTextLimit(32);
				}
			}
			{
				compositeData = new Composite(this, SWT.NONE);
				GridLayout compositeDataLayout = new GridLayout();
				GridData compositeDataLData = new GridData();
				compositeDataLData.horizontalAlignment = GridData.FILL;
				compositeDataLData.grabExcessHorizontalSpace = true;
				compositeDataLData.verticalAlignment = GridData.FILL;
				compositeDataLData.grabExcessVerticalSpace = true;
				compositeData.setLayoutData(compositeDataLData);
				compositeData.setLayout(compositeDataLayout);
				{
					GridData textLicLData = new GridData();
					textLicLData.horizontalAlignment = GridData.CENTER;
					textLicLData.grabExcessHorizontalSpace = true;
					textLicLData.verticalAlignment = GridData.FILL;
					textLicLData.grabExcessVerticalSpace = true;
					textLicLData.widthHint = 318;
					// setEditable(false) below makes this area read-only, but its text can still
					// be selected and copied through the button.
					textLic = new Text(compositeData, SWT.WRAP | SWT.MULTI);
					textLic.setLayoutData(textLicLData);
					textLic.setEditable(false);
				}
				{
					// compositeData keeps the default single column, so the button sits below the
					// text area.
					buttonClip = new Button(compositeData, SWT.PUSH | SWT.CENTER);
					GridData buttonClipLData = new GridData();
					buttonClipLData.verticalAlignment = GridData.BEGINNING;
					buttonClipLData.horizontalAlignment = GridData.CENTER;
					buttonClipLData.widthHint = 151;
					buttonClipLData.heightHint = 23;
					buttonClip.setLayoutData(buttonClipLData);
					buttonClip.setText(Messages.SerialKeyComposite_1);
					// The adapter only forwards to the private handler, so the copy logic lives in
					// one named method.
					buttonClip.addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent evt) {
							buttonClipWidgetSelected(evt);
						}
					});
				}
			}
			// Runs once all children exist, so their GridData takes effect on first display.
			this.layout();
		} catch (Exception e) {
		    // Any exception while building is printed and swallowed, so the constructor still
		    // returns and fields not yet created stay null.
		    e.printStackTrace();
		}
	}
	
	public Text getTextSerialKey() {
		return textSerialKey;
	}
	
	public Text getTextLicData() {
		return textLic;
	}
	
	public Button getButtonClip() {
		return buttonClip;
	}

	private void buttonClipWidgetSelected(SelectionEvent evt) {
		// Puts the area's current text on the clipboard as plain text through TextTransfer,
		// replacing whatever the clipboard held before.
		cb.setContents(new Object [] { textLic.getText() },
				new Transfer [] { TextTransfer.getInstance() });
	}
}
