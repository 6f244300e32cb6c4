/*
 * Holds a task's project, the task itself, and a list of link groups. It also keeps the task's
 * name and unique ID, captured at the moment setTask is called.
 */
package com.teldenex.processes.task.data;

import com.teldenex.processes.facade.task.ILinkGroup;
import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.facade.task.ITask;

import java.util.List;

public class ClientData {

     /**
      * Name and ID stay empty strings until setTask runs.
      */
     private String uniqueID="";
     private String taskName="";
     private IProject project=null;
     private ITask task=null;
     
     /**
      * Stored as given with no copy; it is null until set.
      */
     private List<ILinkGroup> listGroupLink = null;
     
    public ClientData() {
    }
    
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
        this.task = task;
        
        // A null task throws here. The name and ID are captured once and are not refreshed if the
        // task reports different values later.
        this.taskName = task.getName();
        this.uniqueID = task.getUniqueID();
    }
    
    
    public String getTaskName(){
       return taskName; 
    }
    
     public String getUniqueID(){
       return uniqueID; 
    }
     
       public List<ILinkGroup> getListGroupLink() {
        return listGroupLink;
    }
 
    public void setListGroupLink(List<ILinkGroup> listGroupLink) {
        this.listGroupLink = listGroupLink;
    }
}
