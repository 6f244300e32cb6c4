package com.teldenex.processes.gate.creatediagnostic;

import com.teldenex.processes.diagnostic.main.AbstractDiagnostic;
import com.teldenex.processes.diagnostic.main.DiagnosticProfile;
import com.teldenex.processes.diagnostic.main.DiagnosticTask;
import com.teldenex.processes.diagnostic.spy.AbstractPlannerSpy;
import com.teldenex.processes.diagnostic.spy.AbstractSpyProfile;
import com.teldenex.processes.diagnostic.spy.AbstractSpyTask;
import com.teldenex.processes.diagnostic.spy.PlannerSpy;
import com.teldenex.processes.diagnostic.spy.SpyTask;
import com.teldenex.processes.diagnostic.spy.SpyTaskMain;
import com.teldenex.processes.facade.diagnostic.DiagnosticGoal;
import com.teldenex.processes.facade.diagnostic.IDiagnostic;
import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.main.GraphListTask;
import com.teldenex.processes.graph.node.NodeList;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.planner.ITaskPlanner;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.set.link.SortedLinkNecessaryAvailable;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.profile.SetProfileNecessary;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;

/**
 * This class represents the interface used by internal planner or external
 * clients in order to create diagnostic. It should be called in different way
 * depending on the diagnostic goal.
 * 
 * 
 */
public final class ExecuteCreateDiagnostic {

	/**
	 * Method that will create the diagnostic data container that will be
	 * updated during the scheduling process. Also map the main object to be
	 * tracked.
	 * 
	 * 
	 * @param p_ClientDiagnostic
	 *            define the client diagnostic.
	 * @param p_Planner
	 *            define the task planner
	 * @param p_SetProfileAvailable
	 *            define the profile availables
	 * @param p_SetTask
	 *            define the current process tasks
	 * @return a new diagnostic data
	 */
	public static AbstractDiagnostic createDiagnosticData(final IDiagnostic p_ClientDiagnostic, final ITaskPlanner p_Planner,
			final SetProfileAvailable p_SetProfileAvailable, final ISetProcessTask p_SetTask) {

		AbstractDiagnostic v_Diagnostic = null;
		AbstractPlannerSpy v_PlannerSpy = null;
		// The client diagnostic and the planner are dereferenced at once, so both must be
		// non-null.
		DiagnosticGoal v_DiagnosticGoal = p_ClientDiagnostic.getDiagnosticGoal();

		// The planner gets a new spy for every goal, before the goal is checked, so it is attached
		// even when no diagnostic data is built.
		v_PlannerSpy = new PlannerSpy();
		p_Planner.setPlannerSpy(v_PlannerSpy);

		// if the goal is of type diagnostic goal task
		if (v_DiagnosticGoal == DiagnosticGoal.TASK_NOT_STARTED) {
			// The main task must be marked first: markProfile reads it back and, when it was found
			// and the profile set is non-null, flags its profiles, and markPredecessorTask starts
			// from it.
			v_Diagnostic = new DiagnosticTask(p_ClientDiagnostic.getInterval(), p_Planner, v_DiagnosticGoal);
			ExecuteCreateDiagnostic.markMainTask(p_ClientDiagnostic, p_SetTask, v_Diagnostic, p_Planner.getFactoryPoolObject());
			// in this case mark also all the profile
			ExecuteCreateDiagnostic.markProfile(p_SetProfileAvailable, v_Diagnostic);
			// also the predecessor task for this goal
			ExecuteCreateDiagnostic.markPredecessorTask(v_Diagnostic.getMainTask(), p_SetTask.getGraphTask(),
					(DiagnosticTask) v_Diagnostic, p_Planner.getFactoryPoolObject());
		} else if (v_DiagnosticGoal == DiagnosticGoal.PROFILE_NOT_ENOUGH_ON_TASK
				|| v_DiagnosticGoal == DiagnosticGoal.PROFILE_NOT_ON_TASK) {
			// Same order as the task goal, with the main profile searched last; the cast in that
			// call relies on this branch having built a DiagnosticProfile.
			v_Diagnostic = new DiagnosticProfile(p_ClientDiagnostic.getInterval(), p_Planner, v_DiagnosticGoal);
			// mark the task belonging to the goal
			ExecuteCreateDiagnostic.markMainTask(p_ClientDiagnostic, p_SetTask, v_Diagnostic, p_Planner.getFactoryPoolObject());
			// in this case mark also all the profile
			ExecuteCreateDiagnostic.markProfile(p_SetProfileAvailable, v_Diagnostic);
			// and also mark the profile we are looking for
			ExecuteCreateDiagnostic.markMainProfile(p_ClientDiagnostic, p_SetProfileAvailable, (DiagnosticProfile) v_Diagnostic);
		}

		// Null when the goal is none of TASK_NOT_STARTED, PROFILE_NOT_ENOUGH_ON_TASK or
		// PROFILE_NOT_ON_TASK.
		return v_Diagnostic;
	}// end createDiagnosticData

	/**
	 * Method that will mark the main profile to retrieve, defined by the
	 * client. This will tell the planner which unique is from the profile he
	 * need to keep
	 * 
	 * @param p_ClientDiagnostic
	 *            define the client diagnostic
	 * @param p_SetProfileAvailable
	 *            list of profiles available
	 * @param v_Diagnostic
	 *            containing the main profile to map
	 */
	private static void markMainProfile(final IDiagnostic p_ClientDiagnostic, final SetProfileAvailable p_SetProfileAvailable,
			final DiagnosticProfile v_Diagnostic) {

		IProfile v_ClientProfile = null;
		AbstractSpyProfile v_AbstractSpyProfile = null;

		// if there is the structure containing the profile available
		if (p_SetProfileAvailable != null) {
			// retrieve the client profile
			v_ClientProfile = p_ClientDiagnostic.getMainProfile();

			// Match on unique ID with compareTo equal to zero; the client main profile must be
			// non-null once a non-null entry is reached, and null entries are skipped.
			for (ProfileAvailable v_ProfileAvailable : p_SetProfileAvailable) {

				// continue until we find one with the same ID
				if (v_ProfileAvailable == null || v_ProfileAvailable.getUniqueID().compareTo(v_ClientProfile.getUniqueID()) != 0) {
					continue;
				}
				// we found the profile we are looking for, so mark it and
				// return
				v_Diagnostic.setMainProfile(v_ProfileAvailable);
				// check the spy that define what should be saved
				v_AbstractSpyProfile = v_ProfileAvailable.getSpy();
				// set this one to be saved.
				v_AbstractSpyProfile.setSaveAssignment(true);
				// Only the first match is marked; if no profile matches, the diagnostic keeps no
				// main profile and no spy is flagged.
				return;
			}// end for on profile available
		}// end if profile available different from null

	}// end markMainProfile

	/**
	 * Method that will mark the main task for this planner
	 * 
	 * 
	 * @param p_ClientDiagnostic
	 *            define the client diagnostic to track
	 * @param p_SetTask
	 *            define which is the main task to keep
	 * @param v_Diagnostic
	 *            the diagnostic data where the task should be marked
	 * @param p_FactoryPoolObject
	 *            define the factory used to create pool object
	 */
	private static void markMainTask(final IDiagnostic p_ClientDiagnostic, final ISetProcessTask p_SetTask,
			final AbstractDiagnostic v_Diagnostic, final FactoryPoolObject p_FactoryPoolObject) {

		// With a null task set or a null task list the main task stays unset.
		List<AbstractProcessTask> v_ListTaskProcess = null;
		ITask v_ClientTask = null;
		AbstractSpyTask v_AbstractSpyTask = null;

		// if the set task is not empty
		if (p_SetTask != null) {
			// get the list of task
			v_ListTaskProcess = p_SetTask.getListTask();
			// retrieve the client task that is main for the client diagnostic
			v_ClientTask = p_ClientDiagnostic.getMainTask();

			// if the list is not empty
			if (v_ListTaskProcess != null) {

				// loop on task list to find the client one
				for (AbstractProcessTask v_TaskProcess : v_ListTaskProcess) {

					// continue until we find one with the same client task
					if (v_TaskProcess == null || v_ClientTask.getUniqueID().compareTo(v_TaskProcess.getClientTask().getUniqueID()) != 0) {
						// The client ID is compared against each process task's client task ID, so
						// every non-null process task must carry a client task.
						continue;
					}
					// we found the task we are looking for, set it and return
					v_Diagnostic.setMainTask(v_TaskProcess);
					// link to a spy object to keep track of it
					v_AbstractSpyTask = new SpyTaskMain(v_Diagnostic.getIntervalToCheck(), p_FactoryPoolObject);
					// now link the spy with the task
					v_TaskProcess.setSpy(v_AbstractSpyTask);
					// Only the first matching task becomes the main task; its spy is replaced by a
					// new SpyTaskMain bound to the diagnostic interval.
					return;
				}// end for on list task

			}// end if list task different from null
		}// end if set task different than null

	}// end markMainTask

	/**
	 * Method that will create the links with all the predecessor task of the
	 * main task, in order to track if something is preventing the activity to
	 * start at the assigned date
	 * 
	 * @param p_MainTask
	 *            define the main task used with this diagnostic
	 * @param p_GraphTask
	 *            define the graph containing all the process tasks
	 * @param v_Diagnostic
	 *            the diagnostic where the predecessor task will be marked
	 * @param p_FactoryPoolObject
	 *            define the factory used in creation of pool obect
	 */
	private static void markPredecessorTask(final AbstractProcessTask p_MainTask, final GraphListTask p_GraphTask,
			final DiagnosticTask v_Diagnostic, final FactoryPoolObject p_FactoryPoolObject) {

		// The predecessor edges come from the NodeList at the main task's graph index, so the
		// graph must be non-null whenever a main task is given.
		List<EdgeList> v_ListEdge = null;
		NodeList v_Node = null;
		NodeTask v_NodeTask = null;
		int v_NextIndice = -1;
		AbstractSpyTask v_AbstractSpyTask = null;
		AbstractProcessTask v_ProcessTask = null;

		// if the main task is different from null
		if (p_MainTask != null) {
			// retrieve the node related to the main task
			v_Node = (NodeList) p_GraphTask.getNode(p_MainTask.getIndiceNodeInGraph());
			// retrieve the list of predecessor task
			v_ListEdge = v_Node.getPredecessorList();

			// if the list of edge is not empty
			if (v_ListEdge != null) {
				// loop on all predecessor task of this node
				for (EdgeList v_Edge : v_ListEdge) {

					// retrieve the next task, which will be predecessor of the
					// main node
					v_NextIndice = v_Edge.getIndiceNextNode();
					v_NodeTask = null;
					v_ProcessTask = null;

					// Only a non-negative next index is looked up, and the node found there is
					// cast to NodeTask.
					if (v_NextIndice >= 0) {
						v_NodeTask = (NodeTask) p_GraphTask.getNode(v_NextIndice);
					}

					// get the task from the predecessor task
					if (v_NodeTask != null) {
						v_ProcessTask = v_NodeTask.getTask();
					}

					if (v_ProcessTask != null) {
						// Each predecessor gets a new SpyTask on the diagnostic interval,
						// replacing any spy it already had.
						v_Diagnostic.addPredecessorTask(v_ProcessTask);
						// add the link with a spy task about this object
						v_AbstractSpyTask = new SpyTask(v_Diagnostic.getIntervalToCheck(), p_FactoryPoolObject);
						// now reference it to the process task
						v_ProcessTask.setSpy(v_AbstractSpyTask);
					}
				}// end for on edge list
			}// end if list task is not empty

		}// end if main task different from null
	}// end markPredecessorTask

	/**
	 * Method that will define which profiles should be kept into account for
	 * this diagnostic.
	 * 
	 * @param p_SetProfileAvailable
	 *            the profile available
	 * @param v_Diagnostic
	 *            the diagnostic that will get all the profile references
	 */
	private static void markProfile(final SetProfileAvailable p_SetProfileAvailable, final AbstractDiagnostic v_Diagnostic) {

		// if the set profile available and the main task are defined
		if (p_SetProfileAvailable != null && v_Diagnostic.getMainTask() != null) {

			// The profile set and the main task only gate this method; the profiles flagged come
			// from the main task's necessary profiles and their links, not from the set itself.
			AbstractProcessTask v_ProcessTask = null;
			SetProfileNecessary v_SetProfileNecessary = null;
			SortedLinkNecessaryAvailable v_SortedLinkNecessary = null;
			ProfileAvailable v_ProfileAvailable = null;
			AbstractSpyProfile v_AbstractSpyProfile = null;

			// retrieve the main task
			v_ProcessTask = v_Diagnostic.getMainTask();
			// based on the main task, get the corresponding profile
			v_SetProfileNecessary = v_ProcessTask.getCalendarData().getListProfileNecessary();

			// if the set of profile necessary for this task
			// is not null
			if (v_SetProfileNecessary != null) {

				// loop on all the profile necessary for the task
				for (ProfileNecessaryTask v_ProfileNecessary : v_SetProfileNecessary) {

					// if this profile is null we just continue the loop
					if (v_ProfileNecessary == null) {
						// Null necessary profiles and null links are skipped; a null link list
						// skips that profile.
						continue;
					}

					// retrieve the links of this profile with the profiles available
					v_SortedLinkNecessary = v_ProfileNecessary.getListLinkWithAvailable();

					// if the sorted ist is different from null
					if (v_SortedLinkNecessary != null) {

						// Every link target must be non-null and have a spy; it is flagged to save
						// assignments and recorded once per link, so a target reached from two
						// necessary profiles is recorded twice.
						for (LinkNecessaryAvailable v_LinkNecessaryAvailable : v_SortedLinkNecessary) {
							// If the link is null just continue
							if (v_LinkNecessaryAvailable == null) {
								continue;
							}

							// Now retrieve the profile available to set
							// the link with the necessary
							v_ProfileAvailable = v_LinkNecessaryAvailable.getProfileTarget();
							// Check the profile to get spy object
							v_AbstractSpyProfile = v_ProfileAvailable.getSpy();
							// set this one to be saved.
							v_AbstractSpyProfile.setSaveAssignment(true);

							// add to the diagnostic the profile up and
							// running
							v_Diagnostic.addProfileAvailable(v_ProfileNecessary, v_ProfileAvailable);
						}

					}// end if list sort task different from null

				}// end for on profile necessary
			}// end if set profile necessary different from null
		}// end if SetProfilerAvailable
	}// end markProfile
}// end execute create diagnostic
