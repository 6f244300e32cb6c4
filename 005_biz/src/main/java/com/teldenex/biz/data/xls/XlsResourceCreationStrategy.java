/*
 * Chooses how the importer gets a resource for a name from column 9: NEW always creates one, and
 * REUSE first asks the chosen folder for an existing one.
 */
package com.teldenex.biz.data.xls;

import com.teldenex.biz.BusinessException;
import com.teldenex.biz.data.xls.IXlsModel.AbstractResource;
import com.teldenex.biz.data.xls.IXlsModel.Resource;
import com.teldenex.biz.data.xls.IXlsModel.ResourceFolder;
import com.teldenex.commons.msproject.in.ResourceCreation;

public enum XlsResourceCreationStrategy {
	NEW {
		@Override
		Resource getResource(String name, ResourceFolder group, double qtt,
				IXlsModel factory) throws BusinessException {
			// The requested quantity is ignored, and every created resource gets quantity 1.0.
			return factory.createResource(name, 1.0, group);
		}
	},

	/**
	 * On the chosen group level.
	 */
	REUSE {
		@Override
		Resource getResource(String name, ResourceFolder group, double qtt,
				IXlsModel factory) throws BusinessException {
			AbstractResource resource = group.getChild(name);
			// Only an entry that the folder returns and that is a Resource is reused; null or any
			// other kind falls back to NEW.
			if (resource instanceof Resource) {
				return (Resource) resource;
			}
			return NEW.getResource(name, group, qtt, factory);
		}
	};

	/**
	 * Maps each ResourceCreation constant to the constant of the same name, and null to null.
	 */
	static XlsResourceCreationStrategy getStrategy(ResourceCreation rc) {
		if (rc == null) {
			return null;
		}
		switch (rc) {
		case NEW:
			return NEW;
		case REUSE:
			return REUSE;
		}
		return null;
	}

	abstract Resource getResource(String name, ResourceFolder group,
			double qtt, IXlsModel factory) throws BusinessException;
}
