/*
 * Builds a fixed-size advertising panel holding two button composites at absolute pixel positions,
 * then creates an AdvertController that attaches click handling to them through the getters. The
 * widgets must exist before the controller, since the controller looks them up while it is being
 * constructed. On dispose the controller drops its listener list before the panel and its children
 * are released.
 */
package com.teldenex.application.screenout.procyon.advert;

import com.teldenex.ui.commons.swt.button.ButtonComposite;

import org.eclipse.swt.widgets.Composite;

/**
 * Advertising panel with two buttons that open the product page.
 */
public class Advert extends Composite {

	private ButtonComposite discoverBtnComposite;
	private ButtonComposite discoverLinkBtnComposite;

	private AdvertController controller;

	public Advert(Composite parent, int style) {
		super(parent, style);
		initGUI();
		createController();
	}

	private void createController() {
		this.controller = new AdvertController(this);
	}

	private void initGUI() {
		try {
			this.setSize(600, 360);
			this.setLayout(null);

			discoverBtnComposite = new ButtonComposite(this, null, null);
			discoverBtnComposite.setLayout(null);
			// The link button spans x 165 to 465 and this one starts at 480, leaving a 15 pixel
			// gap between them.
			discoverBtnComposite.setBounds(480, 272, 92, 32);

			discoverLinkBtnComposite = new ButtonComposite(this, null, null);
			discoverLinkBtnComposite.setLayout(null);
			discoverLinkBtnComposite.setBounds(165, 273, 300, 32);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dispose() {
		if (controller != null)
			controller.dispose();
		super.dispose();
	}

	public ButtonComposite getDiscoverBtnComposite() {
		return discoverBtnComposite;
	}

	public ButtonComposite getDiscoverLinkBtnComposite() {
		return discoverLinkBtnComposite;
	}

	public Composite getAdvertComposite() {
		return this;
	}
}
