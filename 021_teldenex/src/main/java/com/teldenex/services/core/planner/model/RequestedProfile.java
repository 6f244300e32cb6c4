/*
 * Turns a RequiredProfile into a planner-model object plus an IProfile view for the process layer.
 * The constructor picks which lists to fill from the requirement's subtype and whether the model
 * uses skills, building abilities, rules and resource profiles through SchedulingModel.add and
 * collecting candidate AvailableProfiles. The inner adapter is built last because its constructor
 * reads those lists. The adapter reports skills, substitution profiles and per-profile favour and
 * inclusion types. drop releases the children and the adapter, so the object is unusable
 * afterwards.
 */
package com.teldenex.services.core.planner.model;

import com.teldenex.commons.enums.MatchingRuleType;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.interval.IIntervalCounter;
import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.facade.profile.ISkill;
import com.teldenex.processes.facade.profile.ProfileFavourType;
import com.teldenex.processes.facade.profile.ProfileInclusionType;
import com.teldenex.processes.facade.task.TypeCounting;
import com.teldenex.services.core.bo.requirement.PermanentResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.RequiredProfile;
import com.teldenex.services.core.bo.requirement.ResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.compare.ObjectComparator;
import com.teldenex.services.core.compare.ObjectSorter;
import com.teldenex.services.core.planner.Messages;
import com.teldenex.services.core.profile.ProfileMatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RequestedProfile implements
		ProcessObject<RequiredProfile, IProfile> {
	/**
	 * Null until setId is called; getId, toString and the adapter's name, unique ID, hashCode and
	 * equals all read it.
	 */
	private String id;
	private final String coreId;
	private final List<Ability> skills;
	private final List<Rule> rules;
	/**
	 * Profiles named directly by a resource requirement; empty for skill requirements, or when any
	 * named resource is absent from the model.
	 */
	private final List<AvailableProfile> resources;
	/**
	 * Candidate profiles that the adapter exposes as substitution profiles; filled only by the
	 * constructor.
	 */
	private final List<AvailableProfile> profiles;
	private final double quantity;
	private ProcessRequestedProfile adapter;

	/**
	 * Orders by resources, then skills, rules and quantity, all ascending, using the children's
	 * own comparators for the list elements.
	 */
	protected final static ObjectComparator<RequestedProfile> COMPARATOR = new ProfileComparator();
	protected final static ObjectSorter<RequestedProfile> SORTER = new ObjectSorter<RequestedProfile>(
			COMPARATOR);

	final static Factory<RequiredProfile, RequestedProfile> FACTORY = new Factory<RequiredProfile, RequestedProfile>() {
		@Override
		public RequestedProfile create(RequiredProfile object, SchedulingModel model) {
			 return new RequestedProfile(object, model);
		}

	};

	/**
	 * Each branch assigns every final list exactly once, so a new requirement subtype needs its
	 * own branch or it falls into the all-empty case.
	 */
	RequestedProfile(RequiredProfile rp, SchedulingModel model) {
		this.coreId = rp.getId();
		this.quantity = rp.getQuantity();
		this.profiles = new ArrayList<AvailableProfile>();

		List<SimpleResource> list = model.getResources().getList();
		// Without skills every list stays empty, so the adapter gets no skills, rules or
		// substitution profiles.
		if (!model.isSkillsUsed()) {
			skills = new ArrayList<Ability>(0);
			rules = new ArrayList<Rule>(0);
			resources = new ArrayList<AvailableProfile>(0);
		} else {
			if (rp instanceof ResourceRequiredProfile) {
				ResourceRequiredProfile rrp = (ResourceRequiredProfile) rp;
				skills = new ArrayList<Ability>(0);
				rules = new ArrayList<Rule>(0);
				Set<SimpleResource> set = new HashSet<SimpleResource>(rrp
						.getResources());
				// All or nothing: if even one requested resource is missing from the model's list,
				// no resources and no profiles are kept for this requirement.
				if (list.containsAll(set)) {
					resources = SchedulingModel.add(set, AvailableProfile.FACTORY,
							AvailableProfile.SORTER, model, model.getResources());
					profiles.addAll(getMatchingProfiles(rrp.getResources(), model));
				} else {
					resources = new ArrayList<AvailableProfile>();
				}
			} else if (rp instanceof SkillRequiredProfile) {
				SkillRequiredProfile srp = (SkillRequiredProfile) rp;
				resources = new ArrayList<AvailableProfile>(0);
				skills = SchedulingModel.add(srp.getConditions(), Ability.FACTORY,
						Ability.SORTER, model, model.getConditions());
				rules = SchedulingModel.add(srp.getMatchingRules(), Rule.FACTORY,
						Rule.SORTER, model, model.getRules());
				// Must follow the assignment of rules above, because this overload reads the rules
				// field to apply include and exclude rules.
				profiles.addAll(getMatchingProfiles(srp, model));
			} else if (rp instanceof PermanentResourceRequiredProfile) {
				PermanentResourceRequiredProfile rrp = (PermanentResourceRequiredProfile) rp;

				skills = new ArrayList<Ability>(0);
				rules = new ArrayList<Rule>(0);

				Set<SimpleResource> set = new HashSet<SimpleResource>(rrp
						.getResources());
				if (list.containsAll(set)) {
					resources = SchedulingModel.add(set, AvailableProfile.FACTORY,
							AvailableProfile.SORTER, model, model.getResources());
					profiles.addAll(getMatchingProfiles(rrp.getResources(), model));
				} else {
					resources = new ArrayList<AvailableProfile>();
				}

			} else {
				skills = new ArrayList<Ability>(0);
				rules = new ArrayList<Rule>(0);
				resources = new ArrayList<AvailableProfile>(0);
			}
		}

		// Built last since the adapter's constructor copies from skills, resources, profiles and
		// rules of this instance.
		this.adapter = new ProcessRequestedProfile(model.getDaySchedule());
	}

	/**
	 * Starts from the resources ProfileMatcher finds compatible, mapped to their catalog profiles,
	 * then applies rules in list order. Order matters: with rules [EXCLUDE A, INCLUDE A], A ends
	 * up in the set; with [INCLUDE A, EXCLUDE A] it does not.
	 */
	private Set<AvailableProfile> getMatchingProfiles(SkillRequiredProfile srp,
			SchedulingModel model) {

		ProfileMatcher profileMatcher = new ProfileMatcher();
		Set<SimpleResource> compatibleResources = profileMatcher
				.retrieveCompatibleResources(srp, model.getResources().getList());

		Set<AvailableProfile> set = new HashSet<AvailableProfile>();

		for (SimpleResource resource : compatibleResources) {
			set.add(model.getResources().getSO(resource));
		}

		for (Rule rule : rules) {
			AvailableProfile ap = rule.getProfile();

			switch (rule.getType()) {
			case INCLUDE:
			case IMPOSE:
				// Included or imposed profiles are only added if the model's resource catalog
				// contains them.
				if (model.getResources().contains(ap)) {
					set.add(ap);
				}
				break;
			case EXCLUDE:
				set.remove(ap);
				break;
			default:
				// Any rule type other than the three handled ones stops construction.
				throw new IllegalStateException(
						Messages.getString("ResourceScheduler.MissingEnum"));
			}
		}

		return set;
	}

	/**
	 * Resources unknown to the model's catalog are skipped, so the result can be smaller than the
	 * input set.
	 */
	private Set<AvailableProfile> getMatchingProfiles(
			Set<? extends SimpleResource> set, SchedulingModel model) {
		Set<AvailableProfile> compatibleProfiles = new HashSet<AvailableProfile>();
		for (SimpleResource resource : set) {
			if (model.getResources().contains(resource)) {
				compatibleProfiles.add(model.getResources().getSO(resource));
			}
		}
		return compatibleProfiles;
	}

	@Override
	public String getId() {
		return id;
	}

	public List<Ability> getSkills() {
		return skills;
	}

	public List<Rule> getRules() {
		return rules;
	}

	public List<AvailableProfile> getResources() {
		return resources;
	}

	public double getQuantity() {
		return quantity;
	}

	@Override
	public String getCoreId() {
		return coreId;
	}

	/**
	 * For example setId("T1", 3) yields "T1.RP-3".
	 */
	public void setId(String prefix, int index) {
		this.id = prefix + ".RP-" + index;
	}

	@Override
	public IProfile getProcessAdapter() {
		return adapter;
	}

	/**
	 * Drops each child before clearing its list. Afterwards getProcessAdapter returns null and
	 * getHTMLLog cannot run, since both rely on the adapter.
	 */
	@Override
	public void drop() {
		for (AvailableProfile profile : resources) {
			profile.drop();
		}
		this.resources.clear();

		for (Ability ab : skills) {
			ab.drop();
		}
		this.skills.clear();

		for (Rule rule : rules) {
			rule.drop();
		}

		this.rules.clear();
		this.adapter.drop();
		this.adapter = null;
	}

	@Override
	public String getHTMLLog() {
		StringBuilder b = new StringBuilder();

		b.append("<br><br><b>Requested Profile" + this.id + "</b>");

		b.append("<br>Quantity " + quantity);

		b.append(adapter.getHTMLLog());
		return b.toString();
	}

	@Override
	public String toString() {
		return id;
	}

	/**
	 * Presents this requirement to the process layer as an IProfile. Capacity, cost, intensity,
	 * priority and allocation queries return empty lists or zero, and it is never permanent.
	 */
	class ProcessRequestedProfile implements IProfile {

		private final List<IInterval> daySchedule;
		private final List<ISkill> iskills;
		private final Map<String, ProfileInclusionType> inclusions;
		private final Map<String, ProfileFavourType> favours;
		private final List<IProfile> iprofiles;

		private ProcessRequestedProfile(List<IInterval> list) {

			this.daySchedule = list;
			// Sized for both sources because each directly named resource contributes its inner
			// ability, so resource requirements reach the process as skills too.
			this.iskills = new ArrayList<ISkill>(skills.size()
					+ resources.size());

			for (Ability ab : skills) {
				this.iskills.add(ab.getProcessAdapter());
			}
			for (AvailableProfile ap : resources) {
				this.iskills.add(ap.getInnerAbility().getProcessAdapter());
			}

			this.iprofiles = ProcessOjectFactory.createList(profiles);

			this.inclusions = new HashMap<String, ProfileInclusionType>();
			this.favours = new HashMap<String, ProfileFavourType>();

			// Keyed by the rule's profile id; if two rules name the same profile, the later rule
			// overwrites the earlier one in both maps.
			for (Rule rule : rules) {
				this.favours.put(rule.getProfile().getId(), getFavourType(rule.getType()));
				this.inclusions.put(rule.getProfile().getId(), getInclusionType(rule.getType()));
			}
		}
		
		public String getHTMLLog() {
			StringBuilder b = new StringBuilder();

			b.append("<br><br><b>Process Requested Profile</b>");
			return b.toString();
		}

		/**
		 * INCLUDE gives NONE, EXCLUDE gives DISCRIMINATE and IMPOSE gives FAVOUR; a null or
		 * unhandled type gives NONE.
		 */
		private ProfileFavourType getFavourType(MatchingRuleType type) {
			if (type == null) {
				return ProfileFavourType.NONE;
			} else {
				switch (type) {
				case INCLUDE:
					return ProfileFavourType.NONE;
				case EXCLUDE:
					return ProfileFavourType.DISCRIMINATE;
				case IMPOSE:
					return ProfileFavourType.FAVOUR;
				}
				return ProfileFavourType.NONE;
			}
		}

		/**
		 * INCLUDE and IMPOSE both map to INCLUDE here; only the favour type tells them apart.
		 */
		private ProfileInclusionType getInclusionType(MatchingRuleType type) {
			if (type == null) {
				return ProfileInclusionType.NONE;
			} else {
				switch (type) {
				case INCLUDE:
					return ProfileInclusionType.INCLUDE;
				case EXCLUDE:
					return ProfileInclusionType.EXCLUDE;
				case IMPOSE:
					return ProfileInclusionType.INCLUDE;
				}
				return ProfileInclusionType.NONE;
			}
		}

		public List<IInterval> getCapacityIntervals() {
			return new ArrayList<IInterval>(0);
		}

		public long getCostValue() {
			return 0;
		}

		public List<IInterval> getDaySchedule() {
			return this.daySchedule;
		}

		/**
		 * A profile matches an entry only when its getUniqueID equals the AvailableProfile getId
		 * used as the key; profiles with no rule get NONE.
		 */
		public ProfileFavourType getFavourType(IProfile profile) {
			if (!favours.containsKey(profile.getUniqueID())) {
				return ProfileFavourType.NONE;
			} else {
				return favours.get(profile.getUniqueID());
			}
		}

		public ProfileInclusionType getInclusionType(IProfile profile) {
			if (!inclusions.containsKey(profile.getUniqueID())) {
				return ProfileInclusionType.NONE;
			} else {
				return inclusions.get(profile.getUniqueID());
			}
		}

		public List<IIntervalCounter> getIntensityPeriodicalInterval() {
			return new ArrayList<IIntervalCounter>(0);
		}

		public List<IInterval> getListMonth() {
			return new ArrayList<IInterval>();
		}

		public List<IProfile> getListSubstitutionProfile() {
			return this.iprofiles;
		}

		public double getMaxIntensityPeriodical() {
			return 0;
		}

		public String getName() {
			return RequestedProfile.this.id;
		}

		public int getPriority() {
			return 0;
		}

		public double getQuantity() {
			return RequestedProfile.this.quantity;
		}

		public double getQuantityAlreadyAllocated(IProfile profileAvailable) {
			return 0;
		}

		public List<ISkill> getSkills() {
			return this.iskills;
		}

		public TypeCounting getTypeCostCounting() {
			return null;
		}

		@Override
		public String getUniqueID() {
			return RequestedProfile.this.id;
		}

		public boolean isPermanent() {
			return false;
		}

		/**
		 * Identity rests on the outer id, so setId must run before the adapter is hashed or
		 * compared, or these calls fail on a null id.
		 */
		@Override
		public int hashCode() {
			return RequestedProfile.this.id.hashCode();
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof ProcessRequestedProfile)) {
				return false;
			}
			return ((ProcessRequestedProfile) o).getUniqueID().equals(this.getUniqueID());
		}

		@Override
		public String toString() {
			return RequestedProfile.this.id;
		}

		/**
		 * daySchedule is the very list passed to the constructor, so clearing it also empties it
		 * for any other holder of that list.
		 */
		public void drop() {
			this.favours.clear();
			this.inclusions.clear();
			this.iprofiles.clear();
			this.daySchedule.clear();
			this.iskills.clear();
		}
	}

	/**
	 * Field names carry a "+" prefix for ascending order; the sub-model comparators tell the base
	 * class how to compare elements of each list type.
	 */
	private static class ProfileComparator extends
			ObjectComparator<RequestedProfile> {

		ProfileComparator() {
			super("+resources",
					"+skills", "+rules", "+quantity");
			addSubModelComparator(AvailableProfile.class,
					AvailableProfile.COMPARATOR);
			addSubModelComparator(Ability.class,
					Ability.COMPARATOR);
			addSubModelComparator(Rule.class,
					Rule.COMPARATOR);
		}

	}
}
