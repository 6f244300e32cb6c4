/*
 * Serializes a scheduling context into a tree of XMLTag nodes and then bytes, and loads such a
 * context back from an archive entry. The context's content is schedules, coefficients,
 * categories, skill level sets, skills, resources, task trees, a validation allocation cluster and
 * the scheduling configuration. Writing starts at createSimulationTag, which walks each root
 * collection and recurses through folder-like nodes. It does so through add*Tag dispatchers that
 * first consult the current model's filters and then pick a create*Tag builder by runtime type.
 * Reading needs read(Archiver) first, because it stores the archiver every private reader uses;
 * the version stamped in the entry then decides which digester rule sets run against the context.
 */
package com.teldenex.services.core.data.xml.tag.file;

import com.teldenex.biz.data.convert.DataConverter;
import com.teldenex.biz.data.pfd.EntryTag;
import com.teldenex.biz.pfd.CodecException;
import com.teldenex.biz.pfd.PfdUtils;
import com.teldenex.biz.pfd.arc.Archiver;
import com.teldenex.biz.pfd.file.PFDFile;
import com.teldenex.biz.pfd.version.Version;
import com.teldenex.commons.HumanTime;
import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.commons.enums.TaskPriority;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.block.AllocationBlock;
import com.teldenex.services.core.bo.block.AllocationCluster;
import com.teldenex.services.core.bo.block.Block;
import com.teldenex.services.core.bo.block.BlockCluster;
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
import com.teldenex.services.core.bo.curve.Curve;
import com.teldenex.services.core.bo.curve.FixedCurve;
import com.teldenex.services.core.bo.field.DynField;
import com.teldenex.services.core.bo.planner.AllocationPeriod;
import com.teldenex.services.core.bo.planner.Priority;
import com.teldenex.services.core.bo.planner.ResourceOption;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.bo.planner.TaskOption;
import com.teldenex.services.core.bo.planner.TaskValidation;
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
import com.teldenex.services.core.bo.task.TaskCost;
import com.teldenex.services.core.bo.task.TaskGroup;
import com.teldenex.services.core.bo.task.TaskMatchingRule;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.data.codec.context.ContextReading;
import com.teldenex.services.core.data.codec.context.ScopeContextReading;
import com.teldenex.services.core.data.xml.DataDigester;
import com.teldenex.services.core.field.DynFieldContainer;
import com.teldenex.services.core.lazy.ContextLazyLoader;
import com.teldenex.services.core.util.ModelObjectConverter;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;

/**
 * Binds one Context to its archive entry: the same context object is the target of reading and the
 * source of writing, and its id also names the entry.
 */
public class SimulationContentDataFile
extends PFDFile {

    /**
     * The context read into and written out; fixed for the lifetime of this object and used to
     * derive the archive entry name.
     */
    private final Context simulation;
    /**
     * Supplies the filters consulted by every add*Tag method; never null, because both the
     * constructor and setModel fall back to a fresh default model.
     */
    private SimulationContentDataModel model;
    /**
     * Separator for flat list attributes: curve values and preferred task priorities are joined
     * with it, so three values 1.0, 2.5 and 0.0 become 1.0#2.5#0.0.
     */
    private static final String DELIMITER = "#";
    /**
     * Set only by read(Archiver); the private readers dereference it, so they must not run before
     * that call. write() does not use it.
     */
    private Archiver<?> arc;

    /**
     * Starts with a default model so write() works even if setModel is never called.
     */
    public SimulationContentDataFile(Context simulation) {
        model = new SimulationContentDataModel();
        this.simulation = simulation;
    }

    /**
     * Passing null restores a default model instead of storing null, so the add*Tag methods can
     * call model.getFilter() unconditionally.
     */
    public void setModel(SimulationContentDataModel model) {
        if (model == null) {
            this.model = new SimulationContentDataModel();
        } else {
            this.model = model;
        }
    }

    /**
     * Entry point for loading: stores the archiver first, then reads the entry named after the
     * simulation's id into the simulation itself. A CodecException raised for a missing entry
     * reaches the caller.
     */
    public void read(Archiver<?> archiver)
    throws CodecException {
        this.arc = archiver;

        read(getFileName(simulation), simulation);
    }

    /**
     * Builds the whole tag tree from the held context via createSimulationTag, then turns it into
     * bytes with the inherited generateBytes; only the tree-building step is timed in the log.
     */
    @Override
    public byte[] write() throws UnsupportedEncodingException {
        logger.info("Building simulation content tags");
        long start = System.currentTimeMillis();
        XMLTag tag = createSimulationTag( simulation );
        logger.info("Simulation content tags created in " + HumanTime.exactly(System.currentTimeMillis() - start));
        byte[] res = generateBytes( tag );
        return res;
    }

    @Override
    protected String getName() {
        return null;
    }

    /**
     * Reads the entry to learn its version, then dispatches. V2_0 entries go through the scoped
     * resource and task rule sets, the later listed versions go through the description rule set,
     * and any other version leaves the context untouched without error.
     */
    private void read(String fileName, Context context)
    throws CodecException {
        // A null result means the archive has no entry by that name; reading stops with
        // CodecException before the version is inspected.
        byte[] sharedData = arc.readFile(fileName);
        if (sharedData == null) {
            throw new CodecException("Problem...");
        }
        Version version = PfdUtils.retrieveVersion(sharedData);
        switch (version) {
            case V2_0:
                try {
                    context.scopeDataToContext();
                } catch (ValidationException e) {
                    // validation problems are ignored
                }
                // resources and tasks are read separately for this version
                readResources(context);
                readTasks(context);
                // Only the V2_0 branch marks the DESCRIPTION lazy attribute as loaded on the
                // context's lazy loader.
                context.getLazyLoader().forceAsLoaded(ContextLazyLoader.LazyAttribute.DESCRIPTION);
                break;
            case V2_1:
            case V3_0:
            case V3_1:
            case V3_2:
            case V3_3:
            case V3_4:
            case V3_5:
            case V3_6:
            case V3_7:
            case V3_8:
            case V3_9:
            case V3_10:
            case V3_11:
            case V4_0:
            case V4_1:
            case V4_2:
            case V4_3:
                // Each of these versions is read in one pass with the description rule set;
                // readDescription reads the entry again and retrieves the version itself.
                readDescription(fileName, context);
                break;
            // Any version not listed above ends here and nothing is read.
            default:
                break;
        }
    }

    /**
     * Reads the entry and runs its version's description rule set through a ContextReading
     * handler, then returns the version found. For V2_0 it only scopes data to the context, so no
     * description rules run for that version.
     */
    private Version readDescription(String filename, Context context)
    throws CodecException {
        Version version = null;
        byte[] sharedData = arc.readFile(filename);
        if (sharedData == null) {
            throw new CodecException("Problem...");
        }
        version = PfdUtils.retrieveVersion(sharedData);
        DataDigester digester = null;
        switch (version) {
            case V2_0:
                try {
                    context.scopeDataToContext();
                } catch (ValidationException e) {
                    // validation problems are ignored
                }
                break;
            case V2_1:
            case V3_0:
            case V3_1:
            case V3_2:
            case V3_3:
            case V3_4:
            case V3_5:
            case V3_6:
            case V3_7:
            case V3_8:
            case V3_9:
            case V3_10:
            case V3_11:
            case V4_0:
            case V4_1:
            case V4_2:
            case V4_3:
                // The digester parses the raw entry bytes with the version's description rules and
                // hands what it parses to the ContextReading built for this context and version.
                digester = new DataDigester(sharedData, new ContextReading(context, version), version.getDescriptionRules());
                logger.info("XML : reading DESCRIPTION for " + context.getId() + " : " + context.getName() + 
                        " [V " + version + "]");
                digester.run();
                break;
            default:
                break;
        }
        return version;
    }

    /**
     * Digests the context's own entry with the resource rule set of the version found in it,
     * through a ScopeContextReading; within this class only the V2_0 path of read calls it.
     */
    private void readResources(Context context)
    throws CodecException {
        byte[] sharedData = arc.readFile(getFileName(context));
        if (sharedData == null) {
            throw new CodecException("Problem...");
        }
        Version version = PfdUtils.retrieveVersion(sharedData);
        logger.info("XML : reading RESOURCES for " + context.getId() + " : " + context.getName() + 
                " [V " + version + "]");
        DataDigester digester = new DataDigester(sharedData, new ScopeContextReading(context, version), version.getResourceRules());
        digester.run();
    }

    /**
     * Same as readResources but with the task rule set; in read it runs after readResources, on
     * the same entry.
     */
    private void readTasks(Context context)
    throws CodecException {
        byte[] sharedData = arc.readFile(getFileName(context));
        if (sharedData == null) {
            throw new CodecException("Problem...");
        }
        Version version = PfdUtils.retrieveVersion(sharedData);
        logger.info("XML : reading TASKS for " + context.getId() + " : " + context.getName() + 
                " [V " + version + "]");
        DataDigester digester = new DataDigester(sharedData, new ScopeContextReading(context, version), version.getTaskRules());
        digester.run();
    }

    /**
     * Derives the entry name from the context id, lowercased with Locale.ROOT so the result does
     * not depend on the default locale: id Sim01 gives context-sim01.xml. Two ids that differ only
     * in letter case map to the same name.
     */
    private String getFileName(Context context) {
        return new StringBuilder("context-").append(context.getId().toLowerCase(Locale.ROOT)).append(".xml").toString();
    }

    /**
     * Every writer formats through the converters of Version.OUTPUT_VERSION, whatever version the
     * entry was read with.
     */
    private DataConverter getDataConverter() {
        return Version.OUTPUT_VERSION.getDataConverter();
    }

    /**
     * Emits the root simulation-data tag with its sections in a fixed order: schedules,
     * coefficients, categories, skill level sets, skills, resources, tasks, validation cluster,
     * scheduling configuration. A section is skipped when its root collection is empty. Emptiness
     * is tested before filtering, so if the filters reject every root, the section is still
     * written with no children.
     */
    public XMLTag createSimulationTag(Context context) {
        XMLTag tag = new XMLTag("simulation-data");
        // Only roots are iterated here; nested children are reached through the folder builders,
        // which call back into the same add*Tag dispatchers.
        Set<AbstractSchedule> schedules = context.getScheduleRoots();
        if (!schedules.isEmpty()) {
            XMLTag sTag = new XMLTag("schedules");
            for (AbstractSchedule schedule : schedules) {
                addScheduleTag(sTag, schedule);
            }
            tag.addSubTag(sTag);
        }
        Set<Coefficient> coeffs = context.getCoefficientRoots();
        if (!coeffs.isEmpty()) {
            XMLTag cTag = new XMLTag("coefficients");
            for (Coefficient coeff : coeffs) {
                addCoefficientTag(cTag, coeff);
            }
            tag.addSubTag(cTag);
        }
        Set<AbstractCategory> categs = context.getCategoryRoots();
        if (!categs.isEmpty()) {
            XMLTag cTag = new XMLTag("categories");
            for (AbstractCategory categ : categs) {
                addCategoryTag(cTag, categ);
            }
            tag.addSubTag(cTag);
        }
        Set<SkillLevelSet> sets = context.getSkillLevelSets();
        if (!sets.isEmpty()) {
            XMLTag lTag = new XMLTag("skill-level-sets");
            for (SkillLevelSet sls : sets) {
                addLevelSetTag(lTag, sls);
            }
            tag.addSubTag(lTag);
        }
        Set<AbstractSkill> skills = context.getSkillRoots();
        if (!skills.isEmpty()) {
            XMLTag sTag = new XMLTag("skills");
            for (AbstractSkill skill : skills) {
                addSkillTag(sTag, skill);
            }
            tag.addSubTag(sTag);
        }
        Set<AbstractResource> resources = context.getResourceRoots();
        if (!resources.isEmpty()) {
            XMLTag rTag = new XMLTag("resources");
            for (AbstractResource res : resources) {
                addResourceTag(rTag, res);
            }
            tag.addSubTag(rTag);
        }
        // Root containers are passed as plain tasks, so addTaskTag's filter and exception handling
        // apply to them as to any other task.
        Set<RootContainer> tasks = context.getRootContainers();
        if (!tasks.isEmpty()) {
            XMLTag ttag = new XMLTag("tasks");
            for (Task t : tasks) {
                addTaskTag(ttag, t);
            }
            tag.addSubTag(ttag);
        }
        // The validation cluster is written under the tag name validation-cluster instead of the
        // default allocation-cluster.
        if (context.getValidationCluster() != null) {
            tag.addSubTag(createAllocationClusterTag(context.getValidationCluster(), "validation-cluster"));
        }
        if (context.getSchedulingConfig() != null) {
            tag.addSubTag(createSchedulingConfigTag(context.getSchedulingConfig()));
        }
        return tag;
    }

    /**
     * A schedule rejected by the filter is dropped together with its subtree, since children are
     * visited only from createScheduleFolderTag. A schedule that passes but is neither a
     * StandardWeeklySchedule nor a ScheduleFolder produces no tag.
     */
    private void addScheduleTag(XMLTag tag, AbstractSchedule schedule) {
        if (!model.getFilter().getScheduleFilter().filter(schedule)) {
            return;
        }
        if (schedule instanceof StandardWeeklySchedule) {
            tag.addSubTag(createStandardWeeklyScheduleTag((StandardWeeklySchedule)schedule));
        } else if (schedule instanceof ScheduleFolder) {
            tag.addSubTag(createScheduleFolderTag((ScheduleFolder)schedule));
        }
    }

    /**
     * Identity attributes shared by both schedule tag kinds; the folder and weekly builders call
     * it before adding their own parts.
     */
    private void populateAbstractScheduleTag(XMLTag tag, AbstractSchedule schedule) {
        tag.setAttribute("id", schedule.getId());
        tag.setAttribute("source", schedule.getSource());
        tag.setAttribute("timestamp", schedule.getTimestamp());
        tag.setAttribute("name", schedule.getName());
    }

    /**
     * Recurses through addScheduleTag for each child, so the schedule filter applies at every
     * depth; the schedules wrapper is added even if every child is rejected.
     */
    private XMLTag createScheduleFolderTag(ScheduleFolder sm) {
        XMLTag tag = new XMLTag("schedule-folder");
        populateAbstractScheduleTag(tag, sm);
        List<AbstractSchedule> schedules = sm.getChildren();
        if (!schedules.isEmpty()) {
            XMLTag t = new XMLTag("schedules");
            for (AbstractSchedule schedule : schedules) {
                addScheduleTag(t, schedule);
            }
            tag.addSubTag(t);
        }
        return tag;
    }

    /**
     * Start and end dates are optional and use the date converter; the seven daily capacities and
     * the visibility are always written.
     */
    private XMLTag createStandardWeeklyScheduleTag(StandardWeeklySchedule sm) {
        XMLTag tag = new XMLTag("standard-weekly-schedule");
        populateAbstractScheduleTag(tag, sm);
        tag.setAttribute("visibility", sm.getVisibility());
        if (sm.getStartDate() != null) {
            tag.setAttribute("startDate", getDataConverter().getDateConverter().to(sm.getStartDate()));
        }
        if (sm.getEndDate() != null) {
            tag.setAttribute("endDate", getDataConverter().getDateConverter().to(sm.getEndDate()));
        }
        // Needs an array of at least seven entries: indexes 0 through 6 become day0Capacity to
        // day6Capacity, and a shorter array throws ArrayIndexOutOfBoundsException, which nothing
        // up to write() catches.
        double[] durations = sm.getWeeklyCapacities();
        tag.setAttribute("day0Capacity", durations[0]);
        tag.setAttribute("day1Capacity", durations[1]);
        tag.setAttribute("day2Capacity", durations[2]);
        tag.setAttribute("day3Capacity", durations[3]);
        tag.setAttribute("day4Capacity", durations[4]);
        tag.setAttribute("day5Capacity", durations[5]);
        tag.setAttribute("day6Capacity", durations[6]);
        if (sm.getRuleContainer() != null) {
            tag.addSubTag(createScheduleRuleContainerTag(sm.getRuleContainer()));
        }
        return tag;
    }

    /**
     * The schedule-rules wrapper is added only when the container holds rules; an empty container
     * still yields a bare schedule-rule-container tag. Weekly schedules, simple resources and
     * single tasks all use this builder.
     */
    private XMLTag createScheduleRuleContainerTag(ScheduleRuleContainer container) {
        XMLTag tag = new XMLTag("schedule-rule-container");
        Set<ScheduleRule> rules = container.getRules();
        if (!rules.isEmpty()) {
            XMLTag t = new XMLTag("schedule-rules");
            tag.addSubTag(t);
            for (ScheduleRule rule : rules) {
                t.addSubTag(createScheduleRuleTag(rule));
            }
        }
        return tag;
    }

    /**
     * Both dates go through the date converter with no null check, so a rule is expected to carry
     * a start and an end date.
     */
    private XMLTag createScheduleRuleTag(ScheduleRule rule) {
        XMLTag tag = new XMLTag("schedule-rule");
        tag.setAttribute("startDate", getDataConverter().getDateConverter().to(rule.getStartDate()));
        tag.setAttribute("endDate", getDataConverter().getDateConverter().to(rule.getEndDate()));
        tag.setAttribute("description", rule.getDescription());
        tag.setAttribute("ruleType", rule.getRuleType());
        tag.setAttribute("capacity", rule.getCapacity());
        return tag;
    }

    /**
     * Chooses the builder by runtime type in the order listed. A coefficient matching no branch is
     * skipped, and a folder rejected by the filter drops its whole subtree.
     */
    private void addCoefficientTag(XMLTag parentTag, Coefficient coeff) {
        if (!model.getFilter().getCoefficientFilter().filter(coeff)) {
            return;
        }
        if (coeff instanceof StockCoefficient) {
            parentTag.addSubTag(createStockCoefficientTag((StockCoefficient)coeff));
        } else if (coeff instanceof IllnessCoefficient) {
            parentTag.addSubTag(createIllnessCoefficientTag((IllnessCoefficient)coeff));
        } else if (coeff instanceof EfficiencyCoefficient) {
            parentTag.addSubTag(createEfficiencyCoefficientTag((EfficiencyCoefficient)coeff));
        } else if (coeff instanceof QualityCoefficient) {
            parentTag.addSubTag(createQualityCoefficientTag((QualityCoefficient)coeff));
        } else if (coeff instanceof HolidayCoefficient) {
            parentTag.addSubTag(createHolidayCoefficientTag((HolidayCoefficient)coeff));
        } else if (coeff instanceof DisruptionCoefficient) {
            parentTag.addSubTag(createDisruptionCoefficientTag((DisruptionCoefficient)coeff));
        } else if (coeff instanceof CoefficientFolder) {
            parentTag.addSubTag(createCoefficientFolderTag((CoefficientFolder) coeff));
        }
    }

    /**
     * Writes identity, optional date bounds and source, and nests the curve when there is one.
     * createCurveTag throws for any curve that is not a FixedCurve, and no caller up to write()
     * catches it, so one such curve stops the whole write.
     */
    private void populateStaticCoefficientTag(XMLTag tag, StaticCoefficient coeff) {
        tag.setAttribute("id", coeff.getId());
        tag.setAttribute("name", coeff.getName());
        if (coeff.getCurve() != null) {
            tag.addSubTag(createCurveTag(coeff.getCurve()));
        }
        if (coeff.getStartDate() != null) {
            tag.setAttribute("startDate", getDataConverter().getDateConverter().to(coeff.getStartDate()));
        }
        if (coeff.getEndDate() != null) {
            tag.setAttribute("endDate", getDataConverter().getDateConverter().to(coeff.getEndDate()));
        }
        tag.setAttribute("source", coeff.getSource());
    }

    /**
     * Only FixedCurve is handled; any other curve class raises IllegalArgumentException naming
     * that class.
     */
    private XMLTag createCurveTag(Curve<?> curve) {
        if (curve instanceof FixedCurve) {
            return createFixedCurveTag((FixedCurve)curve);
        }
        throw new IllegalArgumentException("Unexpected class " + curve.getClass().getName());
    }

    /**
     * The curve's own start and end use the time converter, while the coefficient's dates use the
     * date converter. The values array is flattened into a single attribute by encodeValues.
     */
    private XMLTag createFixedCurveTag(FixedCurve curve) {
        XMLTag tag = new XMLTag("fixed-curve");
        tag.setAttribute("periodUnit", curve.getPeriodUnit());
        tag.setAttribute("periodCount", curve.getPeriodCount());
        tag.setAttribute("valueUnit", curve.getValueUnit());
        if (curve.getStartDate() != null) {
            tag.setAttribute("startDate", getDataConverter().getTimeConverter().to(curve.getStartDate()));
        }
        if (curve.getEndDate() != null) {
            tag.setAttribute("endDate", getDataConverter().getTimeConverter().to(curve.getEndDate()));
        }
        tag.setAttribute("values", encodeValues(Arrays.asList(curve.getValues())));
        return tag;
    }

    /**
     * Joins each value's string form with DELIMITER, placed only between items: [2, 3, 5] gives
     * 2#3#5, a single value gives no delimiter, and an empty list gives an empty string.
     */
    private String encodeValues(List<?> values) {
        StringBuilder sb = new StringBuilder();
        for (Object o : values) {
            if (sb.length() > 0) {
                sb.append(DELIMITER);
            }
            sb.append(o);
        }
        return sb.toString();
    }

    private XMLTag createStockCoefficientTag(StockCoefficient coefficient) {
        XMLTag tag = new XMLTag("stock-coefficient");
        populateStaticCoefficientTag(tag, coefficient);
        return tag;
    }

    private XMLTag createIllnessCoefficientTag(IllnessCoefficient coefficient) {
        XMLTag tag = new XMLTag("illness-coefficient");
        populateStaticCoefficientTag(tag, coefficient);
        return tag;
    }

    /**
     * The only static coefficient kind with an extra attribute beyond the shared ones: its cyclic
     * flag.
     */
    private XMLTag createEfficiencyCoefficientTag(EfficiencyCoefficient coefficient) {
        XMLTag tag = new XMLTag("efficiency-coefficient");
        populateStaticCoefficientTag(tag, coefficient);
        tag.setAttribute("cyclic", coefficient.isCyclic());
        return tag;
    }

    private XMLTag createQualityCoefficientTag(QualityCoefficient coefficient) {
        XMLTag tag = new XMLTag("quality-coefficient");
        populateStaticCoefficientTag(tag, coefficient);
        return tag;
    }

    /**
     * totalDuration is the total in milliseconds divided by the length of TimeUnit.DAY. There is
     * no cast to double here, so if both operands are integral any fraction is dropped: a total of
     * 2.5 day lengths is written as 2.
     */
    private XMLTag createHolidayCoefficientTag(HolidayCoefficient coefficient) {
        XMLTag tag = new XMLTag("holiday-coefficient");
        populateStaticCoefficientTag(tag, coefficient);
        tag.setAttribute("totalDuration", coefficient.getTotalDuration().getMillis() / TimeUnit.DAY.length());
        return tag;
    }

    /**
     * Same totalDuration computation as the holiday coefficient, under a different tag name.
     */
    private XMLTag createDisruptionCoefficientTag(DisruptionCoefficient coefficient) {
        XMLTag tag = new XMLTag("disruption-coefficient");
        populateStaticCoefficientTag(tag, coefficient);
        tag.setAttribute("totalDuration", coefficient.getTotalDuration().getMillis() / TimeUnit.DAY.length());
        return tag;
    }

    /**
     * Folders write only id, name and source, with no timestamp. The coefficients wrapper is added
     * before its children are filtered, so it is present even when the filter rejects every child.
     */
    private XMLTag createCoefficientFolderTag(CoefficientFolder folder) {
        XMLTag tag = new XMLTag("coefficient-folder");
        tag.setAttribute("id", folder.getId());
        tag.setAttribute("name", folder.getName());
        tag.setAttribute("source", folder.getSource());
        if (!folder.getChildren().isEmpty()) {
            XMLTag sub = new XMLTag("coefficients");
            tag.addSubTag(sub);
            for (Coefficient child : folder.getChildren()) {
                addCoefficientTag(sub, child);
            }
        }
        return tag;
    }

    /**
     * CategoryFolder is tested before Category, so a type matching both is written as a folder.
     * Anything else, or a category rejected by the filter, is skipped along with any subtree.
     */
    private void addCategoryTag(XMLTag parentTag, AbstractCategory categ) {
        if (!model.getFilter().getCategoryFilter().filter(categ)) {
            return;
        }
        if (categ instanceof CategoryFolder) {
            parentTag.addSubTag(createCategoryFolderTag((CategoryFolder)categ));
        } else if (categ instanceof Category) {
            parentTag.addSubTag(createCategoryTag((Category)categ));
        }
    }

    private void populateAbstractCategoryTag(XMLTag tag, AbstractCategory ac) {
        tag.setAttribute("id", ac.getId());
        tag.setAttribute("name", ac.getName());
        tag.setAttribute("source", ac.getSource());
        tag.setAttribute("timestamp", ac.getTimestamp());
    }

    private XMLTag createCategoryTag(Category category) {
        XMLTag tag = new XMLTag("category");
        populateAbstractCategoryTag(tag, category);
        return tag;
    }

    /**
     * Children go under sub-categories and are filtered one by one through addCategoryTag.
     */
    private XMLTag createCategoryFolderTag(CategoryFolder folder) {
        XMLTag tag = new XMLTag("category-folder");
        populateAbstractCategoryTag(tag, folder);
        if (!folder.getChildren().isEmpty()) {
            XMLTag sub = new XMLTag("sub-categories");
            for (AbstractCategory child : folder.getChildren()) {
                addCategoryTag(sub, child);
            }
            tag.addSubTag(sub);
        }
        return tag;
    }

    /**
     * Level sets have no folders, so the filter decides for this one set only.
     */
    private void addLevelSetTag(XMLTag parentTag, SkillLevelSet sls) {
        if (!model.getFilter().getLevelSetFilter().filter(sls)) {
            return;
        }
        parentTag.addSubTag(createSkillLevelSetTag(sls));
    }

    /**
     * The levels wrapper is always present, even for a set without levels. The resource default
     * level is optional. The requirement default range is written only when non-empty, which also
     * keeps createRequirementDefaultLevelTag from throwing.
     */
    private XMLTag createSkillLevelSetTag(SkillLevelSet sls) {
        XMLTag tag = new XMLTag("skill-level-set");
        tag.setAttribute("id", sls.getId());
        tag.setAttribute("name", sls.getName());
        tag.setAttribute("source", sls.getSource());
        tag.setAttribute("timestamp", sls.getTimestamp());
        XMLTag sub = new XMLTag("levels");
        tag.addSubTag(sub);
        for (Level level : sls.getLevels()) {
            sub.addSubTag(createOutputLevelTag(level));
        }
        if (sls.getResourceDefaultLevel() != null) {
            tag.addSubTag(createResourceDefaultLevelTag(sls.getResourceDefaultLevel()));
        }
        Range<Level> range = sls.getRequirementDefaultLevelRange();
        if (!range.isEmpty()) {
            tag.addSubTag(createRequirementDefaultLevelTag(range));
        }
        return tag;
    }

    /**
     * Levels are written in getLevels order with their full content; other tags refer to a level
     * by name only, as resource-default-level and conditions do.
     */
    private XMLTag createOutputLevelTag(Level level) {
        XMLTag tag = new XMLTag("level");
        tag.setAttribute("name", level.getName());
        tag.setAttribute("desc", level.getDescription());
        tag.setAttribute("efficiency", level.getEfficiency());
        return tag;
    }

    private XMLTag createResourceDefaultLevelTag(Level level) {
        XMLTag tag = new XMLTag("resource-default-level");
        tag.setAttribute("name", level.getName());
        return tag;
    }

    /**
     * Writes the range bounds by level name: a range from Junior to Senior gives from=Junior and
     * to=Senior.
     */
    private XMLTag createRequirementDefaultLevelTag(Range<Level> range) {
        if (range.isEmpty()){
            throw new IllegalArgumentException("Empty range is not allowed");
        }
        XMLTag tag = new XMLTag("requirement-default-level");
        tag.setAttribute("from", range.from().getName());
        tag.setAttribute("to", range.to().getName());
        return tag;
    }

    /**
     * SkillFolder is tested before Skill. Unmatched types and rejected skills produce no tag, and
     * a rejected folder hides every skill under it.
     */
    private void addSkillTag(XMLTag parentTag, AbstractSkill skill) {
        if (!model.getFilter().getSkillFilter().filter(skill)) {
            return;
        }
        if (skill instanceof SkillFolder) {
            parentTag.addSubTag(createSkillFolderTag((SkillFolder)skill));
        } else if (skill instanceof Skill) {
            parentTag.addSubTag(createSkillTag((Skill)skill));
        }
    }

    /**
     * The level set is written as its id only; its content appears in the skill-level-sets
     * section.
     */
    private void populateAbstractSkillTag(XMLTag tag, AbstractSkill skill) {
        tag.setAttribute("id", skill.getId());
        tag.setAttribute("source", skill.getSource());
        tag.setAttribute("timestamp", skill.getTimestamp());
        tag.setAttribute("name", skill.getName());
        if (skill.getLevelSet() != null) {
            tag.setAttribute("levelSet", skill.getLevelSet().getId());
        }
    }

    private XMLTag createSkillTag(Skill skill) {
        XMLTag tag = new XMLTag("skill");
        populateAbstractSkillTag(tag, skill);
        tag.setAttribute("priority", skill.getPriority());
        return tag;
    }

    private XMLTag createSkillFolderTag(SkillFolder folder) {
        XMLTag tag = new XMLTag("skill-folder");
        populateAbstractSkillTag(tag, folder);
        if (!folder.getChildren().isEmpty()) {
            XMLTag sub = new XMLTag("skills");
            for (AbstractSkill child : folder.getChildren()) {
                addSkillTag(sub, child);
            }
            tag.addSubTag(sub);
        }
        return tag;
    }

    /**
     * Which level attributes appear depends on the condition's side. A resource condition writes
     * one level, the lower bound: a range Senior..Senior gives level=Senior. A requirement
     * condition writes minLevel and maxLevel only for a non-empty range, and a null range writes
     * neither. The skill is read without a null check, so every condition needs one.
     */
    private XMLTag createConditionTag(Condition condition) {
        XMLTag tag = new XMLTag("condition");
        Range<Level> range = condition.getLevels();
        if (range != null) {
            if (condition.isResourceCondition()) {
                tag.setAttribute("level", range.from().getName());
            } else if (condition.isRequirementCondition() && !range.isEmpty()) {
                tag.setAttribute("minLevel", range.from().getName());
                tag.setAttribute("maxLevel", range.to().getName());
            }
        }
        tag.setAttribute("efficiency", condition.getEfficiency());
        tag.setAttribute("any", condition.isAny());
        tag.setAttribute("skill", condition.getSkill().getId());
        return tag;
    }

    /**
     * ResourceGroup is checked first, then PermanentResource before ResourceSet, so a class
     * matching several branches takes the earliest one; anything else is skipped.
     */
    private void addResourceTag(XMLTag parentTag, AbstractResource res) {
        if (!model.getFilter().getResourceFilter().filter(res)) {
            return;
        }
        if (res instanceof ResourceGroup) {
            parentTag.addSubTag(createResourceFolderTag((ResourceGroup) res));
        } else if (res instanceof PermanentResource) {
            parentTag.addSubTag(createPermanentResourceTag((PermanentResource)res));
        } else if (res instanceof ResourceSet) {
            parentTag.addSubTag(createResourceTag((ResourceSet)res));
        }
    }

    /**
     * Used by folders and by simple resources. Coefficients and schedules are written as
     * references by id, and dynamic field values are appended last.
     */
    private void populateAbstractResourceTag(XMLTag tag, AbstractResource res) {
        tag.setAttribute("id", res.getId());
        tag.setAttribute("source", res.getSource());
        tag.setAttribute("timestamp", res.getTimestamp());
        tag.setAttribute("name", res.getName());
        if (!res.getCoefficients().isEmpty()) {
            XMLTag ctag = new XMLTag("coefficients");
            for (ResourceCoefficient coeff : res.getCoefficients()) {
                ctag.addSubTag(createCoefficientAffectationTag(coeff));
            }
            tag.addSubTag(ctag);
        }
        if (!res.getSchedules().isEmpty()) {
            XMLTag stag = new XMLTag("schedules");
            for (Schedule schedule: res.getSchedules()) {
                stag.addSubTag(createScheduleAffectationTag(schedule));
            }
            tag.addSubTag(stag);
        }
        createDynamicFieldValueTags(res, tag);
    }

    /**
     * A coefficient reference stores the coefficient id in an attribute named path; resource and
     * task coefficients both use it.
     */
    private XMLTag createCoefficientAffectationTag(Coefficient coeff) {
        XMLTag tag = new XMLTag("coefficient");
        tag.setAttribute("path", coeff.getId());
        return tag;
    }

    /**
     * A schedule reference stores the schedule id in an attribute named name.
     */
    private XMLTag createScheduleAffectationTag(Schedule sched) {
        XMLTag tag = new XMLTag("schedule");
        tag.setAttribute("name", sched.getId());
        return tag;
    }

    /**
     * Adds description, quantity, contract dates, cost, skill conditions, category references and
     * a rule container to the shared resource attributes. The optional parts appear only when set
     * or non-empty.
     */
    private void populateSimpleResourceTag(XMLTag tag, SimpleResource res) {
        populateAbstractResourceTag(tag, res);
        tag.setAttribute("description", res.getDescription());
        tag.setAttribute("quantity", res.getQuantity());
        if (res.getContractStartDate() != null) {
            tag.setAttribute("contractStartDate", getDataConverter().getTimeConverter().to(res.getContractStartDate()));
        }
        if (res.getContractEndDate() != null) {
            tag.setAttribute("contractEndDate", getDataConverter().getTimeConverter().to(res.getContractEndDate()));
        }
        if (res.getPeriodUnit() != null) {
            tag.setAttribute("periodUnit", res.getPeriodUnit());
        }
        // maxCapacity is written as a count of TimeUnit.HOUR lengths: a capacity of eight hour
        // lengths is written as 8.
        tag.setAttribute("maxCapacity", res.getMaxCapacity() / TimeUnit.HOUR.length());
        if (res.getCost() != null) {
            tag.addSubTag(createResourceCostTag(res.getCost()));
        }
        Set<Condition> conds = res.getConditions();
        if (!conds.isEmpty()) {
            XMLTag ctag = new XMLTag("conditions");
            for (Condition c: conds) {
                ctag.addSubTag(createConditionTag(c));
            }
            tag.addSubTag(ctag);
        }
        Set<Category> categories = res.getCategories();
        if (!categories.isEmpty()) {
            XMLTag ctag = new XMLTag("categories");
            for (Category category : categories) {
                ctag.addSubTag(createCategoryAffectationTag(category));
            }
            tag.addSubTag(ctag);
        }
        if (res.getRuleContainer() != null) {
            tag.addSubTag(createScheduleRuleContainerTag(res.getRuleContainer()));
        }
    }

    private XMLTag createResourceCostTag(ResourceCost cost) {
        XMLTag tag = new XMLTag("cost");
        tag.setAttribute("value", cost.getCost());
        tag.setAttribute("unit", cost.getUnit());
        return tag;
    }

    /**
     * ResourceSet and PermanentResource share the simple resource layout and differ only in tag
     * name.
     */
    private XMLTag createResourceTag(ResourceSet res) {
        XMLTag tag = new XMLTag("resource");
        populateSimpleResourceTag(tag, res);
        return tag;
    }

    private XMLTag createPermanentResourceTag(PermanentResource res) {
        XMLTag tag = new XMLTag("permanent-resource");
        populateSimpleResourceTag(tag, res);
        return tag;
    }

    /**
     * Resource folders carry the shared resource attributes, including coefficient and schedule
     * references, and recurse through addResourceTag so the filter applies to each child.
     */
    private XMLTag createResourceFolderTag(ResourceGroup group) {
        XMLTag tag = new XMLTag("resource-folder");
        populateAbstractResourceTag(tag, group);
        if (!group.getChildren().isEmpty()) {
            XMLTag sub = new XMLTag("resources");
            for (AbstractResource ar: group.getChildren()) {
                addResourceTag(sub, ar);
            }
            tag.addSubTag(sub);
        }
        return tag;
    }

    /**
     * Writes nothing when the container has no dynamic fields; otherwise one
     * internal-dynamic-field-value per field, holding its field id and value. Resources and tasks
     * both use it.
     */
    private void createDynamicFieldValueTags(DynFieldContainer container, XMLTag parent) {
        Set<? extends DynField> fields = container.getDynFields();
        if (fields.isEmpty()) {
            return;
        }
        XMLTag tag = new XMLTag("dynamic-field-values");
        parent.addSubTag(tag);
        for (DynField value : fields) {
            XMLTag sub = new XMLTag("internal-dynamic-field-value");
            sub.setAttribute("fieldId", value.getField());
            sub.setAttribute("value", value.getValue());
            tag.addSubTag(sub);
        }
    }

    /**
     * Any exception while building one task is logged, and that task and its subtree are left out.
     * A subtag is added only after its builder returns, so a failing child drops only itself while
     * its siblings and parent stay. RecurrentTask must be tested before SingleTask:
     * createRecurrentTaskTag passes the task to createSingleTaskTag, so the other order would
     * write recurrent tasks as single-task.
     */
    private void addTaskTag(XMLTag parentTag, Task task) {
        if (!model.getFilter().getTaskFilter().filter(task)) {
            return;
        }

        try {
            if (task instanceof Project) {
                parentTag.addSubTag(createProjectTag((Project)task));
            } else if (task instanceof ProjectFolder) {
                parentTag.addSubTag(createProjectFolderTag((ProjectFolder) task));
            } else if (task instanceof TaskGroup) {
                parentTag.addSubTag(createTaskGroupTag((TaskGroup) task));
            } else if (task instanceof RecurrentTask) {
                parentTag.addSubTag(createRecurrentTaskTag((RecurrentTask)task));
            } else if (task instanceof SingleTask) {
                parentTag.addSubTag(createSingleTaskTag((SingleTask)task));
            } else if (task instanceof Milestone) {
                parentTag.addSubTag(createMilestoneTag((Milestone)task));
            } else if ( task instanceof RootContainer) {
                parentTag.addSubTag(createRootContainerTag((RootContainer) task));
            } 
        } catch (Exception de) {
            logger.error("Exception", de);
        }
    }

    /**
     * Shared by every task kind. It writes identity, stability settings, optional description and
     * date bounds, income and cost, outgoing links, coefficient and schedule references, matching
     * rules and dynamic fields. The stability lag is written as raw milliseconds, not through a
     * converter.
     */
    private void populateTaskTag(XMLTag tag, Task t) {
        tag.setAttribute("id", t.getId());
        tag.setAttribute("name", t.getName());
        tag.setAttribute("source", t.getSource());
        tag.setAttribute("timestamp", t.getTimestamp());
        tag.setAttribute("resourceStability", t.isResourceStability());
        tag.setAttribute("stabilityPercentage", t.getStabilityPercentage());
        tag.setAttribute("stabilityLag", t.getStabilityLag().getMillis());
        tag.setAttribute("estimatedAssignment", t.isEstimatedAssignment());
        if (t.getDescription() != null) {
            tag.setAttribute("description", t.getDescription());
        }
        if (t.getEarliestStartDate() != null) {
            tag.setAttribute("earliestStartDate", getDataConverter().getTimeConverter().to(t.getEarliestStartDate()));
        }
        if (t.getLatestEndDate() != null) {
            tag.setAttribute("latestEndDate", getDataConverter().getTimeConverter().to(t.getLatestEndDate()));
        }
        // The target end date uses the date converter, while the earliest start and latest end
        // above use the time converter.
        if (t.getTargetEndDate() != null) {
            tag.setAttribute("targetEndDate", getDataConverter().getDateConverter().to(t.getTargetEndDate()));
        }
        if (t.getIncome() != null) {
            tag.addSubTag(createTaskIncomeTag(t.getIncome()));
        }
        if (t.getCost() != null) {
            tag.addSubTag(createTaskCostTag(t.getCost()));
        }
        // Only links that start at this task are written, each naming its destination by id, so a
        // link is recorded under the task it leaves from.
        Set<TaskConstraintLink> links = t.getSourceLinks();
        if (!links.isEmpty()) {
            XMLTag sub = new XMLTag("links");
            for (TaskConstraintLink link : links) {
                sub.addSubTag(createTaskLinkTag(link));
            }
            tag.addSubTag(sub);
        }
        if (!t.getCoefficients().isEmpty()) {
            XMLTag ctag = new XMLTag("coefficients");
            for (TaskCoefficient coeff : t.getCoefficients()) {
                ctag.addSubTag(createCoefficientAffectationTag(coeff));
            }
            tag.addSubTag(ctag);
        }
        if (!t.getSchedules().isEmpty()) {
            XMLTag stag = new XMLTag("schedules");
            for (Schedule schedule: t.getSchedules()) {
                stag.addSubTag(createScheduleAffectationTag(schedule));
            }
            tag.addSubTag(stag);
        }
        Set<TaskMatchingRule> rules = t.getMatchingRules();
        if (!rules.isEmpty()) {
            XMLTag rtag = new XMLTag("matching-rules");
            for (TaskMatchingRule rule : rules) {
                rtag.addSubTag(createTaskMatchingRuleTag(rule));
            }
            tag.addSubTag(rtag);
        }
        createDynamicFieldValueTags(t, tag);
    }

    private XMLTag createTaskIncomeTag(Income income) {
        XMLTag tag = new XMLTag("task-income");
        tag.setAttribute("type", income.getType());
        tag.setAttribute("value", income.getValue());
        return tag;
    }

    private XMLTag createTaskCostTag(TaskCost cost) {
        XMLTag tag = new XMLTag("task-cost");
        tag.setAttribute("type", cost.getType());
        tag.setAttribute("value", cost.getValue());
        return tag;
    }

    /**
     * lagDuration is raw milliseconds and appears only when a lag is set. The destination task is
     * read without a null check, since its id is always written.
     */
    private XMLTag createTaskLinkTag(TaskConstraintLink link) {
        XMLTag tag = new XMLTag("link");
        tag.setAttribute("type", link.getPrecedenceType());
        if(link.getLag() != null) tag.setAttribute("lagDuration", link.getLag().getMillis());
        tag.setAttribute("progress", link.getProgress());
        tag.setAttribute("target", link.getDestTask().getId());
        return tag;
    }

    /**
     * The rule type is written through toString and the resource as its id; task and requirement
     * matching rules share this and differ only in tag name.
     */
    private void populateMatchingRuleTag(XMLTag tag, MatchingRule rule) {
        tag.setAttribute("type", rule.getType().toString());
        tag.setAttribute("resource", rule.getResource().getId());
    }

    private XMLTag createTaskMatchingRuleTag(MatchingRule rule) {
        XMLTag tag = new XMLTag("task-matching-rule");
        populateMatchingRuleTag(tag, rule);
        return tag;
    }

    /**
     * Children go through addTaskTag, so each is filtered and failures stay confined to it. A
     * permanent requirement is included only when its profile's check() passes, and the wrapper is
     * written even if all of them fail. A requirement of an unhandled class makes
     * createRequiredProfileTag throw, which drops the whole project through addTaskTag's handler.
     */
    private XMLTag createProjectTag(Project task) {
        XMLTag tag = new XMLTag("project");
        populateTaskTag(tag, task);
        if (task.getStartDate() != null) {
            tag.setAttribute("startDate", getDataConverter().getTimeConverter().to(task.getStartDate()));
        }
        if (task.getEndDate() != null) {
            tag.setAttribute("endDate", getDataConverter().getTimeConverter().to(task.getEndDate()));
        }
        if (task.getStoredDuration() != null) {
            tag.setAttribute("storedDuration", getDataConverter().getDurationConverter().to(task.getStoredDuration()));
        }
        if (task.getInitialStoredDuration() != null) {
            tag.setAttribute("initialStoredDuration", getDataConverter().getDurationConverter().to(task.getInitialStoredDuration()));
        }
        List<Task> list = task.getChildren();
        if (!list.isEmpty()) {
            XMLTag ctag = new XMLTag("tasks");
            for (Task t : list ) {
                addTaskTag(ctag, t);
            }
            tag.addSubTag(ctag);
        }
        Set<PermanentRequirement> reqs = task.getPermanentRequirements();
        if (!reqs.isEmpty()) {
            XMLTag rtag = new XMLTag("permanent-required-profiles");
            for (PermanentRequirement req: reqs) {
                if (req.getRequiredProfile().check()) {
                    rtag.addSubTag(createRequiredProfileTag(req));
                }
            }
            tag.addSubTag(rtag);
        }
        return tag;
    }

    /**
     * A skill profile is recognised from the profile object. Otherwise the requirement's own class
     * chooses between a resource and a permanent-resource profile, and any other case throws
     * IllegalStateException naming the requirement class.
     */
    private XMLTag createRequiredProfileTag(AbstractRequirement req) {
        RequiredProfile profile = req.getRequiredProfile();
        if (profile instanceof SkillRequiredProfile) {
            return createSkillRequirementTag(req.getSkillRequiredProfile());
        } else if (req instanceof Requirement) {
            return createResourceRequirementTag(((Requirement)req).getResourceRequiredProfile());
        } else if (req instanceof PermanentRequirement) {
            return createPermanentResourceRequirementTag(((PermanentRequirement)req).getResourceRequiredProfile());
        } else {
            throw new IllegalStateException("Unexpected class : " + req.getClass().getName());
        }
    }

    /**
     * Shared profile attributes: the overall quantity and the min and max profile quantities are
     * written side by side.
     */
    private void populateRequiredProfileTag(XMLTag tag, RequiredProfile req) {
        tag.setAttribute("id", req.getId());
        tag.setAttribute("name", req.getName());
        tag.setAttribute("quantity", req.getQuantity());
        tag.setAttribute("minProfileQuantity", req.getMinProfileQuantity());
        tag.setAttribute("maxProfileQuantity", req.getMaxProfileQuantity());
        tag.setAttribute("source", req.getSource());
        tag.setAttribute("timestamp", req.getTimestamp());
    }

    /**
     * Conditions and matching rules are each written only when present.
     */
    private XMLTag createSkillRequirementTag(SkillRequiredProfile req) {
        XMLTag tag = new XMLTag("skill-required-profile");
        populateRequiredProfileTag(tag, req);
        Set<Condition> conds = req.getConditions();
        if (!conds.isEmpty()) {
            XMLTag ctag = new XMLTag("conditions");
            for (Condition c: conds) {
                ctag.addSubTag(createConditionTag(c));
            }
            tag.addSubTag(ctag);
        }
        Set<RequirementMatchingRule> rules = req.getMatchingRules();
        if (!rules.isEmpty()) {
            XMLTag rtag = new XMLTag("matching-rules");
            for (RequirementMatchingRule rule : rules) {
                rtag.addSubTag(createRequirementMatchingRuleTag(rule));
            }
            tag.addSubTag(rtag);
        }
        return tag;
    }

    private XMLTag createRequirementMatchingRuleTag(MatchingRule rule) {
        XMLTag tag = new XMLTag("requirement-matching-rule");
        populateMatchingRuleTag(tag, rule);
        return tag;
    }

    /**
     * Unlike the conditions wrapper, the resources wrapper is always written; each listed resource
     * appears as an id reference only.
     */
    private XMLTag createResourceRequirementTag(ResourceRequiredProfile req) {
        XMLTag tag = new XMLTag("resource-required-profile");
        populateRequiredProfileTag(tag, req);
        XMLTag rt = new XMLTag("resources");
        tag.addSubTag(rt);
        for (SimpleResource resource : req.getResources()) {
            XMLTag t = new XMLTag("resource");
            t.setAttribute("id", resource.getId());
            rt.addSubTag(t);
        }
        return tag;
    }

    /**
     * Same shape as resource-required-profile, but it lists permanent resources.
     */
    private XMLTag createPermanentResourceRequirementTag(PermanentResourceRequiredProfile req) {
        XMLTag tag = new XMLTag("permanent-resource-required-profile");
        populateRequiredProfileTag(tag, req);
        XMLTag rt = new XMLTag("resources");
        tag.addSubTag(rt);
        for (PermanentResource resource : req.getResources()) {
            XMLTag rtag = new XMLTag("resource");
            rtag.setAttribute("id", resource.getId());
            rt.addSubTag(rtag);
        }
        return tag;
    }

    /**
     * Project folders have no dates or durations of their own; children go through addTaskTag as
     * in projects.
     */
    private XMLTag createProjectFolderTag(ProjectFolder folder) {
        XMLTag tag = new XMLTag("project-folder");
        populateTaskTag(tag, folder);
        List<Task> list = folder.getChildren();
        if (!list.isEmpty()) {
            XMLTag t = new XMLTag("tasks");
            for (Task tk : list ) {
                addTaskTag(t, tk);
            }
            tag.addSubTag(t);
        }
        return tag;
    }

    /**
     * Task groups write their optional stored durations through the duration converter, as
     * projects do, then recurse into their children.
     */
    private XMLTag createTaskGroupTag(TaskGroup group) {
        XMLTag tag = new XMLTag("task-group");
        populateTaskTag(tag, group);
        if (group.getStoredDuration() != null) {
            tag.setAttribute("storedDuration", getDataConverter().getDurationConverter().to(group.getStoredDuration()));
        }
        if (group.getInitialStoredDuration() != null) {
            tag.setAttribute("initialStoredDuration", getDataConverter().getDurationConverter().to(group.getInitialStoredDuration()));
        }
        List<Task> list = group.getChildren();
        if (!list.isEmpty()) {
            XMLTag ctag = new XMLTag("tasks");
            for (Task t : list ) {
                addTaskTag(ctag, t);
            }
            tag.addSubTag(ctag);
        }
        return tag;
    }

    /**
     * Adds category references and any validated allocation on top of populateTaskTag. Single
     * tasks, recurrent tasks (through the single-task builder) and milestones use it.
     */
    private void populateUniqueTaskTag(XMLTag tag, UniqueTask t) {
        populateTaskTag(tag, t);
        Set<Category> categories = t.getCategories();
        if (!categories.isEmpty()) {
            XMLTag ctag = new XMLTag("categories");
            for (Category category : categories) {
                ctag.addSubTag(createCategoryAffectationTag(category));
            }
            tag.addSubTag(ctag);
        }
        if (t.getValidatedAllocation() != null) {
            tag.addSubTag(createTaskValidationTag(t.getValidatedAllocation()));
        }
    }

    private XMLTag createCategoryAffectationTag(Category categ) {
        XMLTag tag = new XMLTag("category");
        tag.setAttribute("id", categ.getId());
        return tag;
    }

    /**
     * One time converter, fetched once, formats all six dates, and none of them is null-checked,
     * so a validated allocation must carry them all. The status is written with toString.
     */
    private XMLTag createTaskValidationTag(TaskValidation alloc) {
        XMLTag tag = new XMLTag("validated-task-allocation");
        BidiConvertor<DateTime, String> conv = getDataConverter().getTimeConverter();
        tag.setAttribute("id", alloc.getId());
        tag.setAttribute("startDate", conv.to(alloc.getStartDate()));
        tag.setAttribute("endDate", conv.to(alloc.getEndDate()));
        tag.setAttribute("lateStartDate", conv.to(alloc.getLateStartDate()));
        tag.setAttribute("lateEndDate", conv.to(alloc.getLateEndDate()));
        tag.setAttribute("earlyStartDate", conv.to(alloc.getEarlyStartDate()));
        tag.setAttribute("earlyEndDate", conv.to(alloc.getEarlyEndDate()));
        tag.setAttribute("status", alloc.getStatus().toString());
        return tag;
    }

    /**
     * The duration is written in days as a double, the millisecond duration divided by the length
     * of TimeUnit.DAY: one and a half day lengths gives 1.5. The progress duration goes through
     * the duration converter instead.
     */
    private XMLTag createSingleTaskTag(SingleTask st) {
        XMLTag tag = new XMLTag("single-task");
        populateUniqueTaskTag(tag, st);
        tag.setAttribute("durationUnit", "day");
        tag.setAttribute("duration", (double)st.getDuration().getMillis() / TimeUnit.DAY.length());
        tag.setAttribute("progressDuration", getDataConverter().getDurationConverter().to(st.getProgressDuration()));
        tag.setAttribute("minAllocationQuantity", st.getMinAllocationQuantity());
        Set<Requirement> reqs = st.getRequirements();
        if (!reqs.isEmpty()) {
            XMLTag rtag = new XMLTag("required-profiles");
            for (Requirement req: reqs) {
                // Requirements whose profile fails check() are left out; the required-profiles
                // wrapper is still written if none remain.
                if (req.getRequiredProfile().check()) {
                    rtag.addSubTag(createRequiredProfileTag(req));
                }
            }
            tag.addSubTag(rtag);
        }
        if (st.getRuleContainer() != null) {
            tag.addSubTag(createScheduleRuleContainerTag(st.getRuleContainer()));
        }
        // The manual rule container reuses the rule container layout and is renamed afterwards, so
        // both containers can sit under one task and be told apart by tag name.
        if (st.getManualRuleContainer() != null) {
            XMLTag t = createScheduleRuleContainerTag(st.getManualRuleContainer());
            t.setTagName("manual-schedule-rule-container");
            tag.addSubTag(t);
        }
        return tag;
    }

    /**
     * Starts from the full single-task tag, then renames it and adds recurrence attributes, so a
     * recurrent task carries every single-task attribute and sub-tag. The duration count is
     * written as spanCount. spanUnit and loadLimit appear only when set, and occurrences only when
     * the list is non-empty.
     */
    private XMLTag createRecurrentTaskTag(RecurrentTask task) {
        XMLTag tag = createSingleTaskTag(task);
        tag.setTagName("recurrent-task");
        tag.setAttribute("periodCount", task.getPeriodCount());
        tag.setAttribute("periodUnit", task.getPeriodUnit().toString());
        tag.setAttribute("spanCount", task.getDurationCount());
        if (task.getDurationUnit() != null) {
            tag.setAttribute("spanUnit", task.getDurationUnit().toString());
        }
        tag.setAttribute("occurrenceCountLimit", task.getOccurrenceCountLimit());
        if (task.getLoadLimit() != null) {
            tag.setAttribute("loadLimit", task.getLoadLimit().getMillis());
        }
        tag.setAttribute("limitType", task.getLimitType().toString());
        List<Occurrence> list = task.getOccurrences();
        if (!list.isEmpty()) {
            XMLTag otag = new XMLTag("occurrences");
            for (Occurrence o: list) {
                otag.addSubTag(createOccurrenceTag(o));
            }
            tag.addSubTag(otag);
        }
        return tag;
    }

    /**
     * Occurrence dates use the date converter and are not null-checked.
     */
    private XMLTag createOccurrenceTag(Occurrence o) {
        XMLTag tag = new XMLTag("task-occurrence");
        tag.setAttribute("startDate", getDataConverter().getDateConverter().to(o.getStartDate()));
        tag.setAttribute("endDate", getDataConverter().getDateConverter().to(o.getEndDate()));
        return tag;
    }

    /**
     * Milestones share the unique-task attributes and write their duration in days as single tasks
     * do, with the unit literal DAY; they write no requirements or rule containers.
     */
    private XMLTag createMilestoneTag(Milestone st) {
        XMLTag tag = new XMLTag("milestone");
        populateUniqueTaskTag(tag, st);
        tag.setAttribute("durationUnit", "DAY");
        tag.setAttribute("duration", (double)st.getDuration().getMillis() / TimeUnit.DAY.length());
        return tag;
    }

    /**
     * Root containers add their task nature and recurse into their children. They come from
     * createSimulationTag through the last branch of addTaskTag.
     */
    private XMLTag createRootContainerTag(RootContainer group) {
        XMLTag tag = new XMLTag("root-container");
        populateTaskTag(tag, group);
        tag.setAttribute("nature", group.getTaskNature());
        List<Task> list = group.getChildren();
        if (!list.isEmpty()) {
            XMLTag ctag = new XMLTag("tasks");
            for (Task t : list ) {
                addTaskTag(ctag, t);
            }
            tag.addSubTag(ctag);
        }
        return tag;
    }

    /**
     * The blocks wrapper appears only for a non-empty cluster, and it stays even when no block is
     * written because of its type or the filters.
     */
    private void populateBlockClusterTag(XMLTag tag, BlockCluster<?> cluster) {
        if (!cluster.getBlocks().isEmpty()) {
            XMLTag t = new XMLTag("blocks");
            tag.addSubTag(t);
            for (Block block : cluster.getBlocks() ){
                addBlockTag(t, block);
            }
        }
    }

    /**
     * Only AllocationBlock instances are written; other block kinds are skipped.
     */
    private void addBlockTag(XMLTag parentTag, Block block) {
        if (block instanceof AllocationBlock) {
            addAllocationBlockTag(parentTag, (AllocationBlock)block);
        }
    }

    /**
     * Index and quantity are stored as their String.valueOf text.
     */
    private void populateBlockTag(XMLTag tag, Block block) {
        tag.setAttribute("index", new StringBuilder(String.valueOf(block.getIndex())).toString());
        tag.setAttribute("quantity", new StringBuilder(String.valueOf(block.getQuantity())).toString());
    }

    private void addAllocationBlockTag(XMLTag parentTag, AllocationBlock block) {
        // A block is written only if both its requirement's task and its resource pass the
        // filters. A block without a requirement is checked against the resource filter only.
        if ((block.getRequirement() != null
                && !model.getFilter().getTaskFilter().filter(block.getRequirement().getTask()))
                || !model.getFilter().getResourceFilter().filter(block.getResource())) {
            return;
        }
        XMLTag tag = new XMLTag("allocation-block");
        populateBlockTag(tag, block);
        // Both dates use the time converter with no null check, so every written block needs a
        // start and an end.
        BidiConvertor<DateTime, String> conv = getDataConverter().getTimeConverter();
        tag.setAttribute("startDate", conv.to(block.getStartDate()));
        tag.setAttribute("endDate", conv.to(block.getEndDate()));
        tag.setAttribute("resourceEfficiency", block.getResourceEfficiency());
        tag.setAttribute("taskQuality", block.getTaskQuality());
        // The requirement is referenced by its required profile's id, not by an id of the
        // requirement itself.
        if (block.getRequirement() != null) {
            tag.setAttribute("requirement", block.getRequirement().getRequiredProfile().getId());
        }
        if (block.getResource() != null) {
            tag.setAttribute("resource", block.getResource().getId());
        }
        // A resource usage block has no task allocation and no position status.
        if (block.getTaskAllocation() != null) {
            tag.setAttribute("taskAllocation", block.getTaskAllocation().getId());
        }
        if (block.getPositionStatus() != null) {
            tag.setAttribute("positionStatus", block.getPositionStatus().toString());
        }
        parentTag.addSubTag(tag);
    }

    /**
     * A null name falls back to allocation-cluster; createSimulationTag passes validation-cluster.
     */
    private XMLTag createAllocationClusterTag(AllocationCluster rac, String name) {
        XMLTag tag = new XMLTag((name == null ? "allocation-cluster" : name));
        populateBlockClusterTag(tag, rac);
        return tag;
    }

    /**
     * Writes the scheduling interval, flags, slicer and priority settings as attributes, then the
     * sub-sections. The tasks and resources option wrappers are always present, even when empty or
     * fully filtered. Allocation periods, coefficient application dates and priorities appear only
     * when non-empty.
     */
    private XMLTag createSchedulingConfigTag(SchedulingConfig config) {
        XMLTag tag = new XMLTag("scheduling-configuration");
        if (config.getSchedulingInterval() != null) {
            tag.setAttribute("startDate", getDataConverter().getTimeConverter().to(config.getSchedulingInterval().getStart()));
            tag.setAttribute("endDate", getDataConverter().getTimeConverter().to(config.getSchedulingInterval().getEnd()));
        }
        tag.setAttribute("granularity", config.getGranularity());
        tag.setAttribute("timeLine", config.isTimeLine());
        tag.setAttribute("containersDurationStored", config.isContainersDurationStored());
        tag.setAttribute("slicer", config.getSlicerString());
        // Preferred task priorities are joined with the same # delimiter used for curve values.
        tag.setAttribute("preferredTaskPriority", writePriorities(config.getPreferredTaskPriorities(), DELIMITER));
        if (config.getTaskUserPriorityType() != null) {
            tag.setAttribute("taskUserPriorityType", config.getTaskUserPriorityType().toString());
        }
        if (config.getResourceUserPriorityType() != null) {
            tag.setAttribute("resourceUserPriorityType", config.getResourceUserPriorityType().toString());
        }
        if (!config.getAllocationPeriods().isEmpty()) {
            XMLTag periodsTag = new XMLTag("allocation-periods");
            tag.addSubTag(periodsTag);
            for (AllocationPeriod ap : config.getAllocationPeriods()) {
                periodsTag.addSubTag(createAllocationPeriodTag(ap));
            }
        }
        if (!config.getCoefficientsApplicationDates().isEmpty()) {
            // Keys go through a ModelObjectConverter and values through the date converter,
            // producing one EntryTag per map entry.
            XMLTag mapTag = createMapTag("coefficients-application-dates", config.getCoefficientsApplicationDates(), 
                    new ModelObjectConverter<>(), getDataConverter().getDateConverter());
            tag.addSubTag(mapTag);
        }
        XMLTag ttag = new XMLTag("tasks");
        tag.addSubTag(ttag);
        for (TaskOption po : config.getTaskOptions()) {
            addTaskOptionTag(ttag, po);
        }
        ttag = new XMLTag("resources");
        tag.addSubTag(ttag);
        for (ResourceOption ro : config.getResourceOptions()) {
            addResourceOptionTag(ttag, ro);
        }
        if (!config.getPriorities().isEmpty()) {
            ttag = new XMLTag("priorities");
            tag.addSubTag(ttag);
            for (Priority priority : config.getPriorities()) {
                ttag.addSubTag(createPriorityTag(priority));
            }
        }
        return tag;
    }

    /**
     * Returns null for a null array and an empty string for an empty one. Otherwise it joins the
     * priorities' string forms with the separator: priorities A and B with # give A#B.
     */
    private String writePriorities(TaskPriority[] array, String separator) {
        if (array == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (TaskPriority priority : array) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(priority);
        }
        return sb.toString();
    }

    /**
     * The unit is written as is and the period through the period converter.
     */
    private XMLTag createAllocationPeriodTag(AllocationPeriod ap) {
        XMLTag tag = new XMLTag("allocation-period");
        tag.setAttribute("unit", ap.getUnit());
        tag.setAttribute("period", getDataConverter().getPeriodConverter().to(ap.getPeriod()));
        return tag;
    }

    /**
     * Converts each entry's key and value to strings with their own convertors and stores them as
     * an EntryTag, in the map's iteration order.
     */
    private <E, F> XMLTag createMapTag(String tagName, Map<E, F> content, BidiConvertor<E, String> keyConvertor, 
            BidiConvertor<F, String> valueConvertor) {
        XMLTag tag = new XMLTag(tagName);
        for (Map.Entry<E, F> entry : content.entrySet()) {
            String key = keyConvertor.to(entry.getKey());
            String value = valueConvertor.to(entry.getValue());
            tag.addSubTag(new EntryTag(key, value));
        }
        return tag;
    }

    /**
     * Options without a task are skipped before the filter is consulted. Otherwise the same task
     * filter used for the task tree decides whether the option is written.
     */
    private void addTaskOptionTag(XMLTag parentTag, TaskOption option) {
        if (option.getTask() == null) {
            return; 
        }
        if (!model.getFilter().getTaskFilter().filter(option.getTask())) {
            return;
        }
        XMLTag tag = new XMLTag("task-option");
        tag.setAttribute("priority", new StringBuilder(String.valueOf(option.getPriority())).toString());
        tag.setAttribute("selected", option.isSelected());
        tag.setAttribute("task", option.getTask().getId());
        tag.setAttribute("schedulingDirection", option.getSchedulingDirection());
        parentTag.addSubTag(tag);
    }

    /**
     * Mirrors addTaskOptionTag for resources, with no scheduling direction.
     */
    private void addResourceOptionTag(XMLTag parentTag, ResourceOption option) {
        if (option.getResource() == null) {
            return; // NPE protection
        }
        if (!model.getFilter().getResourceFilter().filter(option.getResource())) {
            return;
        }
        XMLTag tag = new XMLTag("resource-option");
        tag.setAttribute("priority", new StringBuilder(String.valueOf( option.getPriority())).toString());
        tag.setAttribute("selected", option.isSelected());
        tag.setAttribute("resource", option.getResource().getId());
        parentTag.addSubTag(tag);
    }

    /**
     * A priority is written as the enum name of its type plus its sort direction.
     */
    private XMLTag createPriorityTag(Priority p) {
        XMLTag tag = new XMLTag("priority");
        tag.setAttribute("name", p.getPriorityType().name());
        tag.setAttribute("ascending", p.isAscending());
        return tag;
    }
}
