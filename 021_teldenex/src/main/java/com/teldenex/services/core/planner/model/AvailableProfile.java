/*
 * Builds the scheduling form of a resource: its tree path, quantity, permanence, model priority,
 * sorted abilities from its conditions, and an inner ability standing for the resource itself. An
 * inner IProfile adapter hands these to the process layer and fetches capacity intervals from the
 * context's curve provider by the resource's core id on each call. FACTORY reuses a profile the
 * model already holds for the resource. setId must run before the adapter's id-based methods are
 * used, and drop releases the abilities and the adapter.
 */
package com.teldenex.services.core.planner.model;

import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.interval.IIntervalCounter;
import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.facade.profile.ISkill;
import com.teldenex.processes.facade.profile.ProfileFavourType;
import com.teldenex.processes.facade.profile.ProfileInclusionType;
import com.teldenex.processes.facade.task.TypeCounting;
import com.teldenex.services.core.bo.resource.PermanentResource;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.compare.ObjectComparator;
import com.teldenex.services.core.compare.ObjectSorter;
import com.teldenex.services.core.tree.NodeUtils;

import java.util.ArrayList;
import java.util.List;

public class AvailableProfile implements ProcessObject<SimpleResource, IProfile> {

	private String id;
	private final String name;
	private final String coreId;
	private final Path path;
	private final List<Ability> skills;
	private ProcessAvailableProfile adapter;
	private Ability innerAbility;
	private final double quantity;
	private final boolean permanent;
	private final int priority;

	protected static final ObjectComparator<AvailableProfile> COMPARATOR = new AvailableProfileComparator();
	protected static final ObjectSorter<AvailableProfile> SORTER = new ObjectSorter<AvailableProfile>(
			COMPARATOR);

	static final Factory<SimpleResource, AvailableProfile> FACTORY = new Factory<SimpleResource, AvailableProfile>() {

		@Override
		public AvailableProfile create(final SimpleResource object,
				final SchedulingModel model) {
			// Repeated calls for a resource already registered in the model return that same
			// profile.
			final AvailableProfile so = model.getResources().getSO(object);
			if (so != null) {
				return so;
			}
			return new AvailableProfile(object, model);
		}
	};

	AvailableProfile(final SimpleResource resource,
			final SchedulingModel model) {
		super();
		coreId = resource.getId();
		name = resource.getName();
		path = new Path(NodeUtils.getIndexPath(resource));
		// Permanence depends only on the runtime class of the resource.
		permanent = (resource instanceof PermanentResource);
		quantity = resource.getQuantity();
		priority = model.getResourcePriority(resource);
		// conditions
		if (model.isSkillsUsed()) {
			skills = SchedulingModel.add(resource.getConditions(),
					Ability.FACTORY, Ability.SORTER, model, model.getConditions());
		} else {
			skills = new ArrayList<Ability>(0);
		}
		// inner ability
		innerAbility = new Ability(resource, model);
		// adapter
		adapter = new ProcessAvailableProfile(model.getDaySchedule(), model.getContext());
	}

	@Override
	public String getId() {
		return id;
	}

	/**
	 * Returns the skills.
	 * 
	 * @return skills
	 */
	List<Ability> getSkills() {
		return skills;
	}

	/**
	 * Returns path.
	 * 
	 * @return Return path
	 */
	public Path getPath() {
		return path;
	}

	private static class AvailableProfileComparator extends
			ObjectComparator<AvailableProfile> {

		AvailableProfileComparator() {
			super("+path");
		}

	}

	@Override
	public String getCoreId() {
		return coreId;
	}

	/**
	 * Gives ids like index 3 → 'AP-3', with the inner ability 'AP-3.IS'; until then id is null.
	 * Calling it after drop fails, as innerAbility is then null.
	 */
	public void setId(final int index) {
		id = "AP-" + index;
		innerAbility.setId(id + ".IS");
	}

	public Ability getInnerAbility() {
		return innerAbility;
	}

	private class ProcessAvailableProfile implements IProfile {

		/**
		 * Holds the condition abilities' adapters followed by the inner ability's adapter.
		 */
		private final List<ISkill> iskills;
		private final List<IInterval> daySchedule;
		private PlannerContext context;

		private ProcessAvailableProfile(final List<IInterval> daySchedule, final PlannerContext plannerContext) {
			this.iskills = ProcessOjectFactory.createList(skills);
			this.iskills.add(innerAbility.getProcessAdapter());
			this.daySchedule = daySchedule;
			this.context = plannerContext;
		}

		@Override
		public List<IInterval> getCapacityIntervals() {
			return this.context.getCurveProvider().getResourceIntervals(AvailableProfile.this.coreId);
		}

		/**
		 * Cost, favour, inclusion, substitution, month and intensity queries all return fixed
		 * neutral values: zero, NONE or a new empty list.
		 */
		@Override
		public long getCostValue() {
			return 0;
		}

		@Override
		public List<IInterval> getDaySchedule() {
			return this.daySchedule;
		}

		@Override
		public ProfileFavourType getFavourType(final IProfile profile) {
			return ProfileFavourType.NONE;
		}

		@Override
		public ProfileInclusionType getInclusionType(final IProfile profile) {
			return ProfileInclusionType.NONE;
		}

		@Override
		public List<IIntervalCounter> getIntensityPeriodicalInterval() {
			return new ArrayList<IIntervalCounter>(0);
		}

		@Override
		public List<IInterval> getListMonth() {
			return new ArrayList<IInterval>(0);
		}

		@Override
		public List<IProfile> getListSubstitutionProfile() {
			return new ArrayList<IProfile>(0);
		}

		@Override
		public double getMaxIntensityPeriodical() {
			return 0;
		}

		@Override
		public String getName() {
			// E.g. name 'Crane' with id 'AP-3' gives 'Crane-AP-3'.
			return name + "-" + getUniqueID();
		}

		@Override
		public int getPriority() {
			return priority;
		}

		@Override
		public double getQuantity() {
			return quantity;
		}

		@Override
		public double getQuantityAlreadyAllocated(final IProfile profileAvailable) {
			return 0;
		}

		@Override
		public List<ISkill> getSkills() {
			return iskills;
		}

		@Override
		public TypeCounting getTypeCostCounting() {
			return TypeCounting.DAY;
		}

		@Override
		public String getUniqueID() {
			return id;
		}

		@Override
		public boolean isPermanent() {
			return permanent;
		}

		@Override
		public int hashCode() {
			return id.hashCode();
		}

		@Override
		public boolean equals(final Object o) {
			if (!(o instanceof ProcessAvailableProfile)) {
				return false;
			}
			return ((ProcessAvailableProfile) o).getUniqueID().equals(
					getUniqueID());
		}

		/**
		 * Empties this adapter's lists, including the day schedule list it was given.
		 */
		private void drop() {
			this.context = null;
			this.iskills.clear();
			this.daySchedule.clear();

		}
	}

	@Override
	public IProfile getProcessAdapter() {
		return adapter;
	}

	@Override
	public void drop() {
		// Each ability is dropped before the list is cleared, then the inner ability, then the
		// adapter, which is nulled so getProcessAdapter returns null afterwards.
		for (final Ability ab : skills) {
			ab.drop();
		}
		skills.clear();
		innerAbility.drop();
		innerAbility = null;
		adapter.drop();
		adapter = null;
	}

	@Override
	public String getHTMLLog() {
		return "";
	}
}
