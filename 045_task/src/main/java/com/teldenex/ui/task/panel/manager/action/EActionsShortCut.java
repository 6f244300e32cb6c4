/*
 * Enum pairing each task panel shortcut with a key code and a display label from Messages, read
 * back through getKeyCode and getShortCutLabel.
 */
package com.teldenex.ui.task.panel.manager.action;

import org.eclipse.swt.SWT;

public enum EActionsShortCut
{
	TASKS_ENTER( SWT.CR, Messages.EActionsShortCut_enter ),
	TASKS( 't', Messages.EActionsShortCut_ctrl_t ),
	TASKGROUPS( 'g', Messages.EActionsShortCut_ctrl_g ),
	PROJECTS( 'p',Messages.EActionsShortCut_ctrl_p ),
	MILESTONES( 'l', Messages.EActionsShortCut_ctrl_l ),
	PROJECTFOLDERS( 'f', Messages.EActionsShortCut_ctrl_f),
	DELETE( SWT.DEL, Messages.EActionsShortCut_del),
	C( 'c', Messages.EActionsShortCut_copy ),
	V( 'v', Messages.EActionsShortCut_paste),
	X( 'x', Messages.EActionsShortCut_cut);

	/**
	 * Char literals widen to int, so TASKS stores 't' as 116, while TASKS_ENTER and DELETE hold
	 * SWT's CR and DEL constants.
	 */
	final int keyCode;
	final String shortCutLabel;

	private EActionsShortCut(int keyCode, String label)
	{
		this.keyCode = keyCode;
		this.shortCutLabel = label;
	}

	public int getKeyCode()
	{
		return keyCode;
	}

	public String getShortCutLabel()
	{
		return shortCutLabel;
	}


}
