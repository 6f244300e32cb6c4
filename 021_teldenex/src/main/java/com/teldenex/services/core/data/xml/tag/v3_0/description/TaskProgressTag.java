package com.teldenex.services.core.data.xml.tag.v3_0.description;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.progress.TaskProgress;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

/**
 * Binds one persistent TaskProgress while reading XML. If creating it fails, progress stays null
 * and every setter below does nothing.
 */
public class TaskProgressTag extends XMLTag {

  // -----------------------------------------------------------------------
  // Fields
  // -----------------------------------------------------------------------
  /** Bound task progress. */
  protected TaskProgress progress;

  /** Default constructor. */
  public TaskProgressTag() {
    // Binds the base TaskProgress type; subclasses pass a subtype through the other constructor.
    this(TaskProgress.class);
  }

  /**
   * Task progress tag constructor.
   */
  public TaskProgressTag(final Class<? extends TaskProgress> klass) {
    try {
      // On CoreException the error is reported to the digester context rather than thrown, so tag
      // creation itself never fails.
      progress = DomainFactory.createPersistentObject(klass, true);
    }
    catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
    // Registers the new progress with the digester context once it has been created.
    DigesterContext.getInstance().objectCreated(progress);
  }
  
  // -----------------------------------------------------------------------
  // Accessors
  // -----------------------------------------------------------------------
  /**
   * Sets the total expected cost.
   * 
   * @param value The total expected cost
   */
  public void setTotalExpectedCost(final long value) {
    // Null only when creation in the constructor failed; the value is then dropped.
    if (progress == null) {
      return;
    }
    try {
      // A CoreException or a ValidationException is reported to the context and leaves the value
      // unset.
      progress.setTotalExpectedCost(value);
    }
    catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
    catch (ValidationException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  /**
   * Sets the expected cost for the progress period.
   * 
   * @param value The expected cost for the progress period
   */
  public void setPeriodExpectedCost(final long value) {
    if (progress == null) {
      return;
    }
    try {
      progress.setPeriodExpectedCost(value);
    }
    catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
    catch (ValidationException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  /**
   * Sets the real cost for the progress period.
   * 
   * @param value The real cost for the progress period
   */
  public void setPeriodRealCost(final long value) {
    if (progress == null) {
      return;
    }
    try {
      progress.setPeriodRealCost(value);
    }
    catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
    catch (ValidationException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  /**
   * Sets the total expected income.
   * 
   * @param value The total expected income
   */
  public void setTotalExpectedIncome(final long value) {
    if (progress == null) {
      return;
    }
    try {
      progress.setTotalExpectedIncome(value);
    }
    catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
    catch (ValidationException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  /**
   * Sets the expected income for the progress period.
   * 
   * @param value The expected income for the progress period
   */
  public void setPeriodExpectedIncome(final long value) {
    if (progress == null) {
      return;
    }
    try {
      progress.setPeriodExpectedIncome(value);
    }
    catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
    catch (ValidationException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  /**
   * Sets the real income for the progress period.
   * 
   * @param value The real income for the progress period
   */
  public void setPeriodRealIncome(final long value) {
    if (progress == null) {
      return;
    }
    try {
      progress.setPeriodRealIncome(value);
    }
    catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
    catch (ValidationException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  /**
   * Takes care of linking the {@link TaskProgress} to the {@link Task} given
   * 
   * @param id The id of the object assigned with this TaskProgress
   */
  public void setTask(final String id) {
    if (progress == null) {
      return;
    }
    // Links by the id of an object already registered in the digester context, so the task must
    // have been read before this call.
    try {
      // Gets the object from the digester context
      ModelObject mo = DigesterContext.getInstance().getObject(id);
      // If the id resolves to nothing or to a non-Task object, no link is made and no error is
      // reported.
      if (mo instanceof Task) {
        Task task = (Task) mo;
        progress.updateTask(task);
      }
    }
    catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  /* ----------------------------------
   * INTERNAL STUFF 
   * ---------------------------------- */
  /** @return The task progress linked to this tag. */
  protected TaskProgress getProgress() {
    return progress;
  }

  /**
   * Sets the description.
   * 
   * @param value The description to set
   */
  public void setDescription(final String value) {
    if (progress == null) {
      return;
    }
    try {
      progress.setDescription(value);
    }
    catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }
}
