/*
 * An Eclipse view that marks the intro as visible in the preference store when it is constructed,
 * then fills its area with a browser intro composite.
 */
package com.teldenex.rcp.simulations.ui.intro;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.ui.preferences.PreferencesStoreManager;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

public class WelcomeIntroPart extends ViewPart {

	private static final Logger logger = Logger.getLogger(WelcomeIntroPart.class);

	public static final String ID = "com.teldenex.rcp.simulations.ui.intro.welcome";

	private BrowserIntro composite;

	private BrowserIntro getComposite() {
		return composite;
	}

	public WelcomeIntroPart() {
		logger.info("creates a WelcomeIntroPart");
		PreferencesStoreManager storeManager = PreferencesStoreManager.getInstance();
		if (storeManager != null) {
			storeManager.setIntroVisible(true);
		}
	}

	public void createPartControl(Composite parent) {
		if (parent != null) {
			parent.setBackground(TColor.WHITE.color());

			// The null check keeps a repeated call from adding a second browser to the same part.
			if (getComposite() == null) {
				composite = new BrowserIntro(parent, SWT.NONE);
			}
		}
	}

	/**
	 * Sets the part name to the welcome tab title.
	 */
	public void setFocus() {
		setPartName(WelcomeIntroDic.TAB_WELCOME_NAME);
	}

	@Override
	public void dispose() {
		super.dispose();
	}

}
