/*
 * Turns a skill condition, or a resource itself, into a scheduling skill that carries the skill's
 * tree path, root name, priority, efficiency and a level range. An inner ISkill adapter exposes it
 * to the process layer. The adapter reads the outer fields live, so an id set later by setId is
 * what getUniqueID, equals and hashCode see. The static comparator and sorter order abilities by
 * root name, path and range.
 */
package com.teldenex.services.core.planner.model;

import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.processes.facade.profile.ILevel;
import com.teldenex.processes.facade.profile.ISkill;
import com.teldenex.services.core.bo.condition.Condition;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.bo.skill.SkillLevelSet;
import com.teldenex.services.core.compare.ObjectComparator;
import com.teldenex.services.core.compare.ObjectSorter;
import com.teldenex.services.core.tree.NodeUtils;

/**
 * Ability class.
 */
public class Ability implements ProcessObject<Condition, ISkill> {

	private final Range<Integer> range;
	private final Path skillPath;
	private final double efficiency;
	private final String coreId;
	/**
	 * Not final: a resource-built ability has no id until setId is called, and the adapter's
	 * hashCode and equals read it.
	 */
	private String id;
	private final int priority;
	private final String rootName;

	private final String skillName;

	/**
	 * static comparator for model object
	 */
	static final ObjectComparator<Ability> COMPARATOR = new SkillComparator();

	/**
	 * static sorter for skills
	 */
	static final ObjectSorter<Ability> SORTER = new ObjectSorter<>(COMPARATOR);

	private ProcessAbility adapter;

	/**
	 * Each call builds a new ability; nothing is reused.
	 */
	static final Factory<Condition, Ability> FACTORY = new Factory<Condition, Ability>() {

		@Override
		public Ability create(final Condition object, final SchedulingModel model) {
			return new Ability(object, model);
		}

	};

	/**
	 * Constructor
	 * 
	 * @param condition
	 */
	Ability(final Condition condition, final SchedulingModel model) {
		super();
		skillPath = new Path(NodeUtils.getIndexPath(condition.getSkill()));
		efficiency = condition.getEfficiency();
		coreId = condition.getId();
		// Taken from the model's skills lookup, so the condition's skill must already be
		// registered there.
		id = model.getSkills().getSOId(condition.getSkill());
		priority = condition.getSkill().getPriority();
		rootName = NodeUtils.getRoot(condition.getSkill())
				.getName();
		skillName = condition.getSkill().getName();

		// creates range
		final SkillLevelSet sls = condition.getSkill().getInheritedLevelSet();
		// Range choice: no inherited level set gives [0,0]; an explicit level keeps the
		// condition's own range; 'any' spans every level, e.g. 4 levels give 0..3; otherwise
		// [0,0].
		if (sls == null) {
			range = RangeFactory.createRange(0, 0);
		} else {
			if (condition.hasLevel()) {
				range = condition.getLevelRange();
			} else if (condition.isAny()) {
				range = RangeFactory.createRange(0, sls.getLevels().size() - 1);
			} else {
				range = RangeFactory.createRange(0, 0);
			}
		}
		// Built last because the adapter's constructor reads range.
		adapter = new ProcessAbility();
	}

	/**
	 * Constructor
	 * 
	 * @param resource
	 */
	Ability(final SimpleResource resource, final SchedulingModel model) {
		super();
		skillPath = new Path(NodeUtils.getIndexPath(resource));
		// A resource as its own skill has full efficiency, priority 1, the single level 0, and no
		// id until setId.
		efficiency = 1;
		coreId = resource.getId();
		priority = 1;
		rootName = NodeUtils.getRoot(resource).getName();
		skillName = resource.getName();
		range = RangeFactory.createRange(0, 0);
		adapter = new ProcessAbility();
	}

	/**
	 * Returns range min.
	 * 
	 * @return min range
	 */
	public int getMinRange() {
		return range.from();
	}

	public void setId(final String value) {
		id = value;
	}

	/**
	 * Returns range max.
	 * 
	 * @return max range
	 */
	public int getMaxRange() {
		return range.to();
	}

	/**
	 * Returns skill path.
	 * 
	 * @return path
	 */
	public Path getSkillPath() {
		return skillPath;
	}

	/**
	 * Returns efficiency.
	 * 
	 * @return efficiency
	 */
	public double getEfficiency() {
		return efficiency;
	}

	@Override
	public String getCoreId() {
		return coreId;
	}

	@Override
	public String getId() {
		return id;
	}

	public int getPriority() {
		return priority;
	}

	/**
	 * Returns rootName.
	 * 
	 * @return rootName
	 */
	public String getRootName() {
		return rootName;
	}

	private static class SkillComparator extends ObjectComparator<Ability> {

		SkillComparator() {
			// Keys are compared in the listed order; the names match this class's getters.
			super("+rootName", "+skillPath", "+minRange", "+maxRange");
		}

	}

	@Override
	public ISkill getProcessAdapter() {
		return adapter;
	}

	/**
	 * Reads the outer ability's fields on each call instead of copying them; only the level is
	 * fixed at construction.
	 */
	private class ProcessAbility implements ISkill {

		private final ILevel ilevel;

		private ProcessAbility() {
			ilevel = new ProcessesLevel(range);
		}

		@Override
		public ILevel getLevel() {
			return ilevel;
		}

		@Override
		public String getName() {
			return skillName;
		}

		@Override
		public int getPriority() {
			return priority;
		}

		@Override
		public String getUniqueID() {
			return id;
		}

		@Override
		public int hashCode() {
			// The id must be set before adapters go into hashed collections, since a null id makes
			// this throw.
			return id.hashCode();
		}

		@Override
		public boolean equals(final Object o) {
			if (!(o instanceof ProcessAbility)) {
				return false;
			}
			return ((ProcessAbility) o).getUniqueID().equals(getUniqueID());
		}
	}

	@Override
	public void drop() {
		// After drop, getProcessAdapter returns null.
		adapter = null;
	}

	@Override
	public String getHTMLLog() {
		return "";
	}
}
