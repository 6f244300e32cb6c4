/*
 * Fixed-size SWT panel variant with two discover areas, a button and a wide link strip beside it,
 * plus a close area, all placed in absolute pixels. The controller is created after the widgets so
 * it can hook both discover areas, and is disposed before the panel itself.
 */
package com.teldenex.application.screenout.procyon;

import com.teldenex.ui.commons.swt.button.ButtonComposite;

import org.eclipse.swt.widgets.Composite;

public class ScreenOut extends Composite {

	private ButtonComposite discoverBtnComposite;
	private ButtonComposite discoverLinkBtnComposite;
	private ButtonComposite closeComposite;
	private ScreenOutController controller;

	public ScreenOut(Composite parent, int style) {
		super(parent, style);
		initGUI();
		// Order matters: the controller reads both discover composites, which exist only after
		// initGUI has run.
		createController();
	}

	private void createController() {
		controller = new ScreenOutController(this);
	}

	private void initGUI() {
		try {
			// A 600 by 322 panel with a null layout; for example the link strip spans x 165 to 465
			// and the button x 480 to 572, both about 234 pixels down, and the 24-pixel close box
			// ends at x 589 in the top-right corner.
			this.setSize(600, 322);
			this.setLayout(null);
			discoverBtnComposite = new ButtonComposite(this, null, null);
			discoverBtnComposite.setLayout(null);
			discoverBtnComposite.setBounds(480, 234, 92, 32);
			discoverLinkBtnComposite = new ButtonComposite(this, null, null);
			discoverLinkBtnComposite.setLayout(null);
			discoverLinkBtnComposite.setBounds(165, 235, 300, 32);
			closeComposite = new ButtonComposite(this, null, null);
			closeComposite.setLayout(null);
			closeComposite.setBounds(565, 9, 24, 24);
		} catch (Exception e) {
			// Errors are only printed, so any button area created after the failing step stays
			// null.
			e.printStackTrace();
		}
	}

	@Override
	public void dispose() {
		// The controller's listener list is cleared before the widget tree is disposed.
		if (controller != null) {
			controller.dispose();
		}
		super.dispose();
	}

	/**
	 * @return the discoverBtnComposite ButtonComposite associated to the
	 *         discover button.
	 */
	public ButtonComposite getDiscoverBtnComposite() {
		return discoverBtnComposite;
	}
	public ButtonComposite getDiscoverLinkBtnComposite() {
		return discoverLinkBtnComposite;
	}

	/**
	 * @return the ButtonComposite associated to the close button;
	 */
	public ButtonComposite getCloseBtnComposite() {
		return closeComposite;
	}


	/**
	 * @return the Composite containing the view of this ScreenOut
	 */
	public Composite getScreenOutComposite() {
		return this;
	}
}
