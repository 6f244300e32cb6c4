/*
 * Shows the welcome start chooser as an editor. init sets the site, the input and a fixed part
 * name, and createPartControl fills the parent with the chooser. The save methods do nothing, and
 * the dirty and save-as flags always return false.
 */
package com.teldenex.rcp.simulations.ui.intro.editor;

import com.teldenex.rcp.simulations.ui.intro.WelcomeIntroDic;
import com.teldenex.rcp.simulations.ui.intro.WelcomeStartChooser;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

/**
 * Editor showing the welcome start page (WelcomeStartChooser). It holds no data, so it is never
 * dirty and saves nothing.
 */
public class WelcomeStartEditor extends EditorPart {

	/**
	 * Null until createPartControl runs.
	 */
	private WelcomeStartChooser chooser;

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		// EditorPart needs its site and input set during init before the workbench uses the part.
		setSite(site);
		setInput(input);
		setPartName(WelcomeIntroDic.TAB_WELCOME_NAME);
	}

	@Override
	public void createPartControl(Composite parent) {
		// FillLayout makes the chooser fill the whole editor area.
		parent.setLayout(new FillLayout());
		chooser = new WelcomeStartChooser(parent, SWT.NONE);
	}

	@Override
	public void setFocus() {
		// The guard covers setFocus arriving before createPartControl or after the chooser is
		// disposed.
		if (chooser != null && !chooser.isDisposed()) {
			chooser.setFocus();
		}
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
	}

	@Override
	public void doSaveAs() {
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}
}
