/*
 * Connects a view holding two link tables, predecessors and successors, to a TaskLinksModel and to
 * the global EventDispatcher. The constructor sets up each table with a content provider, cell
 * editors, a cell modifier and add and delete tool buttons, then registers for events. The add and
 * delete buttons create or delete a TaskConstraintLink, reload both tables through updateView and
 * fire a PropertyUpdateEvent. setModel supplies the task whose links are shown; each event handler
 * returns at once while no model is set, and otherwise reloads or refreshes the tables. Button
 * enablement follows RightsManager checks on the current task or on the selected link.
 */
package com.teldenex.ui.task.panel.links.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.celleditors.DynamicComboBoxCellEditor;
import com.teldenex.rcp.simulations.commons.jface.celleditors.StringCellEditor;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.EventType;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.actions.common.ContextualizedActionsFactory;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.ui.task.panel.links.model.IDLabelProvider;
import com.teldenex.ui.task.panel.links.model.TaskLinks;
import com.teldenex.ui.task.panel.links.model.TaskLinksModel;
import com.teldenex.ui.task.panel.links.view.AnchorCellEditorModel;
import com.teldenex.ui.task.panel.links.view.TaskLinksColumn;
import com.teldenex.ui.task.panel.links.view.TaskLinksView;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.ToolItem;

public class TaskLinksController extends ContextualizedActionsFactory implements GlobalEventListener
{

	/**
	 * The Task.class registration delivers events about tasks; the two view-id registrations
	 * deliver the creation and update events from the task panel manager that objectCreated and
	 * objectUpdated test for.
	 */
	private void registerListener()
	{
		EventDispatcher.getInstance().registerListener(Task.class, this);

		EventDispatcher.getInstance().registerListener("com.teldenex.ui.task.panel.manager", EventType.CREATION, this);
		EventDispatcher.getInstance().registerListener("com.teldenex.ui.task.panel.manager", EventType.UPDATE, this);

		// The dispose listener is the only place unregisterListener is called, so without a view
		// the controller stays registered with the dispatcher.
		if (view != null)
		{
			view.addDisposeListener(new DisposeListener()
			{

				@Override
				public void widgetDisposed(DisposeEvent e)
				{
					unregisterListener();
					unregisterBaseListeners();
				}
			});
		}
	}

	private void unregisterListener()
	{
		// Unregister from global event dispatcher
		EventDispatcher.getInstance().unregisterListener(this);
	}

	/**
	 * The control is cast to CCombo, so this suits only editors whose control is a CCombo; picking
	 * an item ends the edit at once instead of waiting for the cell to lose focus.
	 */
	private void setAutoApplyForCombo(final ComboBoxCellEditor editor)
	{
		((CCombo) editor.getControl()).addSelectionListener(new SelectionListener()
		{

			@Override
			public void widgetSelected(SelectionEvent e)
			{
				editor.deactivate(); // auto-apply combo editor when selection
										// changes
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e)
			{
				editor.deactivate(); // auto-apply combo editor when selection
										// changes
			}
		});
	}

	/**
	 * Button handler for adding a link from one table; a click and a default selection behave the
	 * same, and any open cell edit is cancelled, its value discarded, before the link is made.
	 */
	private class AddAdapter implements SelectionListener
	{

		private final TableViewer viewer;

		/**
		 * Takes source and target from getLinkDescriptor; either is null when there is no model or
		 * no selectable task. A null link from the factory leaves the tables and listeners
		 * untouched. Any ModelException is reported with the link-cycle message.
		 */
		private void addLink()
		{
			LinkDescriptor desc = getLinkDescriptor(viewer);

			if ((desc.getSource() == null) || (desc.getTarget() == null))
			{
				MessageDialog.openWarning(view.getShell(), Messages.TaskLinksController_title_unable, Messages.TaskLinksController_msg_unable);
			} else
			{
				try
				{
					final TaskConstraintLink link = ModelManager.getInstance().getTaskFactory().createTaskConstraintLink(desc.getSource(), desc.getTarget());
					if (link != null)
					{
						updateView();
						// Fired under the links panel view id with the target task and the new
						// link, so other views learn of the change.
						EventDispatcher.getInstance().fireGlobalEvent(
								new PropertyUpdateEvent("com.teldenex.ui.task.panel.links", getContext(), desc.getTarget(), Messages.TaskLinksController_link, link, null));
					}
				} catch (final ModelException me)
				{
					MessageDialog.openWarning(view.getShell(), Messages.TaskLinksModifier_invalid_task_link, Messages.TaskLinksModifier_link_cycle_error);
				}
			}
		}

		public AddAdapter(TableViewer viewer)
		{
			this.viewer = viewer;
		}

		@Override
		public void widgetDefaultSelected(SelectionEvent e)
		{
			viewer.cancelEditing();
			addLink();
		}

		@Override
		public void widgetSelected(SelectionEvent e)
		{
			viewer.cancelEditing();
			addLink();
		}

	}

	/**
	 * Button handler for deleting the selected link of one table; like AddAdapter, it cancels any
	 * open cell edit first.
	 */
	private class DeleteAdapter implements SelectionListener
	{

		private final TableViewer viewer;

		/**
		 * Needs exactly one selected row, otherwise it warns. The destination task is read before
		 * sel.delete() so the fired event still names the task the link pointed to.
		 */
		private void deleteLink()
		{
			TaskConstraintLink sel = getSelectedLink(viewer);
			if (sel != null)
			{
				try
				{
					final Task destTask = sel.getDestTask();
					sel.delete();
					updateView();
					EventDispatcher.getInstance().fireGlobalEvent(
							new PropertyUpdateEvent("com.teldenex.ui.task.panel.links", getContext(), destTask, Messages.TaskLinksController_link, sel, null));
				} catch (final ModelException e)
				{
					e.printStackTrace();
					ExceptionHandler.showDialog(e);
				}
			} else
			{
				MessageDialog.openWarning(view.getShell(), Messages.TaskLinksController_warn, Messages.TaskLinksController_warn_msg_selectfirst);
			}
		}

		public DeleteAdapter(TableViewer viewer)
		{
			this.viewer = viewer;
		}

		@Override
		public void widgetDefaultSelected(SelectionEvent e)
		{
			viewer.cancelEditing();
			deleteLink();
		}

		@Override
		public void widgetSelected(SelectionEvent e)
		{
			viewer.cancelEditing();
			deleteLink();
		}

	}

	/**
	 * Pair of tasks for a link to create; either may be null, which addLink rejects.
	 */
	private class LinkDescriptor
	{

		private final Task source;

		private final Task target;

		public LinkDescriptor(Task source, Task target)
		{
			this.source = source;
			this.target = target;
		}

		/**
		 * @return Returns the source.
		 */
		public Task getSource()
		{
			return source;
		}

		/**
		 * @return Returns the target.
		 */
		public Task getTarget()
		{
			return target;
		}

	}

	/**
	 * Null until setModel is called; the event handlers and refreshActions test it before use.
	 */
	private TaskLinksModel model; // $CODE-IGNORE$

	private final TaskLinksView view;

	/**
	 * JFace matches cell editors to columns by index, so the array must follow the order of
	 * TaskLinksColumn.properties(): column 0 is not editable, column 1 uses the anchor combo,
	 * column 2 the link type combo and column 3 a text editor.
	 */
	private void initPredecessorsView()
	{
		final TableViewer viewer = view.getPredecessorsView();
		viewer.setContentProvider(new ArrayContentProvider());

		final ComboBoxCellEditor comboEditor = new ComboBoxCellEditor(viewer.getTable(), TaskLinksType.labels());
		setAutoApplyForCombo(comboEditor);

		final DynamicComboBoxCellEditor dynamicComboEditor = new DynamicComboBoxCellEditor(viewer.getTable(), new AnchorCellEditorModel(this));
		setAutoApplyForCombo(dynamicComboEditor);

		viewer.setCellEditors(new CellEditor[] { null, dynamicComboEditor, comboEditor, new StringCellEditor(viewer.getTable()) });
		viewer.setColumnProperties(TaskLinksColumn.properties());
		viewer.setCellModifier(new TaskLinksModifier(this, TaskLinks.PREDECESSORS));
		// Each selection change recomputes which buttons of this table are enabled.
		viewer.addSelectionChangedListener(new ISelectionChangedListener()
		{

			@Override
			public void selectionChanged(SelectionChangedEvent event)
			{
				refreshActionsForSelectionPredecessor(viewer);
			}
		});

		view.getDeletePredecessor().addSelectionListener(new DeleteAdapter(viewer));
		view.getAddPredecessor().addSelectionListener(new AddAdapter(viewer));
		view.setBeforeIDLabelProvider(new IDLabelProvider(TaskLinks.PREDECESSORS));
	}

	/**
	 * Delete is enabled only when exactly one link is selected and RightsManager allows editing
	 * it. Add is passed the same selection, which is null when zero or several rows are selected.
	 */
	private void refreshActionsForSelectionPredecessor(TableViewer viewer)
	{
		TaskConstraintLink selection = getSelectedLink(viewer);
		ToolItem toolItem = view.getDeletePredecessor();
		if (toolItem != null)
		{
			if ((selection != null) && RightsManager.isEditionActionsAllowed(selection))
			{
				toolItem.setEnabled(true);
			} else
			{
				toolItem.setEnabled(false);
			}
		}
		toolItem = view.getAddPredecessor();
		if (toolItem != null)
		{
			toolItem.setEnabled(RightsManager.isEditionActionsAllowed(selection));
		}
	}

	/**
	 * Mirrors refreshActionsForSelectionPredecessor for the successor buttons.
	 */
	private void refreshActionsForSelectionSuccessor(TableViewer viewer)
	{
		TaskConstraintLink selection = getSelectedLink(viewer);
		ToolItem toolItem = view.getDeleteSuccessor();
		if (toolItem != null)
		{
			if ((selection != null) && RightsManager.isEditionActionsAllowed(selection))
			{
				toolItem.setEnabled(true);
			} else
			{
				toolItem.setEnabled(false);
			}
		}
		toolItem = view.getAddSuccessor();
		if (toolItem != null)
		{
			toolItem.setEnabled(RightsManager.isEditionActionsAllowed(selection));
		}
	}

	/**
	 * Same setup as initPredecessorsView, but the modifier and ID label provider work on
	 * TaskLinks.SUCCESSORS and the after-ID column.
	 */
	private void initSuccessorsView()
	{
		final TableViewer viewer = view.getSuccessorsView();
		viewer.setContentProvider(new ArrayContentProvider());

		final ComboBoxCellEditor comboEditor = new ComboBoxCellEditor(viewer.getTable(), TaskLinksType.labels());
		setAutoApplyForCombo(comboEditor);

		final DynamicComboBoxCellEditor dynamicComboEditor = new DynamicComboBoxCellEditor(viewer.getTable(), new AnchorCellEditorModel(this));
		setAutoApplyForCombo(dynamicComboEditor);

		viewer.setCellEditors(new CellEditor[] { null, dynamicComboEditor, comboEditor, new StringCellEditor(viewer.getTable()) });
		viewer.setColumnProperties(TaskLinksColumn.properties());
		viewer.setCellModifier(new TaskLinksModifier(this, TaskLinks.SUCCESSORS));
		viewer.addSelectionChangedListener(new ISelectionChangedListener()
		{

			@Override
			public void selectionChanged(SelectionChangedEvent event)
			{
				refreshActionsForSelectionSuccessor(viewer);
			}
		});

		view.getDeleteSuccessor().addSelectionListener(new DeleteAdapter(viewer));
		view.getAddSuccessor().addSelectionListener(new AddAdapter(viewer));
		view.setAfterIDLabelProvider(new IDLabelProvider(TaskLinks.SUCCESSORS));
	}

	/**
	 * Returns null for zero or several selected rows; the cast relies on the model's link lists
	 * being the table input.
	 */
	private TaskConstraintLink getSelectedLink(TableViewer viewer)
	{
		final IStructuredSelection sel = (IStructuredSelection) viewer.getSelection();
		return ((sel != null) && (sel.size() == 1)) ? (TaskConstraintLink) sel.getFirstElement() : null;
	}

	/**
	 * Example: with current task T and first selectable task S, the successors table yields source
	 * T and target S, while the predecessors table swaps them to source S and target T. With no
	 * model both are null; with no selectables the S side is null.
	 */
	private LinkDescriptor getLinkDescriptor(TableViewer viewer)
	{
		Task source = null;
		Task target = null;

		if (model != null)
		{
			List selectables = model.getSelectables();

			source = model.getTask();
			target = (selectables.isEmpty()) ? null : (Task) (selectables.get(0));

			// a predecessor link goes from the first selectable task to the current task
			if (viewer == view.getPredecessorsView())
			{
				source = target;
				target = model.getTask();
			}
		}

		return new LinkDescriptor(source, target);
	}

	/**
	 * Add buttons need a model, a context for the view and edit rights on the task. Delete buttons
	 * are always disabled here, because no row is selected yet; the selection listeners enable
	 * them later. Runs after each setModel and updateView.
	 */
	protected void refreshActions()
	{
		boolean editionAllowed = false;
		if (model != null)
		{
			Context context = SimulationManagerEditor.getCorrespondingContext(view.getPredecessorsView());
			Task task = model.getTask();
			editionAllowed = ((context != null) && RightsManager.isEditionActionsAllowed(task));
		}
		view.getAddPredecessor().setEnabled(editionAllowed);
		view.getAddSuccessor().setEnabled(editionAllowed);
		view.getDeletePredecessor().setEnabled(false);
		view.getDeleteSuccessor().setEnabled(false);
	}

	/**
	 * The view must be stored before the init methods read it, and listeners are registered only
	 * once both tables are ready.
	 */
	public TaskLinksController(TaskLinksView view)
	{
		this.view = view;
		initPredecessorsView();
		initSuccessorsView();
		registerListener();
	}

	/**
	 * 
	 * @param model
	 *              TaskLinksModel
	 */
	public void setModel(TaskLinksModel model)
	{
		this.model = model;
		if (model == null)
		{
			view.getPredecessorsView().setInput(null);
			view.getSuccessorsView().setInput(null);
		} else
		{
			view.getPredecessorsView().setInput(model.getPredecessors());
			view.getSuccessorsView().setInput(model.getSuccessors());
		}
		refreshActions();
	}

	/**
	 * Cancels open edits and stops redrawing on both tables while their inputs are replaced; the
	 * finally block turns redrawing back on even if a model getter throws. The successors table is
	 * named incoming and the predecessors table outgoing.
	 */
	public void updateView()
	{
		if (model != null)
		{
			// $CODE-BEGIN-PERFORMANCE
			TableViewer viewerIncoming = view.getSuccessorsView();
			TableViewer viewerOutGoing = view.getPredecessorsView();
			Table tableIncoming = viewerIncoming.getTable();
			Table tableOutGoing = viewerOutGoing.getTable();
			viewerIncoming.cancelEditing();
			viewerOutGoing.cancelEditing();
			tableIncoming.setRedraw(false);
			tableOutGoing.setRedraw(false);
			// $CODE-END-PERFORMANCE
			try
			{
				viewerOutGoing.setInput(model.getPredecessors());
				viewerIncoming.setInput(model.getSuccessors());
			} finally
			{
				tableIncoming.setRedraw(true);
				tableOutGoing.setRedraw(true);
			}
		}
		refreshActions();

	}

	/**
	 * 
	 * @return TaskLinksModel
	 */
	public TaskLinksModel getModel()
	{
		return model;
	}

	/**
	 * Three cases. From the manager view with a String target, both tables are reloaded only for
	 * "indexes"; other strings are dropped and not passed on. From any other view with a Task
	 * target, rows are refreshed in place only when that task lies under the model's root, and a
	 * null root ends handling. Everything else, including a null view id, goes to the superclass.
	 */
	@Override
	public void objectCreated(CreationEvent event)
	{
		if (model == null)
		{
			return;
		}
		final String viewId = event.getViewId();
		final Object target = event.getTarget();
		if ((viewId != null) && (viewId.equals("com.teldenex.ui.task.panel.manager")) && (target instanceof String))
		{
			if (((String) target).equals("indexes"))
			{
				view.getPredecessorsView().setInput(model.getPredecessors());
				view.getSuccessorsView().setInput(model.getSuccessors());
			}
			return;
		} else if ((viewId != null) && (!viewId.equals("com.teldenex.ui.task.panel.manager")) && target instanceof Task)
		{
			final Task task = (Task) target;
			final Task taskRoot = getModel().getTaskRoot();
			if (taskRoot == null)
			{
				return;
			}
			if (taskRoot.isAncestorOf(task))
			{
				view.getPredecessorsView().refresh();
				view.getSuccessorsView().refresh();
			}
			return;
		}
		super.objectCreated(event);
	}

	/**
	 * Reloads both tables only when a Task was deleted and a shown link reports itself deleted;
	 * the event then always goes to the superclass.
	 */
	@Override
	public void objectDeleted(DeletionEvent event)
	{
		if (model == null)
		{
			return;
		}
		if ((event.getTarget() instanceof Task) && (containsDeletedLinks(view.getPredecessorsView()) || containsDeletedLinks(view.getSuccessorsView())))
		{
			if (view.isDisposed())
			{
				Logger.getLogger(TaskLinksController.class).error("ARGH");
			}
			view.getPredecessorsView().setInput(model.getPredecessors());
			view.getSuccessorsView().setInput(model.getSuccessors());
		}
		super.objectDeleted(event);
	}

	/**
	 * Reloads both tables for a manager-view update of a Task whose property equals the links
	 * message; the event then always goes to the superclass.
	 */
	@Override
	public void objectUpdated(PropertyUpdateEvent pue)
	{
		if (model == null)
		{
			return;
		}
		if ("com.teldenex.ui.task.panel.manager".equals(pue.getViewId()) && (pue.getTarget() instanceof Task) && pue.getProperty().equals(Messages.TaskLinksController_links))
		{
			view.getPredecessorsView().setInput(model.getPredecessors());
			view.getSuccessorsView().setInput(model.getSuccessors());
		}
		super.objectUpdated(pue);
	}

	/**
	 * Non-collection input, such as null after setModel(null), counts as having no deleted links;
	 * the scan stops at the first deleted link.
	 */
	private boolean containsDeletedLinks(Viewer viewer)
	{
		final Object input = viewer.getInput();

		if (input instanceof Collection)
		{
			Collection col = (Collection) input;
			for (Iterator it = col.iterator(); it.hasNext();)
			{
				TaskConstraintLink link = (TaskConstraintLink) it.next();
				if (link.isDeleted())
				{
					return true;
				}
			}
			return false;
		}

		return false;
	}

	/**
	 * Selection events are ignored and not passed to the superclass.
	 */
	@Override
	public void objectSelected(com.teldenex.rcp.simulations.model.event.SelectionEvent event)
	{
		// do nothing ...
	}

	/**
	 * 
	 * @return Context
	 */
	public Context getContext()
	{
		return SimulationManagerEditor.getCorrespondingContext(view.getPredecessorsView());
	}

	/**
	 * Replacement events are ignored and not passed to the superclass.
	 */
	@Override
	public void objectReplaced(ReplacementEvent event)
	{
	}

}
