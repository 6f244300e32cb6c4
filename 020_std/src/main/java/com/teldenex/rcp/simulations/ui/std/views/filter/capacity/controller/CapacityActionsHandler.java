/*
 * Carries out create, open, paste and delete requests on a tree of calendars and coefficients.
 * Requests read the tree selection through inherited helpers (getTarget, getSelected, getSources)
 * and ask the controller's CapacityManagerModel to create nodes. New or selected items then go to
 * a calendar or coefficient manager found through an extension point, and that step is skipped
 * when none is registered. The containsNonEditable and containsCalendarRoot checks tell the action
 * factory what the selection allows. Deletion asks the user to confirm, then deletes each unused
 * node and fires a global DeletionEvent.
 */
package com.teldenex.rcp.simulations.ui.std.views.filter.capacity.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.ext.calendar.CalendarExtensionPoint;
import com.teldenex.rcp.simulations.model.ext.calendar.CalendarManager;
import com.teldenex.rcp.simulations.model.ext.coefficient.CoefficientExtensionPoint;
import com.teldenex.rcp.simulations.model.ext.coefficient.CoefficientManager;
import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarFolder;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder;
import com.teldenex.rcp.simulations.model.services.coefficient.SimpleCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.StaticCoefficient;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.actions.common.ActionsHandler;
import com.teldenex.rcp.simulations.ui.std.actions.capacity.ICapacityActionsHandler;
import com.teldenex.rcp.simulations.ui.std.views.filter.capacity.model.CapacityManagerModel;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

public class CapacityActionsHandler extends ActionsHandler implements ICapacityActionsHandler
{
	/**
	 * Assigned in the constructor and used for the model, the view shell and the coefficient
	 * editability test. getModel dereferences it directly, while the contains checks tolerate
	 * null.
	 */
	protected CapacityManagerController controller;

	private CapacityManagerModel getModel()
	{
		return this.controller.getModel();
	}
	
	/**
	 * A folder target gets the new child directly, while a leaf target (Calendar or
	 * SimpleCoefficient) gets a sibling under its parent. For example, target calendar C inside
	 * folder F creates a new calendar in F. The new node is then opened in its manager. Returns
	 * null when the target matches no branch or a leaf has no parent.
	 */
	protected INode create(INode target)
	{
		INode adapter = null;

		CapacityManagerModel model = getModel();

		// calendars management
		if (target instanceof AbstractCalendar)
		{
			// create folder
			if (target instanceof CalendarFolder)
			{
				adapter = (INode) model.createCalendar((CalendarFolder) target);
			}
			if (target instanceof Calendar)
			{
				// A calendar without a parent yields null here, so nothing is created for it.
				CalendarFolder folder = (CalendarFolder) ((Calendar) target).getParent();
				if (folder != null)
				{
					// use the model directly
					adapter = (INode) model.createCalendar(folder);
				}
			}

			// open calendar view to edit calendar properties
			if (adapter != null)
			{
				this.openCalendarOnCreate((Calendar) adapter);
			}
		}

		// coefficients management
		if (target instanceof Coefficient)
		{
			// create folder
			if (target instanceof CoefficientFolder)
			{
				adapter = (INode) model.createCoefficient((CoefficientFolder) target);
			}
			if (target instanceof SimpleCoefficient)
			{
				// As with calendars, a coefficient without a parent leaves adapter null and
				// nothing is opened.
				CoefficientFolder folder = (CoefficientFolder) ((SimpleCoefficient) target).getParent();
				if (folder != null)
				{
					adapter = (INode) model.createCoefficient(folder);
				}
			}

			// adapter came from createCoefficient in this branch, so the Coefficient cast holds.
			if (adapter != null)
			{
				this.openCoefficientOnCreate((Coefficient) adapter);
			}
		}

		return adapter;
	}

	/**
	 * Only calendars and simple coefficients count as leaves; folders and any other node type
	 * return false.
	 */
	protected boolean isLeaf(INode element)
	{
		if (element instanceof Calendar || element instanceof SimpleCoefficient)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public CapacityActionsHandler(CapacityManagerController controller)
	{
		// The controller's view and tree viewer must already exist here. controller is assigned
		// only after super returns, so an overridden method called from the base constructor would
		// still see it as null.
		super(controller.getView().getID(), controller.getView().getViewer().getTreeViewer());

		this.controller = controller;
	}

	/**
	 * A null calendar or a missing registered manager makes this a no-op. Otherwise the manager
	 * receives the view shell and viewId along with the calendar.
	 */
	public void openCalendarOnCreate(Calendar calendar)
	{
		if (calendar == null) return;

		// use extension points
		CalendarManager mng = CalendarExtensionPoint.getCalendarManager();
		if (mng != null)
		{
			mng.createCalendar(this.controller.getView().getShell(), this.viewId, calendar);
		}
	}

	/**
	 * Newly created coefficients take the same path as openCoefficient below, through the
	 * manager's createCoefficient.
	 */
	public void openCoefficientOnCreate(Coefficient coefficient)
	{
		if (coefficient == null) return;

		// open coefficient as simple
		openCoefficient(coefficient);
	}

	// open coefficient
	private void openCoefficient(Coefficient coefficient)
	{
		// use extension points
		CoefficientManager mng = CoefficientExtensionPoint.getCoefficientManager();
		if (mng != null)
		{
			mng.createCoefficient(this.controller.getView().getShell(), this.viewId, coefficient);
		}
	}

	/**
	 * @see com.teldenex.rcp.simulations.ui.std.actions.capacity.ICapacityActionsHandler#createCalendar(org.eclipse.jface.viewers.ISelection)
	 */
	@Override
	public void createCalendar(ISelection selection)
	{
		// The target is cast to AbstractCalendar, so a non-calendar target would throw
		// ClassCastException. The factory enables Create Calendar only when the single selected
		// element is an AbstractCalendar. Only a CalendarFolder target produces a calendar here.
		AbstractCalendar folder = (AbstractCalendar) getTarget(selection);

		if (folder != null)
		{
			Calendar calendar = null;

			if (folder instanceof CalendarFolder)
			{
				// use the model's method
				calendar = getModel().createCalendar((CalendarFolder) folder);
			}

			if (calendar != null)
			{
				openCalendarOnCreate(calendar);
			}
		}
	}

	/**
	 * @see com.teldenex.rcp.simulations.ui.std.actions.capacity.ICapacityActionsHandler#openCalendar(org.eclipse.jface.viewers.ISelection)
	 */
	@Override
	public void openCalendar(ISelection selection)
	{
		// Only a selected Calendar reaches the manager, through editCalendar, which, unlike
		// creation, receives no viewId.
		INode element = getSelected(selection);

		if (element instanceof Calendar)
		{
			// use extension points
			CalendarManager mng = CalendarExtensionPoint.getCalendarManager();
			if (mng != null)
			{
				mng.editCalendar(this.controller.getView().getShell(), (Calendar) element);
			}
		}
	}

	/**
	 * @see com.teldenex.rcp.simulations.ui.std.actions.capacity.ICapacityActionsHandler#copyPaste(org.eclipse.jface.viewers.ISelection,
	 *      org.eclipse.jface.viewers.ISelection)
	 */
	@Override
	public boolean copyPaste(ISelection source, ISelection target)
	{
		// Every source is validated against the target before anything is pasted. The first source
		// that fails shows a warning and returns true, so one bad item blocks the whole paste.
		INode targetNode = getTarget(target);
		List<INode> sources = getSources(source);

		for (INode object : sources)
		{
			// The target-type check runs before the calendar-specific one, and each has its own
			// message ending.
			if (CapacityActionsValidator.isSameTargetter(object, targetNode) == false)
			{
				MessageDialog.openWarning(
					Display.getCurrent().getActiveShell(),
					Messages.CapacityActionsHandler_title_illegal_paste,
					Messages.CapacityActionsHandler_intro_cannot_paste
							+ object.getName() + Messages.CapacityActionsHandler_end_cannot_paste_msg_type1);
				return true;
			}

			if ((CapacityActionsValidator.isCalendarPastePossible(object, targetNode)) == false)
			{
				MessageDialog.openWarning(
					Display.getCurrent().getActiveShell(),
					Messages.CapacityActionsHandler_title_illegal_paste,
					Messages.CapacityActionsHandler_intro_cannot_paste
							+ object.getName() + Messages.CapacityActionsHandler_end_cannot_paste_msg_type2);
				return true;
			}
		}

		// Only when all sources pass both checks does the base class perform the paste.
		return super.copyPaste(source, target);
	}

	public boolean cutPaste(ISelection source, ISelection target)
	{
		return true;
	}

	/**
	 * @see com.teldenex.rcp.simulations.ui.std.actions.capacity.ICapacityActionsHandler#createCoefficient(org.eclipse.jface.viewers.ISelection)
	 */
	@Override
	public void createCoefficient(ISelection selection)
	{
		// The target is cast to Coefficient, which matches the factory enabling this action only
		// for a selected Coefficient with a parent. Only a CoefficientFolder target yields a new
		// coefficient.
		Coefficient folder = (Coefficient) getTarget(selection);

		if (folder != null)
		{
			Coefficient adapter = null;

			if (folder instanceof CoefficientFolder)
			{
				// use the model's method
				adapter = getModel().createCoefficient((CoefficientFolder) folder);

			}

			if (adapter != null)
			{
				this.openCoefficientOnCreate(adapter);
			}
		}
	}

	/**
	 * @see com.teldenex.rcp.simulations.ui.std.actions.capacity.ICapacityActionsHandler#createCoefficientFolder(org.eclipse.jface.viewers.ISelection)
	 */
	@Override
	public void createCoefficientFolder(ISelection selection)
	{
		// Unlike a new coefficient, a new folder is not opened in a manager; it is announced
		// through the inherited fireCreationEvent instead.
		Coefficient folder = (Coefficient) getTarget(selection);

		if (folder != null)
		{
			CoefficientFolder adapter = null;

			if (folder instanceof CoefficientFolder)
			{
				// use the model's method
				adapter = getModel().createCoefficientFolder((CoefficientFolder) folder);

			}

			if (adapter != null)
			{
				this.fireCreationEvent((INode) adapter);
			}
		}
	}

	/**
	 * @see com.teldenex.rcp.simulations.ui.std.actions.capacity.ICapacityActionsHandler#openCoefficient(org.eclipse.jface.viewers.ISelection)
	 */
	@Override
	public void openCoefficient(ISelection selection)
	{
		// Only a StaticCoefficient selection reaches editCoefficient; any other selection does
		// nothing.
		INode element = getSelected(selection);

		if (element instanceof StaticCoefficient)
		{
			// use extension points
			CoefficientManager mng = CoefficientExtensionPoint.getCoefficientManager();
			if (mng != null)
			{
				mng.editCoefficient(this.controller.getView().getShell(), this.viewId, (StaticCoefficient) element);
			}
		}
	}

	/**
	 * Returns true if the selection contains the calendar root, a resource, shared or task folder,
	 * or a calendar the user lacks full permission on. Non-calendar elements are ignored. For
	 * example, a shared folder plus an ordinary calendar returns true, and the factory then
	 * disables copy, cut and delete.
	 */
	@Override
	public boolean containsNonEditableCalendar(ITreeSelection selection)
	{
		if (selection != null && !selection.isEmpty() && this.controller != null)
		{
			// get model/context
			CapacityManagerModel m = this.controller.getModel();
			if (m != null)
			{
				Context context = m.getContext();
				if (context != null)
				{
					AbstractCalendar root = context.getCalendars();

					if (selection.toList().contains(root))
					{
						return true;
					}

					for (Object element : selection.toList())
					{
						if (element instanceof AbstractCalendar)
						{

							// test if current object is a created Model calendar folder
							if (isCreatedModelFolder((AbstractCalendar) element))
								return true;
								
							// check if user has permission
							if (!RightsManager.hasAllCalendarPermission((AbstractCalendar) element))
							{
								return true;
							}
						}
					}

					return false;
				}
			}
		}

		// Reaching this point means the selection was null or empty, or the controller, model or
		// context was missing. Returning true makes the factory treat it as non-editable.
		return true;
	}

	/**
	 * Folders flagged as resource, shared or task folders count as model-created; plain calendars
	 * never do.
	 */
	private boolean isCreatedModelFolder(AbstractCalendar calendar) {
		// test if current object is a created Model calendar folder
		if (calendar instanceof CalendarFolder)
		{
			CalendarFolder folder = (CalendarFolder) calendar;
			return folder.isResourceFolder() || folder.isSharedFolder() || folder.isTaskFolder();
		}
		return false;
	}
	
	@Override
	public boolean parentCalendarValid(ITreeSelection selection) {
		return false;
	}
	
	/**
	 * Unlike the two non-editable checks, missing selection, model or context data returns false
	 * here. The factory uses true to disable paste and calendar creation.
	 */
	@Override
	public boolean containsCalendarRoot(ITreeSelection selection)
	{
		if (selection != null && !selection.isEmpty() && this.controller != null)
		{
			// get model/context
			CapacityManagerModel m = this.controller.getModel();
			if (m != null)
			{
				Context context = m.getContext();
				if (context != null)
				{
					AbstractCalendar root = context.getCalendars();

					if (selection.toList().contains(root))
					{
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Returns true if either context coefficient root is selected, or any selected coefficient
	 * fails the controller's editability test or lacks full user permission. Missing data also
	 * returns true, as in the calendar check.
	 */
	@Override
	public boolean containsNonEditableCoefficient(ITreeSelection selection)
	{
		if (selection != null && !selection.isEmpty() && this.controller != null)
		{
			// get model/context
			CapacityManagerModel m = this.controller.getModel();
			if (m != null)
			{
				Context context = m.getContext();
				if (context != null)
				{
					List<?> list = selection.toList();

					if (list.contains(context.getResourceCoefficients()))
					{
						return true;
					}

					if (list.contains(context.getTaskCoefficients()))
					{
						return true;
					}

					for (Iterator<?> iter = selection.iterator(); iter.hasNext();)
					{
						Object element = iter.next();
						if (element instanceof Coefficient)
						{
							if (this.controller.isEditableCoefficient((Coefficient) element) == false)
							{
								return true;
							}
							
							// check if user has permission
							if (!RightsManager.hasAllCoefficientPermission((Coefficient) element))
							{
								return true;
							}							
						}
					}

					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Adds a rule on top of the base check: a coefficient whose parent has no parent cannot be
	 * deleted. With root R, folder F under R and coefficient c under F, c passes because F's
	 * parent R exists. F is rejected because R has no parent.
	 */
	@Override
	protected boolean deleteIsValid(List<INode> list)
	{
		boolean valid = super.deleteIsValid(list);
		if (valid && list != null)
		{
			for (Iterator<INode> iterator = list.iterator(); iterator.hasNext();)
			{
				INode n = iterator.next();
				if (n instanceof Coefficient)
				{
					Coefficient c = (Coefficient) n;
					if ( c.getParent() != null && c.getParent().getParent() == null) return false;
				}
			}

			return valid;
		}
		else
		{
			return valid;
		}
	}

	/**
	 * Nodes that are neither calendars nor coefficients pass through without being deleted.
	 */
	protected void delete(List<INode> nodes)
	{
		// check object
		if (!deleteIsValid(nodes)) return;

		// question
		MessageBox question = new MessageBox(Display.getCurrent().getActiveShell(), SWT.ICON_QUESTION | SWT.YES
				| SWT.NO);
		question.setText(com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_DELETE_TITLE);
		question.setMessage(com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_DELETE_QUESTIONS);

		// if yes
		int result = question.open();
		// Only an explicit Yes proceeds; No or closing the box deletes nothing.
		if (result == SWT.YES)
		{
			for (INode node : nodes)
			{
				if (node instanceof AbstractCalendar)
				{
					fireDelete((AbstractCalendar) node);
				}

				if (node instanceof Coefficient)
				{
					fireDelete((Coefficient) node);
				}
			}
		}
	}

	/**
	 * Delete Calendar or CalendarFolder
	 * 
	 * @param deleted the calendar to delete
	 */
	private void fireDelete(AbstractCalendar deleted)
	{
		// Already-deleted calendars are skipped. The DeletionEvent fires only after delete
		// succeeds, so a ModelException shows an error dialog and sends no event.
		if (deleted == null) { return; }

		// delete only if not already deleted :)
		if (!deleted.isDeleted())
		{
			// is used ?
			if (!deleted.isUsed())
			{
				// ok - firing delete event
				try
				{
					deleted.delete();

					// notify data deletion
					EventDispatcher.getInstance().fireGlobalEvent(
						new DeletionEvent(this.viewId, getContext(), deleted));
				}
				catch (ModelException e)
				{
					e.printStackTrace();
					ExceptionHandler.showDialog(e, e.getMessage());
				}
			}
			else
			{
				// The text is built only for a Calendar; for a used CalendarFolder the body stays
				// empty and only the title is shown.
				StringBuffer message = new StringBuffer();

				if (deleted instanceof Calendar)
				{
					message.append(Messages.CapacityActionsHandler_calendar_message_p1);
					message.append(deleted.getName() + "' "); //$NON-NLS-1$
					message.append(Messages.CapacityActionsHandler_calendar_message_p2);
				}

				MessageBox info = new MessageBox(Display.getCurrent().getActiveShell(), SWT.ICON_WARNING | SWT.OK);
				info.setText(com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_DELETE_ISUSED);
				info.setMessage(message.toString());
				info.open();
			}
		}
	}

	/**
	 * Delete Coefficient or CoefficientFolder
	 * 
	 * @param deleted the coefficient to delete
	 */
	private void fireDelete(Coefficient deleted)
	{
		// Follows the same order as the calendar overload: skip if already deleted, refuse if
		// used, otherwise delete and then fire the event.
		if (deleted == null) { return; }

		// delete only if not already deleted :)
		if (!deleted.isDeleted())
		{
			// is used ?
			if (!deleted.isUsed())
			{
				// ok - firing delete event
				try
				{
					deleted.delete();

					// notify data deletion
					EventDispatcher.getInstance().fireGlobalEvent(
						new DeletionEvent(this.viewId, getContext(), deleted));
				}
				catch (ModelException e)
				{
					e.printStackTrace();
					ExceptionHandler.showDialog(e, e.getMessage());
				}
			}
			else
			{
				StringBuffer message = new StringBuffer();

				// Plain coefficients and coefficient folders get different message texts, each
				// wrapped around the item's name.
				if (!(deleted instanceof CoefficientFolder))
				{
					message.append(Messages.CapacityActionsHandler_coef_message_p1);
					message.append(deleted.getName());
					message.append(Messages.CapacityActionsHandler_coef_message_p2);
				}
				else if (deleted instanceof CoefficientFolder)
				{
					message.append(Messages.CapacityActionsHandler_folder_message_p1);
					message.append(deleted.getName());
					message.append(Messages.CapacityActionsHandler_folder_message_p2);
				}

				MessageBox info = new MessageBox(Display.getCurrent().getActiveShell(), SWT.ICON_WARNING | SWT.OK);
				info.setText(com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_DELETE_ISUSED);
				info.setMessage(message.toString());
				info.open();
			}
		}
	}
}
