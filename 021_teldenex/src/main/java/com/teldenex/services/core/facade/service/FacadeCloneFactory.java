/*
 * Clones a list of facade objects by unwrapping each to its core model object, cloning them
 * together through the core CloneFactory, and wrapping the clones back into facade objects.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.facade.factory.CloneFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class FacadeCloneFactory implements CloneFactory{

	private static final Logger logger = Logger.getLogger(FacadeCloneFactory.class);
	
	public List<Object> clone(List<Object> list) {
		Assert.notNull(list);
		final Factory factory = Factory.getInstance();
		List<ModelObject> mos = new ArrayList<ModelObject>(list.size());
		for (Object o : list) {
			if (!(o instanceof FacadeObject))
				throw new IllegalArgumentException("Object "+o+" is illegal");
			mos.add(((FacadeObject)o).getInnerObject());
		}
		List<ModelObject> clones = com.teldenex.services.core.mo.clone.CloneFactory.createClones(mos);
		List<Object> res = new ArrayList<Object>(clones.size());
		for (ModelObject mo : clones) {
			FacadeObject fo = factory.createFacadeObject(mo);			
			// A clone the factory cannot wrap is logged and left out, so the result can be shorter
			// than the input.
			if (fo != null)
				res.add(fo);
			else
				logger.error("Object "+mo+" could not be wrapped");
		}
		
		return res;
	}

}
