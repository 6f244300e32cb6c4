/*
 * Places a newly created resource under a parent folder. FLAT adds it directly, and GROUP puts it
 * into a child folder named after the resource's group, creating that folder the first time the
 * group is seen. ApplicationException from the folder model is rethrown wrapped in
 * BusinessException. A null or unmatched choice resolves to FLAT.
 */
package com.teldenex.biz.data.mpp.resource;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.BusinessException;
import com.teldenex.biz.model.resource.IAbstractResource;
import com.teldenex.biz.model.resource.IResource;
import com.teldenex.biz.model.resource.IResourceFolder;
import com.teldenex.commons.msproject.in.ResourceHierarchy;

public enum ResourceHierarchyStrategy {

	FLAT {
		@Override
		public void applyTo(IResource resource, IResourceFolder parent, String groupName) throws BusinessException {
			try {
				parent.addResourceAsChild(resource);
			} catch (ApplicationException e) {
				throw new BusinessException(e);
			}
		}
	},

	GROUP {
		@Override
		public void applyTo(IResource resource, IResourceFolder parent, String groupName) throws BusinessException {
			try {
				// A null or empty group name falls back to flat placement, so resources without a
				// group sit directly under the parent.
				if(groupName == null || groupName.isEmpty()) {
					FLAT.applyTo(resource, parent, groupName);
				} else {
					// Only direct child folders are searched, and the first one whose name is
					// exactly equal wins; for example, the second resource in group "Dev" lands in
					// the folder created for the first.
					for (IAbstractResource child : parent.getResourceChildren()) {
						if (child instanceof IResourceFolder) {
							if (child.getName().equals(groupName)) {
								((IResourceFolder)child).addResourceAsChild(resource);
								return;
							}
						}
					}
					// Reached only when no direct child folder has the group's name.
					IResourceFolder group = parent.createResourceFolderAsChild(groupName);
					group.addResourceAsChild(resource);				
				}
			}
			catch (ApplicationException e) {
				throw new BusinessException(e);				
			}
		}

	};

	static ResourceHierarchyStrategy getStrategy(ResourceHierarchy rh) {
		if (rh == null) {return FLAT;}
		switch(rh) {
			case FLAT: return FLAT;
			case GROUP: return GROUP;
		}
		return FLAT;
	}

	public abstract void applyTo(IResource resource, IResourceFolder parent, String groupName) throws BusinessException;

}
