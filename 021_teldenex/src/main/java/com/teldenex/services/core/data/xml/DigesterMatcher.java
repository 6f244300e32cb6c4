/*
 * Pairs each model object class with the XML tag class that wraps it while data is digested, in
 * one lazily created shared instance. The map is filled once in the private constructor and only
 * read afterwards, through getTagClass. The lookup uses the object's exact runtime class, so a
 * subclass of a registered class finds nothing unless it is registered itself. An unmapped class
 * gives null, which ObjectFactory turns into an IllegalStateException naming the class. The tag
 * classes come from packages for many format versions, yet the map holds exactly one tag class per
 * model class, whatever version is being read.
 */
package com.teldenex.services.core.data.xml;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.bo.category.CategoryFolder;
import com.teldenex.services.core.bo.coefficient.CoefficientFolder;
import com.teldenex.services.core.bo.coefficient.DisruptionCoefficient;
import com.teldenex.services.core.bo.coefficient.EfficiencyCoefficient;
import com.teldenex.services.core.bo.coefficient.HolidayCoefficient;
import com.teldenex.services.core.bo.coefficient.IllnessCoefficient;
import com.teldenex.services.core.bo.coefficient.QualityCoefficient;
import com.teldenex.services.core.bo.coefficient.StockCoefficient;
import com.teldenex.services.core.bo.context.BaseContext;
import com.teldenex.services.core.bo.context.BaseFolder;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.context.ContextFolder;
import com.teldenex.services.core.bo.document.InnerDocument;
import com.teldenex.services.core.bo.document.OuterDocument;
import com.teldenex.services.core.bo.planner.TaskValidation;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.bo.requirement.PermanentResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.ResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.bo.resource.PermanentResource;
import com.teldenex.services.core.bo.resource.ResourceGroup;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.bo.schedule.ScheduleFolder;
import com.teldenex.services.core.bo.schedule.StandardWeeklySchedule;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.skill.SkillFolder;
import com.teldenex.services.core.bo.skill.SkillLevelSet;
import com.teldenex.services.core.bo.task.Milestone;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.ProjectFolder;
import com.teldenex.services.core.bo.task.RecurrentTask;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.TaskGroup;
import com.teldenex.services.core.data.xml.tag.v1_0.ContextFolderTag;
import com.teldenex.services.core.data.xml.tag.v1_0.ProjectFolderTag;
import com.teldenex.services.core.data.xml.tag.v1_0.ResourceFolderTag;
import com.teldenex.services.core.data.xml.tag.v1_0.SkillFolderTag;
import com.teldenex.services.core.data.xml.tag.v1_0.SkillTag;
import com.teldenex.services.core.data.xml.tag.v1_1.CoefficientFolderTag;
import com.teldenex.services.core.data.xml.tag.v1_1.IllnessCoefficientTag;
import com.teldenex.services.core.data.xml.tag.v1_1.StockCoefficientTag;
import com.teldenex.services.core.data.xml.tag.v1_2.DisruptionCoefficientTag;
import com.teldenex.services.core.data.xml.tag.v1_2.QualityCoefficientTag;
import com.teldenex.services.core.data.xml.tag.v1_3.BaseContextTag;
import com.teldenex.services.core.data.xml.tag.v1_3.BaseFolderTag;
import com.teldenex.services.core.data.xml.tag.v1_3.CategoryFolderTag;
import com.teldenex.services.core.data.xml.tag.v1_3.CategoryTag;
import com.teldenex.services.core.data.xml.tag.v2_0.description.SkillLevelSetTag;
import com.teldenex.services.core.data.xml.tag.v3_0.shared.InnerDocumentTag;
import com.teldenex.services.core.data.xml.tag.v3_0.shared.OuterDocumentTag;
import com.teldenex.services.core.data.xml.tag.v3_1.description.ResourceTag;
import com.teldenex.services.core.data.xml.tag.v3_10.description.ProgressSessionTag;
import com.teldenex.services.core.data.xml.tag.v3_11.description.RecurrentTaskTag;
import com.teldenex.services.core.data.xml.tag.v3_3.description.EfficiencyCoefficientTag;
import com.teldenex.services.core.data.xml.tag.v3_3.description.HolidayCoefficientTag;
import com.teldenex.services.core.data.xml.tag.v3_5.description.MilestoneTag;
import com.teldenex.services.core.data.xml.tag.v3_5.description.TaskAllocationTag;
import com.teldenex.services.core.data.xml.tag.v3_5.description.TaskGroupTag;
import com.teldenex.services.core.data.xml.tag.v3_7.description.PermanentResourceRequiredProfileTag;
import com.teldenex.services.core.data.xml.tag.v3_7.description.PermanentResourceTag;
import com.teldenex.services.core.data.xml.tag.v3_7.description.ProjectTag;
import com.teldenex.services.core.data.xml.tag.v3_7.description.ResourceRequiredProfileTag;
import com.teldenex.services.core.data.xml.tag.v3_7.description.SingleTaskTag;
import com.teldenex.services.core.data.xml.tag.v3_7.description.SkillRequiredProfileTag;
import com.teldenex.services.core.data.xml.tag.v3_7.description.StandardWeeklyScheduleTag;
import com.teldenex.services.core.data.xml.tag.v3_8.description.ScheduleFolderTag;
import com.teldenex.services.core.data.xml.tag.v3_9.description.ContextTag;

import java.util.HashMap;
import java.util.Map;

public class DigesterMatcher {

	/**
	 * Created by the first getInstance call and never reset or replaced afterwards.
	 */
	private static DigesterMatcher instance = null;

	/**
	 * Class does not override equals, so keys match by identity and a lookup never walks the type
	 * hierarchy.
	 */
	private final Map<Class<? extends ModelObject>, Class<? extends XMLTag>> map = new HashMap<Class<? extends ModelObject>, Class<? extends XMLTag>>();

	/**
	 * Synchronized so that two threads making the first call at the same time cannot build two
	 * instances. Every later call also takes the lock, even though the instance no longer changes.
	 */
	public synchronized static DigesterMatcher getInstance() {
		if (instance == null) {
			instance = new DigesterMatcher();
		}
		return instance;
	}

	/**
	 * Each put registers one pair. A second put with the same key would silently replace the
	 * earlier tag class, so every model class must appear here only once. A new model class that
	 * has to be read from XML needs its own line here, and its tag class needs a public
	 * constructor taking a ModelObject.
	 */
	private DigesterMatcher() {

		// Mixed versions are expected: a pair's tag class comes from whichever versioned package
		// last defined it, for example v1_3 here and v3_9 for Context.
		map.put(BaseContext.class, BaseContextTag.class);
		map.put(BaseFolder.class, BaseFolderTag.class);
		// Written fully qualified even though Category is also imported; both name the same class.
		map.put(com.teldenex.services.core.bo.category.Category.class,
				CategoryTag.class);
		map.put(CategoryFolder.class, CategoryFolderTag.class);
		map.put(CoefficientFolder.class, CoefficientFolderTag.class);
		map.put(ContextFolder.class, ContextFolderTag.class);
		// Objects of this class also get creation-date, lock and root-container setup in
		// ObjectFactory before their tag is built.
		map.put(Context.class, ContextTag.class);
		map.put(DisruptionCoefficient.class,
				DisruptionCoefficientTag.class);
		map.put(EfficiencyCoefficient.class,
				EfficiencyCoefficientTag.class);
		map.put(HolidayCoefficient.class,
				HolidayCoefficientTag.class);
		map.put(IllnessCoefficient.class,
				IllnessCoefficientTag.class);
		map.put(InnerDocument.class, InnerDocumentTag.class);
		map.put(Milestone.class, MilestoneTag.class);
		map.put(OuterDocument.class, OuterDocumentTag.class);
		map.put(PermanentResource.class,
				PermanentResourceTag.class);
		map.put(
				PermanentResourceRequiredProfile.class,
				PermanentResourceRequiredProfileTag.class);
		map.put(ProjectFolder.class, ProjectFolderTag.class);
		map.put(Project.class, ProjectTag.class);
		map.put(ProgressSession.class,
				ProgressSessionTag.class);
		map.put(QualityCoefficient.class,
				QualityCoefficientTag.class);
		map.put(RecurrentTask.class, RecurrentTaskTag.class);
		// The tag names do not always follow the model names: ResourceGroup uses ResourceFolderTag
		// and ResourceSet uses ResourceTag, so look the pair up here rather than inferring it from
		// the names.
		map.put(ResourceGroup.class, ResourceFolderTag.class);
		map.put(
				ResourceRequiredProfile.class,
				ResourceRequiredProfileTag.class);
		map.put(ResourceSet.class, ResourceTag.class);
		map.put(ScheduleFolder.class, ScheduleFolderTag.class);
		map.put(SingleTask.class, SingleTaskTag.class);
		map.put(Skill.class, SkillTag.class);
		map.put(SkillFolder.class, SkillFolderTag.class);
		map.put(SkillLevelSet.class, SkillLevelSetTag.class);
		map.put(
				SkillRequiredProfile.class,
				SkillRequiredProfileTag.class);
		map.put(
				StandardWeeklySchedule.class,
				StandardWeeklyScheduleTag.class);
		map.put(StockCoefficient.class,
				StockCoefficientTag.class);
		map.put(TaskGroup.class, TaskGroupTag.class);
		// Another pair whose names differ: TaskValidation objects are wrapped in
		// TaskAllocationTag.
		map.put(TaskValidation.class, TaskAllocationTag.class);
	}

	/**
	 * For example, a Milestone yields MilestoneTag.class. Any class not put above yields null, and
	 * mo must be non-null because getClass is called on it.
	 */
	public Class<? extends XMLTag> getTagClass(ModelObject mo) {

		// Exact-class lookup: an instance of a subclass of Project returns null here, not
		// ProjectTag.
		return map.get(mo.getClass());
	}
}
