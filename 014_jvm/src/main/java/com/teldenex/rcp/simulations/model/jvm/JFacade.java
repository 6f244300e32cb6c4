package com.teldenex.rcp.simulations.model.jvm;

import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.commons.exception.sync.SynchronizationException;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.services.RuntimeSynchronisationException;
import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarRule;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.entity.IAdaptable;
import com.teldenex.rcp.simulations.model.services.filter.TimeInterval;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceRoleRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSkillRelation;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourceSetOptions;
import com.teldenex.rcp.simulations.model.services.scheduling.SchedulingOptions;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskOptions;
import com.teldenex.rcp.simulations.model.services.skill.RoleResource;
import com.teldenex.rcp.simulations.model.services.task.RequirementRoleRelation;
import com.teldenex.rcp.simulations.model.services.task.RequirementSkillRelation;
import com.teldenex.services.facade.AbstractCategory;
import com.teldenex.services.facade.AbstractContext;
import com.teldenex.services.facade.AbstractRequirement;
import com.teldenex.services.facade.AbstractSchedule;
import com.teldenex.services.facade.AbstractSkill;
import com.teldenex.services.facade.BaseContext;
import com.teldenex.services.facade.BaseFolder;
import com.teldenex.services.facade.Category;
import com.teldenex.services.facade.CategoryFolder;
import com.teldenex.services.facade.Coefficient;
import com.teldenex.services.facade.CoefficientFolder;
import com.teldenex.services.facade.Context;
import com.teldenex.services.facade.ContextFolder;
import com.teldenex.services.facade.InnerRole;
import com.teldenex.services.facade.Level;
import com.teldenex.services.facade.MatchingRule;
import com.teldenex.services.facade.Milestone;
import com.teldenex.services.facade.PermanentRequirement;
import com.teldenex.services.facade.ProgressSession;
import com.teldenex.services.facade.ProjectFolder;
import com.teldenex.services.facade.ProjectTask;
import com.teldenex.services.facade.RecurrentTask;
import com.teldenex.services.facade.Requirement;
import com.teldenex.services.facade.ResourceCoefficient;
import com.teldenex.services.facade.ResourceCost;
import com.teldenex.services.facade.ResourceGroup;
import com.teldenex.services.facade.ResourcePlanner;
import com.teldenex.services.facade.ResourceSet;
import com.teldenex.services.facade.Role;
import com.teldenex.services.facade.ScheduleFolder;
import com.teldenex.services.facade.ScheduleRule;
import com.teldenex.services.facade.SimpleSkill;
import com.teldenex.services.facade.SingleTask;
import com.teldenex.services.facade.SingleTaskProgress;
import com.teldenex.services.facade.Skill;
import com.teldenex.services.facade.SkillFolder;
import com.teldenex.services.facade.SkillLevelSet;
import com.teldenex.services.facade.StandardWeeklySchedule;
import com.teldenex.services.facade.Task;
import com.teldenex.services.facade.TaskCoefficient;
import com.teldenex.services.facade.TaskGroup;
import com.teldenex.services.facade.config.ResourceOption;
import com.teldenex.services.facade.config.SchedulingConfiguration;
import com.teldenex.services.facade.config.TaskOption;
import com.teldenex.services.facade.curve.Curve;
import com.teldenex.services.facade.data.RequirementRoleData;
import com.teldenex.services.facade.data.RequirementSkillData;
import com.teldenex.services.facade.data.ResourceRoleData;
import com.teldenex.services.facade.data.ResourceSkillData;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.filter.CompositeFilter;
import com.teldenex.services.facade.filter.CurveFilter;
import com.teldenex.services.facade.filter.Filter;
import com.teldenex.services.facade.filter.RequirementFilter;
import com.teldenex.services.facade.filter.ResourceAchievementFilter;
import com.teldenex.services.facade.filter.ResourceFilter;
import com.teldenex.services.facade.filter.TaskFilter;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.Interval;

/**
 * Converts internal objects into their services facade equivalents.
 * <p>
 * The facade of an internal object is obtained through its adapter, so the
 * static methods defined in this class return null for objects which are not
 * adaptable.
 * <p>
 * This class also retrieves the well-known root folders of a context, and
 * creates them when they are missing.
 */
public abstract class JFacade {

	/** Default logger for class. */
	public static final Logger logger = Logger.getLogger(JFacade.class);

	/**
	 * Private constructor for abstract class.
	 */
	private JFacade() {
	}

	/**
	 * All values of a facade are obtained from the internal models getAdapter
	 * methods which relies upon the facade interface class.
	 * 
	 * @param _jobject
	 *            The internal object.
	 * @param _class
	 *            The facade interface class type.
	 * @return The facade associated to the internal object.
	 */
	public static Object getFacadeObject(Object _jobject, Class<?> _class) {
		// A null object fails the instanceof test, so every converter in this class maps null to
		// null. Whatever the adapter returns for the requested class, null included, is passed
		// through unchanged.
		if (_jobject instanceof IAdaptable)
			return ((IAdaptable) _jobject).getAdapter(_class);
		return null;
	}

	/**
	 * Converts an internal scheduling options into its facade object.
	 * 
	 * @param _jSchedulingOptions
	 *            The internal options.
	 * @return the facade object or null if not found.
	 */
	public static SchedulingConfiguration getFacadeSchedulingConfiguration(
			SchedulingOptions _jSchedulingOptions) {
		// The caller casts the adapter's result. If an adapter returned an object that does not
		// implement the requested class, the cast would raise a ClassCastException.
		return (SchedulingConfiguration) getFacadeObject(_jSchedulingOptions,
				SchedulingConfiguration.class);
	}

	/**
	 * Converts an internal single task progress into its facade object.
	 * 
	 * @param _jSingleTaskProgress
	 *            The internal single task progress.
	 * @return the facade object or null if not found.
	 */
	public static SingleTaskProgress getFacadeSingleTaskProgress(
			com.teldenex.rcp.simulations.model.services.progress.SingleTaskProgress _jSingleTaskProgress) {
		return (SingleTaskProgress) getFacadeObject(_jSingleTaskProgress,
				SingleTaskProgress.class);
	}

	/**
	 * Converts an internal progress session into its facade object.
	 * 
	 * @param _jProgressSession
	 *            The internal progress session.
	 * @return the facade object or null if not found.
	 */
	public static ProgressSession getFacadeProgressSession(
			com.teldenex.rcp.simulations.model.services.progress.ProgressSession _jProgressSession) {
		return (ProgressSession) getFacadeObject(_jProgressSession,
				ProgressSession.class);
	}

	/**
	 * Converts an internal calendar into its facade object.
	 * 
	 * @param _jCalendar
	 *            The internal calendar.
	 * @return the facade object or null if not found.
	 */
	public static StandardWeeklySchedule getFacadeStandardWeeklySchedule(
			Calendar _jCalendar) {
		return (StandardWeeklySchedule) getFacadeObject(_jCalendar,
				StandardWeeklySchedule.class);
	}

	/**
	 * Converts an internal abstract skill into its facade object.
	 * 
	 * @param _jSkill
	 *            The internal skill.
	 * @return the facade object or null if not found.
	 */
	public static AbstractSkill getFacadeAbstractSkill(
			com.teldenex.rcp.simulations.model.services.skill.AbstractSkill _jSkill) {
		return (AbstractSkill) getFacadeObject(_jSkill, AbstractSkill.class);
	}

	/**
	 * Converts an internal simple skill into its facade object.
	 * 
	 * @param _jSkill
	 *            The internal skill.
	 * @return the facade object or null if not found.
	 */
	public static SimpleSkill getFacadeSimpleSkill(
			com.teldenex.rcp.simulations.model.services.skill.SimpleSkill _jSkill) {
		return (SimpleSkill) getFacadeObject(_jSkill, SimpleSkill.class);
	}

	/**
	 * Converts an internal resource planner into its facade object.
	 * 
	 * @param _jResourcePlanner
	 *            The internal resource planner.
	 * @return The facade object.
	 */
	public static ResourcePlanner getFacadeResourcePlanner(
			com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner _jResourcePlanner) {
		return (ResourcePlanner) getFacadeObject(_jResourcePlanner,
				ResourcePlanner.class);
	}

	/**
	 * Converts an internal skill into its facade object.
	 * 
	 * @param _jSkill
	 *            The internal skill.
	 * @return the facade object or null if not found.
	 */
	public static Skill getFacadeSkill(
			com.teldenex.rcp.simulations.model.services.skill.Skill _jSkill) {
		return (Skill) getFacadeObject(_jSkill, Skill.class);
	}

	/**
	 * Converts an internal role into its facade object.
	 * 
	 * @param _jRole
	 *            The internal role.
	 * @return the facade object or null if not found.
	 */
	public static Role getFacadeRole(
			com.teldenex.rcp.simulations.model.services.skill.Role _jRole) {
		return (Role) getFacadeObject(_jRole, Role.class);
	}

	/**
	 * Converts an internal contained role resource into its facade object.
	 * 
	 * @param _jRole
	 *            The internal role.
	 * @return The facade object.
	 */
	public static InnerRole getFacadeInnerRole(RoleResource _jRole) {
		return (InnerRole) getFacadeObject(_jRole, InnerRole.class);
	}

	/**
	 * Converts an internal skill folder into its facade object.
	 * 
	 * @param _jSkillFolder
	 *            The internal skill folder.
	 * @return the facade object or null if not found.
	 */
	public static SkillFolder getFacadeSkillFolder(
			com.teldenex.rcp.simulations.model.services.skill.SkillFolder _jSkillFolder) {
		return (SkillFolder) getFacadeObject(_jSkillFolder, SkillFolder.class);
	}

	/**
	 * Converts an internal coefficient into its facade object.
	 * 
	 * @param _jCoefficient
	 *            The internal coefficient.
	 * @return the facade object or null if not found.
	 */
	public static Coefficient getFacadeCoefficient(
			com.teldenex.rcp.simulations.model.services.coefficient.Coefficient _jCoefficient) {
		return (Coefficient) getFacadeObject(_jCoefficient, Coefficient.class);
	}

	/**
	 * Converts internal resource coefficients into their facade objects.
	 * 
	 * @param _jCoefficients
	 *            The internal resource coefficients.
	 * @return the facade objects found, or null if no array is given.
	 */
	public static ResourceCoefficient[] getFacadeResourceCoefficients(
			com.teldenex.rcp.simulations.model.services.coefficient.ResourceCoefficient... _jCoefficients) {
		// A null array gives null and an empty array gives an empty array. Coefficients without an
		// adapter are dropped, so three inputs with one unadaptable give a result of length 2, and
		// index 1 may then hold the facade of input index 2.
		if (_jCoefficients == null)
			return null;
		List<ResourceCoefficient> coefficients = new LinkedList<ResourceCoefficient>();
		for (com.teldenex.rcp.simulations.model.services.coefficient.ResourceCoefficient coefficient : _jCoefficients) {
			ResourceCoefficient facadeCoefficient = getFacadeResourceCoefficient(coefficient);
			if (facadeCoefficient != null)
				coefficients.add(facadeCoefficient);
		}
		// The array is sized to the kept elements and typed as the facade class.
		return coefficients.toArray(new ResourceCoefficient[0]);
	}

	/**
	 * Converts an internal resource coefficient into its facade object.
	 * 
	 * @param _jCoefficient
	 *            The internal coefficient.
	 * @return the facade object or null if not found.
	 */
	public static ResourceCoefficient getFacadeResourceCoefficient(
			com.teldenex.rcp.simulations.model.services.coefficient.ResourceCoefficient _jCoefficient) {
		return (ResourceCoefficient) getFacadeObject(_jCoefficient,
				ResourceCoefficient.class);
	}

	/**
	 * Converts an internal task coefficient into its facade object.
	 * 
	 * @param _jCoefficient
	 *            The internal coefficient.
	 * @return the facade object or null if not found.
	 */
	public static TaskCoefficient getFacadeTaskCoefficient(
			com.teldenex.rcp.simulations.model.services.coefficient.TaskCoefficient _jCoefficient) {
		return (TaskCoefficient) getFacadeObject(_jCoefficient,
				TaskCoefficient.class);
	}

	/**
	 * Converts an internal coefficient folder into its facade object.
	 * 
	 * @param _jFolder
	 *            The internal folder.
	 * @return the facade object or null if not found.
	 */
	public static CoefficientFolder getFacadeCoefficientFolder(
			com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder _jFolder) {
		return (CoefficientFolder) getFacadeObject(_jFolder,
				CoefficientFolder.class);
	}

	/**
	 * Returns true if the coefficient is a task coefficient root.
	 * 
	 * @param _coefficient
	 *            The coefficient inspected.
	 */
	public static boolean isFacadeTaskCoefficientRoot(
			Coefficient _coefficient) {
		// A coefficient root is recognised by three things: type, no parent, and the exact,
		// case-sensitive name. If the root is renamed, the getters below no longer find it and
		// create a second one.
		if (_coefficient instanceof CoefficientFolder
				&& _coefficient.getParent() == null
				&& "TASKCOEFFICIENTS".equals(_coefficient.getName()))
			return true;
		return false;
	}

	/**
	 * Returns true if the coefficient is a resource coefficient root.
	 * 
	 * @param _coefficient
	 *            The coefficient inspected.
	 */
	public static boolean isFacadeResourceCoefficientRoot(
			Coefficient _coefficient) {
		if (_coefficient instanceof CoefficientFolder
				&& _coefficient.getParent() == null
				&& "RESOURCECOEFFICIENTS".equals(_coefficient.getName()))
			return true;
		return false;
	}

	/**
	 * Returns true if the coefficient is a task or resource coefficient root.
	 * 
	 * @param _coefficient
	 *            The coefficient inspected.
	 */
	public static boolean isFacadeCoefficientRoot(
			Coefficient _coefficient) {
		// Both checks return false for null, so null is never a coefficient root.
		if (JFacade.isFacadeTaskCoefficientRoot(_coefficient)
				|| JFacade.isFacadeResourceCoefficientRoot(_coefficient))
			return true;
		return false;

	}

	/**
	 * Retrieves the coefficient resource root.
	 * 
	 */
	public static CoefficientFolder getFacadeResourceCoefficientRoot(
			Context _context) {
		if (_context == null)
			return null;
		try {
			for (Coefficient coefficient : _context.getCoefficientRoots()) {
				if (isFacadeResourceCoefficientRoot(coefficient))
					return (CoefficientFolder) coefficient;
			}
			// Reached only when no existing root matches. The folder is created, named and
			// registered, so the next call finds it; the name must stay equal to the one tested in
			// isFacadeResourceCoefficientRoot.
			CoefficientFolder root = JUtilities.getInstance().getFactory()
					.getCoefficientFactory().createCoefficientFolder();
			root.setName("RESOURCECOEFFICIENTS");
			_context.addCoefficientRoot(root);
			return root;
		} catch (ServiceException ex) {
			// A null context and a service failure both give null, so callers cannot tell them
			// apart.
			return null;
		}
	}

	/**
	 * Retrieve the task folder where coefficients for disruptions are added.
	 * 
	 * @param _context
	 *            The provider context.
	 * @return The disruption root folder.
	 */
	public static CoefficientFolder getFacadeDisruptionRootFolder(
			Context _context) {
		if (_context == null)
			return null;
		try {
			// The root may be created as a side effect. The disruption check called in the loop
			// compares against this same root by id.
			Coefficient root = getFacadeTaskCoefficientRoot(_context);
			for (Coefficient coefficient : root.getChildren()) {
				if (isFacadeDisruptionRootFolder(coefficient))
					return (CoefficientFolder) coefficient;
			}
			CoefficientFolder coeffFolder = JUtilities.getInstance()
					.getFactory().getCoefficientFactory()
					.createCoefficientFolder();
			coeffFolder.setName("DISRUPTION");
			// The folder is linked to the root only through setParent. Its name and that parent
			// are what later lookups match on.
			coeffFolder.setParent(root);
			return coeffFolder;
		} catch (ServiceException ex) {
			return null;
		}
	}

	/**
	 * Retrieve the task folder where coefficients for quality are inserted.
	 * 
	 * @param _context
	 *            The provider context.
	 * @return The quality root folder.
	 */
	public static CoefficientFolder getFacadeQualityRootFolder(Context _context) {
		if (_context == null)
			return null;
		try {
			Coefficient root = getFacadeTaskCoefficientRoot(_context);
			for (Coefficient coefficient : root.getChildren()) {
				if (isFacadeQualityRootFolder(coefficient))
					return (CoefficientFolder) coefficient;
			}
			CoefficientFolder coeffFolder = JUtilities.getInstance()
					.getFactory().getCoefficientFactory()
					.createCoefficientFolder();
			coeffFolder.setName("QUALITY");
			coeffFolder.setParent(root);
			return coeffFolder;
		} catch (ServiceException ex) {
			return null;
		}
	}

	/**
	 * Retrieves the coefficient task root.
	 * 
	 */
	public static CoefficientFolder getFacadeTaskCoefficientRoot(Context _context) {
		if (_context == null)
			return null;
		try {
			for (Coefficient coefficient : _context.getCoefficientRoots()) {
				if (isFacadeTaskCoefficientRoot(coefficient))
					return (CoefficientFolder) coefficient;
			}
			// Same find-or-create rule as the resource root; the name must match
			// isFacadeTaskCoefficientRoot.
			CoefficientFolder root = JUtilities.getInstance().getFactory()
					.getCoefficientFactory().createCoefficientFolder();
			root.setName("TASKCOEFFICIENTS");
			_context.addCoefficientRoot(root);
			return root;
		} catch (ServiceException ex) {
			return null;
		}
	}

	/**
	 * Retrieve the resource folder where coefficients for illness are added.
	 * 
	 * @param _context
	 *            The provider context.
	 * @return The illness root folder.
	 */
	public static CoefficientFolder getFacadeIllnessRootFolder(Context _context) {
		if (_context == null)
			return null;
		try {
			Coefficient root = getFacadeResourceCoefficientRoot(_context);
			// The root is null when the context lookup fails on a ServiceException, and
			// getChildren on it would then throw. Each check in the loop resolves the root again.
			for (Coefficient coefficient : root.getChildren()) {
				if (isFacadeIllnessRootFolder(coefficient))
					return (CoefficientFolder) coefficient;
			}
			CoefficientFolder coeffFolder = JUtilities.getInstance()
					.getFactory().getCoefficientFactory()
					.createCoefficientFolder();
			// This name must match the one tested in isFacadeIllnessRootFolder, or every call
			// creates another folder.
			coeffFolder.setName("ILLNESS");
			coeffFolder.setParent(root);
			return coeffFolder;
		} catch (ServiceException ex) {
			return null;
		}
	}

	/**
	 * Retrieve the resource folder where coefficients for efficiency are
	 * inserted.
	 * 
	 * @param _context
	 *            The provider context.
	 * @return The efficiency root folder.
	 */
	public static CoefficientFolder getFacadeEfficiencyRootFolder(
			Context _context) {
		if (_context == null)
			return null;
		try {
			Coefficient root = getFacadeResourceCoefficientRoot(_context);
			for (Coefficient coefficient : root.getChildren()) {
				if (isFacadeEfficiencyRootFolder(coefficient))
					return (CoefficientFolder) coefficient;
			}
			CoefficientFolder coeffFolder = JUtilities.getInstance()
					.getFactory().getCoefficientFactory()
					.createCoefficientFolder();
			coeffFolder.setName("EFFICIENCY");
			coeffFolder.setParent(root);
			return coeffFolder;
		} catch (ServiceException ex) {
			return null;
		}
	}

	/**
	 * Retrieve the resource folder where coefficients for stock are inserted.
	 * 
	 * @param _context
	 *            The provider context.
	 * @return The stock root folder.
	 */
	public static CoefficientFolder getFacadeStockRootFolder(Context _context) {
		if (_context == null)
			return null;
		try {
			Coefficient root = getFacadeResourceCoefficientRoot(_context);
			for (Coefficient coefficient : root.getChildren()) {
				if (isFacadeStockRootFolder(coefficient))
					return (CoefficientFolder) coefficient;
			}
			CoefficientFolder coeffFolder = JUtilities.getInstance()
					.getFactory().getCoefficientFactory()
					.createCoefficientFolder();
			coeffFolder.setName("STOCK");
			coeffFolder.setParent(root);
			return coeffFolder;
		} catch (ServiceException ex) {
			return null;
		}
	}

	/**
	 * Retrieve the resource folder where coefficients for vacation are
	 * inserted.
	 * 
	 * @param _context
	 *            The provider context.
	 * @return The vacation root folder.
	 */
	public static CoefficientFolder getFacadeVacationRootFolder(Context _context) {
		if (_context == null)
			return null;
		try {
			Coefficient root = getFacadeResourceCoefficientRoot(_context);
			for (Coefficient coefficient : root.getChildren()) {
				if (isFacadeVacationRootFolder(coefficient))
					return (CoefficientFolder) coefficient;
			}
			CoefficientFolder coeffFolder = JUtilities.getInstance()
					.getFactory().getCoefficientFactory()
					.createCoefficientFolder();
			coeffFolder.setName("VACATION");
			coeffFolder.setParent(root);
			return coeffFolder;
		} catch (ServiceException ex) {
			return null;
		}

	}

	/**
	 * Returns true if the resource coefficient is a folder designed for illness
	 * management.
	 * 
	 * @return True for an illness coefficient folder.
	 */
	public static boolean isFacadeIllnessRootFolder(Coefficient coefficient) {
		// This check resolves the resource coefficient root of the coefficient's own context,
		// which creates that root when it is missing. Only the direct parent's id is compared, so
		// an "ILLNESS" folder nested deeper, or placed under the task root, does not match. If the
		// root cannot be resolved (null context or service failure), getId is called on null and a
		// NullPointerException is raised.
		if (coefficient instanceof CoefficientFolder
				&& coefficient.getParent() != null
				&& getFacadeResourceCoefficientRoot(coefficient.getContext())
						.getId().equals(coefficient.getParent().getId())
				&& "ILLNESS".equals(coefficient.getName()))
			return true;
		return false;
	}

	/**
	 * Returns true if the resource coefficient is a folder designed for
	 * efficiency management.
	 * 
	 * @return True for an efficiency coefficient folder.
	 */
	public static boolean isFacadeEfficiencyRootFolder(Coefficient coefficient) {
		// Same rule as the illness check: the direct parent must be the resource coefficient root
		// of the same context, and resolving that root may create it.
		if (coefficient instanceof CoefficientFolder
				&& coefficient.getParent() != null
				&& getFacadeResourceCoefficientRoot(coefficient.getContext())
						.getId().equals(coefficient.getParent().getId())
				&& "EFFICIENCY".equals(coefficient.getName()))
			return true;
		return false;
	}

	/**
	 * Returns true if the resource coefficient is a folder designed for stock
	 * management.
	 * 
	 * @return True for a stock coefficient folder.
	 */
	public static boolean isFacadeStockRootFolder(Coefficient coefficient) {
		// Same rule as the illness check, matching the exact name "STOCK" directly under the
		// resource coefficient root.
		if (coefficient instanceof CoefficientFolder
				&& coefficient.getParent() != null
				&& getFacadeResourceCoefficientRoot(coefficient.getContext())
						.getId().equals(coefficient.getParent().getId())
				&& "STOCK".equals(coefficient.getName()))
			return true;
		return false;
	}

	/**
	 * Returns true if the resource coefficient is a folder designed for
	 * vacation management.
	 * 
	 * @return True for a vacation coefficient folder.
	 */
	public static boolean isFacadeVacationRootFolder(Coefficient coefficient) {
		// Same rule as the illness check, matching the exact name "VACATION" directly under the
		// resource coefficient root.
		if (coefficient instanceof CoefficientFolder
				&& coefficient.getParent() != null
				&& getFacadeResourceCoefficientRoot(coefficient.getContext())
						.getId().equals(coefficient.getParent().getId())
				&& "VACATION".equals(coefficient.getName()))
			return true;
		return false;
	}

	/**
	 * Returns true if the task coefficient is a folder designed for disruption
	 * management.
	 * 
	 * @return True for a disruption coefficient folder.
	 */
	public static boolean isFacadeDisruptionRootFolder(Coefficient coefficient) {
		// The direct parent must be the task coefficient root of the coefficient's context.
		// Resolving that root creates it when it is missing, and a null root makes getId throw.
		if (coefficient instanceof CoefficientFolder
				&& coefficient.getParent() != null
				&& getFacadeTaskCoefficientRoot(coefficient.getContext())
						.getId().equals(coefficient.getParent().getId())
				&& "DISRUPTION".equals(coefficient.getName()))
			return true;
		return false;
	}

	/**
	 * Returns true if the task coefficient is a folder designed for quality
	 * management.
	 * 
	 * @return True for a quality coefficient folder.
	 */
	public static boolean isFacadeQualityRootFolder(Coefficient coefficient) {
		// Same rule as the disruption check, matching the exact name "QUALITY" directly under the
		// task coefficient root.
		if (coefficient instanceof CoefficientFolder
				&& coefficient.getParent() != null
				&& getFacadeTaskCoefficientRoot(coefficient.getContext())
						.getId().equals(coefficient.getParent().getId())
				&& "QUALITY".equals(coefficient.getName()))
			return true;
		return false;
	}

	/**
	 * Converts an internal curve into its facade object.
	 * 
	 * @param _jCurve
	 *            The internal curve.
	 * @return the facade object or null if not found.
	 */
	public static Curve<?> getFacadeCurve(
			com.teldenex.rcp.simulations.model.services.curve.Curve<?> _jCurve) {
		return (Curve<?>) getFacadeObject(_jCurve, Curve.class);
	}

	/**
	 * Returns true if the skill is the root skill folder.
	 * 
	 * @return True, if the skill is the root.
	 */
	public static boolean isFacadeSkillRoot(AbstractSkill skill) {
		// Skill, role and role resource roots are all parentless SkillFolders, distinguished only
		// by exact name.
		if (skill instanceof SkillFolder && skill.getParent() == null
				&& "SKILLS".equals(skill.getName()))
			return true;
		return false;
	}

	/**
	 * Returns true if the skill is the root role folder.
	 * 
	 * @return True, if the skill is the root.
	 */
	public static boolean isFacadeRoleRoot(AbstractSkill skill) {
		if (skill instanceof SkillFolder && skill.getParent() == null
				&& "PROFILES".equals(skill.getName()))
			return true;
		return false;
	}

	/**
	 * Returns true if the skill is the root role resource folder.
	 * 
	 * @param _skill
	 *            The skill candidate.
	 * @return True, if the skill is the root.
	 */
	public static boolean isFacadeRoleResourceRoot(AbstractSkill _skill) {
		if (_skill instanceof SkillFolder && _skill.getParent() == null
				&& "ROLESRESOURCES".equals(_skill.getName()))
			return true;
		return false;
	}

	/**
	 * Retrieves the root folder where roles are attached.
	 * 
	 * @param _context
	 *            The related context.
	 * @return The root folder.
	 */
	public static SkillFolder getFacadeRoleRoot(Context _context) {
		if (_context == null)
			return null;
		try {
			// The role root and the skill root share the context's skill roots and differ only by
			// name: "PROFILES" and "SKILLS".
			for (AbstractSkill skill : _context.getSkillRoots()) {
				if (isFacadeRoleRoot(skill))
					return (SkillFolder) skill;
			}
			SkillFolder dskillFolder = JUtilities.getInstance().getFactory()
					.getSkillFactory().createSkillGroup();
			dskillFolder.setName("PROFILES");
			_context.addSkillRoot(dskillFolder);
			return dskillFolder;
		} catch (ServiceException ex) {
			return null;
		}
	}

	/**
	 * Retrieves the root folder where roles of resources are attached.
	 * 
	 * @param _context
	 *            The related context.
	 * @return The root folder.
	 */
	public static SkillFolder getFacadeRoleResourceRoot(Context _context) {
		if (_context == null)
			return null;
		// Resolving the resource root may create it. The role resource folder comes from that
		// root, so null is returned when the resource root cannot be obtained.
		ResourceGroup resourceFolder = getFacadeResourceRoot(_context);
		if (resourceFolder != null)
			return resourceFolder.getInnerRoleFolder();
		return null;
	}

	/**
	 * Retrieves the root folder where skills are attached.
	 * 
	 * @return The root folder.
	 */
	public static SkillFolder getFacadeSkillRoot(Context _context) {
		if (_context == null)
			return null;
		try {
			for (AbstractSkill skill : _context.getSkillRoots()) {
				if (isFacadeSkillRoot(skill))
					return (SkillFolder) skill;
			}
			SkillFolder dskillFolder = JUtilities.getInstance().getFactory()
					.getSkillFactory().createSkillGroup();
			dskillFolder.setName("SKILLS");
			_context.addSkillRoot(dskillFolder);
			return dskillFolder;
		} catch (ServiceException ex) {
			return null;
		}
	}

	/**
	 * Returns true if the context is the root context folder.
	 * 
	 * @return True, if the context is the root.
	 */
	@Deprecated
	public static boolean isFacadeContextRoot(AbstractContext _context) {
		try {
			// Conditions are evaluated left to right, so getParent and getName are only called on
			// a ContextFolder.
			if (!(_context instanceof ContextFolder)
					|| (_context.getParent() != null)
					|| !("MyContexts".equals(_context.getName())))
				return false;
		} catch (SynchronizationException ex) {
			// The checked synchronization exception is rethrown unchecked, so callers of this
			// predicate do not declare it.
			throw new RuntimeSynchronisationException(ex);
		}
		return true;
	}
	
	/**
	 * Returns true if the context is the root base folder.
	 * 
	 * @return True, if the context is the root.
	 */
	public static boolean isFacadeBaseRoot(AbstractContext _context) {
		try {
			if (!(_context instanceof BaseFolder)
					|| (_context.getParent() != null)
					|| !("MyBases".equals(_context.getName())))
				return false;
		} catch (SynchronizationException ex) {
			// As for the context root, a synchronization failure is rethrown unchecked rather than
			// reported as false.
			throw new RuntimeSynchronisationException(ex);
		}
		return true;
	}

	/**
	 * Retrieves the root folder where contexts are attached.
	 * 
	 * @return The root folder.
	 */
	@Deprecated
	public static ContextFolder getFacadeContextRoot() {
		try {
			// The context root is never created here. The result is null when no root matches or
			// when the service fails.
			for (AbstractContext context : JUtilities.getInstance()
					.getFactory().getContextFactory().retrieveContextRoots()) {
				if (JFacade.isFacadeContextRoot(context))
					return (ContextFolder) context;
			}
		} catch (ServiceException ex) {
			return null;
		}
		return null;
	}
	
	/**
	 * Retrieves the root folder where bases are attached.
	 * 
	 * @return The root folder.
	 */
	public static BaseFolder getFacadeBaseRoot() {
		try {
			AbstractContext rootFolder = null;
			for (AbstractContext context : JUtilities.getInstance()
					.getFactory().getContextFactory().retrieveContextRoots()) {
				if (JFacade.isFacadeBaseRoot(context)){
					// Every root is scanned and the last match wins, whereas the other root
					// getters return the first match.
					rootFolder = context;
				}
			}
			if (rootFolder != null){
				return (BaseFolder) rootFolder;
			}
			// When no base root matches, a new folder named "MyBases" is created and returned.
			// Nothing here registers it among the context roots, so repeated calls while no root
			// exists each return a different folder.
			BaseFolder contextFolder = JUtilities.getInstance().getFactory()
					.getContextFactory().createBaseFolder();
			contextFolder.setName("MyBases");
			return contextFolder;
		} catch (ServiceException ex) {
			return null;
		}
	}
	
	/**
	 * Retrieves the bases folder list.
	 * 
	 * @return The base folder list.
	 */
	public static List<BaseFolder> getFacadeBaseFolder() {
		try {
			// The list comes straight from the context factory. It is null only when the service
			// fails.
			return JUtilities.getInstance().getFactory().getContextFactory().getBaseFolders();
		} catch (ServiceException ex) {
			return null;
		}
	}

	/**
	 * Retrieves the abstract context facade.
	 * 
	 * @param _jContext
	 *            The internal abstract context.
	 * @return The abstract context or null.
	 */
	public static AbstractContext getFacadeAbstractContext(
			com.teldenex.rcp.simulations.model.services.context.AbstractContext _jContext) {
		return (AbstractContext) getFacadeObject(_jContext,
				AbstractContext.class);
	}

	/**
	 * Retrieves a context facade.
	 * 
	 * @param _jContext
	 *            The internal context.
	 * @return The context or null.
	 */
	public static Context getFacadeContext(
			com.teldenex.rcp.simulations.model.services.context.Context _jContext) {
		return (Context) getFacadeObject(_jContext, Context.class);
	}
	
	/**
	 * Retrieves a base facade.
	 * 
	 * @param _jBase
	 *            The internal base.
	 * @return The base or null.
	 */
	public static BaseContext getFacadeBase(
			Base _jBase) {
		return (BaseContext) getFacadeObject(_jBase, BaseContext.class);
	}
	
	/**
	 * Retrieves a baseFolder facade.
	 * 
	 * @param _jBaseFolder
	 *            The baseFolder.
	 * @return The baseFolder or null.
	 */
	public static BaseFolder getFacadeBaseFolder(
			com.teldenex.rcp.simulations.model.services.context.BaseFolder _jBaseFolder) {
		return (BaseFolder) getFacadeObject(_jBaseFolder, BaseFolder.class);
	}

	/**
	 * Retrieves a collection of resource facades from internal structures.
	 * 
	 * @param _jResources
	 *            The internal collection of resources.
	 * @return The collection of facade resources.
	 */
	public static List<com.teldenex.services.facade.Resource> getFacadeResources(
			List<Resource> _jResources) {
		List<com.teldenex.services.facade.Resource> resources = new LinkedList<com.teldenex.services.facade.Resource>();
		// The list must not be null, since the for-each would throw. The result is always a new
		// list, possibly empty, with unadaptable resources left out.
		for (Resource resource : _jResources) {
			com.teldenex.services.facade.Resource skill = getFacadeResource(resource);
			if (skill != null)
				resources.add(skill);
		}
		return resources;
	}

	/**
	 * Retrieves the facade equivalent of the internal resource.
	 * 
	 * @param _jResource
	 *            The resource internal.
	 * @return The facade resource or null.
	 */
	public static com.teldenex.services.facade.Resource getFacadeResource(
			Resource _jResource) {
		return (com.teldenex.services.facade.Resource) getFacadeObject(
				_jResource, com.teldenex.services.facade.Resource.class);
	}

	/**
	 * Retrieves the facade equivalent of the internal resource set.
	 * 
	 * @param _jResourceSet
	 *            The resource set internal.
	 * @return The facade resource set previously associated to the resource
	 *         instance or null.
	 */
	public static ResourceSet getFacadeResourceSet(
			com.teldenex.rcp.simulations.model.services.resource.ResourceSet _jResourceSet) {
		return (ResourceSet) getFacadeObject(_jResourceSet, ResourceSet.class);
	}

	/**
	 * Retrieves the resource group facade.
	 * 
	 * @param _jResourceGroup
	 *            The resource group internal.
	 * @return The resource group facade previously associated to the resource
	 *         group internal instance or null.
	 */
	public static ResourceGroup getFacadeResourceGroup(
			com.teldenex.rcp.simulations.model.services.resource.ResourceGroup _jResourceGroup) {
		return (ResourceGroup) getFacadeObject(_jResourceGroup,
				ResourceGroup.class);
	}

	/**
	 * Returns true if the resource is the root resource folder.
	 * 
	 * @return True, if the resource is the root.
	 */
	public static boolean isFacadeResourceRoot(
			com.teldenex.services.facade.Resource _jResource) {
		// The root is recognised by type, absence of parent and exact, case-sensitive name.
		if (_jResource instanceof ResourceGroup
				&& _jResource.getParent() == null
				&& "MyResources".equals(_jResource.getName()))
			return true;
		return false;
	}

	/**
	 * Retrieves the root folder where resources are attached.
	 * 
	 * @param _jContext
	 *            The related context.
	 * @return The root folder or null.
	 */
	public static ResourceGroup getFacadeResourceRoot(Context _jContext) {
		if (_jContext == null)
			return null;
		for (com.teldenex.services.facade.Resource resource : _jContext
				.getResourceRoots()) {
			// Unlike isFacadeResourceRoot, this lookup does not require a missing parent; it
			// checks only type and name. getName must not return null for any resource root, since
			// equals is called on it.
			if ((resource instanceof ResourceGroup)
					&& (resource.getName().equals("MyResources")))
				return (ResourceGroup) resource;
		}
		try {
			ResourceGroup resourceFolder = JUtilities.getInstance()
					.getFactory().getResourceFactory()
					.createResourceGroup(true);
			resourceFolder.setName("MyResources");
			_jContext.addResourceRoot(resourceFolder);
			return resourceFolder;
		} catch (ServiceException ex) {
			return null;
		}
	}

	/**
	 * Returns true if the task is the fragment root task folder.
	 * 
	 * @return True, if the task is the root.
	 */
	public static boolean isFacadeFragmentRoot(Task _jTask) {
		if (_jTask instanceof ProjectTask && _jTask.getParent() == null
				&& "MyFragments".equals(_jTask.getName()))
			return true;
		return false;
	}

	/**
	 * Returns true if the task is the project root task folder.
	 * 
	 * @return True, if the task is the root.
	 */
	public static boolean isFacadeProjectRoot(Task _jTask) {
		if (_jTask instanceof ProjectFolder && _jTask.getParent() == null
				&& "MyProjects".equals(_jTask.getName()))
			return true;
		return false;
	}

	/**
	 * Returns true if the task is the template root task folder.
	 * 
	 * @return True, if the task is the root.
	 */
	public static boolean isFacadeTemplateRoot(Task _jTask) {
		if (_jTask instanceof ProjectFolder && _jTask.getParent() == null
				&& "MyTemplates".equals(_jTask.getName()))
			return true;
		return false;
	}

	/**
	 * Retrieves the root project where fragments are attached.
	 * 
	 * @param _jContext
	 *            The related context.
	 * @return The root project.
	 */
	public static ProjectTask getFacadeFragmentRoot(Context _jContext) {
		if (_jContext == null)
			return null;
		try {
			// The fragment root is stored among the template roots. It is told apart from the
			// template root by its type, ProjectTask rather than ProjectFolder, and by its name.
			for (Task task : _jContext.getTemplateRoots()) {
				if (isFacadeFragmentRoot(task))
					return (ProjectTask) task;
			}
			ProjectTask projectTask = JUtilities.getInstance().getFactory()
					.getTaskFactory().createProject(true);
			projectTask.setName("MyFragments");
			_jContext.addTemplateRoot(projectTask);
			return projectTask;
		} catch (ServiceException ex) {
			return null;
		}
	}

	/**
	 * Retrieves the root folder where projects are attached.
	 * 
	 * @param _jContext
	 *            The related context.
	 * @return The root folder.
	 */
	public static ProjectFolder getFacadeProjectRoot(Context _jContext) {
		if (_jContext == null)
			return null;
		try {
			// Project roots live among the task roots, not among the template roots.
			for (Task task : _jContext.getTaskRoots()) {
				if (isFacadeProjectRoot(task))
					return (ProjectFolder) task;
			}
			ProjectFolder projectTask = JUtilities.getInstance().getFactory()
					.getTaskFactory().createProjectFolder(true);
			projectTask.setName("MyProjects");
			_jContext.addTaskRoot(projectTask);
			return projectTask;
		} catch (ServiceException ex) {
			return null;
		}
	}

	/**
	 * Retrieves the root folder where templates are attached.
	 * 
	 * @param _jContext
	 *            The related context.
	 * @return The root folder.
	 */
	public static ProjectFolder getFacadeTemplateRoot(Context _jContext) {
		if (_jContext == null)
			return null;
		try {
			// This search shares the template roots with the fragment root; only a ProjectFolder
			// named "MyTemplates" without a parent matches.
			for (Task task : _jContext.getTemplateRoots()) {
				if (isFacadeTemplateRoot(task))
					return (ProjectFolder) task;
			}
			ProjectFolder projectTask = JUtilities.getInstance().getFactory()
					.getTaskFactory().createProjectFolder(true);
			projectTask.setName("MyTemplates");
			_jContext.addTemplateRoot(projectTask);
			return projectTask;
		} catch (ServiceException ex) {
			return null;
		}
	}

	/**
	 * Retrieves a collection of task facades from internal structures.
	 * 
	 * @param _jTasks
	 *            The internal collection of tasks.
	 * @return The collection of facade tasks.
	 */
	public static List<Task> getFacadeTasks(
			List<com.teldenex.rcp.simulations.model.services.task.Task> _jTasks) {
		List<Task> tasks = new LinkedList<Task>();
		// The list must not be null. The result is always a new list, possibly shorter than the
		// input.
		for (com.teldenex.rcp.simulations.model.services.task.Task _jTask : _jTasks) {
			Task task = getFacadeTask(_jTask);
			if (task != null)
				tasks.add(task);
		}
		return tasks;
	}

	/**
	 * Retrieves the task facade equivalent of the internal task instance.
	 * 
	 * @param _jTask
	 *            The internal task instance.
	 * @return The facade task instance.
	 */
	public static Task getFacadeTask(
			com.teldenex.rcp.simulations.model.services.task.Task _jTask) {
		return (Task) getFacadeObject(_jTask, Task.class);
	}

	/**
	 * Retrieves the single task facade equivalent of the internal single task
	 * instance.
	 * 
	 * @param _jSingleTask
	 *            The internal single task instance.
	 * @return The facade task instance.
	 */
	public static SingleTask getFacadeSingleTask(
			com.teldenex.rcp.simulations.model.services.task.SingleTask _jSingleTask) {
		return (SingleTask) getFacadeObject(_jSingleTask, SingleTask.class);
	}

	/**
	 * Retrieves the recurrent task facade equivalent of the internal recurrent
	 * task instance.
	 * 
	 * @param _jRecurrentTask
	 *            The internal recurrent task instance.
	 * @return The facade task instance.
	 */
	public static RecurrentTask getFacadeRecurrentTask(
			com.teldenex.rcp.simulations.model.services.task.RecurrentTask _jRecurrentTask) {
		return (RecurrentTask) getFacadeObject(_jRecurrentTask,
				RecurrentTask.class);
	}

	/**
	 * Retrieves the task group facade equivalent of the internal task group
	 * instance.
	 * 
	 * @param _jTaskGroup
	 *            The internal task instance.
	 * @return The facade task group instance.
	 */
	public static TaskGroup getFacadeTaskGroup(
			com.teldenex.rcp.simulations.model.services.task.TaskGroup _jTaskGroup) {
		return (TaskGroup) getFacadeObject(_jTaskGroup, TaskGroup.class);
	}

	/**
	 * Retrieves the project task facade equivalent of the internal project task
	 * instance.
	 * 
	 * @param _jProjectTask
	 *            The internal task instance.
	 * @return The facade project task instance.
	 */
	public static ProjectTask getFacadeProjectTask(
			com.teldenex.rcp.simulations.model.services.task.ProjectTask _jProjectTask) {
		return (ProjectTask) getFacadeObject(_jProjectTask, ProjectTask.class);
	}

	/**
	 * Retrieves the project folder facade equivalent of the internal folder
	 * instance.
	 * 
	 * @param _jProjectFolder
	 *            The internal project folder instance.
	 * @return The facade project folder instance.
	 */
	public static ProjectFolder getFacadeProjectFolder(
			com.teldenex.rcp.simulations.model.services.task.ProjectFolder _jProjectFolder) {
		return (ProjectFolder) getFacadeObject(_jProjectFolder,
				ProjectFolder.class);
	}

	/**
	 * Retrieves the milestone facade equivalent of the internal milestone
	 * instance.
	 * 
	 * @param _jMilestone
	 *            The internal milestone instance.
	 * @return The facade milestone instance.
	 */
	public static Milestone getFacadeMilestone(
			com.teldenex.rcp.simulations.model.services.task.Milestone _jMilestone) {
		return (Milestone) getFacadeObject(_jMilestone, Milestone.class);
	}

	/**
	 * Retrieves the requirement facade equivalent of the internal requirement
	 * instance.
	 * 
	 * @param _jRequirement
	 *            The internal requirement instance.
	 * @return The facade requirement instance.
	 */
	public static Requirement getFacadeRequirement(
			com.teldenex.rcp.simulations.model.services.task.Requirement _jRequirement) {
		return (Requirement) getFacadeObject( 
				_jRequirement, Requirement.class);
	}

	/**
	 * Retrieves the permanent requirement facade equivalent of the internal requirement
	 * instance.
	 * 
	 * @param _jRequirement
	 *            The internal requirement instance.
	 * @return The facade requirement instance.
	 */
	public static PermanentRequirement getFacadePermanentRequirement(
			com.teldenex.rcp.simulations.model.services.task.PermanentRequirement _jRequirement) {
		return (PermanentRequirement) getFacadeObject(
				_jRequirement, PermanentRequirement.class);
	}

	/**
	 * Retrieves the abstract requirement facade equivalent of the internal abstract requirement
	 * instance.
	 * 
	 * @param _jRequirement
	 *            The internal abstract requirement instance.
	 * @return The facade abstract requirement instance.
	 */
	public static AbstractRequirement getFacadeRequirement(
			com.teldenex.rcp.simulations.model.services.task.AbstractRequirement _jRequirement) {
		// This overload is chosen by the argument's static type. A reference declared as the
		// internal AbstractRequirement gets the AbstractRequirement adapter, whatever its runtime
		// class.
		return (AbstractRequirement) getFacadeObject(
				_jRequirement, AbstractRequirement.class);
	}

	/**
	 * Retrieves the calendar rule facade equivalent of the internal calendar
	 * rule instance.
	 * 
	 * @param _jCalendarRule
	 *            The internal calendar rule instance.
	 * @return The calendar rule facade instance.
	 */
	public static ScheduleRule getFacadeCalendarRule(
			CalendarRule _jCalendarRule) {
		return (ScheduleRule) getFacadeObject(_jCalendarRule,
				ScheduleRule.class);
	}

	/**
	 * Retrieves the level facade equivalent of the internal level instance.
	 * 
	 * @param _jLevel
	 *            The internal level instance.
	 * @return The level facade instance.
	 */
	public static Level getFacadeLevel(
			com.teldenex.rcp.simulations.model.services.level.Level _jLevel) {
		return (Level) getFacadeObject(_jLevel, Level.class);
	}

	/**
	 * Retrieves the level set facade equivalent of the internal level set
	 * instance.
	 * 
	 * @param _jLevelSet
	 *            The internal level set instance.
	 * @return The level set facade instance.
	 */
	public static SkillLevelSet getFacadeSkillLevelSet(
			com.teldenex.rcp.simulations.model.services.level.SkillLevelSet _jLevelSet) {
		return (SkillLevelSet) getFacadeObject(_jLevelSet, SkillLevelSet.class);
	}

	/**
	 * Retrieves the resource filter facade equivalent of an internal filter
	 * instance.
	 * 
	 * @param _jResourceFilter
	 *            The internal resource filter instance.
	 * @return The resource filter facade instance.
	 */
	public static ResourceFilter getFacadeResourceFilter(
			com.teldenex.rcp.simulations.model.services.filter.ResourceFilter _jResourceFilter) {
		return (ResourceFilter) getFacadeObject(_jResourceFilter,
				ResourceFilter.class);
	}

	/**
	 * Retrieves the task filter facade equivalent of an internal filter
	 * instance.
	 * 
	 * @param _jTaskFilter
	 *            The internal task filter instance.
	 * @return The task filter facade instance.
	 */
	public static TaskFilter getFacadeTaskFilter(
			com.teldenex.rcp.simulations.model.services.filter.TaskFilter _jTaskFilter) {
		return (TaskFilter) getFacadeObject(_jTaskFilter, TaskFilter.class);
	}

	/**
	 * Retrieves the curve filter facade equivalent of an internal filter
	 * instance.
	 * 
	 * @param _jCurveFilter
	 *            The internal curve filter instance.
	 * @return The curve filter facade instance.
	 */
	public static CurveFilter getFacadeCurveFilter(
			com.teldenex.rcp.simulations.model.services.filter.CurveFilter _jCurveFilter) {
		return (CurveFilter) getFacadeObject(_jCurveFilter, CurveFilter.class);
	}

	/**
	 * Retrieves the requirement filter facade equivalent of an internal filter
	 * instance.
	 * 
	 * @param _jRequirementFilter
	 *            The internal requirement filter instance.
	 * @return The requirement filter facade instance.
	 */
	public static RequirementFilter getFacadeRequirementFilter(
			com.teldenex.rcp.simulations.model.services.filter.RequirementFilter _jRequirementFilter) {
		return (RequirementFilter) getFacadeObject(_jRequirementFilter,
				RequirementFilter.class);
	}

	/**
	 * Retrieves the resource achievement filter facade equivalent of an
	 * internal filter instance.
	 * 
	 * @param _jFilter
	 *            The internal resource achievement filter instance.
	 * @return The resource achievement filter facade instance or null.
	 */
	public static ResourceAchievementFilter getFacadeResourceAchievementFilter(
			com.teldenex.rcp.simulations.model.services.filter.ResourceAchievementFilter _jFilter) {
		return (ResourceAchievementFilter) getFacadeObject(_jFilter,
				ResourceAchievementFilter.class);
	}

	/**
	 * Retrieves the filter facade equivalent of an internal filter instance.
	 * 
	 * @param _jFilter
	 *            The internal filter instance.
	 * @return The filter facade instance.
	 */
	public static Filter getFacadeFilter(
			com.teldenex.rcp.simulations.model.services.filter.Filter _jFilter) {
		return (Filter) getFacadeObject(_jFilter, Filter.class);
	}

	/**
	 * Adapts internal object to facade counterpart.
	 * 
	 * @param _jOptions
	 *            The resource set options.
	 * @return A resource option facade instance or null.
	 */
	public static ResourceOption getFacadeResourceOption(
			ResourceSetOptions _jOptions) {
		return (ResourceOption) getFacadeObject(_jOptions, ResourceOption.class);
	}

	/**
	 * Adapts internal object to facade counterpart.
	 * 
	 * @param _jOptions
	 *            The task options.
	 * @return A task option facade instance or null.
	 */
	public static TaskOption getFacadeTaskOption(TaskOptions _jOptions) {
		return (TaskOption) getFacadeObject(_jOptions, TaskOption.class);
	}

	/**
	 * Adapts internal object to facade counterpart.
	 * 
	 * @param _jRule
	 *            The matching rule instance.
	 * @return A matching rule facade instance or null.
	 */
	public static MatchingRule getFacadeMatchingRule(
			com.teldenex.rcp.simulations.model.services.task.MatchingRule _jRule) {
		return (MatchingRule) getFacadeObject(_jRule, MatchingRule.class);
	}

	/**
	 * Adapts an internal tuple of levels to facade counterpart.
	 * 
	 * @param _jLevelRange
	 *            The tuple of internal levels.
	 * @return A facade tuple of levels or null.
	 */
	public static Range<Level> getFacadeLevelRange(
			Range<com.teldenex.rcp.simulations.model.services.level.Level> _jLevelRange) {
		// A null range gives null. Each endpoint is converted on its own, and an endpoint that is
		// null or has no adapter becomes null in the facade range.
		if (_jLevelRange != null)
			return RangeFactory.createRange(
					getFacadeLevel(_jLevelRange
							.from()),
					getFacadeLevel(_jLevelRange
							.to()));
		return null;
	}

	/**
	 * Retrieves the array of facade filters from the array of internal filters.
	 * 
	 * @param _jFilters
	 *            The array of internal filters.
	 * @return The array of facade filters or null.
	 */
	public static Filter[] getFacadeFilters(
			com.teldenex.rcp.simulations.model.services.filter.Filter... _jFilters) {
		if (_jFilters == null)
			return null;
		List<Filter> filters = new LinkedList<Filter>();
		for (com.teldenex.rcp.simulations.model.services.filter.Filter _jFilter : _jFilters) {
			Filter filter = null;
			// Time intervals are wrapped here directly rather than obtained through their adapter;
			// every other filter goes through getFacadeFilter.
			if (_jFilter instanceof TimeInterval)
				filter = new com.teldenex.services.facade.filter.TimeInterval() {
					// The wrapper reads the interval from the internal filter on every call to
					// getFilter, so later changes to the internal time interval are seen through
					// the facade. This differs from the relation data objects below, which copy
					// their values once.
					public Interval getFilter() {
						return ((TimeInterval) _jFilter).getFilter();
					}
				};
			else
				filter = getFacadeFilter(_jFilter);
			// Filters without an adapter are dropped, so the result can be shorter than the input
			// and positions need not match.
			if (filter != null)
				filters.add(filter);
		}

		return filters.toArray(new Filter[0]);
	}

	/**
	 * Retrieves the array of facade task filters from the array of internal
	 * filters.
	 * 
	 * @param _jFilters
	 *            The array of internal filters.
	 * @return The array of facade filters or null.
	 */
	public static TaskFilter[] getFacadeTaskFilters(
			com.teldenex.rcp.simulations.model.services.filter.TaskFilter... _jFilters) {
		// Null input gives null, an empty array gives an empty array, and filters without an
		// adapter are dropped.
		if (_jFilters == null)
			return null;
		List<TaskFilter> filters = new LinkedList<TaskFilter>();
		for (com.teldenex.rcp.simulations.model.services.filter.TaskFilter _jFilter : _jFilters) {
			TaskFilter filter = getFacadeTaskFilter(_jFilter);
			if (filter != null)
				filters.add(filter);
		}
		return filters.toArray(new TaskFilter[0]);
	}

	/**
	 * Retrieves the array of facade resource filters from the array of internal
	 * filters.
	 * 
	 * @param _jFilters
	 *            The array of internal filters.
	 * @return The array of facade filters or null.
	 */
	public static ResourceFilter[] getFacadeResourceFilters(
			com.teldenex.rcp.simulations.model.services.filter.ResourceFilter... _jFilters) {
		// Null input gives null, and unadaptable filters are dropped, so positions need not match
		// the input.
		if (_jFilters == null)
			return null;
		List<ResourceFilter> filters = new LinkedList<ResourceFilter>();
		for (com.teldenex.rcp.simulations.model.services.filter.ResourceFilter _jFilter : _jFilters) {
			ResourceFilter filter = getFacadeResourceFilter(_jFilter);
			if (filter != null)
				filters.add(filter);
		}
		return filters.toArray(new ResourceFilter[0]);
	}

	/**
	 * Retrieves the array of facade curve filters from the array of internal
	 * filters.
	 * 
	 * @param _jFilters
	 *            The array of internal filters.
	 * @return The array of facade filters or null.
	 */
	public static CurveFilter[] getFacadeCurveFilters(
			com.teldenex.rcp.simulations.model.services.filter.CurveFilter... _jFilters) {
		// Null input gives null, and unadaptable filters are dropped.
		if (_jFilters == null)
			return null;
		List<CurveFilter> filters = new LinkedList<CurveFilter>();
		for (com.teldenex.rcp.simulations.model.services.filter.CurveFilter _jFilter : _jFilters) {
			CurveFilter filter = getFacadeCurveFilter(_jFilter);
			if (filter != null)
				filters.add(filter);
		}
		return filters.toArray(new CurveFilter[0]);
	}

	/**
	 * Retrieves the array of facade requirement filters from the array of
	 * internal filters.
	 * 
	 * @param _jFilters
	 *            The array of internal filters.
	 * @return The array of facade filters or null.
	 */
	public static RequirementFilter[] getFacadeRequirementFilters(
			com.teldenex.rcp.simulations.model.services.filter.RequirementFilter... _jFilters) {
		// Null input gives null, and unadaptable filters are dropped.
		if (_jFilters == null)
			return null;
		List<RequirementFilter> filters = new LinkedList<RequirementFilter>();
		for (com.teldenex.rcp.simulations.model.services.filter.RequirementFilter _jFilter : _jFilters) {
			RequirementFilter filter = getFacadeRequirementFilter(_jFilter);
			if (filter != null)
				filters.add(filter);
		}
		return filters.toArray(new RequirementFilter[0]);
	}

	/**
	 * Retrieves the array of facade resource achievement filters from the
	 * array of internal filters.
	 * 
	 * @param _jFilters
	 *            The array of internal filters.
	 * @return The array of facade filters or null.
	 */
	public static ResourceAchievementFilter[] getFacadeResourceAchievementFilters(
			com.teldenex.rcp.simulations.model.services.filter.ResourceAchievementFilter... _jFilters) {
		// Null input gives null, and unadaptable filters are dropped.
		if (_jFilters == null)
			return null;
		List<ResourceAchievementFilter> filters = new LinkedList<ResourceAchievementFilter>();
		for (com.teldenex.rcp.simulations.model.services.filter.ResourceAchievementFilter _jFilter : _jFilters) {
			ResourceAchievementFilter filter = getFacadeResourceAchievementFilter(_jFilter);
			if (filter != null)
				filters.add(filter);
		}
		return filters.toArray(new ResourceAchievementFilter[0]);
	}

	/**
	 * Adapts internal object to facade counterpart.
	 * 
	 * @return A resource role data facade instance or null.
	 */
	public static ResourceRoleData getFacadeResourceRoleData(
			ResourceRoleRelation _jRelation) {
		if (_jRelation == null)
			return null;
		// The relation is read once here and the returned object keeps these values, so later
		// changes to the relation are not reflected. A level or role that is null, or has no
		// adapter, comes back as null.
		final double efficiency = _jRelation.getEfficiency();
		final Level level = (_jRelation.getLevel() != null) ? getFacadeLevel(_jRelation
				.getLevel()) : null;
		final Role role = (_jRelation.getRole() != null) ? getFacadeRole(_jRelation
				.getRole()) : null;

		return new ResourceRoleData() {

			public double getEfficiency() {
				return efficiency;
			}

			public Level getLevel() {
				return level;
			}

			public Role getRole() {
				return role;
			}
		};
	}

	/**
	 * Adapts internal object to facade counterpart.
	 * 
	 * @return A requirement role data facade instance or null.
	 */
	public static RequirementRoleData getFacadeRequirementRoleData(
			RequirementRoleRelation _jRelation) {
		if (_jRelation == null)
			return null;
		// The level range and role are resolved once here, at call time. A null range on the
		// relation gives a null range, and a missing or unadaptable role gives null.
		final Range<Level> range = getFacadeLevelRange(_jRelation
				.getLevelRange());
		final Role role = (_jRelation.getRole() != null) ? getFacadeRole(_jRelation
				.getRole()) : null;

		return new RequirementRoleData() {

			public Range<Level> getLevelRange() {
				return range;
			}

			public Role getRole() {
				return role;
			}
		};
	}

	/**
	 * Adapts internal object to facade counterpart.
	 * 
	 * @return A requirement skill data facade instance or null.
	 */
	public static RequirementSkillData getFacadeRequirementSkillData(
			RequirementSkillRelation _jRelation) {
		if (_jRelation == null)
			return null;
		// The level range and skill are resolved once here, at call time. A null range gives a
		// null range, and a missing or unadaptable skill gives null.
		final Range<Level> range = getFacadeLevelRange(_jRelation
				.getLevelRange());
		final Skill skill = (_jRelation.getSkill() != null) ? getFacadeSkill(_jRelation
				.getSkill()) : null;

		return new RequirementSkillData() {

			public Range<Level> getLevelRange() {
				return range;
			}

			public Skill getSkill() {
				return skill;
			}
		};
	}

	/**
	 * Adapts internal object to facade counterpart.
	 * 
	 * @return A resource skill data facade instance or null.
	 */
	public static ResourceSkillData getFacadeResourceSkillData(
			ResourceSkillRelation _jRelation) {
		if (_jRelation == null)
			return null;

		// The level and skill are resolved once here, at call time. Later changes to the relation
		// do not show through the returned object.
		final Level level = (_jRelation.getLevel() != null) ? getFacadeLevel(_jRelation
				.getLevel()) : null;
		final Skill skill = (_jRelation.getSkill() != null) ? getFacadeSkill(_jRelation
				.getSkill()) : null;

		return new ResourceSkillData() {

			public Level getLevel() {
				return level;
			}

			public Skill getSkill() {
				return skill;
			}
		};
	}

	/**
	 * Adapts internal object to facade counterpart.
	 * 
	 * @param _jCost
	 *            The internal resource cost.
	 * @return The facade resource cost or null.
	 */
	public static ResourceCost getFacadeResourceCost(
			com.teldenex.rcp.simulations.model.services.resource.ResourceCost _jCost) {
		if (_jCost == null)
			return null;
		// Cost and unit are copied when this method runs. The returned object does not follow
		// later changes to the internal cost.
		final long cost = _jCost.getCost();
		final TimeUnit unit = _jCost.getUnit();
		return new ResourceCost() {

			public long getCost() {
				return cost;
			}

			public TimeUnit getUnit() {
				return unit;
			}
		};
	}

	/**
	 * Returns true if the category is the root category folder.
	 * 
	 * @return True, if the category is the root.
	 */
	public static boolean isFacadeCategoryRoot(AbstractCategory _jCategory) {
		// Type, absence of parent and exact name must all hold; a renamed root is no longer
		// recognised and would be recreated by its getter.
		if (_jCategory instanceof CategoryFolder
				&& _jCategory.getParent() == null
				&& "MyCategories".equals(_jCategory.getName()))
			return true;
		return false;
	}

	/**
	 * Returns true if the schedule is the root calendar folder.
	 * 
	 * @return True, if the schedule is the root.
	 */
	public static boolean isFacadeCalendarRoot(AbstractSchedule _jCalendar) {
		// The calendar root name must match the one set in getFacadeCalendarRoot exactly, suffix
		// included.
		if (_jCalendar instanceof ScheduleFolder
				&& _jCalendar.getParent() == null
				&& "MyCalendars-mc0000".equals(_jCalendar.getName()))
			return true;
		return false;
	}

	/**
	 * Returns true if the category is the root task category folder.
	 * 
	 * @return True, if the category is the root.
	 */
	public static boolean isFacadeTaskCategoryRoot(
			AbstractCategory _jCategory) {
		if (_jCategory instanceof CategoryFolder
				&& _jCategory.getParent() == null
				&& "MyTaskCategories".equals(_jCategory.getName()))
			return true;
		return false;
	}

	/**
	 * Returns true if the category is the root resource category folder.
	 * 
	 * @return True, if the category is the root.
	 */
	public static boolean isFacadeResourceCategoryRoot(AbstractCategory _jCategory) {
		if (_jCategory instanceof CategoryFolder
				&& _jCategory.getParent() == null
				&& "MyResourceCategories".equals(_jCategory.getName()))
			return true;
		return false;
	}

	/**
	 * Retrieves the root folder where categories are attached.
	 * 
	 * @param _jContext
	 *            The provider context.
	 * @return The root folder.
	 */
	public static CategoryFolder getFacadeCategoryRoot(Context _jContext) {
		if (_jContext == null)
			return null;
		try {
			// "MyCategories", "MyTaskCategories" and "MyResourceCategories" live among the same
			// category roots and are distinguished only by name.
			for (AbstractCategory category : _jContext.getCategoryRoots()) {
				if (isFacadeCategoryRoot(category))
					return (CategoryFolder) category;
			}
			CategoryFolder categoryFolder = JUtilities.getInstance()
					.getFactory().getCategoryFactory().createCategoryFolder();
			categoryFolder.setName("MyCategories");
			_jContext.addCategoryRoot(categoryFolder);
			return categoryFolder;
		} catch (ServiceException ex) {
			return null;
		}
	}

	/**
	 * Retrieves the root folder where calendars are attached. When missing, it
	 * is created with its task, resource and shared sub-folders, and the
	 * existing schedule roots are moved into the shared folder.
	 * 
	 * @param _jContext
	 *            The provider context.
	 * @return The root folder.
	 */
	public static ScheduleFolder getFacadeCalendarRoot(Context _jContext) {
		if (_jContext == null)
			return null;
		try {
			// The set is read before the new root is added; its members are the calendars moved
			// below.
			Set<AbstractSchedule> roots = _jContext.getScheduleRoots();
			for (AbstractSchedule calendar : roots) {
				if (isFacadeCalendarRoot(calendar))
					return (ScheduleFolder) calendar;
			}
			// Only reached when no parentless ScheduleFolder has the exact root name.
			ScheduleFolder calendarFolder = JUtilities.getInstance()
					.getFactory().getScheduleFactory().createScheduleFolder();
			calendarFolder.setName("MyCalendars-mc0000");
			// The new root is registered with the context before its sub-folders are built. If a
			// ValidationException is raised afterwards, the method returns null but the root stays
			// registered. The next call then finds it by name and returns it as it is, without the
			// sub-folders that were never added.
			_jContext.addScheduleRoot(calendarFolder);
			ScheduleFolder folder = JUtilities.getInstance().getFactory()
					.getScheduleFactory().createScheduleFolder();
			folder.setName("MyTaskCalendars-mtcf0001");
			ScheduleFolder resourceFolder = JUtilities.getInstance()
					.getFactory().getScheduleFactory().createScheduleFolder();
			resourceFolder.setName("MyResourceCalendars-mrcf0002");
			ScheduleFolder sharedFolder = JUtilities.getInstance().getFactory()
					.getScheduleFactory().createScheduleFolder();
			sharedFolder.setName("MySharedCalendars-mscf0003");
			// Each schedule root in the set read at the start of this method is attached to the
			// shared folder. Calendars that were top-level before the calendar root existed
			// therefore end up under "MySharedCalendars-mscf0003".
			for (AbstractSchedule calendar : roots)
				sharedFolder.addChild(calendar);
			// The task, resource and shared folders are added to the root only after the shared
			// folder has received the existing schedule roots.
			calendarFolder.addChild(folder);
			calendarFolder.addChild(resourceFolder);
			calendarFolder.addChild(sharedFolder);
			return calendarFolder;
		} catch (ValidationException ex) {
			logger.debug(ex.getMessage());
		} catch (ServiceException ex) {
			return null;
		}
		// Reached only after a ValidationException.
		return null;
	}

	/**
	 * Retrieves the root folder where task categories are attached.
	 * 
	 * @param _jContext
	 *            The provider context.
	 * @return The root folder.
	 */
	public static CategoryFolder getFacadeTaskCategoryRoot(Context _jContext) {
		if (_jContext == null)
			return null;
		try {
			for (AbstractCategory category : _jContext.getCategoryRoots()) {
				if (isFacadeTaskCategoryRoot(category))
					return (CategoryFolder) category;
			}
			CategoryFolder categoryFolder = JUtilities.getInstance()
					.getFactory().getCategoryFactory().createCategoryFolder();
			categoryFolder.setName("MyTaskCategories");
			_jContext.addCategoryRoot(categoryFolder);
			return categoryFolder;
		} catch (ServiceException ex) {
			return null;
		}
	}

	/**
	 * Retrieves the root folder where resource categories are attached.
	 * 
	 * @param _jContext
	 *            The provider context.
	 * @return The root folder.
	 */
	public static CategoryFolder getFacadeResourceCategoryRoot(
			Context _jContext) {
		if (_jContext == null)
			return null;
		try {
			for (AbstractCategory category : _jContext.getCategoryRoots()) {
				if (isFacadeResourceCategoryRoot(category))
					return (CategoryFolder) category;
			}
			CategoryFolder categoryFolder = JUtilities.getInstance()
					.getFactory().getCategoryFactory().createCategoryFolder();
			categoryFolder.setName("MyResourceCategories");
			_jContext.addCategoryRoot(categoryFolder);
			return categoryFolder;
		} catch (ServiceException ex) {
			return null;
		}
	}

	/**
	 * Retrieves an abstract category facade.
	 * 
	 * @param _jAbstractCategory
	 *            The internal abstract category.
	 * @return The abstract category or null.
	 */
	public static AbstractCategory getFacadeAbstractCategory(
			com.teldenex.rcp.simulations.model.services.category.AbstractCategory _jAbstractCategory) {
		return (AbstractCategory) getFacadeObject(_jAbstractCategory,
				AbstractCategory.class);
	}

	/**
	 * Retrieves an abstract schedule facade.
	 * 
	 * @param _jAbstractCalendar
	 *            The internal abstract calendar.
	 * @return The abstract schedule or null.
	 */
	public static AbstractSchedule getFacadeAbstractSchedule(
			AbstractCalendar _jAbstractCalendar) {
		return (AbstractSchedule) getFacadeObject(_jAbstractCalendar,
				AbstractSchedule.class);
	}

	/**
	 * Retrieves a category facade.
	 * 
	 * @param _jCategory
	 *            The internal category.
	 * @return The category or null.
	 */
	public static Category getFacadeCategory(
			com.teldenex.rcp.simulations.model.services.category.Category _jCategory) {
		return (Category) getFacadeObject(_jCategory, Category.class);
	}

	/**
	 * Converts an internal export profile into its facade object.
	 * 
	 * @param _jProfile
	 *            The internal profile.
	 * @return the facade object or null if not found.
	 */
	public static com.teldenex.services.facade.PfdExportProfile getFacadePfdExportProfile(
			com.teldenex.rcp.simulations.model.services.context.PfdExportProfile _jProfile) {
		return (com.teldenex.services.facade.PfdExportProfile) getFacadeObject(_jProfile,
				com.teldenex.services.facade.PfdExportProfile.class);
	}

	/**
	 * Converts internal filters into a facade composite filter.
	 * 
	 * @param _operator
	 *            The filter operator instance.
	 * @param _jFilters
	 *            The internal filters instances.
	 * @return The facade object.
	 */
	public static CompositeFilter<?> getFacadeCompositeFilter(
			final BooleanOperator _operator,
			final com.teldenex.rcp.simulations.model.services.filter.Filter... _jFilters) {
		// The filters are converted once, when the composite is built. getFilters hands out the
		// same array on every call, so a change to one of its elements is seen by every holder of
		// this composite. A null filter array yields null filters, and filters without an adapter
		// are left out.
		final Filter[] facadeFilters = JFacade.getFacadeFilters(_jFilters);
		return new CompositeFilter() {

			public BooleanOperator getOperator() {
				return _operator;
			}

			public Filter[] getFilters() {
				return facadeFilters;
			}

		};
		
	}
}
