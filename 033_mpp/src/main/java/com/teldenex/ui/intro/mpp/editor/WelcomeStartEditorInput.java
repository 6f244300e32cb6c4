package com.teldenex.ui.intro.mpp.editor;

import com.teldenex.ui.intro.mpp.resources.WelcomeDic;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Input of the MPP welcome editor. All instances are equal, so the initializer finds an already
 * open welcome editor instead of opening a second one.
 */
public class WelcomeStartEditorInput implements IEditorInput {

	public boolean exists() {
		return false;
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public String getName() {
		return WelcomeDic.INTRO_TOOLTIP;
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	public String getToolTipText() {
		return WelcomeDic.INTRO_TOOLTIP;
	}

	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof WelcomeStartEditorInput;
	}

	@Override
	public int hashCode() {
		return WelcomeStartEditorInput.class.hashCode();
	}
}
