/*
 * Turns the resources of an MPXJ project file into model resources and returns them keyed by each
 * resource's ID in the file. A resource with a positive unique ID is either found under the root
 * folder, when the creation strategy is REUSE, or created and then passed through the hierarchy,
 * capacity and availability strategies in that order. Without options nothing is imported and the
 * returned map is empty.
 */
package com.teldenex.biz.data.mpp.resource;

import com.teldenex.biz.BusinessException;
import com.teldenex.biz.data.mpp.MppHelper;
import com.teldenex.biz.model.resource.IAbstractResource;
import com.teldenex.biz.model.resource.IResource;
import com.teldenex.biz.model.resource.IResourceFolder;
import com.teldenex.biz.reference.ReferenceFactory;
import com.teldenex.biz.reference.ReferenceSource;

import java.util.HashMap;
import java.util.Map;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Resource;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

public class ResourceImport {

	public static final Logger logger = Logger.getLogger(ResourceImport.class);

	private final ProjectFile projectFile;
	private final ResourceOptions options;
	private final IResourceFolder root;
	/**
	 * Keyed by the file's ID, not its unique ID, which is the same ID that AffectationImport uses
	 * to look up assigned resources.
	 */
	private final Map<Integer, IResource> resources;

	private final MppHelper helper;

	public ResourceImport(ResourceOptions options, ProjectFile data, MppHelper helper) {
		this.helper = helper;
		// The root stays null when options is null; execute returns before it would use the root.
		this.root = options == null ? null : options.getRootResourceGroup();
		this.options = options;
		this.projectFile = data;
		resources = new HashMap<Integer, IResource>();
	}

	public Map<Integer, IResource> execute() throws BusinessException {
		logger.info("Importing resources");
		if(options == null) { return resources;}
		for (Resource resource : projectFile.getAllResources()) {
			if (resource.getUniqueID() > 0) { // resources without a positive unique id are skipped
				IResource res = null;
				// A reused resource skips every step below, so its placement, quantity, reference
				// and contract dates stay as they were.
				if (options.getCreationStrategy() == ResourceCreationStrategy.REUSE) {
					res = findResource(root, resource.getGroup(), resource.getName());
				}
				if (res == null) {
					// The quantity starts at 1, so the capacity step scales from one.
					res = helper.createResource(resource.getName(), 1);
					options.getHierarchyStrategy().applyTo(res, root, resource.getGroup());
					// Max units is a percentage; for example, 200 becomes 2.0, which QUANTITY
					// turns into a quantity of 2.
					options.getCapacityStrategy().applyCapacity(resource.getMaxUnits().doubleValue() / 100, res);
					// The reference is built from the unique ID, while the returned map uses the
					// ID.
					res.setReference(ReferenceFactory.createReference(ReferenceSource.MPP, res.getClass(), resource.getUniqueID()));

					DateTime start=null, end=null;
					if (resource.getAvailableFrom() != null) {
						start = new DateTime(resource.getAvailableFrom());
					}
					if (resource.getAvailableTo() != null) {
						end = new DateTime(resource.getAvailableTo());
					}
					options.getAvailabilityStrategy().applyAvailability(res, start, end);
				}
				// Reused and new resources are both recorded; a later resource with the same ID
				// replaces the earlier entry.
				resources.put(resource.getID(), res);
			}
		}	
		return resources;
	}


	/**
	 * Searches the child folder named groupName if one exists, otherwise the given folder itself,
	 * and returns the first direct child resource whose name equals resourceName, or null. When
	 * several child folders share the group name, the last one scanned is used, because the loop
	 * does not stop at a match.
	 */
	private IResource findResource(IResourceFolder theRoot, String groupName,String resourceName) {
		IResourceFolder grp = theRoot;
		if (groupName != null) {
			IResourceFolder subGroup = null;
			for(IAbstractResource child : theRoot.getResourceChildren()) {
				if (child instanceof IResourceFolder) {
					if (child.getName().equals(groupName)) {
						subGroup = (IResourceFolder) child;
					}
				}
			}
			if (subGroup != null) {
				grp = subGroup;
			}
		}
		// Only direct children are checked; for example, when there is no "Dev" folder, a resource
		// in group "Dev" is looked for among the root's own resources.
		for (IAbstractResource child : grp.getResourceChildren()) {
			if (child instanceof IResource) {
				if(child.getName().equals(resourceName)) {
					return (IResource) child;
				}
			}
		}
		return null;

	}

}
