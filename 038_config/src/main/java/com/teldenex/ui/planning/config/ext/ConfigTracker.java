/*
 * Keeps, for each context id, a ConfigUpdates record of the tasks and resource sets created after
 * that context was created. Three inner listeners, registered by launch, feed the map. A context
 * creation adds an empty record, and a context deletion clears and drops it. A task or resource
 * creation is added to the record keyed by the event source's id. getUpdates hands a record to
 * package code, so a context is tracked only if its creation event arrives after launch.
 */
package com.teldenex.ui.planning.config.ext;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking added object in order to update the configuration model with them when necessary
 */
public class ConfigTracker extends GlobalEventListenerAdapter {

  /** The instance . */
  private static ConfigTracker instance = null;

  /**
   * Gets the single instance of ConfigTracker.
   * 
   * @return single instance of ConfigTracker
   */
  public static synchronized ConfigTracker getInstance() {
    if (instance == null) {
      instance = new ConfigTracker();
    }

    return instance;
  }

  /**
   * Maps a context id to its pending additions; an entry exists only between that context's
   * creation and deletion events.
   */
  private final Map<String, ConfigUpdates> map;
  private final TaskListener taskListener = new TaskListener();
  private final ResourceListener resourceListener = new ResourceListener();
  private final ContextListener contextListener = new ContextListener();

  private ConfigTracker() {
    map = new HashMap<String, ConfigUpdates>();
  }

  /**
   * register observer.
   */
  public void launch() {
    EventDispatcher.getInstance().registerListener(Task.class, taskListener);
    EventDispatcher.getInstance().registerListener(ResourceSet.class, resourceListener);
    EventDispatcher.getInstance().registerListener(Context.class, contextListener);
  }

  private class TaskListener extends GlobalEventListenerAdapter {
    @Override
    public void objectCreated(CreationEvent event) {
      // A creation is ignored when its source id has no entry, for example under a context created
      // before launch.
      ConfigUpdates updates = map.get(event.getSource().getId());
      if (updates != null) {
        updates.taskAdded((Task) event.getTarget());
      }
    }
  }

  private class ResourceListener extends GlobalEventListenerAdapter {
    @Override
    public void objectCreated(CreationEvent event) {
      ConfigUpdates updates = map.get(event.getSource().getId());
      if (updates != null) {
        updates.resourceAdded((ResourceSet) event.getTarget());
      }
    }
  }
  
  private class ContextListener extends GlobalEventListenerAdapter {
    @Override
    public void objectCreated(CreationEvent event) {
        map.put(((Context) event.getTarget()).getId(), new ConfigUpdates());
    }
    @Override
    public void objectDeleted(DeletionEvent event) {
        String cid = ((Context) event.getTarget()).getId();
        ConfigUpdates updates = map.get(cid);
        if (updates != null) {
          // Emptying before removal also empties the record for any caller still holding it from
          // getUpdates.
          updates.clear();
        }
        map.remove(cid);
    }
}

  ConfigUpdates getUpdates(Context c) {
    // Returns null for a context whose creation was never observed.
    return map.get(c.getId());
  }

}
