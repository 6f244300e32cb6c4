/*
 * Supplies the text of the cost value column: a resource set's cost amount as a plain number, "0"
 * when the set has no cost, and null for any other element. A static helper also sums the
 * remaining load of a task tree.
 */
package com.teldenex.ui.finance.cashflow.ext.columns.rm;

import com.teldenex.rcp.simulations.model.services.resource.ResourceCost;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;

import org.joda.time.Duration;

public class ResourceCostLabelProvider extends AbstractLabelProvider {

	@Override
	public String getText(Object element) {
		if (element != null) {
			if (element instanceof ResourceSet) {
				final ResourceSet resource = (ResourceSet) element;
				final ResourceCost resourceCost = resource.getCost();
				if (resourceCost != null) {
					long cost = resourceCost.getCost();
					final StringBuilder sb = new StringBuilder();
					sb.append(cost);
					return sb.toString();
				}
				return "0";
			}
			return null;
		}
		return null;
	}
	

	/**
	 * Project folders, project tasks and task groups add up their children's loads recursively,
	 * and a SingleTask adds its own remaining load. Any other task type counts as zero. For
	 * example, a group holding leaves of 2h and 3h gives 5h.
	 */
	private static Duration getRemainingLoad(Task task) {
		Duration totalDuration = new Duration(0L);

		if (task instanceof ProjectFolder || task instanceof ProjectTask || task instanceof TaskGroup) {

			for (Task child : task.getChildren()) {
				totalDuration = totalDuration.plus(getRemainingLoad(child));
			}

			return totalDuration;
		}

		if (task instanceof SingleTask) {

			SingleTask leaf = (SingleTask) task;
			totalDuration = totalDuration.plus(leaf.getRemainingLoad());
		}

		return totalDuration;
	}

}
