/*
 * Shows container details for the task selected in the task manager view: a selection label, a
 * summary section and a resources-manager section. After createUserInterface builds the composite
 * and registers the panel, objectSelected takes the first selected task from a matching view and
 * context and passes it to the inherited inputChanged. refresh turns a task into a detail model
 * for the composite. Single tasks and milestones get the empty default model, and every other task
 * gets a model built from it. Property updates, creations, deletions and replacements are ignored.
 */
package com.teldenex.ui.task.panel.details;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.DisplayPart;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.task.panel.details.container.model.ContainerDetailModel;
import com.teldenex.ui.task.panel.details.container.model.DefaultContainerDetailModel;
import com.teldenex.ui.task.panel.details.container.model.IContainerDetailModel;
import com.teldenex.ui.task.panel.details.container.view.ContainerDetailComposite;

import java.util.LinkedList;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Composite;

public class ContainerDetailsViewPanel extends ViewPanel<Task> implements GlobalEventListener {
	private static final Logger logger = Logger.getLogger(ContainerDetailsViewPanel.class);
	/**
	 * This id serves both as the dispatcher registration key and as the view id that selections
	 * must come from.
	 */
	private static final String ID = "com.teldenex.ui.task.panel.manager"; //$NON-NLS-1$

	/**
	 * Null before createUserInterface and after dispose; refresh checks for null and for disposal
	 * before using it.
	 */
	private ContainerDetailComposite component;

	/**
	 * Register this listener to the event dispatcher
	 */
	private void register() {
		EventDispatcher.getInstance().registerListener(ID, this);
	}

	/**
	 * Unregister this listener to the event dispatcher
	 */
	private void unregister() {
		EventDispatcher.getInstance().unregisterListener(this);
	}

	/*
	 * @see com.teldenex.ui.commons.rcp.panel.ViewPanel#createUserInterface(org.eclipse. swt.widgets.Composite, int)
	 */
	@Override
	protected Composite createUserInterface(final Composite parent, final int style) {
		component = new ContainerDetailComposite(parent, style);
		register();
		return component;
	}

	/*
	 * @see com.teldenex.ui.commons.rcp.panel.ViewPanel#dispose()
	 */
	@Override
	protected void dispose() {
		// The widget is released before the panel unregisters, and with the field nulled, a
		// refresh that arrives afterwards leaves the view alone.
		if (component != null)
			component.dispose();
		component = null;

		unregister();
	}

	/**
	 * @see com.teldenex.ui.commons.rcp.panel.ViewPanel#refresh(java.lang.Object)
	 */
	@Override
	protected void refresh(final Task element) {
		logger.info("refresh"); //$NON-NLS-1$

		IContainerDetailModel model;
		// For example, selecting a Milestone shows the no-selection message with empty sections,
		// while a container task shows its own name and its summary and resources-manager
		// sections.
		if (element instanceof SingleTask || element instanceof Milestone)
			model = new DefaultContainerDetailModel();
		else
			model = new ContainerDetailModel(element);
		if (component != null && !component.isDisposed())
			component.setModel(model);

	}

	/**
	 * @see com.teldenex.rcp.simulations.model.event.GlobalEventListener#objectCreated(com.teldenex.rcp.simulations.model.event.CreationEvent)
	 */
	@Override
	public void objectCreated(final CreationEvent event) {}

	/**
	 * @see com.teldenex.rcp.simulations.model.event.GlobalEventListener#objectDeleted(com.teldenex.rcp.simulations.model.event.DeletionEvent)
	 */
	@Override
	public void objectDeleted(final DeletionEvent event) {}

	/**
	 * @see com.teldenex.rcp.simulations.model.event.GlobalEventListener#objectReplaced(com.teldenex.rcp.simulations.model.event.ReplacementEvent)
	 */
	@Override
	public void objectReplaced(final ReplacementEvent event) {}

	/**
	 * @see com.teldenex.rcp.simulations.model.event.GlobalEventListener#objectSelected(com.teldenex.rcp.simulations.model.event.SelectionEvent)
	 */

	@Override
	public void objectSelected(final SelectionEvent event) {
		logger.info("objectSelected");
		if (event != null) {
			Object source = event.getEventSource();
			if (source instanceof DisplayPart) {
				DisplayPart dp = (DisplayPart) source;
				// Only react to selections coming from the task manager view
				String viewId = dp.getViewId();
				// Selections from other views are dropped; the id matched here is the one the
				// panel registered with.
				if (viewId == null || !viewId.equals(ID))
					return;
				Context context = dp.getContext();
				DisplayPart panelPart = getDisplayPart();
				if (panelPart != null && panelPart.getContext().equals(context)) {
					Object objectTarget = event.getTarget();
					// Only a LinkedList target is accepted, so a selection carried in any other
					// List type is ignored here.
					if (objectTarget instanceof LinkedList< ? >) {
						LinkedList< ? > target = (LinkedList< ? >) objectTarget;
						// The first element is shown and the rest are ignored. An empty list, or a
						// first element that is not a Task, leaves the input unchanged.
						if (!target.isEmpty()) {
							Object object = target.getFirst();
							if (object instanceof Task) {
								this.inputChanged((Task) object);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void objectUpdated(final PropertyUpdateEvent event) {}
}
