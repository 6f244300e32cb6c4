/*
 * Fixed-size SWT panel with absolutely positioned buy and close button areas, wired to a
 * controller that is created right after the widgets exist. Disposing the panel disposes the
 * controller before the widget tree.
 */
package com.teldenex.application.screenout;

import com.teldenex.ui.commons.swt.button.ButtonComposite;

import org.eclipse.swt.widgets.Composite;

public class ScreenOut extends Composite {

	private ButtonComposite buyComposite;
	private ButtonComposite closeComposite;
	private ScreenOutController controller;

	public ScreenOut(Composite parent, int style) {
		super(parent, style);
		initGUI();
		// Must follow initGUI, because the controller registers its listener on the buy button
		// composite built there.
		createController();
	}
	
	private void createController(){
		controller = new ScreenOutController(this);
	}

	private void initGUI() {
		try {
			// With a null layout every child is placed by setBounds in pixels: the buy area sits
			// near the bottom centre and the close area in the top-right corner of the 634 by 460
			// panel.
			this.setSize(634, 460);
			this.setLayout(null);
			buyComposite = new ButtonComposite(this, null, null);
			buyComposite.setLayout(null);
			buyComposite.setBounds(266, 410, 100, 32);
			closeComposite = new ButtonComposite(this, null, null);
			closeComposite.setLayout(null);
			closeComposite.setBounds(608,6,19,19);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	@Override
	public void dispose(){
		// The controller's listener list is cleared before the widgets themselves are disposed.
		if ( controller != null )
		 {
		controller.dispose();
	}
		super.dispose();
	}

	/**
	 * @return the buyBtnComposite ButtonComposite associated to the buy button.
	 */
	public ButtonComposite getBuyBtnComposite() {
		return buyComposite;
	}
	/**
	 * @return the ButtonComposite associated to the close button;
	 */
	public ButtonComposite getCloseBtnComposite(){
		return closeComposite;
	}
	/**
	 * @return the Composite containing the view of this ScreenOut
	 */
	public Composite getScreenOutComposite(){
		return this;
	}
}
