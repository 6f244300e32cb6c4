package com.teldenex.ui.intro.spica.welcome.editor;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Input of the Spica welcome editor. All instances are equal, so the initializer finds an already
 * open welcome editor instead of opening a second one.
 */
public class WelcomeEditorInput implements IEditorInput {

	public boolean exists() {
		return false;
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public String getName() {
		return Messages.WelcomeEditorInput_home;
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	public String getToolTipText() {
		return Messages.WelcomeStartEditor_Welcome_tooltips;
	}

	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof WelcomeEditorInput;
	}

	@Override
	public int hashCode() {
		return WelcomeEditorInput.class.hashCode();
	}
}
