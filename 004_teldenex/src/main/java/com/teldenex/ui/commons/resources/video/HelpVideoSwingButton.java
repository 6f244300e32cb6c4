/*
 * A Swing button with the video icon that opens a help video URL through
 * OpenHelpVideoURLSwingAction. It is visible only when the video.isenabled preference is true and
 * the current product's isHelp returns true.
 */
package com.teldenex.ui.commons.resources.video;

import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.commons.resources.Icons;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.eclipse.jface.preference.IPreferenceStore;

public class HelpVideoSwingButton extends JButton {

	private void initGui() {
		setIcon(new ImageIcon(Icons.VIDEO.getAWTImage()));
		final String tooltip = Messages.HelpVideoSwingButton_open;
		setToolTipText(tooltip);
		setEnabled(true);
		isVideoVisible();
	}

	private void initGui(String label) {
		setIcon(new ImageIcon(Icons.VIDEO.getAWTImage()));
		// Both null and empty labels leave the button text untouched.
		if (label != null && !label.isEmpty())	setText(label);
		setToolTipText(Messages.HelpVideoSwingButton_open);
		setEnabled(true);
		isVideoVisible();
	}

	private void isVideoVisible() {
		final IPreferenceStore preferenceStore = CommonsActivator.getDefault().getPreferenceStore();
		final boolean isDisplay = preferenceStore.getBoolean("video.isenabled")
				&& TeldeNex.getCurrentProduct().isHelp();
		setVisible(isDisplay);
	}

	public HelpVideoSwingButton(String url) {
		// initGui must run after the action is set. The button configures itself from the action,
		// whose getValue always returns null and whose isEnabled starts false, so it is left with
		// no text or icon and is disabled. initGui then restores the icon and the enabled state.
		super(new OpenHelpVideoURLSwingAction(url));
		initGui();
	}

	/**
	 * You need to set the action using the init(String url) method later
	 */
	public HelpVideoSwingButton() {
		initGui();
	}

	public HelpVideoSwingButton(String label, String url) {
		super(new OpenHelpVideoURLSwingAction(url));
		initGui(label);
	}

	public void init(String url) {
		setAction(new OpenHelpVideoURLSwingAction(url));
		initGui();
	}
}
