/*
 * Gives the persistence layer one fixed list of model classes through a single method,
 * getClassesList, which builds and returns the list on each call with no state kept between calls.
 * The class implements two interfaces that share the simple name ClassProvider, one from the biz
 * meta package and one from the services persistence package, so both kinds of consumer get the
 * same list from the same body. The entries come from the core model packages and are grouped by
 * area, such as tasks, resources, schedules, skills, coefficients and results. A model class only
 * appears to these consumers if it is imported here and listed in the method.
 */
package com.teldenex.core.persistence;

import com.teldenex.biz.meta.ClassProvider;
import com.teldenex.core.model.block.AllocationBlock;
import com.teldenex.core.model.block.AllocationCluster;
import com.teldenex.core.model.block.Block;
import com.teldenex.core.model.block.BlockCluster;
import com.teldenex.core.model.block.ResourceAchievement;
import com.teldenex.core.model.block.ResourceAchievementCluster;
import com.teldenex.core.model.category.AbstractCategory;
import com.teldenex.core.model.category.Category;
import com.teldenex.core.model.category.CategoryFolder;
import com.teldenex.core.model.coefficient.Coefficient;
import com.teldenex.core.model.coefficient.CoefficientFolder;
import com.teldenex.core.model.coefficient.ConstantCoefficient;
import com.teldenex.core.model.coefficient.DisruptionCoefficient;
import com.teldenex.core.model.coefficient.EfficiencyCoefficient;
import com.teldenex.core.model.coefficient.HoliDayCoefficient;
import com.teldenex.core.model.coefficient.IllnessCoefficient;
import com.teldenex.core.model.coefficient.IntensityCoefficient;
import com.teldenex.core.model.coefficient.QualityCoefficient;
import com.teldenex.core.model.coefficient.ResourceCoefficient;
import com.teldenex.core.model.coefficient.SimpleCoefficient;
import com.teldenex.core.model.coefficient.StaticCoefficient;
import com.teldenex.core.model.coefficient.StockCoefficient;
import com.teldenex.core.model.coefficient.TaskCoefficient;
import com.teldenex.core.model.coefficient.TaskDurationCoefficient;
import com.teldenex.core.model.condition.Condition;
import com.teldenex.core.model.context.AbstractContext;
import com.teldenex.core.model.context.BaseContext;
import com.teldenex.core.model.context.BaseFolder;
import com.teldenex.core.model.context.Context;
import com.teldenex.core.model.context.ContextFolder;
import com.teldenex.core.model.curve.Curve;
import com.teldenex.core.model.curve.FixedCurve;
import com.teldenex.core.model.document.Document;
import com.teldenex.core.model.document.InnerDocument;
import com.teldenex.core.model.document.OuterDocument;
import com.teldenex.core.model.field.DynField;
import com.teldenex.core.model.field.ResourceDynField;
import com.teldenex.core.model.field.TaskDynField;
import com.teldenex.core.model.io.PfdExportProfile;
import com.teldenex.core.model.planner.AllocationPeriod;
import com.teldenex.core.model.planner.Criterion;
import com.teldenex.core.model.planner.Priority;
import com.teldenex.core.model.planner.ResourceOptions;
import com.teldenex.core.model.planner.SchedulingConfig;
import com.teldenex.core.model.planner.TaskOption;
import com.teldenex.core.model.planning.TaskValidation;
import com.teldenex.core.model.progress.MilestoneProgress;
import com.teldenex.core.model.progress.OccurrenceProgress;
import com.teldenex.core.model.progress.ProgressSession;
import com.teldenex.core.model.progress.RecurrentTaskProgress;
import com.teldenex.core.model.progress.SingleTaskProgress;
import com.teldenex.core.model.progress.TaskProgress;
import com.teldenex.core.model.requirement.AbstractRequirement;
import com.teldenex.core.model.requirement.PermanentRequirement;
import com.teldenex.core.model.requirement.PermanentResourceRequiredProfile;
import com.teldenex.core.model.requirement.RequiredProfile;
import com.teldenex.core.model.requirement.Requirement;
import com.teldenex.core.model.requirement.RequirementMatchingRule;
import com.teldenex.core.model.requirement.ResourceRequiredProfile;
import com.teldenex.core.model.requirement.SkillRequiredProfile;
import com.teldenex.core.model.results.ContextPlanner;
import com.teldenex.core.model.results.KPIValue;
import com.teldenex.core.model.results.Planner;
import com.teldenex.core.model.results.ProgressPlanner;
import com.teldenex.core.model.results.ResultAllocation;
import com.teldenex.core.model.results.ResultBlock;
import com.teldenex.core.model.resource.AbstractResource;
import com.teldenex.core.model.resource.PermanentResource;
import com.teldenex.core.model.resource.Resource;
import com.teldenex.core.model.resource.ResourceCost;
import com.teldenex.core.model.resource.ResourceGroup;
import com.teldenex.core.model.resource.SimpleResource;
import com.teldenex.core.model.schedule.AbstractSchedule;
import com.teldenex.core.model.schedule.Schedule;
import com.teldenex.core.model.schedule.ScheduleFolder;
import com.teldenex.core.model.schedule.ScheduleRule;
import com.teldenex.core.model.schedule.ScheduleRuleContainer;
import com.teldenex.core.model.schedule.SimpleSchedule;
import com.teldenex.core.model.schedule.StandardWeeklySchedule;
import com.teldenex.core.model.skill.AbstractSkill;
import com.teldenex.core.model.skill.Level;
import com.teldenex.core.model.skill.Skill;
import com.teldenex.core.model.skill.SkillFolder;
import com.teldenex.core.model.skill.SkillLevelSet;
import com.teldenex.core.model.store.Sequence;
import com.teldenex.core.model.task.MatchingRule;
import com.teldenex.core.model.task.Milestone;
import com.teldenex.core.model.task.Occurrence;
import com.teldenex.core.model.task.Project;
import com.teldenex.core.model.task.ProjectFolder;
import com.teldenex.core.model.task.RecurrentTask;
import com.teldenex.core.model.task.RootContainer;
import com.teldenex.core.model.task.SingleTask;
import com.teldenex.core.model.task.Task;
import com.teldenex.core.model.task.TaskConstraintLink;
import com.teldenex.core.model.task.TaskContainer;
import com.teldenex.core.model.task.TaskCost;
import com.teldenex.core.model.task.TaskGroup;
import com.teldenex.core.model.task.TaskIncome;
import com.teldenex.core.model.task.TaskMatchingRule;
import com.teldenex.core.model.task.UniqueTask;
import com.teldenex.core.model.util.Global;

import java.util.Arrays;
import java.util.List;

/**
 * Used to persist all the classes of the model
 * 
 */
public class ModelClassProvider implements ClassProvider, com.teldenex.services.persistence.ClassProvider {

	/**
	 * One method body fulfils getClassesList for both implemented interfaces, because Java lets a
	 * single public method implement abstract methods of the same name and parameters from several
	 * interfaces. If either interface changed its signature or return type, this single body could
	 * no longer satisfy both, and the class would need separate handling for each.
	 */
	@Override
	public List<Class<?>> getClassesList() {
		return Arrays.asList(
				// General
				Block.class,
				BlockCluster.class,
				AllocationBlock.class,
				AllocationCluster.class,
				ResourceAchievement.class,
				ResourceAchievementCluster.class,
				
				// Categories
				Category.class,
				CategoryFolder.class,
				AbstractCategory.class,
				
				// Coefficient
				Coefficient.class,
				TaskCoefficient.class,
				StockCoefficient.class,
				ResourceCoefficient.class,
				HoliDayCoefficient.class,
				CoefficientFolder.class,
				StaticCoefficient.class,
				QualityCoefficient.class,
				SimpleCoefficient.class,
				IllnessCoefficient.class,
				EfficiencyCoefficient.class,
				ConstantCoefficient.class,
				TaskDurationCoefficient.class,
				DisruptionCoefficient.class,
				IntensityCoefficient.class,
				
				// Condition & Context
				Condition.class,
				Context.class,
				BaseContext.class,
				AbstractContext.class,
				ContextFolder.class,
				BaseFolder.class,
			
				// Curve
				Curve.class,
				FixedCurve.class,
				
				// Document
				Document.class,
				InnerDocument.class,
				OuterDocument.class,
				
				// Dynamic fields
				DynField.class,
				ResourceDynField.class,
				TaskDynField.class,
				
				// Planning
				SchedulingConfig.class,
				ResourceOptions.class,
				TaskOption.class,
				Priority.class,
				TaskValidation.class,
				AllocationPeriod.class,
				Criterion.class,

				// Export profiles
				PfdExportProfile.class,

				// Progress
				ProgressSession.class,
				TaskProgress.class,
				MilestoneProgress.class,
				SingleTaskProgress.class,
				OccurrenceProgress.class,
				RecurrentTaskProgress.class,
				
				// Results
				Planner.class,
				ContextPlanner.class,
				ProgressPlanner.class,
				KPIValue.class,
				ResultAllocation.class,
				ResultBlock.class,
				
				// Requirements
				AbstractRequirement.class,
				RequiredProfile.class,
				Requirement.class,
				RequirementMatchingRule.class,
				PermanentResourceRequiredProfile.class,
				PermanentRequirement.class,
				ResourceRequiredProfile.class,
				SkillRequiredProfile.class,
				
				// Resources
				Resource.class,
				ResourceCost.class,
				ResourceGroup.class,
				PermanentResource.class,
				SimpleResource.class,
				AbstractResource.class,
				
				// Schedules
				Schedule.class,
				ScheduleRule.class,
				ScheduleRuleContainer.class,
				SimpleSchedule.class,
				StandardWeeklySchedule.class,
				AbstractSchedule.class,
				ScheduleFolder.class,
				
				// Skills
				AbstractSkill.class,
				Skill.class,
				SkillFolder.class,
				SkillLevelSet.class,
				Level.class,
				
				// Sequence
				Sequence.class,
				
				// Tasks
				SingleTask.class,
				Task.class,
				TaskConstraintLink.class,
				TaskGroup.class,
				UniqueTask.class,
				TaskContainer.class,
				Project.class,
				ProjectFolder.class,
				Milestone.class,
				MatchingRule.class,
				TaskIncome.class,
				RootContainer.class,
				TaskCost.class,
				TaskMatchingRule.class,
				RecurrentTask.class,
				Occurrence.class,

				// Global
				Global.class);
	}

}
