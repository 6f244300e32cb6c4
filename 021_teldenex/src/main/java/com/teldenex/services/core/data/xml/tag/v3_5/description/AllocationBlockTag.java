/*
 * Builds an AllocationBlock from XML attribute values during digesting: setters convert text or
 * numbers and store them on the block created in the constructor, and reference setters look up
 * known objects and link them to the block both ways. CoreException failures go to DigesterContext
 * rather than being thrown. The error flag is set when the requirement cannot be found, and it
 * tells AllocationClusterTag.addBlock to leave the block out.
 */
package com.teldenex.services.core.data.xml.tag.v3_5.description;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.block.AllocationBlock;
import com.teldenex.services.core.bo.planner.TaskValidation;
import com.teldenex.services.core.bo.requirement.RequiredProfile;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.ObjectRetriever;
import com.teldenex.services.core.data.xml.tag.v3_4.description.BlockTag;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.persistence.enums.PositionStatus;

import org.joda.time.DateTime;

public class AllocationBlockTag extends BlockTag {

  /**
   * The same object BlockTag holds, cast to AllocationBlock, so values set here and in BlockTag
   * land on one block.
   */
  protected final AllocationBlock block;

  /**
   * Set only by setRequirement and never cleared.
   */
  private boolean error = false;

  public AllocationBlockTag() throws CoreException {
    super(DomainFactory.createAllocationBlock());
    block = (AllocationBlock) super.block;
  }

  public void setStartDate(String value) {
    if (block == null) {
      return;
    }

    try {
      block.setStartDate(DigesterContext.getDataConverter().getTimeConverter().backTo(value));
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  public void setEndDate(String value) {
    if (block == null) {
      return;
    }

    try {
      block.setEndDate(DigesterContext.getDataConverter().getTimeConverter().backTo(value));
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  AllocationBlock getAllocationBlock() {
    return block;
  }

  /*
     * Misspelled alias, delegates to {@link #setResourceEfficiency(double)}
     * 
     * @param value
     */
  public void setResourceEffiency(double value) {
    setResourceEfficiency(value);
  }

  public void setResourceEfficiency(double value) {
    if (block == null) {
      return;
    }

    try {
      double eff = value == 0 ? 1 : value; // a value of 0 falls back to 1
      // Example: 0.75 passes unchanged and 0 becomes 1; negative values are not altered.
      block.setResourceEfficiency(eff);
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }

  }

  public void setTaskQuality(double value) {
    if (block == null) {
      return;
    }
    try {
      // a value of 0 falls back to 1
      double qlt = value == 0 ? 1 : value;
      block.setTaskQuality(qlt);
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  public void setPositionStatus(String value) {
    if (block == null) {
      return;
    }

    try {
      block.setPositionStatus(PositionStatus.valueOf(value));
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  public void setRequirement(String value) {
    if (block == null) {
      return;
    }
    try {
      // Requirements resolve through ObjectRetriever with the document version, while resource and
      // task allocation ids go through DigesterContext.getObject.
      ModelObject mo = ObjectRetriever.retrieveObject(value, DigesterContext.getInstance().getVersion());

      // A null result fails instanceof too, so an unknown id takes the error branch.
      if (mo instanceof RequiredProfile) {
        // The block and the requirement each record the other.
        block.setRequirement(((RequiredProfile) mo).getRequirement());
        ((RequiredProfile) mo).getRequirement().addValidationBlock(block);
      } else {
        logger.error("Unable to retrieve requirement : " + value + " --> allocation block will be ignored");
        error = true;
      }

    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  public void setResource(String value) {
    if (block == null) {
      return;
    }
    try {
      // The resource must already be registered under this id; a null lookup becomes a
      // CoreException that is reported like other failures.
      ModelObject mo = DigesterContext.getInstance().getObject(value);
      if (mo == null) {
        throw new CoreException("Unable to retrieve resource " + value);
      }
      // A found object that is not a SimpleResource raises ClassCastException, which is not a
      // CoreException and leaves this method.
      block.setResource((SimpleResource) mo);
      ((SimpleResource) mo).addValidationBlock(block);
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  public void setTaskAllocation(String value) {
    if (block == null) {
      return;
    }
    try {
      ModelObject mo = DigesterContext.getInstance().getObject(value);
      if (mo == null) {
        throw new CoreException("Unable to retrieve TaskAllocation " + value);
      }
      ((TaskValidation) mo).addAllocations(block);
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  public boolean isError() {
    return error;
  }
}
