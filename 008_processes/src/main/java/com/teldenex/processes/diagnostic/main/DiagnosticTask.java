package com.teldenex.processes.diagnostic.main;

import com.teldenex.processes.diagnostic.spy.AbstractSpyProfile;
import com.teldenex.processes.diagnostic.spy.SpyTask;
import com.teldenex.processes.diagnostic.spy.SpyTaskMain;
import com.teldenex.processes.facade.diagnostic.Diagnostic;
import com.teldenex.processes.facade.diagnostic.DiagnosticGoal;
import com.teldenex.processes.facade.diagnostic.IDiagnosticAssignment;
import com.teldenex.processes.facade.interval.IBasicInterval;
import com.teldenex.processes.facade.scheduler.AllocationStatus;
import com.teldenex.processes.planner.ITaskPlanner;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.LinkedList;
import java.util.List;

/**
 * Diagnostic relatif a une tache.
 */
public class DiagnosticTask extends AbstractDiagnostic {
	/**
	 * Liste des taches predecesseurs non entierement faites.
	 */
	private List<AbstractProcessTask> listTaskPartially = null;
	/**
	 * Liste des taches precedentes en fin apres la tache.
	 */
	private List<AbstractProcessTask> listTaskTooLate = null;

	/**
	 * Liste des taches predecesseurs de la tache en cours de diagnostic.
	 */
	private List<AbstractProcessTask> listPredecessorTask = null;

	/**
	 * liste des ressources necessaires sans profil dispo.
	 */
	protected List<String> listNecessaryNoAvailable = null;

	/**
	 * liste des ressources necessaires sans capacites Dispo.
	 */
	protected List<String> listNecessaryNoCapacity = null;

	/**
	 * constructeur.
	 * 
	 * @param interval
	 *            Intervalle de travail.
	 * @param planner
	 *            Planner de la tache.
	 * @param diagnosticGoal
	 *            .
	 */
	public DiagnosticTask(IBasicInterval interval, ITaskPlanner planner, DiagnosticGoal diagnosticGoal) {
		// The two lists of necessary resources are not created here; they stay null until
		// checkProfile runs with a non-null map.
		super(interval, planner, diagnosticGoal);
		listPredecessorTask = new LinkedList<AbstractProcessTask>();
		// liste des taches pas completees.
		listTaskPartially = new LinkedList<AbstractProcessTask>();

		// liste des taches trop tard par rapport a la tache en cours.
		listTaskTooLate = new LinkedList<AbstractProcessTask>();

	}

	/**
	 * Methode permettant d'ajouter une tache precedente a la liste des
	 * predecesseurs.
	 * 
	 * @param task
	 *            , tache
	 * 
	 */
	public void addPredecessorTask(AbstractProcessTask task) {
		// No null or duplicate check. Null entries are skipped by checkPredecessor, and a
		// duplicate is listed twice.
		listPredecessorTask.add(task);
	}

	@Override
	public void terminate() {
		// After this every list getter returns null.
		super.terminate();

		if (listPredecessorTask != null)
			listPredecessorTask.clear();
		listPredecessorTask = null;
		if (listTaskPartially != null)
			listTaskPartially.clear();
		listTaskPartially = null;
		if (listTaskTooLate != null)
			listTaskTooLate.clear();
		listTaskTooLate = null;
		if (listNecessaryNoCapacity != null)
			listNecessaryNoCapacity.clear();
		listNecessaryNoCapacity = null;
		if (listNecessaryNoAvailable != null)
			listNecessaryNoAvailable.clear();
		listNecessaryNoAvailable = null;
	}

	/**
	 * Methode de calcul du diagnostic.
	 * 
	 */
	@Override
	public void findDiagnostic() {
		// The result lists are emptied so repeated runs don't accumulate; the predecessor list is
		// kept.
		if (listTaskPartially != null)
			listTaskPartially.clear();
		if (listTaskTooLate != null)
			listTaskTooLate.clear();
		// Le probleme par un predecesseur
		boolean findDiagnostic = false;

		// check si un predecesseur pose probleme
		findDiagnostic = checkPredecessor();
		// The profile check runs only when no predecessor problem was found. Otherwise the two
		// necessary lists keep the values of any earlier run.
		if (!findDiagnostic) {

			// check si un probleme de profil ou capacite
			findDiagnostic = checkProfile();
		}
	}

	/**
	 * Methode calculant le diagnostic concernant les taches predecesseurs.
	 * problemes possibles : <br/>
	 * <li>un predecesseur n'est pas fait</li> <br/>
	 * <li>un predecesseur est fait apres la date de debut de l'intervalle de
	 * travail</li>
	 * <br/>
	 * 
	 * @return true si au moins un probleme trouve.
	 */
	private boolean checkPredecessor() {
		boolean findDiagnostic = false;
		SpyTaskMain spyTaskMain = null;
		SpyTask spyTask = null;
		// check si un predecesseur pose probleme
		spyTaskMain = (SpyTaskMain) mainTask.getSpy();
		if (spyTaskMain != null) {
			// Liste des taches precedentes
			if (listPredecessorTask != null) {
				for (AbstractProcessTask previousTask : listPredecessorTask) {
					if (previousTask != null) {
						spyTask = (SpyTask) previousTask.getSpy();
						if (spyTask != null) {

							// A predecessor can land in both lists because the two tests are
							// independent. Late means an end strictly after the interval start:
							// end 12 against start 10 is late, end 10 is not.
							if (spyTask.getStatus() == AllocationStatus.PARTIAL
									|| spyTask.getStatus() == AllocationStatus.NOSTART_NO_RESOURCE)

								listTaskPartially.add(previousTask);
							// Check si tache precedente est finie trop tard.
							if (spyTask.getEndAssignment() > super.getStart())
								listTaskTooLate.add(previousTask);
						}
					}
				}
			}
			// ajout du premier probleme
			if (listTaskPartially.size() > 0) {
				// An unfinished predecessor wins; too-late is reported only when no predecessor is
				// partial.
				resultDiagnostic = Diagnostic.PREDECESSOR_NOT_FINISHED;
				findDiagnostic = true;
			} else if (listTaskTooLate.size() > 0) {
				resultDiagnostic = Diagnostic.PREDECESSOR_FINISHED_TOO_LATE;
				findDiagnostic = true;
			}
		}
		return findDiagnostic;
	}

	/**
	 * Always returns a new empty list.
	 */
	public List<IDiagnosticAssignment> getSortedListProfileAssignment() {
		// nothing
		return new LinkedList<IDiagnosticAssignment>();
	}

	/**
	 * accesseur.
	 * 
	 * @return the listTaskPartially.
	 */
	public List<AbstractProcessTask> getListTaskPartiallyDone() {
		// Returns the live list, which the next findDiagnostic empties.
		return listTaskPartially;
	}

	/**
	 * accesseur.
	 * 
	 * @return the listTaskTooLateScheduled.
	 */
	public List<AbstractProcessTask> getListTaskTooLateScheduled() {
		return listTaskTooLate;
	}

	/**
	 * accesseur.
	 * 
	 * @return la liste des uniqueID de taches precedentes n'ayant pas ete
	 *         entierement executees.
	 */
	public List<String> getListTaskPartially() {
		// Returns null, not an empty list, when nothing is partial or after terminate.
		List<String> result = null;
		if ((listTaskPartially != null) && (listTaskPartially.size() > 0)) {
			result = new LinkedList<String>();

			for (AbstractProcessTask task : listTaskPartially)
				result.add(task.getUniqueID());

			return result;
		}
		return result;

	}

	/**
	 * accesseur.
	 * 
	 * @return la liste des uniqueID de taches precedentes se terminant trop
	 *         tard.
	 */
	public List<String> getListTaskTooLate() {

		// Returns null, not an empty list, when nothing is late or after terminate.
		List<String> result = null;
		if ((listTaskTooLate != null) && (listTaskTooLate.size() > 0)) {
			result = new LinkedList<String>();

			for (AbstractProcessTask task : listTaskTooLate)
				result.add(task.getUniqueID());

			return result;
		}
		return result;
	}

	/**
	 * Methode permettant de verifier les misons necessaires de la tache : profil
	 * existant / capacite suffisante.
	 * 
	 */
	protected boolean checkProfile() {
		// With a null map nothing is set: resultDiagnostic and both lists keep their prior values.
		// Every path returns true.
		AbstractSpyProfile spy = null;
		boolean isProfileExist = true;
		// verifie si un profil existe pour la mission necessaire courante
		boolean isProfileExistForOneNecessary = true;
		// verifie si une capacité existe pour la mission necessaire
		boolean isCapacityExistForOneNecessary = true;
		boolean isCapacityExist = true;
		boolean result = true;

		if (mapMainNecessaryAvailableProfile != null) {
			// Both lists are rebuilt on each call, replacing any list given to the setter.
			listNecessaryNoAvailable = new LinkedList<String>();
			listNecessaryNoCapacity = new LinkedList<String>();
			List<ProfileAvailable> listAvailable = null;
			isProfileExist = true;
			isCapacityExist = true;
			for (String key : mapMainNecessaryAvailableProfile.keySet()) {
				isProfileExistForOneNecessary = true;
				listAvailable = mapMainNecessaryAvailableProfile.get(key);
				if (listAvailable != null) {
					if (listAvailable.size() != 0) {
						// A non-empty list counts as having capacity only if some non-null entry
						// has a spy reporting capacity. A list holding only nulls puts the key in
						// the no-capacity list.
						isCapacityExistForOneNecessary = false;
						// parcours liste pour trouver un profil adequat.
						for (ProfileAvailable profileAvailable : listAvailable) {
							if (profileAvailable == null)
								continue;
							spy = profileAvailable.getSpy();
							if (spy != null && spy.isCapacityExist()) {
								// profil trouve pour la misson.
								isCapacityExistForOneNecessary = true;
								break;
							}
						}

						// la capacite necessaire pour la mission courante n'a
						// pas ete trouvee.
						if (!isCapacityExistForOneNecessary) {
							isCapacityExist = false;
							// ajout ressource necessaire bloquant
							listNecessaryNoCapacity.add(key);
						}
					} else {
						// A null or empty list means no profile for this necessary. The key goes
						// to the no-available list, not the no-capacity list.
						isProfileExist = false;
						isProfileExistForOneNecessary = false;
					}
				} else {
					isProfileExist = false;
					isProfileExistForOneNecessary = false;
				}

				// ajout d'un necessaire pour lequel aucun profil disponible n'a
				// ete trouve.
				if (!isProfileExistForOneNecessary)
					listNecessaryNoAvailable.add(key);
			}
			// A missing profile outranks missing capacity; if neither, capacity exists and the
			// cause is the profile being taken by another task. E.g. A -> empty and B -> [profile
			// without capacity] gives no-available [A], no-capacity [B] and NO_PROFILE_AVAILABLE.
			if (!isProfileExist) {
				resultDiagnostic = Diagnostic.NO_PROFILE_AVAILABLE;
				result = true;
			} else if (!isCapacityExist) {
				resultDiagnostic = Diagnostic.PROFILE_AVAILABLE_WITH_NO_CAPACITY;
				result = true;
			} else {
				resultDiagnostic = Diagnostic.PROFILE_AVAILABLE_ON_OTHER_TASK;
				result = true;
			}

		}
		return result;
	}

	/**
	 * accesseur.
	 * 
	 * @return the listNecessaryNoAvailable.
	 */
	public List<String> getListNecessaryNoAvailable() {
		return listNecessaryNoAvailable;
	}

	/**
	 * accesseur.
	 * 
	 * @return the listNecessaryNoCapacity.
	 */
	public List<String> getListNecessaryNoCapacity() {
		return listNecessaryNoCapacity;
	}

	/**
	 * accesseur.
	 * 
	 * @param listNecessaryNoAvailable
	 *            the listNecessaryNoAvailable to set.
	 */
	public void setListNecessaryNoAvailable(List<String> listNecessaryNoAvailable) {
		// Replaced by the next checkProfile run with a non-null map.
		this.listNecessaryNoAvailable = listNecessaryNoAvailable;
	}

}
