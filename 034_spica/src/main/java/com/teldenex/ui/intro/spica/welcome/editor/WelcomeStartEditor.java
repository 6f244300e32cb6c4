package com.teldenex.ui.intro.spica.welcome.editor;

import com.teldenex.ui.intro.spica.Activator;
import com.teldenex.ui.intro.spica.registerform.action.ShowRegisterFormAction;
import com.teldenex.ui.intro.spica.welcome.composite.view.SpicaWelcomeComposite;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

/**
 * Editor showing the Spica welcome page (SpicaWelcomeComposite). While the user has not
 * registered, the registration form is proposed the first time the page is shown in a session.
 * The editor holds no data, so it is never dirty and saves nothing.
 */
public class WelcomeStartEditor extends EditorPart {

	/** Whether the registration form was already proposed in this session. */
	private static boolean registrationProposed = false;

	private SpicaWelcomeComposite composite;

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		setSite(site);
		setInput(input);
		setPartName(input.getName());
	}

	@Override
	public void createPartControl(Composite parent) {
		parent.setLayout(new FillLayout());
		composite = new SpicaWelcomeComposite(parent, SWT.NONE);

		if (!registrationProposed && Activator.getDefault() != null
				&& !Activator.getDefault().isUserRegistred()) {
			registrationProposed = true;
			// Opened once the page is shown, the form being modal.
			parent.getDisplay().asyncExec(new Runnable() {
				public void run() {
					new ShowRegisterFormAction(
							com.teldenex.ui.intro.spica.registerform.view.Messages.RegisterFormDialog_register_dialog_title)
							.run();
				}
			});
		}
	}

	@Override
	public void setFocus() {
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
