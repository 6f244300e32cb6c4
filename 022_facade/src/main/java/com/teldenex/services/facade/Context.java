package com.teldenex.services.facade;

import com.teldenex.commons.enums.SolutionIndicator;
import com.teldenex.commons.exception.sync.SynchronizationException;
import com.teldenex.commons.job.Job;
import com.teldenex.services.facade.config.SchedulingConfiguration;
import com.teldenex.services.facade.config.TaskPlannerConfig;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;
import com.teldenex.services.manager.io.PfdExportManager;
import com.teldenex.services.manager.io.PfdImportManager;

import java.util.List;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Interface servant à implémenter un contexte de planification.
 * 
 * <p>
 * C'est l'élément principal soumis aux différents jobs. C'est en réalité la pierre centrale du
 * contrôle opéré par un gestionnaire de projet.
 * </p>
 * 
 * <p>
 * Pitty really, cette class augmente de manière dangeureuse et inquiétante !
 * </p>
 */
public interface Context extends AbstractContext {
    /** Renvoie l'ensemble des tâches de ce contexte. */
    public Set<Task> getTasks() throws SynchronizationException;

    /** Renvoie l'ensemble des racines de l'arbre des tâches. */
    public Set<Task> getTaskRoots();

    /** Ajoute une racine de tâche à la pile. */
    public void addTaskRoot(Task task) throws ServiceException;

    /** Retire une racine de tâche à la pile. */
    public void removeTaskRoot(Task task) throws ServiceException;

    /** Renvoie l'ensemble des racines de ressources pour ce contexte. */
    public Set<Resource> getResourceRoots();

    /** Ajoute une racine de ressource à la pile. */
    public void addResourceRoot(Resource resource) throws ServiceException;

    /** Retire une racine de ressource à la pile. */
    public void removeResourceRoot(Resource resource) throws ServiceException;

    /** Renvoie l'ensemble des liens de contraintes de ce contexte. */
    public Set<TaskConstraintLink> getLinks();

    /** Modifie le nom du contexte. */
    @Override
    public void setName(String name) throws ServiceException;

    /** Renvoie la date de début de ce contexte. */
    public DateMidnight getStartDate();

    /** Renvoie la date de fin de ce contexte. */
    public DateMidnight getEndDate();

    /** Modifie la date de début de ce contexte. */
    public void setStartDate(DateMidnight startDate) throws ServiceException;

    /** Modifie la date de fin de ce contexte. */
    public void setEndDate(DateMidnight endDate) throws ServiceException;

    /** Renvoie le dernier planner exécuté sur ce contexte. */
    public ResourcePlanner getLastPlanner() throws SynchronizationException;

    /** Renvoie la date de création de ce contexte. */
    public DateTime getCreationDate();

    /** Modifie la date de création. */
    public void setCreationDate(DateTime date) throws SynchronizationException, StorageException;

    /**
     * Crée un clone de ce contexte. Son clone n'est pas persistant !
     * 
     * @param deepRefresh
     *            Est-ce qu'un refresh complet est requis ?
     * @param forcedCopy
     *            Est-ce que l'ensemble des ressources doivent être clonées, même si elles existent
     *            dans le nouveau contexte ?
     */
    public Context createClone(boolean deepRefresh, boolean forcedCopy)
            throws ServiceException, SynchronizationException;

    /** Renvoie la configuration de scheduling associér à ce contexte. */
    public SchedulingConfiguration getSchedulingConfiguration();

    /**
     * Modifie la configuration de scheduling associée à ce contexte.
     * 
     * <p>
     * La configuration sera détachée du contexte si null est entré.
     * </p>
     */
    public void setSchedulingConfiguration(SchedulingConfiguration configuration)
            throws StorageException;

    /** Est-ce qu'une configuration de scheduling est associée au contexte ? */
    public boolean isSchedulingConfiguration();

    /** Renvoie le conteneur associé. */
    public BaseContext getContainer() throws SynchronizationException;

    /** Est-ce que le contexte est verrouillé ? */
    public boolean isLock() throws SynchronizationException;

    /** Modifie l'état de verrouillage du contexte. */
    public void setLock(boolean lock) throws StorageException, SynchronizationException;

    /** Renvoie les racines de l'arbre des coefficients. */
    public Set<Coefficient> getCoefficientRoots();

    /** Ajoute une racine à la pile de coefficients. */
    public void addCoefficientRoot(Coefficient coefficient) throws ServiceException;

    /** Retire une racine à la pile de coefficients. */
    public void removeCoefficientRoot(Coefficient coefficient) throws ServiceException;

    /** Renvoie les racines de l'ensemble des calendriers de ce contexte. */
    public Set<AbstractSchedule> getScheduleRoots();

    /** Ajoute une racine de calendrier à la pile. */
    public void addScheduleRoot(AbstractSchedule schedule) throws ServiceException;

    /** Retire une racine de calendrier à la pile. */
    public void removeScheduleRoot(AbstractSchedule schedule) throws ServiceException;

    /** Renvoie l'ensemble des racines de skills de ce contexte. */
    public Set<AbstractSkill> getSkillRoots();

    /** Ajoute une racine de skill à la pile. */
    public void addSkillRoot(AbstractSkill skill) throws ServiceException;

    /** Retire une racine de skill à la pile. */
    public void removeSkillRoot(AbstractSkill skill) throws ServiceException;

    /** Renvoie l'ensemble des racines de catégories de ce contexte. */
    public Set<AbstractCategory> getCategoryRoots();

    /** Ajoute une racine de catégorie à la pile. */
    public void addCategoryRoot(AbstractCategory category) throws ServiceException;

    /** Retire une racine de catégorie à la pile. */
    public void removeCategoryRoot(AbstractCategory category) throws ServiceException;

    /** Renvoie l'ensemble des niveaux assignés à ce contexte. */
    public Set<SkillLevelSet> getSkillLevelSets();

    /** Ajoute un ensemble de niveaux à la pile. */
    public void addSkillLevelSet(SkillLevelSet levelSet) throws ServiceException;

    /** Retire un niveau de la pile. */
    public void removeSkillLevelSet(SkillLevelSet levelSet) throws ServiceException;

    /**
     * Essaye de renvoyer la tâche équivalente à celle entrée.
     * 
     * <p>
     * Si aucune tâche n'est trouvée, la méthode renvoie null.
     * </p>
     * 
     * <p>
     * La méthode suppose que les ressources locales ont été persistées par le contexte.
     * </p>
     * 
     * <p>
     * Le sharin des tâches se faisant par profondeur, l'arbre doit être soigneusement parcouru.
     * </p>
     * 
     * <p>
     * Cette méthode est utilisée pour lors de la duplication de tâches entre branches de projet.
     * </p>
     */
    public <E extends Task> E getMatchingTask(E task);

    /**
     * Essaye de renvoyer la ressource équivalente à celle entrée.
     * 
     * <p>
     * Si aucune ressource n'est trouvée, la méthode renvoie null.
     * </p>
     * 
     * <p>
     * La méthode suppose que les ressources locales ont été persistées par la core.
     * </p>
     * 
     * <p>
     * Le sharin des ressources se faisant par profondeur, l'arbre doit être soigneusement parcouru.
     * </p>
     * 
     * <p>
     * Cette méthode est utilisée pour lors de la duplication de tâches entre branches de projet.
     * </p>
     * 
     * <p>
     * La méthode vérifiée si les hiérarchies associées sont identiques (càd filles et parentes).
     * </p>
     */
    public <E extends Resource> E getMatchingResource(E resource);

    /**
     * Essaye de renvoyer la catégorie équivalente à celle entrée.
     * 
     * <p>
     * Si aucune tâche n'est trouvée, la méthode renvoie null.
     * </p>
     * 
     * <p>
     * La méthode suppose que les catégories locales ont été persistées par la core.
     * </p>
     * 
     * <p>
     * La recherche s'effectue par profondeur dans l'ensemble des catégories assignés à ce contexte.
     * </p>
     * 
     * <p>
     * Cette méthode est utilisée pour lors de la duplication de ressources ou de tâches d'un
     * contexte à un autre.
     * </p>
     */
    public <E extends AbstractCategory> E getMatchingCategory(E category);

    /**
     * Essaye de renvoyer la skill équivalente à celle entrée.
     * 
     * <p>
     * Si aucune skill n'est trouvée, la méthode renvoie null.
     * </p>
     * 
     * <p>
     * La méthode suppose que les skills locales ont été persistées par la core.
     * </p>
     * 
     * <p>
     * La recherche s'effectue par profondeur dans l'ensemble des skills assignées à ce contexte.
     * </p>
     * 
     * <p>
     * Cette méthode est utilisée pour le clonage de tâches d'un contexte à un autre.
     * </p>
     */
    public <E extends AbstractSkill> E getMatchingSkill(E skill);

    /**
     * Renvoie le dernier résultat associé à ce contexte. Le résultat est détenu depuis le
     * dernier renvoi.
     */
    public PlannerResults getLastResults() throws SynchronizationException;

    /** Renvoie la liste des sessions de progressions. */
    public List<ProgressSession> getProgressSessions() throws SynchronizationException;

    /** Renvoie les dates de début et de fin des progressions <b>vérouillées</b> associées à ce contexte. */
    public Interval getProgressInterval();

    /** Renvoie les tâches racines de maquettes de ce contexte. */
    public Set<Task> getTemplateRoots();

    /** Ajoute une racine maquette. */
    public void addTemplateRoot(Task task) throws ServiceException;

    /** Retire une racine maquette. */
    public void removeTemplateRoot(Task task) throws ServiceException;

    /** Fait abstraction des données agrégées à ce contexte. */
    public void unloadData() throws ServiceException, SynchronizationException;

    /** Crée un job de scheduling pour ce contexte à la date entrée. */
    public Job<ResourcePlanner> createResourceSchedulingJob(ProgressSession progressSession);

    public Job<ResetCapacityPlanner> createResetCapacitySchedulingJob();

    /** Crée un job de scheduling à ensembles de solutions pour le contexte spécifié à la date entrée. */
    public Job<MultiPlanner> createMultiSchedulingJob(ProgressSession progressSession,
            SolutionIndicator... indicators);

    /**
     * Crée un job de planification à ensembles de solutions pour le contexte spécifié à la date entrée.
     * <p/>
     * */
    public Job<OmniPlanner> createOmniSchedulingJob(ProgressSession progressSession,
            int maximumSolutions,
            SolutionIndicator... indicators);

    /**
     * Crée un job de scheduling de tâches pour ce contexte à la date et ressource entrées.
     * 
     * <p>
     * Le scheduling des tâches se déroule après avoir planifié les ressources.
     * </p>
     */
    public Job<TaskPlanner> createTaskSchedulingJob(TaskPlannerConfig config,
            ProgressSession progressSession);

    /**
     * Crée un job de scheduling de tâches pour ce contexte à la date et ressource entrées.
     * 
     * <p>
     * Selon la configuration les conteneurs de tâches sont calculées soit à partir des tâches
     * incluses, soit à partir du profil d'allocation de ressource. Selon la configuration composant ce job,
     * les résultats seront différents.
     * </p>
     */
    public Job<TaskPlanner> createContainerDurationSchedulingJob(TaskPlannerConfig config,
            ProgressSession session);

    /** Renvoie la session de progression associée à la date indiquée. */
    public ProgressSession getProgressSession(DateMidnight date) throws SynchronizationException;

    /** Est-ce que ce contexte est planifié ? */
    public boolean isPlanned() throws SynchronizationException;

    /** Supprime l'ensemble des progressions de tâches liées à ce contexte. */
    public void removeTaskProgressions() throws ServiceException;

    /** Renvoie les éléments permettant d'analyser les atteintes ressources au sein de ce contexte. */
    public ResourceAchievementCluster getResourceAchievementCluster()
            throws SynchronizationException;

    /** Est-ce que ce context est maître ? */
    public boolean isMaster() throws SynchronizationException;

    /** Renvoie un job permettant de commiter les modifications de ce contexte au sein de la maquette (si elle existe). */
    public Job<ContextResult> getCommitJob() throws ServiceException;

    /** Renvoie un job permettant de tiré un update du master associé (si elle existe). */
    public Job<ContextResult> getUpdateJob() throws ServiceException;

    /** Renvoie un job permettant de comparer les éléments de cette branche au master associé (si existe). */
    public Job<ContextResult> getDifferenceJob() throws ServiceException;

    /** Supprime l'ensemble des occurrences associées à l'interval indiquée. */
    public void removeOccurrences(Interval interval) throws ServiceException;

    /** Force la création des occurrences solutionnant l'interval indiqué. */
    public void createOccurrences(Interval interval) throws ServiceException;

    /**
     * Supprime la session de progression spécifiée.
     *
     * <p>
     * La précédente session continue à courir jusqu'à la fin de l'occurrence observée.
     * </p>
     */

    public void removeProgressSession(ProgressSession session) throws StorageException, SynchronizationException;

    /**
     * Remplace ce contexte par le contexte entrée en paramètre.
     *
     * <p>
     * La méthode s'occupe de rétablir le lien d'association auprès de la maquette, ainsi que les
     * références. En d'autres termes tous les liens seront rattachés au nouveau contexte. La date
     * de création sera par contre préservée. La maquette initialement associée à ce contexte sera
     * supprimée.
     * </p>
     *
     * <p>
     * Le nom du contexte est préservé.
     * </p>
     *
     * <p>
     * Cette méthode renvoie un fait important.
     * </p>
     *
     * <p>
     * Les données de réalisation de progression sont perdues !
     * </p>
     *
     * <p>
     * L'état de verrouillage du contexte est levé !
     * </p>
     */
    public void replaceWith(Context newContext) throws ServiceException, SynchronizationException;

    /**
     * Génère un job de clonage de ce contexte.
     *
     * <p>
     * Le nouveau contexte n'est pas créé et ajouté au projet. But the origin project is locked !
     * </p>
     *
     */
    public Job<Context> createCloneJob(boolean forcedCopy, boolean deepRefresh) throws SynchronizationException;

    /**
     * Est-ce que ce context possède au moins un context locker sous son arborescence ?
     */
    public boolean isLockOnChild() throws SynchronizationException;

    /** Indique si ce projet a été sauvegardé une première fois */
    public void markAsSaved() throws SynchronizationException, StorageException;

    public PfdImportManager createPfdImportManager(byte[] data);

    public PfdExportManager createPfdExportManager();
}
