/*
 * A minimal javax.swing.Action whose actionPerformed launches its URL through SWT Program.launch.
 * It keeps only an enabled flag, which starts false, stores no key values and ignores
 * property-change listeners.
 */
package com.teldenex.ui.commons.resources.video;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

import org.eclipse.swt.program.Program;

public class OpenHelpVideoURLSwingAction implements Action {
	private boolean enabled;
	private String url;

	public OpenHelpVideoURLSwingAction(String url) {
		this.url = url;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (this.url != null) {
			Program.launch(this.url);
		}
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {

	}

	@Override
	public Object getValue(String key) {
		// Returning null for every key leaves a button built from this action with no name or
		// icon, so such buttons must set these themselves.
		return null;
	}

	@Override
	public boolean isEnabled() {
		return this.enabled;
	}

	@Override
	public void putValue(String key, Object value) {

	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {

	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
