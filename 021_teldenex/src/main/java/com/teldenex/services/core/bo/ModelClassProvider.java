/*
 * Lists the model classes from the bo subpackages imported here, and serves that one list to two
 * contracts at once: the persistence layer's ClassProvider and the biz.meta ClassProvider. The
 * class keeps no fields, and its one method builds the list from a literal array on every call.
 * Nothing is cached, so calls need no particular order and separate instances return equal lists.
 * A model class that is left out of the array is reported by neither provider, even if it is
 * imported above. Adding a class therefore takes both an import and an entry in the array.
 */
package com.teldenex.services.core.bo;

import com.teldenex.services.core.bo.block.AllocationBlock;
import com.teldenex.services.core.bo.block.AllocationCluster;
import com.teldenex.services.core.bo.block.Block;
import com.teldenex.services.core.bo.block.BlockCluster;
import com.teldenex.services.core.bo.block.ResourceAchievement;
import com.teldenex.services.core.bo.block.ResourceAchievementCluster;
import com.teldenex.services.core.bo.category.AbstractCategory;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.bo.category.CategoryFolder;
import com.teldenex.services.core.bo.coefficient.Coefficient;
import com.teldenex.services.core.bo.coefficient.CoefficientFolder;
import com.teldenex.services.core.bo.coefficient.ConstantCoefficient;
import com.teldenex.services.core.bo.coefficient.DisruptionCoefficient;
import com.teldenex.services.core.bo.coefficient.EfficiencyCoefficient;
import com.teldenex.services.core.bo.coefficient.HolidayCoefficient;
import com.teldenex.services.core.bo.coefficient.IllnessCoefficient;
import com.teldenex.services.core.bo.coefficient.QualityCoefficient;
import com.teldenex.services.core.bo.coefficient.ResourceCoefficient;
import com.teldenex.services.core.bo.coefficient.SimpleCoefficient;
import com.teldenex.services.core.bo.coefficient.StaticCoefficient;
import com.teldenex.services.core.bo.coefficient.StockCoefficient;
import com.teldenex.services.core.bo.coefficient.TaskCoefficient;
import com.teldenex.services.core.bo.coefficient.TaskDurationCoefficient;
import com.teldenex.services.core.bo.condition.Condition;
import com.teldenex.services.core.bo.context.AbstractContext;
import com.teldenex.services.core.bo.context.BaseContext;
import com.teldenex.services.core.bo.context.BaseFolder;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.context.ContextFolder;
import com.teldenex.services.core.bo.curve.Curve;
import com.teldenex.services.core.bo.curve.FixedCurve;
import com.teldenex.services.core.bo.document.Document;
import com.teldenex.services.core.bo.document.InnerDocument;
import com.teldenex.services.core.bo.document.OuterDocument;
import com.teldenex.services.core.bo.field.DynField;
import com.teldenex.services.core.bo.field.ResourceDynField;
import com.teldenex.services.core.bo.field.TaskDynField;
import com.teldenex.services.core.bo.io.PfdExportProfile;
import com.teldenex.services.core.bo.planner.AllocationPeriod;
import com.teldenex.services.core.bo.planner.Criterion;
import com.teldenex.services.core.bo.planner.Priority;
import com.teldenex.services.core.bo.planner.ResourceOption;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.bo.planner.TaskValidation;
import com.teldenex.services.core.bo.planner.TaskOption;
import com.teldenex.services.core.bo.progress.MilestoneProgress;
import com.teldenex.services.core.bo.progress.OccurrenceProgress;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.bo.progress.RecurrentTaskProgress;
import com.teldenex.services.core.bo.progress.SingleTaskProgress;
import com.teldenex.services.core.bo.progress.TaskProgress;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.requirement.PermanentRequirement;
import com.teldenex.services.core.bo.requirement.PermanentResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.RequiredProfile;
import com.teldenex.services.core.bo.requirement.Requirement;
import com.teldenex.services.core.bo.requirement.RequirementMatchingRule;
import com.teldenex.services.core.bo.requirement.ResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.PermanentResource;
import com.teldenex.services.core.bo.resource.ResourceCost;
import com.teldenex.services.core.bo.resource.ResourceGroup;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.results.ContextPlanner;
import com.teldenex.services.core.bo.results.KPIValue;
import com.teldenex.services.core.bo.results.Planner;
import com.teldenex.services.core.bo.results.ProgressPlanner;
import com.teldenex.services.core.bo.results.ResultAllocation;
import com.teldenex.services.core.bo.results.ResultBlock;
import com.teldenex.services.core.bo.schedule.AbstractSchedule;
import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.bo.schedule.ScheduleFolder;
import com.teldenex.services.core.bo.schedule.ScheduleRule;
import com.teldenex.services.core.bo.schedule.ScheduleRuleContainer;
import com.teldenex.services.core.bo.schedule.SimpleSchedule;
import com.teldenex.services.core.bo.schedule.StandardWeeklySchedule;
import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.bo.skill.Level;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.skill.SkillFolder;
import com.teldenex.services.core.bo.skill.SkillLevelSet;
import com.teldenex.services.core.bo.store.Sequence;
import com.teldenex.services.core.bo.task.Income;
import com.teldenex.services.core.bo.task.MatchingRule;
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
import com.teldenex.services.core.bo.task.TaskCost;
import com.teldenex.services.core.bo.task.TaskGroup;
import com.teldenex.services.core.bo.task.TaskMatchingRule;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.bo.user.BaseUser;
import com.teldenex.services.core.bo.user.ContextPermission;
import com.teldenex.services.core.bo.user.Lock;
import com.teldenex.services.core.bo.user.Permission;
import com.teldenex.services.core.bo.user.RecordedAction;
import com.teldenex.services.core.bo.user.ReferencePermission;
import com.teldenex.services.core.bo.user.Role;
import com.teldenex.services.core.bo.user.User;
import com.teldenex.services.core.bo.util.Global;
import com.teldenex.services.persistence.ClassProvider;

import java.util.Arrays;
import java.util.List;

/**
 * Implementing both interfaces lets a single instance be registered wherever either provider type
 * is expected, and both get the same data. The persistence interface is imported by its simple
 * name. The biz.meta interface is written out fully qualified because both types are called
 * ClassProvider, and one simple name cannot be imported twice. Since the class has no state, any
 * instance, including a freshly constructed one, returns exactly the same classes.
 */
public class ModelClassProvider implements ClassProvider, com.teldenex.biz.meta.ClassProvider {

	/**
	 * Callers receive a fixed-size list that java.util.Arrays.asList creates over the array, and a
	 * new array is built on each call. Calling add, remove or clear on the result throws
	 * UnsupportedOperationException, while set only writes into that caller's own backing array.
	 * Because each call builds a fresh array, a caller that calls set on its list cannot change
	 * what the next caller receives. The method never returns null, and the list is never empty.
	 */
	@Override
	public List<Class<?>> getClassesList() {
		// The array is laid out one row per bo subpackage, and the trailing comment on each row
		// names that subpackage. For example, the last row holds only Global.class, marked
		// bo.util, and the bo.task row holds the sixteen task types from SingleTask to Occurrence.
		// The rows follow the import order except that the bo.io row with PfdExportProfile sits
		// before the bo.field row. This method does not sort or deduplicate anything, so callers
		// see the entries in exactly the order they are written. Listing the same class twice
		// would make it appear twice in the result. The explicit new Class<?>[] wrapper fixes the
		// element type as Class<?>, so the result matches List<Class<?>> exactly rather than
		// relying on inference across more than a hundred class literals.
		return Arrays.asList(new Class<?>[] {
		Block.class, BlockCluster.class, ResourceAchievement.class, ResourceAchievementCluster.class, AllocationBlock.class, AllocationCluster.class, // bo.block
		AbstractCategory.class, Category.class, CategoryFolder.class, //bo.category
		Coefficient.class, TaskCoefficient.class, ResourceCoefficient.class, CoefficientFolder.class, StaticCoefficient.class, SimpleCoefficient.class, EfficiencyCoefficient.class, IllnessCoefficient.class, HolidayCoefficient.class, StockCoefficient.class, QualityCoefficient.class, ConstantCoefficient.class, TaskDurationCoefficient.class, DisruptionCoefficient.class, // bo.coefficient
		Condition.class, // bo.condition
		Context.class, BaseContext.class, AbstractContext.class, ContextFolder.class, BaseFolder.class, // bo.context
		Curve.class, FixedCurve.class, // bo.curve
		Document.class, InnerDocument.class, OuterDocument.class, // bo.document 
		PfdExportProfile.class, // bo.io
		DynField.class, TaskDynField.class, ResourceDynField.class, // bo.field 
		Priority.class, TaskOption.class, ResourceOption.class, SchedulingConfig.class, TaskValidation.class, AllocationPeriod.class, Criterion.class, // bo.planner
		ProgressSession.class, SingleTaskProgress.class, MilestoneProgress.class, TaskProgress.class, OccurrenceProgress.class, RecurrentTaskProgress.class, // bo.progress
		AbstractRequirement.class, RequiredProfile.class, Requirement.class, RequirementMatchingRule.class, PermanentResourceRequiredProfile.class, PermanentRequirement.class, ResourceRequiredProfile.class, SkillRequiredProfile.class, // bo.requirement
		ResourceSet.class, ResourceCost.class, SimpleResource.class, PermanentResource.class, ResourceGroup.class, AbstractResource.class,	// bo.resource
		Planner.class, ResultBlock.class, ResultAllocation.class, KPIValue.class, ContextPlanner.class, ProgressPlanner.class, // bo.results
		Schedule.class, ScheduleRule.class, ScheduleRuleContainer.class, SimpleSchedule.class, StandardWeeklySchedule.class, AbstractSchedule.class, ScheduleFolder.class, // bo.schedule
		Skill.class, SkillFolder.class, AbstractSkill.class, Level.class, SkillLevelSet.class, // bo.skill
		Sequence.class, // bo.store
		SingleTask.class, Task.class, TaskConstraintLink.class, TaskContainer.class, TaskGroup.class, UniqueTask.class, Project.class, ProjectFolder.class, Milestone.class, MatchingRule.class, Income.class, RootContainer.class, TaskCost.class, TaskMatchingRule.class, RecurrentTask.class, Occurrence.class, // bo.task
		BaseUser.class, Lock.class, Permission.class, Role.class, User.class, ContextPermission.class, ReferencePermission.class, RecordedAction.class, // bo.user
		Global.class // bo.util
		});
	}

}
