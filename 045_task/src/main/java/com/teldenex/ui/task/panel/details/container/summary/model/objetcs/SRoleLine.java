/*
 * Row for one task role: the constructor fetches the role's requirements for the parent group's
 * task, merges identical ones into SRequirementGroup objects and wraps each group in an
 * SRequirementGroupLine child. Load, remaining load and quantity are sums over those children, and
 * the quantity maximum is their largest value. calculateCapacityColumns sums the daily capacity
 * curves of the resource sets consuming the role. For corrected capacity it weights each set by
 * this role's share among sibling roles, then it recurses into the children. Model errors are
 * logged and leave partial results.
 */
package com.teldenex.ui.task.panel.details.container.summary.model.objetcs;

import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Load;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.task.panel.details.container.summary.model.objetcs.data.SRequirementGroup;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.Interval;

public class SRoleLine implements ISLine {

	private static final Logger logger = Logger.getLogger(SRoleLine.class);

	private static final double INVALID_VALUE = -1;

	private final Role role;
	private final boolean hasChildren;
	private final LinkedList<ISLine> children;
	private final SGroupLine parentGroupLine;
	private double capacity;
	private double correctedCapacity;

	/**
	 * Groups requirements in first-seen order, adding each to the first existing group that
	 * reports an identical requirement or else starting a new group; e.g. A, B, A2 with A2
	 * identical to A gives [A, A2] and [B].
	 */
	private List<SRequirementGroup> sumIdenticalRequirements(List<Requirement> listRequirements) {

		List<SRequirementGroup> returnListRequirements = new LinkedList<SRequirementGroup>();

		for (Requirement requirement : listRequirements) {

			if (returnListRequirements.isEmpty()) {
				returnListRequirements.add(new SRequirementGroup(requirement));
			} else {

				if (!updateExistingSRequirement(returnListRequirements, requirement)) {

					returnListRequirements.add(new SRequirementGroup(requirement));
				}
			}
		}

		return returnListRequirements;
	}

	/**
	 * Stops at the first matching group, so a requirement joins at most one group.
	 */
	private boolean updateExistingSRequirement(List<SRequirementGroup> listRequirements, Requirement requirement) {
		for (SRequirementGroup sRequirementGroup : listRequirements) {

			if (sRequirementGroup.hasIdenticalRequirement(requirement)) {

				sRequirementGroup.addRequirement(requirement);

				return true;
			}
		}
		return false;
	}

	// Share of this role's remaining load among the sibling roles served by the resource set
	private double getRatio(ResourceSet resourceSet) {

		double ratio = 1;
		double sum = 0;

		// For each role served by the set, adds the remaining load of every sibling role line with
		// the same role id, this line included if it matches. Remaining load depends only on task
		// durations, so neither sibling order nor capacity progress changes the result.
		List<Role> roles = resourceSet.getRoles();
		for (Role r : roles) {

			for (ISLine line : getParent().getChildren()) {
				if (line instanceof SRoleLine) {
					SRoleLine roleLine = (SRoleLine) line;
					if (r.getId().equals(roleLine.getRole().getId())) {
						sum += roleLine.getRemainingLoad();
					}
				}
			}
		}

		double load = this.getRemainingLoad();
		// If the matched siblings total less than this role's own load, that load is added; e.g.
		// load 10 with matches 10 and 30 gives 40 and ratio 0.25, a single match of 5 gives 15 and
		// ratio 2/3, and no match gives 10 and ratio 1.
		if (sum < load) {
			sum += load;
		}
		// With zero load and no matches the ratio stays 1.
		if (sum != 0) {
			ratio = load / sum;
		}

		return ratio;
	}

	private void initCapacities(Interval interval) {

		double tempCapacity = 0;
		double tempCorrectedCapacity = 0;

		if (role != null) {
			// A ModelException is logged and the totals accumulated so far are stored, not -1.
			try {
				List<ResourceSet> resources = role.getConsumerResources();
				for (ResourceSet resourceSet : resources) {

					Load sum = null;

					List list = new LinkedList();
					CurveProfile curveProfile = CurveProfileFactory.createCurveProfile(interval, TimeUnit.DAY);
					ComponentCurveModel baseModel = new ComponentCurveModel(curveProfile, list);
					CapacityCurve iCapacityCurve = resourceSet.getSmartCapacityCurve(baseModel);
					if (iCapacityCurve != null) {
						sum = iCapacityCurve.sum();

						// Same per-set capacity rule as the group and requirement lines: the
						// curve's summed volume divided by the length of TimeUnit.DAY; sets
						// without a curve add nothing.
						double newCapacity = (1d * sum.getVolume() / TimeUnit.DAY.length());

						tempCapacity += newCapacity;
						tempCorrectedCapacity += newCapacity * getRatio(resourceSet);

					}
				}
			} catch (ModelException me) {
				logger.error("Error " + me);
			}
		}
		capacity = tempCapacity;
		correctedCapacity = tempCorrectedCapacity;
	}

	public SRoleLine(Role role, SGroupLine parentGroupLine) {

		this.parentGroupLine = parentGroupLine;
		this.role = role;
		children = new LinkedList<ISLine>();
		capacity = INVALID_VALUE;
		correctedCapacity = INVALID_VALUE;
		if (this.role != null) {
			List<SRequirementGroup> listSRequirement = new LinkedList<SRequirementGroup>();
			try {
				// Needs a non-null parent group line, since its task selects which of the role's
				// requirements apply.
				listSRequirement = sumIdenticalRequirements(this.role.getConsumerRequirements(parentGroupLine.getTask()));

				for (SRequirementGroup sRequirementGroup : listSRequirement) {
					children.add(new SRequirementGroupLine(sRequirementGroup, this));
				}
			} catch (ModelException e) {
				logger.error(e);
			}

		}
		hasChildren = !children.isEmpty();
	}

	public double getQuantityMax() {
		double maxValue = 0;
		for (ISLine requirementLine : children) {
			if (requirementLine.getQuantityMax() > maxValue) {
				maxValue = requirementLine.getQuantityMax();
			}
		}
		return maxValue;
	}

	public double getLoad() {

		double sum = 0;
		for (ISLine iline : children) {
			sum += iline.getLoad();
		}
		return sum;
	}

	@Override
	public double getRemainingLoad() {

		double sum = 0;
		for (ISLine iline : children) {
			sum += iline.getRemainingLoad();
		}
		return sum;
	}

	public double getAvailabilities() {

		double sumAvailabilities = 0;
		if (role != null) {
			try {
				List<ResourceSet> resources = role.getConsumerResources();
				for (ResourceSet resourceSet : resources) {
					sumAvailabilities += resourceSet.getQuantity();
				}
				// On a ModelException the sum reached so far is returned after logging.
				return sumAvailabilities;
			} catch (ModelException me) {
				logger.error("Error " + me);
			}
		}
		return sumAvailabilities;
	}

	public String getName() {
		if (role != null) {
			return role.getName();
		}
		return null;
	}

	public double getQuantity() {

		double sum = 0;
		for (ISLine line : children) {
			sum += line.getQuantity();
		}
		return sum;
	}

	public List<ISLine> getChildren() {
		Collections.sort(children, new ISLineComparator());
		return children;
	}

	public ISLine getParent() {
		return parentGroupLine;
	}

	public boolean hasChildren() {
		return hasChildren;
	}

	public Context getContext() {
		if (role != null) {
			return role.getContext();
		}
		return null;
	}

	public Role getRole() {

		if (role != null) {
			return role;
		}

		return null;
	}

	@Override
	public double getCapacity() {

		return capacity;
	}

	@Override
	public double getCorrectedCapacity() {

		return correctedCapacity;
	}

	@Override
	public void calculateCapacityColumns(Interval interval) {
		logger.info("calculateCapacityColumns");
		initCapacities(interval);
		for (ISLine line : children) {
			if (line != null) {
				line.calculateCapacityColumns(interval);
			}
		}
	}

	@Override
	public Task getSelectedSourceTask() {
		return getParent().getSelectedSourceTask();
	}

}
