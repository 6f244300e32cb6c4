/*
 * Wraps a BaseFolder at the top of the context tree: the constructor registers it with
 * DigesterContext, addPlan attaches plan contexts as children, and simulation or simulation-folder
 * children are refused with an error report rather than an exception.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.shared;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.context.BaseFolder;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class OrganisationTag extends AbstractContextTag {

  protected final BaseFolder org;

  //
  // Constructors
  //
  public OrganisationTag(final ModelObject modelObject) {

    // Throws ClassCastException if the model object is not a BaseFolder; a null model object
    // passes the cast and leaves org null.
    this.org = (BaseFolder) modelObject;

    DigesterContext.getInstance().objectCreated(this.org);

  }

  public void setId(final String Id) {
  }

  public void addPlan(final PlanTag tag) {

    if (null == this.org) {
      return;
    }

    try {

      // The child link comes first, then the parent link, so if addChild throws, setParent is
      // skipped. Calling getCoreObject may first link the plan to its context.
      this.org.addChild(tag.getCoreObject());
      tag.getCoreObject().setParent(this.org);

    } catch (final CoreException e) {

      DigesterContext.getInstance().error(
          "Exception while adding sub context [" + tag.getCoreObject() + "] to [" + this.org + "]", e);

    }

  }

  public void addSimulation(final SimulationTag ctxt) {
    DigesterContext.getInstance().error("No context with base folder as parent",
        new IllegalArgumentException());
  }

  public void addSimulationFolder(final SimulationFolderTag ctxt) {
    DigesterContext.getInstance().error("No context folder with base folder as parent",
        new IllegalArgumentException());
  }

  public BaseFolder getCoreObject() {
    return this.org;
  }

  //
  // AbstractContextTag abstract method implementations
  //
  @Override
  protected BaseFolder getContext() {
    return this.org;
  }

}
