/*
 * Builds the scheduling model entry for a project from its core id, tree index path, name, a
 * target end date inherited from the nearest ancestor that sets one, and its unique required
 * profile resolved through the model's shared profiles. A nested adapter presents these to the
 * processes layer as an IProject. The id is assigned later through setId, and the adapter's name,
 * unique id, equality and hash all read it.
 */
package com.teldenex.services.core.planner.model;

import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.facade.task.ITaskProcess;
import com.teldenex.processes.facade.task.TypeGoal;
import com.teldenex.services.core.bo.requirement.RequiredProfile;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.compare.ObjectComparator;
import com.teldenex.services.core.compare.ObjectSorter;
import com.teldenex.services.core.tree.NodeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateMidnight;

/**
 * Process model of a project. 
 *
 */
public class ProjectActivity implements ProcessObject<Project, IProject>
    {
    private String id;
    private final String coreId;
    private final Path path;
    private final String name;
    private final RequestedProfile profile;
    private final ProcessProject adapter;
    private final DateMidnight goal;
    protected static final ObjectSorter<ProjectActivity> SORTER = new ObjectSorter<ProjectActivity>(new ProjectActivityComparator());
    /**
     * Returns the activity the model already holds for this project, so a project maps to one
     * activity; otherwise builds a new one.
     */
    static final Factory<Project, ProjectActivity> FACTORY = new Factory<Project, ProjectActivity>()
	{

	@Override
	public ProjectActivity create(Project object, SchedulingModel model)
	    {
	    ProjectActivity activity = model.getProjects().getSO(object);
	    if (activity != null)
		return activity;
	    return new ProjectActivity(object, model);
	    }
	};
    
    
    private ProjectActivity(Project project, SchedulingModel model)
        {
        coreId = project.getId();
        path = new Path(NodeUtils.getIndexPath(project));
        name = project.getName();
        goal = getInheritedTargetEndDate(project);
        Set<RequiredProfile> set = new HashSet<RequiredProfile>();
        if (project.getUniqueRequirement() != null)
	    {
	    set.add(project.getUniqueRequirement().getRequiredProfile());
	    // Adding a one-element set through the model's profile collection yields the shared
	    // RequestedProfile for that requirement; index 0 is that single entry.
	    profile = SchedulingModel.add(set, RequestedProfile.FACTORY, RequestedProfile.SORTER, model, model.getProfiles()).get(0);
	    }
	else
	    profile = null;
        // Must come after goal is assigned, since the adapter constructor reads goal to fill its
        // goal map.
        adapter = new ProcessProject(model.getContext());
        }
    
    
    /**
     * Walks up the parent chain: a task with no target end date takes its parent's, and the result
     * is null once the root is passed without one.
     */
    private DateMidnight getInheritedTargetEndDate(Task task)
	{
	if(task.getTargetEndDate() != null)
	    return task.getTargetEndDate();
	Task parent = task.getParent();
	if(parent == null)
	    return null;
	return getInheritedTargetEndDate(parent);
	}
    
    public Path getPath()
        {
        return path;
        }


    
    /** Gets the permanent {@link RequestedProfile} of this project
     * @return A permanent profile (can be shared) or null if project don't requires resources
     */
    public RequestedProfile getPermanentProfile()
	{
	return profile;
	}
    

    public IProject getProcessAdapter()
        {
        return adapter;
        }

    public void drop()
        {
        if (profile != null)
            profile.drop();
        adapter.drop();
        }
    
    
    /**
     * Gives ids such as P-3 for index 3; until this is called, id is null.
     */
    void setId(int index)
	{
	id = "P-" + index;
	}
    
    public String getCoreId()
        {
        return coreId;
        }
    
    @Override
    public String getId()
	{
	return id;
	}
    
    //=============================================COMPARATORS===========================================
    
    private static class ProjectActivityComparator extends ObjectComparator<ProjectActivity>
	{
	ProjectActivityComparator()
	    {
	    super("+path");
	    }
	}
    
    private class ProcessProject implements IProject
        {
        private final Map<TypeGoal, Long> goals = new HashMap<TypeGoal, Long>();
        
        private ProcessProject(PlannerContext context)
            {
            // With no inherited goal the map stays empty; otherwise the DATE goal holds the goal
            // date converted by the context's unit converter relative to the scheduling interval
            // start.
            if(goal != null)
        	goals.put(TypeGoal.DATE, context.getUnitConverter().toMillis(context.getInterval().getStart(), goal.toDateTime()));
            }
        
        public Map<TypeGoal, Long> getGoals()
            {
            return goals;
            }

        public String getName()
            {
            return name+"-"+id;
            }

        public IProfile getRequiredPermanentProfile()
            {
            return profile == null ? null : profile.getProcessAdapter();
            }

        public String getUniqueID()
            {
            return id;
            }
        
        
        @Override
	public int hashCode()
	    {
            // Equality and hash use only the id, so setId must have run before adapters go into
            // hashed collections.
            return id.hashCode();
	    }


	@Override
	public boolean equals(Object o)
	    {
	    if(!(o instanceof ProcessProject))
		return false;
	    return ((ProcessProject)o).getUniqueID().equals(getUniqueID());
	    }


	private void drop()
            {
            goals.clear();
            }

        /**
         * Always an empty list; no tasks are returned through the project adapter.
         */
        public List<ITaskProcess> getListTask()
	    {
	    return new ArrayList<ITaskProcess>(0);
	    }
        }


	@Override
	public String getHTMLLog()
		{
		return "";
		}
    }
