/*
 * Keeps scheduling results in memory until they are pushed out: activity allocations by activity
 * id, task allocations by task id, and lists of result sets and permanent result sets. Activity
 * allocations are created on demand during scheduling. createTaskAllocations later turns them into
 * task results by handing each one to its activity, and then empties the map. check validates
 * every task allocation and stores the outcome that isCheckOK reports. The collection getters
 * return new collections, so callers can change what they receive without changing the store.
 */
package com.teldenex.services.core.planner;

import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.allocation.TaskContainerAllocation;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.exception.ConsistentDataException;
import com.teldenex.services.core.planner.model.Activity;
import com.teldenex.services.core.planner.model.SchedulingModel;
import com.teldenex.services.core.planner.result.ActivityAllocation;
import com.teldenex.services.core.planner.result.PermanentResultSet;
import com.teldenex.services.core.planner.result.ResultSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.base.BaseDateTime;

/**
 * Proxy store for activities allocation results.<p>
 * OutputDataVault handles a keep-in/push-out behavior. All computation results are kept until they are actively pushed
 * to output resources.
 */
public class OutputDataVault {

	public static final Logger logger = Logger.getLogger( OutputDataVault.class );

    /**
     * Null until check has run, then TRUE or FALSE according to the last check.
     */
    private Boolean checked = null;
    private final Map<String, ActivityAllocation> activityAllocations;
    /**
     * Keyed by task id, so only one allocation is kept per task.
     */
    private final Map<String, TaskAllocation> taskAllocations = new HashMap<String, TaskAllocation>();
    private final List<ResultSet> results;
    private final List<PermanentResultSet> permanentResults;
    private Solution solution;

    OutputDataVault() {
        super();
        this.activityAllocations = new HashMap<String, ActivityAllocation>();
        this.results = new LinkedList<ResultSet>();
        this.permanentResults = new LinkedList<PermanentResultSet>();
    }

    void clear( ) {
        // Drops every allocation and result list but keeps the solution reference.
        this.activityAllocations.clear();
        this.taskAllocations.clear();
        this.clearResults();
        this.clearPermanentResults();
    }

    void clearResults() {
        this.results.clear();
    }

    void clearPermanentResults() {
        this.permanentResults.clear();
    }

    public void addResults( ResultSet result ) {
        this.results.add( result );
    }
    
    List<ResultSet> getResults( ) {
    	return new ArrayList<ResultSet>( this.results );
    }

    public void addPermanentResults( PermanentResultSet result ) {
        this.permanentResults.add( result );
    }
    
    List<PermanentResultSet> getPermanentResults( ) {
    	return new ArrayList<PermanentResultSet>( this.permanentResults );
    }
    
    Set<TaskAllocation> getTaskAllocations( ) {
        return new HashSet<TaskAllocation>( this.taskAllocations.values() );
    }

    void addTaskAllocation( Task task, TaskAllocation alloc ) {
        // A second allocation for the same task id replaces the first.
        this.taskAllocations.put( task.getId(), alloc );
    }

    /**
	* Gets the task allocation related to the given task
	* null if no allocation found for the given task
	* @param task the task
	* @return The allocation for the task, if any
	*/
    void removeTaskAllocation( Task task ) {
        // Removing an id that has no allocation leaves the map unchanged.
        this.taskAllocations.remove( task.getId() );
    }

    public TaskAllocation getTaskAllocation( Task task ) {
		return this.taskAllocations.get( task.getId() );
	}

    /**
	 * Returns the associated activity allocation
	 * @param activity The activity to be allocated
	 * @return Its associated allocation
	 */
    public ActivityAllocation getActivityAllocation( Activity activity ) {
        // An empty allocation is created on the first request, so this never returns null, and
        // repeated calls for the same id return the same instance.
        if ( !this.activityAllocations.containsKey( activity.getId() ) )
            this.activityAllocations.put( activity.getId(), new ActivityAllocation() );
        return this.activityAllocations.get( activity.getId() );
    }

    /**
    * Returns all the task allocations for the given class
    * @return a list of task allocations matching the given class
    */
    public List<TaskAllocation> getTaskAllocations( Class<? extends Task> klass ) {
       	List<TaskAllocation> list = new LinkedList<TaskAllocation>();
   		for( TaskAllocation ta : this.taskAllocations.values() ) {
   			// isInstance also matches subclasses of the given class.
   			if ( klass.isInstance( ta.getTask() ) )
   				list.add( ta );
   		}
   		return list;
   	}

   	/**
	 * Check that the data are valid
	 * @throws ConsistentDataException If tasks are not ok
	 */
	public void check( ) {
		// Problems from all tasks are collected first, so a single exception lists every failure.
		StringBuilder sb = new StringBuilder();
		for( TaskAllocation ta : this.taskAllocations.values() ) {
			if ( ta.getStatus() == null )
				sb.append( "Missing status for task : " + ta.getTask() + "\n" );
            if ( !this.checkInterval( ta.getStartDate(), ta.getEndDate() ) )
				sb.append( "Incoherent allocation interval for task : " + ta.getTask() + "\n" );
			// Container allocations skip the early and late margin checks.
			if (!( ta instanceof TaskContainerAllocation ) ) {
                if ( !this.checkInterval( ta.getEarlyStartDate(), ta.getEarlyEndDate() ) )
					sb.append( "Incoherent early margin interval for task : " + ta.getTask() + "\n" );
                if ( !this.checkInterval( ta.getLateStartDate(), ta.getLateEndDate() ) )
					sb.append( "Incoherent late margin interval for task : " + ta.getTask() + "\n" );
			}
			// Containment is checked only for complete allocations. Each profile allocation must
			// lie within the task allocation interval.
			if ( ta.getStatus() == AllocationStatus.COMPLETE ) {
				for( ProfileAllocation pa : ta.getProfileAllocations() ) {
					if ( !ta.getInterval().contains( pa.getInterval() ) )
						sb.append( "Profile allocation not in task allocation for task : " + ta.getTask() + " : p " + pa.getInterval() + " <> t " + ta.getInterval() + "\n" );
				}
			}
		}
		if ( sb.length() > 0 ) {
			// The failure is recorded before throwing, so isCheckOK returns false afterwards.
			this.checked = Boolean.FALSE;
            throw new ConsistentDataException( "Failing OutputDataVault : \n" + sb.toString() );
        }
        this.checked = Boolean.TRUE;
    }

    public boolean isCheckOK( ) {
        return Boolean.TRUE.equals( this.checked );
    }

	private boolean checkInterval( BaseDateTime d1, BaseDateTime d2 ) {
		// Accepts two missing dates and rejects one missing date; otherwise the end must not be
		// before the start. Equal dates pass, and an end one day before the start fails.
		if ( d1 == null && d2 == null )
			return true;
        if ( d1 == null || d2 == null )
            return false;
        return !d2.isBefore( d1 );
    }

    void createTaskAllocations( ITaskScheduler scheduler ) {
		SchedulingModel model = scheduler.getModel();
		for( Map.Entry<String, ActivityAllocation> entry : this.activityAllocations.entrySet() ) {
			// Each activity is looked up in the model by the same id used as the map key.
			Activity a = model.getTasks().getSO( entry.getKey() );
			// Virtual activities produce no results.
			if ( !a.isVirtual() )
				a.populateResults( scheduler, entry.getValue() );
		}
		// Cleared so that a later call does not populate the same results again.
		this.activityAllocations.clear();
	}

    public Solution getSolution( ) {
        return this.solution;
    }

    public void setSolution( Solution solution ) {
        this.solution = solution;
    }
    
    public void removeTasks( Collection<? extends Task> tasks ) {
    	for( Task task : tasks ) {
    		// Ids without an allocation are ignored; the log line gives the count and lists every
    		// task passed in.
    		this.taskAllocations.remove( task.getId() );
    	}
		logger.info( new StringBuilder( "Removed results for " ).append( tasks.size() ).append( " tasks [" ).append( tasks ).append( "]" ).toString() );
    }
}
