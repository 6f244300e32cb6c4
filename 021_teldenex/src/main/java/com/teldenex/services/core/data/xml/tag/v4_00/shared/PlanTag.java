/*
 * Fills a BaseContext plan from converted string values and attaches simulations and simulation
 * folders beneath it. The plan's link to its context is deferred: setContext only records an id,
 * and post, or getCoreObject when no context is linked yet, resolves that id through the
 * DigesterContext object registry. Conversion and model failures are reported to DigesterContext
 * rather than thrown.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.shared;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.context.BaseContext;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateTime;

public class PlanTag extends AbstractContextTag {

  private final BaseContext base;
  /**
   * Id of the Context this plan belongs to, resolved in post; it is null until setContext is
   * called.
   */
  private String contextId;

  public PlanTag(final ModelObject modelObject) {
    this.base = (BaseContext) modelObject;
    DigesterContext.getInstance().objectCreated(this.base);
  }

  //
  // AbstractContextTag abstract method implementations
  //
  @Override
  protected BaseContext getContext() {
    return this.base;
  }

  //
  // Property setters
  //
  public void setDate(final String value) {

    try {
      // The string goes through the time converter of the shared data converter before being
      // stored as the plan date.
      this.base.setDate(DigesterContext.getDataConverter().getTimeConverter()
          .backTo(value));

    } catch (final CoreException e) {
      DigesterContext.getInstance().error(
          "Exception while setting date [" + value + "] to base context [" + this.base + "]", e);
    }

  }

  public void setSchedulingEndDate(final String value) {
  }

  public void setAchievementDate(final String value) {
  }

  public void setAchievement(final double value) {

    try {
      this.base.setAchievement(value);
    } catch (final CoreException e) {
      DigesterContext.getInstance().error(
          "Exception while setting achievement [" + value + "] to base context [" + this.base + "]",
          e);
    }
  }

  public void setRealCost(final long value) {

    try {
      this.base.setRealCost(value);
    } catch (final CoreException e) {
      DigesterContext.getInstance().error(
          "Exception while setting cost [" + value + "] to base context [" + this.base + "]", e);
    }
  }

  public void setContext(final String id) {
    this.contextId = id;
  }

  public void setId(final String id) {
  }

  //
  // Children setters
  //
  public void addSimulation(final SimulationTag tag) {

    if (null == this.base) {
      return;
    }

    try {

      // Both links are set: the plan lists the simulation as a child, and the simulation points
      // back to the plan as its parent.
      this.base.addChild(tag.getInnerContext());

      tag.getInnerContext().setParent(this.base);

    } catch (final CoreException e) {
      DigesterContext.getInstance().error(
          "Exception while adding sub context [" + tag.getInnerContext() + "] to [" + this.base
          + "]", e);
    }
  }

  public void setContent(final SimulationTag tag) {

    if (null == this.base) {
      return;
    }

    try {

      // Unlike addSimulation, this replaces the plan's content with the simulation's context and
      // sets no parent link.
      this.base.updateContent(tag.getInnerContext());

    } catch (final CoreException e) {

      DigesterContext.getInstance().error(
          "Exception while setting content context [" + tag.getInnerContext() + "] to ["
              + this.base + "]", e);
    }
  }

  public void addSimulationFolder(final SimulationFolderTag tag) {

    if (null == this.base) {
      return;
    }

    try {

      this.base.addChild(tag.getInnerCoreObject());
      tag.getInnerCoreObject().setParent(this.base);

    } catch (final CoreException e) {

      DigesterContext.getInstance().error(
          "Exception while adding sub context [" + tag.getInnerCoreObject() + "] to [" + this.base
          + "]", e);
    }
  }

  //
  // Access to core object
  //
  BaseContext getCoreObject() {

    // Lazy linking: a recorded context id with no context yet on the plan triggers post, so
    // callers such as OrganisationTag.addPlan receive an already linked plan.
    if (null != this.contextId && null == this.base.getContext()) {

      post();

    }

    return this.base;
  }

  //
  // Post building
  //
  public void post() {

    if (null == this.base) {
      return;
    }

    try {

      // Links back this plan to its context
      final Context simulation =
          (Context) DigesterContext.getInstance().getObject(this.contextId);
      // An id not found in the registry leaves the plan unlinked, with no error reported.
      if (null != simulation) {
        this.base.updateContext(simulation);
      }

    } catch (final CoreException e) {
      DigesterContext.getInstance().error("", e);
    }

  }

}
