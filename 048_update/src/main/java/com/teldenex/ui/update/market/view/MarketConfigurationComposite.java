/*
 * Builds a fixed-size SWT form with a market ID field and its label, a refresh button, a read-only
 * status checkbox, a scrolling read-only component list and a wrapping prompt label. Getters
 * expose four of these widgets so an owning page can fill them and listen to them. showGUI opens
 * the form alone in its own shell so it can be viewed outside any host.
 */
package com.teldenex.ui.update.market.view;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class MarketConfigurationComposite extends Composite {

	private Label labelPrompt;
	private StyledText styledTextComps;
	private Label labelComponents;
	private Button buttonStatus;
	private Button buttonRefresh;
	private Text textID;
	private Label labelMarketId;

	/**
	 * Left empty so that SWT's subclass check, which rejects Composite subclasses from outside
	 * SWT, lets this class extend Composite.
	 */
	protected void checkSubclass() {
	}

	/**
	 * Runs its own event loop until the shell is disposed, so the call blocks. If the composite
	 * reports no size, both are packed. Otherwise computeTrim enlarges the shell by its borders so
	 * the client area matches the composite, which initGUI sizes to 420 by 277.
	 */
	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		MarketConfigurationComposite inst = new MarketConfigurationComposite(
				shell, SWT.NULL);
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		if (size.x == 0 && size.y == 0) {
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
	}

	public MarketConfigurationComposite(org.eclipse.swt.widgets.Composite parent,
			int style) {
		super(parent, style);
		initGUI();
	}

	private void initGUI() {
		try {
			// Every attachment below uses a denominator of 1000. FormAttachment(0, 1000, 88) pins
			// an edge 88 pixels from the left or top, while a numerator of 1000 with a negative
			// offset pins an edge that many pixels in from the right.
			this.setLayout(new FormLayout());
			this.setSize(420, 277);
			{
				// Its initial text shows only until the owning page clears or rewrites it through
				// getComponentsText.
				styledTextComps = new StyledText(this, SWT.BORDER
						| SWT.READ_ONLY | SWT.V_SCROLL);
				FormData styledTextComponentsLData = new FormData();
				styledTextComponentsLData.left = new FormAttachment(0, 1000, 88);
				styledTextComponentsLData.top = new FormAttachment(0, 1000, 107);
				styledTextComponentsLData.width = 295;
				styledTextComponentsLData.height = 143;
				styledTextComps.setLayoutData(styledTextComponentsLData);
				styledTextComps.setText("BSEU Custom Plugins");
			}
			{
				labelComponents = new Label(this, SWT.NONE);
				FormData labelAvailableComponentsLData = new FormData();
				labelAvailableComponentsLData.left = new FormAttachment(0,
						1000, 88);
				labelAvailableComponentsLData.top = new FormAttachment(0, 1000,
						88);
				labelAvailableComponentsLData.width = 312;
				labelAvailableComponentsLData.height = 13;
				labelComponents.setLayoutData(labelAvailableComponentsLData);
				labelComponents.setText(Messages.MarketConfigurationComposite_1);
			}
			{
				buttonStatus = new Button(this, SWT.CHECK | SWT.LEFT);
				FormData buttonStatusLData = new FormData();
				buttonStatusLData.left = new FormAttachment(0, 1000, 88);
				buttonStatusLData.top = new FormAttachment(0, 1000, 60);
				buttonStatusLData.width = 312;
				buttonStatusLData.height = 16;
				buttonStatus.setLayoutData(buttonStatusLData);
				buttonStatus.setText("Last verified Feb/12/2011");
				buttonStatus.setSelection(true);
				// Disabled so the user cannot toggle it; the check mark and caption only reflect
				// state set through getButtonStatus.
				buttonStatus.setEnabled(false);
			}
			{
				buttonRefresh = new Button(this, SWT.PUSH | SWT.CENTER);
				FormData buttonRefreshLData = new FormData();
				// With the left edge at 289 and the right edge 20 pixels in from the right, the
				// button spans 289 to 400 at the 420-pixel width, which matches its 111-pixel
				// width hint; a wider composite stretches it.
				buttonRefreshLData.left = new FormAttachment(0, 1000, 289);
				buttonRefreshLData.top = new FormAttachment(0, 1000, 33);
				buttonRefreshLData.width = 111;
				buttonRefreshLData.height = 23;
				buttonRefreshLData.right = new FormAttachment(1000, 1000, -20);
				buttonRefresh.setLayoutData(buttonRefreshLData);
				buttonRefresh.setText(Messages.MarketConfigurationComposite_3);
			}
			{
				FormData textIDLData = new FormData();
				textIDLData.left = new FormAttachment(0, 1000, 88);
				textIDLData.top = new FormAttachment(0, 1000, 36);
				textIDLData.width = 177;
				textIDLData.height = 12;
				// Attached on both sides, the field stretches with the composite: at 420 pixels
				// wide it runs from 88 to 277.
				textIDLData.right = new FormAttachment(1000, 1000, -143);
				textID = new Text(this, SWT.BORDER);
				textID.setLayoutData(textIDLData);
				textID.setText("BSEU_MKT_EFF1323");
			}
			{
				labelMarketId = new Label(this, SWT.RIGHT);
				FormData labelMarketIdLData = new FormData();
				labelMarketIdLData.width = 70;
				labelMarketIdLData.height = 17;
				labelMarketIdLData.left = new FormAttachment(0, 1000, 12);
				labelMarketIdLData.top = new FormAttachment(0, 1000, 36);
				labelMarketId.setLayoutData(labelMarketIdLData);
				labelMarketId.setText(Messages.MarketConfigurationComposite_5);
			}
			{
				labelPrompt = new Label(this, SWT.WRAP);
				FormData labelPromptLData = new FormData();
				labelPromptLData.width = 413;
				labelPromptLData.height = 33;
				// The right edge sits at 984/1000 of the width, and 0.984 × 420 ≈ 413, the same as
				// the width hint, so the prompt spans nearly the full form and wraps within it.
				labelPromptLData.right = new FormAttachment(984, 1000, 0);
				labelPromptLData.top = new FormAttachment(0, 1000, 4);
				labelPromptLData.left = new FormAttachment(0, 1000, 0);
				labelPrompt.setLayoutData(labelPromptLData);
				labelPrompt.setText(Messages.MarketConfigurationComposite_6);
			}

			this.layout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Button getButtonRefresh() {
		return buttonRefresh;
	}

	public Button getButtonStatus() {
		return buttonStatus;
	}

	public Text getTextId() {
		return textID;
	}

	public StyledText getComponentsText() {
		return styledTextComps;
	}

}
