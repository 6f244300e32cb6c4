package com.teldenex.rcp.simulations.ui.std.views.filter.capacity.model;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.ext.calendar.CalendarExtensionPoint;
import com.teldenex.rcp.simulations.model.ext.coefficient.CoefficientExtensionPoint;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarFolder;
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
 * Resource capacity model.
 * 
 */
public class ResourceCapacityManagerModel extends CapacityManagerModel {

	/**
	 * These values are copied once, when this class is initialised. A later change to the Messages
	 * fields is not seen here.
	 */
	private static final String not_enought_rights_title = Messages.ResourceCapacityManagerModel_warning;
	private static final String not_enought_rights_message = Messages.ResourceCapacityManagerModel_not_enought_rights;

	/**
	 * The roots depend on which extension managers are present. The calendar root needs a calendar
	 * manager, and the resource coefficient root needs a coefficient manager. A null context gives
	 * an empty list, and so an empty tree.
	 */
	private static List<INode> getCapacityRoots(final Context context) {
		final LinkedList<INode> roots = new LinkedList<INode>();

		if (context != null) {
			if (CalendarExtensionPoint.getCalendarManager() != null) {
				roots.add(context.getCalendars());
			}

			if (CoefficientExtensionPoint.getCoefficientManager() != null) {
				roots.add(context.getResourceCoefficients());
			}
		}

		return roots;
	}

	/**
	 * Constructor.
	 * 
	 * @param context (optional)
	 */
	public ResourceCapacityManagerModel(final Context context) {
		// A static helper is used because the roots must exist before the super constructor runs.
		// The model starts with nothing checked.
		super(context, getCapacityRoots(context), new HashSet<INode>());
	}

	/**
	 * Creates a new resource calendar in the given folder.
	 * 
	 * @param parent to attach the new resource calendar to. Should be a RESOURCE calendar folder.
	 * @return the newly resource calendar created.
	 */
	@Override
	public Calendar createCalendar(final CalendarFolder parent) {
		// Delegates unchanged, with no check that the folder is a resource folder.
		return super.createCalendar(parent);
	}

	/**
	 * Creates a new resource coefficient in the given folder.
	 * 
	 * @param folder to attach the new coefficient to. Should be a RESOURCE coefficient folder.
	 * @return the newly resource coefficient created.
	 */
	@Override
	public Coefficient createCoefficient(final CoefficientFolder folder) {
		Coefficient coefficient = null;

		try {
			final ModelManager mm = ModelManager.getInstance();
			final CoefficientFactory factory = mm.getCoefficientFactory();

			// The folder is dereferenced, so it must not be null. Types are tested in this order
			// and the first match wins. A folder of none of these types returns null without any
			// dialog.
			if (folder.isResourceEfficiencyTargetter()) {
				// efficiency coefficient
				coefficient = factory.createEfficiencyCoefficient(folder);
			} else if (folder.isResourceIllnessTargetter()) {
				// illness coefficient
				coefficient = factory.createIllnessCoefficient(folder);
			} else if (folder.isResourceStockTargetter()) {
				// stock coefficient
				coefficient = factory.createStockCoefficient(folder);
			} else if (folder.isResourceVacationTargetter()) {
				// vacation coefficient
				coefficient = factory.createVacationCoefficient(folder);
			}
		} catch (final ModelException e) {
			// Factory failures are shown in a dialog, and null is returned.
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}

		return coefficient;
	}
}
