/*
 * Shows a MatrixCompositeGantt for the last planner of the display part's context and switches to
 * a newer planner when one is created. The constructor registers an inner listener with the
 * dispatcher; when a creation event comes from this panel's own live context, the listener passes
 * that context's last planner to inputChanged. createUserInterface builds the matrix and loads the
 * current planner, refresh wraps a planner in a new MatrixResourceModel, and dispose unregisters
 * the listener and releases the widget.
 */
package com.teldenex.ui.planning.results.panel.resource.affectation;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.gantt.matrix.actions.ResourcesSchedulingHelpAction;
import com.teldenex.ui.gantt.matrix.model.resources.MatrixResourceModel;
import com.teldenex.ui.gantt.matrix.view.MatrixCompositeGantt;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Composite;

public class ResourceAffectationGanttViewPanel extends ViewPanel<ResourcePlanner> {

	public static final Logger logger = Logger.getLogger(ResourceAffectationGanttViewPanel.class);

	private MatrixCompositeGantt panel = null;
	private Listener listener = new Listener();

	private class Listener extends GlobalEventListenerAdapter {

		@Override
		public void objectCreated(final CreationEvent creationEvent) {
			if (creationEvent != null) {
				Context context = creationEvent.getSource();
				// The event's context must equal the live context from getModel, so events from
				// other or deleted contexts are logged and dropped.
				if ((context != null) && (context.equals(getModel()))) {
					ResourcePlanner newPlanner = context.getLastPlanner();
					if (newPlanner != null) {
						inputChanged(newPlanner);
					} else {
						logger.error("newPlanner == null");
					}
				} else {
					logger.error("Context source == null || Context source not equals DisplayPart Context");
				}
			} else {
				logger.error("event == null");
			}
		}

	}

	/**
	 * A deleted or missing context is returned as null, so it never matches an event and yields no planner.
	 */
	private Context getModel() {
		Context ctx = getDisplayPart().getContext();
		return ctx == null || ctx.isDeleted() ? null : ctx;
	}

	public ResourceAffectationGanttViewPanel() {
		EventDispatcher.getInstance().registerListener("com.teldenex.ui.planning.config.panel.main", listener);
	}

	/**
	 * Before createUserInterface runs, the panel is still null, so a planner arriving then is only
	 * logged, not shown.
	 */
	private void setMatrixGanttModel(ResourcePlanner lastPlanner) {
		if (lastPlanner != null) {
			if (panel != null) {
				panel.setModel(new MatrixResourceModel(lastPlanner));
			} else {
				logger.info("panel == null");
			}
		} else {
			logger.error("lastPlanner == null");
		}
	}

	private ResourcePlanner getLastPlanner() {
		Context ctx = getModel();
		if (ctx != null) {
			return ctx.getLastPlanner();
		} else {
			logger.info("context == null");
			return null;
		}
	}

	@Override
	protected Composite createUserInterface(Composite parent, int style) {
		panel = new MatrixCompositeGantt(parent, 17039360);
		panel.populate();

		panel.setHelpAction(new ResourcesSchedulingHelpAction());
		// If the context is missing or deleted, nothing is loaded here until a creation event
		// arrives.
		ResourcePlanner lastPlanner = getLastPlanner();
		if (lastPlanner != null) {
			this.inputChanged(lastPlanner);
		}
		return panel;
	}

	@Override
	protected void dispose() {
		// Unregistering happens before the listener field is cleared, since the dispatcher needs
		// that same reference to remove it.
		EventDispatcher.getInstance().unregisterListener(listener);
		if (panel != null) {
			panel.dispose();
		}
		panel = null;
		listener = null;
	}

	@Override
	protected void refresh(ResourcePlanner planner) {
		setMatrixGanttModel(planner);
	}
}
