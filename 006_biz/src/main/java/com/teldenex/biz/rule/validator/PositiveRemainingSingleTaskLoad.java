/*
 * Rejects commands that would leave a single task with values that TaskLoadManager.isValid reports
 * as invalid, adding a Fault with a bundle message. The constructor registers five command types
 * with AbstractValidator. addFaults dispatches on the concrete type to an overload that recomputes
 * the one value the command changes: intensity, duration or progress rate. That value is passed to
 * isValid with the task's other current values and the quantity from ValidationService.
 * Requirement commands whose task is missing, or is not a single task, add nothing.
 */
package com.teldenex.biz.rule.validator;

import com.teldenex.biz.command.Command;
import com.teldenex.biz.command.task.DeleteRequirement;
import com.teldenex.biz.command.task.SetRequirementMaxQuantity;
import com.teldenex.biz.command.task.SetSingleTaskDuration;
import com.teldenex.biz.command.task.SetSingleTaskProgressRate;
import com.teldenex.biz.command.task.UnlinkSingleTaskRequirement;
import com.teldenex.biz.model.requirement.ModelRequirement;
import com.teldenex.biz.model.validation.ValidationService;
import com.teldenex.biz.planner.task.TaskLoadManager;
import com.teldenex.biz.rule.Fault;
import com.teldenex.biz.task.ISingleTask;
import com.teldenex.biz.task.ITask;

import java.util.Set;

/**
 * This rule validator rejects commands that would leave a single task with an invalid remaining load.
 */
public class PositiveRemainingSingleTaskLoad extends AbstractValidator
{
   public PositiveRemainingSingleTaskLoad()
   {
      // Commands on requirements, progress and duration change the remaining load of a single task
      super(DeleteRequirement.class, UnlinkSingleTaskRequirement.class, SetRequirementMaxQuantity.class,
            SetSingleTaskProgressRate.class, SetSingleTaskDuration.class);
   }


   @Override
   public void addFaults(Set<Fault> faults, Command command)
   {
      // Only the first matching branch runs, and a command matching none of the five types leaves
      // the fault set unchanged.
      if (command instanceof DeleteRequirement)
      {
         this.addFault(faults, (DeleteRequirement) command);
      }
      else if (command instanceof UnlinkSingleTaskRequirement)
      {
         this.addFault(faults, (UnlinkSingleTaskRequirement) command);
      }
      else if (command instanceof SetRequirementMaxQuantity)
      {
         this.addFault(faults, (SetRequirementMaxQuantity) command);
      }
      else if (command instanceof SetSingleTaskProgressRate)
      {
         this.addFault(faults, (SetSingleTaskProgressRate) command);
      }
      else if (command instanceof SetSingleTaskDuration)
      {
         this.addFault(faults, (SetSingleTaskDuration) command);
      }
   }


   private void addFault(Set<Fault> faults, UnlinkSingleTaskRequirement command)
   {
      ISingleTask task = command.getSingleTask();
      // Unlinking takes the requirement's max intensity off the task, so intensity 5 with a
      // requirement of 2 leaves 3 to validate.
      double newIntensity = task.getIntensity() - command.getRequirement().getMaxIntensity();
      // The arguments are passed as validation quantity, duration, intensity and progression rate,
      // and each overload swaps exactly one of them for the post-command value.
      boolean valid =
            TaskLoadManager.isValid(ValidationService.getValidationQuantity(task), task.getDuration(), newIntensity,
                  task.getProgressionRate());
      if (!valid)
      {
         faults.add(new Fault(Messages.getString("PositiveRemainingSingleTaskLoad.requirement"))); //$NON-NLS-1$
      }
   }


   private void addFault(Set<Fault> faults, DeleteRequirement command)
   {
      ModelRequirement req = command.getRequirement();
      ITask task = req.getTask();
      // A requirement without a task has no load to check, so no fault is added.
      if (task == null) { return; }
      
      // Tasks that are not single tasks are not checked by this rule.
      if (!(task instanceof ISingleTask)) { return; }
      
      ISingleTask ist = (ISingleTask) task;

      // Deleting the requirement removes its max intensity from the task, the same way unlinking
      // does.
      double newIntensity = ist.getIntensity() - req.getMaxIntensity();

      boolean valid =
            TaskLoadManager.isValid(ValidationService.getValidationQuantity(ist), ist.getDuration(), newIntensity,
                  ist.getProgressionRate());
      if (!valid)
      {
         faults.add(new Fault(Messages.getString("PositiveRemainingSingleTaskLoad.requirement"))); //$NON-NLS-1$
      }
   }


   private void addFault(Set<Fault> faults, SetRequirementMaxQuantity command)
   {
      ITask task = command.getRequirement().getTask();
      
      if (task == null) { return; }
      
      if (!(task instanceof ISingleTask)) { return; }      
      
      ISingleTask st = (ISingleTask) task;
      // Replaces the requirement's old max intensity with the new quantity, so intensity 5, old 2
      // and new 4 give 7.
      double newIntensity =
            st.getIntensity() - command.getRequirement().getMaxIntensity()
                  + command.getNewQuantity();
      boolean valid =
            TaskLoadManager.isValid(ValidationService.getValidationQuantity(st), st.getDuration(), newIntensity,
                  st.getProgressionRate());
      if (!valid)
      {
         faults.add(new Fault(Messages.getString("PositiveRemainingSingleTaskLoad.reqQuantity"))); //$NON-NLS-1$
      }
   }


   private void addFault(Set<Fault> faults, SetSingleTaskProgressRate command)
   {
      // Only the progress rate takes the command's new value, while duration and intensity stay as
      // the task has them now.
      boolean valid =
            TaskLoadManager.isValid(ValidationService.getValidationQuantity(command.getSingleTask()),
                  command.getSingleTask().getDuration(), command.getSingleTask().getIntensity(), command.getNewProgress());
      if (!valid)
      {
         faults.add(new Fault(Messages.getString("PositiveRemainingSingleTaskLoad.progress"))); //$NON-NLS-1$
      }
   }


   private void addFault(Set<Fault> faults, SetSingleTaskDuration command)
   {
      ISingleTask ist = command.getSingleTask();
      // The command's new duration replaces the task's own, while intensity and progression rate
      // stay as they are now.
      boolean valid =
            TaskLoadManager.isValid(ValidationService.getValidationQuantity(ist), command.getDuration(),
                  ist.getIntensity(), ist.getProgressionRate());
      if (!valid)
      {
         faults.add(new Fault(Messages.getString("PositiveRemainingSingleTaskLoad.duration"))); //$NON-NLS-1$
      }
   }
}
