/*
 * Builds scheduling options for the model on top of facade scheduling configuration objects.
 * createSchedulingOptions creates a configuration for a context and fills it with the interval, a
 * day unit and the default allocation periods. The task and resource-set methods create per-item
 * options bound to such a configuration and wrap them as JTaskOptions or JResourceSetOptions.
 * Every caught ServiceException, ModelException or ValidationException is swallowed and null is
 * returned, so callers must test the result for null. The class holds no state.
 */
package com.teldenex.rcp.simulations.model.jvm.factory;

import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JUtilities;
import com.teldenex.rcp.simulations.model.jvm.context.JContext;
import com.teldenex.rcp.simulations.model.jvm.scheduling.JResourceSetOptions;
import com.teldenex.rcp.simulations.model.jvm.scheduling.JSchedulingOptions;
import com.teldenex.rcp.simulations.model.jvm.scheduling.JTaskOptions;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.defaults.SchedulingDefaults;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.SchedulingOptionsFactory;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourceSetOptions;
import com.teldenex.rcp.simulations.model.services.scheduling.SchedulingOptions;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskOptions;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.services.facade.config.AllocationPeriod;
import com.teldenex.services.facade.config.ResourceOption;
import com.teldenex.services.facade.config.SchedulingConfiguration;
import com.teldenex.services.facade.config.TaskOption;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;

public class JSchedulingOptionsFactory implements SchedulingOptionsFactory
{
   /**
    * Produces a JSchedulingOptions around a new facade configuration, or null if the facade or a
    * setter fails.
    */
   @Override
   public SchedulingOptions createSchedulingOptions(Context context, final Interval interval)
   {
      try
      {
         // The context is cast to JContext to reach its inner facade object. Any other Context
         // implementation raises a ClassCastException, which none of the catch blocks handle.
         final SchedulingConfiguration schedulingConfiguration = JUtilities.getInstance()
               .getFactory()
               .getContextFactory()
               .createSchedulingConfiguration(((JContext) context).getInnerObject(), false);
         schedulingConfiguration.setSchedulingInterval(interval);
         // The scheduling unit is always set to days, whatever the interval length.
         schedulingConfiguration.setUnit(TimeUnit.DAY);

         // Set default allocation periods, wrapped as facade allocation periods
         final Map<TimeUnit, com.teldenex.rcp.simulations.model.services.scheduling.AllocationPeriod> allocationPeriods = getDefaultSchedulingAllocationPeriods(0);
         // The defaults are requested with a minimum resource quantity of 0. Each model period is
         // adapted into an anonymous facade AllocationPeriod that reads period and minimum
         // quantity from the captured entry on every call, instead of copying them. The keys (time
         // units) are kept as they are.
         final Map<TimeUnit, AllocationPeriod> facadeAllocationPeriods = new HashMap<TimeUnit, AllocationPeriod>();
         for (final Map.Entry<TimeUnit, com.teldenex.rcp.simulations.model.services.scheduling.AllocationPeriod> entry : allocationPeriods.entrySet())
         {
            facadeAllocationPeriods.put(entry.getKey(), new com.teldenex.services.facade.config.AllocationPeriod()
            {
               @Override
               public Period getPeriod()
               {
                  return entry.getValue().getPeriod();
               }

               @Override
               public long getMinQuantity()
               {
                  return entry.getValue().getMinQuantity();
               }
            });
         }

         // The adapted map replaces the configuration's allocation periods only after every entry
         // has been wrapped.
         schedulingConfiguration.setAllocationPeriods(facadeAllocationPeriods);
         return new JSchedulingOptions(schedulingConfiguration);
      }
      catch (ServiceException e)
      {
         // Failures are turned into a null result rather than an exception, and the cause is
         // discarded.
         return null;
      }
      catch (ModelException e)
      {
         return null;
      }
      catch (ValidationException e)
      {
         return null;
      }
   }

   /**
    * {@inheritDoc}
    */
   public TaskOptions createTaskOptions(SchedulingOptions schedulingOptions, Task task, int priority, DateTime start,
         boolean selected)
   {
      try
      {
         // The option is created by the facade for the facade configuration behind the given
         // options and the facade task. A ModelException from either conversion is also caught
         // below and yields null.
         final TaskOption taskOption = JUtilities.getInstance()
               .getFactory()
               .getContextFactory()
               .createTaskOption(JFacade.getFacadeSchedulingConfiguration(schedulingOptions), JFacade.getFacadeTask(task));

         taskOption.setPriority(priority);
         taskOption.setSelected(selected);
         // The start date is not stored on the option. It is written on the task itself as a
         // NOT_START_BEFORE constraint, so it changes the task beyond these options. A
         // ValidationException from this step makes the method return null.
         task.setConstraintDate(DateConstraint.NOT_START_BEFORE, start);

         return new JTaskOptions(taskOption);
      }
      catch (ServiceException e)
      {
         return null;
      }
      catch (ModelException e)
      {
         return null;
      }
      catch (ValidationException e)
      {
         return null;
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public ResourceSetOptions createResourceSetOptions(SchedulingOptions schedulingOptions, final ResourceSet resourceSet,
         int priority,
         boolean selected)
   {
      try
      {
         // This has the same shape as createTaskOptions, but it is bound to a resource set and
         // carries no date. Only ServiceException and ModelException are caught.
         final ResourceOption resourceOption = JUtilities.getInstance()
               .getFactory()
               .getContextFactory()
               .createResourceOption(JFacade.getFacadeSchedulingConfiguration(schedulingOptions),
                     JFacade.getFacadeResourceSet(resourceSet));

         resourceOption.setPriority(priority);
         resourceOption.setSelected(selected);

         return new JResourceSetOptions(resourceOption);
      }
      catch (ServiceException e)
      {
         return null;
      }
      catch (ModelException e)
      {
         return null;
      }

   }

   /**
    * {@inheritDoc}
    */
   @Override
   public TaskOptions createDefaultTaskOptions(SchedulingOptions schedulingOptions, final Task task)
   {
      try
      {
         final TaskOption taskOption = JUtilities.getInstance()
               .getFactory()
               .getContextFactory()
               .createTaskOption(JFacade.getFacadeSchedulingConfiguration(schedulingOptions), JFacade.getFacadeTask(task));

         // Priority and selection are written only when they differ from the defaults, and the end
         // state is always priority 1 and selected. For example, an option created with priority 3
         // and not selected leaves with priority 1 and selected true. One already at 1 and
         // selected is not written at all.
         if (taskOption.getPriority() != 1)
         {
            taskOption.setPriority(1);
         }

         if (!taskOption.isSelected())
         {
            taskOption.setSelected(true);
         }

         return new JTaskOptions(taskOption);
      }
      catch (ServiceException e)
      {
         return null;
      }
      catch (ModelException e)
      {
         return null;
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public ResourceSetOptions createDefaultResourceSetOptions(SchedulingOptions schedulingOptions, ResourceSet resourceSet)
   {
      try
      {
         final ResourceOption resourceOption = JUtilities.getInstance()
               .getFactory()
               .getContextFactory()
               .createResourceOption(JFacade.getFacadeSchedulingConfiguration(schedulingOptions),
                     JFacade.getFacadeResourceSet(resourceSet));

         // Unlike createDefaultTaskOptions, priority 1 and selected are written unconditionally.
         resourceOption.setPriority(1);
         resourceOption.setSelected(true);

         return new JResourceSetOptions(resourceOption);
      }
      catch (ServiceException e)
      {
         return null;
      }
      catch (ModelException e)
      {
         return null;
      }
   }

   @Override
   public Map<TimeUnit, com.teldenex.rcp.simulations.model.services.scheduling.AllocationPeriod> getDefaultSchedulingAllocationPeriods(long pMinResourceQuantity)
   {
      // Delegates to the static SchedulingDefaults. createSchedulingOptions calls this with 0.
      return SchedulingDefaults.getDefaultSchedulingAllocationPeriods(pMinResourceQuantity);
   }
}
