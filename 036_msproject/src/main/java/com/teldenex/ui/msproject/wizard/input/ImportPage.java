/*
 * Lets a wizard page receive the shared import model of choices.
 */
package com.teldenex.ui.msproject.wizard.input;

public interface ImportPage
{
	void setModel(ImportModel model);
}
