/*
 * Exposes the SWT Text of the level set name field to its controller.
 */
package com.teldenex.ui.skill.levelset.form.view;

import org.eclipse.swt.widgets.Text;

public interface ILevelSetTextView {

	public Text getText();
}
