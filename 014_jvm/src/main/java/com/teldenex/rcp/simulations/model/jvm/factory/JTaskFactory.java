/*
 * Wraps the service facade's task factory so the model layer can create tasks, milestones,
 * projects, task groups, project folders and constraint links, and gets back model-side objects
 * (J* wrappers or JFactory conversions) rather than facade ones. Each create method builds the
 * facade object, wraps it, attaches it to the given parent, names it through CreateNamingStrategy
 * and then refreshes TaskIndexer. The link methods check for duplicates, chain consecutive tasks
 * with links, and undo a partial chain when a step fails. Facade ServiceExceptions are rethrown as
 * ModelException, except in the constructor and the count queries, which fall back to null and 0.
 */
package com.teldenex.rcp.simulations.model.jvm.factory;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.JUtilities;
import com.teldenex.rcp.simulations.model.jvm.task.JMilestone;
import com.teldenex.rcp.simulations.model.jvm.task.JProjectFolder;
import com.teldenex.rcp.simulations.model.jvm.task.JProjectTask;
import com.teldenex.rcp.simulations.model.jvm.task.JSingleTask;
import com.teldenex.rcp.simulations.model.jvm.task.JTaskGroup;
import com.teldenex.rcp.simulations.model.services.defaults.TaskDefaults;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.TaskFactory;
import com.teldenex.rcp.simulations.model.services.naming.CreateNamingStrategy;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.rcp.simulations.model.services.task.TaskIndexer;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.ServiceLogicalException;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import org.joda.time.Duration;

public class JTaskFactory implements TaskFactory {

    /**
     * Factory de task du service facade.
     */
    private com.teldenex.services.facade.factory.TaskFactory facadeTaskFactory = null;
    
    /**
     * Constructeur.
     */
    public JTaskFactory() {
        // The facade factory is looked up once here and kept in facadeTaskFactory. If the lookup
        // throws, the field stays null and createTaskConstraintLinks retries the lookup on first
        // use. The other methods ignore the field and fetch the factory from JUtilities on every
        // call.
        try {
            facadeTaskFactory = 
                JUtilities.getInstance().getFactory().getTaskFactory();
        } catch (ServiceException e) {
            facadeTaskFactory = null;
        }
    }
    
    /*
     * (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.factory.TaskFactory#createSingleTask
     * (com.teldenex.rcp.simulations.model.services.task.Task)
     */
    @Override
    public SingleTask createSingleTask(Task parent) throws ModelException {
        // A null parent is rejected before any facade object is created, so nothing is left
        // half-built. The ModelException carries the method name and wraps a NullPointerException.
        if (parent == null) {
            throw new ModelException("createSingleTask", new NullPointerException()); //$NON-NLS-1$
        }
        
        try {
            // The true argument goes to the facade create call unchanged, and its meaning is set
            // by the facade factory. The facade task is wrapped at once so the rest of the method
            // works on the model type.
            JSingleTask task = new JSingleTask(
                JUtilities.getInstance().getFactory().getTaskFactory().createSingleTask(true));
            // The parent is set before naming, so the task handed to CreateNamingStrategy already
            // sits under its parent.
            task.setParent(parent);
            // Modification du nom par défaut.
            task.setName(CreateNamingStrategy.getInstance().getName(task));
            try {
                // New single tasks get a standard duration built from TimeUnit.DAY.length(), which
                // the Joda Duration constructor reads as milliseconds. A ValidationException here
                // only prints a stack trace, and the task is still indexed and returned.
                task.setStandardDuration(new Duration(TimeUnit.DAY.length()));
            } catch (ValidationException e) {
                e.printStackTrace();
            }
            
            // Indexing runs last, after the parent and name are set, so TaskIndexer sees the
            // finished task.
            TaskIndexer.refresh(task);
            
            return task;
        } catch (ServiceException e) {
            throw new ModelException(e);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.factory.TaskFactory#createMilestone
     * (com.teldenex.rcp.simulations.model.services.task.Task)
     */
    @Override
    public Milestone createMilestone(Task parent) throws ModelException {
        if (parent == null) {
            throw new ModelException("createMilestone", new NullPointerException()); //$NON-NLS-1$
        }
        
        try {
            // Milestones are created without the boolean flag the other create methods pass, and
            // they get no default duration. Otherwise they follow the same wrap, parent, name,
            // index order.
            JMilestone task = new JMilestone(
                JUtilities.getInstance().getFactory().getTaskFactory().createMilestone());
            task.setParent(parent);
            // Modification du nom par défaut.
            task.setName(CreateNamingStrategy.getInstance().getName(task));
            
            TaskIndexer.refresh(task);
            
            return task;
        } catch (ServiceException e) {
            throw new ModelException(e);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.factory.TaskFactory#createProject
     * (com.teldenex.rcp.simulations.model.services.task.Task)
     */
    @Override
    public ProjectTask createProject(Task parent) throws ModelException {
        if (parent == null) {
            throw new ModelException("createProject", new NullPointerException()); //$NON-NLS-1$
        }
        
        try {
            // Same sequence as for single tasks: wrap the facade project, set the parent, name it,
            // then refresh the index. No default duration is set.
            JProjectTask project = new JProjectTask(
                JUtilities.getInstance().getFactory().getTaskFactory().createProject(true));
            project.setParent(parent);
                
            // Modification du nom par défaut.
            project.setName(CreateNamingStrategy.getInstance().getName(project));
            
            TaskIndexer.refresh(project);
            
            return project;
        } catch (ServiceException e) {
           throw new ModelException(e);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.factory.TaskFactory#createTaskGroup
     * (com.teldenex.rcp.simulations.model.services.task.Task)
     */
    @Override
    public TaskGroup createTaskGroup(Task parent) throws ModelException {
        if (parent == null) {
            throw new ModelException("createTaskGroup", new NullPointerException()); //$NON-NLS-1$
        }
        
        try {
            // Task groups follow the same wrap, parent, name, index sequence.
            JTaskGroup taskGroup = new JTaskGroup(
                JUtilities.getInstance().getFactory().getTaskFactory().createTaskGroup(true));
            taskGroup.setParent(parent);
            
            // Modification du nom par défaut.
            taskGroup.setName(CreateNamingStrategy.getInstance().getName(taskGroup));
            
            TaskIndexer.refresh(taskGroup);
            
            return taskGroup;
        } catch (ServiceException e) {
            throw new ModelException(e);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.factory.TaskFactory#createTaskConstraintLink
     * (com.teldenex.rcp.simulations.model.services.task.Task, 
     * com.teldenex.rcp.simulations.model.services.task.Task)
     */
    @Override
    public TaskConstraintLink createTaskConstraintLink(Task src, Task dst) throws ModelException {
        // Both ends must be non-null, and this check comes before the duplicate scan, which
        // dereferences both dst and src.
        if ((src == null) || (dst == null)) {
            throw new ModelException(new NullPointerException());
        }
        
        // Un lien existe déjà entre les deux tâches.
        for (TaskConstraintLink alink : dst.getPredecessors()) {
            // Duplicates are found by scanning dst's predecessors for a link whose source equals
            // src, so only a link in the same direction counts. Example: with A→B already present,
            // create(A, B) throws, but create(B, A) goes ahead.
            if (alink.getSourceTask().equals(src)) {
                throw new ModelException(Messages.JTaskFactory_4 + "."); //$NON-NLS-1$
            }
        }
        
        try {
            // Both model tasks are mapped to their facade tasks with JFacade, the facade creates
            // the link, and JFactory converts it back to the model type.
            com.teldenex.services.facade.TaskConstraintLink link = 
                JUtilities.getInstance().getFactory().getTaskFactory().createTaskConstraintLink(
                    JFacade.getFacadeTask(src), JFacade.getFacadeTask(dst));
                    
            // A fresh link starts with zero lag and zero progress, set on the facade link before
            // it is wrapped.
            link.setLag(new Duration(0));
            link.setProgress(0.0);
            
            return JFactory.createTaskConstraintLink(link);
        } catch (ServiceLogicalException e) {
            throw new ModelException(e);
        } catch (ServiceException e) {
            throw new ModelException(e);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.factory.TaskFactory#createTaskConstraintLinks
     * (java.util.List)
     */
    @Override
    public Set<TaskConstraintLink> createTaskConstraintLinks(List<Task> srcTasks) 
        throws ModelException {
        
        // The result set is created before the guard, so a null or empty list gets an empty set
        // rather than null. The same set also records which links to roll back.
        Set<TaskConstraintLink> createdLinks = new HashSet<TaskConstraintLink>();
        
        if ((srcTasks == null) || (srcTasks.isEmpty())) {
            return createdLinks;
        }
        
        try {
            com.teldenex.services.facade.Task tgtFacadeTask2;
            com.teldenex.services.facade.Task tgtFacadeTask1 = null;             
            
            // Retries the facade factory lookup when the constructor's lookup failed. A second
            // failure ends up in the catch below.
            if (facadeTaskFactory == null) {
                facadeTaskFactory = JUtilities.getInstance().getFactory().getTaskFactory();
            }
            
            // Chaque tâche est liée à la suivante dans la liste.
            ListIterator<Task> tasksIterator = srcTasks.listIterator();
            // Each task is linked to the one after it. Tracing [A, B, C]: take A, peek B with
            // next(), then step back with previous() so B is read again as the next first task,
            // and link A→B. Then take B, peek C and link B→C. C has no successor, so the loop
            // ends. A list of n tasks gives at most n-1 links.
            while (tasksIterator.hasNext())  {
                tgtFacadeTask1 = JFacade.getFacadeTask(tasksIterator.next());
                if (tasksIterator.hasNext()) {
                    tgtFacadeTask2 = JFacade.getFacadeTask(tasksIterator.next());
                    tasksIterator.previous();
                    // A task with no facade counterpart breaks the chain at that point without an
                    // exception. If B maps to null, neither A→B nor B→C is made. Unlike
                    // createTaskConstraintLink, no duplicate check is done here.
                    if ((tgtFacadeTask1 != null) && (tgtFacadeTask2 != null)) {
                        com.teldenex.services.facade.TaskConstraintLink link = 
                            facadeTaskFactory.createTaskConstraintLink(tgtFacadeTask1, tgtFacadeTask2);
                        // The wrapper is added before lag and progress are set, so if setLag or
                        // setProgress fails, this link is still in createdLinks for the rollback.
                        createdLinks.add(JFactory.createTaskConstraintLink(link));
                        link.setLag(new Duration(0));
                        link.setProgress(0.0);
                    }
                }
            }
            
            return createdLinks;
        } catch (Exception e) {
            // Rollback
            for (TaskConstraintLink link : createdLinks) {
                // The rollback deletes, one at a time through the model wrapper, every link
                // created so far in this call.
                try {
                    link.delete();
                } catch (ModelException e1) {
                }
            }
            // A failed batch reaches the caller as a ModelException. Delete failures during the
            // rollback are ignored.
            createdLinks.clear();
            throw new ModelException(e);
        }
    }
    
    /*
     * (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.factory.TaskFactory#removeTaskConstraintLinks
     * (java.util.Set)
     */
    public void removeTaskConstraintLinks(Set<Task> srcTasks) throws ModelException {
        // A null or empty set is a no-op.
        if ((srcTasks == null) || (srcTasks.isEmpty())) {
            return;
        }
        
        // A link is deleted only when both of its ends lie in srcTasks: for each task, a
        // predecessor link goes if its source is also in the set. Example: for the set {A, B} with
        // links A→B and C→B, only A→B is deleted.
        for (Task task : srcTasks) {
            for (TaskConstraintLink link : task.getPredecessors()) {
                if (srcTasks.contains(link.getSourceTask())) {  
                    try {
                        // A failing delete is skipped silently, and the loop moves on to the next
                        // link.
                        link.delete();
                    } catch (ModelException e) {
                    }
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.factory.TaskFactory#createProjectFolder
     * (com.teldenex.rcp.simulations.model.services.task.Task)
     */
    @Override
    public ProjectFolder createProjectFolder(Task parent) throws ModelException {
        if (parent == null) {
            throw new ModelException("createProjectFolder", new NullPointerException()); //$NON-NLS-1$
        }
        
        try {
            // Project folders follow the same wrap, parent, name, index sequence as the other
            // create methods.
            JProjectFolder projectFolder = new JProjectFolder(
                JUtilities.getInstance().getFactory().getTaskFactory().createProjectFolder(true));
            projectFolder.setParent(parent);
    
            projectFolder.setName(CreateNamingStrategy.getInstance().getName(projectFolder));
            
            TaskIndexer.refresh(projectFolder);
            
            return projectFolder;
        } catch (ServiceException e) {
           throw new ModelException(e);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.factory.TaskFactory#getSingleTaskCount()
     */
    @Override
    public long getSingleTaskCount() {
        // A facade failure is reported as a count of 0, so callers cannot tell it apart from an
        // empty model. getProjectTaskCount behaves the same way.
        try {
            return JUtilities.getInstance().getFactory().getTaskFactory().getSingleTaskCount();
        } catch (ServiceException e) {
            return 0;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.factory.TaskFactory#getDefaults()
     */
    @Override
    public TaskDefaults getDefaults() {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.factory.TaskFactory#getProjectTaskCount()
     */
    @Override
    public long getProjectTaskCount() {
        try {
            return JUtilities.getInstance().getFactory().getTaskFactory().getProjectCount();
        } catch (ServiceException e) {
            return 0;
        }
    }
    
    /**
     * Lists the tasks that anchor may still be linked to: tasks of the same project, minus anchor
     * itself, its direct predecessors and successors, its ancestors and its descendants. A null
     * anchor, or one with no project, yields an empty list.
     */
    @Override
    public List<Task> getSelectableLinkAnchors(Task anchor) {
        List<Task> availableSrcTasks = new LinkedList<Task>();
    	
        if (anchor != null) {
            ProjectTask project = anchor.getProject();
            if (project != null) {
                List<Task> projectTasks = project.getGrandChildren();
 
                // Removal is by equals on the list returned by getGrandChildren, and each call
                // removes one occurrence.
                projectTasks.remove(anchor);
 
                // Supprime les tâches déjà liées en amont et en aval.
                for (TaskConstraintLink link : anchor.getPredecessors()) {
                    projectTasks.remove(link.getSourceTask());
                }            
                for (TaskConstraintLink link : anchor.getSuccessors()) {
                    projectTasks.remove(link.getDestTask());
                }
                
                // The ancestor and descendant checks run in both directions, so any task on
                // anchor's own branch of the task tree is left out.
                for (Task task : projectTasks) {
                    // Ignore les tâches parentes du host.
                    if (task.isAncestorOf(anchor)) {
                        continue;
                    }
           
                    // Ignore les tâches dont le host est le parent.
                    if (anchor.isAncestorOf(task)) {
                        continue;
                    }
           
                    availableSrcTasks.add(task);
                }
            }
        }
    	
        // A new LinkedList is returned on every call, and it is empty when no task qualifies.
        return availableSrcTasks;
    }
    
    /*
     * (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.factory.TaskFactory#isCycleIfLinked
     * (com.teldenex.rcp.simulations.model.services.task.Task, 
     * com.teldenex.rcp.simulations.model.services.task.Task)
     */
    @Override
    public boolean isCycleIfLinked(Task src, Task dst) throws ModelException {
        if ((src == null) || (dst == null)) {
            throw new ModelException(new NullPointerException());
        }
        
        try {
            // The cycle test is delegated to the facade on the two mapped facade tasks. It only
            // tests and creates no link.
            return JUtilities.getInstance().getFactory().getTaskFactory()
                .isCycleIfLinked(JFacade.getFacadeTask(src), JFacade.getFacadeTask(dst));
        } catch (ServiceException e) {
            throw new ModelException(e);
        }
    }
    
    /*
     * (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.factory.TaskFactory#getTasksByField(java.lang.String, java.lang.String)
     */
    @Override
    public Set<Task> getTasksByField(String fieldName, String value) throws ModelException {
        Set<com.teldenex.services.facade.Task> facadeTasks = null;
        try {
            // The field name and value go to the facade unchanged. The result is converted one
            // task at a time with JFactory.createTask into a HashSet sized to the facade set.
            facadeTasks = JUtilities.getInstance().getFactory()
                .getTaskFactory().getTasksByField(fieldName, value);
            final Set<Task> modelTasks = new HashSet<Task>(facadeTasks.size());
            
            for (final com.teldenex.services.facade.Task task : facadeTasks)  {
                modelTasks.add(JFactory.createTask(task));                
            }
            
            return modelTasks;
        } catch (ServiceException e) {
            throw new ModelException(e);
        }
    }
}
