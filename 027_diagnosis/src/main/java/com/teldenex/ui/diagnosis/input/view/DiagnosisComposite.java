/*
 * Top-level diagnosis panel: a centred generate button above a tab folder that holds three
 * DetailDiagnosisComposite tables for activities, resources, and roles and skills. Pressing the
 * button builds a new DiagnosisModel from the editor's working context and passes it to setModel.
 * setModel wraps the hand-out of the three sub-models in an SWTJob and gives that job, inside a
 * JobFolder, to a JobDialog. The editor must be stored before initGUI runs, because each detail
 * composite is constructed with it.
 */
package com.teldenex.ui.diagnosis.input.view;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.rcp.simulations.commons.dialog.JobDialog;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.ui.commons.job.SWTJob;
import com.teldenex.ui.diagnosis.input.model.DiagnosisModel;
import com.teldenex.ui.diagnosis.input.model.IDetailDiagnosisModel;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public class DiagnosisComposite extends Composite {

	public static final Logger logger = Logger.getLogger(DiagnosisComposite.class);

	/**
	 * Label of the refresh job; it is read once when the class is loaded.
	 */
	private static final String REFRESH_LABEL = Messages.DiagnosisComposite_refreshing;

	private TabFolder tabFolder;
	private TabItem resourcesTabItem;
	private TabItem activitiesTabItem;
	private TabItem rolesTabItem;
	private DetailDiagnosisComposite activitiesDetailDiagnosisComposite;
	private DetailDiagnosisComposite rolesDetailDiagnosisComposite;
	private DetailDiagnosisComposite resourcesDetailDiagnosisComposite;
	private Button generateButton;
	private Composite composite;

	/**
	 * Supplies the working context for new models and is passed to every detail composite.
	 */
	private SimulationManagerEditor editor;

	/**
	 * Builds the widgets in a flush single-column grid, where the button strip takes only its own
	 * height and the tab folder grabs the remaining space. Exceptions are printed and swallowed.
	 */
	private void initGUI() {
		try {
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
				{
					generateButton = new Button(composite, SWT.PUSH | SWT.CENTER);
					GridData button1LData = new GridData();
					button1LData.horizontalAlignment = GridData.CENTER;
					generateButton.setLayoutData(button1LData);
					generateButton.setText(Messages.DiagnosisComposite_generate_label);
				}
			}
			{
				tabFolder = new TabFolder(this, SWT.NONE);
				{
					activitiesTabItem = new TabItem(tabFolder, SWT.NONE);
					activitiesTabItem.setText(Messages.DiagnosisComposite_activities);
					activitiesDetailDiagnosisComposite = new DetailDiagnosisComposite(tabFolder, SWT.NONE, editor);
					activitiesTabItem.setControl(activitiesDetailDiagnosisComposite);
				}
				{
					resourcesTabItem = new TabItem(tabFolder, SWT.NONE);
					resourcesTabItem.setText(Messages.DiagnosisComposite_resources);
					resourcesDetailDiagnosisComposite = new DetailDiagnosisComposite(tabFolder, SWT.NONE, editor);
					resourcesTabItem.setControl(resourcesDetailDiagnosisComposite);
				}
				{
					rolesTabItem = new TabItem(tabFolder, SWT.NONE);
					rolesTabItem.setText(Messages.DiagnosisComposite_roles_and_skills);
					rolesDetailDiagnosisComposite = new DetailDiagnosisComposite(tabFolder, SWT.NONE, editor);
					rolesTabItem.setControl(rolesDetailDiagnosisComposite);
				}
				// Index 0 selects the activities tab, the first one added.
				tabFolder.setSelection(0);
				GridData tabFolderLData = new GridData();
				tabFolderLData.grabExcessHorizontalSpace = true;
				tabFolderLData.horizontalAlignment = GridData.FILL;
				tabFolderLData.verticalAlignment = GridData.FILL;
				tabFolderLData.grabExcessVerticalSpace = true;
				tabFolder.setLayoutData(tabFolderLData);
				// The grid layout sets the real size of the folder whenever the composite is laid
				// out, so these bounds last only until then.
				tabFolder.setBounds(0, 0, 191, 92);
			}
			this.layout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addListener() {
		this.generateButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Each press builds a fresh model instead of reusing the previous one.
				DiagnosisModel model = new DiagnosisModel(editor.getWorkingContext());
				setModel(model);
			}
		});

	}

	/**
	 * True only when all three detail composites exist, which initGUI cannot guarantee because it
	 * swallows exceptions.
	 */
	private boolean isViewsValid() {
		if ((this.activitiesDetailDiagnosisComposite != null) && (this.resourcesDetailDiagnosisComposite != null)
				&& (this.rolesDetailDiagnosisComposite != null)) {
			return true;
		}
		return false;
	}

	public DiagnosisComposite(Composite parent, int style, SimulationManagerEditor simulationManagerEditor) {
		super(parent, style);
		this.editor = simulationManagerEditor;
		this.initGUI();
		this.addListener();
	}

	/**
	 * The job reads the three sub-models from the given model and hands each to the composite of
	 * its tab. A null model is only logged as an error, and if any tab is missing, no tab is
	 * updated.
	 */
	public void setModel(final DiagnosisModel diagnosisModel) {

		final DiagnosisModel model = diagnosisModel;

		SWTJob job = new SWTJob(REFRESH_LABEL, getShell()) {
			@Override
			protected void runInUI() {
				if (model != null) {
					if (isViewsValid()) {

						IDetailDiagnosisModel tasksModel = model.getActivitiesDiagnosisModel();
						activitiesDetailDiagnosisComposite.setModel(tasksModel);

						IDetailDiagnosisModel resModel = model.getResourcesDiagnosisModel();
						resourcesDetailDiagnosisComposite.setModel(resModel);

						IDetailDiagnosisModel roleModel = model.getRolesDiagnosisModel();
						rolesDetailDiagnosisComposite.setModel(roleModel);

					}
				} else {
					logger.error("model == null"); //$NON-NLS-1$
				}
			}
		};

		// The job is wrapped in a JobFolder titled for refreshing and given to a JobDialog on this
		// shell to run.
		JobFolder<Boolean> folder = new JobFolder<Boolean>(Messages.DiagnosisComposite_refreshing_title, job);
		JobDialog dialog = new JobDialog(getShell());
		dialog.run(folder);
	}
}
