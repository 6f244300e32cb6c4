/*
 * Holds a single tab whose page is a ConflictsDetailComposite and forwards the detail part of an
 * IConflictsModel to it. setModel and sendRefreshUI take the same path: the work goes into runInUI
 * of an SWTJob, which is wrapped in a JobFolder and run through a JobDialog on this composite's
 * shell. Inside, the detail model comes from getConflictingObjectsConflictsModel and is passed to
 * the detail composite's method of the same name.
 */
package com.teldenex.ui.conflicts.view;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.rcp.simulations.commons.dialog.JobDialog;
import com.teldenex.ui.commons.job.SWTJob;
import com.teldenex.ui.conflicts.model.IConflictsModel;
import com.teldenex.ui.conflicts.model.IDetailConflictsModel;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public class ConflitcsComposite extends Composite {

	public static final Logger logger = Logger
			.getLogger(ConflitcsComposite.class);

	private TabFolder tabFolder;
	private ConflictsDetailComposite objectsConflictsDetailComposite;
	private Composite composite;
	private TabItem conflictObjectsTabItem;

	/**
	 * Builds an empty composite at the top and a tab folder that fills the rest; any exception is
	 * printed and swallowed.
	 */
	private void initGUI() {
		try {
			// GridLayout
			GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = true;
			thisLayout.horizontalSpacing = 0;
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			thisLayout.verticalSpacing = 0;
			this.setLayout(thisLayout);
			{
				composite = new Composite(this, SWT.NONE);
				GridLayout composite1Layout = new GridLayout();
				composite1Layout.makeColumnsEqualWidth = true;
				GridData composite1LData = new GridData();
				composite1LData.horizontalAlignment = GridData.CENTER;
				composite1LData.verticalAlignment = GridData.BEGINNING;
				composite1LData.grabExcessHorizontalSpace = true;
				composite.setLayoutData(composite1LData);
				composite.setLayout(composite1Layout);
			}
			{
				tabFolder = new TabFolder(this, SWT.NONE);
				{
					conflictObjectsTabItem = new TabItem(tabFolder, SWT.NONE);
					conflictObjectsTabItem.setText(Messages.ConflitcsComposite_title);
					{
						objectsConflictsDetailComposite = new ConflictsDetailComposite(
								tabFolder, SWT.NONE);
						conflictObjectsTabItem.setControl(objectsConflictsDetailComposite);
					}

					// Selects the only tab so its detail page shows from the start.
					tabFolder.setSelection(0);

					GridData tabFolderLData = new GridData();
					tabFolderLData.grabExcessHorizontalSpace = true;
					tabFolderLData.horizontalAlignment = GridData.FILL;
					tabFolderLData.verticalAlignment = GridData.FILL;
					tabFolderLData.grabExcessVerticalSpace = true;
					tabFolder.setLayoutData(tabFolderLData);
					// These bounds hold only until the grid layout runs, which the layout() call
					// at the end of initGUI triggers.
					tabFolder.setBounds(0, 0, 191, 92);
				}
			}
			layout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * False when initGUI failed before creating the detail composite; the jobs then skip the
	 * update.
	 */
	private boolean isViewsValid() {
		if (objectsConflictsDetailComposite != null)
			return true;
		return false;
	}

	public ConflitcsComposite(Composite parent, int style) {
		super(parent, style);
		initGUI();
	}

	public void setModel(IConflictsModel m) {
		// Copied into a final local so the anonymous job can capture it.
		final IConflictsModel model = m;

		final SWTJob job = new SWTJob(Messages.ConflitcsComposite_refresh_title,
				this.getShell()) {

			@Override
			protected void runInUI() {
				if (model != null) {
		            if (isViewsValid()) {
		                IDetailConflictsModel conflictsModel = model.getConflictingObjectsConflictsModel();
		                objectsConflictsDetailComposite.setModel(conflictsModel);
		            }
				} else {
	                // A null model is only logged, and the detail view keeps what it showed
	                // before.
	                logger.error("model == null");
	            }
			}
		};

		// Groups the single job under the wait message, and the JobDialog on the same shell runs
		// it.
		final JobFolder<Boolean> folder = new JobFolder(
				Messages.ConflitcsComposite_refresh_wait, new Job[] { job });

		final JobDialog dialog = new JobDialog(getShell());

		dialog.run(folder);

	}

	/**
	 * Follows the same steps as setModel, but ends in the detail composite's sendRefreshUI instead
	 * of its setModel.
	 */
	public void sendRefreshUI(IConflictsModel myModel) {
		final IConflictsModel model = myModel;

		final SWTJob job = new SWTJob(Messages.ConflitcsComposite_refresh_title,
				this.getShell()) {

			@Override
			protected void runInUI() {
				if (model != null) {
		            if (isViewsValid()) {
		                IDetailConflictsModel conflictsModel = model.getConflictingObjectsConflictsModel();
		                objectsConflictsDetailComposite.sendRefreshUI(conflictsModel);
		            }
				} else {
	                logger.error("model == null");
	            }	
			}
		};

		final JobFolder<Boolean> folder = new JobFolder(
				Messages.ConflitcsComposite_refresh_wait, new Job[] { job });

		final JobDialog dialog = new JobDialog(getShell());

		dialog.run(folder);

	}
}
