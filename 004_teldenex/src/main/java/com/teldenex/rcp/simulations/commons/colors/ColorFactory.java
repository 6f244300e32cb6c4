package com.teldenex.rcp.simulations.commons.colors;

import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.context.ContextFolder;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;

import org.eclipse.swt.graphics.Color;

/**
 * Common colors for the TreeTables of the application.
 * 
 * @see TColor
 */
public abstract class ColorFactory {

	/**
	 * These are resolved once when the class loads, so every call hands out the same Color
	 * instances.
	 */
	private final static Color LEVEL_I = TColor.LEVEL_I_NEW.color();
	private final static Color LEVEL_II = TColor.LEVEL_II_NEW.color();
	private final static Color LEVEL_III = TColor.LEVEL_III_NEW.color();
	private final static Color LEVEL_IV = TColor.LEVEL_IV.color();
	private final static Color FONT_COLOR = TColor.BLACK.color();
	private final static Color REQUIREMENT_FONT_COLOR = TColor.BLACK.color();
	private final static Color REQUIREMENT_COLOR = TColor.LEVEL_IV_NEW
			.color();

	private final static Color IS_OVER_BACKGROUND = TColor.IS_OVER_BACKGROUND
			.color();
	private final static Color IS_OVER_FOREGROUND = TColor.GRAY.color();

	/**
	 * Gets the corresponding font color for the resource par.
	 * 
	 * @param resource
	 *            The resource.
	 * @return the font color.
	 */
	private static Color getResourceForeground(Resource resource) {
		// TODO:: make the check of each state here.
		return FONT_COLOR;
	}

	/**
	 * Gets the corresponding font color for the task par.
	 * 
	 * @param task
	 *            The task.
	 * @return the font color.
	 */
	private static Color getTaskForeground(Task task) {
		// TODO:: make the check of each corresponding state here.
		if (task instanceof Milestone) {
			// Milestones are drawn in gray; every other task uses the black FONT_COLOR.
			return TColor.GRAY.color();
		}
		return FONT_COLOR;
	}

	/**
	 * Gets the corresponding font color for the context par.
	 * 
	 * @param context
	 *            The context.
	 * @return the font color.
	 */
	private static Color getContextForeground(AbstractContext context) {
		// TODO:: make the check of each corresponding state here.
		return FONT_COLOR;
	}

	/**
	 * Checks whether this is resource group as level one.
	 * 
	 * @param resourceGroup
	 */
	private static boolean isResourceGroupLevelOne(ResourceGroup resourceGroup) {
		// True only for a group whose parent is a root, that is, a direct child of a root
		// resource. A null group or a group without a parent gives false.
		if (resourceGroup != null) {
			final Resource parent = resourceGroup.getParent();
			if (parent != null) {
				return parent.getParent() == null ? true : false;
			}
		}
		return false;
	}

	/**
	 * Gets the corresponding background color for the resource par.
	 * 
	 * @param resource
	 *            The resource.
	 * @return the background color.
	 */
	private static Color getResourceBackground(Resource resource) {
		// 1. Check if the resource is a root resource.
		if (resource.getParent() == null) {
			return LEVEL_I;
		}
		// A root resource gets LEVEL_I even if it is a group. For root R > group G1 > group G2 >
		// resource X, the colors are R LEVEL_I, G1 LEVEL_II, G2 LEVEL_III and X LEVEL_IV.
		if (resource instanceof ResourceGroup) {
			if (isResourceGroupLevelOne((ResourceGroup) resource)) {
				return LEVEL_II;
			} else {
				return LEVEL_III;
			}
		}

		return LEVEL_IV;
	}

	/**
	 * Gets the corresponding background color of a task object.
	 * 
	 * @param task
	 *            the task to get the cell background.
	 * @return the corresponding background.
	 */
	private static Color getTaskBackground(Task task) {
		// Null tasks, deleted tasks and tasks of none of the listed types return null.
		if (task != null && !task.isDeleted()) {
			// ProjectFolder is tested first, so if an object matches several of these types, the
			// earlier check wins.
			if (task instanceof ProjectFolder) {
				return LEVEL_I;
			} else if (task instanceof TaskGroup) {
				return LEVEL_III;
			} else if (task instanceof ProjectTask) {
				return LEVEL_II;
			} else if (task instanceof SingleTask) {

			}
		}

		return null;
	}

	/**
	 * True when the direct parent is a Context. A null context or a missing parent gives false.
	 */
	private static boolean isSnapShot(AbstractContext context) {
		if (context != null) {
			final AbstractContext parent = context.getParent();
			if (parent != null) {
				return parent instanceof Context;
			}
		}
		return false;
	}

	/**
	 * Gets the corresponding background color of a context object.
	 * 
	 * @param context
	 *            the context object.
	 * @return the corresponding background.
	 */
	private static Color getContextBackground(AbstractContext context) {
		// 1. Check if the context is a root context.
		if (context.getParent() == null) {
			return LEVEL_IV;
		}

		if (context instanceof Base) {
			return LEVEL_IV;
		} else if (context instanceof ContextFolder) {
			return LEVEL_IV;
		} else {
			if (isSnapShot(context)) {
				return LEVEL_IV;
			}
		}

		return LEVEL_IV;
	}

	/**
	 * Gets the corresponding background color for the requirement context
	 * object.
	 * 
	 * @param requirement
	 * @return the background color.
	 */
	private static Color getRequirementBackground(Requirement requirement) {
		if (requirement != null) {
			return REQUIREMENT_COLOR;
		}

		return null;
	}

	/**
	 * Gets the corresponding font color for the requirement par.
	 * 
	 * @param requirement
	 *            The requirement.
	 * @return the font color.
	 */
	private static Color getRequirementForeground(Requirement requirement) {
		// TODO:: make the check of each corresponding state here.
		if (requirement != null) {
			return REQUIREMENT_FONT_COLOR;
		}

		return null;
	}

	private ColorFactory() {
		// utility class.
	}

	/**
	 * The order of the checks decides which branch an object takes when it implements several of
	 * these types: Resource before Task, Task before AbstractContext. Null or any other type gives
	 * null.
	 */
	public static Color getBackgroundColor(Object cell) {
		if (cell instanceof Resource) {
			return getResourceBackground((Resource) cell);
		} else if (cell instanceof Task) {
			return getTaskBackground((Task) cell);
		} else if (cell instanceof AbstractContext) {
			return getContextBackground((AbstractContext) cell);
		} else if (cell instanceof Requirement) {
			return getRequirementBackground((Requirement) cell);
		}

		return null;
	}

	/**
	 * Uses the same dispatch order as getBackgroundColor, so both colors of a cell come from the
	 * same branch.
	 */
	public static Color getForegroundColor(Object cell) {
		if (cell instanceof Resource) {
			return getResourceForeground((Resource) cell);
		} else if (cell instanceof Task) {
			return getTaskForeground((Task) cell);
		} else if (cell instanceof AbstractContext) {
			return getContextForeground((AbstractContext) cell);
		} else if (cell instanceof Requirement) {
			return getRequirementForeground((Requirement) cell);
		}

		return null;
	}
}
