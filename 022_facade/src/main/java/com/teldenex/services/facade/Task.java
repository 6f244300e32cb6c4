package com.teldenex.services.facade;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.enums.validation.TaskError;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.validation.TreeValidation;
import com.teldenex.services.facade.enums.TypeTask;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;
import com.teldenex.services.facade.filter.CompositeFilter;
import com.teldenex.services.facade.filter.CurveFilter;
import com.teldenex.services.facade.filter.RequirementFilter;
import com.teldenex.services.facade.filter.ResourceFilter;
import com.teldenex.services.facade.filter.TaskFilter;

import java.util.List;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.base.BaseDateTime;

/**
 * A task is itself a curve, requirement and resource filter. It can therefore be passed wherever
 * those filters are taken, such as the CurveFilter varargs of TaskPlanner.
 */
public interface Task extends CurveFilter, RequirementFilter, DynFieldContainer, ResourceFilter {

    /**
     * @return le task id
     */
    public String getId();

    /**
     * @return le nom de ce Task
     */
    public String getName();

    /**
     * @return l'ensemble des sous tasks */
    public List<Task> getChildren();

    /**
     * @param filter
     *            le filtre à utiliser pour récupérer la liste des enfants
     * @return l'ensemble des sous tasks */
    public List<Task> getChildren(CompositeFilter<TaskFilter> filter);

    /**
     * @return la tache parent */
    public Task getParent();

    /**
     * @param name le nom à positionner
     */
    public void setName(String name) throws ServiceException;

    /**
     * Reparenting can fail validation as well as storage. addChild and insertChildAt declare the
     * same ValidationException.
     */
    public void setParent(Task parent) throws StorageException, ValidationException;

    /**
     * Ajoute une tache enfant
     * 
     * @param t
     *            le nouvel enfant
     */
    public void addChild(Task t) throws ServiceException, ValidationException;

    /**
     * Removing a child declares only ServiceException, with no ValidationException.
     */
    public void removeChild(Task t) throws ServiceException;

    /**
     * @return la description de ce Task
     */
    public String getDescription();

    /**
     * @param description la description à positionner
     */
    public void setDescription(String description) throws ServiceException;

    /**
     * Supprime la tache
     */
    public Set<String> delete() throws ServiceException;

    /**
     * Creer un modele de cette tache
     * 
     * @return le modele généré
     */
    public Task createTemplate() throws ServiceException;

    /**
     * Creer une instance de cette tache
     * 
     * @return l'instance générée
     */
    public Task createInstance() throws ServiceException;

    /**
     * @return le contexte associé à cette instance
     */
    public Context getContext();

    /**
     * Retourne l'ensemble des liens de contrainte dont la tache est la
     * destination
     * 
     * @return la liste des liens
     */
    public Set<TaskConstraintLink> getPredecessorLinks();

    /**
     * Retourne l'ensemble des liens de contrainte dont la tache est la source
     * 
     * @return la liste des liens
     */
    public Set<TaskConstraintLink> getSuccessorLinks();

    /**
     * @param t la tâche à comparer
     * @return renvoie true si la tâche passée en paramètre est un ascendant de
     *         cette tâche
     */
    public boolean isAncestorOf(Task t);

    /**
     * Rend une tache persistente.
     * 
     * @throws ServiceException
     */
    public void makePersistent() throws ServiceException;

    /**
     * Retourne la liste des compétences associés aux requirements de cette
     * tache ou aux requirements de ses sous-taches
     * 
     * @param s
     *            la compétence recherchée. Vous pouvez passer null pour avoir
     *            toutes les compétences.
     * @return l'ensemble trouvé
     */
    public Set<Skill> getChildSkillUsed(AbstractSkill s);

    /**
     * Retourne la liste des rôles associés aux requirements de cette tache ou
     * aux requirements de ses sous-taches
     * 
     * @param r
     *            le role recherché. Vous pouvez passer null pour avoir tous les
     *            rôles.
     * @return l'ensemble trouvé
     */
    public Set<Role> getChildRoleUsed(AbstractSkill r);

    /**
     * Ajoute une tache enfant à une position particulière
     * 
     * @param t
     *            le nouvel enfant
     * @param index
     *            la position dans la liste
     */
    public void insertChildAt(Task t, int index) throws ServiceException, ValidationException;

    /**
     * Renvoie l'ensemble des compétences utilisées dans les requirements de
     * cette tache ou ses sous-taches
     * 
     * @return l'ensemble des compétences
     */
    public Set<Skill> getUsedSkills();

    /**
     * Renvoie l'ensemble des rôles utilisés dans les requirements de toutes les
     * sous-taches de cette tache. Est spécifique au concept de Task, donc
     * utiliser TaskGroup pour obtenir les rôles d'une tache.
     * 
     * @return l'ensemble des rôles
     */
    public Set<Role> getUsedRoles();

    /**
     * Renvoie tous les calendriers de ressource associés aux unavailabilities
     * d'une tache
     * 
     * @return l'ensemble des calendriers associés à une tache
     */
    public Set<Schedule> getUsedSchedules();

    /**
     * Renvoie tous les coeficients utilisés par les enfants de la tache
     * 
     * @return l'ensemble des coefficients
     */
    public Set<TaskCoefficient> getUsedCoefficients();

    /**
     * createClone, createTemplate and createInstance each return a Task. isTemplate tells
     * templates apart.
     */
    public Task createClone() throws ServiceException;

    /**
     * This validate takes no argument and returns a tree of TaskError entries.
     * validate(ResourcePlanner) instead returns nothing and can throw.
     */
    public TreeValidation<TaskError> validate();

    public Duration getTotalRequiredLoad();

    /**
     * Overload of getTotalRequiredLoad that takes a date. Any BaseDateTime is accepted, either
     * DateTime or DateMidnight.
     */
    public Duration getTotalRequiredLoadAt(BaseDateTime date);

    public boolean isImmediatePredecessorOf(Task t);

    public Set<TaskCoefficient> getCoefficients();

    /**
     * The missing modifier changes nothing, because interface methods are implicitly public. The
     * same holds for the other unmarked methods below.
     */
    void addCoefficient(TaskCoefficient coef) throws ServiceException;

    void removeCoefficient(TaskCoefficient coef) throws ServiceException;

    public Set<Schedule> getSchedules();

    void addSchedule(Schedule s) throws ServiceException;

    void removeSchedule(Schedule s) throws ServiceException;

    public TaskIncome getIncome();

    /**
     * TaskIncome and TaskCost both expose an IncomeType and a long value.
     */
    void setIncome(TaskIncome income) throws ServiceException;

    public TaskCost getCost();

    void setCost(TaskCost cost) throws ServiceException;

    /**
     * Retourne le taux d'achevement
     * 
     * @return le taux associé
     */
    public double getAchievementRate();

    /**
     * Effectuer le passage en single / group de manière sécurisée.
     * 
     * @param type
     *            le type choisi
     * @return la tâche résultante si changement il y a eu.
     * @throws ServiceException
     */
    public Task muteAs(TypeTask type) throws ServiceException;

    /**
     * Differs from getProgressAllocationCurve only by name and parameter names. Both take two
     * BaseDateTime bounds and return the smart AllocationCurve.
     */
    public AllocationCurve getProgressCurve(BaseDateTime calculationStartDate, BaseDateTime calculationEndDate);

    /**
     * @return the progress allocation curve of this task between start and end
     */
    public AllocationCurve getProgressAllocationCurve(BaseDateTime start, BaseDateTime end);

    /**
     * @return un set de ResourceSet associé aux requirements de cette tâche et
     *         des tâches enfantes
     */
    public Set<ResourceSet> getCompatibleResources();

    public boolean isTemplate();

    /**
     * Holds at most one DateTime per DateConstraint type. Setting one can fail validation, and
     * removing one can fail with either exception.
     */
    public DateTime getConstraintDate(DateConstraint type);

    public void setConstraintDate(DateConstraint type, DateTime date) throws ValidationException, StorageException;

    public void removeConstraintDate(DateConstraint type) throws ServiceException, ValidationException;

    public double getProgressRate();

    public DateMidnight getTargetEndDate();

    /**
     * The target end date is a DateMidnight, unlike constraint dates, which are DateTime values
     * carrying a time of day.
     */
    public void setTargetEndDate(DateMidnight newEndDate) throws ServiceException;

    public boolean isValidated();

    public double getValidationRate();

    /**
     * Can throw ValidationException. canBeInvalidated is available to query first.
     */
    public void invalidate() throws ServiceException, ValidationException;

    /**
     * Needs a ResourcePlanner, unlike validate(), which only reports errors.
     */
    public void validate(ResourcePlanner planner) throws ServiceException;

    /**
     * The Job yields the same Set<String> type that delete returns directly.
     */
    public Job<Set<String>> getDeletionJob();

    public boolean isResourceStability();

    public void setResourceStability(boolean resourceStability);

    public boolean canBeInvalidated();

    public int getStabilityPercentage();

    public void setStabilityPercentage(int stabilityPercentage);

    public Duration getStabilityLag();

    public void setStabilityLag(Duration stabilityLag);

    public boolean isEstimatedAssignment();

    public void setEstimatedAssignment(boolean estimatedAssignment);
}
