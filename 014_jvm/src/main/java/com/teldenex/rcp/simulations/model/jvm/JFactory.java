/*
 * Translates objects from the facade layer into the simulation model's wrapper types, most of them
 * J-prefixed classes that are built from the facade object or from its context. For a facade
 * family that has several concrete kinds, a dispatcher picks the specific creator with an ordered
 * chain of instanceof tests and returns null for a kind it does not recognise. Each per-kind
 * creator calls one constructor and turns a ModelException into null. Special root folders are
 * detected through JFacade predicates and built from the folder's context rather than from the
 * folder itself. Most collection builders return an empty collection for null input and leave out
 * failed conversions, but a few keep nulls or require non-null input, as noted at each one.
 */
package com.teldenex.rcp.simulations.model.jvm;

import com.teldenex.commons.enums.validation.ErrorMessage;
import com.teldenex.commons.enums.validation.RequirementError;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.validation.Validation;
import com.teldenex.rcp.simulations.model.jvm.calendar.JCalendar;
import com.teldenex.rcp.simulations.model.jvm.calendar.JCalendarFolder;
import com.teldenex.rcp.simulations.model.jvm.calendar.JCalendarRule;
import com.teldenex.rcp.simulations.model.jvm.category.JCategory;
import com.teldenex.rcp.simulations.model.jvm.category.JCategoryFolder;
import com.teldenex.rcp.simulations.model.jvm.category.JCategoryRoot;
import com.teldenex.rcp.simulations.model.jvm.category.JResourceCategoryRoot;
import com.teldenex.rcp.simulations.model.jvm.category.JTaskCategoryRoot;
import com.teldenex.rcp.simulations.model.jvm.coefficient.JCoefficientFolder;
import com.teldenex.rcp.simulations.model.jvm.coefficient.JDisruptionCoefficient;
import com.teldenex.rcp.simulations.model.jvm.coefficient.JEfficiencyCoefficient;
import com.teldenex.rcp.simulations.model.jvm.coefficient.JEfficiencyCoefficientRoot;
import com.teldenex.rcp.simulations.model.jvm.coefficient.JIllnessCoefficient;
import com.teldenex.rcp.simulations.model.jvm.coefficient.JIllnessCoefficientRoot;
import com.teldenex.rcp.simulations.model.jvm.coefficient.JQualityCoefficient;
import com.teldenex.rcp.simulations.model.jvm.coefficient.JQualityCoefficientRoot;
import com.teldenex.rcp.simulations.model.jvm.coefficient.JResourceCoefficientRoot;
import com.teldenex.rcp.simulations.model.jvm.coefficient.JStockCoefficient;
import com.teldenex.rcp.simulations.model.jvm.coefficient.JStockCoefficientRoot;
import com.teldenex.rcp.simulations.model.jvm.coefficient.JTaskCoefficientRoot;
import com.teldenex.rcp.simulations.model.jvm.coefficient.JVacationCoefficient;
import com.teldenex.rcp.simulations.model.jvm.coefficient.JVacationCoefficientRoot;
import com.teldenex.rcp.simulations.model.jvm.context.JBase;
import com.teldenex.rcp.simulations.model.jvm.context.JBaseFolder;
import com.teldenex.rcp.simulations.model.jvm.context.JContext;
import com.teldenex.rcp.simulations.model.jvm.context.JContextFolder;
import com.teldenex.rcp.simulations.model.jvm.context.JContextResult;
import com.teldenex.rcp.simulations.model.jvm.context.JPfdExportProfile;
import com.teldenex.rcp.simulations.model.jvm.curve.JCoefficientCurve;
import com.teldenex.rcp.simulations.model.jvm.level.JLevel;
import com.teldenex.rcp.simulations.model.jvm.level.JSkillLevelSet;
import com.teldenex.rcp.simulations.model.jvm.progress.JProgress;
import com.teldenex.rcp.simulations.model.jvm.progress.JProgressSession;
import com.teldenex.rcp.simulations.model.jvm.progress.JSingleTaskGlobalProgress;
import com.teldenex.rcp.simulations.model.jvm.progress.JSingleTaskProgress;
import com.teldenex.rcp.simulations.model.jvm.progress.JTaskProgress;
import com.teldenex.rcp.simulations.model.jvm.resource.JPermanentResource;
import com.teldenex.rcp.simulations.model.jvm.resource.JResourceGroup;
import com.teldenex.rcp.simulations.model.jvm.resource.JResourceRoot;
import com.teldenex.rcp.simulations.model.jvm.resource.JResourceSet;
import com.teldenex.rcp.simulations.model.jvm.scheduling.JBasePlanner;
import com.teldenex.rcp.simulations.model.jvm.scheduling.JDiagnosisPlanner;
import com.teldenex.rcp.simulations.model.jvm.scheduling.JMultiPlanner;
import com.teldenex.rcp.simulations.model.jvm.scheduling.JOmniPlanner;
import com.teldenex.rcp.simulations.model.jvm.scheduling.JResetCapacityPlanner;
import com.teldenex.rcp.simulations.model.jvm.scheduling.JResourcePlanner;
import com.teldenex.rcp.simulations.model.jvm.scheduling.JResourceSetOptions;
import com.teldenex.rcp.simulations.model.jvm.scheduling.JSchedulingOptions;
import com.teldenex.rcp.simulations.model.jvm.scheduling.JTaskOptions;
import com.teldenex.rcp.simulations.model.jvm.scheduling.JTaskPlanner;
import com.teldenex.rcp.simulations.model.jvm.skill.JRole;
import com.teldenex.rcp.simulations.model.jvm.skill.JRoleResource;
import com.teldenex.rcp.simulations.model.jvm.skill.JRoleResourceFolder;
import com.teldenex.rcp.simulations.model.jvm.skill.JRoleResourceRoot;
import com.teldenex.rcp.simulations.model.jvm.skill.JRoleRoot;
import com.teldenex.rcp.simulations.model.jvm.skill.JSkill;
import com.teldenex.rcp.simulations.model.jvm.skill.JSkillFolder;
import com.teldenex.rcp.simulations.model.jvm.skill.JSkillRoot;
import com.teldenex.rcp.simulations.model.jvm.task.JFragmentRoot;
import com.teldenex.rcp.simulations.model.jvm.task.JMatchingRule;
import com.teldenex.rcp.simulations.model.jvm.task.JMilestone;
import com.teldenex.rcp.simulations.model.jvm.task.JOccurrence;
import com.teldenex.rcp.simulations.model.jvm.task.JPermanentRequirement;
import com.teldenex.rcp.simulations.model.jvm.task.JProjectFolder;
import com.teldenex.rcp.simulations.model.jvm.task.JProjectRoot;
import com.teldenex.rcp.simulations.model.jvm.task.JProjectTask;
import com.teldenex.rcp.simulations.model.jvm.task.JRecurrentTask;
import com.teldenex.rcp.simulations.model.jvm.task.JRequirement;
import com.teldenex.rcp.simulations.model.jvm.task.JSingleTask;
import com.teldenex.rcp.simulations.model.jvm.task.JTaskAllocation;
import com.teldenex.rcp.simulations.model.jvm.task.JTaskConstraintLink;
import com.teldenex.rcp.simulations.model.jvm.task.JTaskGroup;
import com.teldenex.rcp.simulations.model.jvm.task.JTemplateRoot;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarFolder;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarRule;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.VacationCoefficient;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.ContextResult;
import com.teldenex.rcp.simulations.model.services.curve.CoefficientCurve;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.progress.Progress;
import com.teldenex.rcp.simulations.model.services.progress.ProgressSession;
import com.teldenex.rcp.simulations.model.services.progress.TaskProgress;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceCost;
import com.teldenex.rcp.simulations.model.services.resource.ResourceRoleRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSkillRelation;
import com.teldenex.rcp.simulations.model.services.scheduling.BasePlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.DiagnosisPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.MultiPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.OmniPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.ResetCapacityPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourceLoad;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourceSetOptions;
import com.teldenex.rcp.simulations.model.services.scheduling.SchedulingOptions;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskLoad;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskOptions;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.RoleResource;
import com.teldenex.rcp.simulations.model.services.skill.RoleResourceFolder;
import com.teldenex.rcp.simulations.model.services.task.Occurrence;
import com.teldenex.rcp.simulations.model.services.task.PermanentRequirement;
import com.teldenex.rcp.simulations.model.services.task.RequirementRoleRelation;
import com.teldenex.rcp.simulations.model.services.task.RequirementSkillRelation;
import com.teldenex.rcp.simulations.model.services.task.TaskAllocation;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;
import com.teldenex.services.facade.AbstractCategory;
import com.teldenex.services.facade.AbstractContext;
import com.teldenex.services.facade.AbstractSchedule;
import com.teldenex.services.facade.BaseContext;
import com.teldenex.services.facade.BaseFolder;
import com.teldenex.services.facade.Category;
import com.teldenex.services.facade.CategoryFolder;
import com.teldenex.services.facade.CoefficientFolder;
import com.teldenex.services.facade.Context;
import com.teldenex.services.facade.ContextFolder;
import com.teldenex.services.facade.DisruptionCoefficient;
import com.teldenex.services.facade.EfficiencyCoefficient;
import com.teldenex.services.facade.IllnessCoefficient;
import com.teldenex.services.facade.InnerRole;
import com.teldenex.services.facade.InnerRoleFolder;
import com.teldenex.services.facade.MatchingRule;
import com.teldenex.services.facade.Milestone;
import com.teldenex.services.facade.PermanentResource;
import com.teldenex.services.facade.ProjectFolder;
import com.teldenex.services.facade.ProjectTask;
import com.teldenex.services.facade.QualityCoefficient;
import com.teldenex.services.facade.RecurrentTask;
import com.teldenex.services.facade.Requirement;
import com.teldenex.services.facade.ResourceCoefficient;
import com.teldenex.services.facade.ResourceGroup;
import com.teldenex.services.facade.ResourceSet;
import com.teldenex.services.facade.Role;
import com.teldenex.services.facade.Schedule;
import com.teldenex.services.facade.ScheduleFolder;
import com.teldenex.services.facade.ScheduleRule;
import com.teldenex.services.facade.SingleTask;
import com.teldenex.services.facade.SingleTaskProgress;
import com.teldenex.services.facade.Skill;
import com.teldenex.services.facade.SkillFolder;
import com.teldenex.services.facade.StandardWeeklySchedule;
import com.teldenex.services.facade.StockCoefficient;
import com.teldenex.services.facade.Task;
import com.teldenex.services.facade.TaskCoefficient;
import com.teldenex.services.facade.TaskGroup;
import com.teldenex.services.facade.VacationsCoefficient;
import com.teldenex.services.facade.config.ResourceOption;
import com.teldenex.services.facade.config.SchedulingConfiguration;
import com.teldenex.services.facade.config.TaskOption;
import com.teldenex.services.facade.curve.Curve;
import com.teldenex.services.facade.curve.FixedCurve;
import com.teldenex.services.facade.data.RequirementRoleData;
import com.teldenex.services.facade.data.RequirementSkillData;
import com.teldenex.services.facade.data.ResourceRoleData;
import com.teldenex.services.facade.data.ResourceSkillData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A holder of static factory methods only. It keeps no fields, so the result of each call depends
 * only on its arguments, on JFacade lookups and, for the base-root context folder, on the
 * ModelManager singleton.
 */
public abstract class JFactory {

	/**
	 * The private constructor, together with the abstract modifier, keeps callers from creating
	 * instances, so every member is reached statically as JFactory.createX(...).
	 */
	private JFactory() {}
	
	/**
	 * Returns null both for a null session and for one whose wrapper constructor throws
	 * ModelException, so callers cannot tell a missing session from a rejected one.
	 */
	public static ProgressSession createProgressSession(com.teldenex.services.facade.ProgressSession facadeSession) {
		if (facadeSession == null) return null;
		try {
			return new JProgressSession(facadeSession);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * Follows the pattern shared by the list builders: a null collection gives an empty mutable
	 * LinkedList, and a conversion that returns null is left out. For example, three sessions
	 * where the second fails give a list of two, still in iteration order.
	 */
	public static List<ProgressSession> createProgressSessions(Collection<com.teldenex.services.facade.ProgressSession> facadeSessions) {
		List<ProgressSession> sessions = new LinkedList<ProgressSession>();
		if (facadeSessions == null) return sessions;
		for (com.teldenex.services.facade.ProgressSession facadeSession : facadeSessions) {
			ProgressSession jSession = createProgressSession(facadeSession);
			if (jSession != null) sessions.add(jSession);
		}
		return sessions;
	}
	
	/**
	 * Returns null for null input and for a ModelException. A single-task progress is handed to
	 * the specialised creator, so it gets the single-task wrapper instead of the generic
	 * JTaskProgress.
	 */
	public static TaskProgress createTaskProgress(com.teldenex.services.facade.TaskProgress facadeProgress) {
		if (facadeProgress == null) return null;
		// This check must come before the generic constructor. Without it, a SingleTaskProgress
		// would be wrapped as a plain JTaskProgress and would lose its single-task behaviour.
		if (facadeProgress instanceof SingleTaskProgress) 
			return JFactory.createSingleTaskProgress((SingleTaskProgress) facadeProgress);
		try {
			return new JTaskProgress(facadeProgress);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * Both arguments are required, and if either is null the method returns null. The task's
	 * facade kind decides the wrapper: a SingleTask gets JSingleTaskGlobalProgress and any other
	 * task gets JProgress. A ModelException from either constructor gives null.
	 */
	public static Progress createGlobalProgress(Task task, com.teldenex.services.facade.data.Progress progress) {
		if (task == null || progress == null) return null;
		
		if (task instanceof SingleTask) {
			try {
				return new JSingleTaskGlobalProgress((SingleTask) task, progress);
			} catch (ModelException e) {
				return null;
			}
		} else {
			try {
				return new JProgress(task, progress);
			} catch (ModelException e) {
				return null;
			}
		}
	}
	
	/**
	 * No null check is made here, so what happens with null depends on the JSingleTaskProgress
	 * constructor. This creator is also reached from createTaskProgress, which has already ruled
	 * out null.
	 */
	public static com.teldenex.rcp.simulations.model.services.progress.SingleTaskProgress createSingleTaskProgress(SingleTaskProgress facadeProgress) {
		try {
			return new JSingleTaskProgress(facadeProgress);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * A null collection gives an empty list, and progresses whose wrapper construction fails are
	 * left out.
	 */
	public static List<com.teldenex.rcp.simulations.model.services.progress.SingleTaskProgress> createSingleTaskProgresses(Collection<SingleTaskProgress> facadeProgresses) {
		List<com.teldenex.rcp.simulations.model.services.progress.SingleTaskProgress> progresses = new LinkedList<com.teldenex.rcp.simulations.model.services.progress.SingleTaskProgress>();
		if (facadeProgresses == null) return progresses;
		for (SingleTaskProgress facadeProgress : facadeProgresses) {
			com.teldenex.rcp.simulations.model.services.progress.SingleTaskProgress jProgress = createSingleTaskProgress(facadeProgress);
			if (jProgress != null) progresses.add(jProgress);
		}
		return progresses;
	}
	
	/**
	 * Returns null when the JCalendar constructor rejects the schedule with a ModelException.
	 */
	public static Calendar createCalendar(StandardWeeklySchedule facadeSchedule) {
		try {
			return new JCalendar(facadeSchedule);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * Returns null when the JCalendarFolder constructor throws ModelException.
	 */
	public static CalendarFolder createCalendarFolder(ScheduleFolder facadeFolder) {
		try {
			return new JCalendarFolder(facadeFolder);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * Keeps the mixed tree of calendars and calendar folders. Weekly schedules become calendars
	 * and schedule folders become calendar folders. Any other AbstractSchedule kind, like a null
	 * element, fails both instanceof tests and is skipped without error.
	 */
	public static List<AbstractCalendar> createCalendarsFromAbstractSchedule(Collection<AbstractSchedule> facadeSchedules) {
		List<AbstractCalendar> calendars = new LinkedList<AbstractCalendar>();
		if (facadeSchedules == null) return calendars;
		for (AbstractSchedule facadeSchedule : facadeSchedules) {
			// The weekly-schedule test comes first, so a schedule object that also implemented
			// ScheduleFolder would become a calendar and not a folder.
			if (facadeSchedule instanceof StandardWeeklySchedule) {
				Calendar calendar = createCalendar((StandardWeeklySchedule) facadeSchedule);
				if (calendar != null) calendars.add(calendar);
			} else if (facadeSchedule instanceof ScheduleFolder) {
				CalendarFolder folder = createCalendarFolder((ScheduleFolder) facadeSchedule);
				if (folder != null) calendars.add(folder);
			}
		}
		return calendars;
	}
	
	/**
	 * Unlike the AbstractSchedule variant, this keeps only StandardWeeklySchedule entries. Any
	 * other Schedule kind is left out, so the result can be shorter than the input even when no
	 * conversion fails.
	 */
	public static List<Calendar> createCalendarsFromSchedule(Collection<Schedule> facadeSchedules) {
		List<Calendar> calendars = new LinkedList<Calendar>();
		if (facadeSchedules == null) return calendars;
		for (Schedule facadeSchedule : facadeSchedules) {
			if (facadeSchedule instanceof StandardWeeklySchedule) {
				Calendar calendar = createCalendar((StandardWeeklySchedule) facadeSchedule);
				if (calendar != null) calendars.add(calendar);
			}
		}
		
		return calendars;
	}
	
	/**
	 * Dispatches on the facade coefficient kind in a fixed order, with CoefficientFolder tested
	 * last. A null argument fails every instanceof test and returns null, as does a coefficient
	 * kind not listed here.
	 */
	public static Coefficient createCoefficient(com.teldenex.services.facade.Coefficient facadeCoefficient) {
		// The order of these tests matters only for an object that implements more than one of
		// these facade interfaces. Such an object is handled by the first branch it matches.
		if (facadeCoefficient instanceof IllnessCoefficient) {
			return createIllnessCoefficient((IllnessCoefficient) facadeCoefficient);
		} else if (facadeCoefficient instanceof EfficiencyCoefficient) {
			return createEfficiencyCoefficient((EfficiencyCoefficient) facadeCoefficient);
		} else if (facadeCoefficient instanceof VacationsCoefficient) {
			return createVacationCoefficient((VacationsCoefficient) facadeCoefficient);
		} else if (facadeCoefficient instanceof StockCoefficient) {
			return createStockCoefficient((StockCoefficient) facadeCoefficient);
		} else if (facadeCoefficient instanceof QualityCoefficient) {
			return createQualityCoefficient((QualityCoefficient) facadeCoefficient);
		} else if (facadeCoefficient instanceof DisruptionCoefficient) {
			return createDisruptionCoefficient((DisruptionCoefficient) facadeCoefficient);
		} else if (facadeCoefficient instanceof CoefficientFolder) {
			return createCoefficientFolder((CoefficientFolder) facadeCoefficient);
		}
		return null;
	}
	
	/**
	 * Returns null when the JIllnessCoefficient constructor throws ModelException. The efficiency,
	 * vacation, disruption, stock and quality creators below follow the same pattern for their own
	 * wrapper classes.
	 */
	public static com.teldenex.rcp.simulations.model.services.coefficient.IllnessCoefficient createIllnessCoefficient(IllnessCoefficient facadeIllnessCoefficient) {
		try {
			return new JIllnessCoefficient(facadeIllnessCoefficient);
		} catch (ModelException e) {
			return null;
		}
	}
	
	public static com.teldenex.rcp.simulations.model.services.coefficient.EfficiencyCoefficient createEfficiencyCoefficient(EfficiencyCoefficient facadeEfficiencyCoefficient) {
		try {
			return new JEfficiencyCoefficient(facadeEfficiencyCoefficient);
		} catch (ModelException e) {
			return null;
		}
	}
	
	public static VacationCoefficient createVacationCoefficient(VacationsCoefficient facadeVacationCoefficient) {
		try {
			return new JVacationCoefficient(facadeVacationCoefficient);
		} catch (ModelException e) {
			return null;
		}
	}
	
	public static com.teldenex.rcp.simulations.model.services.coefficient.DisruptionCoefficient createDisruptionCoefficient(DisruptionCoefficient facadeDisruptionCoefficient) {
		try {
			return new JDisruptionCoefficient(facadeDisruptionCoefficient);
		} catch (ModelException e) {
			return null;
		}
	}
	
	public static com.teldenex.rcp.simulations.model.services.coefficient.StockCoefficient createStockCoefficient(StockCoefficient facadeStockCoefficient) {
		try {
			return new JStockCoefficient(facadeStockCoefficient);
		} catch (ModelException e) {
			return null;
		}
	}
	
	public static com.teldenex.rcp.simulations.model.services.coefficient.QualityCoefficient createQualityCoefficient(QualityCoefficient coefficient) {
		try {
			return new JQualityCoefficient(coefficient);
		} catch (ModelException e) {
			return null;
		}
	}
	/**
	 * Each recognised root folder is rebuilt from the folder's context and not from the folder
	 * object. Any other folder is wrapped as an ordinary JCoefficientFolder. A ModelException at
	 * any step gives null.
	 */
	public static com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder createCoefficientFolder(CoefficientFolder facadeFolder) {
		try {
			// The predicates are tried in this order, from the task and resource roots through the
			// illness, efficiency, stock, vacation and quality roots. The first one that matches
			// decides the root wrapper, so a folder matching several predicates gets the earliest
			// type.
			if (JFacade.isFacadeTaskCoefficientRoot(facadeFolder))
				return new JTaskCoefficientRoot(facadeFolder.getContext());
			if (JFacade.isFacadeResourceCoefficientRoot(facadeFolder))
				return new JResourceCoefficientRoot(facadeFolder.getContext());
			if (JFacade.isFacadeIllnessRootFolder(facadeFolder))
				return new JIllnessCoefficientRoot(facadeFolder.getContext());
			if (JFacade.isFacadeEfficiencyRootFolder(facadeFolder))
				return new JEfficiencyCoefficientRoot(facadeFolder.getContext());
			if (JFacade.isFacadeStockRootFolder(facadeFolder))
				return new JStockCoefficientRoot(facadeFolder.getContext());
			if (JFacade.isFacadeVacationRootFolder(facadeFolder))
				return new JVacationCoefficientRoot(facadeFolder.getContext());
			if (JFacade.isFacadeQualityRootFolder(facadeFolder))
				return new JQualityCoefficientRoot(facadeFolder.getContext());
			// This is reached only when no root predicate matched, which means the folder is
			// treated as a plain user folder.
			return new JCoefficientFolder(facadeFolder);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * Goes through createCoefficient, so folders and leaf coefficients of every supported kind are
	 * converted. Null, unknown or failed entries are left out.
	 */
	public static List<Coefficient> createCoefficients(Collection<com.teldenex.services.facade.Coefficient> facadeCoefficients) {
		List<Coefficient> coefficients = new LinkedList<Coefficient>();
		if (facadeCoefficients == null) return coefficients;
		for (com.teldenex.services.facade.Coefficient facadeCoefficient : facadeCoefficients) {
			Coefficient coefficient = createCoefficient(facadeCoefficient);
			if (coefficient != null) coefficients.add(coefficient);
		}
		return coefficients;
	}

	/**
	 * Each facade task coefficient is converted through the general dispatcher, and only results
	 * that implement the simulation-side TaskCoefficient are kept. A folder, or any result of
	 * another kind, is left out without error.
	 */
	public static List<com.teldenex.rcp.simulations.model.services.coefficient.TaskCoefficient> createTaskCoefficients(Collection<TaskCoefficient> facts) {
		List<com.teldenex.rcp.simulations.model.services.coefficient.TaskCoefficient> sims = new LinkedList<com.teldenex.rcp.simulations.model.services.coefficient.TaskCoefficient>();
		if (facts == null) return sims;
		for (TaskCoefficient fact : facts) {
			Coefficient sim = createCoefficient(fact);
			// The instanceof test also rejects a null result, so no separate null check is needed
			// before the cast.
			if (sim instanceof com.teldenex.rcp.simulations.model.services.coefficient.TaskCoefficient) sims.add((com.teldenex.rcp.simulations.model.services.coefficient.TaskCoefficient) sim);
		}
		return sims;
	}
	
	/**
	 * This is the resource counterpart of createTaskCoefficients. Only results that implement the
	 * simulation ResourceCoefficient interface are kept, and nulls and other kinds are left out.
	 */
	public static List<com.teldenex.rcp.simulations.model.services.coefficient.ResourceCoefficient> createResourceCoefficients(Collection<ResourceCoefficient> facts) {
		List<com.teldenex.rcp.simulations.model.services.coefficient.ResourceCoefficient> sims = new LinkedList<com.teldenex.rcp.simulations.model.services.coefficient.ResourceCoefficient>();
		if (facts == null) return sims;
		for (ResourceCoefficient fact : facts) {
			Coefficient sim = createCoefficient(fact);
			if (sim instanceof com.teldenex.rcp.simulations.model.services.coefficient.ResourceCoefficient) sims.add((com.teldenex.rcp.simulations.model.services.coefficient.ResourceCoefficient) sim);
		}
		return sims;
	}

	
	/**
	 * Works in the opposite direction to the creators. It takes the simulation coefficient back to
	 * its facade object through JFacade and asks JFacade whether that facade object is a
	 * coefficient root.
	 */
	public static boolean isCoefficientRoot(Coefficient coefficient) {
		return JFacade.isFacadeCoefficientRoot(JFacade.getFacadeCoefficient(coefficient));
	}
	
	/**
	 * Only FixedCurve is supported. A null curve, any other Curve kind or a ModelException from
	 * the constructor all give null.
	 */
	public static CoefficientCurve createCoefficientCurve(Curve facadeCurve) {
		if (facadeCurve == null) return null;
		try {
			// The diamond lets the compiler infer the generic argument of JCoefficientCurve from
			// the declared CoefficientCurve return type.
			if (facadeCurve instanceof FixedCurve)
				return new JCoefficientCurve<>((FixedCurve) facadeCurve);
		} catch (ModelException e) {
			return null;
		}
		// This is reached when the curve is not a FixedCurve.
		return null;
	}
	
	/**
	 * The branch order is significant. InnerRole is tested before Role so that inner roles get the
	 * RoleResource wrapper. InnerRoleFolder is tested before SkillFolder so that those folders get
	 * RoleResourceFolder and not a generic skill folder. Null or an unknown kind returns null.
	 */
	public static AbstractSkill createAbstractSkill(com.teldenex.services.facade.AbstractSkill facadeSkill) {
		if (facadeSkill instanceof Skill) {
			return createSkill( (Skill) facadeSkill);
		} else	if (facadeSkill instanceof InnerRole) {
			return createRoleResource( (InnerRole) facadeSkill);
		} else if (facadeSkill instanceof Role) {
			return createRole( (Role) facadeSkill);	
		} else if (facadeSkill instanceof InnerRoleFolder) {
			return createRoleResourceFolder( (InnerRoleFolder) facadeSkill);
		} else if (facadeSkill instanceof SkillFolder) {
			return createSkillFolder( (SkillFolder) facadeSkill);
		}
		return null;
	}
	
	/**
	 * The role-resource root, the role root and the skill root are each rebuilt from the folder's
	 * context, checked in that order. Any other folder becomes a JSkillFolder. A ModelException
	 * gives null.
	 */
	public static com.teldenex.rcp.simulations.model.services.skill.SkillFolder createSkillFolder(SkillFolder facadeFolder) {
		try {
			if (JFacade.isFacadeRoleResourceRoot(facadeFolder))
				return new JRoleResourceRoot(facadeFolder.getContext());
			if (JFacade.isFacadeRoleRoot(facadeFolder))
				return new JRoleRoot(facadeFolder.getContext());
			if (JFacade.isFacadeSkillRoot(facadeFolder))
				return new JSkillRoot(facadeFolder.getContext());
			return new JSkillFolder(facadeFolder);
		} catch (ModelException e) {
			return null;
		}
	}
	
	public static com.teldenex.rcp.simulations.model.services.skill.Skill createSkill(Skill facadeSkill) {
		try {
			return new JSkill(facadeSkill);
		} catch (ModelException e) {
			return null;
		}
	}
	
	public static com.teldenex.rcp.simulations.model.services.skill.Role createRole(Role facadeRole) {
		try {
			return new JRole(facadeRole);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * The result is used both as an AbstractSkill and, in createRoles, as a simulation Role.
	 */
	public static RoleResource createRoleResource(InnerRole facadeRole) {
		try {
			return new JRoleResource(facadeRole);
		} catch (ModelException e) {
			return null;
		}
	}
	
	public static RoleResourceFolder createRoleResourceFolder(InnerRoleFolder facadeFolder) {
		try {
			return new JRoleResourceFolder(facadeFolder);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * Dispatches every element through createAbstractSkill. Null, unknown or failed elements are
	 * left out, and the order of the rest is kept.
	 */
	public static List<AbstractSkill> createAbstractSkills(Collection<com.teldenex.services.facade.AbstractSkill> facadeSkills) {
		List<AbstractSkill> skills = new LinkedList<AbstractSkill>();
		if (facadeSkills == null) return skills;
		for (com.teldenex.services.facade.AbstractSkill abstractSkill : facadeSkills) {
			AbstractSkill skill = createAbstractSkill(abstractSkill);
			if (skill != null) skills.add(skill);
		}
		return skills;
	}
	
	/**
	 * A null collection gives an empty list, and skills whose JSkill construction fails are left
	 * out.
	 */
	public static List<com.teldenex.rcp.simulations.model.services.skill.Skill> createSkills(Collection<Skill> facadeSkills) {
		List<com.teldenex.rcp.simulations.model.services.skill.Skill> skills = new LinkedList<com.teldenex.rcp.simulations.model.services.skill.Skill>();
		if (facadeSkills == null) return skills;
		for (Skill facadeSkill : facadeSkills) {
			com.teldenex.rcp.simulations.model.services.skill.Skill skill = createSkill(facadeSkill);
			if (skill != null) skills.add(skill);
		}
		return skills;
	}
	
	/**
	 * A null collection gives an empty list, and inner roles whose wrapper construction throws are
	 * left out.
	 */
	public static List<RoleResource> createRolesResources(Collection<InnerRole> facadeRoles) {
		List<RoleResource> roles = new LinkedList<RoleResource>();
		if (facadeRoles == null) return roles;
		for (InnerRole facadeRole : facadeRoles) {
			RoleResource role = JFactory.createRoleResource(facadeRole);
			if (role != null) roles.add(role);
		}
		return roles;
	}
	
	/**
	 * Each facade role goes to the creator that matches its runtime kind, so the returned list can
	 * hold both plain roles and role resources.
	 */
	public static List<com.teldenex.rcp.simulations.model.services.skill.Role> createRoles(Collection<Role> facadeRoles) {
		List<com.teldenex.rcp.simulations.model.services.skill.Role> roles = new LinkedList<com.teldenex.rcp.simulations.model.services.skill.Role>();
		if (facadeRoles == null) return roles;
		for (Role facadeRole : facadeRoles) {
			com.teldenex.rcp.simulations.model.services.skill.Role role = null;
			// Inner roles are sent to createRoleResource so that they keep their resource-specific
			// wrapper. The same precedence is used in createAbstractSkill.
			if (facadeRole instanceof InnerRole)
				role = createRoleResource((InnerRole) facadeRole);
			else role = createRole(facadeRole);
			if (role != null) roles.add(role);
		}
		return roles;
	}
	
	/**
	 * Converts through createAbstractContext, so a base-root folder in the input turns into the
	 * shared contexts folder from ModelManager. Null, unknown or failed entries are left out.
	 */
	public static List<com.teldenex.rcp.simulations.model.services.context.AbstractContext> createAbstractContexts(Collection<AbstractContext> facadeContexts) {
		List<com.teldenex.rcp.simulations.model.services.context.AbstractContext> contexts = new LinkedList<com.teldenex.rcp.simulations.model.services.context.AbstractContext>();
		if (facadeContexts == null) return contexts;
		for (AbstractContext facadeContext : facadeContexts) {
			com.teldenex.rcp.simulations.model.services.context.AbstractContext context = createAbstractContext(facadeContext);
			if (context != null) contexts.add(context);
		}
		return contexts;
	}
	
	/**
	 * Dispatches contexts, bases and context folders. A null or unknown argument returns null.
	 */
	public static com.teldenex.rcp.simulations.model.services.context.AbstractContext createAbstractContext(AbstractContext facadeContext) {
		if (facadeContext instanceof Context)
			return createContext((Context) facadeContext);
		else if (facadeContext instanceof BaseContext) 
			return createBase((BaseContext) facadeContext);
		else if (facadeContext instanceof ContextFolder)
			return createContextFolder((ContextFolder) facadeContext);
		return null;
	}
	
	/**
	 * Matches createAbstractContext except for the folder branch. Here a base-root folder is built
	 * as a new JBaseFolder and is not taken from ModelManager.
	 */
	public static com.teldenex.rcp.simulations.model.services.context.AbstractContext createAbstractContext2(AbstractContext facadeContext) {
		if (facadeContext instanceof Context)
			return createContext((Context) facadeContext);
		else if (facadeContext instanceof BaseContext) 
			return createBase((BaseContext) facadeContext);
		else if (facadeContext instanceof ContextFolder)
			return createContextFolder2((ContextFolder) facadeContext);
		return null;
	}
	
	public static com.teldenex.rcp.simulations.model.services.context.Context createContext(Context facadeContext) {
		try {
			return new JContext(facadeContext);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * For the base-root folder, this does not build a wrapper. It returns the contexts object held
	 * by the ModelManager singleton's context factory, cast to ContextFolder, so every call for
	 * that root gives back whatever instance the manager holds. Other folders become new
	 * JContextFolder instances.
	 */
	public static com.teldenex.rcp.simulations.model.services.context.ContextFolder createContextFolder(ContextFolder facadeFolder) {
		try {
			// The cast below succeeds only if the context factory's contexts object implements the
			// simulation ContextFolder interface.
			if (JFacade.isFacadeBaseRoot(facadeFolder))
				return (com.teldenex.rcp.simulations.model.services.context.ContextFolder) ModelManager.getInstance().getContextFactory().getContexts();
			return new JContextFolder(facadeFolder);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * The base-root folder is cast to BaseFolder and wrapped directly, so the folder passed in
	 * must really be a BaseFolder whenever JFacade reports it as the base root.
	 */
	public static com.teldenex.rcp.simulations.model.services.context.ContextFolder createContextFolder2(ContextFolder facadeFolder) {
		try {
			if (JFacade.isFacadeBaseRoot(facadeFolder))
				return new JBaseFolder((BaseFolder) facadeFolder);
			return new JContextFolder(facadeFolder);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * Returns null when the JBase constructor throws ModelException.
	 */
	public static Base createBase(BaseContext facadeContext) {
		try {
			return new JBase(facadeContext);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * Wraps the whole scheduling configuration in one object, and gives null when the constructor
	 * throws ModelException.
	 */
	public static SchedulingOptions createSchedulingOptions(SchedulingConfiguration facadeConfiguration) {
		try {
			return new JSchedulingOptions(facadeConfiguration);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * The order is PermanentResource, then ResourceSet, then ResourceGroup. A permanent resource
	 * that is also a set therefore gets the permanent wrapper. A null argument or an unknown kind
	 * returns null.
	 */
	public static Resource createResource(com.teldenex.services.facade.Resource facadeResource) {
		if (facadeResource == null) return null;
		if (facadeResource instanceof PermanentResource)
			return createPermanentResource((PermanentResource) facadeResource);
		if (facadeResource instanceof ResourceSet)
			return createResourceSet((ResourceSet) facadeResource);
		if (facadeResource instanceof ResourceGroup)
			return createResourceGroup((ResourceGroup) facadeResource);
		return null;
	}
	
	/**
	 * This can be reached with a permanent resource, either directly or as a map key or option key
	 * in the builders below, so it checks for that case itself.
	 */
	public static com.teldenex.rcp.simulations.model.services.resource.ResourceSet createResourceSet(ResourceSet facadeSet) {
		try {
			// A set that is also a PermanentResource is handed over so that it gets the
			// JPermanentResource wrapper and not a plain JResourceSet.
			if (facadeSet instanceof PermanentResource)
				return createPermanentResource((PermanentResource) facadeSet);
			return new JResourceSet(facadeSet);
		} catch (ModelException e) {
			return null;
		}
	}
	
	public static com.teldenex.rcp.simulations.model.services.resource.PermanentResource createPermanentResource(PermanentResource facadeResource) {
		try {
			return new JPermanentResource(facadeResource);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * The resource root is rebuilt from the group's context. Every other group is wrapped
	 * directly, and a ModelException gives null.
	 */
	public static com.teldenex.rcp.simulations.model.services.resource.ResourceGroup createResourceGroup(ResourceGroup facadeGroup) {
		try {
			if (JFacade.isFacadeResourceRoot(facadeGroup))
				return new JResourceRoot(facadeGroup.getContext());
			return new JResourceGroup(facadeGroup);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * Returns null when the JOccurrence constructor throws ModelException.
	 */
	public static Occurrence createOccurrence(com.teldenex.services.facade.Occurrence o) {
		try {
			return new JOccurrence(o);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * Unlike the other list builders, this one needs a non-null list, because it reads size() to
	 * set the ArrayList capacity.
	 */
	public static List<Occurrence> createOccurrences(List<com.teldenex.services.facade.Occurrence> list) {
		// The capacity equals the input size because every element is added. Nothing is filtered
		// out here.
		List<Occurrence> occurrences = new ArrayList<Occurrence>(list.size());
		
		for (com.teldenex.services.facade.Occurrence o : list) {
			// A failed conversion is added as null and not left out. The result therefore always
			// has the same length and order as the input: three occurrences with the second
			// failing give [o1, null, o3].
			occurrences.add(createOccurrence(o));
		}
		
		return occurrences;
	}
	
	/**
	 * Each element goes through the createResource dispatcher. Null, unknown or failed entries are
	 * left out.
	 */
	public static List<Resource> createResources(Collection<com.teldenex.services.facade.Resource> facts) {
		List<Resource> sims = new LinkedList<Resource>();
		if (facts == null) return sims;
		
		for (com.teldenex.services.facade.Resource fact : facts) {
			Resource sim = createResource(fact);
			if (sim != null) sims.add(sim);
		}
		return sims;
	}
	
	/**
	 * Converts through the general dispatcher and keeps only results that implement the simulation
	 * ResourceSet. Permanent resources are kept as long as their wrapper is also a ResourceSet.
	 */
	public static List<com.teldenex.rcp.simulations.model.services.resource.ResourceSet> createResourceSets(Collection<ResourceSet> facts) {
		List<com.teldenex.rcp.simulations.model.services.resource.ResourceSet> sims = new LinkedList<com.teldenex.rcp.simulations.model.services.resource.ResourceSet>();
		if (facts == null) return sims;
		for (ResourceSet fact : facts) {
			Resource sim = createResource(fact);
			// The instanceof test also rejects a null result.
			if (sim instanceof com.teldenex.rcp.simulations.model.services.resource.ResourceSet) sims.add((com.teldenex.rcp.simulations.model.services.resource.ResourceSet) sim);
		}
		return sims;
	}

	
	/**
	 * A StandardWeeklySchedule becomes a calendar and a ScheduleFolder becomes a calendar folder.
	 * Null or any other kind returns null.
	 */
	public static AbstractCalendar createAbstractCalendar(AbstractSchedule facadeSchedule) {
		if (facadeSchedule instanceof StandardWeeklySchedule)
			return createCalendar((StandardWeeklySchedule) facadeSchedule);
		if (facadeSchedule instanceof ScheduleFolder)
			return createCalendarFolder((ScheduleFolder) facadeSchedule);
		return null;
	}
	
	/**
	 * Dispatches the facade task kinds in a fixed order. A null argument or an unknown kind
	 * returns null.
	 */
	public static com.teldenex.rcp.simulations.model.services.task.Task createTask(Task facadeTask) {
		// RecurrentTask is tested before SingleTask, so a task that is both gets the recurrent
		// wrapper. createSingleTask applies the same rule for callers that reach it directly.
		if (facadeTask instanceof RecurrentTask)
			return createRecurrentTask((RecurrentTask) facadeTask);
		if (facadeTask instanceof SingleTask)
			return createSingleTask((SingleTask) facadeTask);
		if (facadeTask instanceof Milestone)
			return createMilestone((Milestone) facadeTask);
		if (facadeTask instanceof TaskGroup)
			return createTaskGroup( (TaskGroup) facadeTask);
		if (facadeTask instanceof ProjectTask)
			return createProjectTask((ProjectTask) facadeTask);
		if (facadeTask instanceof ProjectFolder)
			return createProjectFolder((ProjectFolder) facadeTask);
		return null;
	}
	
	/**
	 * Null returns null. The project root and the template root are rebuilt from the folder's
	 * context, in that order. Any other folder becomes a JProjectFolder.
	 */
	public static com.teldenex.rcp.simulations.model.services.task.ProjectFolder createProjectFolder(ProjectFolder facadeFolder) {
		if (facadeFolder == null)
			return null;

		try {
			if (JFacade.isFacadeProjectRoot(facadeFolder))
				return new JProjectRoot(facadeFolder.getContext());
			if (JFacade.isFacadeTemplateRoot(facadeFolder))
				return new JTemplateRoot(facadeFolder.getContext());
			return new JProjectFolder(facadeFolder);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * Callers that already hold a SingleTask, such as the list and map builders, still get
	 * JRecurrentTask for recurrent tasks because of the check inside.
	 */
	public static com.teldenex.rcp.simulations.model.services.task.SingleTask createSingleTask(SingleTask facadeTask) {
		try {
			// If this check were removed, a recurrent task passed here would be wrapped as a plain
			// JSingleTask.
			if (facadeTask instanceof RecurrentTask)
				return createRecurrentTask((RecurrentTask) facadeTask);
			return new JSingleTask(facadeTask);
		} catch (ModelException e) {
			return null;
		}
	}
	
	public static com.teldenex.rcp.simulations.model.services.task.RecurrentTask createRecurrentTask(RecurrentTask facadeTask) {
		try {
			return new JRecurrentTask(facadeTask);
		} catch (ModelException e) {
			return null;
		}
	}
	
	public static com.teldenex.rcp.simulations.model.services.task.Milestone createMilestone(Milestone facadeMilestone) {
		try {
			return new JMilestone(facadeMilestone);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * Null returns null before the constructor is called. A ModelException also gives null.
	 */
	public static com.teldenex.rcp.simulations.model.services.task.TaskGroup createTaskGroup(TaskGroup facadeTask) {
		if (facadeTask == null) return null;
		
		try {
			return new JTaskGroup(facadeTask);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * Null returns null. The fragment root is rebuilt from the task's context, and every other
	 * project task is wrapped directly.
	 */
	public static com.teldenex.rcp.simulations.model.services.task.ProjectTask createProjectTask(ProjectTask facadeTask) {
		if (facadeTask == null)
			return null;

		try {
			if (JFacade.isFacadeFragmentRoot(facadeTask))
				return new JFragmentRoot(facadeTask.getContext());
			return new JProjectTask(facadeTask);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * Each element goes through createTask, so the returned list can mix all supported task kinds.
	 * Null, unknown or failed elements are left out.
	 */
	public static List<com.teldenex.rcp.simulations.model.services.task.Task> createTasks(Collection<Task> facadeTasks) {
		List<com.teldenex.rcp.simulations.model.services.task.Task> tasks = new LinkedList<com.teldenex.rcp.simulations.model.services.task.Task>();
		if (facadeTasks == null) return tasks;
		for (Task facadeTask : facadeTasks) {
			com.teldenex.rcp.simulations.model.services.task.Task task = createTask(facadeTask);
			if (task != null) tasks.add(task);
		}
		return tasks;
	}

	
	/**
	 * Converts through createAbstractCalendar, so it keeps both calendars and folders. Null,
	 * unknown or failed entries are left out.
	 */
	public static List<AbstractCalendar> createAbstractCalendars(Collection<AbstractSchedule> facadeSchedules) {
		List<AbstractCalendar> calendars = new LinkedList<AbstractCalendar>();
		if (facadeSchedules == null) return calendars;
		for (AbstractSchedule facadeSchedule : facadeSchedules) {
			AbstractCalendar calendar = createAbstractCalendar(facadeSchedule);
			if (calendar != null) calendars.add(calendar);
		}
		return calendars;
	}
	
	/**
	 * Uses createSingleTask, so recurrent tasks in the input come back as recurrent wrappers. A
	 * null collection gives an empty list.
	 */
	public static List<com.teldenex.rcp.simulations.model.services.task.SingleTask> createSingleTasks(Collection<SingleTask> tasks) {
		List<com.teldenex.rcp.simulations.model.services.task.SingleTask> singleTasks = new LinkedList<com.teldenex.rcp.simulations.model.services.task.SingleTask>();
		if (tasks == null) return singleTasks;
		for (SingleTask task : tasks) {
			com.teldenex.rcp.simulations.model.services.task.SingleTask singleTask = createSingleTask(task);
			if (singleTask != null) singleTasks.add(singleTask);
		}
		return singleTasks;
	}
	
	/**
	 * The result is a HashSet, so wrappers that are equal under their own equals collapse into one
	 * entry. Null input gives an empty set, and failed rules are left out.
	 */
	public static Set<CalendarRule> createCalendarRules(Set<ScheduleRule> facadeScheduleRules) {
		Set<CalendarRule> calendarRules = new HashSet<CalendarRule>();
		if (facadeScheduleRules == null) return calendarRules;
		for (ScheduleRule facadeScheduleRule : facadeScheduleRules) {
			CalendarRule calendarRule = createCalendarRule(facadeScheduleRule);
			if (calendarRule != null) calendarRules.add(calendarRule);
		}
		return calendarRules;
	}
	
	/**
	 * Returns a HashSet of wrapped contexts. Null input gives an empty set, and contexts whose
	 * JContext construction fails are left out.
	 */
	public static Set<com.teldenex.rcp.simulations.model.services.context.Context> createContexts(Set<Context> facadeContexts) {
		Set<com.teldenex.rcp.simulations.model.services.context.Context> contexts = new HashSet<com.teldenex.rcp.simulations.model.services.context.Context>();
		if (facadeContexts == null) return contexts;
		for (Context facadeContext : facadeContexts) {
			com.teldenex.rcp.simulations.model.services.context.Context context = createContext(facadeContext);
			if (context != null) contexts.add(context);
		}
		return contexts;
	}
	
	/**
	 * This Set overload returns a HashSet. Duplicate wrappers collapse and failed requirements are
	 * left out. A null set gives an empty set.
	 */
	public static Set<com.teldenex.rcp.simulations.model.services.task.Requirement> createRequirements(Set<Requirement> facadeRequirements) {
		Set<com.teldenex.rcp.simulations.model.services.task.Requirement> requirements = new HashSet<com.teldenex.rcp.simulations.model.services.task.Requirement>();
		if (facadeRequirements == null) return requirements;
		for (Requirement facadeRequirement : facadeRequirements) {
			com.teldenex.rcp.simulations.model.services.task.Requirement requirement = createRequirement(facadeRequirement);
			if (requirement != null) requirements.add(requirement);
		}
		return requirements;
	}
	
	/**
	 * Unlike the Set overload, this one needs a non-null list and keeps the input order. Failed
	 * conversions are still left out, so the result can be shorter than the input.
	 */
	public static List<com.teldenex.rcp.simulations.model.services.task.Requirement> createRequirements(List<Requirement> facadeRequirements) {
		// The capacity is set to the input size because at most that many wrappers can be added.
		List<com.teldenex.rcp.simulations.model.services.task.Requirement> requirements = new ArrayList<com.teldenex.rcp.simulations.model.services.task.Requirement>(facadeRequirements.size());
		for (Requirement facadeRequirement : facadeRequirements) {
			com.teldenex.rcp.simulations.model.services.task.Requirement requirement = createRequirement(facadeRequirement);
			if (requirement != null) requirements.add(requirement);
		}
		return requirements;
	}
	
	/**
	 * Returns null when the JRequirement constructor throws ModelException.
	 */
	public static com.teldenex.rcp.simulations.model.services.task.Requirement createRequirement(Requirement facadeRequirement) {
		try {
			return new JRequirement(facadeRequirement);
		} catch (ModelException e) {
			return null;
		}
	}
	
	public static PermanentRequirement createPermanentRequirement(com.teldenex.services.facade.PermanentRequirement facadeRequirement) {
		try {
			return new JPermanentRequirement(facadeRequirement);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * Returns null when the JCalendarRule constructor throws ModelException.
	 */
	public static CalendarRule createCalendarRule(ScheduleRule facadeScheduleRule) {
		try {
			return new JCalendarRule(facadeScheduleRule);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * The suppressions are needed because Validation.getMessages is treated as a raw collection
	 * and cast to Set of ErrorMessage.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Set<RequirementError> createRequirementErrors(Validation validation) {
		Set<RequirementError> errors = new HashSet<RequirementError>();
		// The validation argument must not be null. Each element must be an ErrorMessage, or the
		// enhanced for loop fails with a ClassCastException while iterating.
		for (ErrorMessage message : (Set<ErrorMessage>) validation.getMessages()) {
			errors.add(createRequirementError(message));
		}
		return errors;
	}
	
	public static RequirementError createRequirementError(ErrorMessage message) {
		return RequirementError.NO_MATCHING_RESOURCE;
	}
	
	/**
	 * Returns null when the JLevel constructor throws ModelException.
	 */
	public static Level createLevel(com.teldenex.services.facade.Level facadeLevel) {
		try {
			return new JLevel(facadeLevel);
		} catch (ModelException e) {
			return null;
		}
	}
	
	public static SkillLevelSet createLevelSet(com.teldenex.services.facade.SkillLevelSet facadeLevelSet) {
		try {
			return new JSkillLevelSet(facadeLevelSet);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * A null collection gives an empty list, and level sets whose wrapper construction fails are
	 * left out.
	 */
	public static List<SkillLevelSet> createLevelSets(Collection<com.teldenex.services.facade.SkillLevelSet> facadeLevelSets) {
		List<SkillLevelSet> levels = new LinkedList<SkillLevelSet>();
		if (facadeLevelSets == null) return levels;

		for (com.teldenex.services.facade.SkillLevelSet facadeLevel : facadeLevelSets) {
			SkillLevelSet level = createLevelSet(facadeLevel);
			if (level != null) levels.add(level);
		}
		return levels;
	}
	
	/**
	 * A null collection gives an empty list, and levels whose JLevel construction fails are left
	 * out.
	 */
	public static List<Level> createLevels(Collection<com.teldenex.services.facade.Level> facadeLevels) {
		List<Level> levels = new LinkedList<Level>();
		if (facadeLevels == null) return levels;

		for (com.teldenex.services.facade.Level facadeLevel : facadeLevels) {
			Level level = createLevel(facadeLevel);
			if (level != null) levels.add(level);
		}
		return levels;
	}
	
	/**
	 * Builds a fresh RangeFactory on every call and converts both ends through createLevel. A
	 * failed end is passed to createRange as null. A null range returns null.
	 */
	public static Range<Level> createLevelRange(Range<com.teldenex.services.facade.Level> facadeLevelRange) {
		RangeFactory factory = new RangeFactory();
		
		// Both ends are read from the facade range and converted independently. For a range from
		// level A to level C, the result ranges from the JLevel of A to the JLevel of C.
		if (facadeLevelRange != null)
			return factory.createRange(createLevel(facadeLevelRange.from()), 
				createLevel(facadeLevelRange.to()));
		
		return null;
	}
	
	/**
	 * Returns null when the JTaskPlanner constructor throws ModelException. The resource,
	 * reset-capacity, multi, omni and base planner creators below follow the same pattern.
	 */
	public static TaskPlanner createTaskPlanner(com.teldenex.services.facade.TaskPlanner facadeTaskPlanner) {
		try {
			return new JTaskPlanner(facadeTaskPlanner);
		} catch (ModelException e) {
			return null;
		}
	}
	
	public static ResourcePlanner createResourcePlanner(com.teldenex.services.facade.ResourcePlanner facadePlanner) {
		try {
			return new JResourcePlanner(facadePlanner);
		} catch (ModelException e) {
			return null;
		}
	}
	
	public static ResetCapacityPlanner createResetCapacityPlanner(com.teldenex.services.facade.ResetCapacityPlanner facadePlanner) {
		try {
			return new JResetCapacityPlanner(facadePlanner);
		} catch (ModelException e) {
			return null;
		}
	}
	
	public static MultiPlanner createMultiPlanner(com.teldenex.services.facade.MultiPlanner facadePlanner) {
		try {
			return new JMultiPlanner(facadePlanner);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * This overload shares its name with the multi-planner creator but takes a DiagnosisPlanner.
	 * Java picks it by the argument's static type, and it builds a JDiagnosisPlanner.
	 */
	public static DiagnosisPlanner createMultiPlanner(com.teldenex.services.facade.DiagnosisPlanner facadePlanner) {
		try {
			return new JDiagnosisPlanner(facadePlanner);
		} catch (ModelException e) {
			return null;
		}
	}
	
	public static OmniPlanner createOmniPlanner(com.teldenex.services.facade.OmniPlanner facadePlanner) {
		try {
			return new JOmniPlanner(facadePlanner);
		} catch (ModelException e) {
			return null;
		}
	}
	
	public static BasePlanner createBasePlanner(com.teldenex.services.facade.BasePlanner facadePlanner) {
		try {
			return new JBasePlanner(facadePlanner);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * Builds a HashMap from each option's resource set to its converted options. Null input gives
	 * an empty map.
	 */
	public static Map<com.teldenex.rcp.simulations.model.services.resource.ResourceSet, ResourceSetOptions> createResourceSetsOptions(Collection<ResourceOption> facadeOptions) {
		Map<com.teldenex.rcp.simulations.model.services.resource.ResourceSet, ResourceSetOptions> optionMap = new HashMap<com.teldenex.rcp.simulations.model.services.resource.ResourceSet, ResourceSetOptions>();
		if (facadeOptions == null) return optionMap;
		for (ResourceOption resourceOption : facadeOptions) {
			// The option and its key are converted separately. If the option conversion fails, the
			// entry is dropped even when the key converted.
			ResourceSetOptions option = createResourceSetOptions(resourceOption);
			// The key goes through createResourceSet, so a permanent resource key gets the
			// permanent wrapper. The key itself is not null-checked.
			com.teldenex.rcp.simulations.model.services.resource.ResourceSet key = createResourceSet(resourceOption.getResource());
			// If two options convert to equal keys, HashMap.put keeps only the later option.
			if (option != null) optionMap.put(key, option);
		}
		return optionMap;
	}
	
	public static ResourceSetOptions createResourceSetOptions(ResourceOption facadeResourceOptions) {
		try {
			return new JResourceSetOptions(facadeResourceOptions);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * Same shape as createResourceSetsOptions, keyed by the task converted through createTask.
	 * Null input gives an empty map, and entries whose option fails to convert are dropped.
	 */
	public static Map<com.teldenex.rcp.simulations.model.services.task.Task, TaskOptions> createTasksOptions(Collection<TaskOption> facadeOptions) {
		Map<com.teldenex.rcp.simulations.model.services.task.Task, TaskOptions> optionMap = new HashMap<com.teldenex.rcp.simulations.model.services.task.Task, TaskOptions>();
		if (facadeOptions == null) return optionMap;
		for (TaskOption taskOption : facadeOptions) {
			TaskOptions option = createTaskOptions(taskOption);
			// createTask returns null for unknown task kinds or failed conversions, and HashMap
			// accepts that null as a key, so such options are stored under null.
			com.teldenex.rcp.simulations.model.services.task.Task key = createTask(taskOption.getTask());
			if (option != null) optionMap.put(key, option);
		}
		return optionMap;
	}
	
	public static TaskOptions createTaskOptions(TaskOption facadeTaskOptions) {
		try {
			return new JTaskOptions(facadeTaskOptions);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * A null collection gives an empty list, and rules whose JMatchingRule construction fails are
	 * left out.
	 */
	public static List<com.teldenex.rcp.simulations.model.services.task.MatchingRule> createMatchingRules(Collection<MatchingRule> facadeRules) {
		List<com.teldenex.rcp.simulations.model.services.task.MatchingRule> rules = new LinkedList<com.teldenex.rcp.simulations.model.services.task.MatchingRule>();		
		if (facadeRules == null) return rules;

		for (MatchingRule facadeRule : facadeRules) {
			com.teldenex.rcp.simulations.model.services.task.MatchingRule rule = createMatchingRule(facadeRule);
			if (rule != null) rules.add(rule);
		}
		return rules;
	}
	
	/**
	 * Returns null when the JMatchingRule constructor throws ModelException.
	 */
	public static com.teldenex.rcp.simulations.model.services.task.MatchingRule createMatchingRule(MatchingRule facadeRule) {
		try {
			return new JMatchingRule(facadeRule);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * Returns null when the JTaskConstraintLink constructor throws ModelException.
	 */
	public static TaskConstraintLink createTaskConstraintLink(com.teldenex.services.facade.TaskConstraintLink facadeLink) {
		try {
			return new JTaskConstraintLink(facadeLink);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * The result is a HashSet, so equal links collapse into one entry. Null input gives an empty
	 * set.
	 */
	public static Set<TaskConstraintLink> createTaskConstraintLinks(Collection<com.teldenex.services.facade.TaskConstraintLink> facadeLinks) {
		Set<TaskConstraintLink> links = new HashSet<TaskConstraintLink>();		
		if (facadeLinks == null) return links;
		for (com.teldenex.services.facade.TaskConstraintLink facadeLink : facadeLinks) {
			// Failed conversions are added as null and not filtered out. A HashSet keeps at most
			// one null, so several failures leave a single null element.
			links.add(createTaskConstraintLink(facadeLink));
		}
		return links;
	}
	
	/**
	 * Returns null when the JTaskAllocation constructor throws ModelException.
	 */
	public static TaskAllocation createTaskAllocation(com.teldenex.services.facade.TaskAllocation facadeTaskAllocation) {
		try {
			return new JTaskAllocation(facadeTaskAllocation);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * Null data returns null. Efficiency, level, role and resource set are each converted once,
	 * here, and captured, so the returned relation is a fixed snapshot that never consults the
	 * facade again.
	 */
	public static ResourceRoleRelation createResourceRoleRelation(ResourceSet resourceSet, ResourceRoleData data) {
		if (data == null) return null;

		// Every value is read before the anonymous class is created, because the class can only
		// capture effectively final locals.
		final double efficiency = data.getEfficiency();
		final Level level = JFactory.createLevel(data.getLevel());
		final com.teldenex.rcp.simulations.model.services.skill.Role role = 
				(com.teldenex.rcp.simulations.model.services.skill.Role) JFactory.createAbstractSkill(data.getRole());
		final com.teldenex.rcp.simulations.model.services.resource.ResourceSet 
				rs = createResourceSet(resourceSet);
		
		// A simple value holder in which each getter returns the captured snapshot. Reading it
		// again after the facade data changes still gives the old values.
		return new ResourceRoleRelation() {
			public com.teldenex.rcp.simulations.model.services.resource.ResourceSet getResourceSet() {
				return rs;
			}

			@Override
			public double getEfficiency() {
				return efficiency;
			}

			@Override
			public Level getLevel() {
				return level;
			}

			@Override
			public com.teldenex.rcp.simulations.model.services.skill.Role getRole() {
				return role;
			}
		};
	}
	
	/**
	 * The skill counterpart of the role relation. Null data returns null, and level, skill and
	 * resource set are converted once and captured. There is no catch here, so an exception from
	 * the conversions or from the Skill cast reaches the caller.
	 */
	public static ResourceSkillRelation createResourceSkillRelation(ResourceSet resourceSet, ResourceSkillData data) {
		if (data == null) return null;
		
		final Level level = JFactory.createLevel(data.getLevel());
		final com.teldenex.rcp.simulations.model.services.skill.Skill skill = 
				(com.teldenex.rcp.simulations.model.services.skill.Skill) JFactory.createAbstractSkill(data.getSkill());
		final com.teldenex.rcp.simulations.model.services.resource.ResourceSet 
				rs = createResourceSet(resourceSet);
		
		return new ResourceSkillRelation() {
			public com.teldenex.rcp.simulations.model.services.resource.ResourceSet getResourceSet() {
				return rs;
			}

			@Override
			public Level getLevel() {
				return level;
			}

			@Override
			public com.teldenex.rcp.simulations.model.services.skill.Skill getSkill() {
				return skill;
			}
		};
	}
	
	/**
	 * Null data returns null. Any exception during conversion gives null, and
	 * createRequirementRoleRelations then leaves that relation out. This includes a
	 * ClassCastException when the converted skill is not a Role.
	 */
	public static RequirementRoleRelation createRequirementRoleRelation(RequirementRoleData data) {
		if (data == null) return null;
		
		// The catch covers Exception and not only ModelException, because the cast and
		// createLevelRange can fail in other ways.
		try {
			final Range<Level> levelRange = JFactory.createLevelRange(data.getLevelRange());
			final com.teldenex.rcp.simulations.model.services.skill.Role role = 
					(com.teldenex.rcp.simulations.model.services.skill.Role) JFactory.createAbstractSkill(data.getRole());
			
			return new RequirementRoleRelation() {
				@Override
				public Range<Level> getLevelRange() {
					return levelRange;
				}

				@Override
				public com.teldenex.rcp.simulations.model.services.skill.Role getRole() {
					return role;
				}
			};
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Null data returns null. Unlike the role variant there is no catch, so a failing cast or
	 * conversion propagates to the caller.
	 */
	public static RequirementSkillRelation createRequirementSkillRelation(RequirementSkillData data) {
		if (data == null) return null;
		
		final Range<Level> levelRange = JFactory.createLevelRange(data.getLevelRange());
		final com.teldenex.rcp.simulations.model.services.skill.Skill skill = 
				(com.teldenex.rcp.simulations.model.services.skill.Skill) JFactory.createAbstractSkill(data.getSkill());
		
		return new RequirementSkillRelation() {
			@Override
			public Range<Level> getLevelRange() {
				return levelRange;
			}

			@Override
			public com.teldenex.rcp.simulations.model.services.skill.Skill getSkill() {
				return skill;
			}
		};
	}
	
	/**
	 * Empty or null input gives an empty list. Results are added without a null check, so a null
	 * element in datas becomes a null entry in the list.
	 */
	public static List<ResourceRoleRelation> createResourceRoleRelations(ResourceSet resourceSet, Collection<ResourceRoleData> datas) {
		List<ResourceRoleRelation> rels = new LinkedList<ResourceRoleRelation>();
		if (datas == null || datas.isEmpty()) return rels;
		for (ResourceRoleData data : datas) {
			// Every relation shares the same resourceSet argument, but each call converts that set
			// again through createResourceSet.
			rels.add(createResourceRoleRelation(resourceSet,  data));
		}
		return rels;
	}
	
	public static List<ResourceSkillRelation> createResourceSkillRelations(ResourceSet resourceSet, Collection<ResourceSkillData> datas) {
		List<ResourceSkillRelation> rels = new LinkedList<ResourceSkillRelation>();
		if (datas == null || datas.isEmpty()) return rels;
		for (ResourceSkillData data : datas) {
			rels.add(createResourceSkillRelation(resourceSet,  data));
		}
		return rels;
	}
	
	/**
	 * Relations that come back null, from null data or a caught conversion failure, are left out.
	 * An input of three with one failure gives two relations.
	 */
	public static List<RequirementRoleRelation> createRequirementRoleRelations(Collection<RequirementRoleData> datas) {
		List<RequirementRoleRelation> rels = new LinkedList<RequirementRoleRelation>();
		if (datas == null || datas.isEmpty()) return rels;
		for (RequirementRoleData data : datas) {
			RequirementRoleRelation rel = createRequirementRoleRelation(data);
			if (rel != null) rels.add(rel);
		}
		return rels;
	}
	
	/**
	 * Null or empty input gives an empty list. Null relations are filtered out, but an exception
	 * from createRequirementSkillRelation stops the whole loop.
	 */
	public static List<RequirementSkillRelation> createRequirementSkillRelations(Collection<RequirementSkillData> datas) {
		List<RequirementSkillRelation> rels = new LinkedList<RequirementSkillRelation>();
		if (datas == null || datas.isEmpty()) return rels;
		for (RequirementSkillData data : datas) {
			RequirementSkillRelation rel = createRequirementSkillRelation(data);
			if (rel != null) rels.add(rel);
		}
		return rels;
	}
	
	/**
	 * Converts through createAbstractCategory. Null, unknown or failed entries are left out, and
	 * the order of the rest is kept.
	 */
	public static List<com.teldenex.rcp.simulations.model.services.category.AbstractCategory> createAbstractCategories(Collection<AbstractCategory> facadeCategories) {
		List<com.teldenex.rcp.simulations.model.services.category.AbstractCategory> categories = new LinkedList<com.teldenex.rcp.simulations.model.services.category.AbstractCategory>();
		if (facadeCategories == null) return categories;
		for (AbstractCategory facadeCategory : facadeCategories) {
			com.teldenex.rcp.simulations.model.services.category.AbstractCategory category = createAbstractCategory(facadeCategory);
			if (category != null) categories.add(category);
		}
		
		return categories;
	}
	
	/**
	 * A Category becomes a category and a CategoryFolder becomes a category folder. Null or any
	 * other kind returns null.
	 */
	public static com.teldenex.rcp.simulations.model.services.category.AbstractCategory createAbstractCategory(AbstractCategory facadeCategory) {
		if (facadeCategory instanceof Category)
			return createCategory((Category) facadeCategory);
		else if (facadeCategory instanceof CategoryFolder)
			return createCategoryFolder((CategoryFolder) facadeCategory);
		return null;
	}
	
	public static com.teldenex.rcp.simulations.model.services.category.Category createCategory(Category facadeCategory) {
		try {
			return new JCategory(facadeCategory);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * The general category root, the task category root and the resource category root are checked
	 * in that order and rebuilt from the folder's context. Other folders are wrapped directly.
	 */
	public static com.teldenex.rcp.simulations.model.services.category.CategoryFolder createCategoryFolder(CategoryFolder facadeFolder) {
		try {
			// The first predicate that matches wins, so a folder that matched both the general and
			// the task category root would become a JCategoryRoot.
			if (JFacade.isFacadeCategoryRoot(facadeFolder))
				return new JCategoryRoot(facadeFolder.getContext());
			if (JFacade.isFacadeTaskCategoryRoot(facadeFolder))
				return new JTaskCategoryRoot(facadeFolder.getContext());
			if (JFacade.isFacadeResourceCategoryRoot(facadeFolder))
				return new JResourceCategoryRoot(facadeFolder.getContext());
			return new JCategoryFolder(facadeFolder);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * A null collection gives an empty list, and categories whose JCategory construction fails are
	 * left out.
	 */
	public static List<com.teldenex.rcp.simulations.model.services.category.Category> createCategories(Collection<Category> facadeCategories) {
		List<com.teldenex.rcp.simulations.model.services.category.Category> categories = new LinkedList<com.teldenex.rcp.simulations.model.services.category.Category>();
		if (facadeCategories == null) return categories;
		for (Category facadeCategory : facadeCategories) {
			com.teldenex.rcp.simulations.model.services.category.Category category = createCategory(facadeCategory);
			if (category != null) categories.add(category);
		}
		return categories;
	}
	
	/**
	 * Null returns null. The cost and its time unit are copied once into locals, so the returned
	 * object is an unchanging snapshot of the facade cost.
	 */
	public static ResourceCost createResourceCost(com.teldenex.services.facade.ResourceCost facadeCost) {
		if (facadeCost == null) return null;

		final long cost = facadeCost.getCost();
		final TimeUnit unit = facadeCost.getUnit();
		
		// Both getters return the captured values. A facade cost of 50 per hour keeps answering 50
		// and the hour unit even if the facade object later changes.
		return new ResourceCost() {
			@Override
			public long getCost() {
				return cost;
			}

			@Override
			public TimeUnit getUnit() {
				return unit;
			}
		};
	}
	
	/**
	 * Only the keys are converted, through createSingleTask. The values are carried over as they
	 * are. Null input gives an empty map.
	 */
	public static Map<com.teldenex.rcp.simulations.model.services.task.SingleTask, ?> createSingleTasks(Map<SingleTask, ?> facadeMap) {
		Map<com.teldenex.rcp.simulations.model.services.task.SingleTask, Object> resultMap = new HashMap<com.teldenex.rcp.simulations.model.services.task.SingleTask, Object>();
		if (facadeMap == null) return resultMap;
		for (Map.Entry<SingleTask, ?> entry : facadeMap.entrySet()) {
			// A key that fails to convert is stored under null. Keys that convert to equal
			// wrappers collapse, and HashMap.put keeps the later value.
			resultMap.put(createSingleTask(entry.getKey()), entry.getValue());
		}
		return resultMap;
	}
	
	/**
	 * Converts the keys through createResourceSet and keeps the values. The same null-key and
	 * collapsing behaviour applies as in the single-task map overload.
	 */
	public static Map<com.teldenex.rcp.simulations.model.services.resource.ResourceSet, ?> createResourceSets(Map<ResourceSet, ?> facadeMap) {
		Map<com.teldenex.rcp.simulations.model.services.resource.ResourceSet, Object> resultMap = new HashMap<com.teldenex.rcp.simulations.model.services.resource.ResourceSet, Object>();
		if (facadeMap == null) return resultMap;
		for (Map.Entry<ResourceSet, ?> entry : facadeMap.entrySet()) {
			resultMap.put(createResourceSet(entry.getKey()), entry.getValue());
		}
		return resultMap;
	}
	
	/**
	 * Null returns null. The per-task map and the total quantity are converted once and captured.
	 */
	public static ResourceLoad createResourceLoad(com.teldenex.services.facade.data.ResourceLoad facadeLoad) {
		if (facadeLoad == null) return null;
		
		// The facade map's values are typed as a wildcard here and are only cast to Long when read
		// through getTasksLoad.
		final Map<com.teldenex.rcp.simulations.model.services.task.SingleTask, ?> tasksLoad = createSingleTasks(facadeLoad.getTasksLoad());
		final long quantity = facadeLoad.getQuantity();
		
		return new ResourceLoad() {
			@Override
			public String toString() {
				return Long.toString(quantity);
			}

			// The unchecked cast does not check the values. A non-Long value would only fail
			// later, when a caller reads it as a Long.
			@SuppressWarnings("unchecked")
			public Map<com.teldenex.rcp.simulations.model.services.task.SingleTask, Long> getTasksLoad() {
				return (Map<com.teldenex.rcp.simulations.model.services.task.SingleTask, Long>) tasksLoad;
			}

			@Override
			public long getQuantity() {
				return quantity;
			}

			// Loads are ordered by quantity alone. A load of 3 compared with a load of 7 gives a
			// negative result, and two loads with equal quantity compare as 0 even if their task
			// maps differ.
			@Override
			public int compareTo(ResourceLoad other) {
				return Long.valueOf(getQuantity()).compareTo(Long.valueOf(other.getQuantity()));
			}
		};
	}
	
	/**
	 * Mirrors createResourceLoad, with resource sets as map keys. Null returns null. The map and
	 * quantity are converted once, toString prints the quantity, and ordering uses only the
	 * quantity.
	 */
	public static TaskLoad createTaskLoad(com.teldenex.services.facade.data.TaskLoad facadeLoad) {
		if (facadeLoad == null) return null;
		
		final Map<com.teldenex.rcp.simulations.model.services.resource.ResourceSet, ?> resourcesLoad = createResourceSets(facadeLoad.getResourcesLoad());
		final long quantity = facadeLoad.getQuantity();
		
		return new TaskLoad() {
			@Override
			public String toString() {
				return Long.toString(quantity);
			}

			@SuppressWarnings("unchecked")
			public Map<com.teldenex.rcp.simulations.model.services.resource.ResourceSet, Long> getResourcesLoad() {
				return (Map<com.teldenex.rcp.simulations.model.services.resource.ResourceSet, Long>) resourcesLoad;
			}

			@Override
			public long getQuantity() {
				return quantity;
			}

			// Long.compareTo is used rather than subtracting the two quantities, so very large or
			// opposite-signed values cannot overflow the int result.
			@Override
			public int compareTo(TaskLoad other) {
				return Long.valueOf(getQuantity()).compareTo(Long.valueOf(other.getQuantity()));
			}
		};
	}
	
	/**
	 * Null returns null, and a ModelException from the constructor also gives null.
	 */
	public static com.teldenex.rcp.simulations.model.services.context.PfdExportProfile createPfdExportProfile(com.teldenex.services.facade.PfdExportProfile facadeProfile) {
		if (facadeProfile == null) return null;
		try {
			return new JPfdExportProfile(facadeProfile);
		} catch (ModelException e) {
			return null;
		}
	}
	
	/**
	 * A null collection gives an empty list, and profiles that fail to convert are left out.
	 */
	public static List<com.teldenex.rcp.simulations.model.services.context.PfdExportProfile> createPfdExportProfiles(Collection<com.teldenex.services.facade.PfdExportProfile> facadeProfiles) {
		List<com.teldenex.rcp.simulations.model.services.context.PfdExportProfile> profiles = new LinkedList<com.teldenex.rcp.simulations.model.services.context.PfdExportProfile>();
		if (facadeProfiles == null) return profiles;
		for (com.teldenex.services.facade.PfdExportProfile facadeProfile : facadeProfiles) {
			com.teldenex.rcp.simulations.model.services.context.PfdExportProfile profile = createPfdExportProfile(facadeProfile);
			if (profile != null) profiles.add(profile);
		}
		return profiles;
	}
	
	/**
	 * Not guarded by a null check or a catch, so whatever the JContextResult constructor does with
	 * its argument, including throwing, reaches the caller directly.
	 */
	public static ContextResult createContextResult(com.teldenex.services.facade.ContextResult contextResult) {
		return new JContextResult(contextResult);
	}
	
	/**
	 * This Set overload of createResources returns a HashSet of resource sets. Each element goes
	 * through the general dispatcher, and only results that implement the simulation ResourceSet
	 * are kept, so nulls and failures are left out.
	 */
	public static Set<com.teldenex.rcp.simulations.model.services.resource.ResourceSet> createResources(Set<ResourceSet> facadeResources) {
		Set<com.teldenex.rcp.simulations.model.services.resource.ResourceSet> resources = new HashSet<com.teldenex.rcp.simulations.model.services.resource.ResourceSet>();
		if (facadeResources == null) return resources;
		
		for (ResourceSet facadeResource : facadeResources) {
			Resource resource = createResource(facadeResource);
			if (resource instanceof com.teldenex.rcp.simulations.model.services.resource.ResourceSet)
				resources.add((com.teldenex.rcp.simulations.model.services.resource.ResourceSet) resource);
		}
		
		return resources;
		
	}
}
