/*
 * Shows the rich-text description of the task selected in the task manager view. The panel creates
 * its description widget and registers with the global event dispatcher. It then follows two kinds
 * of events from the manager view: selections made in the panel's own context, and updates of the
 * desc property. Both kinds pass a task to the inherited inputChanged. refresh wraps the task in a
 * description model and enables the widget according to the rights manager. dispose releases the
 * widget and unregisters the panel.
 */
package com.teldenex.ui.task.panel.description;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.DisplayPart;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.richtexteditor.internal.model.DefaultDescriptionModel;
import com.teldenex.ui.richtexteditor.internal.model.DescriptableModel;
import com.teldenex.ui.richtexteditor.internal.model.IDescriptableModel;
import com.teldenex.ui.richtexteditor.internal.view.DescriptionComposite;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Composite;

/**
 * ViewPanel that display descriptions
 */
public class TaskDescriptionViewPanel extends ViewPanel<Task> implements GlobalEventListener {
	private static final Logger logger = Logger.getLogger(TaskDescriptionViewPanel.class);
	public static final String ID = "com.teldenex.ui.task.panel.description"; //$NON-NLS-1$

	/**
	 * Null before createUserInterface and after dispose; refresh checks for null and for disposal
	 * before using it.
	 */
	private DescriptionComposite component;

	/**
	 * Register this listener to the event dispatcher
	 */
	private void register() {
		// The panel registers under the manager view's id, the same id that both event handlers
		// below filter on.
		EventDispatcher.getInstance().registerListener("com.teldenex.ui.task.panel.manager", this); //$NON-NLS-1$
	}

	/**
	 * Unregister this listener from the event dispatcher
	 */
	private void unregister() {
		EventDispatcher.getInstance().unregisterListener(this);
	}

	/*
	 * @see com.teldenex.ui.commons.rcp.panel.ViewPanel#createUserInterface(org.eclipse.swt.widgets.Composite, int)
	 */
	@Override
	protected Composite createUserInterface(final Composite parent, final int style) {
		// The widget is assigned before registering, so the panel never listens while it has no
		// component.
		component = new DescriptionComposite(parent, style);
		register();
		return component;
	}

	/*
	 * @see com.teldenex.ui.commons.rcp.panel.ViewPanel#dispose()
	 */
	@Override
	protected void dispose() {
		// Nulling the field after disposal makes any later refresh skip the widget.
		if (component != null)
			component.dispose();
		component = null;
		unregister();
	}

	@Override
	protected void refresh(final Task descriptable) {
		logger.info("refresh");
		IDescriptableModel model;
		// The parameter is typed Task, so this test fails only for null; a null input therefore
		// gets an empty default description model.
		if (descriptable instanceof Task)
			model = new DescriptableModel(descriptable);
		else
			model = new DefaultDescriptionModel();

		if (component != null && !component.isDisposed()) {
			component.setModel(model);
			// The widget is disabled when the rights manager does not allow edit actions for this
			// task.
			component.setEnabled(RightsManager.isEditionActionsAllowed(descriptable));
		}
	}

	/**
	 * @see com.teldenex.rcp.simulations.model.event.GlobalEventListener#objectCreated(com.teldenex.rcp.simulations.model.event.CreationEvent)
	 */
	@Override
	public void objectCreated(final CreationEvent event) {
	}

	/**
	 * @see com.teldenex.rcp.simulations.model.event.GlobalEventListener#objectDeleted(com.teldenex.rcp.simulations.model.event.DeletionEvent)
	 */
	@Override
	public void objectDeleted(final DeletionEvent event) {
	}

	/**
	 * @see com.teldenex.rcp.simulations.model.event.GlobalEventListener#objectReplaced(com.teldenex.rcp.simulations.model.event.ReplacementEvent)
	 */
	@Override
	public void objectReplaced(final ReplacementEvent event) {
	}

	/**
	 * @see com.teldenex.rcp.simulations.model.event.GlobalEventListener#objectSelected(com.teldenex.rcp.simulations.model.event.SelectionEvent)
	 */
	@Override
	public void objectSelected(SelectionEvent event) {
		logger.info("objectSelected");
		if (event != null) {
			Object source = event.getEventSource();
			if (source instanceof DisplayPart) {
				DisplayPart dp = (DisplayPart) source;
				// Only react to selections coming from the task manager view
				String viewId = dp.getViewId();
				// Selections from any other view, or from a part without a view id, are ignored.
				if (viewId == null || !viewId.equals("com.teldenex.ui.task.panel.manager")) //$NON-NLS-1$
					return;
				Context context = dp.getContext();
				DisplayPart panelPart = getDisplayPart();
				// Only a selection made in the same context as this panel's own display part is
				// followed, so panels bound to other contexts keep their current task.
				if (panelPart != null && panelPart.getContext().equals(context)) {
					Object objectTarget = event.getTarget();
					if (objectTarget instanceof List< ? >) {
						List< ? > target = (List< ? >) objectTarget;
						// With several tasks selected, only the first is shown. An empty list, or
						// a first element that is not a Task, leaves the current input unchanged.
						if (target.size() > 0) {
							Object object = target.get(0);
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
	public void objectUpdated(final PropertyUpdateEvent event) {
		// Only updates from the manager view to the desc property count, and only when their
		// target is a Task. That task is handed back to inputChanged so the panel picks up the new
		// description.
		if (event != null && event.getViewId().equals("com.teldenex.ui.task.panel.manager")) { //$NON-NLS-1$
			if (event.getProperty().equals("desc")) { //$NON-NLS-1$
				Object target = event.getTarget();
				if (target instanceof Task) {
					this.inputChanged((Task) target);
				}
			}

		}
	}
}
