/*
 * Shows progress in a job tree column as an icon and no text: a checked icon for a finished job,
 * an unchecked one otherwise, and nothing for folders.
 */
package com.teldenex.rcp.simulations.commons.dialog;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.job.JobStatus;
import com.teldenex.ui.commons.resources.Icons;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;

class JobProgressProvider
		extends ColumnLabelProvider {

	@Override
	public String getText(final Object element) {
		return "";
	}

	@Override
	public Image getImage(final Object object) {
		if (object instanceof JobFolder)
			return null;
		// Any element that is not a JobFolder is assumed to be a Job, so another element type
		// would throw a ClassCastException here.
		if (((Job) object).getStatus() == JobStatus.FINISHED)
			return Icons.CHECKED.image();
		return Icons.UNCHECKED.image();
	}
}
