/*
 * Displays a Gantt chart of scheduled activities for a SchedulingOptions input.
 * createUserInterface builds the chart, registers three listeners on the current Context and on
 * two display parts derived from it, then passes the context's options to inputChanged. refresh
 * builds the chart model by running the context's reset-capacity scheduling job. The listeners
 * call inputChanged again when the scheduling dates change, when scheduling options are updated
 * from the main configuration panel, or when an import creates objects. dispose unregisters all
 * three listeners before releasing the chart.
 */
package com.teldenex.ui.planning.config.panel.gantt;

import com.teldenex.commons.job.Job;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DisplayPart;
import com.teldenex.rcp.simulations.model.event.DisplayPartFactory;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.scheduling.ResetCapacityPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.SchedulingOptions;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.gantt.activities.actions.ManualGanttHelpAction;
import com.teldenex.ui.gantt.activities.model.DefaultGModel;
import com.teldenex.ui.gantt.activities.model.GModel;
import com.teldenex.ui.gantt.activities.view.ActivitiesGanttComposite;
import com.teldenex.ui.gantt.global.model.interfaces.IGModel;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.joda.time.DateMidnight;
import org.joda.time.Interval;

public class ConfigGanttViewPanel extends
ViewPanel<SchedulingOptions> {

	private static final Logger logger = Logger.getLogger(ConfigGanttViewPanel.class);

	private static final String IMPORT_ID = "com.teldenex.ui.import";
	private ActivitiesGanttComposite comp;
	private ContextDatesListener contextListener;
	private SchedulingOptionsModificationListener schedulingOptionsModificationListener;
	private ImportListener importListener;

	/**
	 * True only between createUserInterface and dispose, while the chart composite exists.
	 */
	private boolean isValid() {
		if (comp != null)
			return true;
		return false;
	}

	/**
	 * Each listener is kept in a field so unregister can later remove exactly these instances;
	 * both display parts come from the same context and differ only by id.
	 */
	private void register(final Context c) {
		final DisplayPartFactory dpf = new DisplayPartFactory();
		final EventDispatcher ed = EventDispatcher.getInstance();
		ed.registerListener(c, contextListener = new ContextDatesListener());
		final DisplayPart dp = dpf.createEventSource(
				"com.teldenex.ui.planning.config.panel.main", c);
		ed.registerListener(dp, schedulingOptionsModificationListener = new SchedulingOptionsModificationListener());
		final DisplayPart dp2 = dpf.createEventSource(IMPORT_ID, c);
		ed.registerListener(dp2, importListener = new ImportListener());

	}

	private void unregister() {
		EventDispatcher.getInstance().unregisterListener(importListener);
		EventDispatcher.getInstance().unregisterListener(contextListener);
		EventDispatcher.getInstance().unregisterListener(
				schedulingOptionsModificationListener);
	}

	/**
	 * Falls back to an empty DefaultGModel when the display part, context, options or job is
	 * missing; otherwise it runs the job and waits for the planner it returns. The options
	 * argument is only checked for null, and the job comes from the context.
	 */
	private IGModel getGanttModel(final SchedulingOptions so)
			throws ModelException {
		final DisplayPart p = this.getDisplayPart();
		if (p != null) {
			final Context currentContext = p.getContext();
			if ((so != null) && (currentContext != null)) {
				final Job<ResetCapacityPlanner> schedulingJob = currentContext
						.createResetCapacitySchedulingJob();
				if (schedulingJob != null) {
					final ResetCapacityPlanner planner = schedulingJob.execute();
					return new GModel(planner);
				}
			}
		}
		return new DefaultGModel();
	}

	@Override
	protected Composite createUserInterface(Composite composite,
			final int style) {
		// The parameter is reassigned to the new chart, which is also what the method returns.
		composite = comp = new ActivitiesGanttComposite(composite, SWT.NONE);
		comp.populate();
		comp.setHelpAction(new ManualGanttHelpAction());
		final DisplayPart dp = this.getDisplayPart();
		if (dp != null) {
			final Context c = this.getDisplayPart().getContext();
			if (c != null) {
				register(c);
				// Gives the chart its first model from the context's current options.
				inputChanged(c.getSchedulingOptions());
			}
		}
		return comp;
	}

	@Override
	protected void dispose() {
		// Listeners are removed before the chart is released, so no event reaches the panel after
		// comp is cleared.
		unregister();
		if (comp != null) {
			comp.dispose();
		}
		comp = null;
		contextListener = null;
		schedulingOptionsModificationListener = null;
		importListener = null;
	}

	@Override
	protected void refresh(final SchedulingOptions input) {
		logger.info("Refresh()");
		if (input != null) {
			final SchedulingOptions so = input;
			try {
				final IGModel model = getGanttModel(so);
				if (isValid()) {
					if (model != null) {
						comp
						.setModel(model);
					} else {
						logger.error("model == null");
					}
				} else {
					logger.error("view not valid");
				}

			} catch (final ModelException e) {
				// On failure the chart keeps its previous model; only the error is logged.
				ConfigGanttViewPanel.logger.error(new StringBuilder(
						"Can't get Gantt Model").append(e).toString());
			}

		} else {
			logger.warn("input == null");
		}

	}

	private class ContextDatesListener extends GlobalEventListenerAdapter {

		/**
		 * Copies the context's start and end dates, as epoch milliseconds, into the options'
		 * scheduling interval. If a date or the options are missing, the options come back
		 * unchanged. A ModelException is logged and the options are still returned, so the view
		 * refreshes either way.
		 */
		private SchedulingOptions updateDates(final Context context) {
			if (context == null) {
				return null;
			}
			final DateMidnight startDate = context.getStartDate();
			final DateMidnight endDate = context.getEndDate();
			final SchedulingOptions options = context.getSchedulingOptions();
			if ((startDate != null) && (endDate != null) && (options != null)) {
				try {
					options.setSchedulingInterval(new Interval(startDate
							.getMillis(), endDate.getMillis()));
				} catch (final ModelException e) {
					ConfigGanttViewPanel.logger.error(new StringBuilder("Error")
					.append(e).toString());
				}
			}
			return options;
		}

		@Override
		public void objectUpdated(final PropertyUpdateEvent event) {
			// Matches the property by its string name; every other property update is ignored.
			if (event.getProperty().equals(
					PropertyType.SCHEDULING_DATES.toString())) {
				final Object o = event.getTarget();
				if (o instanceof Context) {
					final SchedulingOptions so = updateDates((Context) o);
					if (so != null) {
						ConfigGanttViewPanel.this.inputChanged(so);
					}
				}
			}
		}
	}

	private class SchedulingOptionsModificationListener extends
	GlobalEventListenerAdapter {

		/**
		 * Refreshes only when the event has a source, the target is a SchedulingOptions and the
		 * chart still exists.
		 */
		private void updateSelection(final PropertyUpdateEvent event) {
			final Object contextSource = event.getSource();
			if (contextSource == null) {
				return;
			}
			final Object target = event.getTarget();
			if ((target != null) && (target instanceof SchedulingOptions)
					&& ConfigGanttViewPanel.this.isValid()) {
				ConfigGanttViewPanel.this.inputChanged((SchedulingOptions) target);
			}
		}

		@Override
		public void objectUpdated(final PropertyUpdateEvent event) {
			ConfigGanttViewPanel.logger.info("objectUpdated");
			if (event == null) {
				return;
			}
			updateSelection(event);

		}
	}

	private class ImportListener extends GlobalEventListenerAdapter {

		/**
		 * Reloads from the source context's scheduling options whatever object the import created.
		 */
		private void update(final CreationEvent event) {
			final Context contextSRC = event.getSource();
			if (contextSRC != null) {
				ConfigGanttViewPanel.this.inputChanged(contextSRC.getSchedulingOptions());
			}
		}

		@Override
		public void objectCreated(final CreationEvent event) {
			ConfigGanttViewPanel.logger.info("objectCreated");
			if (event == null) {
				return;
			}
			update(event);
		}
	}

}
