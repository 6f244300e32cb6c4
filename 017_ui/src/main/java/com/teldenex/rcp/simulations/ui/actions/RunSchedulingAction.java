/*
 * Editor action delegate that schedules the working context of a simulation editor.
 * setActiveEditor must run before run: it caches the action, editor and shell, and it enables the
 * action from the editor's save-as state and edition rights. run then resolves scheduling options,
 * reusing those already on the context or else building defaults or taking them from the single
 * registered provider. It overwrites the interval, slicer and minimum quantity from preferences,
 * stores the options back on the context, and passes everything to Scheduler.
 */
package com.teldenex.rcp.simulations.ui.actions;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.rcp.version.CumulativeExtensionPointProperty;
import com.teldenex.rcp.simulations.commons.rcp.version.MissingPlatformException;
import com.teldenex.rcp.simulations.model.ext.SchedulingOptionsProvider;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.SchedulingOptions;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.rcp.simulations.ui.scheduler.Scheduler;
import com.teldenex.ui.commons.preferences.GlobalActivatorController;
import com.teldenex.ui.commons.preferences.interval.SchedulingIntervalProvider;
import com.teldenex.ui.commons.rcp.product.TeldeNex;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.joda.time.DateMidnight;
import org.joda.time.Interval;

/**
 * Runs the scheduling operations.
 */
public class RunSchedulingAction implements IEditorActionDelegate {

	public final static Logger logger = Logger.getLogger(RunSchedulingAction.class);

	/** Reference to the action provided by the caller. */
	private IAction action;

	/** Caches a reference to the editor where this action is invoked. */
	private SimulationManagerEditor editor;

	/** Caches a reference to the shell. */
	private Shell shell;

	/** Called when the action is used with an editor. */
	public void setActiveEditor(final IAction action, final IEditorPart targetEditor) {
		
		// Only a simulation editor with a non-null action is accepted; in any other case all three
		// cached references are cleared.
		if (targetEditor instanceof SimulationManagerEditor && action != null) {
			this.action = action;
			this.editor = (SimulationManagerEditor) targetEditor;
			this.shell = targetEditor.getEditorSite().getShell();

			// Enabled only when the editor allows save-as and RightsManager permits edition on the
			// editor's working context.
			this.action.setEnabled(editor.isSaveAsAllowed() && RightsManager.isEditionActionsAllowed(editor.getWorkingContext()));

		} else {
			this.action = null;
			this.editor = null;
			this.shell = null;
		}
	}

	@Override
	public void run(final IAction action) {

		// Products that schedule after import get an information box on the active window's shell,
		// and the run returns without scheduling.
		if(TeldeNex.getCurrentProduct().isSchedulingAfterImport()) {
			Shell shell2 = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
			shell2.setActive();
			  MessageBox messageBox = new MessageBox(shell2);
			  messageBox.setText(Messages.RunSchedulingAction_InvalidActionText);
			  messageBox.setMessage(Messages.RunSchedulingAction_InvalidActionMessage);
			  messageBox.open();
			  return;
		}
		
		//get the context
		final SimulationManagerEditor editor = this.editor;
		final Context context = editor.getWorkingContext();
		
		// Get or create scheduling options
		SchedulingOptions schedulingOptions = context.getSchedulingOptions();
		
		// Options stored on the context by an earlier run are reused, so this block runs only the
		// first time.
		if (schedulingOptions == null) {
			List<SchedulingOptionsProvider> schedulingOptionsProviders;
			try {
				schedulingOptionsProviders = CumulativeExtensionPointProperty.SCHEDULING_OPTIONS_PROVIDER
				.retrieveObjects(SchedulingOptionsProvider.class);
			} catch (MissingPlatformException e) {
				// Wrapped as unchecked, because the run cannot continue without the list of
				// extension providers.
				throw new IllegalStateException(e);
			}
			
			// With no provider, defaults span from midnight today to the same midnight two years
			// later, for example today 00:00 through that day plus two years 00:00. Task options
			// are created for every project, and resource set options are created for every set
			// under the resource root.
			if (schedulingOptionsProviders.isEmpty()) {
				final Interval schedulingInterval = new Interval(new DateMidnight(), new DateMidnight().plusYears(2));
				
				schedulingOptions = ModelManager.getInstance().getSchedulingOptionsFactory().createSchedulingOptions(context, schedulingInterval);
				ModelManager.getInstance().getSchedulingOptionsFactory().createDefaultTaskOptions(schedulingOptions, context.getProjects());
				addDefaultResourceSetOptions(schedulingOptions, context.getResources());
			} else if (schedulingOptionsProviders.size() == 1) {
				// A single provider supplies the whole options object; two or more providers are
				// rejected below.
				schedulingOptions = schedulingOptionsProviders.get(0).getSchedulingOptions(context);				
			} else {
				throw new IllegalStateException("Only one scheduling options provider allowed at a time");
			}
		}

		try {
			//Set scheduling options and slicer
			if (schedulingOptions != null) {
				Interval interval = SchedulingIntervalProvider.getSchedulingInterval();
			
				if (interval != null) {
					// The end is pushed out one day because Joda intervals exclude their end; an
					// end at midnight on the 31st becomes midnight on the 1st, so the 31st is
					// scheduled. When no preference interval is set, the interval already on the
					// options is kept.
					schedulingOptions.setSchedulingInterval(new Interval(interval.getStart(), interval.getEnd().plusDays(1)));
				}
				
				//In Hour mode, I need to set a Slicer in the SchedulingOptions
				if(CommonsActivator.getTimeUnitPreference().equals(TimeUnit.HOUR)) {
					// A slicer is set only for the HOUR time unit. In any other unit it is reset
					// to null, so a slicer left on reused options by an earlier hour-mode run does
					// not carry over.
					schedulingOptions.setSlicer(CommonsActivator.getScheduleSlicer());
				}
				else {
					schedulingOptions.setSlicer(null);
				}
				
				//Set min quantity
				schedulingOptions.setMinQuantity(GlobalActivatorController.getInstance().getTaskAllocationMinimumQuantityInMillis());
			}
			
			// Storing the options on the context lets the next run reuse them and skip the
			// provider lookup.
			context.setSchedulingOptions(schedulingOptions);
			
		} catch (ModelException e) {
			// A ModelException here is shown to the user and the run stops before scheduling starts.
			ExceptionHandler.showDialog(e);
			return;
		}
		
		//call the asyncSchedule method in the scheduler class
		Scheduler.asyncSchedule(this.shell, context, schedulingOptions, editor);
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		// do nothing
	}

	/**
	 * Walks the resource tree depth first: groups recurse into their children, each ResourceSet
	 * gets default options, and any other resource type is left without options.
	 */
	private void addDefaultResourceSetOptions(SchedulingOptions schedulingOptions, Resource resource) {
		
		if (resource instanceof ResourceGroup) {
			for (Resource r : (List<Resource>) (List) resource.getChildren()) {
				addDefaultResourceSetOptions(schedulingOptions, r);
			}
		} else if (resource instanceof ResourceSet) {
			ModelManager.getInstance().getSchedulingOptionsFactory().createDefaultResourceSetOptions(schedulingOptions, (ResourceSet) resource);
		}
	}
}
