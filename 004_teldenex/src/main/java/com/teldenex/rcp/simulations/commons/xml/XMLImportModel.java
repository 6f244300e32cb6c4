/*
 * Imports an XML file into the model of a context. The caller sets the file, the context (which
 * also picks the target project, resource, role and skill folders) and optionally the
 * object-unicity strategy, then calls executeImport. That method copies those settings into an
 * options object and runs an import job from a progress dialog's worker thread. It polls the job
 * for up to 20 seconds and reports the outcome on the UI thread. Then it refreshes the project
 * index and fires events so views update.
 */
package com.teldenex.rcp.simulations.commons.xml;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.xml.schema.ObjectUnicity;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.entity.NodeIndexer;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.xml.XMLImportOptions;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

public class XMLImportModel {

	/**
	 * Logger
	 */
	private static final Logger logger = Logger.getLogger(XMLImportModel.class);

	/**
	 * Fields
	 */
	private File xmlFile;
	private Context context;

	private ProjectFolder projectFolder;
	private ResourceGroup resourceGroup;
	private SkillFolder roleFolder;
	private SkillFolder skillFolder;
	/**
	 * IGNORE is the strategy used unless setObjectUnicity is called before executeImport.
	 */
	private ObjectUnicity objectUnicity = ObjectUnicity.IGNORE;

	public File getXmlFile() {
		return xmlFile;
	}

	public void setXmlFile(File xlsFile) {
		this.xmlFile = xlsFile;
	}

	/**
	 * The project and resource roots are stored only when they are a ProjectFolder and a
	 * ResourceGroup; otherwise the earlier values stay, which may be null. The context must be
	 * non-null, since its getters are called at once.
	 */
	public void setContext(Context context) {
		this.context = context;
		Task projectRoot = context.getProjects();
		if (projectRoot instanceof ProjectFolder)
			setProjectFolder((ProjectFolder) projectRoot);

		Resource resourceRoot = context.getResources();
		if (resourceRoot instanceof ResourceGroup)
			setResourceGroup((ResourceGroup) resourceRoot);

		setRoleFolder(context.getRoles());
		setSkillFolder(context.getSkills());
	}

	public Context getContext() {
		return context;
	}

	public ProjectFolder getProjectFolder() {
		return projectFolder;
	}

	public void setProjectFolder(ProjectFolder project) {
		this.projectFolder = project;
	}

	public ResourceGroup getResourceGroup() {
		return resourceGroup;
	}

	public void setResourceGroup(ResourceGroup resource) {
		this.resourceGroup = resource;
	}

	public SkillFolder getRoleFolder() {
		return roleFolder;
	}

	public void setRoleFolder(SkillFolder role) {
		this.roleFolder = role;
	}

	public SkillFolder getSkillFolder() {
		return skillFolder;
	}

	public void setSkillFolder(SkillFolder skill) {
		this.skillFolder = skill;
	}

	public ObjectUnicity getObjectUnicity() {
		return objectUnicity;
	}

	public void setObjectUnicity(ObjectUnicity objectUnicity) {
		this.objectUnicity = objectUnicity;
	}

	/**
	 * Settings are read once here into options, so setters called later do not affect a running
	 * import. Failures are logged, not thrown.
	 */
	public void executeImport() {
		try {
			IWorkbench workbench = PlatformUI.getWorkbench();

			final XMLOptions options = new XMLOptions();
			options.projectFolder = getProjectFolder();
			options.resourceGroup = getResourceGroup();
			options.roleFolder = getRoleFolder();
			options.skillFolder = getSkillFolder();
			options.objectUnicity = getObjectUnicity();
			new ProgressMonitorDialog(workbench.getDisplay().getActiveShell())
					.run(true, true, new IRunnableWithProgress() {

						@Override
						public void run(IProgressMonitor monitor)
								throws InvocationTargetException,
								InterruptedException {

							// Ten units of work, one for every 2 seconds of the 20-second wait.
							monitor.beginTask(
									Messages.XMLImportModel_import_begin, 10);

							try {
								Display display = PlatformUI.getWorkbench()
										.getDisplay();

								final com.teldenex.commons.io.File f = new com.teldenex.commons.io.File(
										getXmlFile());

								// The whole file is read into memory before the job is created, so
								// a read error skips the job and all the events below.
								Job xmlImportJob = ModelManager.getInstance()
										.getJobManager().getXMLImportJob(
												f.getByteContent(), options);
								xmlImportJob.asyncExec();
								
								long start = System.currentTimeMillis();
                                long time = start;
                                
                                // wait for the job result, at most 20 seconds
                                int reported = 0;
                                do {
                                    time = System.currentTimeMillis();
                                    // Progress tracks elapsed time, not the job's own progress. At
                                    // 5300 ms, 5300/2000 gives 2 units, and only the increase
                                    // since the last pass is reported, so the monitor never gets
                                    // more than 10 in total.
                                    int elapsedUnits = Math.min(10, (int)((time - start) / 2000));
                                    monitor.worked(elapsedUnits - reported);
                                    reported = elapsedUnits;
                                    Thread.sleep(100);
                                } while (xmlImportJob.getResult() == null && time - start < 20000);
								// Fills the bar when the job ends early: if it answers after 3050
								// ms, the last pass read about 3000 ms and reported 1 unit, so 9
								// more are added here.
								monitor.worked(10 - reported);

								// The job's result is expected to be a Boolean; null means no
								// answer came within the wait.
								final Boolean result = (Boolean) xmlImportJob
										.getResult();
								
								display.syncExec(new Runnable() {

                                    @Override
                                    public void run() {
                                        int i = SWT.ICON_WARNING;
                                        String message = Messages.Wizard_input_nok;
                                        // Only a TRUE result counts as success; null or FALSE show
                                        // the warning.
                                        if (result != null && result) {
                                            i = SWT.ICON_INFORMATION;
                                            // The success text names the context the data was
                                            // imported into.
                                            message = Messages.Wizard_input_ok + " " + context.getName();
                                        }
                                        MessageBox messageBox = new MessageBox(PlatformUI
                                                .getWorkbench()
                                                .getActiveWorkbenchWindow()
                                                .getShell(), SWT.OK | i);
                                        messageBox
                                                .setText(Messages.XMLImportModel_msgbox);
                                        messageBox.setMessage(message);
                                        messageBox.open();
                                    }
                                });
								
								// This runs only after the user closes the message box, because
								// syncExec waits for the modal dialog. The refresh and the events
								// below happen whether the import succeeded or not.
								NodeIndexer.getInstance((INode) projectFolder)
										.refresh();

								/* Events */
								EventDispatcher.getInstance()
										.fireGlobalEvent(
												new CreationEvent(
														"com.teldenex.ui.import", getContext(), options.getProjectFolder())); //$NON-NLS-1$

								// The creation events carry the folders captured in options, so
								// they match what the job imported into even if setters were
								// called meanwhile.
								EventDispatcher.getInstance()
										.fireGlobalEvent(
												new CreationEvent(
														"com.teldenex.ui.import", getContext(), options.getResourceGroup())); //$NON-NLS-1$

								EventDispatcher
										.getInstance()
										.fireGlobalEvent(
												new CreationEvent(
														"com.teldenex.ui.import.calendars", getContext(), context.getCalendars()));

								EventDispatcher.getInstance()
										.fireGlobalEvent(
												new PropertyUpdateEvent(
														"com.teldenex.ui.import", null, null, null, null)); //$NON-NLS-1$

								EventDispatcher.getInstance()
										.fireGlobalEvent(
												new SelectionEvent(
														"com.teldenex.ui.import", getContext(), getProjectFolder())); //$NON-NLS-1$

							} catch (Exception e) {
								// Any failure, including a read error or a failed cast, is only
								// logged; no message box is shown in that case.
								logger.error("Exception", e);
							}
						}
					});

		} catch (Exception e) {
			logger.error("Exception", e);
		}
	}

	/**
	 * Plain holder filled field by field in executeImport and passed to the import job; it has no
	 * setters, so the enclosing class writes its fields directly.
	 */
	private static class XMLOptions implements XMLImportOptions {
		
		private ProjectFolder projectFolder;
		private ResourceGroup resourceGroup;
		private SkillFolder roleFolder;
		private SkillFolder skillFolder;
		private ObjectUnicity objectUnicity;


		public ProjectFolder getProjectFolder() {
			return projectFolder;
		}

		public ResourceGroup getResourceGroup() {
			return resourceGroup;
		}

		public SkillFolder getRoleFolder() {
			return roleFolder;
		}

		public SkillFolder getSkillFolder() {
			return skillFolder;
		}

		/**
		 * Returns the strategy captured from the outer objectUnicity field, which is IGNORE unless
		 * changed.
		 */
		public ObjectUnicity getObjectUnicityStrategy() {
			return objectUnicity;
		}
	}
}
