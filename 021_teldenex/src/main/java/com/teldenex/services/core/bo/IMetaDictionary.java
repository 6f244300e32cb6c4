/*
 * Collects string constants that name the two directions of numbered relations between domain
 * types, so code can name a relation end through a constant rather than a bare literal. Most
 * relations appear as two constants sharing one REL number with the type words swapped, each value
 * naming one direction, as REL005 pairs "children" with "parent". Some numbers carry a single
 * constant, such as REL004, REL013 and REL017. The interface declares no methods; its fields are
 * its whole content.
 */
package com.teldenex.services.core.bo;

/**
 * Every field is implicitly public, static and final and, being initialised from a String literal,
 * a compile-time constant: javac copies the value into each class that reads it, so a changed
 * value reaches a caller only after that caller is recompiled. Implementing classes can use the
 * names unqualified, while other code writes IMetaDictionary.TASK__REL005_TASK and so on.
 */
public interface IMetaDictionary{

	/**
	 * The value, not the constant name, is what a caller receives, and one value can serve many
	 * relations: "resource" here is also the value for REL021, REL051, REL064, REL080, REL093,
	 * REL106 and REL113. Equal string literals are interned, so these constants are the same
	 * String object and neither equals nor == can tell which relation a received value came from.
	 */
	public static final String RESOURCEOPTIONS_REL001__RESOURCESET = "resource";
	public static final String RESOURCESET__REL001_RESOURCEOPTIONS = "resourceOptions";
	/**
	 * "task" is likewise shared, by REL006, REL026, REL084, REL092, REL095, REL097, REL105,
	 * REL108, REL110 and REL127, so a task end is identified by the constant chosen, not by the
	 * string alone.
	 */
	public static final String TASKOPTIONS_REL002__TASK = "task";
	public static final String TASK__REL002_TASKOPTIONS = "taskOptions";
	public static final String ABSTRACTSKILL_REL003__SKILLLEVELSET = "levelSet";
	public static final String SKILLLEVELSET__REL003_ABSTRACTSKILL = "skills";
	/**
	 * No constant with the type words swapped carries REL004, so only this direction has a name.
	 * Its value "priorities" is the same as that of REL013 below.
	 */
	public static final String SCHEDULINGCONFIG_REL004__PRIORITY = "priorities";
	/**
	 * Both ends of REL005 join the same type word, so the pair differs only in where the double
	 * underscore falls and in value. The same "children"/"parent" values recur for REL009, REL018,
	 * REL023, REL037, REL049, REL075 and REL102.
	 */
	public static final String TASK__REL005_TASK = "children";
	public static final String TASK_REL005__TASK = "parent";
	public static final String TASK__RELT006_REQUIREMENT = "requirements";
	public static final String REQUIREMENT_RELT006__TASK = "task";
	public static final String PROFILE_REL007__SKILL = "skills";
	public static final String PROFILE__REL007_SKILL = "profiles";
	public static final String CURVESCHEDULE__REL008_TIMECURVE = "curve";
	public static final String TIMECURVE_REL008__CURVESCHEDULE = "schedule";
	public static final String RESOURCE__REL009_RESOURCE = "children";
	public static final String RESOURCE_REL009__RESOURCE = "parent";
	/**
	 * REL010 is written with three digits here but as REL10 on the next line, so a text search for
	 * either form finds only one of its two ends.
	 */
	public static final String CONTEXT_REL010_SCHEDULINGCONFIG = "schedulingConfig";
	public static final String SCHEDULING__REL10_CONTEXT = "context";
	/**
	 * REL011 and REL012 both join TASKCONSTRAINTLINK and TASK; the separate numbers and the
	 * source/dest value prefixes keep the two directions of each apart, giving a link two distinct
	 * task ends and a task two distinct link collections.
	 */
	public static final String TASKCONSTRAINTLINK__REL011_TASK = "sourceTask";
	public static final String TASK_REL011__TASKCONSTRAINTLINK = "sourceLinks";
	public static final String TASKCONSTRAINTLINK__REL012_TASK = "destTask";
	public static final String TASK_REL012__TASKCONSTRAINTLINK = "destLinks";
	public static final String PROJECT__RELT014_PERMANENTREQUIREMENT = "permanentRequirements";
	public static final String PERMANENTREQUIREMENT_RELT014__PROJECT = "project";
	/**
	 * Single constant for REL013; it shares the value "priorities" with REL004, though the type
	 * word before the number differs.
	 */
	public static final String PLANNEROPTIONS_REL013__PRIORITY = "priorities";
	public static final String RESOURCE__REL015_CONTEXT = "context";
	public static final String CONTEXT_REL015__RESOURCE = "resources";
	public static final String TASK__REL016_CONTEXT = "context";
	public static final String CONTEXT_REL016__TASK = "tasks";
	/**
	 * REL017 has no reverse constant; "taskRoots" sits beside REL016's "tasks", so a context has
	 * two distinct task-valued names.
	 */
	public static final String CONTEXT_REL017__TASK = "taskRoots";
	public static final String SKILL__REL018_SKILL = "children";
	public static final String SKILL_REL018__SKILL = "parent";
	public static final String REQUIREDPROFILE_REL019__AVAILABLEPROFILE = "availableProfiles";
	public static final String AVAILABLEPROFILE__REL019_REQUIREDPROFILE = "requiredProfiles";
	public static final String AVAILABLEPROFILE_REL020__RESOURCESET = "resources";
	public static final String ABSTRACTRESOURCE_REL021__MATCHINGRULE = "matchingRules";
	public static final String MATCHINGRULE__REL021_ABSTRACTRESOURCE = "resource";
	public static final String SCHEDULING__REL022_ALLOCATIONINTERVAL = "allocationIntervals";
	public static final String ALLOCATIONINTERVAL_REL022__SCHEDULING = "*****";
	public static final String ABSTRACTCONTEXT__REL023_ABSTRACTCONTEXT = "children";
	public static final String ABSTRACTCONTEXT_REL023__ABSTRACTCONTEXT = "parent";
	public static final String REQUIREDPROFILE_REL024__REQUIREMENT = "requirements";
	public static final String RESOURCE__REL025_RESOURCECOEFFICIENT = "coefficients";
	public static final String RESOURCECOEFFICIENT_REL025__RESOURCE = "resource";
	public static final String TASK__REL026_TASKCOEFFICIENT = "coefficients";
	public static final String TASKCOEFFICIENT_REL026__TASK = "task";
	public static final String SCHEDULEMANAGER__REL027_SCHEDULE = "cycle";
	public static final String SCHEDULE_REL027__SCHEDULEMANAGER = "????";
	public static final String LOADCURVETASK__REL028_TIMECURVE = "timeCurves";
	public static final String TIMECURVE_REL028__LOADCURVETASK = "??";
	public static final String SKILLREQUIREMEDPROFILE_REL029__MATCHINGRULE = "matchingRules";
	public static final String MATCHINGRULE__REL029_SKILLREQUIREDPROFILE = "requiredProfile";
	public static final String CONTEXTTARGET_REL030__CONTEXT = "context";
	public static final String PLANNER_REL031__PLANNEROPTIONS = "options";
	public static final String SCHEDULE__RELT032_RESOURCE = "resources";
	public static final String RESOURCE_RELT032__SCHEDULE = "schedules";
	/**
	 * REL033 and REL034 give their reverse ends the same value "config"; only the constant name
	 * shows whether the resource or the task options side is meant.
	 */
	public static final String SCHEDULINGCONFIG_REL033__RESOURCEOPTIONS = "resources";
	public static final String RESOURCEOPTION__REL033_SCHEDULINGCONFIG = "config";
	public static final String SCHEDULINGCONFIG_REL034__TASKOPTION = "tasks";
	public static final String TASKOPTION__REL034_SCHEDULINGCONFIG = "config";
	/**
	 * REL035 and REL036 join the same two type words twice, once as "minLevel"/"minConditions" and
	 * once as "maxLevel"/"maxConditions", so the bound kind is carried by the value prefix.
	 */
	public static final String CONDITION_REL035__LEVEL = "minLevel";
	public static final String LEVEL__REL035_CONDITION = "minConditions";
	public static final String CONDITION_REL036__LEVEL = "maxLevel";
	public static final String LEVEL__REL036_CONDITION = "maxConditions";
	public static final String SCHEDULETYPE__REL037_SCHEDULETYPE = "children";
	public static final String SCHEDULETYPE_REL037__SCHEDULETYPE = "parent";
	public static final String PRIMARYZONE__REL038_SCHEDULEAMOUNTTYPE = "scheduleAmountType";
	public static final String PRIMARYZONE__REL039_SCHEDULELAYOUTTYPE = "scheduleLayoutType";
	/**
	 * REL040 joins the same type words as REL016 and has the same value "context", so the two
	 * constants are interchangeable wherever only the string is compared.
	 */
	public static final String TASK__REL040_CONTEXT = "context";
	public static final String TASK_REL041__TASKDYNFIELD = "dynFields";
	public static final String TASKDYNFIELD__REL041_TASK = "task";
	public static final String ABSTRACTRESOURCE_REL042__RESOURCEDYNFIELD = "dynFields";
	public static final String RESOURCEDYNFIELD__REL042_ABSTRACTRESOURCE = "resource";
	public static final String SELECTION_REL044__SELECTIONFILTER = "filters";
	public static final String SCHEDULING__REL045_COEFFICIENT = "coefficients";
	public static final String COEFFICIENT_REL045__SCHEDULING = "????";
	public static final String COEFFICIENT__REL046_RESOURCECOEFFICIENT = "resources";
	public static final String RESOURCECOEFFICIENT_REL046__COEFFICIENT = "coefficient";
	public static final String COEFFICIENT__REL047_TASKCOEFFICIENT = "tasks";
	public static final String TASKCOEFFICIENT_REL047__COEFFICIENT = "coefficient";
	public static final String COEFFICIENT__REL048_CURVE = "curve";
	public static final String CURVE_REL048__COEFFICIENT = "coefficient";
	public static final String COEFFICIENT_REL049__COEFFICIENT = "parent";
	public static final String COEFFICIENT__REL049_COEFFICIENT = "children";
	public static final String SKILLSELECTION_050__SKILL = "skills";
	public static final String PROFILEALLOCATION_REL051__RESOURCESET = "resource";
	public static final String PROFILEALLOCATION_REL052__REQUIREMENT = "requirement";
	/**
	 * Like REL10 above, this number is written as REL53 rather than with three digits.
	 */
	public static final String SELECTION__REL53_CONTEXT = "context";
	/**
	 * REL054 to REL056 each have a single constant with a single underscore; REL055 and REL056
	 * start from the same type word and are told apart by the value prefixes "capacityCurve" and
	 * "loadCurve".
	 */
	public static final String PROCESSINDICATOR_REL054_INDICATORVALUEINTERVAL = "valueIntervals";
	public static final String CURVESINDICATOR_REL055_INDICATORVALUEINTERVAL = "capacityCurveIntervals";
	public static final String CURVESINDICATOR_REL056_INDICATORVALUEINTERVAL = "loadCurveIntervals";
	public static final String RESOURCESET_REL057__RESOURCEREQUIREDPROFILE = "requiredProfiles";
	public static final String RESOURCEREQUIREDPROFILE__REL057_RESOURCESET = "resources";
	public static final String PERMANENTRESOURCE_REL058__PERMANENTRESOURCEREQUIREDPROFILE = "requiredProfiles";
	public static final String PERMANENTRESOURCEREQUIREDPROFILE__REL058_PERMANENTRESOURCE = "resources";
	public static final String PROJECTTARGET_REL060__PROJECTTASK = "project";
	public static final String PROFILESKILL_REL061__SKILL = "skill";
	public static final String SKILL__REL061_PROFILESKILL = "profileSkills";
	public static final String AVAILABLEPROFILE_REL062__AVAILABLEPROFILESKILL = "profileSkills";
	public static final String AVAILABLEPROFILESKILL__REL062_AVAILABLEPROFILE = "availableProfile";
	public static final String REQUIREDPROFILE_REL063__REQUIREDPROFILESKILL = "profileSkills";
	public static final String REQUIREDPROFILESKILL__REL063_REQUIREDPROFILE = "requiredProfile";
	public static final String RESOURCESET_REL064__AVAILABLEPROFILE = "availableProfiles";
	public static final String AVAILABLEPROFILE__REL064_RESOURCESET = "resource";
	public static final String REQUIREMENT_REL065__REQUIREDPROFILE = "requiredProfile";
	public static final String REQUIREDPROFILE__REL065_REQUIREMENT = "requirement";
	/**
	 * The name uses RELT rather than REL, as for REL006, REL014, REL032 and REL074; code must
	 * spell the constant exactly as declared.
	 */
	public static final String TASK__RELT069_RECURRENTTASK = "recurrentTasks";
	public static final String RECURRENTTASK_RELT069__TASK = "templateTask";
	/**
	 * REL070 to REL073 all start at SKILLLEVELSET and end at LEVEL; only REL073 has a reverse
	 * constant ("skillLevelSet"), so the three default-level names have no counterpart on the
	 * level side.
	 */
	public static final String SKILLLEVELSET_REL070__LEVEL = "resourceDefaultLevel";
	public static final String SKILLLEVELSET_REL071__LEVEL = "requirementDefaultMinLevel";
	public static final String SKILLLEVELSET_REL072__LEVEL = "requirementDefaultMaxLevel";
	public static final String SKILLLEVELSET_REL073__LEVEL = "levels";
	public static final String LEVEL__REL073_SKILLLEVELSET = "skillLevelSet";
	public static final String SCHEDULE__RELT074_TASK = "tasks";
	public static final String TASK_RELT074__SCHEDULE = "schedules";
	public static final String ABSTRACTCATEGORY__REL075_ABSTRACTCATEGORY = "children";
	public static final String ABSTRACTCATEGORY_REL075__ABSTRACTCATEGORY = "parent";
	public static final String UNIQUETASK_REL076__CATEGORY = "categories";
	public static final String CATEGORY__REL076_UNIQUETASK = "tasks";
	public static final String RESOURCESET_REL077__CATEGORY = "categories";
	public static final String CATEGORY__REL077_RESOURCESET = "resources";
	public static final String BASE_REL078__CONTEXT = "context";
	public static final String SINGLETASK_REL079__VALIDATION = "validation";
	public static final String RESOURCESET_REL080__RESOURCECOST = "cost";
	public static final String RESOURCECOST__REL080_SIMPLERESOURCE = "resource";
	public static final String BUDGET_REL081__SIMPLECURVE = "curve";
	/**
	 * The value here is "content", not "context", even though REL078 above joins the same two type
	 * words with value "context"; the reverse end of REL083 is "container".
	 */
	public static final String BASE_REL083__CONTEXT = "content";
	public static final String CONTEXT__REL083_BASE = "container";
	public static final String TASK_REL084__INCOME = "income";
	public static final String INCOME__REL084_TASK = "task";
	public static final String CONTEXT_REL085__SCHEDULE = "schedules";
	public static final String SCHEDULE__REL085_CONTEXT = "context";
	public static final String CONTEXT_REL086__COEFFICIENT = "coefficients";
	public static final String COEFFICIENT__REL086_CONTEXT = "context";
	public static final String CONTEXT_REL087__SKILLLEVELSET = "skillLevelSets";
	public static final String SKILLLEVELSET__REL087_CONTEXT = "context";
	public static final String CONTEXT_REL088__ABSTRACTSKILL = "skills";
	public static final String ABSTRACTSKILL__REL088_CONTEXT = "context";
	public static final String CONTEXT_REL089__ABSTRACTCATEGORY = "categories";
	public static final String ABSTRACTCATEGORY__REL089_CONTEXT = "context";
	public static final String CONTEXT_REL090__PROGRESSSESSION = "progressSessions";
	public static final String PROGRESSSESSION__REL090_CONTEXT = "context";
	public static final String PROGRESSSESSION_REL091__TASKPROGRESS = "taskProgresses";
	public static final String TASKPROGRESS__REL091_PROGRESSESSION = "session";
	public static final String TASKPROGRESS_REL092__SINGLETASK = "task";
	public static final String SINGLETASK__REL092_TASKPROGRESS = "progressions";
	public static final String RESOURCEPROGRESS_REL093__RESOURCESET = "resource";
	public static final String RESOURCESET__REL093_RESOURCEPROGRESS = "progressions";
	public static final String PROGRESSSESSION_REL094__RESOURCEPROGRESS = "resourceProgressions";
	public static final String RESOURCEPROGRESS__REL094_PROGRESSESSION = "session";
	public static final String RESOURCEWORKPERIOD_REL095__SINGLETASK = "task";
	public static final String SINGLETASK__REL095_RESOURCEWORKPERIOD = "resourceWorkPeriods";
	public static final String RESOURCEPROGRESS_REL096__RESOURCEWORKPERIOD = "resourceWorkPeriods";
	public static final String RESOURCEWORKPERIOD__REL096_RESOURCEPROGRESS = "resourceProgress";
	public static final String TASK_REL097__TASKCOST = "cost";
	public static final String TASKCOST__REL097_TASK = "task";
	public static final String SCHEDULERULECONTAINER_REL098__SCHEDULERULE = "rules";
	public static final String SCHEDULERULE__REL098_SCHEDULERULECONTAINER = "container";
	/**
	 * REL099 and REL101 each have a single constant, both with the value "ruleContainer", while
	 * REL100 between them has both ends, "ruleContainer" and "schedule".
	 */
	public static final String RESOURCESET_REL099__SCHEDULERULECONTAINER = "ruleContainer";
	public static final String STANDARDWEEKLYSCHEDULE_REL100__SCHEDULERULECONTAINER = "ruleContainer";
	public static final String SCHEDULERULECONTAINER__REL100_STANDARDWEEKLYSCHEDULE = "schedule";
	public static final String SINGLETASK_REL101__SCHEDULERULECONTAINER = "ruleContainer";
	public static final String ABSTRACTSCHEDULE__REL102_ABSTRACTSCHEDULE = "children";
	public static final String ABSTRACTSCHEDULE_REL102__ABSTRACTSCHEDULE = "parent";
	public static final String DYNFIELDCATEGORY_REL103__DYNFIELD = "fields";
	public static final String DYNFIELD__REL103_DYNFIELDCATEGORY = "category";
	public static final String BLOCKCLUSTER_REL104__BLOCK = "blocks";
	public static final String BLOCK__REL104_BLOCKCLUSTER = "cluster";
	public static final String RESOURCEACHIEVEMENT_REL105__SINGLETASK = "task";
	public static final String SINGLETASK__REL105_RESOURCEACHIEVEMENT = "resourceAchievements";
	public static final String RESOURCEACHIEVEMENT_REL106__RESOURCESET = "resource";
	public static final String RESOURCESET__REL106_RESOURCEACHIEVEMENT = "resourceAchievements";
	public static final String CONTEXT_REL107__RESOURCEACHIEVEMENTCLUSTER = "resourceAchievementCluster";
	public static final String RESOURCEACHIEVEMENTCLUSTER__REL107_CONTEXT = "context";
	public static final String TASK_REL108__MATCHINGRULE = "matchingRules";
	public static final String MATCHINGRULE__REL108_TASK = "task";
	public static final String CONTEXT_REL109__ALLOCATIONCLUSTER = "validationCluster";
	public static final String ALLOCATIONCLUSTER__REL109_CONTEXT = "context";
	public static final String SINGLETASK_REL110__TASKALLOCATION = "validatedAllocation";
	public static final String TASKALLOCATION__REL110_SINGLETASK = "task";
	public static final String TASKALLOCATION_REL111__ALLOCATIONBLOCK = "allocations";
	public static final String ALLOCATIONBLOCK__REL111_TASKALLOCATION = "taskAllocation";
	public static final String ALLOCATIONBLOCK_REL112__REQUIREMENT = "requirement";
	public static final String ALLOCATIONBLOCK_REL113__RESOURCESET = "resource";
	public static final String ABSTRACTREQUIREMENT_REL114__REQUIREDPROFILE = "requiredProfile";
	public static final String REQUIREDPROFILE__REL114_ABSTRACTREQUIREMENT = "requirement";
	public static final String RECURRENTTASK_REL115__OCCURRENCE = "occurrences";
	public static final String OCCURRENCE__REL115_RECURRENTTASK = "recurrentTask";
	public static final String DYNFIELDVALUE_REL116__DYNFIELD = "field";
	public static final String DYNFIELD__REL116_DYNFIELDVALUE = "values";
	/**
	 * REL117, REL118 and REL122 start at USER: each user has one "role" and collections of
	 * "permissions" and "locks", with reverse ends "users", "user" and "user".
	 */
	public static final String USER_REL117__ROLE = "role";
	public static final String ROLE__REL117_USER = "users";
	public static final String USER_REL118__PERMISSION = "permissions";
	public static final String PERMISSION__REL118_USER = "user";
	public static final String RESOURCE__REL119_CONDITION = "conditions";
	public static final String CONDITION_REL119__RESOURCE = "resource";
	public static final String SKILLREQUIREDPROFILE__REL120_CONDITION = "conditions";
	public static final String CONDITION_REL120__SKILLREQUIREDPROFILE = "requiredProfile";
	public static final String SKILL__REL121_CONDITION = "conditions";
	public static final String CONDITION_REL121__SKILL = "skill";
	public static final String USER_REL122__LOCK = "locks";
	public static final String LOCK__REL122_USER = "user";
	public static final String ABSTRACTCONTEXT_REL123__CONTEXTPERMISSION = "contextPermissions";
	public static final String CONTEXTPERMISSION__REL123_ABSTRACTCONTEXT = "abstractContext";
	public static final String CONTEXT_REL124__PLANNER = "planner";
	public static final String PLANNER__REL124_CONTEXT = "context";
	/**
	 * Result allocations are reached from three types: a user's "results" (REL125), a planner's
	 * "allocations" (REL126) and a task's "resultAllocation" (REL127), each with its own reverse
	 * end.
	 */
	public static final String USER_REL125__RESULTALLOCATION = "results";
	public static final String RESULTALLOCATION__REL125_USER = "user";
	public static final String PLANNER_REL126__RESULTALLOCATION = "allocations";
	public static final String RESULTALLOCATION_REL126__PLANNER = "planner";
	public static final String TASK_REL127__RESULTALLOCATION = "resultAllocation";
	public static final String RESULTALLOCATION__REL127_TASK = "task";
	/**
	 * Unlike every other value, this one starts with upper-case letters; string comparison is
	 * case-sensitive, so a lower-case spelling does not match it.
	 */
	public static final String PLANNER_REL128__KPIVALUE = "KPIValues";
	public static final String KPIVALUE__REL128_PLANNER = "planner";
	public static final String PROGRESSSESSION_REL129__PLANNER = "planner";
	public static final String PLANNER__REL129_PROGRESSSESSION = "progressSession";
	/**
	 * "recordedActions" is the reverse value for both REL130 and REL131, just as "user" is shared
	 * by REL131, REL132 and several earlier user relations.
	 */
	public static final String RECORDEDACTION_REL130__CONTEXT = "context";
	public static final String CONTEXT__REL130_RECORDEDACTION = "recordedActions";
	public static final String RECORDEDACTION_REL131__USER = "user";
	public static final String USER__REL131_RECORDEDACTION = "recordedActions";
	public static final String TASKPROGRESS_REL132__USER = "user";
	public static final String USER__REL132_TASKPROGRESS = "taskProgressions";

}
