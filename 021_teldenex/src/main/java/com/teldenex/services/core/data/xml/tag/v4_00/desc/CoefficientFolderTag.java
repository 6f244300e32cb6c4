/*
 * Builds a coefficient folder, either new from DomainFactory or from a given model object, and
 * registers it with the digester context. Nested coefficient tags are added as children, each with
 * a parent link back. Because it extends CoefficientTag, a folder can itself be added to another
 * folder.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.coefficient.CoefficientFolder;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class CoefficientFolderTag extends CoefficientTag {
	private final CoefficientFolder folder;

	public CoefficientFolderTag() {
		CoefficientFolder cf = null;
		try {
			cf = DomainFactory.createCoefficientFolder();
			DigesterContext.getInstance().objectCreated(cf);
		} catch (CoreException e) {
			// On failure the folder stays null, and the later setters and add calls then do
			// nothing.
			DigesterContext.getInstance().error("Exception while creating a coefficient folder", e);
		}
		folder = cf;
	}

	public CoefficientFolderTag(ModelObject mo) {
		// Only this constructor calls beginSkills on the context, and it does so before
		// registering the folder.
		DigesterContext.getInstance().beginSkills();
		folder = (CoefficientFolder) mo;
		DigesterContext.getInstance().objectCreated(folder);
	}

	public void addCoefficient(CoefficientTag tag) {
		if (folder == null) {
			return;
		}
		try {
			folder.addChild(tag.getCoefficient());
			tag.getCoefficient().setParent(folder);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					"Exception while adding sub-coefficient [" + tag.getCoefficient() + "] to coefficient folder [" + folder + "]", e);
		}
	}

	public void setName(String name) {
		if (folder == null) {
			return;
		}
		try {
			folder.setName(name);
		} catch (CoreException e) {
			DigesterContext.getInstance().error("Exception while setting name [" + name + "] to coefficient folder [" + folder + "]", e);
		}
	}

	@Override
	public CoefficientFolder getCoefficient() {
		return folder;
	}
}
