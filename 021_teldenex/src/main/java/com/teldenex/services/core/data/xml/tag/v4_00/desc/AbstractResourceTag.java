/*
 * Maps a resource element onto a resource object. The constructor registers the object with the
 * digester context, attribute setters copy values onto it, and the add methods link the child
 * resources, coefficients, schedules and dynamic field values built by nested tags. Every method
 * but the dynamic field one returns quietly when the wrapped resource is null. A CoreException is
 * reported to the digester context instead of thrown, so one bad element does not end the parse.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.biz.data.pfd.InternalDynFieldValueTag;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.coefficient.ResourceCoefficient;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.DynamicFieldValuesTag;
import com.teldenex.services.core.exception.CoreException;

public abstract class AbstractResourceTag extends XMLTag {
	
	protected AbstractResource res;
	
	public AbstractResourceTag(AbstractResource ar) {
		res = ar;
		DigesterContext.getInstance().objectCreated(res);
	}

	public void setName(String name) {
		if(res == null){return;}
		res.setName(name);
	}
	
	public void setId(String id) {
		return;
	}

	public void setDescription(String desc) {
		if(res == null){return;}
		try {
			res.setDescription(desc);
		} catch (CoreException e) {
			DigesterContext.getInstance().error("Exception occured while setting description ["+desc+"] to resource ["+res+"]", e);
		}
	}

	public void setSource(String ref) {
		if(res == null){return;}
		res.setSource(ref);
	}

	/**
	 * Links both ways: the child is added to this resource and then gets this resource as its
	 * parent.
	 */
	public void addResource(AbstractResourceTag child) {
		if(res == null){return;}
		try {
			res.addChild(child.getInnerObject());
			child.getInnerObject().setParent(res);
		} catch (CoreException e) {
			DigesterContext.getInstance().error("Exception occured while adding child ["+child.getInnerObject()+"] to resource ["+res+"]", e);
		}
	}

	public AbstractResource getInnerObject() {
		return res;
	}

	public void addCoefficient(CoefficientAffectationTag tag) {
		if(res == null){return;}
		// The cast expects the referenced coefficient to be a ResourceCoefficient; when the
		// affectation tag holds no coefficient, nothing is linked.
		ResourceCoefficient coeff = (ResourceCoefficient) tag.getAffectedCoefficient();
		if (coeff != null) {
			try {
				// Registered on both sides, so the coefficient also lists this resource.
				res.addCoefficient(coeff);
				coeff.addResource(res);
			} catch (CoreException e) {
				DigesterContext.getInstance().error("Exception occured while adding coefficient ["+coeff+"] to resource ["+res+"]", e);
			}
		}
	}

	public void addSchedule(ScheduleAffectationTag tag) {
		if(res == null){return;}
		// A missing schedule is only logged as a warning, not reported to the digester context.
		if(tag.getAffectedSchedule()==null){
			logger.warn("Trying to affect a null schedule to resource "+res.getId());
		}else{
			try {
				res.addSchedules(tag.getAffectedSchedule());
			} catch (CoreException e) {
				DigesterContext.getInstance().error(
						"Exception occured while adding schedule ["+ tag.getAffectedSchedule()+"] to resource ["+ res+ "]", e);
			}
		}
	}

	public void addInternalDynFieldValue(InternalDynFieldValueTag tag) {
		DynamicFieldValuesTag.addDynamicFieldValuesTag(res, tag);
	}
}
