/*
 * Diagnoses why the main task is not fully placed in the interval, checking predecessors first and
 * profiles second. Callers add predecessor tasks and available profiles, set the main task, then
 * call findDiagnostic; when the predecessor check finds a cause it sets resultDiagnostic and the
 * profile check is skipped. Predecessors that are partial, or not started for lack of resource,
 * are reported ahead of predecessors that end after the interval begins. While its map exists, the
 * profile check always sets a result, collecting the IDs of necessary profiles that have no
 * available profile or none with capacity. terminate clears and releases every list.
 */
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

public class DiagnosticTask extends AbstractDiagnostic
{
  /**
   * Predecessors whose spy status is PARTIAL or NOSTART_NO_RESOURCE; rebuilt on each
   * findDiagnostic.
   */
  private List<AbstractProcessTask> listTaskPartially = null;
  /**
   * Predecessors whose assignment ends after the interval begins.
   */
  private List<AbstractProcessTask> listTaskTooLate = null;
  
  private List<AbstractProcessTask> listPredecessorTask = null;
  
  /**
   * checkProfile creates a new list on each run; it is null before that and after terminate.
   */
  protected List<String> listNecessaryNoAvailable = null;
  protected List<String> listNecessaryNoCapacity = null;
  
 
  
  /**
   * The two necessary-ID lists are left null here; checkProfile creates them.
   */
  public DiagnosticTask(IBasicInterval interval, ITaskPlanner planner, DiagnosticGoal diagnosticGoal)
  {
    super(interval, planner, diagnosticGoal);
    
    listPredecessorTask = new LinkedList<AbstractProcessTask>();
    listTaskPartially   = new LinkedList<AbstractProcessTask>();
    listTaskTooLate    = new LinkedList<AbstractProcessTask>();
  }
  
  /**
   * Duplicates are kept, so a task added twice appears twice in the result lists.
   */
  public void addPredecessorTask(AbstractProcessTask task)
  {
    listPredecessorTask.add(task);
  }
  
  /**
   * Lists are cleared before they are set to null, so callers still holding the returned lists see
   * them emptied.
   */
  @Override
  public void terminate()
  {
    super.terminate();
    
    if (listPredecessorTask != null)
    {
      listPredecessorTask.clear();
    }
    listPredecessorTask = null;
    
    if (listTaskPartially != null)
    {
      listTaskPartially.clear();
    }
    listTaskPartially = null;

    if (listTaskTooLate != null)
    {
      listTaskTooLate.clear();
    }
    listTaskTooLate = null;

    if (listNecessaryNoCapacity != null)
    {
      listNecessaryNoCapacity.clear();
    }
    listNecessaryNoCapacity = null;

    if (listNecessaryNoAvailable != null)
    {
      listNecessaryNoAvailable.clear();
    }
    listNecessaryNoAvailable = null;
  }
  
  @Override
  public void findDiagnostic()
  {
    // Clears the previous run's results so that repeated calls do not add up; checkProfile instead
    // replaces the necessary lists.
    if (listTaskPartially != null)
    {
      listTaskPartially.clear();
    }
    if (listTaskTooLate != null)
    {
      listTaskTooLate.clear();
    }

    boolean findDiagnostic = false;
    // checkPredecessor returns true when it set a diagnostic, and profiles are checked only
    // otherwise; the value checkProfile returns is not used further.
    findDiagnostic = checkPredecessor();
    if (!findDiagnostic)
    {
      findDiagnostic = checkProfile();
    }
  }
  
  /**
   * Casts both spies to the concrete SpyTask types, so mainTask must carry a SpyTaskMain and each
   * predecessor a SpyTask. When the main spy is null, the result is left unset and the method
   * returns false.
   */
  private boolean checkPredecessor()
  {
    boolean findDiagnostic = false;
    
    SpyTaskMain spyTaskMain = null;
    SpyTask spyTask = null;
    spyTaskMain = (SpyTaskMain) mainTask.getSpy();
    if (spyTaskMain != null)
    {
      if (listPredecessorTask != null)
      {
        for(AbstractProcessTask previousTask: listPredecessorTask)
        {
          if (previousTask != null)
          {
            spyTask = (SpyTask)previousTask.getSpy();
            if (spyTask != null)
            {
              // A predecessor can land in both lists; a PARTIAL task ending at 120 with an
              // interval beginning at 100 is in both, and PREDECESSOR_NOT_FINISHED takes
              // precedence below.
              if (   (spyTask.getStatus() == AllocationStatus.PARTIAL)
                  || (spyTask.getStatus() == AllocationStatus.NOSTART_NO_RESOURCE))
              {
                listTaskPartially.add(previousTask);
              }
              // The comparison is strict, so an assignment that ends exactly when the interval
              // begins counts as on time.
              if (spyTask.getEndAssignment() > super.getStart())
              {
                listTaskTooLate.add(previousTask);
              }
            }
          }
        }
      }
      
      if (listTaskPartially.size() > 0)
      {
        resultDiagnostic = Diagnostic.PREDECESSOR_NOT_FINISHED;
        findDiagnostic = true;
      }
      else
      {
        if (listTaskTooLate.size() > 0)
        {
          resultDiagnostic = Diagnostic.PREDECESSOR_FINISHED_TOO_LATE;
          findDiagnostic = true;
        }
      }
    }
    
    return findDiagnostic;
  }
  
  /**
   * A task diagnosis has no single profile, so this returns null.
   */
  public List<IDiagnosticAssignment> getSortedListProfileAssignment()
  {
    return null;
  }
  
  /**
   * Returns the internal list, not a copy, and the next findDiagnostic clears it.
   */
  public List<AbstractProcessTask> getListTaskPartiallyDone()
  {
    return listTaskPartially;
  }
  
  public List<AbstractProcessTask> getListTaskTooLateScheduled()
  {
    return listTaskTooLate;
  }

  /**
   * Returns null rather than an empty list when nothing was found.
   */
  public List<String> getListTaskPartially()
  {
    List<String> result = null;
    
    if ((listTaskPartially != null) && (listTaskPartially.size() > 0))
    {
      result = new LinkedList<String>();
      for (AbstractProcessTask task : listTaskPartially)
      {
        result.add(task.getUniqueID());
      }
    }
    
    return result;
  }
  
  public List<String> getListTaskTooLate()
  {
    List<String> result = null;
    
    if ((listTaskTooLate != null) && (listTaskTooLate.size() > 0))
    {
      result = new LinkedList<String>();
      for (AbstractProcessTask task : listTaskTooLate)
      {
        result.add(task.getUniqueID());
      }
    }
    
    return result;
  }
  
  /**
   * A necessary profile fails availability when its list is null or empty, and fails capacity when
   * it has profiles but none whose spy reports capacity. Missing availability outranks missing
   * capacity; with neither, the result is PROFILE_AVAILABLE_ON_OTHER_TASK. For example, N1 -> []
   * with N2 -> [P with no capacity] puts N1 in listNecessaryNoAvailable and N2 in
   * listNecessaryNoCapacity, and the result is NO_PROFILE_AVAILABLE.
   */
  protected boolean checkProfile()
  {
    AbstractSpyProfile spy = null;
    // Pour les profils necessary
    // S'il n'y a pas de profil available => Pb
    // S'il n'y a pas de capacité => Pb
    
    boolean isProfileExist           = true; // CheckProfile must always find a diagnostic.
    boolean isCapacityExistForOneNecessary = true;
    boolean isCapacityExist         = true;
    
    if (mapMainNecessaryAvailableProfile != null)
    {
      listNecessaryNoAvailable = new LinkedList<String>();
      listNecessaryNoCapacity  = new LinkedList<String>();
      
      List<ProfileAvailable> listAvailable = null;
      isProfileExist        = true;
      isCapacityExist        = true;
      for (String key : mapMainNecessaryAvailableProfile.keySet())
      {
        listAvailable = mapMainNecessaryAvailableProfile.get(key);
        if (listAvailable != null)
        {
          if (listAvailable.size() != 0)
          {
            // No capacity is assumed until a profile with capacity is found; the break ends the
            // search at the first one.
            isCapacityExistForOneNecessary = false;
            
            for(ProfileAvailable profileAvailable : listAvailable)
            {
              if (profileAvailable != null)
              {
                spy = profileAvailable.getSpy();
                if (   (spy != null)
                    && (spy.isCapacityExist()))
                {
                  isCapacityExistForOneNecessary = true;
                  break;
                }
              }
            }          
            
            if (!isCapacityExistForOneNecessary)
            {
              isCapacityExist = false;
              listNecessaryNoCapacity.add(key);
            }
          }
          else
          {
            isProfileExist = false;
          }
        }
        else
        {
          isProfileExist = false;
        }
        
        // Kept apart from the flags above so that every key without available profiles is listed,
        // whether its list is null or empty.
        if ((listAvailable == null) || (listAvailable.size() == 0))
        {
          listNecessaryNoAvailable.add(key);
        }
      }

      if (!isProfileExist)
      {
        resultDiagnostic = Diagnostic.NO_PROFILE_AVAILABLE;
      }
      else
      {
        if (!isCapacityExist)
        {
          resultDiagnostic = Diagnostic.PROFILE_AVAILABLE_WITH_NO_CAPACITY;
        }
        else
        {
          resultDiagnostic = Diagnostic.PROFILE_AVAILABLE_ON_OTHER_TASK;
        }
      }
    }
    
    // Always returns true, whatever the outcome.
    return true;
  }
  
  public List<String> getListNecessaryNoAvailable()
  {
    return listNecessaryNoAvailable;
  }
  
  public List<String> getListNecessaryNoCapacity()
  {
    return listNecessaryNoCapacity;
  }

  /**
   * Replaces the list as a whole; the next checkProfile overwrites it again.
   */
  public void setListNecessaryNoAvailable(List<String> listNecessaryNoAvailable)
  {
    this.listNecessaryNoAvailable = listNecessaryNoAvailable;
  }
}
