package com.teldenex.rcp.simulations.ui.std.views.filter.capacity.model;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.ext.calendar.CalendarExtensionPoint;
import com.teldenex.rcp.simulations.model.ext.coefficient.CoefficientExtensionPoint;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.CoefficientFactory;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * Task capacity model.
 * 
 */
public class TaskCapacityManagerModel extends CapacityManagerModel {

	/**
	 * Same as the resource model, but with task coefficients. The calendar root needs a calendar
	 * manager, and the task coefficient root needs a coefficient manager. A null context gives an
	 * empty list.
	 */
	private static List<INode> getCapacityRoots(final Context context) {
		final LinkedList<INode> roots = new LinkedList<INode>();

		if (context != null) {
			if (CalendarExtensionPoint.getCalendarManager() != null) {
				roots.add(context.getCalendars());
			}

			if (CoefficientExtensionPoint.getCoefficientManager() != null) {
				roots.add(context.getTaskCoefficients());
			}
		}

		return roots;
	}

	/**
	 * Constructor.
	 * 
	 * @param context (optional)
	 */
	public TaskCapacityManagerModel(final Context context) {
		// The roots are computed statically before the super call. The model starts with no
		// checked elements.
		super(context, getCapacityRoots(context), new HashSet<INode>());
	}

	/**
	 * Creates a new task coefficient in the given folder.
	 * <p>
	 * Coefficient type depends on the parent folder type.
	 * 
	 * @param parent to attach the new coefficient to. Should be a TASK coefficient folder.
	 * @return the newly task coefficient created.
	 */
	@Override
	public Coefficient createCoefficient(final CoefficientFolder parent) {
		Coefficient coefficient = null;

		try {
			final ModelManager mm = ModelManager.getInstance();
			final CoefficientFactory factory = mm.getCoefficientFactory();

			// The parent must not be null. Quality is tested before disruption. A folder of
			// neither type returns null silently.
			if (parent.isTaskQualityTargetter()) {
				// quality coefficient
				coefficient = factory.createQualityCoefficient(parent);
			} else if (parent.isTaskDisruptionTargetter()) {
				// disruption coefficient
				coefficient = factory.createDisruptionCoefficient(parent);
			}

		} catch (final ModelException e) {
			// The error is shown in a dialog and null is returned.
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}

		return coefficient;
	}
}
