/*
 * Owns the forward and backward scheduling actions and links them to the task tree of a selection
 * view and to a configuration controller. When an action runs, it calls forward or backward with
 * the viewer's current selection. That selection is reduced to a single Task and passed to the
 * controller with the chosen direction. refreshActions reads the task's current direction and
 * enables only the action that would change it. A view must be supplied and setController called
 * before the actions run or are refreshed, since both are used without null checks.
 */
package com.teldenex.ui.planning.config.panel.view.filters.actions;

import com.teldenex.commons.enums.SchedulingDirection;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.ui.planning.config.panel.controller.ConfigurationController;
import com.teldenex.ui.planning.config.panel.view.filters.TaskSelectionComposite;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.ITreeSelection;

public class TaskActionsHandler {

   /** Logger */
   private static final Logger logger = Logger.getLogger(TaskActionsHandler.class);

   /**
    * Set only through setController, and read by forward, backward and refreshActions.
    */
   private ConfigurationController controller;
   private TaskSelectionComposite view;
   
   /** Forward scheduling */
   private final ForwardSchedulingAction forwardScheduling = new ForwardSchedulingAction(this);

   /** Backward scheduling */
   private final BackwardSchedulingAction backwardScheduling = new BackwardSchedulingAction(this);

   public TaskActionsHandler(TaskSelectionComposite view) {
      this();
      this.view = view;
   }
   
   public TaskActionsHandler() {
   }

   /**
    * Getter
    * @return
    */
   public ForwardSchedulingAction getForwardSchedulingAction() {
      return forwardScheduling;
   }

   /**
    * Getter
    * @return
    */
   public BackwardSchedulingAction getBackwardSchedulingAction() {
      return backwardScheduling;
   }

   public ISelectionProvider getSelectionProvider(){
      return view.getGridCheckboxTreeViewer();
   }
   
   /**
    * SetForward.
    * @param selection
    */
   public void forward(ISelection selection) {
      logger.info("Forward: " + selection);
      Task task = getSelectedTask(selection);
      if(task != null){
         controller.setSchedulingDirection(task, SchedulingDirection.FORWARD);
      }
   }

   /**
    * SetBackward
    * @param selection
    */
   public void backward(ISelection selection) {
      logger.info("Backward: " + selection);
      Task task = getSelectedTask(selection);
      if(task != null){
         controller.setSchedulingDirection(task, SchedulingDirection.BACKWARD);
      }
   }
   
   public void refreshActions(){
      Task task = getSelectedTask();
      if(task != null){
         SchedulingDirection sd = controller.getSchedulingDirection(task);
         // Only folders or project tasks whose editing the rights manager allows qualify. For
         // example, a ProjectFolder whose direction is BACKWARD enables only forward. If the
         // direction is FORWARD or null, isNotForward stays false and only backward is enabled.
         boolean isAllowed = this.isGroup(task) && RightsManager.isEditionActionsAllowed(task);
         boolean isNotForward = false;
         if(sd != null){
            isNotForward = sd.equals(SchedulingDirection.BACKWARD);
         }
         forwardScheduling.setEnabled(isAllowed && isNotForward);                  
         backwardScheduling.setEnabled(isAllowed && !isNotForward);             
      }
      else{
         // Both actions keep their previous enabled state when no single task is selected.
         logger.error("Task selected == null!");
      }
   }   
   
   /**
    * Tests if a task is group or sub-project (we can set forward or backward)
    * @return
    */
   private boolean isGroup(Task task){
      if((task instanceof ProjectFolder) || (task instanceof ProjectTask)){
         return true;
      }
      return false;
   }
   
   private Task getSelectedTask(){
      ISelectionProvider provider = this.getSelectionProvider();
      if(provider != null){
         ISelection selection = provider.getSelection();
         return getSelectedTask(selection);
      }
      return null;
   }
   
   private Task getSelectedTask(ISelection selection){
      if(selection instanceof ITreeSelection){
         ITreeSelection treeSelection = (ITreeSelection)selection;
         List<INode> nodes = treeSelection.toList();
         // Anything other than exactly one selected element, or an element that is not a Task,
         // gives null, so forward and backward then do nothing.
         if(!nodes.isEmpty() && nodes.size() == 1){
            INode elementSelected = nodes.get(0);
            if(elementSelected instanceof Task){
               return (Task)elementSelected;
            }
         }
      }
      return null;
   }
   
   /**
    * Setter
    * @param controller
    */
   public void setController(ConfigurationController controller) {
      this.controller = controller;
   }
   
   /**
    * Getter
    * @return
    */
   public ConfigurationController getController() {
      return controller;
   }
}
