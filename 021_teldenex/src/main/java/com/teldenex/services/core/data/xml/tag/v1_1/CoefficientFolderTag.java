/*
 * Builds a coefficient folder while XML is read, either as a new folder from DomainFactory or from
 * a given model object, and registers it with DigesterContext. Child coefficient tags are attached
 * through addCoefficient and the folder is named through setName. A CoreException is reported to
 * the context rather than thrown.
 */
package com.teldenex.services.core.data.xml.tag.v1_1;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.coefficient.CoefficientFolder;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class CoefficientFolderTag extends CoefficientTag {

	/** Coefficient folder resulting from the reading process. */
	private final CoefficientFolder folder;

	public CoefficientFolderTag() {
		CoefficientFolder cf = null;
		try {
			cf = DomainFactory.createCoefficientFolder();
			DigesterContext.getInstance().objectCreated(cf);
		} catch (CoreException e) {
			DigesterContext.getInstance().error("Exception while creating a coefficient folder", e);
		}
		// If creation failed, folder stays null, so every later setter here returns early.
		folder = cf;
	}

	public CoefficientFolderTag(ModelObject mo) {
		// Of the two reading constructors, only this one calls beginSkills before registering the
		// object.
		DigesterContext.getInstance().beginSkills();
		folder = (CoefficientFolder) mo;
		DigesterContext.getInstance().objectCreated(folder);
	}

	public void addCoefficient(CoefficientTag tag) {
		if (folder == null) {
			return;
		}
		try {
			// Adds the child first, then sets this folder as its parent.
			folder.addChild(tag.getCoefficient());
			tag.getCoefficient().setParent(folder);
		} catch (CoreException e) {
			DigesterContext.getInstance()
					.error(new StringBuilder("Exception while adding sub-coefficient [").append(tag.getCoefficient())
							.append("] to coefficient folder [").append(folder).append("]").toString(), e);
		}
	}

	/**
	 * Sets the coefficient folder name.
	 * 
	 * @param name : the coefficient folder name
	 */
	public void setName(String name) {
		if (folder == null) {
			return;
		}
		try {
			folder.setName(name);
		} catch (CoreException e) {
			DigesterContext.getInstance()
					.error(new StringBuilder("Exception while setting name [").append(name)
							.append("] to coefficient folder [").append(folder).append("]").toString(), e);
		}
	}

	/**
	 * Returns the coefficient resulting from the reading process.
	 * 
	 * @return the coefficient
	 */
	@Override
	public CoefficientFolder getCoefficient() {
		return folder;
	}
}
