package com.teldenex.ui.planning.config.multisolution.solutions.controller;

import com.teldenex.commons.enums.SolutionIndicator;
import com.teldenex.commons.unit.UnitType;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.DurationUnit;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.services.scheduling.MultiPlannerSolution;
import com.teldenex.ui.planning.config.multisolution.options.model.Indicator;
import com.teldenex.ui.planning.config.multisolution.solutions.model.MultiSolutionResultsModel;
import com.teldenex.ui.planning.config.multisolution.solutions.model.ShowMode;

import org.eclipse.jface.viewers.OwnerDrawLabelProvider;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TableItem;

/**
 * Cell of one indicator for one solution. In ROUND mode a disc whose diameter grows with the
 * solution's normalised score (the best solution fills the cell height); in VALUE mode the value
 * itself, a count as is, a duration or a load in the time unit of the preferences.
 */
public class SolutionIndicatorLabelProvider extends OwnerDrawLabelProvider {

	private static final int MARGIN = 2;

	private final TableViewerColumn column;
	private final Indicator indicator;

	public SolutionIndicatorLabelProvider(TableViewerColumn column, Indicator indicator) {
		this.column = column;
		this.indicator = indicator;
	}

	private MultiSolutionResultsModel getModel() {
		Object input = column.getViewer().getInput();
		return input instanceof MultiSolutionResultsModel ? (MultiSolutionResultsModel) input : null;
	}

	/**
	 * @return the value of the indicator for the solution as shown in VALUE mode, "" when the
	 *         solution has none
	 */
	static String getText(MultiPlannerSolution solution, SolutionIndicator indicator) {
		Long value = solution.getIndicatorsValues().get(indicator);
		if (value == null) {
			return ""; //$NON-NLS-1$
		}
		if (indicator.getUnitType() == UnitType.COUNT) {
			return value.toString();
		}
		DurationUnit unit = CommonsActivator.getTimeUnitPreference().equals(TimeUnit.DAY) ? DurationUnit.DAY : DurationUnit.HOUR;
		return LocaleHelper.formatDouble(DurationUnit.convertToUnit(value.doubleValue(), unit), 1);
	}

	@Override
	protected void measure(Event event, Object element) {
	}

	@Override
	protected void paint(Event event, Object element) {
		MultiSolutionResultsModel model = getModel();
		if (model == null || !(element instanceof MultiPlannerSolution)) {
			return;
		}
		MultiPlannerSolution solution = (MultiPlannerSolution) element;
		Rectangle bounds = ((TableItem) event.item).getBounds(event.index);
		if (model.getMode() == ShowMode.VALUE) {
			String text = getText(solution, indicator.getIndicator());
			Point extent = event.gc.textExtent(text);
			event.gc.drawText(text, bounds.x + bounds.width - extent.x - MARGIN,
					bounds.y + (bounds.height - extent.y) / 2, true);
		} else {
			Double score = model.getValue(solution, indicator.getIndicator());
			if (score != null) {
				int max = Math.min(bounds.width, bounds.height) - 2 * MARGIN;
				int diameter = Math.max(MARGIN, (int) Math.round(score * max));
				event.gc.setBackground(event.display.getSystemColor(SWT.COLOR_DARK_GREEN));
				event.gc.fillOval(bounds.x + (bounds.width - diameter) / 2, bounds.y + (bounds.height - diameter) / 2,
						diameter, diameter);
			}
		}
	}
}
