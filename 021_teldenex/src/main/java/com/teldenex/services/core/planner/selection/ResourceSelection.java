/*
 * Builds the set of simple resources the planner may use, either from a scheduling configuration's
 * per-resource options or from a generic Selection, and answers membership queries. A resource is
 * kept when it is selected and its contract dates, where present, do not lie wholly outside the
 * scheduling interval. Resources sit in a HashSet, so an equal resource seen twice is logged and
 * dropped.
 */
package com.teldenex.services.core.planner.selection;

import com.teldenex.services.core.bo.planner.ISchedulingConfig;
import com.teldenex.services.core.bo.planner.ResourceOption;
import com.teldenex.services.core.bo.resource.SimpleResource;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.Interval;

/**
 * Contains a set of selected resources
 */
public class ResourceSelection {

	public static final Logger logger = Logger.getLogger(ResourceSelection.class);

	private final Set <SimpleResource> resources;

	/**
	 * Creates a new ResourceSelection based on a SchedulingConfig. Resources are filtered according to their selection
	 * status and the scheduling interval
	 */

	public ResourceSelection(final ISchedulingConfig schedConfig) {
		resources = new HashSet<SimpleResource> ();
		for (final Map.Entry<SimpleResource, ResourceOption> entry : schedConfig.getResourceSelection().entrySet()) {
			if (isInSelection(entry, schedConfig.getSchedulingInterval())) {
				// Set.add returns false when an equal resource is already present; this is only
				// logged, so construction carries on with the first one.
				if (!resources.add(entry.getKey())) {
					logger.error("2 resources with same node index");
				}
			}
		}
	}

	/**
	 * A missing contract bound counts as open. For example, a resource with only a contract end,
	 * lying before the interval start, is excluded, while one with only a contract start inside
	 * the interval is kept.
	 */
	private boolean isInSelection(final Map.Entry <SimpleResource, ResourceOption> resOpt, final Interval itv) {
		final SimpleResource res = resOpt.getKey();
		//@formatter:off
		if (!resOpt.getValue().isSelected()) return false;
		if (res.getContractStartDate() == null && res.getContractEndDate() == null) return true;
		if (res.getContractStartDate() != null && res.getContractStartDate().isAfter(itv.getEnd())) return false;
		if (res.getContractEndDate() != null && res.getContractEndDate().isBefore(itv.getStart())) return false;
		//@formatter:on
		return true;
	}

	/**
	 * Passes a null interval and a fixed selected flag, so every object in the Selection is kept
	 * whatever its own flag or contract dates.
	 */
	public ResourceSelection(final Selection <SimpleResource> res) {
		this(res.getSelection(), null);
	}

	private ResourceSelection(final Set <SimpleResource> res, final Interval itv) {
		resources = new HashSet<SimpleResource> ();
		for (final SimpleResource simpleResource : res) {
			if (isInSelection(simpleResource, true, itv)) {
				if (!resources.add(simpleResource)) {
					logger.error("2 resources with same node index");
				}
			}
		}
	}

	private boolean isInSelection(final SimpleResource res, final boolean selected, final Interval itv) {
		//@formatter:off
		if (!selected)return false;
		if (res.getContractStartDate() == null && res.getContractEndDate() == null) return true;
		if (itv != null) {
			if (res.getContractStartDate() != null && res.getContractStartDate().isAfter(itv.getEnd())) return false;
			if (res.getContractEndDate() != null && res.getContractEndDate().isBefore(itv.getStart())) return false;
		}
		//@formatter:on
		return true;
	}

	/**
	 * @return a copy of the list of selected resources
	 */
	public Set <SimpleResource> getResources() {
		// Returns a copy, so changes made by the caller do not reach this selection.
		return new HashSet<SimpleResource> (resources);
	}

	/**
	 * @return true if the given resource is selected.
	 */
	public boolean contains(final SimpleResource res) {
		return this.resources.contains(res);
	}

}
