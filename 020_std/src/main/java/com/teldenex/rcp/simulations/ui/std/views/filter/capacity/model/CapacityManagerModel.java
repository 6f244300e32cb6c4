package com.teldenex.rcp.simulations.ui.std.views.filter.capacity.model;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarFolder;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.ui.commons.jface.treeviewer.checkbox.model.CheckBoxTreeViewerModel;
import com.teldenex.ui.commons.jface.treeviewer.controller.TreeViewContentProvider;

import java.util.List;
import java.util.Set;

/**
 * Datas model behind the capacity view.
 * 
 */
public abstract class CapacityManagerModel extends CheckBoxTreeViewerModel {

	// the context matching this model
	private Context context;

	/**
	 * Constructor.
	 * 
	 * @param context (optional)
	 * @param filter roots for the tree viewer
	 * @param elements to be checked at start
	 */
	public CapacityManagerModel(final Context context, final List<? extends INode> filter,
			final Set<? extends INode> elements) {
		// Raw casts let the wildcard-typed roots and checked set reach the superclass constructor.
		// Each model gets its own undecorated label provider and its own content provider.
		super((List) filter, (Set) elements, new CapacityLabelProvider(), new TreeViewContentProvider(ALL_CHILDREN, true));
		this.context = context;
	}

	/**
	 * Retrieves the context attached to this model.
	 * 
	 * @return the context associated.
	 */
	public Context getContext() {
		return this.context;
	}

	/**
	 * Creates a calendar.
	 * <p>
	 * Nothing is created when no context is attached to this model.
	 * 
	 * @param folder to attach the calendar to
	 * @return the calendar created
	 */
	public Calendar createCalendar(final CalendarFolder folder) {
		// Stays null when no context is attached or the factory throws, so callers must handle a
		// null result.
		Calendar cal = null;

		if (context != null) {
			try {
				cal = ModelManager.getInstance().getCalendarFactory().createCalendar(folder);
			} catch (final ModelException e) {
				// Failures are reported in a dialog and not rethrown.
				e.printStackTrace();
				ExceptionHandler.showDialog(e, e.getMessage());
			}
		}

		return cal;
	}

	/**
	 * Creates a coefficient folder.
	 * 
	 * @param parent optional folder for the new folder to be attached to
	 * @return the folder created
	 */
	public CoefficientFolder createCoefficientFolder(final CoefficientFolder parent) {
		// Unlike createCalendar, this does not check the context. It returns null only when the
		// factory throws.
		CoefficientFolder folder = null;

		try {
			folder = ModelManager.getInstance().getCoefficientFactory().createCoefficientFolder(parent);
		} catch (final ModelException e) {
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}

		return folder;
	}

	/**
	 * Creates a coefficient in the given folder.
	 * <p>
	 * Should be implemented by sub-classes, since this operation is dependant on the folder category.
	 * 
	 * @param folder to attach the new coefficient to
	 * @return the coefficient created
	 */
	public abstract Coefficient createCoefficient(final CoefficientFolder folder);
}
