/*
 * Chooses the XML tag class that writes each kind of model object, one method per object family,
 * by testing the runtime type with instanceof and wrapping the object in the matching tag. Tag
 * classes come from several version packages, so the output for one family can mix tags defined
 * for different format versions. The methods differ on an unknown type: curves and coefficients
 * throw IllegalArgumentException, and tasks log an error and return null. Contexts, skills,
 * categories, resources and schedules return null silently, so callers of those must check for
 * null.
 */
package com.teldenex.services.core.data.xml;

import com.teldenex.commons.xml.XMLTag;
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
import com.teldenex.services.core.bo.coefficient.StockCoefficient;
import com.teldenex.services.core.bo.condition.Condition;
import com.teldenex.services.core.bo.context.AbstractContext;
import com.teldenex.services.core.bo.context.BaseContext;
import com.teldenex.services.core.bo.context.BaseFolder;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.context.ContextFolder;
import com.teldenex.services.core.bo.curve.Curve;
import com.teldenex.services.core.bo.curve.FixedCurve;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.PermanentResource;
import com.teldenex.services.core.bo.resource.ResourceGroup;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.bo.schedule.AbstractSchedule;
import com.teldenex.services.core.bo.schedule.ScheduleFolder;
import com.teldenex.services.core.bo.schedule.StandardWeeklySchedule;
import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.skill.SkillFolder;
import com.teldenex.services.core.bo.task.Milestone;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.ProjectFolder;
import com.teldenex.services.core.bo.task.RecurrentTask;
import com.teldenex.services.core.bo.task.RootContainer;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskGroup;
import com.teldenex.services.core.data.xml.tag.ContextTagModel;
import com.teldenex.services.core.data.xml.tag.output.description.AbstractResourceTag;
import com.teldenex.services.core.data.xml.tag.output.description.CategoryFolderTag;
import com.teldenex.services.core.data.xml.tag.output.description.CategoryTag;
import com.teldenex.services.core.data.xml.tag.output.description.CoefficientFolderTag;
import com.teldenex.services.core.data.xml.tag.output.description.ContextTag;
import com.teldenex.services.core.data.xml.tag.output.description.PermanentResourceTag;
import com.teldenex.services.core.data.xml.tag.output.description.ProjectTag;
import com.teldenex.services.core.data.xml.tag.output.description.RecurrentTaskTag;
import com.teldenex.services.core.data.xml.tag.output.description.ResourceFolderTag;
import com.teldenex.services.core.data.xml.tag.output.description.ResourceTag;
import com.teldenex.services.core.data.xml.tag.output.description.ScheduleFolderTag;
import com.teldenex.services.core.data.xml.tag.output.description.SingleTaskTag;
import com.teldenex.services.core.data.xml.tag.output.description.SkillFolderTag;
import com.teldenex.services.core.data.xml.tag.output.description.SkillTag;
import com.teldenex.services.core.data.xml.tag.output.description.StandardWeeklyScheduleTag;
import com.teldenex.services.core.data.xml.tag.v1_0.ConditionTag;
import com.teldenex.services.core.data.xml.tag.v1_0.ContextFolderTag;
import com.teldenex.services.core.data.xml.tag.v1_0.ProjectFolderTag;
import com.teldenex.services.core.data.xml.tag.v1_0.TaskGroupTag;
import com.teldenex.services.core.data.xml.tag.v1_0.TaskTag;
import com.teldenex.services.core.data.xml.tag.v1_1.CurveTag;
import com.teldenex.services.core.data.xml.tag.v1_1.FixedCurveTag;
import com.teldenex.services.core.data.xml.tag.v1_1.IllnessCoefficientTag;
import com.teldenex.services.core.data.xml.tag.v1_1.MilestoneTag;
import com.teldenex.services.core.data.xml.tag.v1_1.StockCoefficientTag;
import com.teldenex.services.core.data.xml.tag.v1_2.DisruptionCoefficientTag;
import com.teldenex.services.core.data.xml.tag.v1_2.QualityCoefficientTag;
import com.teldenex.services.core.data.xml.tag.v1_3.BaseContextTag;
import com.teldenex.services.core.data.xml.tag.v1_3.BaseFolderTag;
import com.teldenex.services.core.data.xml.tag.v2_0.description.RootContainerTag;
import com.teldenex.services.core.data.xml.tag.v3_3.description.EfficiencyCoefficientTag;
import com.teldenex.services.core.data.xml.tag.v3_3.description.HolidayCoefficientTag;

import org.apache.log4j.Logger;

/**
 * Holds no instance state; the only field is the static logger used by createTaskTag.
 */
public class TagFactory {

	private static final Logger logger = Logger.getLogger(TagFactory.class);

	/**
	 * FixedCurve is the only curve type handled. Any other curve raises IllegalArgumentException
	 * naming its class, and a null curve fails with NullPointerException when getClass is called.
	 */
	public CurveTag createCurveTag(Curve<?> curve) {
		if (curve instanceof FixedCurve) {
			return new FixedCurveTag((FixedCurve) curve);
		} else {
			throw new IllegalArgumentException("Unexpected class "
					+ curve.getClass().getName());			
		}
	}

	/**
	 * Branches are tested top to bottom and the first match wins, so if one coefficient type
	 * extends another, the subtype's branch must stay above its parent's. Anything unmatched ends
	 * in the exception; a null coefficient fails every instanceof test and then throws
	 * NullPointerException on getClass.
	 */
	public XMLTag createCoefficientTag(Coefficient coeff) {
		if (coeff instanceof StockCoefficient) {
			return new StockCoefficientTag((StockCoefficient) coeff);
		} else if (coeff instanceof IllnessCoefficient) {
			return new IllnessCoefficientTag((IllnessCoefficient)coeff);
		} else if (coeff instanceof EfficiencyCoefficient){
			return new EfficiencyCoefficientTag((EfficiencyCoefficient)coeff);
		} else if (coeff instanceof QualityCoefficient){
			return new QualityCoefficientTag((QualityCoefficient)coeff);
		} else if (coeff instanceof HolidayCoefficient){
			return new HolidayCoefficientTag((HolidayCoefficient)coeff);
		} else if (coeff instanceof DisruptionCoefficient) {
			return new DisruptionCoefficientTag((DisruptionCoefficient)coeff);
		} else if (coeff instanceof CoefficientFolder) {
			return new CoefficientFolderTag((CoefficientFolder)coeff);
		} else {
			throw new IllegalArgumentException("Unexpected class "
					+ coeff.getClass().getName());			
		}
	}

	/**
	 * Unlike the other factory methods, every failure here is swallowed. An unknown type,
	 * including null, is logged as "Unexpected task", a constructor exception is logged, and in
	 * both cases null is returned.
	 */
	public TaskTag createTaskTag(Task task) {
		try {
			// If one task class extends another, the earlier branch captures it; moving Project
			// below ProjectFolder or TaskGroup, for example, could change which tag a project
			// gets.
			if (task instanceof Project) {
				return new ProjectTag((Project) task);
			} else if (task instanceof ProjectFolder) {
				return new ProjectFolderTag((ProjectFolder) task);
			} else if (task instanceof TaskGroup) {
				return new TaskGroupTag((TaskGroup) task);
			} else if (task instanceof RecurrentTask) {
				return new RecurrentTaskTag((RecurrentTask) task);
			} else if (task instanceof SingleTask) {
				return new SingleTaskTag((SingleTask) task);
			} else if (task instanceof Milestone) {
				return new MilestoneTag((Milestone) task);
			} else if (task instanceof RootContainer) {
				return new RootContainerTag((RootContainer) task);
			} else {
				logger.error("Unexpected task : " + task);
			}
		} catch (Exception de) {
			logger.error("Exception", de);
		}

		return null;
	}

	/**
	 * The model is handed unchanged to whichever tag is built. Folder types are tested before
	 * their non-folder counterparts (BaseFolder before BaseContext, ContextFolder before Context),
	 * which keeps a folder from being written as a plain context should it extend one. An
	 * unmatched or null context gives null.
	 */
	public XMLTag createContextTag(AbstractContext context, ContextTagModel model) {
		if (context instanceof BaseFolder) {
			return new BaseFolderTag((BaseFolder)context, model);
		} else if (context instanceof BaseContext) {
			return new BaseContextTag((BaseContext)context, model);
		} else if (context instanceof ContextFolder) {
			return new ContextFolderTag((ContextFolder)context, model);
		} else if (context instanceof Context) {
			return new ContextTag((Context)context, model);
		}

		return null;
	}

	/**
	 * SkillFolder is tested before Skill; any other skill, or null, gives null.
	 */
	public XMLTag createSkillTag(AbstractSkill skill) {
		if (skill instanceof SkillFolder) {
			return new SkillFolderTag((SkillFolder)skill);
		} else if (skill instanceof Skill) {
			return new SkillTag((Skill)skill);
		} else {
			return null;
		}
	}

	/**
	 * Same shape as createSkillTag: folder first, then leaf, otherwise null.
	 */
	public XMLTag createCategoryTag(AbstractCategory category) {
		if (category instanceof CategoryFolder) {
			return new CategoryFolderTag((CategoryFolder)category);
		} else if (category instanceof Category) {
			return new CategoryTag((Category)category);
		} else {
			return null;
		}
	}

	/**
	 * Resource groups are written with ResourceFolderTag and resource sets with ResourceTag.
	 * PermanentResource is tested between them, so it gets its own tag before the ResourceSet test
	 * is reached. Any other type, or null, gives null.
	 */
	public AbstractResourceTag createResourceTag(AbstractResource res) {
		if (res instanceof ResourceGroup) {
			return new ResourceFolderTag((ResourceGroup)res);
		} else if (res instanceof PermanentResource) {
			return new PermanentResourceTag((PermanentResource)res);
		} else if( res instanceof ResourceSet) {
			return new ResourceTag((ResourceSet)res);
		} else {
			return null;
		}
	}

	/**
	 * Every condition is passed straight to ConditionTag without any type check.
	 */
	public XMLTag createConditionTag(Condition cond) {
		return new ConditionTag(cond);
	}

	/**
	 * ScheduleFolder is the only type handled besides StandardWeeklySchedule; other schedule types
	 * and null give null.
	 */
	public XMLTag createScheduleTag(AbstractSchedule schedule) {
		if (schedule instanceof StandardWeeklySchedule) {
			return new StandardWeeklyScheduleTag((StandardWeeklySchedule)schedule);
		} else if (schedule instanceof ScheduleFolder){
			return new ScheduleFolderTag((ScheduleFolder)schedule);
		} else {
			return null;
		}
	}
}
