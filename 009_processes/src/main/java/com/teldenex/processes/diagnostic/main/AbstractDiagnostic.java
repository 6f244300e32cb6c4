/*
 * Holds the state shared by a diagnostic over a time interval: a main task, the available profiles
 * grouped by the unique ID of each necessary profile, and the result that a subclass's
 * findDiagnostic sets. Callers register profiles through addProfileAvailable and set the main
 * task, then call findDiagnostic, then read the result and the assignment lists. terminate clears
 * both maps and sets them to null, so call it only once the results have been read. Assignment
 * lists are rebuilt from the spy of the main task or of a profile, with each SummaryAssignment
 * placed at the index that spy records for its id.
 */
package com.teldenex.processes.diagnostic.main;

import com.teldenex.processes.diagnostic.data.SummaryAssignment;
import com.teldenex.processes.diagnostic.spy.AbstractSpyProfile;
import com.teldenex.processes.diagnostic.spy.AbstractSpyTask;
import com.teldenex.processes.facade.diagnostic.Diagnostic;
import com.teldenex.processes.facade.diagnostic.DiagnosticGoal;
import com.teldenex.processes.facade.diagnostic.IDiagnosticAssignment;
import com.teldenex.processes.facade.diagnostic.IDiagnosticResult;
import com.teldenex.processes.facade.interval.IBasicInterval;
import com.teldenex.processes.planner.ITaskPlanner;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class AbstractDiagnostic implements IDiagnosticResult
{
  protected DiagnosticGoal diagnosticGoal = null;
  protected Diagnostic     resultDiagnostic = null;
  
  protected AbstractProcessTask mainTask = null;
  
  /**
   * Keyed by the unique ID of a necessary profile; each list holds the available profiles
   * registered for it, in insertion order.
   */
  protected Map<String, List<ProfileAvailable>> mapMainNecessaryAvailableProfile = null;
  /**
   * Holds the same profiles as the lists above, keyed by their own unique ID; a profile added
   * under two necessary keys appears once here, and the last put wins.
   */
  protected Map<String, ProfileAvailable>       mapMainTaskAvailableProfile = null;
  
  protected IBasicInterval intervalToCheck = null;

  /**
   * Used only to read the ordered task list; when it is null, getSortedTaskAllocated returns null.
   */
  private ITaskPlanner planner = null;
  
  /**
   * Implementations set resultDiagnostic here.
   */
  public abstract void findDiagnostic();
  
  /**
   * Creates both maps at once so addProfileAvailable can run right away; mainTask stays null until
   * setMainTask.
   */
  protected AbstractDiagnostic(IBasicInterval interval, ITaskPlanner planner, DiagnosticGoal diagnosticGoal)
  {
    mapMainNecessaryAvailableProfile = new HashMap<String, List<ProfileAvailable>>();
    mapMainTaskAvailableProfile      = new HashMap<String, ProfileAvailable>();
    
    this.intervalToCheck  = interval;
    this.planner          = planner;
    this.diagnosticGoal   = diagnosticGoal;
  }
  
  /**
   * Releases mainTask, then empties each per-necessary list before clearing the map, so lists
   * still held elsewhere are emptied too, and then drops both maps. A second call finds both maps
   * null and does nothing more.
   */
  public void terminate()
  {
    List<ProfileAvailable> list = null;
    
    mainTask = null;
    
    if (mapMainNecessaryAvailableProfile != null)
    {
      for(String key : mapMainNecessaryAvailableProfile.keySet())
      {
        list = mapMainNecessaryAvailableProfile.get(key);
        list.clear();
      }
      
      mapMainNecessaryAvailableProfile.clear();
    }
    mapMainNecessaryAvailableProfile = null;
    
    if (mapMainTaskAvailableProfile != null)
    {
      mapMainTaskAvailableProfile.clear();
    }
    mapMainTaskAvailableProfile = null;
  }
  
  public List<String> getSortedTaskAllocated()
  {
    List<String> result = null;
    
    if (planner != null)
    {
      // Delegates to the planner's spy; the order is whatever that spy's list holds.
      result = planner.getPlannerSpy().getListTask();
    }
    
    return result;
  }
  
  /**
   * Creates the list for a necessary profile on first use. For example, adding profiles A and B
   * under necessary N gives N -> [A, B] here and entries A and B in the second map. Must run
   * before terminate, which sets both maps to null.
   */
  public void addProfileAvailable(ProfileNecessaryTask profileNecessary, ProfileAvailable profile)
  {
    String              key  =  null;
    List<ProfileAvailable> list = null;
    
    key = profileNecessary.getUniqueID();
    
    list = mapMainNecessaryAvailableProfile.get(key);
    if (list == null)
    {
      list = new LinkedList<ProfileAvailable>();
      mapMainNecessaryAvailableProfile.put(key, list);
    }
    
    list.add(profile);
    mapMainTaskAvailableProfile.put(profile.getUniqueID(), profile);
  }
  
  public AbstractProcessTask getMainTask()
  {
    return mainTask;
  }
  public void setMainTask(AbstractProcessTask mainTask)
  {
    this.mainTask = mainTask;
  }
  
  public Diagnostic getResultDiagnostic()
  {
    return resultDiagnostic;
  }
  
  /**
   * Beginning of the checked interval; DiagnosticTask compares predecessor end dates against it.
   */
  public long getStart()
  {
    return intervalToCheck.getBegin();
  }
  public long getEnd()
  {
    return intervalToCheck.getEnd();
  }
  public IBasicInterval getIntervalToCheck()
  {
    return intervalToCheck;
  }
  
  public Diagnostic getResult()
  {
    return resultDiagnostic;
  }
  
  /**
   * Pre-fills the list with one null per entry in the spy's position map, then drops each
   * assignment into the slot its id maps to, so slots with no assignment stay null. For example,
   * positions {a:0, b:1, c:2} with assignments for a and c give [a, null, c]. Requires mainTask to
   * be set, and every assignment id must have an entry in the position map with an index below its
   * size.
   */
  public List<IDiagnosticAssignment> getSortedTaskAssignment()
  {
    List<IDiagnosticAssignment> result = null;
    
    AbstractSpyTask        spy = null;
    Map<String, Integer>   mapPos = null; 
    Map<String, SummaryAssignment> mapAssignment = null;
    
    SummaryAssignment summaryAssignment = null;
    int pos = -1;
    
    spy           = mainTask.getSpy();
    mapAssignment = spy.getMapAssignment();
    mapPos        = spy.getMapPos();
    
    int size = mapPos.size();
    result = new ArrayList<IDiagnosticAssignment>(size);
    
    for (int i=0; i<size; i++)
    {
      result.add(null);
    }
    
    for (String id : mapAssignment.keySet())
    {
      summaryAssignment = mapAssignment.get(id);
      pos               = mapPos.get(id);
      
      result.set(pos, summaryAssignment);
    }
    
    return result;
  }
  
  /**
   * Returns a fresh list of profile IDs in HashMap iteration order; later additions are not
   * reflected.
   */
  public List<String> getMainTaskProfileAvailable()
  {
    List<String> result = new LinkedList<String>();
    
    for (String key : mapMainTaskAvailableProfile.keySet())
    {
      result.add(key);
    }
    
    return result;
  }
  
  /**
   * Returns null for an unknown id rather than an empty list.
   */
  public List<IDiagnosticAssignment> getSortedListProfileAvailableAssignment(String idProfile)
  {
    List<IDiagnosticAssignment> result = null;
    
    ProfileAvailable profile = null;
    
    profile = mapMainTaskAvailableProfile.get(idProfile);
    
    if (profile != null )
    {
      result = getProfileAvailableAssignment(profile);
    }
    
    return result;
  }
  
  /**
   * Uses the same slot-filling scheme as getSortedTaskAssignment, applied to the profile's own spy
   * maps.
   */
  protected List<IDiagnosticAssignment> getProfileAvailableAssignment(ProfileAvailable profile)
  {
    List<IDiagnosticAssignment> result = null;
    
    AbstractSpyProfile    spy = null;
    Map<String, Integer>   mapPos = null;
    Map<String, SummaryAssignment> mapAssignment = null;
    
    SummaryAssignment summaryAssignment = null;
    int pos = -1;
    
    spy           = profile.getSpy();
    mapAssignment = spy.getMapAssignment();
    mapPos        = spy.getMapPos();
    
    int size = mapPos.size();
    result = new ArrayList<IDiagnosticAssignment>(size);
    
    for (int i=0; i<size; i++)
    {
      result.add(null);
    }
    
    for (String id : mapAssignment.keySet())
    {
      summaryAssignment = mapAssignment.get(id);
      pos               = mapPos.get(id);
      
      result.set(pos, summaryAssignment);
    }
    
    return result;
  }
  
  /**
   * Builds copies holding only IDs for clients; returns null after terminate.
   */
  public Map<String, List<String>> getTaskProfileAvailable()
  {
    Map<String, List<String>> result = null;
    List<ProfileAvailable> listAvailable = null;
    List<String> clientListAvailable = null;
    
    if (mapMainNecessaryAvailableProfile != null)
    {
      result = new HashMap<String, List<String>>();
      for (String key : mapMainNecessaryAvailableProfile.keySet())
      {
        listAvailable = mapMainNecessaryAvailableProfile.get(key);
        if (listAvailable != null)
        {
          clientListAvailable = new LinkedList<String>();
          for(ProfileAvailable profileAvailable : listAvailable)
          {
            if (profileAvailable != null)
            {
              clientListAvailable.add(profileAvailable.getUniqueID());
            }
          }
        }
        // To be sure to have all the profileNecessary (even with no availableProfile)
        result.put(key, clientListAvailable);
      }
    }
    
    return result;
  }
}
