/*
 * Lets views close their owning dialog, set its return code, reach its buttons by string key and
 * ask whether it is closed.
 */
package com.teldenex.ui.coefficient.dialog.view;

import java.util.Map;

import org.eclipse.swt.widgets.Button;

public interface IDialogTarget {
	public void closeDialog();
	public void setDialogReturnCode(int code);
	public Map<String, Button> getControlButtons();
	public boolean isClosed();
}
