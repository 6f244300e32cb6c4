/*
 * Groups projects into clusters: projects join one cluster when a task in one is linked to a task
 * in another, or when their tasks can use the same substitution profile. createClusterTask first
 * records, for each project, the other projects its task links reach and, for each profile, the
 * projects that can use it. It then gives every project its own cluster and merges clusters along
 * project links before merging them along shared profiles. mapProjectCluster maps each project ID
 * to its current cluster, so several IDs share one ClusterProject after merging. getClusterProject
 * and checkCluster read that result.
 */
package com.teldenex.processes.cluster;

import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.facade.task.ILinkTask;
import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.facade.task.ITaskProcess;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ClusterManager {

	/**
	 * Clustering runs only above this task count.
	 */
	private static int MIN_TASK = 500;
	/**
	 * Project ID to the other projects reached by its task links in either direction.
	 */
	private Map<String, Map<String, IProject>> mapLinkProjectProject = null;
	/**
	 * Profile ID to the projects whose tasks can use that profile as a substitution.
	 */
	private Map<String, Map<String, IProject>> mapLinkProfileProject = null;
	private Map<String, IProject> mapProjectInitial = null;
	/**
	 * Project ID to its current cluster; entries hold null until createClusterFromLinkProject
	 * assigns clusters.
	 */
	private Map<String, ClusterProject> mapProjectCluster = null;

	public ClusterManager() {
		this.mapLinkProjectProject = new HashMap<String, Map<String, IProject>>();
		this.mapLinkProfileProject = new HashMap<String, Map<String, IProject>>();
		this.mapProjectCluster = new HashMap<String, ClusterProject>();
		this.mapProjectInitial = new HashMap<String, IProject>();
	}

	/**
	 * Clears the inner maps before the outer ones; getters return null afterwards.
	 */
	public void terminate() {
		Map<String, IProject> map = null;

		if (mapLinkProjectProject != null) {
			for (String key : mapLinkProjectProject.keySet()) {
				if (key != null) {
					map = mapLinkProjectProject.get(key);
					if (map != null) {
						map.clear();
					}
					map = null;
				}
			}
			mapLinkProjectProject.clear();
			mapLinkProjectProject = null;
		}

		if (mapLinkProfileProject != null) {
			for (String key : mapLinkProfileProject.keySet()) {
				if (key != null) {
					map = mapLinkProfileProject.get(key);
					if (map != null) {
						map.clear();
					}
					map = null;
				}
			}
			mapLinkProfileProject.clear();
			mapLinkProfileProject = null;
		}

		if (mapProjectCluster != null) {
			mapProjectCluster.clear();
		}
		mapProjectCluster = null;

		if (mapProjectInitial != null) {
			mapProjectInitial.clear();
		}
		mapProjectInitial = null;
	}

	/**
	 * Each project gets an entry in mapLinkProjectProject even when it has no cross-project links,
	 * so the later cluster pass gives it a cluster of its own. Nothing is recorded when
	 * isNeededCreateCluster fails.
	 */
	public void createClusterTask(List<IProject> listProject, int numberOfTask) {

		if (isNeededCreateCluster(listProject, numberOfTask)) {
			Map<String, IProject> mapLinkProject = null;

			for (IProject clientProject : listProject) {
				if (clientProject != null) {
					mapProjectInitial.put(clientProject.getUniqueID(), clientProject);
					mapProjectCluster.put(clientProject.getUniqueID(), null);
					mapLinkProject = mapLinkProjectProject.get(clientProject.getUniqueID());
					if (mapLinkProject == null) {
						mapLinkProject = new HashMap<String, IProject>();
						mapLinkProjectProject.put(clientProject.getUniqueID(), mapLinkProject);
					}
					processTask(mapLinkProject, clientProject);
				}
			}
			createCluster();
		}
	}

	/**
	 * Collects links in both directions for every task, so each side of a cross-project link
	 * records the other.
	 */
	private void processTask(Map<String, IProject> mapLinkProject, IProject clientProject) {
		List<ITaskProcess> listClientTask = null;

		listClientTask = clientProject.getListTask();
		if (listClientTask != null) {
			for (ITaskProcess clientTask : listClientTask) {
				if (clientTask != null) {
					processTaskSuccessor(mapLinkProject, clientProject, clientTask);
					processTaskPredecessor(mapLinkProject, clientProject, clientTask);
					processProfileAvailable(clientProject, clientTask);
				}
			}
		}
	}

	private void processTaskSuccessor(Map<String, IProject> mapLinkProject, IProject clientProject,
			ITaskProcess clientTask) {
		List<ILinkTask> listLinkTask = null;
		ITask successorTask = null;
		IProject successorProject = null;
		IProject project = null;

		listLinkTask = clientTask.getTaskOutLinks();
		if (listLinkTask != null) {
			for (ILinkTask clientLink : listLinkTask) {
				if (clientLink != null) {
					successorTask = clientLink.getSuccessor();
					if (successorTask != null) {
						successorProject = successorTask.getProject();
						// Links within the same project are ignored; only a project not yet
						// recorded is added.
						if (clientProject.getUniqueID().compareTo(successorProject.getUniqueID()) != 0) {
							project = mapLinkProject.get(successorProject.getUniqueID());
							if (project == null) {
								mapLinkProject.put(successorProject.getUniqueID(), successorProject);
							}
						}
					}
				}
			}
		}
	}

	private void processTaskPredecessor(Map<String, IProject> mapLinkProject, IProject clientProject,
			ITaskProcess clientTask) {
		List<ILinkTask> listLinkTask = null;
		ITask predecessorTask = null;
		IProject predecessorProject = null;
		IProject project = null;

		listLinkTask = clientTask.getTaskInLinks();
		if (listLinkTask != null) {
			for (ILinkTask clientLink : listLinkTask) {
				if (clientLink != null) {
					predecessorTask = clientLink.getPredecessor();
					if (predecessorTask != null) {
						predecessorProject = predecessorTask.getProject();
						if (clientProject.getUniqueID().compareTo(predecessorProject.getUniqueID()) != 0) {
							project = mapLinkProject.get(predecessorProject.getUniqueID());
							if (project == null) {
								mapLinkProject.put(predecessorProject.getUniqueID(), predecessorProject);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Registers the project under each substitution profile of each required profile, once per
	 * profile regardless of how many tasks use it.
	 */
	private void processProfileAvailable(IProject clientProject, ITaskProcess clientTask) {
		if (clientTask != null) {
			List<IProfile> listRequiredProfile = null;
			List<IProfile> listAvailableProfile = null;
			String uniqueIDProfile = null;
			IProject project = null;
			Map<String, IProject> currentMapProjectInitial = null;

			listRequiredProfile = clientTask.getListRequiredProfile();
			if (listRequiredProfile != null) {
				for (IProfile clientRequiredProfile : listRequiredProfile) {
					if (clientRequiredProfile != null) {
						listAvailableProfile = clientRequiredProfile.getListSubstitutionProfile();
						if (listAvailableProfile != null) {
							for (IProfile clientProfile : listAvailableProfile) {
								uniqueIDProfile = clientProfile.getUniqueID();
								currentMapProjectInitial = mapLinkProfileProject.get(uniqueIDProfile);
								if (currentMapProjectInitial == null) {
									currentMapProjectInitial = new HashMap<String, IProject>();
									mapLinkProfileProject.put(uniqueIDProfile, currentMapProjectInitial);
								}
								project = currentMapProjectInitial.get(clientProject.getUniqueID());
								if (project == null) {
									currentMapProjectInitial.put(clientProject.getUniqueID(), clientProject);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Link merging must run first: the profile pass reads the cluster of every project and expects
	 * each one already to have a cluster.
	 */
	private void createCluster() {
		if (mapLinkProjectProject != null) {
			createClusterFromLinkProject();
			createClusterFromLinkProfile();
		}
	}

	/**
	 * First gives every recorded project a single-member cluster, then merges clusters along the
	 * recorded links. For example, if A links to B and C has no links, the result is the clusters
	 * {A,B} and {C}.
	 */
	private void createClusterFromLinkProject() {
		ClusterProject cluster = null;

		for (String idProjectSource : mapLinkProjectProject.keySet()) {
			cluster = mapProjectCluster.get(idProjectSource);
			if (cluster == null) {
				cluster = new ClusterProject();
				mapProjectCluster.put(idProjectSource, cluster);
			}
			cluster.addProject(idProjectSource, mapProjectInitial.get(idProjectSource));
		}

		for (String idProjectSource : mapLinkProjectProject.keySet()) {
			cluster = mapProjectCluster.get(idProjectSource);
			processLinkedProject(cluster, idProjectSource);
		}
	}

	/**
	 * For each profile used by more than one project, every project's cluster is merged into the
	 * cluster of the first project ID; which project comes first follows HashMap iteration order.
	 * If C shares a profile with A in the example above and C comes first, A and B move into C's
	 * cluster.
	 */
	private void createClusterFromLinkProfile() {
		ClusterProject cluster = null;
		ClusterProject previousCluster = null;
		Map<String, IProject> mapProject = null;
		String idFirstProject = "";
		List<String> listKeySet = null;
		Map<String, IProject> previousMapProject = null;

		for (String idProfileSource : mapLinkProfileProject.keySet()) {
			mapProject = mapLinkProfileProject.get(idProfileSource);
			if (mapProject != null) {
				listKeySet = new LinkedList<String>();
				listKeySet.addAll(mapProject.keySet());

				// Projects sharing a profile are merged into the cluster of the first one
				if (listKeySet.size() > 1) {
					idFirstProject = listKeySet.get(0);
					listKeySet.remove(0);
					if (idFirstProject != null) {
						// This also removes the first project from the profile's entry in
						// mapLinkProfileProject, which is visible through
						// getMapLinkProfileProject.
						mapProject.remove(idFirstProject);
						cluster = mapProjectCluster.get(idFirstProject);
						if (cluster == null) {
							cluster = new ClusterProject();
							mapProjectCluster.put(idFirstProject, cluster);
						}
						cluster.addProject(idFirstProject, mapProjectInitial.get(idFirstProject));
					}

					for (String key : listKeySet) {
						previousCluster = mapProjectCluster.get(key);
						// Every member of the old cluster is repointed to the merged cluster, so
						// the old ClusterProject is no longer reachable from mapProjectCluster.
						mapProjectCluster.remove(key);
						previousMapProject = previousCluster.getMapProject();
						if (previousMapProject != null) {
							for (String idProject : previousMapProject.keySet()) {
								cluster.addProject(idProject, mapProjectInitial.get(idProject));
								mapProjectCluster.put(idProject, cluster);
							}
						}
						cluster.addProject(key, mapProjectInitial.get(key));
						mapProjectCluster.put(key, cluster);
					}
				}
			}
		}
	}

	/**
	 * Moves every member of each linked project's current cluster into the given cluster and
	 * repoints their IDs, so the merge holds even when the linked project had already absorbed
	 * others.
	 */
	private void processLinkedProject(ClusterProject cluster, String idProjectSource) {
		Map<String, IProject> mapProjectLinked = null;

		mapProjectLinked = mapLinkProjectProject.get(idProjectSource);
		if (mapProjectLinked != null) {
			for (String idProjectDestination : mapProjectLinked.keySet()) {
				// All members of the destination's former cluster move into the source's cluster.
				ClusterProject previousCluster = mapProjectCluster.get(idProjectDestination);
				if ((previousCluster != null) && (previousCluster != cluster)
						&& (previousCluster.getMapProject() != null)) {
					for (String idProject : previousCluster.getMapProject().keySet()) {
						cluster.addProject(idProject, mapProjectInitial.get(idProject));
						mapProjectCluster.put(idProject, cluster);
					}
				}
				// Linked projects outside the input list are added with a null project, because
				// mapProjectInitial has no entry for them.
				cluster.addProject(idProjectDestination, mapProjectInitial.get(idProjectDestination));
				// The destination ID is repointed to the source's cluster as well.
				mapProjectCluster.remove(idProjectDestination);
				mapProjectCluster.put(idProjectDestination, cluster);
			}
		}
	}

	/**
	 * For example, two projects with 500 tasks give false, and with 501 tasks give true; null or
	 * single-project lists always give false.
	 */
	private boolean isNeededCreateCluster(List<IProject> listProject, int numberOfTask) {
		boolean result = false;

		if ((listProject != null) && (listProject.size() > 1) && (numberOfTask > MIN_TASK)) {
			result = true;
		}
		return result;
	}

	public Map<String, Map<String, IProject>> getMapLinkProjectProject() {
		return this.mapLinkProjectProject;
	}

	public Map<String, Map<String, IProject>> getMapLinkProfileProject() {
		return this.mapLinkProfileProject;
	}

	/**
	 * Several project IDs can point to the same cluster, so keying the result by the cluster's own
	 * ID lists each cluster once; if no clustering ran, the map is empty.
	 */
	public Map<String, ClusterProject> getClusterProject() {
		Map<String, ClusterProject> result = null;
		ClusterProject cluster = null;

		result = new HashMap<String, ClusterProject>();
		if (mapProjectCluster != null) {
			for (String idProject : mapProjectCluster.keySet()) {
				cluster = mapProjectCluster.get(idProject);
				if (cluster != null) {
					result.put(cluster.getUniqueID(), cluster);
				}
			}
		} else {
			return result;
		}
		return result;
	}

	/**
	 * Gathers all clustered projects and returns false, printing an error line, when any input
	 * project is found in no cluster.
	 */
	public boolean checkCluster() {
		boolean result = true;
		Map<String, ClusterProject> mapCluster = null;
		Map<String, IProject> mapProjectResult = null;
		Map<String, IProject> mapProject = null;
		ClusterProject cluster = null;

		mapProjectResult = new HashMap<String, IProject>();

		mapCluster = getClusterProject();
		if (mapCluster != null) {
			for (String key : mapCluster.keySet()) {
				cluster = mapCluster.get(key);
				if (cluster != null) {
					mapProject = cluster.getMapProject();
					if (mapProject != null) {
						mapProjectResult.putAll(mapProject);
					}
				}
			}
		}
		for (String idProject : mapProjectInitial.keySet()) {
			if (mapProjectResult.get(idProject) == null) {
				result = false;
				break;
			}
		}
		if (result == false) {
			System.out.println("ERROR : checkCluster");
		}
		return result;
	}
}
