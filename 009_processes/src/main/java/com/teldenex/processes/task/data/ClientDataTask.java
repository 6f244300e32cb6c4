/*
 * Pairs a task and its project, and keeps the task's name and unique ID as read when setTask runs.
 * It does not store link groups.
 */
package com.teldenex.processes.task.data;

import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.facade.task.ITask;

public class ClientDataTask {

     private String uniqueID="";
     private String taskName="";
     private IProject project=null;
     private ITask task=null;
     
    public IProject getProject(){
        return project;
    }
    
    public void setProject(IProject project){
        this.project = project;
    }
    
    public ITask getTask(){
        return task;
    }
    
    public void setTask(ITask task){
        // A null task fails on the following getName call. Until setTask runs, the name and ID
        // remain empty strings.
        this.task = task;
        
        this.taskName = task.getName();
        this.uniqueID = task.getUniqueID();
    }
    
    
    public String getTaskName(){
       return taskName; 
    }
    
     public String getUniqueID(){
       return uniqueID; 
    }
     
}
