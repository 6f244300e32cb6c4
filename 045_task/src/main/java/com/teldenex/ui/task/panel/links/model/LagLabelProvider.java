/*
 * Renders a task link's lag cell as text. A nonzero lag is shown converted to days. Otherwise a
 * nonzero progress is shown as a percentage. Anything else falls back to zero days.
 */
package com.teldenex.ui.task.panel.links.model;

import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;
import com.teldenex.ui.task.panel.manager.model.DurationUnit;

import org.eclipse.jface.viewers.ColumnLabelProvider;

/**
 * Lag column label provider.
 */
public class LagLabelProvider extends ColumnLabelProvider {

	/**
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ColumnLabelProvider#getText(java.lang.Object)
	 */
	@Override
	public String getText(Object element) {

		if (element instanceof TaskConstraintLink) {
			TaskConstraintLink link = (TaskConstraintLink) element;

			if (link.getLag() != null && link.getLag().getMillis() != 0.0) {
				return LocaleHelper.formatDouble(DurationUnit.convertToUnit(link.getLag(), DurationUnit.DAY), 1) + Messages.LagLabelProvider_unit;
			} else if (link.getProgress() != 0.0) {
				// Progress is stored as a fraction, so 0.25 is multiplied to 25 before formatting
				// and gets a percent sign.
				return LocaleHelper.formatDouble(link.getProgress() * 100, 1) + " %"; //$NON-NLS-1$
			}
		}
		return "0" + Messages.LagLabelProvider_unit; //$NON-NLS-1$
	}
}
