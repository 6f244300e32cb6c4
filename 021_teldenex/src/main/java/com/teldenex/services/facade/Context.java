package com.teldenex.services.facade;

import com.teldenex.commons.enums.SolutionIndicator;
import com.teldenex.commons.exception.sync.SynchronizationException;
import com.teldenex.commons.job.Job;
import com.teldenex.services.facade.config.SchedulingConfiguration;
import com.teldenex.services.facade.config.TaskPlannerConfig;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;

import java.util.List;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Besides the tree, a context owns root sets for tasks, resources, coefficients, schedules,
 * skills, categories and templates. Each add/remove pair can fail with ServiceException.
 */
public interface Context extends AbstractContext {

    /**
     * Retourne l'ensemble de toutes les tâches associées
     * à ce contexte.
     */
    Set<Task> getTasks() throws SynchronizationException;

    /**
     * Only the roots. getTasks returns every task of the context.
     */
    Set<Task> getTaskRoots();

    void addTaskRoot(Task task) throws ServiceException;

    void removeTaskRoot(Task task) throws ServiceException;

    Set<Resource> getResourceRoots();

    void addResourceRoot(Resource resource) throws ServiceException;

    void removeResourceRoot(Resource resource) throws ServiceException;

    Set<TaskConstraintLink> getLinks();

    @Override
    void setName(String name) throws ServiceException;

    /**
     * Context bounds are DateMidnight, so they have day precision. ProjectTask dates carry a time
     * of day.
     */
    DateMidnight getStartDate();

    DateMidnight getEndDate();

    /**
     * The setters for the bounds can reject a date with ServiceException.
     */
    void setStartDate(DateMidnight date) throws ServiceException;

    void setEndDate(DateMidnight date) throws ServiceException;

    /**
     * Retourne le dernier ordonnanceur, synchronise avec
     * le contexte et la solution active associes a ce contexte
     */
    ResourcePlanner getLastPlanner() throws SynchronizationException;

    /**
     * Retourne la date de création de cette instance de contexte.
     */
    DateTime getCreationDate();

    /**
     * Crée un nouveau clone de cet contexte.
     * Il possède les propriétés communes à tous les objets,
     * ainsi que l'ensemble des tâches associées à l'original.
     * Si clonePlan = true, les modifications de l'ordonnancement
     * du plan de travail original sont à leur tour jouées
     * dans le clone (modifications manuelles au gantt, contraintes, ressources affectées,
     * rebudgétisations, etc.).
     */
    Context createClone(boolean clonePlan, boolean keepOriginalCurves) throws ServiceException, SynchronizationException;

    SchedulingConfiguration getSchedulingConfiguration();

    /**
     * Failure surfaces as StorageException, not ServiceException.
     */
    void setSchedulingConfiguration(SchedulingConfiguration configuration) throws StorageException;

    boolean isSchedulingConfiguration();

    /**
     * Returns a BaseContext, distinct from the AbstractContext returned by getParent.
     */
    BaseContext getContainer() throws SynchronizationException;

    public boolean isLock() throws SynchronizationException;

    /**
     * Changing the lock can fail on storage or on synchronization. isLockOnChild is queried
     * separately.
     */
    public void setLock(boolean lock) throws StorageException, SynchronizationException;

    Set<Coefficient> getCoefficientRoots();

    void addCoefficientRoot(Coefficient coefficient) throws ServiceException;

    void removeCoefficientRoot(Coefficient coefficient) throws ServiceException;

    Set<AbstractSchedule> getScheduleRoots();

    void addScheduleRoot(AbstractSchedule schedule) throws ServiceException;

    void removeScheduleRoot(AbstractSchedule schedule) throws ServiceException;

    Set<AbstractSkill> getSkillRoots();

    void addSkillRoot(AbstractSkill skill) throws ServiceException;

    void removeSkillRoot(AbstractSkill skill) throws ServiceException;

    Set<AbstractCategory> getCategoryRoots();

    void addCategoryRoot(AbstractCategory category) throws ServiceException;

    void removeCategoryRoot(AbstractCategory category) throws ServiceException;

    Set<SkillLevelSet> getSkillLevelSets();

    void addSkillLevelSet(SkillLevelSet levelSet) throws ServiceException;

    void removeSkillLevelSet(SkillLevelSet levelSet) throws ServiceException;

    /**
     * Retourne la tache de ce contexte qui correspond à la tache spécifiée
     * (c'est-à-dire de mêmes ordinal et description). Sinon, null.
     */
    <E extends Task> E getMatchingTask(E task);

    <E extends Resource> E getMatchingResource(E resource);

    <E extends AbstractCategory> E getMatchingCategory(E category);

    <E extends AbstractSkill> E getMatchingSkill(E skill);

    PlannerResults getLastResults() throws SynchronizationException;

    List<ProgressSession> getProgressSessions() throws SynchronizationException;

    /**
     * Declares no exception, unlike getProgressSessions and getProgressSession.
     */
    Interval getProgressInterval();

    Set<Task> getTemplateRoots();

    void addTemplateRoot(Task task) throws ServiceException;

    void removeTemplateRoot(Task task) throws ServiceException;

    void unloadData() throws ServiceException, SynchronizationException;

    /**
     * Each scheduling variant is handed back as a Job typed with its planner result, for progress
     * tracking, rather than returning the planner directly.
     */
    Job<ResourcePlanner> createResourceSchedulingJob(ProgressSession session);

    Job<ResetCapacityPlanner> createResetCapacitySchedulingJob();

    /**
     * The solution indicators are varargs and may be omitted.
     */
    Job<MultiPlanner> createMultiSchedulingJob(ProgressSession progressSession, SolutionIndicator... solutionIndicators);

    /**
     * The count is passed apart from the indicators array.
     */
    Job<OmniPlanner> createOmniSchedulingJob(ProgressSession progressSession, int solutionIndicatorCount, SolutionIndicator... solutionIndicators);

    Job<TaskPlanner> createTaskSchedulingJob(TaskPlannerConfig config, ProgressSession session);

    Job<TaskPlanner> createContainerDurationSchedulingJob(TaskPlannerConfig config, ProgressSession session);

    /**
     * Looks up the session by day, using a DateMidnight.
     */
    ProgressSession getProgressSession(DateMidnight date) throws SynchronizationException;

    boolean isPlanned() throws SynchronizationException;

    void removeTaskProgressions() throws ServiceException;

    boolean isMaster() throws SynchronizationException;

    void removeProgressSession(ProgressSession session) throws StorageException, SynchronizationException;

    void replaceWith(Context contextToReplace) throws ServiceException, SynchronizationException;

    /**
     * The Job-returning counterpart of createClone, for progress tracking. The flag names differ
     * from createClone's.
     */
    Job<Context> createCloneJob(boolean forked, boolean keepOriginalCurve) throws SynchronizationException;

    boolean isLockOnChild() throws SynchronizationException;

    /**
     * Setting the creation date can fail on storage or on synchronization.
     */
    void setCreationDate(DateTime date) throws SynchronizationException, StorageException;

    void markAsSaved() throws SynchronizationException, StorageException;


}
