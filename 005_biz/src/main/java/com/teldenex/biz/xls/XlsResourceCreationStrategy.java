/*
 * Decides how an XLS import gets a Resource for a name inside a resource folder. NEW always
 * creates one through the factory. REUSE returns an existing child Resource of that name and
 * otherwise falls back to NEW. getStrategy maps the import's ResourceCreation setting onto these
 * two constants.
 */
package com.teldenex.biz.xls;

import com.teldenex.biz.BusinessException;
import com.teldenex.biz.xls.template.IXlsModel;
import com.teldenex.biz.xls.template.IXlsModel.AbstractResource;
import com.teldenex.biz.xls.template.IXlsModel.Resource;
import com.teldenex.biz.xls.template.IXlsModel.ResourceFolder;
import com.teldenex.commons.msproject.in.ResourceCreation;

public enum XlsResourceCreationStrategy {
	NEW {
		@Override
		public Resource getResource(String name, ResourceFolder group, double qtt, IXlsModel factory)
				throws BusinessException {

			Resource resource = factory.createResource(name, 1d, group);

			return resource;
		}
	},

	REUSE {
		@Override
		public Resource getResource(String name, ResourceFolder group, double qtt, IXlsModel factory)
				throws BusinessException {

			// The child may be missing or a folder rather than a Resource; both fail the
			// instanceof test below and trigger creation.
			AbstractResource resource = group.getChild(name);

			if (resource instanceof Resource) {
				return (Resource) resource;
			} else {
				// fallback to NEW, as REUSE requires an existing resource
				return NEW.getResource(name, group, qtt, factory);
			}
		}
	};

	static XlsResourceCreationStrategy getStrategy(ResourceCreation rc) {
		// A null setting, or any ResourceCreation value other than NEW and REUSE, yields null, so
		// callers must handle a missing strategy.
		if (rc == null) {
			return null;
		}

		switch (rc) {
		case NEW:
			return NEW;
		case REUSE:
			return REUSE;
		default:
			return null;
		}
	}

	public abstract Resource getResource(String name, ResourceFolder group, double qtt, IXlsModel factory)
			throws BusinessException;
}
