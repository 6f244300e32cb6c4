/*
 * Wraps a ContextFolder and builds the folder tree: nested folders and simulations are attached as
 * children, with their parent pointing back at this folder. The constructor starts a skills phase
 * on DigesterContext before registering the folder, and model errors are reported there rather
 * than thrown.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.shared;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.context.ContextFolder;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class SimulationFolderTag extends AbstractContextTag {

  private final ContextFolder folder;

  public SimulationFolderTag(final ModelObject modelObject) {

    // Called before the cast, so it runs even when the model object is not a ContextFolder.
    DigesterContext.getInstance().beginSkills();

    this.folder = (ContextFolder) modelObject;

    DigesterContext.getInstance().objectCreated(this.folder);

  }

  //
  // AbstractContextTag abstract method implementations
  //
  @Override
  protected ContextFolder getContext() {
    return this.folder;
  }

  //
  // Property setters
  //
  public void setId(final String value) {
  }

  //
  // Children setter
  //
  public void addSimulationFolder(final SimulationFolderTag subFolder) {

    if (null == this.folder) {
      return;
    }

    try {
      // Reads the sub-folder's private field directly, which is allowed because both objects are
      // of the same class.
      this.folder.addChild(subFolder.folder);
      subFolder.folder.setParent(this.folder);
    } catch (final CoreException e) {
      DigesterContext.getInstance().error(
          "Exception while adding sub folder [" + subFolder.folder + "] to context folder ["
              + this.folder + "]", e);
    }
  }

  public void addSimulation(final SimulationTag ctxt) {

    if (null == this.folder) {
      return;
    }

    try {

      this.folder.addChild(ctxt.getInnerContext());

      // The parent is set only after addChild succeeds, so a failing addChild leaves the
      // simulation without a parent.
      ctxt.getInnerContext().setParent(this.folder);

    } catch (final CoreException e) {
      DigesterContext.getInstance().error(
          "Exception while adding sub context [" + ctxt.getInnerContext() + "] to context folder ["
              + this.folder + "]", e);
    }
  }

  //
  // Access to core object
  //
  public ContextFolder getInnerCoreObject() {
    return this.folder;
  }

}
