/*
 * Builds an allocation block from XML attributes. The constructor gets a new block from
 * DomainFactory, the date, factor and status setters convert values and copy them onto it, and the
 * reference setters resolve the requirement, resource and task allocation and link the block to
 * each. A requirement that cannot be resolved sets an error flag, which AllocationClusterTag
 * checks to leave the block out of its cluster. Other failures are reported to the digester
 * context.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.block.AllocationBlock;
import com.teldenex.services.core.bo.planner.TaskValidation;
import com.teldenex.services.core.bo.requirement.RequiredProfile;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.ObjectRetriever;
import com.teldenex.services.core.data.xml.tag.v4_00.common.BlockTag;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.persistence.enums.PositionStatus;

import org.joda.time.DateTime;

public class AllocationBlockTag extends BlockTag {
	/**
	 * Same object as the inherited block, kept with its concrete type so the setters need no cast.
	 */
	protected final AllocationBlock block;

	private boolean error = false;

	public AllocationBlockTag() throws CoreException {
		super(DomainFactory.createAllocationBlock());
		this.block = (AllocationBlock) super.block;
	}

	public void setStartDate(String value) {
		if (block == null) {
			return;
		}
		try {
			// Dates are parsed by the time converter of the digester's data converter.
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

	/**
	 * Delegates to setResourceEfficiency.
	 */
	public void setResourceEffiency(double value) {
		this.setResourceEfficiency(value);
	}

	public void setResourceEfficiency(double value) {
		if (block == null) {
			return;
		}
		try {
			// Zero is replaced by 1: an input of 0 is stored as 1, while 0.8 stays 0.8.
			double eff = (value == 0D) ? 1 : value;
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
			// Same rule as efficiency: a quality of 0 is stored as 1.
			double qlt = (value == 0D) ? 1 : value;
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
			// Enum valueOf throws IllegalArgumentException for an unknown name, and the
			// CoreException handler does not catch it.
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
			// The requirement is resolved through ObjectRetriever with the context's version,
			// while the resource and the task allocation are looked up with getObject on the
			// context.
			ModelObject mo = ObjectRetriever.retrieveObject(value, DigesterContext.getInstance().getVersion());
			if (mo instanceof RequiredProfile) {
				block.setRequirement(((RequiredProfile) mo).getRequirement());
				((RequiredProfile) mo).getRequirement().addValidationBlock(block);
			} else {
				logger.error("Unable to retrieve requirement : " + value + " --> allocation block will be ignored");
				// Only this path sets the error flag; AllocationClusterTag then skips the block.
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
			ModelObject mo = DigesterContext.getInstance().getObject(value);
			if (mo == null) {
				throw new CoreException("Unable to retrieve resource " + value);
			} else {
				block.setResource((SimpleResource) mo);
				((SimpleResource) mo).addValidationBlock(block);
			}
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
			} else {
				((TaskValidation) mo).addAllocations(block);
			}
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public boolean isError() {
		return error;
	}

}
