/*
 * Kind of clipboard operation stored with a selection; NONE means nothing is pending.
 */
package com.teldenex.ui.commons.jface.clipboard;

public enum ClipboardAction
{
	NONE,
	CUTPASTE,
	COPYPASTE;
}
