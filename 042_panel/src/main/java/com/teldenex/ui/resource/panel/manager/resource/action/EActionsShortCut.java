/*
 * Pairs each shortcut key code with its localized label from Messages. Enter and delete use SWT.CR
 * and SWT.DEL, while copy, paste and cut use plain characters widened to int, so 'c' is stored as
 * 99.
 */
package com.teldenex.ui.resource.panel.manager.resource.action;

import org.eclipse.swt.SWT;

public enum EActionsShortCut {
	RESOURCE_ENTER(SWT.CR,Messages.EActionsShortCut_enter),
	DELETE(SWT.DEL,Messages.EActionsShortCut_delete),
	C( 'c',Messages.EActionsShortCut_copy),
	V( 'v',Messages.EActionsShortCut_paste),
	X( 'x',Messages.EActionsShortCut_cut);

    // attribute
	final int keyCode;
	final String shortCutLabel;

	// constructor
    private EActionsShortCut( int keyCode,  String shortCutLabel) {
        this.keyCode = keyCode;
        this.shortCutLabel = shortCutLabel;
    }

	public int getKeyCode() {
		return keyCode;
	}

	public String getShortCutLabel() {
		return shortCutLabel;
	}

}
