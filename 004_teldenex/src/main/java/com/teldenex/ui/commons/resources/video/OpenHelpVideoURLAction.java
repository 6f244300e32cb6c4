/*
 * A JFace action that passes its URL string to SWT Program.launch, so the operating system opens
 * it. A null URL does nothing.
 */
package com.teldenex.ui.commons.resources.video;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.program.Program;

public class OpenHelpVideoURLAction extends Action {
	private String url;

	public OpenHelpVideoURLAction(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		if (this.url != null) {
			Program.launch(this.url);
		}
	}

}
