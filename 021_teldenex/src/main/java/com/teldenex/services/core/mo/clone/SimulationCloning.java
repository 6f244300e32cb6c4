/*
 * Builds a new Context that mirrors a simulation context: its level sets, skills, categories,
 * schedules, coefficients, resources, task trees, constraint links, validated allocations,
 * scheduling configuration and, optionally, stored scheduler results. createClone() walks the
 * source roots in a fixed order. Each per-type createClone overload builds a new object through
 * the domain factories, copies its attributes and registers the source-to-clone pair in a shared
 * map. Later stages resolve references to earlier objects through that map, so an object must be
 * registered before anything that points at it is cloned. Constraint links are gathered while
 * tasks are copied and rebuilt only once every task exists, and a nested job class runs the whole
 * copy as a multi-step job, relaying stage names through a listener.
 */
package com.teldenex.services.core.mo.clone;

import com.teldenex.biz.planner.SavedSchedulerData;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.MultiStepJob;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.block.AllocationBlock;
import com.teldenex.services.core.bo.block.AllocationCluster;
import com.teldenex.services.core.bo.category.AbstractCategory;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.bo.category.CategoryFolder;
import com.teldenex.services.core.bo.coefficient.Coefficient;
import com.teldenex.services.core.bo.coefficient.CoefficientFolder;
import com.teldenex.services.core.bo.coefficient.DisruptionCoefficient;
import com.teldenex.services.core.bo.coefficient.EfficiencyCoefficient;
import com.teldenex.services.core.bo.coefficient.HolidayCoefficient;
import com.teldenex.services.core.bo.coefficient.IllnessCoefficient;
import com.teldenex.services.core.bo.coefficient.QualityCoefficient;
import com.teldenex.services.core.bo.coefficient.ResourceCoefficient;
import com.teldenex.services.core.bo.coefficient.StaticCoefficient;
import com.teldenex.services.core.bo.coefficient.StockCoefficient;
import com.teldenex.services.core.bo.coefficient.TaskCoefficient;
import com.teldenex.services.core.bo.condition.Condition;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.curve.FixedCurve;
import com.teldenex.services.core.bo.field.ResourceDynField;
import com.teldenex.services.core.bo.field.TaskDynField;
import com.teldenex.services.core.bo.planner.AllocationPeriod;
import com.teldenex.services.core.bo.planner.Criterion;
import com.teldenex.services.core.bo.planner.Priority;
import com.teldenex.services.core.bo.planner.ResourceOption;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.bo.planner.TaskOption;
import com.teldenex.services.core.bo.planner.TaskValidation;
import com.teldenex.services.core.bo.requirement.PermanentRequirement;
import com.teldenex.services.core.bo.requirement.PermanentResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.RequiredProfile;
import com.teldenex.services.core.bo.requirement.Requirement;
import com.teldenex.services.core.bo.requirement.RequirementMatchingRule;
import com.teldenex.services.core.bo.requirement.ResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.PermanentResource;
import com.teldenex.services.core.bo.resource.ResourceGroup;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.schedule.AbstractSchedule;
import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.bo.schedule.ScheduleFolder;
import com.teldenex.services.core.bo.schedule.ScheduleRule;
import com.teldenex.services.core.bo.schedule.ScheduleRuleContainer;
import com.teldenex.services.core.bo.schedule.StandardWeeklySchedule;
import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.bo.skill.Level;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.skill.SkillFolder;
import com.teldenex.services.core.bo.skill.SkillLevelSet;
import com.teldenex.services.core.bo.task.Milestone;
import com.teldenex.services.core.bo.task.Occurrence;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.ProjectFolder;
import com.teldenex.services.core.bo.task.RecurrentTask;
import com.teldenex.services.core.bo.task.RootContainer;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskConstraintLink;
import com.teldenex.services.core.bo.task.TaskContainer;
import com.teldenex.services.core.bo.task.TaskGroup;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.dao.factory.CategoryFactory;
import com.teldenex.services.core.dao.factory.CoefficientFactory;
import com.teldenex.services.core.dao.factory.DynFieldFactory;
import com.teldenex.services.core.dao.factory.ResourceFactory;
import com.teldenex.services.core.dao.factory.ScheduleFactory;
import com.teldenex.services.core.dao.factory.SchedulingConfigFactory;
import com.teldenex.services.core.dao.factory.SkillFactory;
import com.teldenex.services.core.dao.factory.TaskFactory;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.planner.ResourceScheduler;
import com.teldenex.services.core.planner.StoredScheduler;
import com.teldenex.services.core.rules.RulesEngine;
import com.teldenex.services.core.triggers.TriggerEngine;
import com.teldenex.services.core.util.TaskType;
import com.teldenex.services.persistence.enums.TaskNature;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;

/**
 * Holds the source context and the state shared by all createClone overloads. cloneMap is never
 * cleared, so pairs registered by an earlier call on the same instance stay visible to later
 * lookups. links, in contrast, is emptied at the start of createClone() and createProjectClone().
 */
public class SimulationCloning {

	/**
	 * Source context read by createClone(); the job also uses its size as the step count.
	 */
	private final Context simulation;
	/**
	 * Maps each registered source object to its clone; putClone fills it and getClone and
	 * getInnerClone read it. Skill, category, schedule and coefficient folders, curves,
	 * conditions, profiles and task validations are never registered, so looking them up yields
	 * null.
	 */
	private final Map<ModelObject, ModelObject> cloneMap;
	/**
	 * Links met on any copied task, gathered by copyTask and cloned by createLinksClones once both
	 * ends exist; being a set, a link reached from its source task and again from its destination
	 * task is kept once.
	 */
	private final Set<TaskConstraintLink> links = new HashSet<TaskConstraintLink>();
	/**
	 * When true, createClone() also copies the source scheduler's allocations into a
	 * StoredScheduler on the clone.
	 */
	private final boolean results;
	/**
	 * Receivers of stage names; in this code the only one ever added is the running
	 * SimulationCloningJob.
	 */
	private final Set<Listener> listeners;

	/**
	 * The results flag decides whether scheduler output is copied; the map and listener set start
	 * empty.
	 */
	protected SimulationCloning(Context simulation, boolean results) {
		this.simulation = simulation;
		this.results = results;
		cloneMap = new HashMap<ModelObject, ModelObject>();

		listeners = new HashSet<Listener>();
	}

	/**
	 * Registration is set-based, so adding the same listener twice still notifies it once per
	 * stage.
	 */
	void addListener(Listener listener) {
		this.listeners.add(listener);
	}

	void removeListener(Listener listener) {
		this.listeners.remove(listener);
	}

	/**
	 * Passes a stage label to every registered listener; with none registered it does nothing.
	 */
	private void taskStarted(String task) {
		for (Listener listener : listeners) {
			listener.taskStarted(task);
		}
	}

	/**
	 * Runs the stages in dependency order: level sets, skills, categories, schedules,
	 * coefficients, resources, tasks per nature, links, validation cluster, scheduling
	 * configuration and, if requested, scheduler output. Each stage resolves references through
	 * cloneMap, so moving a stage ahead of the one that registers its targets makes those lookups
	 * return null. A ValidationException yields null; CoreException and runtime exceptions
	 * propagate.
	 */
	Context createClone() throws CoreException {
		// Rules and triggers stay switched off while the clone is assembled; the finally block
		// switches both back on whether the method returns a clone, returns null or throws.
		RulesEngine.getInstance().disable();
		TriggerEngine.getInstance().disable();
		// Drops links gathered by an earlier run so only links of the tasks copied now are
		// rebuilt.
		links.clear();
		try {
			// create container
			Context clone = DomainFactory.createContext(false, true);

			// Header attributes are copied first; creation date, lazy loading and parent are set
			// again during finalization.
			clone.setName(simulation.getName());
			clone.setContainer(simulation.getContainer());
			clone.setCreationDate(simulation.getCreationDate());
			clone.setDescription(simulation.getDescription());
			clone.setEndDate(simulation.getEndDate());
			clone.setLazyLoading(false);
			clone.setLock(simulation.isLock());
			clone.setModel(simulation.getModel());
			clone.setScheduled(simulation.isScheduled());
			clone.setStartDate(simulation.getStartDate());
			clone.setXmlSequences(simulation.getXmlSequences());
			clone.setParent(simulation.getParent());

			// sets levels and levelsets
			taskStarted("Cloning level sets");
			// Levels and level sets must be registered before skills and conditions, which look
			// them up through cloneMap.
			cloneLevelSets(clone);

			// clones skills
			taskStarted("Cloning skills");
			// Each root is cloned with its whole subtree; leaf skills are registered so conditions
			// in resources and requirements can find them later.
			for (AbstractSkill skillRoot : simulation.getSkillRoots()) {
				AbstractSkill cloneSkill = createClone(skillRoot);
				clone.addSkills(cloneSkill);
			}

			// Categories must be in cloneMap before resources and unique tasks copy their category
			// lists.
			taskStarted("Cloning categories");
			for (AbstractCategory categoryRoot : simulation.getCategoryRoots()) {
				AbstractCategory cloneCategory = createClone(categoryRoot);
				clone.addCategories(cloneCategory);
			}

			// Schedules are registered here because resources and tasks reference them only by
			// lookup.
			taskStarted("Cloning schedules");
			for (AbstractSchedule scheduleRoot : simulation.getScheduleRoots()) {
				AbstractSchedule cloneSchedule = createClone(scheduleRoot);
				clone.addSchedules(cloneSchedule);
			}

			// Coefficients precede resources and tasks, which attach the coefficient clones found
			// in cloneMap and add themselves to those clones.
			taskStarted("Cloning coefficients");
			for (Coefficient coeffRoot : simulation.getCoefficientRoots()) {

				Coefficient cloneCoeff = createClone(coeffRoot);
				clone.addCoefficients(cloneCoeff);
			}

			// Resources come before tasks because matching rules, resource profiles and permanent
			// profiles resolve resource clones by lookup.
			taskStarted("Cloning resources");
			for (AbstractResource root : simulation.getResourceRoots()) {
				AbstractResource cloneResource = createClone(root);
				clone.addResources(cloneResource);
			}

			taskStarted("Cloning tasks");
			// Iterates every TaskNature value, so the clone gets one root container per nature,
			// each given its owning context after being added.
			for (TaskNature nature : TaskNature.values()) {
				RootContainer cloneRoot = createClone(simulation.getRootContainer(nature));
				clone.addTask(cloneRoot);
				cloneRoot.setContext(clone);
			}

			taskStarted("Cloning links");
			// Runs only after all task trees are copied, so both ends of each collected link can
			// be found.
			createLinksClones();

			taskStarted("Cloning validations");
			// Validation blocks need requirement, resource and task clones, which all exist by
			// now; a null cluster gives null and nothing is set.
			AllocationCluster cac = createClone(simulation.getValidationCluster());
			if (cac != null) {
				clone.setValidationCluster(cac);
				cac.setContext(clone);
			}

			taskStarted("Cloning scheduling configuration");
			// The scheduling configuration comes after tasks and resources because its task and
			// resource options are attached to their clones.
			SchedulingConfig csc = createClone(simulation.getSchedulingConfig());
			if (csc != null) {
				clone.setSchedulingConfig(csc);
				csc.setContext(clone);
			}

			// Scheduler output is copied last, only when requested and present, because the
			// StoredScheduler reads the clone's scheduling configuration set just above.
			if (results) {
				if (simulation.getScheduler() != null) {
					taskStarted("Cloning level sets");
					createClone(simulation.getScheduler(), clone);
				}

			}

			taskStarted("Finalizing clone");
			// Overwrites copied values: the clone is stamped with the current time, lazy loading
			// is forced off again and the parent copied earlier is cleared.
			clone.setCreationDate(new DateTime());
			clone.setLazyLoading(false);
			clone.setParent(null);
			return clone;
		} catch (ValidationException e) {
			return null;
		} finally {
			RulesEngine.getInstance().enable();
			TriggerEngine.getInstance().enable();
		}
	}

	/**
	 * Copies every level set of the source into the clone, in the order the source returns them.
	 */
	private void cloneLevelSets(Context clone) throws CoreException {
		for (SkillLevelSet levelSet : simulation.getSkillLevelSets()) {
			clone.addSkillLevelSets(cloneLevelSet(levelSet));
		}
	}

	/**
	 * Clones and registers the levels first, then builds the set from the array of clones. The
	 * three default levels are then resolved through cloneMap, so a default that was never
	 * registered ends up null.
	 */
	public SkillLevelSet cloneLevelSet(SkillLevelSet levelSet) throws CoreException {

		// clones levels
		List<Level> levels = levelSet.getLevels();
		// The array is sized to the level list so the factory receives clones in source order;
		// levels [low, mid, high] give clones at indexes 0, 1 and 2.
		Level[] levelClones = new Level[levels.size()];
		int index = 0;
		for (Level level : levels) {
			Level levelClone = SkillFactory.createLevel(level.getName());
			this.putClone(level, levelClone);

			levelClone.setDescription(level.getDescription());
			levelClone.setEfficiency(level.getEfficiency());

			levelClones[index++] = levelClone;

		}
		// create levelset
		SkillLevelSet lsClone = SkillFactory.createSkillLevelSet(levelSet.getName(), levelClones);
		// Registered so skills and skill folders can resolve their level set.
		this.putClone(levelSet, lsClone);

		lsClone.setRequirementDefaultMaxLevel(this.getClone(levelSet.getRequirementDefaultMaxLevel()));
		lsClone.setRequirementDefaultMinLevel(this.getClone(levelSet.getRequirementDefaultMinLevel()));
		lsClone.setResourceDefaultLevel(this.getClone(levelSet.getResourceDefaultLevel()));

		lsClone.setSource(levelSet.getSource());
		lsClone.setTimestamp(levelSet.getTimestamp());

		return lsClone;
	}

	/**
	 * Anything that is not a SkillFolder is cast to Skill, so another AbstractSkill subtype would
	 * raise ClassCastException.
	 */
	private AbstractSkill createClone(AbstractSkill abstractSkill) throws CoreException, ValidationException {

		if (abstractSkill instanceof SkillFolder) {
			return createClone((SkillFolder) abstractSkill);
		} else {
			return createClone((Skill) abstractSkill);
		}

	}

	/**
	 * The level set is resolved through cloneMap, so it must be cloned first; the skill is
	 * registered for conditions that refer to it.
	 */
	public Skill createClone(Skill skill) throws CoreException {
		Skill clone = SkillFactory.createSkill(skill.getName(), skill.getPriority());
		clone.setLevel(skill.isLevel());
		clone.setLevelSet(getClone(skill.getLevelSet()));
		clone.setSource(skill.getSource());
		clone.setTimestamp(skill.getTimestamp());
		putClone(skill, clone);
		return clone;
	}

	/**
	 * Children are cloned recursively through the dispatcher; the folder itself is never
	 * registered.
	 */
	private SkillFolder createClone(SkillFolder skillFolder) throws CoreException, ValidationException {
		SkillFolder clone = SkillFactory.createSkillFolder(skillFolder.getName(), null);
		clone.setLevelSet(getClone(skillFolder.getLevelSet()));
		clone.setSource(skillFolder.getSource());
		clone.setTimestamp(skillFolder.getTimestamp());
		for (AbstractSkill child : skillFolder.getChildren()) {
			clone.addChildren(createClone(child));
		}
		return clone;
	}

	/**
	 * Folders recurse and static coefficients are dispatched further; any other Coefficient yields
	 * null, which the caller adds as is.
	 */
	private Coefficient createClone(Coefficient coeff) throws CoreException {
		if (coeff instanceof CoefficientFolder) {
			return createClone((CoefficientFolder) coeff);
		} else {
			if (coeff instanceof StaticCoefficient) {
				return createClone((StaticCoefficient) coeff);
			}
		}
		return null;
	}

	/**
	 * Tests subtypes in this fixed order and takes the first match; a static coefficient of none
	 * of these kinds returns null.
	 */
	public StaticCoefficient createClone(StaticCoefficient coeff) throws CoreException {
		if (coeff instanceof DisruptionCoefficient) {
			return createClone((DisruptionCoefficient) coeff);
		} else if (coeff instanceof QualityCoefficient) {
			return createClone((QualityCoefficient) coeff);
		} else if (coeff instanceof EfficiencyCoefficient) {
			return createClone((EfficiencyCoefficient) coeff);
		} else if (coeff instanceof HolidayCoefficient) {
			return createClone((HolidayCoefficient) coeff);
		} else if (coeff instanceof IllnessCoefficient) {
			return createClone((IllnessCoefficient) coeff);
		} else if (coeff instanceof StockCoefficient) {
			return createClone((StockCoefficient) coeff);
		}
		return null;
	}

	/**
	 * Pattern shared by the curve-backed coefficients: create with a null second argument, copy
	 * dates, source and timestamp, clone the curve and link it to its owner both ways, then
	 * register so resources and tasks can attach the clone.
	 */
	private StockCoefficient createClone(StockCoefficient coeff) throws CoreException {

		StockCoefficient clone = CoefficientFactory.createStockCoefficient(coeff.getName(), null);
		clone.setEndDate(coeff.getEndDate());
		clone.setSource(coeff.getSource());
		clone.setStartDate(coeff.getStartDate());
		clone.setTimestamp(coeff.getTimestamp());
		// The source curve must be present, since createClone(FixedCurve) reads it directly and
		// the clone is dereferenced on the following lines.
		FixedCurve cloneCurve = createClone(coeff.getCurve());
		clone.setCurve(cloneCurve);
		cloneCurve.setCoefficient(clone);
		putClone(coeff, clone);
		return clone;
	}

	/**
	 * Follows the shared curve-backed steps with no extra factory argument.
	 */
	private IllnessCoefficient createClone(IllnessCoefficient coeff) throws CoreException {
		IllnessCoefficient clone = CoefficientFactory.createIllnessCoefficient(coeff.getName(), null);
		clone.setEndDate(coeff.getEndDate());
		clone.setStartDate(coeff.getStartDate());
		clone.setSource(coeff.getSource());
		clone.setTimestamp(coeff.getTimestamp());
		FixedCurve cloneCurve = createClone(coeff.getCurve());
		clone.setCurve(cloneCurve);
		cloneCurve.setCoefficient(clone);
		putClone(coeff, clone);
		return clone;
	}

	/**
	 * Total duration goes through the factory; the remaining steps follow the shared curve-backed
	 * pattern.
	 */
	private HolidayCoefficient createClone(HolidayCoefficient coeff) throws CoreException {
		HolidayCoefficient clone = CoefficientFactory.createHolidayCoefficient(coeff.getName(), null,
				coeff.getTotalDuration());
		clone.setEndDate(coeff.getEndDate());
		clone.setSource(coeff.getSource());
		clone.setStartDate(coeff.getStartDate());
		clone.setSource(coeff.getSource());
		clone.setTimestamp(coeff.getTimestamp());
		FixedCurve cloneCurve = createClone(coeff.getCurve());
		clone.setCurve(cloneCurve);
		cloneCurve.setCoefficient(clone);
		putClone(coeff, clone);
		return clone;
	}

	/**
	 * Here the curve clone and the cyclic flag go to the factory at creation time rather than
	 * being set afterwards.
	 */
	private EfficiencyCoefficient createClone(EfficiencyCoefficient coeff) throws CoreException {
		// The factory attaches the curve clone both ways.
		EfficiencyCoefficient clone = CoefficientFactory.createEfficiencyCoefficient(coeff.getName(), coeff.isCyclic(),
				createClone(coeff.getCurve()));
		clone.setEndDate(coeff.getEndDate());
		clone.setStartDate(coeff.getStartDate());
		clone.setSource(coeff.getSource());
		clone.setTimestamp(coeff.getTimestamp());
		putClone(coeff, clone);
		return clone;
	}

	private QualityCoefficient createClone(QualityCoefficient coeff) throws CoreException {
		QualityCoefficient clone = CoefficientFactory.createQualityCoefficient(coeff.getName(), null);
		clone.setEndDate(coeff.getEndDate());
		clone.setStartDate(coeff.getStartDate());
		clone.setSource(coeff.getSource());
		clone.setTimestamp(coeff.getTimestamp());
		FixedCurve cloneCurve = createClone(coeff.getCurve());
		clone.setCurve(cloneCurve);
		cloneCurve.setCoefficient(clone);
		putClone(coeff, clone);
		return clone;
	}

	private DisruptionCoefficient createClone(DisruptionCoefficient coeff) throws CoreException {
		DisruptionCoefficient clone = CoefficientFactory.createDisruptionCoefficient(coeff.getName(), null,
				coeff.getTotalDuration());
		clone.setEndDate(coeff.getEndDate());
		clone.setStartDate(coeff.getStartDate());
		clone.setSource(coeff.getSource());
		clone.setTimestamp(coeff.getTimestamp());
		FixedCurve cloneCurve = createClone(coeff.getCurve());
		clone.setCurve(cloneCurve);
		cloneCurve.setCoefficient(clone);
		putClone(coeff, clone);
		return clone;
	}

	/**
	 * Copies units, values, period count and dates into a new curve; the caller sets the owning
	 * coefficient, and the curve is never registered.
	 */
	private FixedCurve createClone(FixedCurve curve) throws CoreException {
		FixedCurve clone = CoefficientFactory.createCurve(curve.getPeriodUnit(), curve.getValueUnit(), curve.getValues());
		clone.setPeriodCount(curve.getPeriodCount());
		clone.setEndDate(curve.getEndDate());
		clone.setStartDate(curve.getStartDate());
		return clone;
	}

	/**
	 * Recurses into children through the Coefficient dispatcher; the folder itself is never
	 * registered.
	 */
	private CoefficientFolder createClone(CoefficientFolder folder) throws CoreException {
		CoefficientFolder clone = CoefficientFactory.createCoefficientFolder(folder.getName());
		clone.setSource(folder.getSource());
		clone.setTimestamp(folder.getTimestamp());
		for (Coefficient child : folder.getChildren()) {
			clone.addChildren(createClone(child));
		}
		return clone;
	}

	/**
	 * Non-folders are cast to Category, so another subtype would raise ClassCastException.
	 */
	private AbstractCategory createClone(AbstractCategory abstractCategory) throws CoreException, ValidationException {

		if (abstractCategory instanceof CategoryFolder) {
			return createClone((CategoryFolder) abstractCategory);
		} else {
			return createClone((Category) abstractCategory);
		}

	}

	/**
	 * Registered so resources and unique tasks can add the clone to their category lists.
	 */
	public Category createClone(Category category) throws CoreException {
		Category clone = CategoryFactory.createCategory(null, category.getName());
		clone.setSource(category.getSource());
		clone.setTimestamp(category.getTimestamp());
		putClone(category, clone);
		return clone;
	}

	/**
	 * Children recurse through the dispatcher; the folder itself is never registered.
	 */
	private CategoryFolder createClone(CategoryFolder categoryFolder) throws CoreException, ValidationException {
		CategoryFolder clone = CategoryFactory.createCategoryFolder(null, categoryFolder.getName());
		clone.setSource(categoryFolder.getSource());
		clone.setTimestamp(categoryFolder.getTimestamp());
		for (AbstractCategory child : categoryFolder.getChildren()) {
			clone.addChildren(createClone(child));
		}
		return clone;
	}

	/**
	 * Null in gives null out, so resources and tasks without rules keep none. Each rule is made by
	 * the factory with the new container as its first argument, and the loop adds nothing itself;
	 * type, dates, capacity and description are carried over.
	 */
	private ScheduleRuleContainer createClone(ScheduleRuleContainer container) throws CoreException {
		if (container == null) {
			return null;
		}
		ScheduleRuleContainer clone = ScheduleFactory.createRuleContainer();

		for (ScheduleRule rule : container.getRules()) {

			ScheduleRule ruleClone = ScheduleFactory.createRule(clone, rule.getRuleType(), rule.getStartDate(),
					rule.getEndDate(), rule.getCapacity());
			ruleClone.setDescription(rule.getDescription());
		}
		return clone;
	}

	/**
	 * Folders recurse, Schedule instances are dispatched further and any other kind yields null.
	 */
	private AbstractSchedule createClone(AbstractSchedule abstractSchedule) throws CoreException, ValidationException {

		if (abstractSchedule instanceof ScheduleFolder) {
			return createClone((ScheduleFolder) abstractSchedule);
		} else {
			if (abstractSchedule instanceof Schedule) {
				return createClone((Schedule) abstractSchedule);
			}
		}
		return null;

	}

	/**
	 * Only StandardWeeklySchedule is handled; other schedule kinds return null.
	 */
	public Schedule createClone(Schedule schedule) throws CoreException {
		if (schedule instanceof StandardWeeklySchedule) {
			return createClone((StandardWeeklySchedule) schedule);
		}
		return null;
	}

	/**
	 * Copies the weekly settings, clones the optional rule container and points it back at this
	 * schedule, then registers the clone for resources and tasks.
	 */
	private StandardWeeklySchedule createClone(StandardWeeklySchedule schedule) throws CoreException {
		StandardWeeklySchedule clone = ScheduleFactory.createStandardSchedule(schedule.getName());
		clone.setEndDate(schedule.getEndDate());
		clone.setSource(schedule.getSource());
		clone.setTimestamp(schedule.getTimestamp());
		clone.setStartDate(schedule.getStartDate());
		clone.setVisibility(schedule.getVisibility());
		clone.setWeeklyCapacities(schedule.getWeeklyCapacities());
		ScheduleRuleContainer rc = createClone(schedule.getRuleContainer());
		if (rc != null) {
			clone.setRuleContainer(rc);
			rc.setSchedule(clone);
		}
		putClone(schedule, clone);
		return clone;
	}

	/**
	 * Children recurse through the dispatcher; the folder itself is never registered.
	 */
	private ScheduleFolder createClone(ScheduleFolder folder) throws CoreException, ValidationException {
		ScheduleFolder clone = ScheduleFactory.createScheduleFolder(folder.getName());
		clone.setSource(folder.getSource());
		clone.setTimestamp(folder.getTimestamp());
		for (AbstractSchedule child : folder.getChildren()) {
			clone.addChildren(createClone(child));
		}
		return clone;
	}

	/**
	 * Groups recurse; everything else is cast to SimpleResource.
	 */
	private AbstractResource createClone(AbstractResource resource) throws CoreException, ValidationException {
		if (resource instanceof ResourceGroup) {
			return createClone((ResourceGroup) resource);
		} else {
			return createClone((SimpleResource) resource);
		}

	}

	/**
	 * ResourceSet sources become counted resources created with their quantity, and every other
	 * simple resource becomes a permanent resource. Categories, coefficients and schedules are
	 * resolved through cloneMap, so those stages must have run first.
	 */
	public SimpleResource createClone(SimpleResource res) throws CoreException {
		SimpleResource clone = null;
		if (res instanceof ResourceSet) {
			clone = ResourceFactory.createResource(res.getName(), res.getQuantity());
		} else {
			clone = ResourceFactory.createPermanentResource(res.getName(), null);
		}

		clone.setContractEndDate(res.getContractEndDate());
		clone.setContractStartDate(res.getContractStartDate());
		clone.setDescription(res.getDescription());
		clone.setMaxCapacity(res.getMaxCapacity());
		clone.setPeriodUnit(res.getPeriodUnit());
		// A null rule container stays null; the cloned container is set on the resource without a
		// back reference.
		clone.setRuleContainer(createClone(res.getRuleContainer()));

		clone.setSource(res.getSource());
		clone.setTimestamp(res.getTimestamp());

		// Cost is optional; when present, its amount and unit are attached through the factory.
		if (res.getCost() != null) {
			ResourceFactory.addCost(clone, res.getCost().getCost(), res.getCost().getUnit());
		}

		for (Category category : res.getCategories()) {
			clone.addCategories(getClone(category));
		}

		// The coefficient clone must already be registered, because it is dereferenced at once;
		// the link is made on both sides.
		for (ResourceCoefficient coeff : res.getCoefficients()) {
			ResourceCoefficient rcoeff = getClone(coeff);
			rcoeff.addResource(clone);
			clone.addCoefficient(rcoeff);
		}
		// Conditions are cloned fresh for each resource and pointed back at the resource clone.
		for (Condition cond : res.getConditions()) {
			Condition cclone = createClone(cond);
			cclone.setResource(clone);
			clone.addCondition(cclone);
		}
		// Dynamic fields are rebuilt with the clone as owner, keeping the source field definition
		// and value.
		for (ResourceDynField field : res.getDynFields()) {
			clone.addDynField(createClone(clone, field));
		}
		for (Schedule schedule : res.getSchedules()) {
			clone.addSchedules(getClone(schedule));
		}
		putClone(res, clone);
		return clone;
	}

	/**
	 * The factory builds the field for the given owner, and the cast expects the resource variant
	 * for a resource owner.
	 */
	private ResourceDynField createClone(AbstractResource res, ResourceDynField field) throws CoreException {
		return (ResourceDynField) DynFieldFactory.createDynField(res, field.getField(), field.getValue());
	}

	/**
	 * Copies group attributes and clones every child recursively; unlike the folders of other
	 * kinds, the group itself is registered.
	 */
	private ResourceGroup createClone(ResourceGroup group) throws CoreException, ValidationException {
		ResourceGroup clone = ResourceFactory.createResourceGroup(group.getName());
		clone.setDescription(group.getDescription());

		clone.setQuantity(group.getQuantity());

		clone.setSource(group.getSource());
		clone.setTimestamp(group.getTimestamp());

		for (AbstractResource child : group.getChildren()) {
			clone.addChildren(createClone(child));
		}
		putClone(group, clone);
		return clone;
	}

	/**
	 * Copies the any flag, efficiency, level bounds and skill, resolving levels and skill through
	 * cloneMap, and adds the condition to the skill clone. The skill must be non-null and already
	 * cloned; otherwise the lookup gives null and the addCondition call throws
	 * NullPointerException. The caller sets the owning resource or profile.
	 */
	private Condition createClone(Condition cond) throws CoreException {
		Condition clone = DomainFactory.createCondition();
		clone.setAny(cond.isAny());
		clone.setEfficiency(cond.getEfficiency());
		clone.setMaximumLevel(getClone(cond.getMaxLevel()));
		clone.setMinimumLevel(getClone(cond.getMinLevel()));
		clone.setSkill(getClone(cond.getSkill()));
		clone.setEfficiency(cond.getEfficiency());
		getClone(cond.getSkill()).addCondition(clone);
		return clone;
	}

	/**
	 * Dispatches on TaskType rather than instanceof; a type outside the seven handled cases yields
	 * null.
	 */
	private Task createClone(Task task) throws CoreException, ValidationException {
		switch (TaskType.typeOf(task)) {
		case ROOT_CONTAINER:
			return createClone((RootContainer) task);
		case PROJECT_FOLDER:
			return createClone((ProjectFolder) task);
		case PROJECT:
			return createClone((Project) task);
		case TASK_GROUP:
			return createClone((TaskGroup) task);
		case SINGLE_TASK:
			return createClone((SingleTask) task);
		case MILESTONE:
			return createClone((Milestone) task);
		case RECURRENT_TASK:
			return createClone((RecurrentTask) task);
		default:
			break;
		}
		return null;
	}

	/**
	 * Copies what every task kind shares and registers the clone. Callers run it before cloning
	 * children, so a parent is registered before its subtree. Coefficients and schedules are
	 * looked up, so those stages must already have run; links are only collected here.
	 */
	private void copyTask(Task task, Task clone) throws CoreException, ValidationException {

		clone.setDescription(task.getDescription());
		clone.setEarliestStartDate(task.getEarliestStartDate());
		clone.setLatestEndDate(task.getLatestEndDate());
		clone.setName(task.getName());
		clone.setResourceStability(task.isResourceStability());
		clone.setSource(task.getSource());
		clone.setTimestamp(task.getTimestamp());
		clone.setTargetEndDate(task.getTargetEndDate());
		clone.setStabilityLag(task.getStabilityLag());
		clone.setStabilityPercentage(task.getStabilityPercentage());
		clone.setResourceStability(task.isResourceStability());
		clone.setEstimatedAssignment(task.isEstimatedAssignment());

		// Cost and income are optional and are rebuilt by the factory with the clone as owner.
		if (task.getCost() != null) {
			clone.setCost(TaskFactory.createTaskCost(task.getCost().getType(), task.getCost().getValue(), clone));
		}

		if (task.getIncome() != null) {
			clone.setIncome(TaskFactory.createTaskIncome(task.getIncome().getType(), task.getIncome().getValue(), clone));
		}

		// As with resources, task coefficients are linked in both directions and must already be
		// registered.
		for (TaskCoefficient coeff : task.getCoefficients()) {
			TaskCoefficient ccoeff = getClone(coeff);
			ccoeff.addTask(clone);
			clone.addCoefficient(ccoeff);
		}

		for (TaskDynField field : task.getDynFields()) {
			clone.addDynField(createClone(clone, field));
		}

		for (Schedule schedule : task.getSchedules()) {
			clone.addSchedules(getClone(schedule));
		}

		// link are handled later
		links.addAll(task.getSourceLinks());
		// Both directions are gathered, so a link between two copied tasks is reached twice; the
		// set keeps one entry.
		links.addAll(task.getDestLinks());
		putClone(task, clone);
	}

	/**
	 * Category lists belong to unique tasks only, and each category clone must already be
	 * registered.
	 */
	private void copyUniqueTask(UniqueTask task, UniqueTask clone) throws CoreException {
		for (Category category : task.getCategories()) {
			clone.addCategories(getClone(category));
		}
	}

	/**
	 * Containers carry two stored durations, the initial one and the current one.
	 */
	private void copyTaskContainer(TaskContainer task, TaskContainer clone) {
		clone.setInitialStoredDuration(task.getInitialStoredDuration());
		clone.setStoredDuration(task.getStoredDuration());
	}

	/**
	 * Task counterpart of the resource field clone, built with the task clone as owner.
	 */
	private TaskDynField createClone(Task task, TaskDynField field) throws CoreException {
		return (TaskDynField) DynFieldFactory.createDynField(task, field.getField(), field.getValue());
	}

	/**
	 * Root containers are created by nature; shared fields are copied before children, so the root
	 * is registered first.
	 */
	private RootContainer createClone(RootContainer rc) throws CoreException, ValidationException {
		RootContainer clone = TaskFactory.createRootContainer(rc.getTaskNature());
		copyTask(rc, clone);

		copyTaskContainer(rc, clone);

		for (Task child : rc.getChildren()) {
			clone.addChildren(createClone(child));
		}
		return clone;
	}

	/**
	 * Follows the container pattern: shared fields, stored durations, then children.
	 */
	private ProjectFolder createClone(ProjectFolder folder) throws CoreException, ValidationException {
		ProjectFolder clone = TaskFactory.createProjectFolder(folder.getName(), null);
		copyTask(folder, clone);
		copyTaskContainer(folder, clone);
		for (Task child : folder.getChildren()) {
			clone.addChildren(createClone(child));
		}
		return clone;
	}

	/**
	 * Clones a single project subtree outside createClone(). Links collected while copying are
	 * rebuilt at the end, and only those with both tasks cloned are kept; a link from a task
	 * inside the project to one outside is dropped. Rules and triggers are left as they are, and
	 * resource, category, schedule and coefficient references resolve only if earlier calls on
	 * this instance registered them.
	 */
	public Project createProjectClone(Project project) throws CoreException, ValidationException {
		links.clear();
		Project p = createClone(project);
		createLinksClones();
		return p;
	}

	/**
	 * Projects also carry start and end dates and permanent requirements, which are cloned before
	 * the children.
	 */
	private Project createClone(Project project) throws CoreException, ValidationException {
		Project clone = TaskFactory.createProject(project.getName(), null);
		copyTask(project, clone);
		copyTaskContainer(project, clone);
		clone.setStartDate(project.getStartDate());
		clone.setEndDate(project.getEndDate());

		// Permanent requirements reference permanent resource clones, so resources must already be
		// registered.
		for (PermanentRequirement preq : project.getPermanentRequirements()) {
			clone.addPermanentRequirements(createClone(preq));
		}
		for (Task child : project.getChildren()) {
			clone.addChildren(createClone(child));
		}
		return clone;
	}

	/**
	 * Follows the container pattern: shared fields, stored durations, then children.
	 */
	private TaskGroup createClone(TaskGroup group) throws CoreException, ValidationException {
		TaskGroup clone = TaskFactory.createTaskGroup(group.getName(), null);
		copyTask(group, clone);
		copyTaskContainer(group, clone);
		for (Task child : group.getChildren()) {
			clone.addChildren(createClone(child));
		}
		return clone;
	}

	/**
	 * A milestone's own validated allocation is cloned, pointed at the milestone clone and set on
	 * it.
	 */
	private Milestone createClone(Milestone milestone) throws CoreException, ValidationException {
		Milestone clone = TaskFactory.createMilestone(milestone.getName(), null);
		copyTask(milestone, clone);
		copyUniqueTask(milestone, clone);

		if (milestone.getValidatedAllocation() != null) {
			TaskValidation cta = createClone(milestone.getValidatedAllocation());
			cta.setTask(clone);
			clone.setValidatedAllocation(cta);
		}

		return clone;
	}

	/**
	 * The rule container and the manual rule container are cloned separately, each accepting null;
	 * requirements are cloned and registered so allocations can find them.
	 */
	private SingleTask createClone(SingleTask task) throws CoreException, ValidationException {
		SingleTask clone = TaskFactory.createSingleTask(task.getName(), null);
		copyTask(task, clone);
		copyUniqueTask(task, clone);
		clone.setDuration(task.getDuration());
		clone.setProgressDuration(task.getProgressDuration());
		clone.setRuleContainer(createClone(task.getRuleContainer()));
		clone.setManualRuleContainer(createClone(task.getManualRuleContainer()));
		clone.setMinAllocationQuantity(task.getMinAllocationQuantity());
		for (Requirement req : task.getRequirements()) {
			clone.addRequirements(createClone(req));
		}
		return clone;
	}

	/**
	 * Created through the generic persistent object factory, then filled like a single task plus
	 * its recurrence settings.
	 */
	private RecurrentTask createClone(RecurrentTask task) throws CoreException, ValidationException {
		RecurrentTask clone = DomainFactory.createPersistentObject(RecurrentTask.class);
		copyTask(task, clone);
		copyUniqueTask(task, clone);
		clone.setDuration(task.getDuration());
		clone.setProgressDuration(task.getProgressDuration());
		clone.setRuleContainer(createClone(task.getRuleContainer()));
		clone.setDurationCount(task.getDurationCount());
		clone.setDurationUnit(task.getDurationUnit());
		clone.setLimitType(task.getLimitType());
		clone.setLoadLimit(task.getLoadLimit());
		clone.setOccurrenceCountLimit(task.getOccurrenceCountLimit());
		clone.setPeriodCount(task.getPeriodCount());
		clone.setPeriodUnit(task.getPeriodUnit());

		// Occurrences are rebuilt by the factory with the clone as first argument; the loop does
		// not add them itself.
		for (Occurrence occurrence : task.getOccurrences()) {
			TaskFactory.createOccurrence(clone, occurrence.getStartDate(), occurrence.getEndDate());
		}

		for (Requirement req : task.getRequirements()) {
			clone.addRequirements(createClone(req));
		}

		return clone;
	}

	/**
	 * Registers the requirement; its profile is built from the source's resource required profile.
	 */
	private PermanentRequirement createClone(PermanentRequirement req) throws CoreException {
		PermanentRequirement clone = DomainFactory.createPersistentObject(PermanentRequirement.class);
		clone.setRequiredProfile(createClone(req.getResourceRequiredProfile()));
		putClone(req, clone);
		return clone;
	}

	/**
	 * Copies name, quantities, source and timestamp, and adds the registered clone of each
	 * permanent resource.
	 */
	private PermanentResourceRequiredProfile createClone(PermanentResourceRequiredProfile profile)
			throws CoreException {
		PermanentResourceRequiredProfile clone = DomainFactory.createPersistentObject(PermanentResourceRequiredProfile.class);
		clone.setName(profile.getName());
		clone.setQuantity(profile.getQuantity());
		clone.setSource(profile.getSource());
		clone.setTimestamp(profile.getTimestamp());
		clone.setMinProfileQuantity(profile.getMinProfileQuantity());
		clone.setMaxProfileQuantity(profile.getMaxProfileQuantity());

		for (PermanentResource res : profile.getResources()) {
			clone.addResources(getClone(res));
		}

		return clone;
	}

	/**
	 * Clones the profile through the dispatcher, links requirement and profile both ways and
	 * registers the requirement for allocation blocks and profile allocations.
	 */
	private Requirement createClone(Requirement req) throws CoreException, ValidationException {
		Requirement clone = DomainFactory.createPersistentObject(Requirement.class);
		RequiredProfile srpClone = createClone(req.getRequiredProfile());
		clone.setRequiredProfile(srpClone);
		srpClone.setRequirement(clone);
		putClone(req, clone);
		return clone;
	}

	/**
	 * Copies the profile attributes, then conditions pointed back at this profile, then matching
	 * rules.
	 */
	private SkillRequiredProfile createClone(SkillRequiredProfile profile) throws CoreException, ValidationException {
		SkillRequiredProfile clone = DomainFactory.createPersistentObject(SkillRequiredProfile.class);

		clone.setName(profile.getName());
		clone.setQuantity(profile.getQuantity());
		clone.setSource(profile.getSource());
		clone.setTimestamp(profile.getTimestamp());
		clone.setMinProfileQuantity(profile.getMinProfileQuantity());
		clone.setMaxProfileQuantity(profile.getMaxProfileQuantity());

		for (Condition cond : profile.getConditions()) {
			Condition ccond = createClone(cond);
			ccond.setRequiredProfile(clone);
			clone.addCondition(ccond);
		}
		for (RequirementMatchingRule rule : profile.getMatchingRules()) {
			clone.addMatchingRules(createClone(rule));
		}
		return clone;
	}

	/**
	 * The rule's resource must already be cloned, since its clone is dereferenced to add the rule
	 * to its matching rules.
	 */
	private RequirementMatchingRule createClone(RequirementMatchingRule rule) throws CoreException,
	ValidationException {
		RequirementMatchingRule clone = DomainFactory.createPersistentObject(RequirementMatchingRule.class);
		clone.setResource(getClone(rule.getResource()));
		getClone(rule.getResource()).addMatchingRule(clone);
		clone.setType(rule.getType());
		return clone;
	}

	/**
	 * The order of checks matters: the permanent profile is tested before ResourceRequiredProfile,
	 * and anything else is cast to SkillRequiredProfile, which throws ClassCastException for other
	 * kinds.
	 */
	private RequiredProfile createClone(RequiredProfile profile) throws CoreException, ValidationException {
		if (profile instanceof PermanentResourceRequiredProfile) {
			return createClone((PermanentResourceRequiredProfile) profile);
		} else {
			if (profile instanceof ResourceRequiredProfile) {
				return createClone((ResourceRequiredProfile) profile);
			}
		}
		return createClone((SkillRequiredProfile) profile);
	}

	/**
	 * Same copy as the permanent profile, except that the resources added are ResourceSet clones.
	 */
	private ResourceRequiredProfile createClone(ResourceRequiredProfile profile) throws CoreException {
		ResourceRequiredProfile clone = DomainFactory.createPersistentObject(ResourceRequiredProfile.class);
		clone.setName(profile.getName());
		clone.setQuantity(profile.getQuantity());
		clone.setSource(profile.getSource());
		clone.setTimestamp(profile.getTimestamp());
		clone.setMinProfileQuantity(profile.getMinProfileQuantity());
		clone.setMaxProfileQuantity(profile.getMaxProfileQuantity());

		for (ResourceSet res : profile.getResources()) {
			clone.addResources(getClone(res));
		}

		return clone;
	}

	/**
	 * Results are not kept, because each link clone is attached to its tasks inside createClone.
	 */
	private void createLinksClones() {
		for (TaskConstraintLink link : links) {
			createClone(link);
		}

	}

	/**
	 * Clones a link between two already cloned tasks.
	 *
	 * @param link
	 * @return the cloned link, or null if one of its tasks has no clone
	 */
	private TaskConstraintLink createClone(TaskConstraintLink link) {
		Task destClone = this.getInnerClone(link.getDestTask());
		Task sourceClone = this.getInnerClone(link.getSourceTask());
		if ((destClone != null) && (sourceClone != null)) {
			// Besides the two ends, only lag, precedence type and progress are copied.
			TaskConstraintLink clone = DomainFactory.createPersistentObject(TaskConstraintLink.class);
			clone.setLag(link.getLag());
			clone.setPrecedenceType(link.getPrecedenceType());
			clone.setProgress(link.getProgress());

			// Each end stores the link in the matching list: the destination in its dest links,
			// the source in its source links.
			clone.setDestTask(destClone);
			destClone.addDestLink(clone);

			clone.setSourceTask(sourceClone);
			sourceClone.addSourceLink(clone);
			return clone;
		}
		return null;
	}

	/**
	 * Copies each block with its requirement and resource clones. Blocks may share one
	 * TaskValidation, so allocs clones each validation once: with three blocks of the same
	 * validation, the first creates the clone and sets it as the task clone's validated
	 * allocation, and all three blocks are added to that single clone.
	 */
	private AllocationCluster createClone(AllocationCluster cluster) throws CoreException {
		if (cluster == null) {
			return null;
		}
		AllocationCluster clone = DomainFactory.createPersistentObject(AllocationCluster.class);
		// A local map, not cloneMap, because validations are never registered globally.
		Map<TaskValidation, TaskValidation> allocs = new HashMap<TaskValidation, TaskValidation>();
		for (AllocationBlock ab : cluster.getBlocks()) {
			AllocationBlock cab = DomainFactory.createPersistentObject(AllocationBlock.class);
			cab.setCluster(clone);
			cab.setEndDate(ab.getEndDate());
			cab.setIndex(ab.getIndex());
			cab.setPositionStatus(ab.getPositionStatus());
			cab.setQuantity(ab.getQuantity());
			cab.setRequirement(getClone(ab.getRequirement()));
			cab.setResource(getClone(ab.getResource()));
			cab.setResourceEfficiency(ab.getResourceEfficiency());
			cab.setStartDate(ab.getStartDate());
			cab.setTaskQuality(ab.getTaskQuality());

			TaskValidation ta = ab.getTaskAllocation();
			if (!allocs.containsKey(ta)) {
				TaskValidation cta = createClone(ta);
				// The validated task must already be cloned, since its clone is dereferenced on
				// the next line.
				cta.setTask(getClone(ta.getTask()));
				getClone(ta.getTask()).setValidatedAllocation(cta);
				allocs.put(ta, cta);
			}
			allocs.get(ta).addAllocations(cab);
			clone.addBlock(cab);

		}
		return clone;
	}

	/**
	 * Copies dates and status only; the caller attaches the task and blocks.
	 */
	private TaskValidation createClone(TaskValidation ta) {
		TaskValidation cta = DomainFactory.createPersistentObject(TaskValidation.class);

		cta.setEarlyEndDate(ta.getEarlyEndDate());
		cta.setEarlyStartDate(ta.getEarlyStartDate());
		cta.setEndDate(ta.getEndDate());
		cta.setLateEndDate(ta.getLateEndDate());
		cta.setLateStartDate(ta.getLateStartDate());
		cta.setStartDate(ta.getStartDate());
		cta.setStatus(ta.getStatus());

		return cta;
	}

	/**
	 * Copies the scalar settings and rebuilds allocation periods, criteria and priorities through
	 * the factory. Task and resource options are linked to their clones in both directions, so
	 * those clones must be registered; each option's target is dereferenced after lookup.
	 */
	private SchedulingConfig createClone(SchedulingConfig config) throws CoreException, ValidationException {
		if (config == null) {
			return null;
		}
		SchedulingConfig clone = DomainFactory.createPersistentObject(SchedulingConfig.class);

		// Coefficient application dates start empty in the clone instead of being copied.
		clone.setCoefficientsApplicationDates(new HashMap<>());
		clone.setContainersDurationStored(config.isContainersDurationStored());
		clone.setGranularity(config.getGranularity());
		clone.setPreferredTaskPriorities(config.getPreferredTaskPriorities());
		clone.setResourceUserPriorityType(config.getResourceUserPriorityType());
		clone.setSchedulingInterval(config.getSchedulingInterval());
		clone.setSlicerString(config.getSlicerString());
		clone.setTaskUserPriorityType(config.getTaskUserPriorityType());
		clone.setTimeLine(config.isTimeLine());

		for (AllocationPeriod ap : config.getAllocationPeriods()) {
			clone.addAllocationPeriod(SchedulingConfigFactory.createAllocationPeriod(ap.getUnit(), ap.getPeriod()));
		}
		for (Criterion crit : config.getCriteria()) {
			clone.addCriterion(SchedulingConfigFactory.createCriterion(crit.getIndicator(), crit.isAscending()));
		}
		for (Priority priority : config.getPriorities()) {
			// The factory receives the config clone and its return value is not used; the loop
			// adds nothing itself.
			SchedulingConfigFactory.createPriority(clone, priority.getPriorityType(), priority.isAscending());
		}

		for (TaskOption option : config.getTaskOptions()) {
			TaskOption cto = DomainFactory.createPersistentObject(TaskOption.class);
			cto.setPriority(option.getPriority());
			cto.setSchedulingDirection(option.getSchedulingDirection());
			cto.setSelected(option.isSelected());
			cto.setTask(getClone(option.getTask()));
			getClone(option.getTask()).addTaskOption(cto);
			clone.addTaskOption(cto);
			cto.setSchedulingConfig(clone);
		}

		for (ResourceOption option : config.getResourceOptions()) {
			ResourceOption cro = DomainFactory.createPersistentObject(ResourceOption.class);
			cro.setPriority(option.getPriority());
			cro.setSelected(option.isSelected());
			cro.setResource(getClone(option.getResource()));
			getClone(option.getResource()).addResourceOption(cro);
			clone.addResourceOption(cro);
			cro.setSchedulingConfig(clone);
		}

		return clone;
	}

	/**
	 * Needs the clone's scheduling configuration to be set already. Allocations are copied, while
	 * the driver, curve profile manager and indicator processor are taken from the source
	 * scheduler unchanged.
	 */
	private void createClone(ResourceScheduler scheduler, Context clone) {
		Set<TaskAllocation> set = createAllocations(scheduler.getTaskAllocations());
		StoredScheduler ss = new StoredScheduler(clone, clone.getSchedulingConfig(), scheduler.getDriver(),
				scheduler.getCurveProfileManager());
		ss.setContent(set);
		clone.setScheduler(ss);
		// The context keeps the source indicator processor, and the stored scheduler gets a
		// SavedSchedulerData built from it.
		clone.setSchedulerData(scheduler.getIndicatorProcessor());
		ss.setSchedulerData(new SavedSchedulerData(scheduler.getIndicatorProcessor()));
	}

	/**
	 * Builds plain TaskAllocation and ProfileAllocation objects with constructors. Task,
	 * requirement and resource are looked up, so any that was never registered ends up null in the
	 * copy.
	 */
	private Set<TaskAllocation> createAllocations(Set<TaskAllocation> allocations) {
		Set<TaskAllocation> set = new HashSet<TaskAllocation>();

		for (TaskAllocation ta : allocations) {
			TaskAllocation cta = new TaskAllocation();
			cta.setEarlyEndDate(ta.getEarlyEndDate());
			cta.setEarlyStartDate(ta.getEarlyStartDate());
			cta.setEndDate(ta.getEndDate());
			cta.setLateEndDate(ta.getLateEndDate());
			cta.setLateStartDate(ta.getLateStartDate());
			cta.setStartDate(ta.getStartDate());
			cta.setStatus(ta.getStatus());
			cta.setTask(getClone(ta.getTask()));
			for (ProfileAllocation pa : ta.getProfileAllocations()) {
				ProfileAllocation cpa = new ProfileAllocation();
				cpa.setEndDate(pa.getEndDate());
				cpa.setProfileIndex(pa.getProfileIndex());
				cpa.setQuantity(pa.getQuantity());
				cpa.setRequirement(getClone(pa.getRequirement()));
				cpa.setResource(getClone(pa.getResource()));
				cpa.setResourceEfficiency(pa.getResourceEfficiency());
				cpa.setStartDate(pa.getStartDate());
				cpa.setTaskAllocation(cta);
				cpa.setTaskPositionStatus(pa.getTaskPositionStatus());
				cpa.setTaskQuality(pa.getTaskQuality());
				cta.addProfileAllocation(cpa);
			}
			set.add(cta);
		}

		return set;
	}

	/**
	 * A later registration of the same source replaces the earlier one.
	 */
	protected <E extends ModelObject> void putClone(E ref, E clone) {
		cloneMap.put(ref, clone);
	}

	/**
	 * Returns null for null; the unchecked cast relies on putClone having stored a clone of the
	 * same type as its key.
	 */
	@SuppressWarnings("unchecked")
	protected <E extends ModelObject> E getClone(E ref) {
		if (ref == null) {
			return null;
		}
		return (E) cloneMap.get(ref);
	}

	/**
	 * Same lookup as getClone, used when cloning links.
	 */
	@SuppressWarnings("unchecked")
	private <E extends ModelObject> E getInnerClone(E ref) {
		if (ref == null) {
			return null;
		}
		return (E) cloneMap.get(ref);
	}

	/**
	 * Each call returns a new job bound to this instance and its shared state.
	 */
	Job<Context> createJob() {
		return new SimulationCloningJob();
	}

	/**
	 * Adapts the cloning run to the job framework: total steps come from simulation.size(), and
	 * stage names become the job's current process.
	 */
	class SimulationCloningJob extends MultiStepJob<Context> implements Listener {
		SimulationCloningJob() {
			super("Cloning simulation", simulation.size());
		}

		@Override
		public Context run() throws Exception {
			// The job listens only while run executes; removal in finally keeps a failed or
			// finished job from receiving later stage names.
			addListener(this);
			try {
				return createClone();
			} finally {
				removeListener(this);
			}
		}

		/**
		 * Advances the job by one step for each object reported done.
		 */
		@Override
		public void objectDone() {
			stepDone();
		}

		@Override
		public void taskStarted(String task) {
			setCurrentProcess(task);
		}

	}

	/**
	 * Callback pair for progress reporting: per-object completion and stage changes.
	 */
	private static interface Listener {
		void objectDone();

		void taskStarted(String task);
	}

}
