/*
 * Improves a schedule by resizing available profiles and keeping only the changes that give a
 * better solution. executeScheduling first runs the planner once to get a baseline solution. It
 * then loops: it picks the profiles to improve, computes a resize coefficient for each, applies
 * it, reruns the planner and asks the SolutionComparator whether the new solution wins. Accepted
 * moves go to mapMovement, with their inverse in mapReverseMovement. Rejected moves are undone and
 * kept in mapBadMovement so the same move is not tried again. The loop ends after a full pass with
 * no accepted move, and terminate releases the state afterwards.
 */
package com.teldenex.processes.config.main;

import com.teldenex.processes.facade.config.TypeIndicatorSolution;
import com.teldenex.processes.facade.fictitious.IFictitiousProcess;
import com.teldenex.processes.facade.other.TypeStatus;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.factory.fictitious.FactoryQtyProfileLevel;
import com.teldenex.processes.fictitious.CategoryProfileUsed;
import com.teldenex.processes.fictitious.ConstTypeUsedQtyLevel;
import com.teldenex.processes.fictitious.FactoryFictitiousProfile;
import com.teldenex.processes.fictitious.FictitiousMovement;
import com.teldenex.processes.fictitious.SolutionComparator;
import com.teldenex.processes.fictitious.TypeMovement;
import com.teldenex.processes.fictitious.criteria.AbstractIndicatorSolution;
import com.teldenex.processes.fictitious.tool.ToolKitProfile;
import com.teldenex.processes.hashing.profile.UsedQtyProfileLevel;
import com.teldenex.processes.indicator.profile.AbstractGlobalProfileIndicator;
import com.teldenex.processes.indicator.profile.AbstractProfileAvailableIndicator;
import com.teldenex.processes.indicator.task.AbstractGlobalTaskIndicator;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.parameter.SchedulerParameter;
import com.teldenex.processes.planner.AbstractCheckAllocation;
import com.teldenex.processes.planner.ITaskPlanner;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.set.profile.MapProfile;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.solution.AbstractSolution;
import com.teldenex.processes.solution.SolutionFictitious;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;

/**
 * Configuration du solveur Fictif
 * 
 *
 */
public class FictitiousConfig extends AbstractConfigNoSolution {

	/**
	 * Built in the constructor from the criteria list and used by compareSolution to pick the
	 * winner of two solutions. terminate sets it to null, so no scheduling run may follow
	 * terminate.
	 */
	private SolutionComparator solutionComparator = null;
	/**
	 * Filled by FactoryFictitiousProfile on each outer executeScheduling call, and terminated and
	 * dropped by terminate.
	 */
	private MapProfile mapFictitiousProfile = null;
	/**
	 * Usage thresholds set by createData or the setter. categoryProfile.execute and
	 * calculateCoefficient read them, so they must be present before the improvement loop starts.
	 */
	private UsedQtyProfileLevel usedQtyProfileLevel = null;
	/** Mouvements ayant amélioré la solution */
	private Map<String, List<FictitiousMovement>> mapMovement = null;
	/** Mouvement inversé ajouté lorsque un mouvement améliore la solution */
	private Map<String, List<FictitiousMovement>> mapReverseMovement = null;
	/**
	 * Mouvement ajouté lorsque un mouvement n'améliore pas la solution
	 */
	private Map<String, List<FictitiousMovement>> mapBadMovement = null;

	/**
	 * Creates the three empty movement maps, keyed by profile unique ID, and the comparator. The
	 * remaining state is filled in by executeScheduling.
	 */
	public FictitiousConfig(List<AbstractIndicatorSolution> listCriteria) {

		mapMovement = new HashMap<String, List<FictitiousMovement>>();
		mapReverseMovement = new HashMap<String, List<FictitiousMovement>>();
		mapBadMovement = new HashMap<String, List<FictitiousMovement>>();

		solutionComparator = new SolutionComparator(listCriteria);
	}

	/**
	 * After this call addMovement and checkMovement quietly do nothing because the maps are null,
	 * but compareSolution would fail on the null comparator, so the instance cannot be reused.
	 */
	public void terminate() {

		if (solutionComparator != null) {

			solutionComparator.terminate();
		}
		solutionComparator = null;

		if (mapFictitiousProfile != null) {

			mapFictitiousProfile.terminate();
		}
		mapFictitiousProfile = null;

		usedQtyProfileLevel = null;

		if (mapMovement != null) {

			for (List<FictitiousMovement> list : mapMovement.values()) {

				if (list != null) {

					list.clear();
				}
				list = null;
			}

			mapMovement.clear();
			mapMovement = null;
		}

		if (mapReverseMovement != null) {

			for (List<FictitiousMovement> list : mapReverseMovement.values()) {

				if (list != null) {

					list.clear();
				}
				list = null;
			}

			mapReverseMovement.clear();
			mapReverseMovement = null;
		}

		if (mapBadMovement != null) {

			for (List<FictitiousMovement> list : mapBadMovement.values()) {

				if (list != null) {

					list.clear();
				}
				list = null;
			}

			mapBadMovement.clear();
			mapBadMovement = null;
		}
	}

	/**
	 * Runs the improve-and-retry loop. It returns the status of the last accepted solution, or
	 * that of the baseline run when no move is accepted.
	 */
	public ProcessStatus executeScheduling(final SchedulerParameter schedulerParameter,
			final IFictitiousProcess clientFictitiousProcess, final DebugObject debugObject) {

		CategoryProfileUsed categoryProfile = null;
		ProcessStatus status = null;
		AbstractSolution oldSolution = null;
		AbstractSolution newSolution = null;
		boolean isTerminated = false;
		double coefficient = 1.0;

		// Must come first, because categoryProfile.execute and calculateCoefficient below read
		// usedQtyProfileLevel.
		this.createData(clientFictitiousProcess);

		categoryProfile = new CategoryProfileUsed();

		ITaskPlanner planner = schedulerParameter.getPlanner();

		FactoryFictitiousProfile factoryFictitiousProfile = new FactoryFictitiousProfile(

				planner.getDirection().getDirection(), clientFictitiousProcess);

		mapFictitiousProfile = new MapProfile();

		factoryFictitiousProfile.execute(schedulerParameter.getSetTask(),
				schedulerParameter.getSetProfileAvailable(),
				mapFictitiousProfile, planner.getFactoryPoolObject());

		FictitiousMovement newMovement = null;
		FictitiousMovement reverseMovement = null;

		// Baseline: the planner runs on unchanged data and fills oldSolution with its indicators;
		// every candidate is compared against this solution.
		oldSolution = new SolutionFictitious(true);
		// Lancement de l'algo avec les données actuelle
		status = this.executeScheduling(schedulerParameter, oldSolution, debugObject);

		while (!isTerminated) {

			// Assumes there is no improvement; only an accepted move resets this to false, so the
			// loop stops after a full pass without one.
			isTerminated = true;
			// On récupère les profils à améliorer
			categoryProfile.execute(schedulerParameter.getSetProfileAvailable(),
					usedQtyProfileLevel);

			NavigableSet<ProfileAvailable> profileToAmeliorate = null;

			profileToAmeliorate = categoryProfile.getProfileToAmeliorate();

			if (profileToAmeliorate != null) {

				for (ProfileAvailable profileAvailable : profileToAmeliorate) {

					if (profileAvailable != null) {

						// A coefficient of 0.0 (zero used quantity) would make the reverse
						// coefficient 1/0, so both movements are built only for non-zero values.
						coefficient = this.calculateCoefficient(profileAvailable);

						if (coefficient != 0.0) {

							newMovement = new FictitiousMovement(profileAvailable,
									TypeMovement.UP, coefficient);

							reverseMovement = new FictitiousMovement(profileAvailable,
									TypeMovement.DOWN, 1.0 / coefficient);
						}

						// The coefficient is tested again because newMovement may still hold the
						// move built for an earlier profile. checkMovement skips any move already
						// recorded as bad for this profile.
						if (coefficient != 0.0 && this.checkMovement(newMovement)) {

							// on modifie le profile
							ToolKitProfile.transformProfile(newMovement.getProfileTarget(),
									newMovement.getCoefficient());

							// The target profile is scaled first, then the task and profile sets
							// get restoreValue, and the planner reruns to fill this new solution.
							newSolution = new SolutionFictitious(true);
							// On revient à l'état initial
							this.restoreTaskAndProfile(planner, schedulerParameter.getSetTask(),
									schedulerParameter.getSetProfileAvailable());

							// On execute le scheduler
							ProcessStatus newStatus = this.executeScheduling(
									schedulerParameter,
									
									newSolution, debugObject);
							// On compare la solution
							if (this.compareSolution(oldSolution, newSolution, newMovement,
									reverseMovement)) {

								// Accepted: the candidate becomes the new reference and the for
								// loop is left at once, so the next pass classifies the profiles
								// again before trying further moves.
								oldSolution = newSolution;
								status = newStatus;
								isTerminated = false;

								break;
							}
						}
					}
				}
			}
		}

		return status;
	}

	/**
	 * Remet l'ensemble des données à l'état intitial
	 */
	private void restoreTaskAndProfile(ITaskPlanner planner, ISetProcessTask setTask,
			SetProfileAvailable setProfileAvailable) {

		setTask.restoreValue(null);
		setProfileAvailable.restoreValue();
	}

	/**
	 * Création des Données
	 */
	private void createData(IFictitiousProcess clientFictitiousProcess) {

		// Builds the usage thresholds from the client process, replacing any value given earlier
		// through setUsedQtyProfileLevel.
		FactoryQtyProfileLevel factory = new FactoryQtyProfileLevel();

		usedQtyProfileLevel = factory.execute(clientFictitiousProcess);
	}

	/**
	 * Permet de comparer la solution
	 */
	private boolean compareSolution(AbstractSolution oldSolution, AbstractSolution newSolution,
			FictitiousMovement newMovement, FictitiousMovement reverseMovement) {

		boolean result = false;

		// A move is rejected only when the comparator returns the very oldSolution object (a
		// reference test). The profile is then scaled by the reverse coefficient, for example 1.2
		// followed by about 0.833. Otherwise the move and its inverse are both recorded.
		if (solutionComparator.compareSolution(oldSolution, newSolution) == oldSolution) {
			// on rétablit le profile
			ToolKitProfile.transformProfile(reverseMovement.getProfileTarget(),
					reverseMovement.getCoefficient());

			// on ajoute à la poubelle
			this.addMovement(mapBadMovement, newMovement);

		} else {

			// on ajoute à la liste un movement
			this.addMovement(mapMovement, newMovement);
			// on ajoute à la liste un movement inversé
			this.addMovement(mapReverseMovement, reverseMovement);
			result = true;
		}

		return result;
	}

	/**
	 * Execution du scheduler avec les paramètres transmis
	 */
	private void executeScheduler(final SchedulerParameter schedulerParameter,
			final AbstractSolution solution, final DebugObject debugObject) {

		ProcessStatus status = null;

		ITaskPlanner planner = schedulerParameter.getPlanner();

		status = planner.EXECUTE(schedulerParameter.getPlannerParameter(), debugObject);

		status = planner.globalCheck(schedulerParameter.getSetTask(),
				schedulerParameter.getSetProfileAvailable());

		if (status.getType() != TypeStatus.ERROR) {

			status = ProcessStatus.ALLOCATION_COMPLETED;

			calculateIndicator(schedulerParameter.getSetTask(), planner.getCheckAllocation(),
					solution);
		}

	}

	/**
	 * Permet d'ajouter un mouvement à une liste
	 */
	private void addMovement(final Map<String, List<FictitiousMovement>> map,
			final FictitiousMovement movement) {

		// A null map or movement is ignored. Movements are grouped per target-profile unique ID in
		// insertion order; each list is created on first use and duplicates are kept.
		if (map != null && movement != null) {

			List<FictitiousMovement> listMovement = null;
			ProfileAvailable profile = null;

			profile = movement.getProfileTarget();

			String uniqueID = profile.getUniqueID();

			listMovement = map.get(uniqueID);

			if (listMovement == null) {

				listMovement = new LinkedList<FictitiousMovement>();

				map.put(uniqueID, listMovement);
			}

			listMovement.add(movement);
		}
	}

	/**
	 * Permet de comparer le mouvement avec les mauvais mouvements,
	 * Si le besoin existe
	 */
	private boolean checkMovement(final FictitiousMovement movement) {

		boolean result = true;

		// Returns true, allowing the move, unless a bad movement on the same profile unique ID has
		// the same type and exactly the same coefficient. The check is skipped when no bad moves
		// exist at all.
		if (mapBadMovement != null && mapBadMovement.size() > 0) {

			List<FictitiousMovement> listMovement = null;
			ProfileAvailable profile = null;
			double coefficient = 1.0;
			TypeMovement typeMovement = null;

			profile = movement.getProfileTarget();
			coefficient = movement.getCoefficient();
			typeMovement = movement.getTypeMovement();

			String uniqueID = profile.getUniqueID();

			listMovement = mapBadMovement.get(uniqueID);

			if (listMovement != null) {

				for (FictitiousMovement mov : listMovement) {

					// Uses exact double equality. A bad UP move at 1.2 blocks another UP at 1.2 on
					// that profile, but UP at 1.2000001 or DOWN at 1.2 is still tried.
					if (mov.getCoefficient() == coefficient
							&& mov.getTypeMovement() == typeMovement) {

						result = false;

						break;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Calcul le coefficient à appliquer pour atteindre le taux d'utilisation normal
	 */
	private double calculateCoefficient(final ProfileAvailable profileAvailable) {

		double coefficient = 1.0;
		double percentageTarget = 0.0;
		double totalQty = 1.0;
		double newTotalQty = 1.0;
		double usedQty = 1.0;
		AbstractProfileAvailableIndicator evaluation = profileAvailable.getEvaluation();

		// Scales the total quantity so that the used quantity becomes the NORMAL_USED share of it.
		// Example: total 100, used 90 and target 0.75 give a new total of 120 and a coefficient of
		// 1.2. Used 30 gives 40 and 0.4, and used 0 gives 0.0, which the caller skips.
		totalQty = evaluation.getTotalQty();
		usedQty = evaluation.getQtyUsed();
		percentageTarget = usedQtyProfileLevel.getValue(ConstTypeUsedQtyLevel.NORMAL_USED);
		// On calcul le nouveau total qty avec les données actuelle
		newTotalQty = usedQty / percentageTarget;
		// On calcul le coeff
		coefficient = newTotalQty / totalQty;

		return coefficient;
	}

	/**
	 * @param usedQtyProfileLevel
	 *            the usedQtyProfileLevel to set
	 */
	public void setUsedQtyProfileLevel(final UsedQtyProfileLevel usedQtyProfileLevel) {

		// Replaced by createData at the start of every outer executeScheduling run.
		this.usedQtyProfileLevel = usedQtyProfileLevel;
	}

	/**
	 * Récupère la valeur de l'indicateur de la solution
	 */
	public long getValueIndicator(final TypeIndicatorSolution typeIndicator,
			final AbstractSolution solution) {

		// Returns the solution value that matches the indicator type; any type not listed here, or
		// null, yields 0.
		long result = 0;

		if (typeIndicator == TypeIndicatorSolution.LENGTH_PLANNING) {

			result = solution.getLengthAllocation();

		} else if (typeIndicator == TypeIndicatorSolution.COMPLETED_TASK) {

			result = solution.getNumberOfCompletedTask();

		} else if (typeIndicator == TypeIndicatorSolution.GOALS_PROJECT) {

			result = solution.getNumberOfProjectGoalsReached();

		} else if (typeIndicator == TypeIndicatorSolution.DELAY_PROJECT) {

			result = solution.getDelayProjectGoal();

		} else if (typeIndicator == TypeIndicatorSolution.GOALS_TASK) {

			result = solution.getNumberOfTaskGoalsReached();
		} else if (typeIndicator == TypeIndicatorSolution.DELAY_TASK) {

			result = solution.getDelayTaskGoal();

		} else if (typeIndicator == TypeIndicatorSolution.CASH_FLOW) {

			result = solution.getCashFlow();

		} else if (typeIndicator == TypeIndicatorSolution.COST) {

			result = solution.getCost();

		} else if (typeIndicator == TypeIndicatorSolution.REVENUE) {

			result = solution.getRevenue();

		}

		return result;
	}

	/**
	 * Calcul les indicateurs
	 */
	protected void calculateIndicator(final ISetProcessTask setTask,
			final AbstractCheckAllocation checkAllocation, final AbstractSolution solution) {

		// The solution first computes its own indicators from the task set. The global profile and
		// task evaluations are attached only when a check-allocation object exists.
		solution.calculateIndicator(setTask);

		if (checkAllocation != null) {

			AbstractGlobalProfileIndicator evaluationAllProfileAvailable = checkAllocation
					.getEvaluationAllProfileAvailable();

			AbstractGlobalTaskIndicator evaluationTask = checkAllocation.getEvaluationTask();

			/** Set Eval PA et PT */
			solution.setGlobalProfileIndicator(evaluationAllProfileAvailable);
			solution.setGlobalTaskIndicator(evaluationTask);
		}
	}

	/**
	 * The status from EXECUTE is overwritten by the global check, so only that check decides the
	 * outcome. On a non-error result the status becomes ALLOCATION_COMPLETED and indicators are
	 * written into the given solution. On error the error status is returned and the solution's
	 * indicators are not computed.
	 */
	public ProcessStatus executeScheduling(SchedulerParameter schedulerParameter,
			AbstractSolution solution, DebugObject debugObject) {

		ProcessStatus status = null;

		ITaskPlanner planner = schedulerParameter.getPlanner();

		status = planner.EXECUTE(schedulerParameter.getPlannerParameter(), debugObject);

		status = planner.globalCheck(schedulerParameter.getSetTask(),
				schedulerParameter.getSetProfileAvailable());

		if (status.getType() != TypeStatus.ERROR) {

			status = ProcessStatus.ALLOCATION_COMPLETED;

			calculateIndicator(schedulerParameter.getSetTask(), planner.getCheckAllocation(),
					solution);
		}

		return status;
	}

	/**
	 * @return the mapFictitiousProfile
	 */
	public MapProfile getMapFictitiousProfile() {

		// Null until the first outer executeScheduling call and again after terminate.
		return mapFictitiousProfile;
	}

	/**
	 * @return the mapMovement
	 */
	public Map<String, List<FictitiousMovement>> getMapMovement() {

		// Returns the live map of accepted moves itself, not a copy; it is null after terminate.
		return mapMovement;
	}

}
