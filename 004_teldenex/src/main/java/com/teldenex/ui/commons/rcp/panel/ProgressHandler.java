/*
 * Choices for showing refresh progress: none or a dialog.
 */
package com.teldenex.ui.commons.rcp.panel;

public enum ProgressHandler
{
		NONE,
		DIALOG;
}
