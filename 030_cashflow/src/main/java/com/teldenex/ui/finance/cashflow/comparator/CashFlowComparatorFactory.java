/*
 * Serves a view panel that compares the cash flow of the last two selected contexts. Selecting
 * contexts in the contexts view resets the per-context listeners, subscribes the panel to
 * planning-manager events, and rebuilds the planner list that refresh turns into a comparator
 * model. Selecting a Base in the planning manager flattens its context tree into the toolbar
 * input. Each selected context gets its own ContextListener, which reports deletions, planner
 * updates and replacements back so the planner list is rebuilt. createUserInterface must run first
 * because it creates both the composite and the listener list, and dispose detaches every
 * listener.
 */
package com.teldenex.ui.finance.cashflow.comparator;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.context.ContextFolder;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.finance.cashflow.comparator.model.CashFlowComparatorModel;
import com.teldenex.ui.finance.cashflow.comparator.view.CashFlowComparatorComposite;
import com.teldenex.ui.finance.cashflow.comparator.view.CashFlowComparatorToolbarComposite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Composite;

public class CashFlowComparatorFactory extends ViewPanel implements GlobalEventListener {

	private static final Logger logger = Logger.getLogger(CashFlowComparatorFactory.class);

	/**
	 * Planning-manager view id, used both as the registration key in register() and to recognise
	 * that view's selection events in objectSelected.
	 */
	private static final String pmID = "com.teldenex.ui.home.base.planning.navigator.manager.view.PlanningManager";

	private CashFlowComparatorComposite comp;

	/**
	 * Registers itself with the dispatcher for one context when constructed and forwards that
	 * context's deletion, planner update and replacement to the enclosing panel.
	 */
	public class ContextListener extends GlobalEventListenerAdapter {
		private Context c;

		public ContextListener(Context c) {
			EventDispatcher.getInstance().registerListener(c, this);
			this.c = c;
		}

		public Context getContext() {
			return c;
		}

		public void objectDeleted(DeletionEvent event) {
			logger.info("objectDeleted from ContextListener");
			if (event != null) {
				fireContextSelectedDeleted(c);
			}
		}

		public void objectUpdated(PropertyUpdateEvent event) {
			logger.info("objectUpdated from ContextListener");
			if (event != null) {
				// Only a change of the "planner" property triggers a refresh, and other property
				// updates are ignored.
				if (event.getProperty().equals("planner")) {
					Object source = event.getSource();
					if (source != null) {
						if (source instanceof Context) {
							Context c = (Context) source;
							fireContextSelectedUpdated(c);
						}
					}
				}
			} else {
				logger.error("event == null");
			}
		}

		public void objectReplaced(ReplacementEvent event) {
			logger.info("objectReplaced from ContextListener");
			if ((event != null)) {
				Object oldO = event.getTarget();
				Object newO = event.getReplacingObject();
				if ((oldO != null) && (newO != null)) {
					if ((oldO instanceof Context) && (newO instanceof Context)) {
						Context oldC = (Context) oldO;
						Context newC = (Context) newO;
						// Only a Context-to-Context replacement is forwarded, so the listener
						// moves to the new context.
						fireContextReplaced(oldC, newC);
					}
				}
			} else {
				logger.error("event send == null");
			}
		}

		public void unregister() {
			logger.info("unregister");
			EventDispatcher.getInstance().unregisterListener(this);
		}

		/**
		 * Afterwards getContext returns null, and fireInputChanged skips such listeners through
		 * its null check.
		 */
		public void unreference() {
			c = null;
		}

	}

	/**
	 * Null until createUserInterface runs. Its order is selection order, which decides which two
	 * planners refresh compares.
	 */
	private List<ContextListener> contextsListenerList;

	private void unregister() {
		EventDispatcher.getInstance().unregisterListener(this);
	}

	private void register() {
		EventDispatcher.getInstance().registerListener(pmID, this);
	}

	private void registerContextsListener(Context context) {
		if (contextsListenerList != null) {
			contextsListenerList.add(new ContextListener(context));
		} else {
			logger.warn("contextsListenerList == null");
		}
	}

	/**
	 * Unregisters and unreferences every listener, then installs a fresh empty list, so the field
	 * is non-null afterwards even if it was null before.
	 */
	private void unregisterContextsListener() {
		if (contextsListenerList != null) {
			for (ContextListener c : contextsListenerList) {
				c.unregister();
				c.unreference();
			}
			contextsListenerList.clear();
		} else {
			logger.warn("contextsListenerList == null");
		}
		contextsListenerList = new LinkedList<ContextListener>();
	}

	private void fireContextSelectedUpdated(Context c) {
		fireInputChanged();
	}

	private void fireContextSelectedDeleted(Context c) {
		removeContextListener(c);
		fireInputChanged();
	}

	/**
	 * The replacing context's listener is appended, so its planner moves to the end of the list.
	 * For example, with [A, B, C] and B replaced by B2, the list becomes [A, C, B2], and refresh
	 * compares C with B2.
	 */
	private void fireContextReplaced(Context oldC, Context newC) {
		removeContextListener(oldC);
		addContextListener(newC);
		fireInputChanged();
	}

	private void addContextListener(Context newC) {
		if (contextsListenerList != null) {
			contextsListenerList.add(new ContextListener(newC));
		} else {
			logger.warn("contextsListenerList == null");
		}
	}

	/**
	 * Collects getLastPlanner of every listener whose context is non-null and not deleted, in list
	 * order, and passes the list to inputChanged. A null planner is added as it is. An exception
	 * is logged and shown in a dialog instead of reaching the dispatcher.
	 */
	private void fireInputChanged() {
		try {
			List<ResourcePlanner> planners = new ArrayList<ResourcePlanner>();

			for (ContextListener cl : contextsListenerList) {
				if (cl!=null) {
					Context c = cl.getContext();
					if (c!=null && !c.isDeleted()) {
						ResourcePlanner planner = c.getLastPlanner();
						planners.add(planner);					
					}

				}
			}
			
			// Send it to the view
			inputChanged(planners);
		} catch (Exception e) {
			logger.error("Exception while listening to context selection", e); //$NON-NLS-1$
			ExceptionHandler.showDialog(e, "Exception while listening to context selection");
		}
	}

	/**
	 * Unregisters the listener whose context equals c and removes it from the list, and does
	 * nothing if no listener matches.
	 */
	private void removeContextListener(Context c) {
		ContextListener looked = null;
		for (ContextListener cl : contextsListenerList) {
			if (cl.getContext().equals(c)) {
				cl.unregister();
				cl.unreference();
				looked = cl;
			}
		}
		if (looked != null) {
			contextsListenerList.remove(looked);
		}
	}

	@Override
	protected Composite createUserInterface(Composite composite, int style) {
		comp = new CashFlowComparatorComposite(composite, style);
		// Created here, so the listener helpers depend on this method having run.
		contextsListenerList = new LinkedList<ContextListener>();
		// Same id that objectSelected treats as the contexts view.
		EventDispatcher.getInstance().registerListener("com.teldenex.rcp.simulations.ui.basic.views.contexts", this);
		return comp;
	}
	
	@Override
	protected void dispose() {
		unregister();
		// The panel is unregistered first, then every context listener, and only then is the
		// composite disposed.
		unregisterContextsListener();
		if (comp != null) {
			comp.dispose();
		}
		comp = null;
	}

	/**
	 * Takes the last two planners of the list. With [P1, P2, P3], first is P2 and second is P3.
	 * With [P1], first is P1 and second is null. With an empty list, both are null.
	 */
	@Override
	protected void refresh(Object input) {
		
		@SuppressWarnings("unchecked")
		List<ResourcePlanner> planners = (List<ResourcePlanner>) input;
		
		ResourcePlanner firstRP = null;
		ResourcePlanner secondRP = null;
		
		int size = planners.size();
		
		if (size > 0) {			
			if (size > 1) {
				firstRP = planners.get(size - 2);
				secondRP = planners.get(size - 1);
			} else {
				firstRP = planners.get(size - 1);
			}
		}
		
		comp.setModel(new CashFlowComparatorModel(firstRP, secondRP));
	}

	/**
	 * These panel-level callbacks only log or do nothing, and per-context changes arrive through
	 * ContextListener instead.
	 */
	public void objectCreated(CreationEvent event) {
		logger.info("objectCreated");
	}

	public void objectDeleted(DeletionEvent event) {
		logger.info("objectDeleted");
	}
	
	public void objectReplaced(ReplacementEvent event) {
		
	}

	public void objectSelected(SelectionEvent event) {

		final String cmID = "com.teldenex.rcp.simulations.ui.basic.views.contexts";

		Object target = event.getTarget();

		if (event.getViewId().equals(cmID)) {

			if (target instanceof Collection<?>) {

				Collection<?> selection = (Collection<?>) target;

				// Clears the previous listeners so only the new selection is tracked.
				unregisterContextsListener();

				register();

				Object[] arrayContexts = selection.toArray();
				// Elements that are not a Context are skipped, and the selection order is kept.
				for (Object obj : arrayContexts) {

					if (obj instanceof Context) {

						Context context = (Context) obj;

						registerContextsListener(context);

					}

				}

				fireInputChanged();

			}

		} else if (event.getViewId().equals(pmID)) {

			if (target instanceof Base) {

				Base base = (Base) target;

				List<Context> contexts = new LinkedList<Context>();
				buildFlatContextList(contexts, base);

				// An empty result leaves the toolbar input unchanged.
				if (contexts.size() > 0) {
					comp.getToolbarComposite().setInput(contexts.toArray());
				}

			} else if (comp != null) {
				
				CashFlowComparatorToolbarComposite toolbar = comp
						.getToolbarComposite();
				if (toolbar != null) {
					toolbar.setInput(null);
				}
			}

		}
		logger.info("End of objectSelected() ");

	}

	/**
	 * Builds a depth-first list. A folder contributes only its children, a visible Context is
	 * added before its children, and a hidden or deleted node is dropped along with its whole
	 * subtree. For example, folder F{C1{C2}, C3 hidden{C4}} yields [C1, C2].
	 */
	private void buildFlatContextList(List<Context> liste, AbstractContext ac) {

		if ((ac != null) && (!ac.isDeleted())) {
			if (ac instanceof ContextFolder) {
				for (AbstractContext child : ac.getChildren()) {
					buildFlatContextList(liste, child);
				}
			} else if (ac instanceof Context) {
				Context c = (Context) ac;
				if (!c.isHidden()) {
					liste.add(c);
					for (AbstractContext child : c.getChildren()) {
						buildFlatContextList(liste, child);
					}
				}
			}
		}
	}

	public void objectUpdated(PropertyUpdateEvent event) {
	}

}
