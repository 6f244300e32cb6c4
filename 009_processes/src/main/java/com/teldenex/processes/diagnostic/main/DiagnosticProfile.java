/*
 * Diagnoses one profile, mainProfile, against the main task over the interval. findDiagnostic
 * first runs goal checks that can settle the result early. For goal PROFILE_NOT_ON_TASK, a profile
 * already assigned on the task yields PROFILE_AVAILABLE_ON_TASK; for that goal or
 * PROFILE_NOT_ENOUGH_ON_TASK, an interval that begins before the task's earliest start date yields
 * EARLIEST_START_DATE_AFTER_THIS_DATE. Otherwise checkProfile searches the registered available
 * profiles for mainProfile and grades it as not available, available with no capacity, not used on
 * this task, or SEE_DATA. mainProfile must be set, and mainTask too for those two goals.
 */
package com.teldenex.processes.diagnostic.main;

import com.teldenex.processes.diagnostic.data.SummaryAssignment;
import com.teldenex.processes.diagnostic.spy.AbstractSpyProfile;
import com.teldenex.processes.diagnostic.spy.AbstractSpyTask;
import com.teldenex.processes.facade.diagnostic.Diagnostic;
import com.teldenex.processes.facade.diagnostic.DiagnosticGoal;
import com.teldenex.processes.facade.diagnostic.IDiagnosticAssignment;
import com.teldenex.processes.facade.interval.IBasicInterval;
import com.teldenex.processes.planner.ITaskPlanner;
import com.teldenex.processes.profile.main.ProfileAvailable;

import java.util.List;
import java.util.Map;

public class DiagnosticProfile extends AbstractDiagnostic
{
  private ProfileAvailable mainProfile = null;

  public DiagnosticProfile(IBasicInterval interval, ITaskPlanner planner, DiagnosticGoal diagnosticGoal)
  {
    super(interval, planner, diagnosticGoal);
  }
  
  public ProfileAvailable getMainProfile()
  {
    return mainProfile;
  }
  public void setMainProfile(ProfileAvailable mainProfile)
  {
    this.mainProfile = mainProfile;
  }
  
  @Override
  public void findDiagnostic()
  {
    if (validDiagnosticGoal())
    {
      checkProfile();
    }
  }
  
  /**
   * Stops at the first match within a necessary list but keeps scanning the other keys, so a
   * profile listed under several necessary profiles is seen again, and its capacity flag can only
   * go from false to true. Leaves resultDiagnostic unchanged when the map is null after terminate.
   * Returns whether the profile was found.
   */
  protected boolean checkProfile()
  {
    AbstractSpyProfile spy = null;

    boolean isExist = false;
    boolean isCapacityExist = false;

    if (mapMainNecessaryAvailableProfile != null)
    {
      List<ProfileAvailable> listAvailable = null;

      for (String key : mapMainNecessaryAvailableProfile.keySet())
      {
        listAvailable = mapMainNecessaryAvailableProfile.get(key);
        if (listAvailable != null)
        {
          for(ProfileAvailable profileAvailable : listAvailable)
          {
            // Matches when compareTo returns zero for the two unique IDs; mainProfile must not be
            // null.
            if (   (profileAvailable != null)
                && (profileAvailable.getUniqueID().compareTo(mainProfile.getUniqueID()) == 0))
            {
              isExist = true;
              spy = profileAvailable.getSpy();
              if (   (spy != null)
                  && (spy.isCapacityExist()))
              {
                isCapacityExist = true;
              }
              break;
            }
          } // for(ProfileAvailable profileAvailable : listAvailable)
        }
      } // for (String key : mapMainNecessaryAvailableProfile.keySet())

      if (!isExist)
      {
        resultDiagnostic = Diagnostic.PROFILE_IS_NOT_AVAILABLE;      
      }
      else
      {
        if (!isCapacityExist)
        {
          resultDiagnostic = Diagnostic.PROFILE_AVAILABLE_WITH_NO_CAPACITY;
        }
        else
        {
          // A profile that has capacity is reported as unused on this task only when the goal
          // asked why it is not on the task; any other goal gets SEE_DATA.
          if (diagnosticGoal == DiagnosticGoal.PROFILE_NOT_ON_TASK)
          {
            resultDiagnostic = Diagnostic.PROFILE_NOT_USED_ON_THIS_TASK;
          }
          else
          {
            resultDiagnostic = Diagnostic.SEE_DATA;  
          }
        }
      }
    }
    
    return isExist;
  }
  
  /**
   * Reuses the base slot-filling, applied to mainProfile's spy maps.
   */
  public List<IDiagnosticAssignment> getSortedListProfileAssignment()
  {
    return getProfileAvailableAssignment(mainProfile); 
  }

  /**
   * A profile diagnosis keeps no task lists or necessary lists, so this accessor and the three
   * below it return null.
   */
  public List<String> getListTaskPartially()
  {
    return null;
  }
  
  public List<String> getListTaskTooLate()
  {
    return null;

  }
  
  public List<String> getListNecessaryNoAvailable()
  {
    return null;

  }
  public List<String> getListNecessaryNoCapacity()
  {
    return null;
  }
  
  /**
   * True when the main task's spy holds an assignment under the main profile's unique ID.
   */
  private boolean isProfileExistOnTask()
  {
    boolean result = false;
    
    Map<String, SummaryAssignment>   mapAssignment = null;
    AbstractSpyTask spy = null;
    SummaryAssignment summaryAssignment = null;
    
    spy = mainTask.getSpy();
    
    mapAssignment      = spy.getMapAssignment();
    summaryAssignment  = mapAssignment.get(mainProfile.getUniqueID());
    
    if(summaryAssignment != null)
    {
      result = true;
    }
    else
    {
      result = false;
    }
    
    return result;
  }
  
  /**
   * Returns false once it has set the result itself, so findDiagnostic skips checkProfile. The
   * assignment test runs first, so a profile found on the task is reported as such even if the
   * interval also begins too early.
   */
  private boolean validDiagnosticGoal()
  {
    boolean result = true;
    
    if (diagnosticGoal == DiagnosticGoal.PROFILE_NOT_ON_TASK)
    {
      if (isProfileExistOnTask())
      {
        resultDiagnostic = Diagnostic.PROFILE_AVAILABLE_ON_TASK;
        result = false;
      }
    }
    
    if (result)
    {
      if (   (diagnosticGoal == DiagnosticGoal.PROFILE_NOT_ON_TASK)
          || (diagnosticGoal == DiagnosticGoal.PROFILE_NOT_ENOUGH_ON_TASK))
      {
        // For example, begin 100 with an earliest start of 150 means the interval opens before the
        // task can start, so that date is the cause reported.
        if (intervalToCheck.getBegin() < mainTask.getSpy().getEarliestStartDate())
        {
          resultDiagnostic = Diagnostic.EARLIEST_START_DATE_AFTER_THIS_DATE;
          result = false;
        }
      }
    }
    return result;
  }
}
