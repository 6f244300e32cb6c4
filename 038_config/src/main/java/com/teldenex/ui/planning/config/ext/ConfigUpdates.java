/*
 * Collects the tasks and resource sets added under one context, in sets so that adding the same
 * object twice keeps one entry. clean prunes objects that report themselves deleted, and clear
 * empties both sets. toString lists the names with counts for logging.
 */
package com.teldenex.ui.planning.config.ext;

import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ConfigUpdates {

  private final Set<ResourceSet> addedResources;
  private final Set<Task> addedTasks;

  ConfigUpdates() {
    addedResources = new HashSet<ResourceSet>();
    addedTasks = new HashSet<Task>();
  }

  void taskAdded(Task task) {
    addedTasks.add(task);
  }

  void resourceAdded(ResourceSet res) {
    addedResources.add(res);
  }

  /**
   * Clean the added object list with deleted objects
   */
  void clean() {
    // Removal goes through the iterator, because removing from the set directly inside the loop
    // would throw ConcurrentModificationException.
    for (Iterator<ResourceSet> iterator = addedResources.iterator(); iterator.hasNext();) {
      ResourceSet res = iterator.next();
      if (res.isDeleted()) {
        iterator.remove();
      }
    }

    for (Iterator<Task> iterator = addedTasks.iterator(); iterator.hasNext();) {
      Task res = iterator.next();
      if (res.isDeleted()) {
        iterator.remove();
      }
    }
  }
  
  /**
   * Clear the added object list
   */
  void clear() {
    addedResources.clear();
    addedTasks.clear();

}

  @Override
  public String toString() {
    // Example: tasks A and B and no resources give "Tasks (2) : { A B}, Resources (0) : {}"; the
    // name order comes from HashSet iteration and is not fixed.
    String desc = "Tasks (" + addedTasks.size() + ") : {";
    for (Task task : addedTasks) {
      desc += " " + task.getName();
    }
    desc += "}, Resources (" + addedResources.size() + ") : {";
    for (ResourceSet res : addedResources) {
      desc += " " + res.getName();
    }
    desc += "}";
    return desc;
  }

}
