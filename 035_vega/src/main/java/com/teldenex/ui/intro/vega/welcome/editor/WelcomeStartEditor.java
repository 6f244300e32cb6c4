/*
 * Editor part whose only content is the Vega welcome composite filling the editor area. init takes
 * the tab title from the input, createPartControl builds the composite, and setFocus forwards
 * focus to it.
 */
package com.teldenex.ui.intro.vega.welcome.editor;

import com.teldenex.ui.intro.vega.welcome.composite.view.VegaWelcomeComposite;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

/**
 * Editor showing the Vega welcome page (VegaWelcomeComposite). It holds no data, so it is never
 * dirty and saves nothing.
 */
public class WelcomeStartEditor extends EditorPart {

	private VegaWelcomeComposite composite;

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		setSite(site);
		setInput(input);
		// With WelcomeEditorInput, the tab shows its home message.
		setPartName(input.getName());
	}

	@Override
	public void createPartControl(Composite parent) {
		// FillLayout gives the single child composite the whole editor area.
		parent.setLayout(new FillLayout());
		composite = new VegaWelcomeComposite(parent, SWT.NONE);
	}

	@Override
	public void setFocus() {
		// setFocus can come before createPartControl has run or after the composite is disposed,
		// so both cases are skipped.
		if (composite != null && !composite.isDisposed()) {
			composite.setFocus();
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
