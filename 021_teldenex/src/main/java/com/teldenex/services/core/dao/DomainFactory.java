/*
 * Builds core model objects through one generic routine, createPersistentObject, which every typed
 * create method below calls. That routine refuses abstract classes, takes the caller's ID or asks
 * the shared IDFactory for one, and has the static PersistenceWrapper make the instance. It then
 * stores the object through an empty Store transaction or removes it from the wrapper's map, and
 * may attach a Reference and grant write rights through the current user's rights manager. Typed
 * methods come in pairs, where the no-argument form supplies the persistence flag, and some set
 * starting values after creation.
 */
package com.teldenex.services.core.dao;

import com.teldenex.commons.enums.user.Rights;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.Moderated;
import com.teldenex.services.core.bo.block.AllocationBlock;
import com.teldenex.services.core.bo.block.AllocationCluster;
import com.teldenex.services.core.bo.block.ResourceAchievement;
import com.teldenex.services.core.bo.block.ResourceAchievementCluster;
import com.teldenex.services.core.bo.category.CategoryFolder;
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
import com.teldenex.services.core.bo.curve.FixedCurve;
import com.teldenex.services.core.bo.document.InnerDocument;
import com.teldenex.services.core.bo.document.OuterDocument;
import com.teldenex.services.core.bo.planner.Priority;
import com.teldenex.services.core.bo.planner.ResourceOption;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.bo.planner.TaskAllocation;
import com.teldenex.services.core.bo.planner.TaskOption;
import com.teldenex.services.core.bo.progress.MilestoneProgress;
import com.teldenex.services.core.bo.progress.OccurrenceProgress;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.bo.progress.RecurrentTaskProgress;
import com.teldenex.services.core.bo.progress.SingleTaskProgress;
import com.teldenex.services.core.bo.progress.TaskProgress;
import com.teldenex.services.core.bo.requirement.PermanentRequirement;
import com.teldenex.services.core.bo.requirement.PermanentResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.Requirement;
import com.teldenex.services.core.bo.requirement.RequirementMatchingRule;
import com.teldenex.services.core.bo.requirement.ResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.bo.resource.PermanentResource;
import com.teldenex.services.core.bo.resource.ResourceCost;
import com.teldenex.services.core.bo.resource.ResourceGroup;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.bo.schedule.ScheduleFolder;
import com.teldenex.services.core.bo.schedule.ScheduleRule;
import com.teldenex.services.core.bo.schedule.ScheduleRuleContainer;
import com.teldenex.services.core.bo.schedule.StandardWeeklySchedule;
import com.teldenex.services.core.bo.skill.Level;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.skill.SkillFolder;
import com.teldenex.services.core.bo.skill.SkillLevelSet;
import com.teldenex.services.core.bo.store.Sequence;
import com.teldenex.services.core.bo.task.Income;
import com.teldenex.services.core.bo.task.Milestone;
import com.teldenex.services.core.bo.task.Occurrence;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.ProjectFolder;
import com.teldenex.services.core.bo.task.RecurrentTask;
import com.teldenex.services.core.bo.task.RootContainer;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.TaskConstraintLink;
import com.teldenex.services.core.bo.task.TaskCost;
import com.teldenex.services.core.bo.task.TaskGroup;
import com.teldenex.services.core.bo.task.TaskMatchingRule;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.reference.Reference;
import com.teldenex.services.core.reference.ReferenceFactory;
import com.teldenex.services.core.reference.ReferenceSource;
import com.teldenex.services.core.store.IDFactory;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.core.user.CurrentUser;
import com.teldenex.services.persistence.enums.TaskNature;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.lang.reflect.Modifier;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * This class is used to create various core objects needed by the Core layer to work properly.
 */
public final class DomainFactory {
    /**
     * Logs the abstract-class rejection in createPersistentObject and the ValidationExceptions
     * that the progress factories catch and do not rethrow.
     */
    private static final Logger logger = Logger.getLogger(DomainFactory.class);

    /**
     * Fetched once when the class loads and shared by every call: createPersistentObject uses it
     * to build each instance and, for non-persistent objects, to remove that instance from its
     * map.
     */
    private static PersistenceWrapper pw = PersistenceWrapper.getWrapper();

    /**
     * Serves as the default for both the persistent flag and the reference flag; because it is
     * true, the shorter overloads yield objects that are stored and referenced.
     */
    public static final boolean DEFAULT = true;
 
    /**
     * Default method for instantiating Persistent capable objects.
     * 
     * @param klass the class whose type will be instantiated
     * @return An instance of the the persistent type of the class
     * @throws CoreException
     */
    public static <E extends ModelObject> E createPersistentObject(Class<E> klass) throws CoreException {
        // Passes DEFAULT as the persistent flag, and the next overload adds DEFAULT as the
        // reference flag, so the result gets a generated ID, is stored and is referenced.
        return createPersistentObject(klass, DomainFactory.DEFAULT);
    }

    /**
     * Factorized method for Persistent objects creation
     * 
     * @param klass class to instantiate
     * @param persistent flag used to save the object in the database or not
     * @return a persistent object of the wanted class
     * @throws CoreException
     */
    @SuppressWarnings("unchecked")
    public static <E extends ModelObject> E createPersistentObject(Class<E> klass, boolean persistent) throws CoreException {
        // Only the persistent flag comes from the caller; the reference flag stays DEFAULT, so
        // even an unsaved object made here gets a Reference and write rights when its type
        // supports them. Every typed factory in this class ends up calling this overload.
        return createPersistentObject(klass, persistent, DomainFactory.DEFAULT);
    }

    /**
     * Factorized method for Persistent objects creation
     * 
     * @param klass class to instantiate
     * @param persistent flag used to save the object in the database or not
     * @return a persistent object of the wanted class
     * @throws CoreException
     */
    @SuppressWarnings("unchecked")
    public static <E extends ModelObject> E createPersistentObject(Class<E> klass, boolean persistent, boolean reference)
            throws CoreException {
        // A null ID makes the full overload generate one, and a null source makes it build the
        // reference from the PFD source and the object itself.
        return createPersistentObject(klass, null, persistent, reference, null);
    }

    /**
     * Factorized method for Persistent objects creation
     * 
     * @param klass class to instantiate
     * @param id uniq identifier of the instance
     * @param persistent flag used to save the object in the database or not
     * @return a persistent object of the wanted class
     * @throws CoreException
     */
    @SuppressWarnings("unchecked")
    public static <E extends ModelObject> E createPersistentObject(Class<E> klass, String id, boolean persistent, boolean reference, String source)
            throws CoreException {
        // Check abstract object instanciation
        if (Modifier.isAbstract(klass.getModifiers())) {
            // Interfaces also carry the abstract modifier, so they are refused here too; the
            // failure is logged and then thrown as an unchecked IllegalArgumentException rather
            // than a CoreException, so catch blocks for CoreException in the typed factories do
            // not see it.
            logger.error("Class " + klass.getName() + " is abstract, can not instanciate it");
            throw new IllegalArgumentException("Class " + klass.getName() + " is abstract, can not instanciate it");
        }

        // if the ID is null, an ID is generated for this object
        IDFactory idf = IDFactory.getInstance();
        // objectID starts as the caller's value, so any non-null ID is used unchanged; only a null
        // ID makes the IDFactory generate one for this class, converted with toString().
        String objectID = id;
        if (objectID == null) {
            objectID = idf.generateUniqueID(klass).toString();
        } else {
            // A caller-supplied ID is passed to idForced together with the class for every class
            // except Sequence, whose supplied IDs are not reported to the IDFactory.
            if (!klass.equals(Sequence.class)) {
                idf.idForced(klass, id);
            }
        }
        // Create the object (no matter what its class is)
        E obj = pw.newInstance(klass, objectID);
        //If persistent is set, the object must be persisted
        if (persistent) {
            // The object is handed to Store.process alongside the empty transaction; a
            // PersistenceException there is wrapped in a CoreException and nothing is returned.
            // When persistent is false the else branch removes the object from the wrapper's map
            // instead, so it is built but not stored.
            try {
                Store.process(new StoreTransaction() {
                    public void run() throws PersistenceException {
                        //Nothing happens here
                        //This operation persists the object with an empty state
                    }
                }, obj);
            } catch (PersistenceException e) {
                // The PersistenceException becomes the cause of the CoreException, so callers see
                // it only through getCause.
                throw new CoreException(e);
            }
        } else {
            // If no persistence is set, then remove the given object from
            // persistent map
            pw.removeFromMap(obj);
        }
        // This step runs when the caller asks for a reference or when the object is an
        // AbstractContext, so contexts get it even with reference set to false; inside, only
        // Referencable objects receive a Reference and only Moderated objects receive rights, and
        // a type that is neither passes through unchanged.
        if (reference || obj instanceof AbstractContext) {
            if (obj instanceof Referencable) {
                if (source == null) {
                    // With no source the reference is made from the PFD source and the object
                    // itself; with a source string it is built from that string alone, without obj
                    // being passed.
                    Reference ref = ReferenceFactory.createReference(ReferenceSource.PFD, obj);
                    ((Referencable) obj).setReference(ref);
                } else {
                    ((Referencable) obj).setReference(ReferenceFactory.createReference(source));
                }
            }
            if (obj instanceof Moderated) {
                // Grants WRITE on the new object through the rights manager of the current user,
                // for Moderated objects only.
                CurrentUser.rightsManager().setRights(((Moderated) obj), Rights.WRITE);
            }
        }
        // By this point the object is stored or removed from the map, and possibly referenced,
        // before any typed factory sets its starting values on it.
        return obj;
    }

    // _____________________________________________________
    // / \
    // | Factorized methods for the core classes creation |
    // \_____________________________________________________/
    public static FixedCurve createFixedCurve() throws CoreException {
        // Uses DEFAULT, so the curve is stored and referenced.
        return createFixedCurve(DomainFactory.DEFAULT);
    }

    public static FixedCurve createFixedCurve(boolean persistent) throws CoreException {
        // A CoreException from creation is wrapped in a new CoreException, so callers get the
        // first one as its cause; the other factories with a try block repeat this
        // wrap-and-rethrow.
        try {
            return createPersistentObject(FixedCurve.class, persistent);
        } catch (CoreException e) {
            throw new CoreException(e);
        }
    }

    /**
     * Uses DEFAULT, so the Project is stored and referenced.
     */
    public static Project createProjectTask() throws CoreException {
        return createProjectTask(DomainFactory.DEFAULT);
    }

    public static Project createProjectTask(boolean persistent) throws CoreException {
        // Project gets no starting values here; its fields keep whatever the class sets on
        // construction.
        return createPersistentObject(Project.class, persistent);
    }

    public static RecurrentTask createRecurrentTask() throws CoreException {
        // Uses DEFAULT, so the recurrent task is stored and referenced.
        return createRecurrentTask(DomainFactory.DEFAULT);
    }

    public static RecurrentTask createRecurrentTask(boolean persistent) throws CoreException {
        return createPersistentObject(RecurrentTask.class, persistent);
    }

    public static ProjectFolder createProjectFolder() throws CoreException {
        // Uses DEFAULT for the folder, so it is stored and referenced.
        return createProjectFolder(DomainFactory.DEFAULT);
    }

    public static ProjectFolder createProjectFolder(boolean persistent) throws CoreException {
        // Project folders, like skill folders below, get no starting values.
        return createPersistentObject(ProjectFolder.class, persistent);
    }

    public static SkillFolder createSkillFolder() throws CoreException {
        return createSkillFolder(DomainFactory.DEFAULT);
    }

    public static SkillFolder createSkillFolder(boolean persistent) throws CoreException {
        return createPersistentObject(SkillFolder.class, persistent);
    }

    public static Skill createSkill() throws CoreException {
        return createSkill(DomainFactory.DEFAULT);
    }

    public static Skill createSkill(boolean persistent) throws CoreException {
        // Each new Skill is given priority 1 after it has gone through storage and referencing in
        // createPersistentObject.
        Skill skill = createPersistentObject(Skill.class, persistent);
        skill.setPriority(1);
        return skill;
    }

    public static Condition createCondition() throws CoreException {
        return createCondition(DomainFactory.DEFAULT);
    }

    public static Condition createCondition(boolean persistent) throws CoreException {
        // Conditions, requirements and the profile types that follow are all created without
        // starting values.
        return createPersistentObject(Condition.class, persistent);
    }

    public static Requirement createRequirement() throws CoreException {
        return createRequirement(DomainFactory.DEFAULT);
    }

    public static Requirement createRequirement(boolean persistent) throws CoreException {
        return createPersistentObject(Requirement.class, persistent);
    }

    public static PermanentRequirement createPermanentRequirement() throws CoreException {
        return createPermanentRequirement(DomainFactory.DEFAULT);
    }

    public static PermanentRequirement createPermanentRequirement(boolean persistent) throws CoreException {
        // PermanentRequirement is built the same way as Requirement, differing only in the class
        // passed.
        return createPersistentObject(PermanentRequirement.class, persistent);
    }

    public static ResourceRequiredProfile createResourceRequiredProfile() throws CoreException {
        return createResourceRequiredProfile(DomainFactory.DEFAULT);
    }

    public static ResourceRequiredProfile createResourceRequiredProfile(boolean persistent) throws CoreException {
        return createPersistentObject(ResourceRequiredProfile.class, persistent);
    }

    public static PermanentResourceRequiredProfile createPermanentResourceRequiredProfile() throws CoreException {
        return createPermanentResourceRequiredProfile(DomainFactory.DEFAULT);
    }

    public static PermanentResourceRequiredProfile createPermanentResourceRequiredProfile(boolean persistent) throws CoreException {
        return createPersistentObject(PermanentResourceRequiredProfile.class, persistent);
    }

    public static SkillRequiredProfile createSkillRequiredProfile() throws CoreException {
        return createSkillRequiredProfile(DomainFactory.DEFAULT);
    }

    public static SkillRequiredProfile createSkillRequiredProfile(boolean persistent) throws CoreException {
        return createPersistentObject(SkillRequiredProfile.class, persistent);
    }

    public static ResourceSet createResourceSet() throws CoreException {
        return createResourceSet(DomainFactory.DEFAULT);
    }

    public static ResourceSet createResourceSet(boolean persistent) throws CoreException {
        // Resource sets, permanent resources and resource groups get no starting values here.
        return createPersistentObject(ResourceSet.class, persistent);
    }

    public static PermanentResource createPermanentResource() throws CoreException {
        return createPermanentResource(DomainFactory.DEFAULT);
    }

    public static PermanentResource createPermanentResource(boolean persistent) throws CoreException {
        return createPersistentObject(PermanentResource.class, persistent);
    }

    public static ResourceGroup createResourceGroup() throws CoreException {
        return createResourceGroup(DomainFactory.DEFAULT);
    }

    public static ResourceGroup createResourceGroup(boolean persistent) throws CoreException {
        return createPersistentObject(ResourceGroup.class, persistent);
    }

    public static SingleTask createSingleTask() throws CoreException {
        return createSingleTask(DomainFactory.DEFAULT);
    }

    public static SingleTask createSingleTask(boolean persistent) throws CoreException {
        // Single tasks are created bare; any link to a group or context is left to the caller.
        return createPersistentObject(SingleTask.class, persistent);
    }

    public static TaskConstraintLink createTaskConstraintLink() throws CoreException {
        return createTaskConstraintLink(DomainFactory.DEFAULT);
    }

    public static TaskConstraintLink createTaskConstraintLink(boolean persistent) throws CoreException {
        try {
            // Same wrap-and-rethrow of CoreException as in the curve factory.
            return createPersistentObject(TaskConstraintLink.class, persistent);
        } catch (CoreException e) {
            throw new CoreException(e);
        }
    }

    public static TaskGroup createTaskGroup() throws CoreException {
        return createTaskGroup(DomainFactory.DEFAULT);
    }

    public static TaskGroup createTaskGroup(boolean persistent) throws CoreException {
        return createPersistentObject(TaskGroup.class, persistent);
    }

    public static RootContainer createRootContainer() throws CoreException {
        return createRootContainer(DomainFactory.DEFAULT);
    }

    public static RootContainer createRootContainer(boolean persistent) throws CoreException {
        // Uses the given flag; createContext calls this once per TaskNature and passes its own
        // persistence flag.
        return createPersistentObject(RootContainer.class, persistent);
    }

    public static IllnessCoefficient createIllnessCoefficient() throws CoreException {
        return createIllnessCoefficient(DomainFactory.DEFAULT);
    }

    public static IllnessCoefficient createIllnessCoefficient(boolean persistent) throws CoreException {
        try {
            // Illness, stock, quality, holiday and disruption coefficients are created without
            // starting values; only the efficiency coefficient is adjusted.
            return createPersistentObject(IllnessCoefficient.class, persistent);
        } catch (CoreException e) {
            throw new CoreException(e);
        }
    }

    public static StockCoefficient createStockCoefficient() throws CoreException {
        return createStockCoefficient(DomainFactory.DEFAULT);
    }

    public static StockCoefficient createStockCoefficient(boolean persistent) throws CoreException {
        try {
            return createPersistentObject(StockCoefficient.class, persistent);
        } catch (CoreException e) {
            throw new CoreException(e);
        }
    }

    public static QualityCoefficient createQualityCoefficient() throws CoreException {
        return createQualityCoefficient(DomainFactory.DEFAULT);
    }

    public static QualityCoefficient createQualityCoefficient(boolean persistent) throws CoreException {
        try {
            return createPersistentObject(QualityCoefficient.class, persistent);
        } catch (CoreException e) {
            throw new CoreException(e);
        }
    }

    public static HolidayCoefficient createHolidayCoefficient() throws CoreException {
        return createHolidayCoefficient(DomainFactory.DEFAULT);
    }

    public static HolidayCoefficient createHolidayCoefficient(boolean persistent) throws CoreException {
        try {
            return createPersistentObject(HolidayCoefficient.class, persistent);
        } catch (CoreException e) {
            throw new CoreException(e);
        }
    }

    public static DisruptionCoefficient createDisruptionCoefficient() throws CoreException {
        return createDisruptionCoefficient(DomainFactory.DEFAULT);
    }

    public static DisruptionCoefficient createDisruptionCoefficient(boolean persistent) throws CoreException {
        try {
            return createPersistentObject(DisruptionCoefficient.class, persistent);
        } catch (CoreException e) {
            throw new CoreException(e);
        }
    }

    public static EfficiencyCoefficient createEfficiencyCoefficient() throws CoreException {
        return createEfficiencyCoefficient(DomainFactory.DEFAULT);
    }

    public static EfficiencyCoefficient createEfficiencyCoefficient(boolean persistent) throws CoreException {
        try {
            // The efficiency coefficient is marked non-cyclic after creation; none of the other
            // coefficient factories call setCyclic.
            EfficiencyCoefficient coeff = createPersistentObject(EfficiencyCoefficient.class, persistent);
            coeff.setCyclic(false);
            return coeff;
        } catch (CoreException e) {
            throw new CoreException(e);
        }
    }

    public static CoefficientFolder createCoefficientFolder() throws CoreException {
        return createCoefficientFolder(DomainFactory.DEFAULT);
    }

    public static CoefficientFolder createCoefficientFolder(boolean persistent) throws CoreException {
        try {
            // Coefficient folders follow the same wrap-and-rethrow pattern with no starting
            // values.
            return createPersistentObject(CoefficientFolder.class, persistent);
        } catch (CoreException e) {
            throw new CoreException(e);
        }
    }

    /**
     * Creates a <code>Context</code> with persistence activated.
     * 
     * @return the wanted <code>Context</code>
     * @throws CoreException
     */
    public static Context createContext() throws CoreException {
        // Always asks for root containers and passes DEFAULT for persistence, so the context and
        // each of its root containers are stored.
        return createContext(true, DEFAULT);
    }

    /**
     * Creates a <code>Context</code>.
     * 
     * @param rootContainers whether or not automatic root containers shall be created and linked to the Context
     * @param persistent whether the <code>Context</code> shall be persisted or not
     * @return the wanted <code>Context</code>
     * @throws CoreException
     */
    public static Context createContext(boolean rootContainers, boolean persistent) throws CoreException {
        // The creation date is the current time from new DateTime(), and the context starts
        // unlocked.
        Context c = createPersistentObject(Context.class, persistent);
        c.setCreationDate(new DateTime());
        c.setLock(false);

        // One RootContainer is made for each TaskNature value; for example, with three natures the
        // context would end up holding three containers, each named by nature.toString() and
        // tagged with its nature.
        if (rootContainers) {
            // Create the RootContainers
            for (TaskNature nature : TaskNature.values()) {
                // Each root container follows the context's persistence flag and is referenced
                // with the default flag.
                RootContainer rc = createRootContainer(persistent);
                rc.setName(nature.toString());
                rc.setTaskNature(nature);
                // The link is set both ways: the container is added to the context's tasks and
                // given the context as its own, so code walking either direction finds it.
                c.addTask(rc);
                rc.setContext(c);
            }
        }
        // Lazy loading is switched off as the last step, after any root containers have been
        // attached.
        c.setLazyLoading(false);
        return c;
    }

    /**
     * Creates a <code>ContextFolder</code> with persistence activated.
     * 
     * @return the wanted <code>ContextFolder</code>
     * @throws CoreException
     */
    public static ContextFolder createContextFolder() throws CoreException {
        // Passes true directly, which matches DEFAULT; the no-argument factories from here on do
        // the same.
        return createContextFolder(true);
    }

    /**
     * Creates a <code>ContextFolder</code>.
     * 
     * @param persistent whether the <code>ContextFolder</code> shall be persisted or not
     * @return the wanted <code>ContextFolder</code>
     * @throws CoreException
     */
    public static ContextFolder createContextFolder(boolean persistent) throws CoreException {
        // Context folders get no starting values.
        return createPersistentObject(ContextFolder.class, persistent);
    }

    public static BaseFolder createBaseFolder() throws CoreException {
        return createBaseFolder(true);
    }

    public static BaseFolder createBaseFolder(boolean persistent) throws CoreException {
        // Base folders and base contexts are created without starting values; whether a base
        // context also receives rights through the AbstractContext check depends on its class.
        return createPersistentObject(BaseFolder.class, persistent);
    }

    public static BaseContext createBaseContext() throws CoreException {
        return createBaseContext(true);
    }

    public static BaseContext createBaseContext(boolean persistent) throws CoreException {
        return createPersistentObject(BaseContext.class, persistent);
    }

    public static Priority createPriority(boolean persistent) throws CoreException {
        // Priorities are created bare; the no-argument form below passes true.
        return createPersistentObject(Priority.class, persistent);
    }

    public static final Priority createPriority() throws CoreException {
        return createPriority(true);
    }

    public static StandardWeeklySchedule createStandardWeeklySchedule(boolean persistent) throws CoreException {
        try {
            // Weekly schedules are created empty, with the usual wrap-and-rethrow of
            // CoreException.
            return createPersistentObject(StandardWeeklySchedule.class, persistent);
        } catch (CoreException e) {
            throw new CoreException(e);
        }
    }

    public static StandardWeeklySchedule createStandardWeeklySchedule() throws CoreException {
        return createStandardWeeklySchedule(true);
    }

    public static Level createLevel(boolean persistent) throws CoreException {
        try {
            Level lvl = createPersistentObject(Level.class, persistent);
            // Each new Level starts at efficiency 1.0 before it is returned.
            lvl.setEfficiency(1.0);
            return lvl;
        } catch (CoreException e) {
            throw new CoreException(e);
        }
    }

    public static Level createLevel() throws CoreException {
        return createLevel(true);
    }

    public static SkillLevelSet createSkillLevelSet(boolean persistent) throws CoreException {
        try {
            // Skill level sets get no starting values and no levels.
            return createPersistentObject(SkillLevelSet.class, persistent);
        } catch (CoreException e) {
            throw new CoreException(e);
        }
    }

    public static SkillLevelSet createSkillLevelSet() throws CoreException {
        return createSkillLevelSet(true);
    }

    public static Milestone createMilestone(boolean persistent) throws CoreException {
        try {
            // Milestones are created bare, with the usual wrap-and-rethrow.
            return createPersistentObject(Milestone.class, persistent);
        } catch (CoreException e) {
            throw new CoreException(e);
        }
    }

    public static Milestone createMilestone() throws CoreException {
        return createMilestone(true);
    }

    public static ResourceOption createResourceOption(boolean persistent) throws CoreException {
        try {
            ResourceOption ro = createPersistentObject(ResourceOption.class, persistent);
            // New resource options start with priority 1, the same starting priority given to
            // skills and task options.
            ro.setPriority(1);
            return ro;
        } catch (CoreException e) {
            throw new CoreException(e);
        }
    }

    public static ResourceOption createResourceOption() throws CoreException {
        return createResourceOption(true);
    }

    public static TaskOption createTaskOption(boolean persistent) throws CoreException {
        TaskOption po = createPersistentObject(TaskOption.class, persistent);
        // Task options also start at priority 1; this factory has no try block, so a CoreException
        // reaches the caller unwrapped.
        po.setPriority(1);
        return po;
    }

    public static TaskOption createTaskOption() throws CoreException {
        return createTaskOption(true);
    }

    public static SchedulingConfig createSchedulingConfig(boolean persistent) throws CoreException {
        // Scheduling configs are created with no settings applied.
        return createPersistentObject(SchedulingConfig.class, persistent);
    }

    public static SchedulingConfig createSchedulingConfig() throws CoreException {
        return createSchedulingConfig(true);
    }

    public static SingleTaskProgress createSingleTaskProgress(boolean persistent) throws CoreException {
        // Progress starts with zero accomplished and zero delta, each as a Duration of 0
        // milliseconds.
        SingleTaskProgress dtp = createPersistentObject(SingleTaskProgress.class, persistent);
        try {
            dtp.setAccomplished(new Duration(0));
            dtp.setDelta(new Duration(0));
        } catch (ValidationException e) {
            logger.error("Exception", e);
        }
        return dtp;
    }

    public static SingleTaskProgress createSingleTaskProgress() throws CoreException {
        return createSingleTaskProgress(true);
    }

    public static OccurrenceProgress createOccurrenceProgress(boolean persistent) throws CoreException {
        // Occurrence progress gets the same zero starting state and the same logging of a rejected
        // value as single task progress.
        OccurrenceProgress dtp = createPersistentObject(OccurrenceProgress.class, persistent);
        try {
            dtp.setAccomplished(new Duration(0));
            dtp.setDelta(new Duration(0));
        } catch (ValidationException e) {
            logger.error("Exception", e);
        }
        return dtp;
    }

    public static OccurrenceProgress createOccurrenceProgress() throws CoreException {
        return createOccurrenceProgress(true);
    }

    public static MilestoneProgress createMilestoneProgress(boolean persistent) throws CoreException {
        // MilestoneProgress gets no duration values here, unlike the single, occurrence and
        // recurrent progress factories.
        return createPersistentObject(MilestoneProgress.class, persistent);
    }

    public static RecurrentTaskProgress createRecurrentTaskProgress() throws CoreException {
        // This factory has no persistence parameter and calls the one-argument
        // createPersistentObject, so its result is stored and referenced.
        RecurrentTaskProgress rtp = createPersistentObject(RecurrentTaskProgress.class);
        try {
            rtp.setAccomplished(new Duration(0));
            rtp.setDelta(new Duration(0));
        } catch (ValidationException e) {
            // As in the other progress factories, a rejected zero duration is only logged and the
            // object is still returned.
            logger.error("Exception", e);
        }
        return rtp;
    }

    public static MilestoneProgress createMilestoneProgress() throws CoreException {
        return createMilestoneProgress(true);
    }

    public static TaskProgress createTaskProgress(boolean persistent) throws CoreException {
        // TaskProgress must be a concrete class for this to succeed, since createPersistentObject
        // throws IllegalArgumentException for abstract ones.
        return createPersistentObject(TaskProgress.class, persistent);
    }

    public static TaskProgress createTaskProgress() throws CoreException {
        return createTaskProgress(true);
    }

    public static RequirementMatchingRule createRequirementMatchingRule(boolean persistent) throws CoreException {
        // Requirement matching rules and task matching rules are created without starting values.
        return createPersistentObject(RequirementMatchingRule.class, persistent);
    }

    public static RequirementMatchingRule createRequirementMatchingRule() throws CoreException {
        return createRequirementMatchingRule(true);
    }

    public static TaskMatchingRule createTaskMatchingRule(boolean persistent) throws CoreException {
        return createPersistentObject(TaskMatchingRule.class, persistent);
    }

    public static TaskMatchingRule createTaskMatchingRule() throws CoreException {
        return createTaskMatchingRule(true);
    }

    public static CategoryFolder createCategoryFolder() throws CoreException {
        return createCategoryFolder(true);
    }

    public static CategoryFolder createCategoryFolder(boolean persistent) throws CoreException {
        return createPersistentObject(CategoryFolder.class, persistent);
    }

    public static ResourceCost createResourceCost() throws CoreException {
        return createResourceCost(true);
    }

    public static ResourceCost createResourceCost(boolean persistent) throws CoreException {
        // Resource costs, incomes and task costs are created bare; amounts are left to the caller.
        return createPersistentObject(ResourceCost.class, persistent);
    }

    public static Income createIncome() throws CoreException {
        return createIncome(true);
    }

    public static Income createIncome(boolean persistent) throws CoreException {
        return createPersistentObject(Income.class, persistent);
    }

    public static TaskCost createTaskCost() throws CoreException {
        return createTaskCost(true);
    }

    public static TaskCost createTaskCost(boolean persistent) throws CoreException {
        return createPersistentObject(TaskCost.class, persistent);
    }

    public static ProgressSession createProgressSession() throws CoreException {
        return createProgressSession(true);
    }

    public static ProgressSession createProgressSession(boolean persistent) throws CoreException {
        // Progress sessions are created with no entries or dates set.
        return createPersistentObject(ProgressSession.class, persistent);
    }

    public static InnerDocument createInnerDocument() throws CoreException {
        return createInnerDocument(true);
    }

    public static InnerDocument createInnerDocument(boolean persistent) throws CoreException {
        // Inner and outer documents differ here only in the class passed.
        return createPersistentObject(InnerDocument.class, persistent);
    }

    public static OuterDocument createOuterDocument() throws CoreException {
        return createOuterDocument(true);
    }

    public static OuterDocument createOuterDocument(boolean persistent) throws CoreException {
        return createPersistentObject(OuterDocument.class, persistent);
    }

    public static ScheduleFolder createScheduleFolder() throws CoreException {
        return createScheduleFolder(true);
    }

    public static ScheduleFolder createScheduleFolder(boolean persistent) throws CoreException {
        return createPersistentObject(ScheduleFolder.class, persistent);
    }

    public static ScheduleRule createScheduleRule() throws CoreException {
        return createScheduleRule(true);
    }

    public static ScheduleRule createScheduleRule(boolean persistent) throws CoreException {
        // Schedule rules, their containers and schedule folders get no starting values.
        return createPersistentObject(ScheduleRule.class, persistent);
    }

    public static ScheduleRuleContainer createScheduleRuleContainer() throws CoreException {
        return createScheduleRuleContainer(true);
    }

    public static ScheduleRuleContainer createScheduleRuleContainer(boolean persistent) throws CoreException {
        return createPersistentObject(ScheduleRuleContainer.class, persistent);
    }

    public static AllocationCluster createAllocationCluster() throws CoreException {
        return createAllocationCluster(true);
    }

    public static AllocationCluster createAllocationCluster(boolean persistent) throws CoreException {
        // Allocation clusters are created empty.
        return createPersistentObject(AllocationCluster.class, persistent);
    }

    public static ResourceAchievementCluster createResourceAchievementCluster(TimeUnit unit) throws CoreException {
        // Stores the cluster by passing true; the unit may be null.
        return createResourceAchievementCluster(unit, true);
    }

    public static ResourceAchievementCluster createResourceAchievementCluster(TimeUnit unit, boolean persistent) throws CoreException {
        ResourceAchievementCluster rac = createPersistentObject(ResourceAchievementCluster.class, persistent);
        // A null unit leaves the cluster's time unit at whatever the class starts with; any other
        // unit is set after the object has been stored.
        if (unit != null) {
            rac.setTimeUnit(unit);
        }
        return rac;
    }

    public static ResourceAchievement createResourceAchievement() throws CoreException {
        return createResourceAchievement(true);
    }

    public static ResourceAchievement createResourceAchievement(boolean persistent) throws CoreException {
        // Resource achievements are created with no starting values.
        return createPersistentObject(ResourceAchievement.class, persistent);
    }

    public static TaskAllocation createTaskAllocation() throws CoreException {
        return createTaskAllocation(true);
    }

    public static TaskAllocation createTaskAllocation(boolean persistent) throws CoreException {
        // Task allocations and allocation blocks below are created bare, with persistence set by
        // the flag.
        return createPersistentObject(TaskAllocation.class, persistent);
    }

    public static AllocationBlock createAllocationBlock() throws CoreException {
        return createAllocationBlock(true);
    }

    public static AllocationBlock createAllocationBlock(boolean persistent) throws CoreException {
        return createPersistentObject(AllocationBlock.class, persistent);
    }

    public static Occurrence createOccurrence() throws CoreException {
        return createOccurrence(true);
    }

    public static Occurrence createOccurrence(boolean persistent) throws CoreException {
        // Occurrences are created without being attached to a recurrent task; linking them is left
        // to the caller.
        return createPersistentObject(Occurrence.class, persistent);
    }

}
