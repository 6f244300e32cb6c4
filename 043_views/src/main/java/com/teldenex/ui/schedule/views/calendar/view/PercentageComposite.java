/*
 * Builds the input panel for a percentage value without any behaviour of its own. A DateLabel sits
 * on the left, and on the right a row with a value label, a text field limited to four characters
 * and a "%" label sits above a row of Reset, OK and Cancel buttons. Getters expose these widgets
 * so a caller such as PercentageInputDialog can set texts and attach listeners. main and showGUI
 * open the panel alone in a shell with its own event loop for previewing.
 */
package com.teldenex.ui.schedule.views.calendar.view;

import com.teldenex.rcp.simulations.commons.widgets.calendar.DateLabel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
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

public class PercentageComposite extends Composite {

	private DateLabel dateLabel;
	private Label labelP;
	private Button buttonReset;
	private Button buttonCancel;
	private Button buttonOK;
	private Composite compositeBtn;
	private Composite compositeGui;
	private Text textValue;
	private Label labelDescription;
	private Composite compositeButtons;

	public static void main(String[] args) {
		showGUI();
	}

	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		PercentageComposite inst = new PercentageComposite(shell, SWT.NULL);
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// Size is read before shell.layout(), so it still holds the 251x81 set in initGUI and
		// takes the else branch, which sizes the shell so its client area fits the composite; the
		// first branch runs only if the composite has no size.
		if (size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
			shell.setSize(169, 93);
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		// Runs the event loop until the shell is closed, blocking the caller.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
	}

	public PercentageComposite(Composite parent, int style) {
		super(parent, style);
		initGUI();
	}

	private void initGUI() {
		try {
			GridLayout thisLayout = new GridLayout();
			// Two columns, so the date label and compositeGui sit side by side.
			thisLayout.numColumns = 2;
			this.setLayout(thisLayout);
			this.setSize(251, 81);
			{
				dateLabel = new DateLabel(this, SWT.NONE);
				GridData dateLabelLData = new GridData();
				dateLabelLData.widthHint = 63;
				dateLabelLData.heightHint = 38;
				dateLabel.setLayoutData(dateLabelLData);
			}
			{
				compositeGui = new Composite(this, SWT.NONE);
				// RowLayout wraps by default, so within the 162-pixel width the two inner
				// composites, 156 and 158 wide, stack into two rows, which the 64-pixel height
				// fits (29 plus 28 plus spacing).
				RowLayout compositeGuiLayout = new RowLayout(SWT.HORIZONTAL);
				GridData compositeGuiLData = new GridData();
				compositeGuiLData.widthHint = 162;
				compositeGuiLData.heightHint = 64;
				compositeGui.setLayoutData(compositeGuiLData);
				compositeGui.setLayout(compositeGuiLayout);
				{
					compositeButtons = new Composite(compositeGui, SWT.NONE);
					GridLayout compositeButtonsLayout = new GridLayout();
					compositeButtonsLayout.numColumns = 3;
					RowData compositeButtonsLData = new RowData();
					compositeButtonsLData.width = 156;
					compositeButtonsLData.height = 29;
					compositeButtons.setLayoutData(compositeButtonsLData);
					compositeButtons.setLayout(compositeButtonsLayout);
					{
						labelDescription = new Label(compositeButtons, SWT.NONE);
						GridData labelDescriptionLData = new GridData();
						labelDescription.setLayoutData(labelDescriptionLData);
						labelDescription.setText(Messages.PercentageComposite_value);
					}
					{
						GridData textValueLData = new GridData();
						textValueLData.widthHint = 59;
						textValueLData.heightHint = 13;
						textValue = new Text(compositeButtons, SWT.BORDER);
						textValue.setLayoutData(textValueLData);
						// At most four characters, so values up to 9999; no digit filtering
						// happens here.
						textValue.setTextLimit(4);
					}
					{
						labelP = new Label(compositeButtons, SWT.NONE);
						GridData labelPLData = new GridData();
						labelPLData.widthHint = 28;
						labelPLData.heightHint = 13;
						labelP.setLayoutData(labelPLData);
						labelP.setText("%"); //$NON-NLS-1$
					}
				}
				{
					compositeBtn = new Composite(compositeGui, SWT.NONE);
					GridLayout compositeBtnLayout = new GridLayout();
					compositeBtnLayout.numColumns = 3;
					RowData compositeBtnLData = new RowData();
					compositeBtnLData.width = 158;
					compositeBtnLData.height = 28;
					compositeBtn.setLayoutData(compositeBtnLData);
					compositeBtn.setLayout(compositeBtnLayout);
					{
						buttonReset = new Button(compositeBtn, SWT.PUSH | SWT.CENTER);
						GridData buttonResetLData = new GridData();
						buttonResetLData.widthHint = 48;
						buttonResetLData.heightHint = 23;
						buttonReset.setLayoutData(buttonResetLData);
						buttonReset.setText(Messages.PercentageComposite_reset);
					}
					{
						buttonOK = new Button(compositeBtn, SWT.PUSH | SWT.CENTER);
						GridData buttonOKLData = new GridData();
						buttonOKLData.widthHint = 30;
						buttonOKLData.heightHint = 23;
						buttonOK.setLayoutData(buttonOKLData);
						buttonOK.setText(Messages.PercentageComposite_ok);
					}
					{
						buttonCancel = new Button(compositeBtn, SWT.PUSH | SWT.CENTER);
						GridData buttonCancelLData = new GridData();
						buttonCancelLData.widthHint = 59;
						buttonCancelLData.heightHint = 23;
						buttonCancel.setLayoutData(buttonCancelLData);
						buttonCancel.setText(Messages.PercentageComposite_cancel);
					}
				}
			}
			this.layout();
		} catch (Exception e) {
			// Construction errors are printed and swallowed, so getters may return null for
			// widgets not yet built when the failure occurred.
			e.printStackTrace();
		}
	}

	/**
	 * Getters return the live widgets, so callers can change their text and listeners directly.
	 */
	public DateLabel getDateLabel() {
		return dateLabel;
	}

	public Label getLabelDescription() {
		return labelDescription;
	}

	public Text getTextValue() {
		return textValue;
	}

	public Button getButtonReset() {
		return buttonReset;
	}

	public Button getButtonOK() {
		return buttonOK;
	}

	public Button getButtonCancel() {
		return buttonCancel;
	}

}
