/*
 * Reads each resource of a project file from a data provider and returns the matching ResourceSets
 * keyed by the source resource ID. A new resource is built with quantity 1.0 and then passed
 * through the strategies in ResourceOptions in a fixed order: hierarchy, capacity, reference, then
 * availability. Under the REUSE creation strategy, an existing ResourceSet with the same name in
 * the matching group is used instead and left unchanged. The schedule import reads the returned
 * map through its job to attach calendars.
 */
package com.teldenex.services.core.data.mpp.in;

import com.teldenex.commons.DataProvider;
import com.teldenex.commons.job.SingleJob;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.ResourceGroup;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.reference.ReferenceFactory;
import com.teldenex.services.core.reference.ReferenceSource;

import java.util.HashMap;
import java.util.Map;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Resource;

import org.joda.time.DateTime;

/**
 * A job for importing the resources from a MPP Project file.<BR/>
 * 
 * The way they are organized depends upon the {@link ResourceOptions} given.
 * 
 */

class ResourceImportJob extends SingleJob<Map<Integer, ResourceSet>> {

	private final DataProvider<ProjectFile> projectFileJob;
	private final ResourceOptions options;
	private final ResourceGroup root;
	private final Map<Integer, ResourceSet> resources;

	ResourceImportJob(final ResourceOptions options, final DataProvider<ProjectFile> dataJob) {
		super("Importing resources");
		// The root is read once here. With null options it stays null, and run returns the empty
		// map without using it.
		this.root = options == null ? null : options.getRootResourceGroup();
		this.options = options;
		this.projectFileJob = dataJob;
		resources = new HashMap<Integer, ResourceSet>();
	}

	@Override
	protected Map<Integer, ResourceSet> run() throws Exception {
		// Do nothing if there is no options to apply.
		if (options == null) {
			return resources;
		}

		ResourceSet res;
		final ProjectFile projectFile = projectFileJob.getData();

		for (final Resource resource : projectFile.getAllResources()) {
			// Resources whose unique ID is zero or below are skipped and never appear in the map.
			if (resource.getUniqueID() > 0) {
				res = null;
				if (options.getCreationStrategy() == ResourceCreationStrategy.REUSE) {
					res = findResource(root, resource.getGroup(), resource.getName());
				}
				if (res == null) {
					res = DomainFactory.createResourceSet();
					res.setName(resource.getName());
					res.setQuantity(1.0);
					options.getHierarchyStrategy().applyTo(res, root, resource.getGroup());
					// Max units are a percentage, so dividing by 100 gives the factor. For
					// example, 100 becomes 1.0 and leaves the starting quantity unchanged under
					// QUANTITY.
					options.getCapacityStrategy().applyCapacity(resource.getMaxUnits().doubleValue() / 100.0, res);
					// The reference records the source unique ID, whereas the map below is keyed
					// by getID(), and the two numbers can differ.
					res.setReference(ReferenceFactory.createReference(ReferenceSource.MPP, res.getClass(), resource
							.getUniqueID().intValue()));
					DateTime start = null;
					DateTime end = null;
					if (resource.getAvailableFrom() != null) {
						start = new DateTime(resource.getAvailableFrom());
					}
					if (resource.getAvailableTo() != null) {
						end = new DateTime(resource.getAvailableTo());
					}
					options.getAvailabilityStrategy().applyAvailability(res, start, end);
				}
				// Reused and new resources are both recorded, and a repeated ID replaces the
				// earlier entry.
				resources.put(resource.getID(), res);
			}
		}

		return resources;
	}

	/**
	 * Searches the child group of theRoot named groupName, or theRoot itself when groupName is
	 * null or no such group exists; if several groups share the name, the last one wins. Returns
	 * the first direct ResourceSet child named resourceName, or null.
	 */
	private ResourceSet findResource(final ResourceGroup theRoot, final String groupName, final String resourceName) {
		ResourceGroup grp = theRoot;
		if (groupName != null) {
			ResourceGroup subGroup = null;
			for (final AbstractResource child : theRoot.getChildren()) {
				if (child instanceof ResourceGroup) {
					if (child.getName().equals(groupName)) {
						subGroup = (ResourceGroup) child;
					}
				}
			}
			if (subGroup != null) {
				grp = subGroup;
			}

		}

		for (final AbstractResource child : grp.getChildren()) {
			if (child instanceof ResourceSet) {
				if (child.getName().equals(resourceName)) {
					return (ResourceSet) child;
				}
			}
		}
		return null;
	}
}
