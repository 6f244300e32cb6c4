package com.teldenex.rcp.simulations.commons.dialog;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Tree content for the job dialog: folders have their sub jobs as children, and every other job is
 * a leaf.
 */
class JobProgressContentProvider implements ITreeContentProvider {

	// ---------------------------------------------------------------------
	//
	// I T r e e C o n t e n t P r o v i d e r M e t h od s
	//
	// ---------------------------------------------------------------------

	@SuppressWarnings("rawtypes")
	public Object[] getChildren(Object element) {

		// Non-folders return null children; hasChildren reports false for them.
		if (element instanceof JobFolder) {

			JobFolder folder = (JobFolder) element;

			return folder.getSubJobs();

		} else {

			return null;

		}

	}

	public Object getParent(Object element) {

		if (element instanceof Job) {

			Job job = (Job) element;

			return job.getParentJob();

		} else {

			return null;

		}

	}

	public boolean hasChildren(Object element) {

		if (element instanceof JobFolder) {
			JobFolder folder = ((JobFolder) element);
			// A folder with no sub jobs is shown as a leaf.
			if (folder.getSubJobs().length > 0)
				return true;
			else
				return false;
		} else
			return false;
	}

	public Object[] getElements(Object element) {

		// A single Job input shows its children, not itself; a Job[] shows its own entries; any
		// other input shows nothing.
		if (element instanceof Job) {

			return getChildren(element);

		} else if (element instanceof Job[]) {

			Job[] jobs = (Job[]) element;

			if (jobs.length > 0)
				return jobs;
			else
				return new Object[0];

		} else {

			return new Object[0];

		}

	}

	// ---------------------------------------------------------------------
	//
	// I C o n t e n t P r o v i d e r M e t h od s
	//
	// ---------------------------------------------------------------------

	public void dispose() {

	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

	}

}
