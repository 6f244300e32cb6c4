package com.teldenex.processes.gate.main;

import com.teldenex.processes.config.main.AbstractConfig;
import com.teldenex.processes.config.main.AbstractMultiConfig;
import com.teldenex.processes.config.main.MultiConfigStandard;
import com.teldenex.processes.config.set.SetConfigStandard;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.diagnostic.main.AbstractDiagnostic;
import com.teldenex.processes.facade.config.TypeIndicatorSolution;
import com.teldenex.processes.facade.diagnostic.IDiagnostic;
import com.teldenex.processes.facade.fictitious.IFictitiousProcess;
import com.teldenex.processes.facade.multi.IMultiProcess;
import com.teldenex.processes.facade.other.TypeStatus;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.scheduler.ITypeScheme;
import com.teldenex.processes.factory.config.FactoryConfigMultiStandard;
import com.teldenex.processes.factory.config.FactoryConfigSimple;
import com.teldenex.processes.factory.parameter.FactoryParameter;
import com.teldenex.processes.factory.planner.AbstractFactoryPlanner;
import com.teldenex.processes.factory.planner.FactoryPlanner;
import com.teldenex.processes.gate.calculatemargin.ExecuteCalculateMargin;
import com.teldenex.processes.gate.client.SchedulerProcess;
import com.teldenex.processes.gate.createcoefficient.ExecuteCreateCoefficient;
import com.teldenex.processes.gate.creatediagnostic.ExecuteCreateDiagnostic;
import com.teldenex.processes.gate.createsetprofile.ExecuteCreateSetProfile;
import com.teldenex.processes.gate.createsettask.ExecuteCreateSetTask;
import com.teldenex.processes.gate.printresult.ExecutePrintResult;
import com.teldenex.processes.gate.scheduler.AbstractExecuteScheduler;
import com.teldenex.processes.gate.scheduler.ExecuteSchedulerDiagnostic;
import com.teldenex.processes.gate.scheduler.ExecuteSchedulerImprovement;
import com.teldenex.processes.gate.scheduler.ExecuteSchedulerPerfect;
import com.teldenex.processes.gate.scheduler.ExecuteSchedulerSimple;
import com.teldenex.processes.gate.schedulerconstraint.ExecuteSchedulerConstraint;
import com.teldenex.processes.gate.timeprocessing.TimeProcessing;
import com.teldenex.processes.gate.update.ExecuteUpdateClient;
import com.teldenex.processes.graph.main.GraphListTask;
import com.teldenex.processes.graph.node.IProcessNode;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.parameter.SchedulerParameter;
import com.teldenex.processes.planner.ITaskPlanner;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ISetProcessTask;

import java.util.LinkedList;
import java.util.List;

public class ExecutePlanner implements IExecutePlanner {

	private SchedulerConstraint schedulerConstraint = null;

	/**
	 * Static, so every instance shares it. Each call to executeScheduler replaces it with a fresh
	 * object, so overlapping runs overwrite each other's timings.
	 */
	private static TimeProcessing timeProcessing = null;

	/**
	 * Static and shared by every instance. Runs change its folder and printing flag, and each run
	 * sets them again on entry.
	 */
	private static final DebugObject debugObject = new DebugObject();

	private ITaskPlanner planner = null;

	private SetProfileAvailable setProfileAvailable = null;

	private ISetProcessTask setTask = null;

	private AbstractExecuteScheduler executeSchedulerSimple = null;

	private AbstractExecuteScheduler executeSchedulerPerfect = null;

	private AbstractExecuteScheduler executeSchedulerDiagnostic = null;

	private AbstractExecuteScheduler executeSchedulerImprovement = null;

	/**
	 * constructeur
	 */
	public ExecutePlanner() {
		// One instance of each scheduler is created here and reused by every run of this planner.
		this.executeSchedulerSimple = new ExecuteSchedulerSimple();
		this.executeSchedulerPerfect = new ExecuteSchedulerPerfect();
		this.executeSchedulerDiagnostic = new ExecuteSchedulerDiagnostic();
		this.executeSchedulerImprovement = new ExecuteSchedulerImprovement();
	}

	/**
	 * detruire
	 */
	@Override
	public void terminate() {
		// Called at the end of use. It releases the planner, the tasks and the profiles, and
		// leaves all three fields null.
		if (planner != null) {
			planner.terminate();
		}

		planner = null;

		removeSetTasks();
		removeSetProfile();
	}

	/**
	 * Same as executeOneConfig.
	 */
	@Override
	public ProcessStatus executeOldMethod(final ISchedulerProcess cs, final TimeFrame datePlanning) {
		return this.executeOneConfig(cs, datePlanning);
	}

	@Override
	public ProcessStatus executeOneConfig(final ISchedulerProcess cs, final TimeFrame datePlanning) {
		ProcessStatus status = ProcessStatus.ERROR;
		FactoryConfigSimple factoryConfig = new FactoryConfigSimple();
		AbstractConfig config = null;
		config = factoryConfig.createOneConfig(cs);

		status = this.executeScheduler(cs, datePlanning, this.executeSchedulerSimple, config);
		return status;
	}

	/**
	 * This runs only after the tasks and their coefficients exist, because it reads this.setTask
	 * and the planner's pool. It may change the end of projectFrame, which is why callers pass a
	 * copy. When the task graph has no end node the frame is left as it is.
	 */
	private void adjustWithEarliestDate(final TimeFrame projectFrame, final SchedulerProcess clientScheduler) {

		// si le trou avant la premiere tache n'est pas autorise
		// il faut quand meme verifier la premier date au plus tot donc
		// la date de fin est decalee si necessaire
		if (schedulerConstraint.isAdjustWithEarliestDate()) {
			long end = 0L;
			int pos = 0;
			GraphListTask graph = null;
			IProcessNode nodeTask = null;

			// on verifie si une date ne viole pas la date
			// au plus tot de la premiere tache du lot.
			ExecuteCalculateMargin.calculateEarliestDate(clientScheduler, projectFrame, this.setTask, this.planner.getFactoryPoolObject());

			// A value of -1 means the graph has no end node, for example when there are no tasks.
			pos = this.setTask.getPosEndInListGraphNode();
			graph = this.setTask.getGraphTask();
			// pas toujours de tache.
			if (pos != -1) {
				nodeTask = graph.getElement(pos);
				end = nodeTask.getEarliestEndDate();

				// The end is replaced by the earliest end date of the end node, so the frame can
				// become shorter or longer than requested.
				projectFrame.setEnd(end);
			}
		}
	}

	@Override
	public ProcessStatus executePerfect(final ISchedulerProcess cs, final TimeFrame datePlanning) {

		ProcessStatus status = ProcessStatus.ERROR;
		FactoryConfigSimple factoryConfig = new FactoryConfigSimple();
		AbstractConfig config = null;
		config = factoryConfig.createOneConfig(cs);

		status = this.executeScheduler(cs, datePlanning, this.executeSchedulerPerfect, config);
		return status;
	}

	private ProcessStatus executeScheduler(final ISchedulerProcess cs, final TimeFrame datePlanning, final AbstractExecuteScheduler executeScheduler,
			final AbstractConfig config) {
		String rep = "";

		rep = ExecutePlanner.debugObject.getRep();
		// The debug folder gets one sub-level per run, named from the client, with a single
		// backslash as separator: a folder "out" becomes "out\" followed by that name. It is put
		// back at the end of this method on every path, including errors.
		ExecutePlanner.debugObject.setRep(rep + "\\" + ExecutePlanner.debugObject.createRepName(cs));

		SchedulerProcess clientScheduler = new SchedulerProcess(cs);
		// test de debug
		ExecutePlanner.debugObject.setPrintingResult(clientScheduler.isPrintingResult());

		ExecutePlanner.timeProcessing = new TimeProcessing();
		ExecutePlanner.timeProcessing.setGlobalStart(System.currentTimeMillis());

		ProcessStatus status = ProcessStatus.ERROR;

		// retirer les donnees d'une execution precedente.
		removeSetTasks();
		removeSetProfile();

		clientScheduler.setCurrentTaskProcess("Create planner");

		// recuperer les contraintes sur le scheduling
		this.schedulerConstraint = ExecuteSchedulerConstraint.createSchedulerConstraint(clientScheduler);

		// creer le planner.
		status = this.createPlanner(clientScheduler, datePlanning, config);

		// execution du processus de scheduling.
		if (status.getType() != TypeStatus.ERROR) {

			// creer les structures d'availabilite des ressources
			clientScheduler.setCurrentTaskProcess("Create Availabilities");

			ExecutePlanner.timeProcessing.setProfileStart(System.currentTimeMillis());

			this.setProfileAvailable = ExecuteCreateSetProfile.createSetProfile(clientScheduler, this.planner.getDirection().getDirection(),
					this.schedulerConstraint, this.planner.getFactoryPoolObject(), datePlanning, this.setTask);

			// The status is kept as static state inside ExecuteCreateSetProfile, so it has to be
			// read right after createSetProfile.
			status = ExecuteCreateSetProfile.getStatus();

			ExecutePlanner.timeProcessing.setProfileEnd(System.currentTimeMillis());

			// creer les coefficients des profils.
			if (status.getType() != TypeStatus.ERROR) {
				status = ExecuteCreateCoefficient.createCoefficientProfile(clientScheduler, this.setProfileAvailable);
			}

			ExecutePlanner.debugObject.printSetProfileAvailable(this.setProfileAvailable);

			if (status.getType() != TypeStatus.ERROR) {
				// creation des taches
				clientScheduler.setCurrentTaskProcess("Create Tasks");

				ExecutePlanner.timeProcessing.setTaskStart(System.currentTimeMillis());

				this.setTask = ExecuteCreateSetTask.createSetTasksAllocator(clientScheduler, this.planner, this.setProfileAvailable, this.schedulerConstraint);

				// As with the profiles, the status sits in static state and must be read straight
				// after task creation.
				status = ExecuteCreateSetTask.getStatus();

				ExecutePlanner.timeProcessing.setTaskEnd(System.currentTimeMillis());

				if (status.getType() != TypeStatus.ERROR) {
					clientScheduler.setCurrentTaskProcess("Create Coefficients");

					ExecutePlanner.timeProcessing.setCoefficientStart(System.currentTimeMillis());
					status = ExecuteCreateCoefficient.createCoefficientTask(clientScheduler, this.setTask);
					ExecutePlanner.timeProcessing.setCoefficientEnd(System.currentTimeMillis());

					if (status.getType() != TypeStatus.ERROR) {
						// calcul de marges
						clientScheduler.setCurrentTaskProcess("Calculate margins");

						// on copie la periode de planification.
						// pour eviter de la modifier.
						TimeFrame projectFrame = new TimeFrame(datePlanning.getStart(), datePlanning.getEnd());

						// si le trou avant la premiere tache n'est pas autorise
						// il faut quand meme verifier la premier date au plus
						// tot donc
						// la date de fin est decalee si necessaire
						this.adjustWithEarliestDate(projectFrame, clientScheduler);

						ExecutePlanner.timeProcessing.setMarginStart(System.currentTimeMillis());
						status = ExecuteCalculateMargin.calculateMargin(clientScheduler, projectFrame, this.setTask, this.planner.getFactoryPoolObject());
						ExecutePlanner.timeProcessing.setMarginEnd(System.currentTimeMillis());

						ExecutePlanner.debugObject.printTaskDescription(this.setTask, this.schedulerConstraint);

						ExecutePlanner.debugObject.SystemOut(status.getName());

						if ((status.getType() != TypeStatus.ERROR) && (status.getType() != TypeStatus.ERROR)) {

							// regroupe les objets a transmettre.
							SchedulerParameter schedulerParameter = FactoryParameter.createSchedulerParameter(clientScheduler, this.schedulerConstraint,
									this.planner, this.setTask, this.setProfileAvailable);

							clientScheduler.setCurrentTaskProcess("Scheduling");

							ExecutePlanner.timeProcessing.setSchedulingStart(System.currentTimeMillis());
							// Only this flow passes its config to the scheduler; the other flows
							// pass null.
							status = executeScheduler.execute(schedulerParameter, this.schedulerConstraint, ExecutePlanner.debugObject,
									this.planner.getFactoryPoolObject(), projectFrame, clientScheduler, null, config);
							ExecutePlanner.timeProcessing.setSchedulingEnd(System.currentTimeMillis());
						}
					}
				}
			}
		}

		// Timing and the printout always run, even when an earlier step failed.
		ExecutePlanner.timeProcessing.setGlobalEnd(System.currentTimeMillis());
		ExecutePlanner.debugObject.printTimeProcessing(ExecutePlanner.timeProcessing);

		ExecutePlanner.debugObject.setRep(rep);

		return status;
	}

	/**
	 * The diagnostic flow runs with no config and with its own profile builder, which also
	 * receives the client diagnostic.
	 */
	@Override
	public ProcessStatus executeDiagnostic(final ISchedulerProcess cs, final TimeFrame datePlanning, final IDiagnostic clientDiagnostic) {

		// on passe par des objets intermediaires.
		// pour eviter d'interferer avec le client
		SchedulerProcess clientScheduler = new SchedulerProcess(cs);
		AbstractDiagnostic diagnostic = null;

		ProcessStatus status = ProcessStatus.ERROR;

		// retirer les donnees d'une execution precedente.
		removeSetTasks();
		removeSetProfile();

		// recuperer les contraintes sur le scheduling
		// ajout d'une contrainte de calcul de diagnostique liee
		this.schedulerConstraint = ExecuteSchedulerConstraint.createSchedulerConstraint(clientScheduler);

		// pour le diagnostic.
		this.initConstraintForDiagnostic();

		// creer le planner.
		// pas de configuration pour le diagnostic.
		status = this.createPlanner(clientScheduler, datePlanning, null);

		// execution du processus de scheduling.
		if (status.getType() != TypeStatus.ERROR) {

			// creer les structures d'availabilite des ressources.
			// version specifique au diagnostic.
			this.setProfileAvailable = ExecuteCreateSetProfile.createSetProfileDiagnostic(clientScheduler, this.planner.getDirection().getDirection(),
					this.schedulerConstraint, this.planner.getFactoryPoolObject(), clientDiagnostic, datePlanning, this.setTask);

			status = ExecuteCreateSetProfile.getStatus();

			// creer les coefficients des profils.
			status = ExecuteCreateCoefficient.createCoefficientProfile(clientScheduler, this.setProfileAvailable);

			if (status.getType() != TypeStatus.ERROR) {
				// creation des taches
				this.setTask = ExecuteCreateSetTask.createSetTasksAllocator(clientScheduler, this.planner, this.setProfileAvailable, this.schedulerConstraint);

				status = ExecuteCreateSetTask.getStatus();

				if (status.getType() != TypeStatus.ERROR) {
					status = ExecuteCreateCoefficient.createCoefficientTask(clientScheduler, this.setTask);
					if (status.getType() != TypeStatus.ERROR) {
						// creation de la data de diagnostic.
						// si pas d'erreur precedente.

						// calcul de marges
						// on copie la periode de planification.
						// pour eviter de la modifier.
						TimeFrame projectFrame = new TimeFrame(datePlanning.getStart(), datePlanning.getEnd());

						status = ExecuteCalculateMargin.calculateMargin(clientScheduler, projectFrame, this.setTask, this.planner.getFactoryPoolObject());

						// The diagnostic data is built from the task set and profiles before
						// scheduling fills it in. It is handed to the client only when the margin
						// step did not fail.
						diagnostic = ExecuteCreateDiagnostic.createDiagnosticData(clientDiagnostic, this.planner, this.setProfileAvailable, this.setTask);

						if ((status.getType() != TypeStatus.ERROR) && (status.getType() != TypeStatus.ERROR)) {

							// regroupe les objets a transmettre.
							SchedulerParameter schedulerParameter = FactoryParameter.createSchedulerParameter(clientScheduler, this.schedulerConstraint,
									this.planner, this.setTask, this.setProfileAvailable);

							status = this.executeSchedulerDiagnostic.execute(schedulerParameter, this.schedulerConstraint, ExecutePlanner.debugObject,
									this.planner.getFactoryPoolObject(), projectFrame, clientScheduler, null, null);

							// The diagnostic can be searched only after the diagnostic scheduler
							// has run on the same tasks and profiles.
							diagnostic.findDiagnostic();

							// transfere le pointeur de la structure au client
							clientDiagnostic.setDiagnostic(diagnostic);

						}

					}

				}
			}
		}

		// Only the local reference is dropped. When the data was handed over, the client still
		// holds it.
		diagnostic = null;

		return status;
	}

	private void initConstraintForDiagnostic() {
		// pas d'indicateur.
		this.schedulerConstraint.setIndicator(false);

		// pas de creneaux.
		this.schedulerConstraint.setTaskScheduleInfCapacity(false);
	}

	/**
	 * This works on the tasks and profiles left by the previous run and needs its planner. It
	 * returns ERROR when the parameter carries no client scheduler or when no task set exists. The
	 * status returned is the result of the global check, not of the move itself.
	 */
	public ProcessStatus executeUpdateMovedTask(final SchedulerParameter schedulerParameter) {
		ProcessStatus status = ProcessStatus.ERROR;

		ISchedulerProcess clientScheduler = schedulerParameter.getClientScheduler();

		if (clientScheduler != null) {

			ExecutePlanner.debugObject.setPrintingResult(clientScheduler.isPrintingResult());

			if (this.setTask != null) {
				status = this.planner.executeUpdateMovedTask(this.setTask, clientScheduler);

				status = this.planner.globalCheck(this.setTask, this.setProfileAvailable);
			}
		}

		return status;
	}

	/**
	 * This has the same preconditions and return rule as executeUpdateMovedTask, but it applies
	 * the adjust update instead.
	 */
	public ProcessStatus executeUpdateAdjustTask(final SchedulerParameter schedulerParameter) {
		ProcessStatus status = ProcessStatus.ERROR;

		ISchedulerProcess clientScheduler = schedulerParameter.getClientScheduler();

		if (clientScheduler != null) {

			ExecutePlanner.debugObject.setPrintingResult(clientScheduler.isPrintingResult());

			if (this.setTask != null) {
				status = this.planner.executeUpdateAdjustTask(this.setTask, clientScheduler);

				status = this.planner.globalCheck(this.setTask, this.setProfileAvailable);
			}
		}

		return status;
	}

	/**
	 * Any existing planner is terminated before a new one replaces it, so only one planner is
	 * alive at a time. The config may be null.
	 */
	private ProcessStatus createPlanner(final ISchedulerProcess clientScheduler, final TimeFrame datePlanning, final AbstractConfig config) {
		ProcessStatus status = ProcessStatus.ERR_DATA_PLANER;

		if (this.planner != null) {
			this.planner.terminate();
		}

		this.planner = null;

		// creer le planner
		AbstractFactoryPlanner factory = new FactoryPlanner();

		this.planner = factory.createPlanner(clientScheduler, datePlanning, this.schedulerConstraint, config);

		// The status has to be read before factory.terminate.
		status = factory.getStatus();

		factory.terminate();
		factory = null;

		return status;
	}

	@Override
	public ISetProcessTask getSetTasks() {
		return this.setTask;
	}

	/**
	 * After this the field is null, so calling it again does nothing.
	 */
	private void removeSetTasks() {
		if (this.setTask != null) {
			this.setTask.terminate();
		}

		this.setTask = null;
	}

	/**
	 * After this the field is null, so calling it again does nothing.
	 */
	private void removeSetProfile() {
		if (this.setProfileAvailable != null) {
			this.setProfileAvailable.terminate();
		}

		this.setProfileAvailable = null;
	}

	/**
	 * calculMarge.
	 * 
	 * @param clientScheduler
	 *            donnee d'entree du client
	 * @return ProcessStatus resultat du calcul
	 */
	@Override
	public ProcessStatus executeCalculateMargin(final ISchedulerProcess clientScheduler, final TimeFrame projectFrame) {

		// This mode has no planner, so it uses a local pool that is terminated before returning.
		FactoryPoolObject factoryPoolObject = new FactoryPoolObject(0L);

		ExecutePlanner.debugObject.setPrintingResult(clientScheduler.isPrintingResult());

		ProcessStatus status = ProcessStatus.ERROR;

		// retirer les donnees d'une execution precedente.
		removeSetTasks();
		removeSetProfile();

		// recuperer les contraintes sur le scheduling
		this.schedulerConstraint = ExecuteSchedulerConstraint.createSchedulerConstraint(clientScheduler);

		// creation des taches
		// ici pas d'allocator
		clientScheduler.setCurrentTaskProcess("Create Tasks");
		// on n'initialise pas les redevances.
		this.setTask = ExecuteCreateSetTask.createSetTasksNoAllocator(clientScheduler, this.schedulerConstraint, null);

		status = ExecuteCreateSetTask.getStatus();

		if (status.getType() != TypeStatus.ERROR) {
			clientScheduler.setCurrentTaskProcess("Calculate Margins");

			status = ExecuteCalculateMargin.calculateMargin(clientScheduler, projectFrame, this.setTask, factoryPoolObject);

			if (status.getType() != TypeStatus.ERROR) {
				clientScheduler.setCurrentTaskProcess("Sending Results");
				ExecuteUpdateClient.updateClientCalculateMargin(clientScheduler, this.setTask);
			}
		}

		factoryPoolObject.terminate();
		factoryPoolObject = null;

		return status;
	}

	/**
	 * calculDuree
	 * 
	 * @param clientScheduler
	 *            donnee d'entree du client
	 * @return ProcessStatus resultat du calcul
	 */
	@Override
	public ProcessStatus executeCalculateDuration(final ISchedulerProcess clientScheduler, final TimeFrame projectFrame) {

		ProcessStatus status = ProcessStatus.ERROR;

		// retirer les donnees d'une execution precedente.
		removeSetTasks();
		removeSetProfile();

		// recuperer les contraintes sur le scheduling
		this.schedulerConstraint = ExecuteSchedulerConstraint.createSchedulerConstraint(clientScheduler);

		// creation des taches
		// ici pas d'allocator
		// TODO : initialiser pour envoyer les durees de passage ??
		// a quoi cela sert??
		// Without a planner, a local pool is used and terminated before returning.
		FactoryPoolObject localPool = (this.planner == null) ? new FactoryPoolObject(0L) : null;
		FactoryPoolObject factoryPoolObject = (localPool == null) ? this.planner.getFactoryPoolObject() : localPool;
		this.setTask = ExecuteCreateSetTask.createSetTasksNoAllocator(clientScheduler, this.schedulerConstraint, (localPool == null) ? factoryPoolObject : null);

		status = ExecuteCreateSetTask.getStatus();

		if (status.getType() != TypeStatus.ERROR) {

			status = ExecuteCalculateMargin.calculateEarliestDate(clientScheduler, projectFrame, this.setTask, factoryPoolObject);

			if (status.getType() != TypeStatus.ERROR) {
				ExecuteUpdateClient.updateClientCalculateDuration(clientScheduler, this.setTask, null);
			}
		}

		if (localPool != null) {
			localPool.terminate();
		}

		return status;
	}

	@Override
	public ProcessStatus executeMultipleStandard(final ISchedulerProcess clientScheduler, final IMultiProcess clientMultiProcess, final TimeFrame datePlanning) {

		ExecutePlanner.debugObject.setPrintingResult(clientScheduler.isPrintingResult());

		ProcessStatus status = ProcessStatus.ALLOCATION_COMPLETED;

		SchedulerProcess schedulerProcess = new SchedulerProcess(clientScheduler);

		SetConfigStandard setConfig = null;

		FactoryConfigMultiStandard factoryConfig = new FactoryConfigMultiStandard();
		setConfig = factoryConfig.createConfigSet(clientMultiProcess, schedulerProcess);

		// on recupere les contraintes avant la modification
		// de schedulerProcess
		this.schedulerConstraint = ExecuteSchedulerConstraint.createSchedulerConstraint(clientScheduler);

		// Every config runs through the same planner fields in turn, and each run releases the
		// previous run's tasks and profiles. After the loop, getSetTasks and
		// getSetProfileAvailable hold only the last config's data. The returned status is the last
		// config's status. With an empty set it stays ALLOCATION_COMPLETED.
		for (AbstractMultiConfig config : setConfig) {
			// on modifie l'objet client
			schedulerProcess.modifyScheduler(config);

			status = this.executeConfigStandard(schedulerProcess, datePlanning, config);

			// deux sorties calcul complet et cas particuliers
			// les cas particuliers sont etudiees dans le client
			// car ils sont aussi present dans toutes les solutions
		}

		// calcul terminer on ordonne par ordre de priorite des indicateurs.
		this.sortConfigStandard(setConfig);

		ExecuteUpdateClient.updateClientMultipleSolutionStandard(clientScheduler, clientMultiProcess, setConfig);

		return status;
	}

	@SuppressWarnings("unused")
	private void debugConfigStandard(final AbstractMultiConfig config) {
		// pour les tests.

		if (config != null) {
			System.out.println(config.getName());
			System.out.println(config.getValueIndicator(TypeIndicatorSolution.COMPLETED_TASK));
			System.out.println(config.getValueIndicator(TypeIndicatorSolution.LENGTH_PLANNING));
			System.out.println(config.getValueIndicator(TypeIndicatorSolution.LOAD_DONE));
		}
	}

	/**
	 * The caller must set this.schedulerConstraint beforehand; this method does not read the
	 * constraints itself. The config must not be null, because its name is used for the debug
	 * folder.
	 */
	public ProcessStatus executeConfigStandard(final ISchedulerProcess clientScheduler, final TimeFrame datePlanning, final AbstractMultiConfig config) {

		ProcessStatus status = ProcessStatus.ERROR;

		// retirer les donnees d'une execution precedente.
		this.removeSetTasks();
		this.removeSetProfile();

		// creer le planner
		status = this.createPlanner(clientScheduler, datePlanning, config);

		// execution du processus de scheduling.
		if (status.getType() != TypeStatus.ERROR) {
			// creer les structures d'availabilite des ressources
			this.setProfileAvailable = ExecuteCreateSetProfile.createSetProfile(clientScheduler, this.planner.getDirection().getDirection(),
					this.schedulerConstraint, this.planner.getFactoryPoolObject(), datePlanning, this.setTask);

			// TODO : voir a considerer les porblemes de redevance
			// lancer une exception??
			status = ExecuteCreateSetProfile.getStatus();

			// creer les coefficients des profils.
			if (status.getType() != TypeStatus.ERROR) {
				status = ExecuteCreateCoefficient.createCoefficientProfile(clientScheduler, this.setProfileAvailable);
			}

			// pour l'affichage debug
			String rep = "";

			rep = ExecutePlanner.debugObject.getRep();
			ExecutePlanner.debugObject.setRep(rep + "\\" + config.getName());

			ExecutePlanner.debugObject.printSetProfileAvailable(this.setProfileAvailable);

			if (status.getType() != TypeStatus.ERROR) {
				// creation des taches
				this.setTask = ExecuteCreateSetTask.createSetTasksAllocator(clientScheduler, this.planner, this.setProfileAvailable, this.schedulerConstraint);

				// TODO : voir si on ne doit pas lancer une exception a la
				// place??
				status = ExecuteCreateSetTask.getStatus();

				if (status.getType() != TypeStatus.ERROR) {
					status = ExecuteCreateCoefficient.createCoefficientTask(clientScheduler, this.setTask);
					if (status.getType() != TypeStatus.ERROR) {
						// calcul de marges
						// on copie la periode de planification.
						// pour eviter de la modifier.
						TimeFrame projectFrame = new TimeFrame(datePlanning.getStart(), datePlanning.getEnd());

						status = ExecuteCalculateMargin.calculateMargin(clientScheduler, projectFrame, this.setTask, this.planner.getFactoryPoolObject());

						if ((status.getType() != TypeStatus.ERROR) && (status.getType() != TypeStatus.ERROR)) {
							ExecutePlanner.debugObject.printTaskDescription(this.setTask, this.schedulerConstraint);

							// regroupe les objets a transmettre.
							SchedulerParameter schedulerParameter = FactoryParameter.createSchedulerParameter(clientScheduler, this.schedulerConstraint,
									this.planner, this.setTask, this.setProfileAvailable, ITypeScheme.CHRONOLOGICAL);

							// Here the config does the scheduling itself, with chronological
							// ordering, instead of one of the scheduler fields.
							status = config.EXECUTE_SCHEDULING(schedulerParameter, ExecutePlanner.debugObject);
							ExecutePrintResult.printResultRepStandard(clientScheduler, clientScheduler.isPrintingResult(), this.setProfileAvailable,
									this.planner.getCheckAllocation(), this.setTask, ExecutePlanner.debugObject);

							ExecutePlanner.debugObject.setRep(rep);

						}
					}

				}
			}
			ExecutePlanner.debugObject.setRep(rep);
		}

		return status;

	}

	/**
	 * The entries are copied out first, because the set is cleared before they are put back. A
	 * null set is left as it is.
	 */
	private void sortConfigStandard(final SetConfigStandard setConfig) {
		List<MultiConfigStandard> listConfig = null;

		if (setConfig != null) {
			listConfig = new LinkedList<MultiConfigStandard>();

			// extraire les solutions.
			for (MultiConfigStandard con : setConfig) {
				listConfig.add(con);
			}

			// TODO : calcul d'une force pour chaque config.
			// puis trier.

			// vider la liste.
			setConfig.clear();

			// inserer dans le bon sens.
			for (MultiConfigStandard con : listConfig) {
				setConfig.add(con);
			}
		}
	}

	/**
	 * No config is used. The client's fictitious process is passed on only to the improvement
	 * scheduler.
	 */
	@Override
	public ProcessStatus executeFictitiousProfile(final ISchedulerProcess cs, final TimeFrame datePlanning, final IFictitiousProcess clientFictitiousProcess) {

		// on passe par des objets intermediaires.
		// pour eviter d'interferer avec le client
		SchedulerProcess clientScheduler = new SchedulerProcess(cs);

		ExecutePlanner.debugObject.setPrintingResult(clientScheduler.isPrintingResult());

		ProcessStatus status = ProcessStatus.ERROR;

		// retirer les donnees d'une execution precedente.
		removeSetTasks();
		removeSetProfile();

		// recuperer les contraintes sur le scheduling
		this.schedulerConstraint = ExecuteSchedulerConstraint.createSchedulerConstraint(clientScheduler);

		// creer le planner.
		status = this.createPlanner(clientScheduler, datePlanning, null);

		// execution du processus de scheduling.
		if (status.getType() != TypeStatus.ERROR) {

			// creer les structures d'availabilite des ressources
			this.setProfileAvailable = ExecuteCreateSetProfile.createSetProfile(clientScheduler, this.planner.getDirection().getDirection(),
					this.schedulerConstraint, this.planner.getFactoryPoolObject(), datePlanning, this.setTask);

			status = ExecuteCreateSetProfile.getStatus();

			// creer les coefficients des profils.
			status = ExecuteCreateCoefficient.createCoefficientProfile(clientScheduler, this.setProfileAvailable);

			ExecutePlanner.debugObject.printSetProfileAvailable(this.setProfileAvailable);

			if (status.getType() != TypeStatus.ERROR) {
				// creation des taches
				this.setTask = ExecuteCreateSetTask.createSetTasksAllocator(clientScheduler, this.planner, this.setProfileAvailable, this.schedulerConstraint);

				status = ExecuteCreateSetTask.getStatus();

				if (status.getType() != TypeStatus.ERROR) {

					status = ExecuteCreateCoefficient.createCoefficientTask(clientScheduler, this.setTask);
					if (status.getType() != TypeStatus.ERROR) {
						// calcul de marges
						// on copie la periode de planification.
						// pour eviter de la modifier.
						TimeFrame projectFrame = new TimeFrame(datePlanning.getStart(), datePlanning.getEnd());

						status = ExecuteCalculateMargin.calculateMargin(clientScheduler, projectFrame, this.setTask, this.planner.getFactoryPoolObject());

						if ((status.getType() != TypeStatus.ERROR) && (status.getType() != TypeStatus.ERROR)) {
							// regroupe les objets a transmettre.
							SchedulerParameter schedulerParameter = FactoryParameter.createSchedulerParameter(clientScheduler, this.schedulerConstraint,
									this.planner, this.setTask, this.setProfileAvailable);

							status = this.executeSchedulerImprovement.execute(schedulerParameter, this.schedulerConstraint, ExecutePlanner.debugObject,
									this.planner.getFactoryPoolObject(), projectFrame, clientScheduler, clientFictitiousProcess, null);
						}
					}
				}
			}
		}

		return status;
	}

	@Override
	public ITaskPlanner getPlanner() {
		return this.planner;
	}

	@Override
	public SetProfileAvailable getSetProfileAvailable() {
		return this.setProfileAvailable;
	}

	/**
	 * This returns the constraints of the most recent run, or null before any run.
	 */
	public SchedulerConstraint getSchedulerConstraint() {
		return this.schedulerConstraint;
	}
}
