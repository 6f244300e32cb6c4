/*
 * Supplies the name column text for the job tree: a Job's name, or an empty string for a null name
 * or a non-Job element.
 */
package com.teldenex.rcp.simulations.commons.dialog;

import com.teldenex.commons.job.Job;

import org.eclipse.jface.viewers.ColumnLabelProvider;

class JobNameProvider extends ColumnLabelProvider {

	@Override
	public String getText(Object element) {

		String text;

		if (element instanceof Job) {
			text = ((Job) element).getName();
			if (text == null)
				text = ""; //$NON-NLS-1$
		} else {
			text = ""; //$NON-NLS-1$
		}

		return text;

	}

}
