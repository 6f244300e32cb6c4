/*
 * Keeps tasks, templates, resources, schedules, coefficients, skills, level sets, categories and
 * progress sessions together on one DAOContext record, and answers scheduling and progress queries
 * over them. Most relation getters first ask the lazy loader for an attribute group (DESCRIPTION,
 * CONFIG, PROGRESS, KPIS or RESULTS) and then wrap the DAO objects as business objects. Most
 * setters change the DAO inside a Store transaction that is told which objects are involved. Tasks
 * are split by the nature of the RootContainer at the root of their tree, and the TASK and
 * TEMPLATE containers are cached in fields until onDataReset clears them. The ordered progress
 * session list drives the progress curve, and a live scheduler, when set, takes precedence over
 * one restored from stored results.
 */
package com.teldenex.services.core.bo.context;

import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.biz.planner.SavedSchedulerData;
import com.teldenex.biz.planner.SchedulerData;
import com.teldenex.biz.progress.data.Progress;
import com.teldenex.biz.util.Rate;
import com.teldenex.commons.ToolKit;
import com.teldenex.commons.collection.Ensemble;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.AllocationCurveFactory;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.UnitType;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.services.core.annotation.NodeDescriptor;
import com.teldenex.services.core.bo.Resetable;
import com.teldenex.services.core.bo.block.AllocationCluster;
import com.teldenex.services.core.bo.category.AbstractCategory;
import com.teldenex.services.core.bo.coefficient.Coefficient;
import com.teldenex.services.core.bo.planner.ISchedulingConfig;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.bo.requirement.Requirement;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.schedule.AbstractSchedule;
import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.skill.SkillLevelSet;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.RootContainer;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskConstraintLink;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.data.codec.DataCodec;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.exception.LazyLoadingException;
import com.teldenex.services.core.lazy.ContextLazyLoader;
import com.teldenex.services.core.lazy.Lazy;
import com.teldenex.services.core.lazy.LazyLoader;
import com.teldenex.services.core.mo.clone.CloneFactory;
import com.teldenex.services.core.mo.delete.Deleter;
import com.teldenex.services.core.planner.ResourceScheduler;
import com.teldenex.services.core.planner.StoredScheduler;
import com.teldenex.services.core.reference.Reference;
import com.teldenex.services.core.scope.ContextScope;
import com.teldenex.services.core.scope.Contextual;
import com.teldenex.services.core.transaction.ComplexStoreTransaction;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.persistence.dao.category.DAOAbstractCategory;
import com.teldenex.services.persistence.dao.coefficient.DAOCoefficient;
import com.teldenex.services.persistence.dao.context.DAOContext;
import com.teldenex.services.persistence.dao.progress.DAOProgressSession;
import com.teldenex.services.persistence.dao.resource.DAOResource;
import com.teldenex.services.persistence.dao.schedule.DAOAbstractSchedule;
import com.teldenex.services.persistence.dao.skill.DAOAbstractSkill;
import com.teldenex.services.persistence.dao.skill.DAOSkillLevelSet;
import com.teldenex.services.persistence.dao.task.DAOTask;
import com.teldenex.services.persistence.enums.TaskNature;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.IllegalFormatException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;
import com.teldenex.services.core.bo.Moderated;

/**
 * A context is a collection of tasks and meta-resources connected to allow scheduling.
 */
@MDClass(abbreviation = "Ctxt")
@NodeDescriptor(children = Simulation.class)
public class Simulation
        extends AbstractContext
        implements Lazy, Resetable, ISimulation {
    /**
     * Shared by all instances; used for warnings on progress session lookup and XML sequence
     * parsing, and for errors when linking or creating containers and clusters fails.
     */
    protected static final Logger logger = Logger.getLogger(Simulation.class);

    /**
     * Persistent record behind this simulation, fixed at construction; the getters read it and
     * most setters write it through a Store transaction.
     */
    private final DAOContext dao;

    /**
     * Either a ContextLazyLoader or the shared FULL_LOADER; the getters call load with an
     * attribute group before touching the DAO, and isRelationLoaded and isSchedulingConfig query
     * it for load state.
     */
    private LazyLoader<Simulation, ContextLazyLoader.LazyAttribute> lazyLoader;

    /**
     * Fallback answer for isSchedulingConfig while the CONFIG group is not loaded; both scheduling
     * config setters keep it in step with whether a config was stored.
     */
    private boolean config = false;

    /**
     * Scheduler restored from stored results, filled by setStoredScheduler or by the RESULTS lazy
     * load; getScheduler only uses it when no live scheduler is set.
     */
    private StoredScheduler storedScheduler;

    /**
     * Live scheduler; while non-null it wins over the stored one in getScheduler and
     * getSchedulerData, and makes isLiveResults and isPlanned return true.
     */
    private ResourceScheduler scheduler;

    /**
     * Indicator data returned by getSchedulerData when there is no live scheduler; set by the two
     * scheduler data setters or the KPIS load, and cleared by onDataReset.
     */
    private SchedulerData savedSchedulerData;

    /**
     * Cached root of the real task tree; set when a TASK RootContainer is added or found by
     * getRootContainer, and cleared by onDataReset so that it is looked up again.
     */
    private RootContainer taskContainer;

    /**
     * Cached root of the template tree, kept under the same rules as taskContainer but for the
     * TEMPLATE nature.
     */
    private RootContainer templateContainer;

    protected Simulation(DAOContext dao) throws CoreException {
        super(dao);
        this.dao = dao;
        // A new simulation starts with FULL_LOADER, so isLazyLoading is false until
        // setLazyLoading(true) installs a ContextLazyLoader.
        setLazyLoading(false);
    }

    /**
     * Each call with true installs a fresh ContextLazyLoader, so any load state recorded by the
     * previous loader is dropped; false switches back to the shared full loader.
     */
    public void setLazyLoading(boolean ll) {
        if (ll) {
            lazyLoader = new ContextLazyLoader();
        }
        else {
            lazyLoader = LazyLoader.FULL_LOADER;
        }
    }

    public boolean isLazyLoading() {
        // Lazy mode is told apart by comparing the current loader with the shared FULL_LOADER
        // instance, not by a separate flag.
        return !lazyLoader.equals(LazyLoader.FULL_LOADER);
    }

    public LazyLoader<Simulation, ContextLazyLoader.LazyAttribute> getLazyLoader() {
        return lazyLoader;
    }

    public DAOContext getDataObject() {
        return dao;
    }

    /**
     * Reads the raw DAO set without any lazy load; getTasks loads DESCRIPTION before using it,
     * while addTask and removeTask use it directly.
     */
    private Set<DAOTask> getDAOTasks() {
        return dao.getTasks();
    }

    /**
     * Returns every task in the context, root containers and template tasks included, as business
     * objects wrapped by PersistenceWrapper.
     */
    @RelationModifier(relation = "tasks", operation = RelationOperation.GETTER)
    public Set<Task> getTasks() {
        try {
            // The getters for tasks, resources, schedules, coefficients, skill level sets and
            // skills all request this same DESCRIPTION group.
            lazyLoader.load(this, ContextLazyLoader.LazyAttribute.DESCRIPTION);
        }
        catch (CoreException e) {
            // A failed load surfaces as the unchecked LazyLoadingException, so callers of this
            // getter need not declare CoreException.
            throw new LazyLoadingException("Lazy loading of context's tasks failed", e);
        }
        return PersistenceWrapper.getWrapper().wrapAs(getDAOTasks(), Task.class);
    }

    /**
     * Adds the task's DAO to the context's set inside a Store transaction that names both this
     * context and the task; a PersistenceException comes back as CoreException.
     */
    @RelationModifier(relation = "tasks", operation = RelationOperation.ADD)
    public void addTask(final Task t) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    getDAOTasks().add(t.getDataObject());
                }
            }, this, t);
        }
        catch (PersistenceException e) {
            throw new CoreException("Unable to add a task to the primary zone");
        }
        // This check runs only after the transaction above has stored the task, so a second
        // RootContainer of a nature already cached is in the DAO set when IllegalStateException is
        // thrown.
        if (t instanceof RootContainer) {
            RootContainer rc = (RootContainer) t;
            switch (rc.getTaskNature()) {
                case TASK:
                    if (taskContainer != null) {
                        throw new IllegalStateException("RootContainer[TASK] already exists");
                    }
                    taskContainer = rc;
                    break;
                case TEMPLATE:
                    if (templateContainer != null) {
                        throw new IllegalStateException("RootContainer[TEMPLATE] already exists");
                    }
                    templateContainer = rc;
                // Natures other than TASK and TEMPLATE are added to the set but cached in neither
                // field.
                default:
                    break;
            }
        }
    }

    @RelationModifier(relation = "tasks", operation = RelationOperation.REMOVE)
    public void removeTask(final Task t) throws CoreException {
        // Removing a null task, or removing from a context whose DAO task set is null, is a no-op.
        if (t == null){
            return;
        }
        if (getDAOTasks() == null){
            return;
        }
        
        // Removing a RootContainer here leaves taskContainer or templateContainer pointing at it
        // until onDataReset clears the cache.
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    getDAOTasks().remove(t.getDataObject());
                }
            }, this, t);
        }
        catch(Exception e) {
            // Any exception from the transaction, runtime ones included, is wrapped in
            // CoreException.
            throw new CoreException(e);
        }
    }

    /**
     * Returns the non-container tasks whose tree root is a RootContainer of the given nature;
     * containers themselves, and tasks whose root is not a container, are left out. For example, a
     * task two levels under the TEMPLATE container appears in getTemplates but not in
     * getRealTasks.
     */
    private Set<Task> getTasks(TaskNature nature) {
        Set<Task> tasks = new HashSet<Task>();
        for (Task task : getTasks()) {
            if (task instanceof RootContainer) {
                continue;
            }
            Task root = NodeUtils.getRoot((task));
            if (root instanceof RootContainer) {
                RootContainer container = (RootContainer) root;
                if (container.getTaskNature().equals(nature)) {
                    tasks.add(task);
                }
            }
        }
        return tasks;
    }

    public Set<Task> getRealTasks() {
        return getTasks(TaskNature.TASK);
    }

    public Set<Task> getTemplates() {
        return getTasks(TaskNature.TEMPLATE);
    }

    /**
     * Each resource is added to the relation and then has updateContext called with this context;
     * an exception stops the loop, and the resources handled before it stay added.
     */
    public void addResources(AbstractResource... resources) throws CoreException {
        for (AbstractResource abstractResource : resources) {
            addResource(abstractResource);
            abstractResource.updateContext(this);
        }
    }

    /**
     * Same loop for progress sessions: each one is appended through addProgressSession and then
     * pointed back at this context with setContext.
     */
    public void addProgressSessions(ProgressSession... sessions) throws CoreException {
        for (ProgressSession session : sessions) {
            addProgressSession(session);
            session.setContext(this);
        }
    }

    /**
     * Tasks are attached as children of the TASK root container, not put straight into the task
     * set; getRootContainer creates that container first if it is missing.
     */
    public void addTasks(Task... tasks) throws CoreException, ValidationException {
        RootContainer rc = getRootContainer(TaskNature.TASK);
        rc.addChildren(tasks);
    }

    /**
     * Templates go under the TEMPLATE root container in the same way, which is what later makes
     * getTemplates report them.
     */
    public void addTemplates(Task... tasks) throws CoreException, ValidationException {
        RootContainer rc = getRootContainer(TaskNature.TEMPLATE);
        rc.addChildren(tasks);
    }

    /**
     * Each coefficient is added to the relation first and only then given this context; the same
     * order is used for schedules, skills, categories and level sets below.
     */
    public void addCoefficients(Coefficient... coeffs) throws CoreException {
        for (Coefficient coeff : coeffs) {
            addCoefficient(coeff);
            coeff.setContext(this);
        }
    }

    public void addSchedules(AbstractSchedule... schedules) throws CoreException {
        for (AbstractSchedule schedule : schedules) {
            addSchedule(schedule);
            schedule.setContext(this);
        }
    }

    public void addSkills(AbstractSkill... skills) throws CoreException {
        for (AbstractSkill skill : skills) {
            addSkill(skill);
            skill.setContext(this);
        }
    }

    public void addCategories(AbstractCategory... categs) throws CoreException {
        for (AbstractCategory categ : categs) {
            addCategory(categ);
            categ.setContext(this);
        }
    }

    public void addSkillLevelSets(SkillLevelSet... sets) throws CoreException {
        for (SkillLevelSet set : sets) {
            addSkillLevelSet(set);
            set.setContext(this);
        }
    }

    /**
     * Raw DAO resource set, read without loading; getResources loads DESCRIPTION before wrapping
     * it.
     */
    private Set<DAOResource> getDAOResources() {
        return dao.getResources();
    }

    public Set<SimpleResource> getSimpleResources() {
        // Loads resources through getResources and keeps the SimpleResource ones, at any depth of
        // the resource tree.
        return Ensemble.retainAll(getResources(), SimpleResource.class);
    }

    @RelationModifier(relation = "resources", operation = RelationOperation.GETTER)
    public Set<AbstractResource> getResources() {
        try {
            lazyLoader.load(this, ContextLazyLoader.LazyAttribute.DESCRIPTION);
        }
        catch (CoreException e) {
            throw new LazyLoadingException("Lazy loading of context's resources failed", e);
        }

        return PersistenceWrapper.getWrapper().wrapAs(getDAOResources(), AbstractResource.class);
    }

    /**
     * Adds the resource's DAO inside a Store transaction naming this context and the resource;
     * unlike addTask, any exception is wrapped in CoreException.
     */
    @RelationModifier(relation = "resources", operation = RelationOperation.ADD)
    public void addResource(final AbstractResource res) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    getDAOResources().add(res.getDataObject());
                }
            }, this, res);
        }
        catch(Exception e) {
            throw new CoreException(e);
        }
    }
    @RelationModifier(relation = "resources", operation = RelationOperation.REMOVE)
    public void removeResource(final AbstractResource res) throws CoreException {
        // A null resource is ignored; unlike removeTask, there is no check for a null DAO set.
        if (res == null){
            return;
        }
        
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    getDAOResources().remove(res.getDataObject());
                }
            }, this, res);
        }
        catch(Exception e) {
            throw new CoreException(e);
        }
    }

    /**
     * Keeps only the resources that NodeUtils reports as roots, so child resources are reached
     * through their roots.
     */
    public Set<AbstractResource> getResourceRoots() {
        Set<AbstractResource> set = new HashSet<AbstractResource>();
        for (AbstractResource res : getResources()) {
            if (NodeUtils.isRoot(res)) {
                set.add(res);
            }
        }
        return set;
    }

    /**
     * With the TASK container cached, its direct children are copied into a new set, so changing
     * the result does not touch the tree. Otherwise each real task whose parent is a RootContainer
     * is kept; that path does not fill the cache.
     */
    public Set<Task> getTaskRoots() {
        if (taskContainer != null) {
            return new HashSet<Task>(taskContainer.getChildren());
        }
        Set<Task> set = new HashSet<Task>();
        for (Task task : getRealTasks()) {
            if (task.getParent() instanceof RootContainer) {
                set.add(task);
            }
        }
        return set;
    }

    /**
     * Same two paths as getTaskRoots, using the template container and getTemplates.
     */
    public Set<Task> getTemplateRoots() {
        if (templateContainer != null) {
            return new HashSet<Task>(templateContainer.getChildren());
        }
        Set<Task> set = new HashSet<Task>();
        for (Task task : getTemplates()) {
            if (task.getParent() instanceof RootContainer) {
                set.add(task);
            }
        }
        return set;
    }

    public DateMidnight getEndDate() {
        // Read straight from the DAO, with no lazy load.
        return getDataObject().getEndDate();
    }

    public DateMidnight getStartDate() {
        return getDataObject().getStartDate();
    }

    public void setEndDate(final DateMidnight endDate) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    getDataObject().setEndDate(endDate);
                }
            }, this);
        }
        catch (PersistenceException e) {
            throw new CoreException("Unable to set Context.endDate", e);
        }
    }

    public void setStartDate(final DateMidnight startDate) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    getDataObject().setStartDate(startDate);
                }
            }, this);
        }
        catch (PersistenceException e) {
            throw new CoreException("Unable to set context.startDate", e);
        }
    }

    public Interval getInterval() {
        // Joda's Interval throws IllegalArgumentException when the end date is before the start
        // date, and treats a null date as the current instant.
        return new Interval(getStartDate(), getEndDate());
    }

    public Set<SimpleResource> getAllLeavesResources() {
        Set<SimpleResource> lst = new HashSet<SimpleResource>();
        for (AbstractResource res : getResources()) {
            // Only SimpleResource leaves count; a SimpleResource that has children is left out.
            if ((res instanceof SimpleResource) && NodeUtils.isLeaf(res)) {
                lst.add((SimpleResource) res);
            }
        }
        return lst;
    }

    public boolean isScheduled() {
        // Persisted flag only; whether a scheduler is attached is answered by isPlanned and
        // isLiveResults.
        return dao.isScheduled();
    }

    public void setScheduled(final boolean value) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    dao.setScheduled(value);
                }
            }, this);
        }
        catch (PersistenceException e) {
            throw new CoreException("Unable to set Context.scheduled", e);
        }
    }

    public Set<TaskConstraintLink> getInternalLinks() {
        Set<TaskConstraintLink> links = new HashSet<TaskConstraintLink>();
        // Collects every link reachable from the task roots; the HashSet merges links that are
        // found from more than one root.
        for (Task t : getTaskRoots()) {
            links.addAll(t.getAllLinks());
        }
        Set<TaskConstraintLink> set = new HashSet<TaskConstraintLink>();
        for (TaskConstraintLink link : links) {
            // A link is kept only when both its source and destination tasks belong to this
            // context, so links that cross into another context are dropped.
            if (link.getSourceTask().getContext().equals(this)) {
                if (link.getDestTask().getContext().equals(this)) {
                    set.add(link);
                }
            }
        }
        return set;
    }

    public void affectTasks(Task... tasks) throws CoreException {
        affectTasks(Arrays.asList(tasks));
    }

    /**
     * The tasks are not moved: CloneFactory copies them, and each copy is pointed at this context
     * and added to its task set. The originals are not touched here, and an exception stops the
     * loop with earlier copies already added.
     */
    public void affectTasks(Collection<Task> tasks) throws CoreException {
        List<Task> clones = CloneFactory.createClones(tasks);
        for (Task clone : clones) {
            clone.setContext(this);
            addTask(clone);
        }
    }

    public Set<Requirement> getRequirements() {
        Set<Requirement> set = new HashSet<Requirement>();
        // Runs over every task in the set, root containers and templates included, and the set
        // merges duplicate requirements.
        for (Task task : getTasks()) {
            set.addAll(task.getRequirements());
        }
        return set;
    }

    public Set<SkillRequiredProfile> getSkillRequiredProfiles() {
        Set<SkillRequiredProfile> set = new HashSet<SkillRequiredProfile>();
        for (Requirement req : getRequirements()) {
            // Keeps only the requirements whose required profile is a SkillRequiredProfile, and
            // collects the profile rather than the requirement.
            if (req.getRequiredProfile() instanceof SkillRequiredProfile) {
                set.add((SkillRequiredProfile) req.getRequiredProfile());
            }
        }
        return set;
    }

    @RelationModifier(relation = "schedulingConfig", operation = RelationOperation.GETTER)
    public SchedulingConfig getSchedulingConfig() {
        try {
            // The config is loaded through its own CONFIG group, separate from DESCRIPTION.
            lazyLoader.load(this, ContextLazyLoader.LazyAttribute.CONFIG);
        }
        catch (CoreException e) {
            throw new LazyLoadingException("Lazy loading of context's config failed", e);
        }
        return (SchedulingConfig) PersistenceWrapper.getWrapper().wrap(dao.getSchedulingConfig());

    }

    /**
     * A null config clears the DAO reference; the config flag is updated only after the
     * transaction succeeds, so a failed store leaves the flag as it was.
     */
    @RelationModifier(relation = "schedulingConfig", operation = RelationOperation.SETTER)
    public void setSchedulingConfig(final SchedulingConfig config) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    dao.setSchedulingConfig(config == null ? null : config.getDataObject());
                }
            }, this, config);
            setConfig(config != null ? true : false);
        }
        catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    /**
     * Runs the same steps as setSchedulingConfig, but carries no relation annotation.
     */
    public void setFirstSchedulingConfig(final SchedulingConfig config) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    dao.setSchedulingConfig(config == null ? null : config.getDataObject());
                }
            }, this, config);
            setConfig(config != null ? true : false);
        }
        catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    public Set<SimpleResource> getConsumerResources(Skill skill) {
        Set<SimpleResource> set = new HashSet<SimpleResource>();
        // Only leaf SimpleResources are checked, so a resource group that uses the skill through
        // its children is not itself returned.
        for (SimpleResource res : getAllLeavesResources()) {
            if (res.isSkillUsed(skill)) {
                set.add(res);
            }
        }
        return set;
    }

    public Set<SingleTask> getConsumerTasks(Skill skill) {
        Set<SingleTask> set = new HashSet<SingleTask>();
        // Only non-template SingleTask instances among the real tasks are tested for use of the
        // skill.
        for (Task task : getRealTasks()) {
            if (task.isTemplate()) {
                continue;
            }
            if (!((task instanceof SingleTask))) {
                continue;
            }
            if (((SingleTask) task).isSkillUsed(skill)) {
                set.add((SingleTask) task);
            }
        }
        return set;
    }

    public DateTime getCreationDate() {
        return dao.getCreationDate();
    }

    public void setCreationDate(final DateTime date) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    dao.setCreationDate(date);
                }
            }, this);
        }
        catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    @Override
    public String toString() {
        // For example, a context named Q1 with id 42 prints as Context Q1 [42].
        return new StringBuilder("Context ").append(getName()).append(" [").append(getId()).append("]").toString();
    }

    public List<Project> getProjects() {
        List<Project> list = new LinkedList<Project>();
        // The list follows HashSet iteration order, so the order of projects is not stable between
        // calls; template projects are left out.
        for (Task task : getRealTasks()) {
            if (task instanceof Project) {
                list.add((Project) task);
            }
        }
        return list;
    }

    public boolean isSchedulingConfig() {
        // When CONFIG is loaded, the answer comes from the config itself; otherwise the cached
        // flag is returned so that no load is started.
        if (lazyLoader.isLoaded(ContextLazyLoader.LazyAttribute.CONFIG)) {
            if (getSchedulingConfig() != null) {
                return true;
            }
            return false;
        }
        return config;
    }

    /**
     * Public so that callers can set the flag without loading the config; nothing here checks it
     * against the stored config.
     */
    public void setConfig(boolean value) {
        this.config = value;
    }

    public Plan getBaseContext() {
        // The container plan wins; otherwise the path from NodeUtils.getPath is scanned from its
        // last element back to its first, and the first Plan met is returned. Null means there is
        // neither a container nor a Plan on the path.
        if (getContainer() != null) {
            return getContainer();
        }
        List<AbstractContext> path = NodeUtils.getPath(this);
        for (int i = path.size() - 1; i >= 0; i--) {
            if (path.get(i) instanceof Plan) {
                return (Plan) path.get(i);
            }
        }
        return null;
    }

    /**
     * Gets the global achievement of the context's root tasks.
     * @return
     *         the global achievement.
     */
    public Rate getAchievement() {
        // Adds up the achievements of the task roots in a new Rate, so a context with no roots
        // returns an empty Rate.
        Rate rate = new Rate();
        for (Task task : getTaskRoots()) {
            rate.add(task.getAchievement());
        }
        return rate;
    }

    /**
     * Maps relation names to their load groups; tasks and resources both map to DESCRIPTION. Any
     * other name, schedules and skills included, returns true without asking the loader, and a
     * null name throws NullPointerException.
     */
    public boolean isRelationLoaded(String relation) {
        if (relation.equals("schedulingConfig")) {
            return lazyLoader.isLoaded(ContextLazyLoader.LazyAttribute.CONFIG);
        }
        else if (relation.equals("tasks")) {
            return lazyLoader.isLoaded(ContextLazyLoader.LazyAttribute.DESCRIPTION);
        }
        else if (relation.equals("resources")) {
            return lazyLoader.isLoaded(ContextLazyLoader.LazyAttribute.DESCRIPTION);
        }
        return true;
    }

    public boolean isValidated() {
        // True only when this simulation is the current context of its base plan; a missing plan,
        // or a plan with no context, gives false.
        Plan bc = getBaseContext();
        if (bc == null || bc.getContext() == null) {
            return false;
        }
        return bc.getContext().equals(this);
    }

    @RelationModifier(relation = "container", operation = RelationOperation.GETTER)
    /**
     * The plan whose content this simulation is; same as getContainer.
     */
    public Plan getPlan() {
        return getContainer();
    }

    public Plan getContainer() {
        // Reads the DAO container directly, with no lazy load, and casts the wrapped result to
        // Plan.
        return (Plan) PersistenceWrapper.getWrapper().wrap(dao.getContainer());
    }

    @RelationModifier(relation = "container", operation = RelationOperation.SETTER)
    public void setContainer(final Plan context) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    dao.setContainer(context == null ? null : context.getDataObject());
                }
            }, this, context);
        }
        catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    @Override
    public boolean appearsInXMLContextHierarchy(String model) {
        // Only a simulation with no container plan can appear, and the parent class must accept it
        // as well.
        if (super.appearsInXMLContextHierarchy(model) && getContainer() == null) {
            return true;
        }
        return false;
    }

    public boolean isLock() {
        return dao.isLock();
    }

    public void setLock(final boolean value) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    dao.setLock(value);
                }
            }, this);
        }
        catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    /**
     * Raw DAO schedule set, read without loading; getSchedules loads DESCRIPTION first.
     */
    private Set<DAOAbstractSchedule> getDAOSchedules() {
        return dao.getSchedules();
    }

    @RelationModifier(relation = "schedules", operation = RelationOperation.GETTER)
    public Set<AbstractSchedule> getSchedules() {
        try {
            lazyLoader.load(this, ContextLazyLoader.LazyAttribute.DESCRIPTION);
        }
        catch (CoreException e) {
            throw new LazyLoadingException("Lazy loading of context's tasks failed", e);
        }
        return PersistenceWrapper.getWrapper().wrapAs(getDAOSchedules(), AbstractSchedule.class);
    }

    @RelationModifier(relation = "schedules", operation = RelationOperation.ADD)
    public void addSchedule(final AbstractSchedule t) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    getDAOSchedules().add(t.getDataObject());
                }
            }, this, t);
        }
        catch (PersistenceException e) {
            throw new CoreException("Unable to add a task to the primary zone");
        }
    }

    @RelationModifier(relation = "schedules", operation = RelationOperation.REMOVE)
    public void removeSchedule(final AbstractSchedule t) throws CoreException {
        // A null schedule is ignored; every other exception from the transaction is wrapped in
        // CoreException.
        if (t == null){
            return;
        }
        
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    getDAOSchedules().remove(t.getDataObject());
                }
            }, this, t);
        }
        catch(Exception e) {
            throw new CoreException(e);
        }
    }

    private Set<DAOCoefficient> getDAOCoefficients() {
        return dao.getCoefficients();
    }

    @RelationModifier(relation = "coefficients", operation = RelationOperation.GETTER)
    public Set<Coefficient> getCoefficients() {
        try {
            lazyLoader.load(this, ContextLazyLoader.LazyAttribute.DESCRIPTION);
        }
        catch (CoreException e) {
            throw new LazyLoadingException("Lazy loading of context's tasks failed", e);
        }
        return PersistenceWrapper.getWrapper().wrapAs(getDAOCoefficients(), Coefficient.class);
    }

    /**
     * Coefficients follow the same add pattern; note that addCoefficients also sets the
     * coefficient's context, which this method does not.
     */
    @RelationModifier(relation = "coefficients", operation = RelationOperation.ADD)
    public void addCoefficient(final Coefficient t) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    getDAOCoefficients().add(t.getDataObject());
                }
            }, this, t);
        }
        catch (PersistenceException e) {
            throw new CoreException("Unable to add a task to the primary zone");
        }
    }

    @RelationModifier(relation = "coefficients", operation = RelationOperation.REMOVE)
    public void removeCoefficient(final Coefficient t) throws CoreException {
        if (t == null){
            return;
        }
        // As in removeTask, a null DAO coefficient set makes removal a no-op.
        if (getDAOCoefficients() == null){
            return;
        }
        
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    getDAOCoefficients().remove(t.getDataObject());
                }
            }, this, t);
        }
        catch(Exception e) {
            throw new CoreException(e);
        }
    }

    private Set<DAOSkillLevelSet> getDAOSkillLevelSets() {
        return dao.getSkillLevelSets();
    }

    @RelationModifier(relation = "skillLevelSets", operation = RelationOperation.GETTER)
    public Set<SkillLevelSet> getSkillLevelSets() {
        try {
            lazyLoader.load(this, ContextLazyLoader.LazyAttribute.DESCRIPTION);
        }
        catch (CoreException e) {
            throw new LazyLoadingException("Lazy loading of context's tasks failed", e);
        }
        return PersistenceWrapper.getWrapper().wrapAs(getDAOSkillLevelSets(), SkillLevelSet.class);
    }

    /**
     * Adds the level set's DAO; the context of the level set itself is only set by
     * addSkillLevelSets.
     */
    @RelationModifier(relation = "skillLevelSets", operation = RelationOperation.ADD)
    public void addSkillLevelSet(final SkillLevelSet t) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    getDAOSkillLevelSets().add(t.getDataObject());
                }
            }, this, t);
        }
        catch (PersistenceException e) {
            throw new CoreException("Unable to add a task to the primary zone");
        }
    }

    @RelationModifier(relation = "skillLevelSets", operation = RelationOperation.REMOVE)
    public void removeSkillLevelSet(final SkillLevelSet t) throws CoreException {
        if (t == null){
            return;
        }
        
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    getDAOSkillLevelSets().remove(t.getDataObject());
                }
            }, this, t);
        }
        catch(Exception e) {
            throw new CoreException(e);
        }
    }

    private Set<DAOAbstractSkill> getDAOSkills() {
        return dao.getSkills();
    }

    @RelationModifier(relation = "skills", operation = RelationOperation.GETTER)
    public Set<AbstractSkill> getSkills() {
        try {
            lazyLoader.load(this, ContextLazyLoader.LazyAttribute.DESCRIPTION);
        }
        catch (CoreException e) {
            throw new LazyLoadingException("Lazy loading of context's tasks failed", e);
        }
        return PersistenceWrapper.getWrapper().wrapAs(getDAOSkills(), AbstractSkill.class);
    }

    /**
     * Adds the skill's DAO in a transaction naming this context and the skill; the skill's own
     * context is set by addSkills, not here.
     */
    @RelationModifier(relation = "skills", operation = RelationOperation.ADD)
    public void addSkill(final AbstractSkill t) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    getDAOSkills().add(t.getDataObject());
                }
            }, this, t);
        }
        catch (PersistenceException e) {
            throw new CoreException("Unable to add a task to the primary zone");
        }
    }

    @RelationModifier(relation = "skills", operation = RelationOperation.REMOVE)
    public void removeSkill(final AbstractSkill t) throws CoreException {
        if (t == null){
            return;
        }
        // As with coefficients, a null DAO skill set makes removal a no-op.
        if (getDAOSkills() == null){
            return;
        }
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    getDAOSkills().remove(t.getDataObject());
                }
            }, this, t);
        }
        catch(Exception e) {
            throw new CoreException(e);
        }
    }

    private Set<DAOAbstractCategory> getDAOCategories() {
        return dao.getCategories();
    }

    @RelationModifier(relation = "categories", operation = RelationOperation.GETTER)
    public Set<AbstractCategory> getCategories() {
        try {
            lazyLoader.load(this, ContextLazyLoader.LazyAttribute.DESCRIPTION);
        }
        catch (CoreException e) {
            throw new LazyLoadingException("Lazy loading of context's tasks failed", e);
        }
        return PersistenceWrapper.getWrapper().wrapAs(getDAOCategories(), AbstractCategory.class);
    }

    /**
     * Adds the category's DAO; addCategories wraps this and then sets the category's context.
     */
    @RelationModifier(relation = "categories", operation = RelationOperation.ADD)
    public void addCategory(final AbstractCategory t) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    getDAOCategories().add(t.getDataObject());
                }
            }, this, t);
        }
        catch (PersistenceException e) {
            throw new CoreException("Unable to add a task to the primary zone");
        }
    }

    @RelationModifier(relation = "categories", operation = RelationOperation.REMOVE)
    public void removeCategory(final AbstractCategory t) throws CoreException {
        if (t == null){
            return;
        }
        
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    getDAOCategories().remove(t.getDataObject());
                }
            }, this, t);
        }
        catch(Exception e) {
            throw new CoreException(e);
        }
    }

    /**
     * Each of these root getters loads DESCRIPTION through its getter and keeps only the entries
     * that NodeUtils.filterRoots treats as roots.
     */
    public Set<Coefficient> getCoefficientRoots() {
        return NodeUtils.filterRoots(getCoefficients());
    }

    public Set<AbstractCategory> getCategoryRoots() {
        return NodeUtils.filterRoots(getCategories());
    }

    public Set<AbstractSkill> getSkillRoots() {
        return NodeUtils.filterRoots(getSkills());
    }

    public Set<AbstractSchedule> getScheduleRoots() {
        return NodeUtils.filterRoots(getSchedules());
    }

    /**
     * Looks up the counterpart of the given task in this context through the TASKS scope. The cast
     * to E is unchecked, so a match of another subtype would only fail with ClassCastException
     * where the caller uses it as E.
     */
    @SuppressWarnings("unchecked")
    public <E extends Task> E getMatchingTask(E task) {
        return (E) ContextScope.TASKS.getMatch(this, task);
    }

    @SuppressWarnings("unchecked")
    public <E extends AbstractCategory> E getMatchingCategory(E category) {
        return (E) ContextScope.CATEGORIES.getMatch(this, category);
    }

    @SuppressWarnings("unchecked")
    public <E extends AbstractSkill> E getMatchingSkill(E skill) {
        return (E) ContextScope.SKILLS.getMatch(this, skill);
    }

    /**
     * Same lookup through the RESOURCES scope; the parameter is a resource despite its name.
     */
    @SuppressWarnings("unchecked")
    public <E extends AbstractResource> E getMatchingResource(E task) {
        return (E) ContextScope.RESOURCES.getMatch(this, task);
    }

    public SchedulerData getSchedulerData() {
        // A live scheduler's indicator processor comes first; otherwise the KPIS group is loaded
        // and savedSchedulerData is returned, which may still be null.
        if (scheduler != null) {
            return scheduler.getIndicatorProcessor();
        }
        try {
            lazyLoader.load(this, ContextLazyLoader.LazyAttribute.KPIS);
        }
        catch (CoreException e) {
            throw new LazyLoadingException("Lazy loading of context's kpis failed", e);
        }
        return savedSchedulerData;
    }
    
    /**
     * Unlike setSchedulerData, this does not mark KPIS as loaded, so a later getSchedulerData
     * still asks the loader for KPIS.
     */
    public void setSavedSchedulerData(SavedSchedulerData ssd) {
        savedSchedulerData = ssd;
    }

    public void setSchedulerData(SchedulerData ssd) {
        // KPIS is marked as loaded before the data is stored, so the loader treats the given data
        // as the loaded value.
        lazyLoader.forceAsLoaded(ContextLazyLoader.LazyAttribute.KPIS);
        this.savedSchedulerData = ssd;
    }

    private List<DAOProgressSession> getDAOProgressSessions() {
        // The list order matters: getProgressInterval, getLastProgressSession, getProgressSession,
        // getOrigin and getPreviousProgressSession treat its first and last elements as the
        // earliest and latest sessions.
        return dao.getProgressSessions();
    }

    @RelationModifier(relation = "progressSessions", operation = RelationOperation.GETTER)
    public List<ProgressSession> getProgressSessions() {
        try {
            // Progress sessions use their own PROGRESS group rather than DESCRIPTION.
            lazyLoader.load(this, ContextLazyLoader.LazyAttribute.PROGRESS);
        }
        catch (CoreException e) {
            throw new LazyLoadingException("Lazy loading of context's tasks failed", e);
        }
        return PersistenceWrapper.getWrapper().wrapAs(getDAOProgressSessions(), ProgressSession.class);
    }

    @RelationModifier(relation = "progressSessions", operation = RelationOperation.ADD)
    public void addProgressSession(final ProgressSession t) throws CoreException {
        // Makes sure the context's description is loaded before the session is added
        try {
            lazyLoader.load(this, ContextLazyLoader.LazyAttribute.DESCRIPTION);
        }
        catch (CoreException e) {
            throw new LazyLoadingException("Lazy loading of context's tasks failed", e);
        }
        // Sessions are appended to the end of the list, so they have to be added in date order for
        // the lookups above to hold.
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    getDAOProgressSessions().add(t.getDataObject());
                }
            }, this, t);
        }
        catch (PersistenceException e) {
            throw new CoreException("Unable to add a task to the primary zone");
        }
    }

    @RelationModifier(relation = "progressSessions", operation = RelationOperation.REMOVE)
    public void removeProgressSession(final ProgressSession t) throws CoreException {
        if (t == null){
            return;
        }
        
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    getDAOProgressSessions().remove(t.getDataObject());
                }
            }, this, t);
        }
        catch(Exception e) {
            throw new CoreException(e);
        }
    }

    public Interval getProgressInterval() {
        List<ProgressSession> sessions = getProgressSessions();
        // Needs at least two sessions, and spans from the first session's end date to the last
        // one's. For example, sessions ending on days 10, 17 and 24 give the interval from day 10
        // to day 24.
        if (sessions.size() < 2) {
            return null;
        }
        return new Interval(sessions.get(0).getEndDate(), sessions.get(sessions.size() - 1).getEndDate());
    }

    /**
     * Builds the intervals of the progress curve that lie on or after the given date, based on the
     * session end dates; with no sessions at all it returns the empty profile.
     */
    private CurveProfile getProgressCurveProfile(DateMidnight date) {
        List<ProgressSession> sessions = getProgressSessions();
        if (sessions.isEmpty()) {
            return CurveProfile.EMPTY_PROFILE;
        }

        int pos = -1;
        List<DateMidnight> dates = new ArrayList<DateMidnight>(sessions.size());
        // In one pass it collects all end dates and records in pos the first session that ends
        // strictly after the date.
        for (int index = 0; index < sessions.size(); index++) {
            if (pos == -1 && sessions.get(index).getEndDate().isAfter(date)) {
                pos = index;
            }
            dates.add(sessions.get(index).getEndDate());
        }
        // Moves pos back one, so that pos+1 leading intervals are dropped below. If the first
        // later session was index 0, pos becomes -1 and this case shares the else branch with
        // finding no later session.
        if (pos != -1) {
            pos--;
        }

        List<Interval> li = ToolKit.getIntervals(dates);
        // For example, with end dates on days 10, 17 and 24 and date day 12, the first later
        // session is index 1, pos becomes 0, and one leading interval is removed.
        if (pos != -1) {
            for (int i = 0; i <= pos; i++) {
                li.remove(0);
            }
        }
        else {
            // Date on or before the first end date: an interval from the date to that first end
            // date is put in front, e.g. day 5 with a first end on day 10. Any date after the
            // first end date reaches this branch only when no session ends later, and the list is
            // cleared.
            if (!date.isAfter(sessions.get(0).getEndDate())) {
                Interval i = new Interval(date, dates.get(0));
                if (li.isEmpty()) {
                    li.add(i);
                }
                else {
                    li.add(0, i);
                }
            }
            else {
                li.clear();
            }
        }
        return CurveProfileFactory.createSimpleCurveProfile(li);
    }

    /**
     * Sums the progress curves of the SingleTask leaves under the task, then trims the sum to the
     * window given by their progress dates and non-null entries; the date argument sets the start
     * of the curve profile.
     */
    public AllocationCurve getProgressCurve(Task task, DateMidnight date, UnitType unit) {
        AllocationCurve ac = null;
        CurveProfile profile = getProgressCurveProfile(date);
        BaseDateTime start = null;
        BaseDateTime end = null;

        for (SingleTask st : NodeUtils.getChildren(task, false, SingleTask.class)) {
            // Leaves with zero duration contribute nothing, neither a curve nor a window.
            if (st.getDuration().getMillis() > 0) {
                AllocationCurve tpc = getProgressCurve(profile, st, unit);

                List<SimpleCurve.Entry<Allocation>> entries = tpc.getNotNullEntries();
                if (!entries.isEmpty()) {
                    // The window start is ToolKit.max of the leaf's last reported progress start
                    // and its first non-null entry start, folded into start with ToolKit.min; the
                    // end is built the other way round.
                    DateMidnight[] dates = getInterval(st);

                    BaseDateTime d1 = null;
                    BaseDateTime d2 = null;

                    d1 = dates[0];
                    d2 = entries.get(0).getInterval().getStart();
                    start = ToolKit.min(start, ToolKit.max(d1, d2));

                    d1 = dates[1];
                    d2 = entries.get(entries.size() - 1).getInterval().getEnd();
                    end = ToolKit.max(end, ToolKit.min(d1, d2));
                }
                // A leaf's curve is summed in even when it has no non-null entry; only the window
                // is limited to leaves that have entries.
                if (ac == null) {
                    ac = tpc;
                }
                else {
                    ac = ac.add(tpc);
                }
            }
        }
        // No leaf had a positive duration, so there is nothing to trim.
        if (ac == null) {
            return new AllocationCurveFactory().createEmptyAllocationCurve();
        }

        // No leaf set a window bound, so the sum is not returned and the curve is empty.
        if (start == null && end == null) {
            return new AllocationCurveFactory().createEmptyAllocationCurve();
        }

        // When start falls inside the curve, the slots before the one containing it are cut off
        // and the first interval is shortened to begin at start. A start after the end of the
        // curve gives an empty curve; a start before its beginning leaves it as it is.
        if (start != null && !start.equals(ac.getStartDate())) {
            if (ac.getProfile().getInterval().contains(start)) {
                int pos = ac.getProfile().getIndexOfStart(start);

                ac = ac.subCurve(pos, ac.size());
                List<Interval> intervals = ac.getProfile().getIntervals();
                Map<Integer, Allocation> values = ac.getValues();
                intervals.set(0, new Interval(start, intervals.get(0).getEnd()));
                ac = new AllocationCurveFactory().createAllocationCurve(intervals, values);
            }
            else {
                if (ac.getProfile().getEndDate().isBefore(start)) {
                    return new AllocationCurveFactory().createEmptyAllocationCurve();
                }
            }
        }

        // The end is trimmed in the same way: slots after the one containing end are cut and the
        // last interval ends at end, while an end before the curve's start gives an empty curve.
        if (end != null && !end.equals(ac.getEndDate())) {
            if (ac.getProfile().getInterval().contains(end)) {
                int pos = ac.getProfile().getIndexOfEnd(end);

                ac = ac.subCurve(0, pos + 1);
                int last = ac.size() - 1;
                List<Interval> intervals = ac.getProfile().getIntervals();
                Map<Integer, Allocation> values = ac.getValues();
                intervals.set(last, new Interval(intervals.get(last).getStart(), end));

                ac = new AllocationCurveFactory().createAllocationCurve(intervals, values);
            }
            else {
                if (ac.getProfile().getStartDate().isAfter(end)) {
                    return new AllocationCurveFactory().createEmptyAllocationCurve();
                }
            }
        }
        return ac;
    }

    /**
     * Scans the sessions in list order and keeps the last non-null start and the last non-null end
     * that the task's progress reports, so later sessions override earlier ones. Either slot stays
     * null if no session reports it.
     */
    private DateMidnight[] getInterval(SingleTask st) {
        DateMidnight[] tab = new DateMidnight[2];
        for (ProgressSession session : getProgressSessions()) {
            Progress progress = st.getProgress(session);
            if (progress != null) {
                if (progress.getStart() != null) {
                    tab[0] = progress.getStart();
                }
                if (progress.getEnd() != null) {
                    tab[1] = progress.getEnd();
                }
            }
        }
        return tab;
    }

    private AllocationCurve getProgressCurve(CurveProfile profile, SingleTask task, UnitType unit) {
        // An empty profile means there is no session on or after the date, so the curve is empty.
        if (profile.size() == 0) {
            return new AllocationCurveFactory().createEmptyAllocationCurve();
        }
        List<ProgressSession> sessions = getProgressSessions();
        AllocationCurve ac = new AllocationCurveFactory().createEmptySimpleLoadCurve(profile);
        for (ProgressSession session : sessions) {
            Progress p = task.getProgress(session);

            // Each session fills the profile slot whose interval ends at its end date; a session
            // with no such slot is skipped.
            int index = profile.getIndexOfEnd(session.getEndDate());
            if (index != -1) {
                if (p != null) {
                    // ALLOCATION values go through the task's conversion, while DURATION values
                    // are wrapped as they are; any other unit leaves the slot empty for the fill
                    // below.
                    switch (unit) {
                        case ALLOCATION:
                            ac.setValueAt(index, task.convert(p.getProgress()));
                            break;
                        case DURATION:
                            ac.setValueAt(index, new Allocation(p.getProgress()));
                            break;
                    }
                }
                else {
                    // A session that has no progress for this task records zero at its slot.
                    ac.setValueAt(index, Allocation.ZERO);
                }
            }
        }
        // Empty slots take the value of the slot before, and the first slot takes a new
        // Allocation.
        for (int i = 0; i < ac.size(); i++) {
            if (ac.getValueAt(i) == null) {
                if (i == 0) {
                    ac.setValueAt(i, new Allocation());
                }
                else {
                    ac.setValueAt(i, ac.getValueAt(i - 1));
                }
            }
        }
        // Turns cumulative values into increments, going backwards so that each subtraction uses
        // the still cumulative previous value. For example, 2, 5, empty, 9 fills to 2, 5, 5, 9 and
        // then becomes 2, 3, 0, 4.
        for (int i = ac.size() - 1; i > 0; i--) {
            Allocation ca = ac.getValueAt(i);
            Allocation pa = ac.getValueAt(i - 1);
            ac.setValueAt(i, ca.minus(pa));
        }

        return ac;
    }

    /**
     * Unlinked data are put in the current simulation.
     */
    public void scopeDataToContext() throws ValidationException {
        // Categories, coefficients and schedules are each scoped alone, and skills and level sets
        // together in one pass. DESCRIPTION is then marked as loaded, so the getters treat the
        // linked clones as the loaded description.
        scopeDataToContext(ContextScope.CATEGORIES);
        scopeDataToContext(ContextScope.COEFFICIENTS);
        scopeDataToContext(ContextScope.SCHEDULES);
        scopeDataToContext(ContextScope.SKILLS, ContextScope.LEVEL_SETS);
        lazyLoader.forceAsLoaded(ContextLazyLoader.LazyAttribute.DESCRIPTION);
    }

    private <E extends Contextual> void scopeDataToContext(ContextScope<E> scopeE) throws ValidationException {
        scopeDataToContext(scopeE, null);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private <E extends Contextual, F extends Contextual> void scopeDataToContext(ContextScope<E> scopeE, ContextScope<F> scopeF) throws ValidationException {
        // Unlinked roots of the first scope come first, and index marks where the second scope's
        // roots begin.
        List<Contextual> orphans = new ArrayList<Contextual>();
        orphans.addAll(scopeE.getUnlinkedRootInstances());
        int index = orphans.size();
        if (scopeF != null) {
            orphans.addAll(scopeF.getUnlinkedRootInstances());
        }

        List<Contextual> clones = CloneFactory.createClones(orphans);

        // The split at index assumes that createClones returns clones in the order of its input.
        // For example, 3 unlinked skills and 2 level sets give clones 0 to 2 linked through SKILLS
        // and clones 3 to 4 through LEVEL_SETS.
        for (int i = 0; i < clones.size(); i++) {
            try {
                if (i < index) {
                    ((ContextScope) scopeE).link(clones.get(i), this);
                }
                else {
                    if (scopeF != null) {
                        ((ContextScope) scopeF).link(clones.get(i), this);
                    }
                }
            }
            catch (CoreException e) {
                // A failed link is only logged, and the remaining clones are still linked.
                logger.error(new StringBuilder("Exception while linking ").append(clones.get(i)).append(" to context").toString(), e);
            }
        }
    }

    /**
     * Returns the root container of the given nature. For TASK and TEMPLATE it is created on
     * demand, and other natures are looked up among the tasks on each call.
     */
    public RootContainer getRootContainer(TaskNature nature) {
        try {
            lazyLoader.load(this, ContextLazyLoader.LazyAttribute.DESCRIPTION);
        }
        catch (CoreException e) {
            throw new LazyLoadingException("Lazy loading of context's tasks failed", e);
        }
        // If either cache is empty, all tasks are scanned and every RootContainer found fills the
        // field for its nature.
        if (taskContainer == null || templateContainer == null) {
            for (Task task : getTasks()) {
                if (task instanceof RootContainer) {
                    RootContainer rc = (RootContainer) task;
                    switch (rc.getTaskNature()) {
                        case TASK:
                            taskContainer = rc;
                            break;
                        case TEMPLATE:
                            templateContainer = rc;
                        default:
                            break;
                    }
                }
            }
        }
        switch (nature) {
            case TASK:
                if (taskContainer == null) {
                    try {
                        logger.warn("File from 4 -> 7 april 2008 : bastard format");
                        // The new container gets its nature before addTask, because addTask is
                        // what caches it in taskContainer by that nature. If a step fails, the
                        // error is only logged and the field, possibly still null, is returned.
                        RootContainer rc = DomainFactory.createRootContainer();
                        rc.setTaskNature(TaskNature.TASK);
                        addTask(rc);
                        rc.setContext(this);
                    }
                    catch (CoreException e) {
                        logger.error("Exception", e);
                    }
                }
                return taskContainer;
            case TEMPLATE:
                if (templateContainer == null) {
                    try {
                        logger.warn("File from 4 -> 7 april 2008 : bastard format");
                        // The template container is created the same way; addTask caches it in
                        // templateContainer.
                        RootContainer rc = DomainFactory.createRootContainer();
                        rc.setTaskNature(TaskNature.TEMPLATE);
                        addTask(rc);
                        rc.setContext(this);
                    }
                    catch (CoreException e) {
                        logger.error("Exception", e);
                    }
                }
                return templateContainer;
            default:
                // Other natures are never cached; null means that no container of that nature
                // exists.
                for (Task task : getTasks()) {
                    if (task instanceof RootContainer) {
                        RootContainer container = (RootContainer) task;
                        if (container.getTaskNature().equals(nature)) {
                            return container;
                        }
                    }
                }
                return null;

        }
    }

    public Set<RootContainer> getRootContainers() {
        Set<RootContainer> roots = new HashSet<RootContainer>();
        // Collects every RootContainer in the task set, of whatever nature.
        for (Task task : getTasks()) {
            if (task instanceof RootContainer) {
                roots.add((RootContainer) task);
            }
        }
        return roots;
    }

    public ProgressSession getLastProgressSession() {
        // The last session in list order, or null when there are none.
        List<ProgressSession> sessions = getProgressSessions();
        if (sessions.isEmpty()) {
            return null;
        }
        return sessions.get(sessions.size() - 1);
    }

    /**
     * Returns the session in effect at the date. For end dates on days 10, 17 and 24: day 9 gives
     * null, day 12 the day-10 session, day 17 the day-17 session, and day 30 the day-24 session.
     */
    public ProgressSession getProgressSession(DateMidnight date) {
        List<ProgressSession> list = getProgressSessions();
        if (list.isEmpty()) {
            return null;
        }
        if (date.isBefore(list.get(0).getEndDate())) {
            return null;
        }
        if (!date.isBefore(list.get(list.size() - 1).getEndDate())) {
            return list.get(list.size() - 1);
        }
        for (int i = 1; i < list.size(); i++) {
            if (list.get(i).getEndDate().isAfter(date)) {
                return list.get(i - 1);
            }
        }
        // This line is reached only when the end dates are not in ascending order.
        logger.warn("Not supposde to happen");
        return null;
    }

    /**
     * Replaces the stored scheduler without flushing the previous one.
     */
    public void setStoredScheduler(StoredScheduler ss) {
        storedScheduler = ss;
    }

    public void setScheduler(ResourceScheduler ss) {
        // The previous live scheduler is flushed before it is replaced, even when the same
        // scheduler is passed in again.
        if (scheduler != null) {
            scheduler.flush();
        }
        scheduler = ss;
    }

    private StoredScheduler getStoredScheduler() {
        if (storedScheduler != null) {
            return storedScheduler;
        }
        try {
            // The RESULTS load is expected to set storedScheduler; if it does not, null is
            // returned.
            lazyLoader.load(this, ContextLazyLoader.LazyAttribute.RESULTS);
        }
        catch (CoreException e) {
            throw new LazyLoadingException("Lazy loading of context's kpis failed", e);
        }
        return storedScheduler;
    }

    public ResourceScheduler getScheduler() {
        if (scheduler != null) {
            return scheduler;
        }
        // A StoredScheduler is returned where a ResourceScheduler is expected, so the stored one
        // is used as a fallback of the same type.
        return getStoredScheduler();
    }

    public boolean isLiveResults() {
        if (scheduler != null) {
            return true;
        }
        return false;

    }

    /**
     * Drops both schedulers without flushing them, and marks RESULTS as loaded; flushSchedulers
     * flushes instead but leaves the loader alone.
     */
    void clearResults() {
        storedScheduler = null;
        scheduler = null;
        lazyLoader.forceAsLoaded(ContextLazyLoader.LazyAttribute.RESULTS);
    }

    public ProgressSession getPreviousProgressSession(ProgressSession session) {
        List<ProgressSession> sessions = getProgressSessions();
        // Lookup uses equals; a session that is not in the list is rejected, and the first session
        // has no predecessor.
        int index = sessions.indexOf(session);
        if (index == -1) {
            throw new IllegalArgumentException("Unreachable session");
        }
        if (index == 0) {
            return null;
        }
        return sessions.get(index - 1);
    }

    public void unload() {
    }

    /**
     * Flushes both schedulers and then clears the saved data, the container caches and both
     * scheduler fields; the lazy loader state is left as it is.
     */
    public void onDataReset() {
        savedSchedulerData = null;
        if (scheduler != null) {
            scheduler.flush();
        }
        if (storedScheduler != null) {
            storedScheduler.flush();
        }
        templateContainer = null;
        taskContainer = null;
        storedScheduler = null;
        scheduler = null;
    }

    public boolean isPlanned() {
        if (scheduler != null) {
            return true;
        }
        if (storedScheduler != null) {
            return true;
        }

        // With no scheduler in memory, the current archive codec decides whether stored results
        // exist.
        return DataCodec.getInstance().getCurrentArchiveCodec().isResults(this);
    }

    public void removeTaskProgressions() throws CoreException {
        // Walks every task in the set, templates included, and clears progression on each
        // SingleTask.
        for (Task task : getTasks()) {
            if (task instanceof SingleTask) {
                ((SingleTask) task).removeProgression();
            }
        }
    }
    
    @RelationModifier(relation = "validationCluster", operation = RelationOperation.GETTER)
    public AllocationCluster getValidationCluster() {
        // Read straight from the DAO without a lazy load, and cast to AllocationCluster.
        return (AllocationCluster) PersistenceWrapper.getWrapper().wrap(dao.getValidationCluster());
    }
    
    @RelationModifier(relation = "validationCluster", operation = RelationOperation.SETTER)
    public void setValidationCluster(final AllocationCluster ctxt) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    dao.setValidationCluster(ctxt == null ? null : ctxt.getDataObject());
                }
            }, this, ctxt);

        }
        catch(PersistenceException e) {
            throw new CoreException(e);
        }
    }

    /**
     * Returns the stored cluster, or creates, attaches and stores a new one. If creation fails,
     * the error is logged and null is returned; if a later step fails, the new cluster comes back
     * without being stored.
     */
    public AllocationCluster getValidValidationCluster() {
        AllocationCluster ac = getValidationCluster();
        if (ac == null) {
            try {
                ac = DomainFactory.createAllocationCluster();
                ac.setContext(this);
                setValidationCluster(ac);
            }
            catch (CoreException e) {
                logger.error("Exception", e);
            }
        }
        return ac;
    }

    public DateMidnight getOrigin() {
        List<ProgressSession> sessions = getProgressSessions();
        if (sessions.isEmpty()) {
            return null;
        }
        // The origin is the start date of the first session, while getAchievementDate uses the end
        // date of the last one.
        return sessions.get(0).getStartDate();
    }

    public DateMidnight getAchievementDate() {
        List<ProgressSession> list = getProgressSessions();
        if (list.isEmpty()) {
            return null;
        }
        return Ensemble.getLast(list).getEndDate();
    }

    /**
     * Only SchedulingConfig instances are stored; any other implementation, or null, is ignored
     * without changing anything. A literal null argument resolves to the more specific
     * SchedulingConfig overload, which clears the config.
     */
    public void setSchedulingConfig(ISchedulingConfig config) throws CoreException {
        if (config instanceof SchedulingConfig) {
            setSchedulingConfig((SchedulingConfig) config);
        }
    }

    public String getXmlSequences() {
        return dao.getXmlSequences();
    }

    public void setXmlSequences(String value) {
        // Writes the DAO directly, outside any Store transaction.
        dao.setXmlSequences(value);
    }

    /**
     * Null or empty text gives -1, so any non-negative sequence counts as higher; other text is
     * parsed with Long.parseLong, e.g. 42 from "42", and NumberFormatException reaches the caller.
     */
    public long getXMLSequence() {
        String xml = getXmlSequences();
        if (xml == null) {
            return -1;
        }
        return xml.isEmpty() ? -1 : Long.parseLong(xml);
    }

    /**
     * Raises the stored max sequence to the reference's sequence if it is higher.
     * @param reference
     */
    public void onXmlSequence(Reference reference) {
        // For example, with 40 stored, sequence 42 stores "42" and sequence 38 changes nothing.
        try {
            long seq = reference.getUniqueID().getSequence();
            long currentMax = getXMLSequence();
            if (seq > currentMax) {
                setXmlSequences(new StringBuilder().append(seq).toString());
            }
        }
        catch (NumberFormatException e) {
            // NumberFormatException and IllegalFormatException are both subclasses of
            // IllegalArgumentException, so all three handlers only log the same warning.
            logger.warn("Non numeric id");
        }
        catch (IllegalFormatException e) {
            logger.warn("Non numeric id");
        }
        catch (IllegalArgumentException e) {
            logger.warn("Non numeric id");
        }
    }

    public boolean isMaster() {
        // Uses the same test as isValidated: true only when the base plan's current context equals
        // this simulation.
        Plan base = getBaseContext();
        if (base == null) {
            return false;
        }
        Simulation theone = base.getContext();
        if (theone == null) {
            return false;
        }
        return equals(theone);
    }

    public Set<String> getReferences() {
        // Collects the source of each real project and each SimpleResource, and the set merges
        // equal sources.
        Set<String> set = new HashSet<String>();
        for (Project proj : getProjects()) {
            set.add(proj.getSource());
        }
        for (SimpleResource res : getSimpleResources()) {
            set.add(res.getSource());
        }
        return set;
    }

    @Override
    public void flushSchedulers() {
        // Flushes and drops both schedulers, but keeps savedSchedulerData and the container
        // caches, unlike onDataReset.
        if (scheduler != null) {
            scheduler.flush();
            scheduler = null;
        }
        if (storedScheduler != null) {
            storedScheduler.flush();
            storedScheduler = null;
        }
    }
    
    /**
     * Puts challenger where this simulation stands in the context tree and then deletes this one.
     * The steps run in order: challenger leaves its own parent, each child of this one moves under
     * challenger, and challenger takes this one's place under its parent.
     */
    public void replaceWith(final Simulation challenger) throws CoreException {
        try {
            Store.process(new ComplexStoreTransaction("Detaching challenger") {
                @Override
                public void run() throws PersistenceException, CoreException, ValidationException {
                    // Removing challenger from its parent
                    if (challenger.getParent() != null) {
                        challenger.getParent().removeChild(challenger);
                        challenger.setParent(null);
                    }
                }
            }, this, challenger);
            
            
            // Children are hooked up to the challenger
            for (final AbstractContext child : getChildren()) {
                // Each child is first detached from this simulation and then attached to
                // challenger, in two separate transactions.
                Store.process(new ComplexStoreTransaction("removing children") {
                    @Override
                    public void run() throws PersistenceException, CoreException, ValidationException {
                        removeChild(child);
                        child.setParent(null);
                    }
                }, this, challenger);
                Store.process(new ComplexStoreTransaction("adding children") {
                    @Override
                    public void run() throws PersistenceException, CoreException, ValidationException {
                        challenger.addChild(child);
                        child.setParent(challenger);
                    }
                }, this, challenger);
            }
            
            // Replace this with challenger as child of current parent
            if (getParent() != null) {
                final AbstractContext parent = getParent();
                Store.process(new ComplexStoreTransaction("Relink") {
                    @Override
                    public void run() throws PersistenceException, CoreException, ValidationException {
                        // Simulation.this is needed because plain this inside the anonymous
                        // transaction refers to the transaction itself.
                        parent.removeChild(Simulation.this);
                        setParent(null);
                    }
                }, this, challenger);
                Store.process(new ComplexStoreTransaction("Relink") {
                    @Override
                    public void run() throws PersistenceException, CoreException, ValidationException {
                        challenger.setParent(parent);
                        parent.addChild(challenger);
                    }
                }, this, challenger);
            }
        }
        catch (PersistenceException e) {
            // Persistence and validation failures are wrapped in CoreException, and they skip the
            // delete below.
            throw new CoreException(e);
        }
        catch (ValidationException e) {
            throw new CoreException(e);
        }
        // Deletion happens only after every relink step has succeeded.
        Deleter.delete(this);
    }

    /**
     * The projects and the simple resources of the simulation.
     */
    @Override
    public Set<Moderated> getModeratedChildren() {
        // Projects come only from real tasks, not templates, and SimpleResources are taken at
        // every level of the resource tree, not just leaves.
        Set<Moderated> set = new HashSet<Moderated>();
        set.addAll(getProjects());
        for (AbstractResource resource : getResources()) {
            if (resource instanceof SimpleResource) {
                set.add((SimpleResource) resource);
            }
        }
        return set;
    }
}
