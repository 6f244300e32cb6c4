package com.teldenex.ui.task.panel.details.container.summary.model.objetcs.data;

import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.enums.MatchingRuleType;
import com.teldenex.commons.enums.ProfilePrecisionLevel;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Load;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.MatchingRule;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.ui.task.panel.details.container.summary.model.objetcs.SRequirementGroupLine;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.Duration;
import org.joda.time.Interval;

/**
 * A SRequirementGroup is a group of requirements that are equivalent with
 * regards to roles, skills and levels.
 */
public class SRequirementGroup {

	/**
	 * The first requirement is the reference: every member added later must be equivalent to it by
	 * roles, skills and levels.
	 */
	private static final Logger logger = Logger.getLogger(SRequirementGroup.class);

	/* *********
	 * fields *
	 * ***********/
	private static final double INVALID_VALUE = -1;
	/**
	 * Holds at least one requirement unless the constructor got null. On an empty list, get(0)
	 * throws IndexOutOfBoundsException in several methods.
	 */
	List<Requirement> reqList = new LinkedList<Requirement>();

	// computed by calculateCapacityColumns
	private double capacity = INVALID_VALUE;
	/**
	 * Both capacities stay at -1 until calculateCapacityColumns runs. The view hides negative
	 * capacities.
	 */
	private double correctedCapacity = INVALID_VALUE;

	/**
	 * Sums, over the reference requirement's compatible resource sets, each set's capacity in days
	 * over the interval. The corrected capacity weights each set by getRatio.
	 */
	private void initCapacities(Interval timeInterval, SRequirementGroupLine rgl) {
		double capa = 0;
		double correctedCapa = 0;
		Requirement req = reqList.get(0);
		if (req != null) {
			List<ResourceSet> rsSet = req.getCompatibleResources();
			for (ResourceSet rs : rsSet) {
				double coef = getRatio(rs, rgl);
				CurveProfile externalCurveProfile = CurveProfileFactory.createCurveProfile(
						timeInterval, TimeUnit.DAY);
				LinkedList timeIntervals = new LinkedList();
				ComponentCurveModel externalPC = new ComponentCurveModel(externalCurveProfile,
						timeIntervals);

				CapacityCurve cc = rs.getSmartCapacityCurve(externalPC);
				// Resource sets with no curve add nothing to either total.
				if (cc != null) {
					// Curve volume divided by one day's length. A curve summing to three
					// day-lengths adds 3.
					double c = (double) cc.sum().getVolume() / TimeUnit.DAY.length();
					capa += c;

					// ==== corrected capa = influenced by remaining task durations ===/
					correctedCapa += c * coef;
				}
			}
		}
		// Both fields are overwritten on every call, so stale values never survive a
		// recalculation.
		correctedCapacity = correctedCapa;
		capacity = capa;
	}

	/**
	 * coeficients to multiply the capacity by to show the corrected capacity
	 * 
	 * @param rs
	 *            resource set whose matching requirements are considered
	 * @param rgl
	 *            line providing the remaining load
	 * @return remaining load divided by the remaining task quantity
	 */
	private double getRatio(ResourceSet rs, SRequirementGroupLine rgl) {
		double ratio = 1;
		double correctedTaskQuantity = 0;
		List<Requirement> reqs = rs.getMatchingRequirements();
		for (Requirement r : reqs) {
			// Assumes every matching requirement's task is a SingleTask; any other type throws
			// ClassCastException.
			SingleTask singleTask = (SingleTask) r.getTask();
			// Template tasks and tasks without a remaining duration add nothing to the divisor.
			if (!singleTask.isTemplate()) {
				Duration remainingDuration = singleTask.getRemainingDuration();
				if (remainingDuration != null) {
					double remainingTaskDurationInRelOfDays = (double) remainingDuration.getMillis()
							/ TimeUnit.DAY.length();
					double requiredQuantity = r.getResourceMaxQuantity();
					double contribution = remainingTaskDurationInRelOfDays * requiredQuantity;
					correctedTaskQuantity += contribution;
				}
			}
		}
		// Example: remaining load 12 and one task with 2 days left needing 3 units gives 12 / 6 =
		// 2. With no counted task the ratio stays 1.
		if (correctedTaskQuantity == 0) {
			return ratio;
		}
		return rgl.getRemainingLoad() / correctedTaskQuantity;
	}

	public SRequirementGroup(Requirement r) {
		if (r != null) {
			reqList.add(r);
		}
	}

	public boolean hasIdenticalRequirement(Requirement r) {
		for (Requirement req : reqList) {
			if (req.isEquivalentTo(r, ProfilePrecisionLevel.ROLES, ProfilePrecisionLevel.SKILLS,
					ProfilePrecisionLevel.LEVELS)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A requirement that is not equivalent is logged and dropped, not thrown.
	 */
	public void addRequirement(Requirement r) {
		if (r == null) {
			logger.error("Requirement parameter == null");
			return;
		}
		if (reqList != null) {
			Requirement reqRef = reqList.get(0);
			if (reqRef != null) {
				if (reqRef.isEquivalentTo(r, ProfilePrecisionLevel.ROLES, ProfilePrecisionLevel.SKILLS,
						ProfilePrecisionLevel.LEVELS)) {
					reqList.add(r);
				} else {
					logger.info("not identical");
				}
			} else {
				logger.error("requirement null");
			}
		} else {
			logger.error("requirements list == null");
		}
	}

	/**
	 * @return : name based on skills
	 */
	public String getName() {
		if (reqList != null) {
			Requirement r = reqList.get(0);
			if (r != null) {
				String name = "";
				for (Skill skill : r.getSkills()) {
					name += skill.getName() + ", ";
				}
				if (name.isEmpty()) {
					return "...";
				} else {
					// Drops the trailing ", ", so skills A and B give "A, B". No skills gives
					// "...".
					return name.substring(0, name.length() - 2);
				}
			}
		}
		return null;
	}

	public List<Requirement> getRequirements() {
		// A new list without null entries, so changing it does not change the group.
		List<Requirement> r = new LinkedList<Requirement>();
		if (reqList != null) {
			for (Requirement rr : reqList) {
				if (rr != null) {
					r.add(rr);
				} else {
					logger.error("requirement == null");
				}
			}
			return r;
		}

		return r;
	}

	/**
	 * @return : the sum of requirements units
	 */
	public double getQuantity() {
		double q = 0;
		for (Requirement r : reqList) {
			q += r.getResourceMaxQuantity();
		}
		return q;
	}

	public double getAvailabilities() {
		double a = 0;
		// Counts only the first requirement's compatible resource sets.
		Requirement r = reqList.get(0);
		List<ResourceSet> rList = r.getCompatibleResources();
		for (ResourceSet rs : rList) {
			a += rs.getQuantity();
		}
		return a;
	}

	/**
	 * @param id
	 *            of the task concerned with the sought requirement
	 * @return the resource max quantity of that requirement, or -1 if none
	 */
	public double getResourceQuantity(String id) {
		// The first member whose task id matches wins.
		for (Requirement r : reqList) {
			if (r.getTask().getId().equals(id)) {
				return r.getResourceMaxQuantity();
			}
		}
		return INVALID_VALUE;
	}

	/**
	 * Get Profile matching type for a specific SResourseSet and this SRequirementGroup
	 */
	public MatchingRuleType getProfileMatchingType(ResourceSet rs) {
		boolean allValid = true;
		List<MatchingRule> rules = new LinkedList<MatchingRule>();
		MatchingRule localRule = null;
		MatchingRuleType localRuleType = null;

		// get all matching rule
		for (Requirement r : reqList) {
			rules.add(r.getMatchingRule(rs));
		}

		// check type
		for (int i = 0; i < rules.size(); i++) {
			if (i == 0) {
				localRule = rules.get(i);
				if (localRule != null) {
					localRuleType = localRule.getType();
				}
			} else {
				if (localRule == null) {
					if (rules.get(i) == null) {
						localRule = rules.get(i);
						localRuleType = null;
					} else {
						allValid = false;
					}
				} else {
					MatchingRule l = rules.get(i);
					if (l != null) {
						if (l.getType().equals(localRule.getType())) {
							localRule = rules.get(i);
							localRuleType = l.getType();
						} else {
							allValid = false; // MatchingRuleType mismatch
						}
					} else {
						allValid = false; // at least one null rule
					}
				}
			}
		}

		if (allValid) {
			return localRuleType;
		} else {
			return null;
		}
	}

	public double getCapacity() {
		return capacity;
	}

	public double getCorrectedCapacity() {
		return correctedCapacity;
	}

	public void calculateCapacityColumns(Interval timeInterval, SRequirementGroupLine rgl) {
		initCapacities(timeInterval, rgl);
	}

}
