/*
 * Orders RequiredProfile objects first by their runtime class name, then by rules for each
 * subtype. Skill requirements of the same class always compare equal, and resource requirements
 * compare by quantity, smallest first. A same-class pair of any other subtype throws
 * IllegalStateException.
 */
package com.teldenex.services.core.planner.model;

import com.teldenex.services.core.bo.requirement.RequiredProfile;
import com.teldenex.services.core.bo.requirement.ResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.bo.resource.SimpleResource;

import java.util.Comparator;

class RequiredProfileComparator implements Comparator<RequiredProfile> {
	private final Catalog<SimpleResource, AvailableProfile> resourceCatalog;

	private class SkillRequiredProfileComparator implements
			Comparator<SkillRequiredProfile> {
		@Override
		public int compare(SkillRequiredProfile o1, SkillRequiredProfile o2) {
			return 0;
		}
	}

	private class ResourceRequiredProfileComparator implements
			Comparator<ResourceRequiredProfile> {
		@Override
		public int compare(ResourceRequiredProfile o1, ResourceRequiredProfile o2) {
			// Double.compareTo gives a negative result for quantities 1.0 and 2.5, so the smaller
			// quantity sorts first.
			int res = Double.valueOf(o1.getQuantity()).compareTo(
					o2.getQuantity());
			if (res != 0) {
				return res;
			}

			return 0;
		}
	}

	RequiredProfileComparator(
			Catalog<SimpleResource, AvailableProfile> resourceCatalog) {
		this.resourceCatalog = resourceCatalog;
	}

	@Override
	public int compare(RequiredProfile o1, RequiredProfile o2) {
		// Sorts by the fully qualified class name, so different subtypes never reach the typed
		// comparators below and the casts there cannot fail.
		int res = o1.getClass().getName().compareTo(o2.getClass().getName());
		if (res != 0) {
			return res;
		}

		if (o1 instanceof SkillRequiredProfile) {
			return new SkillRequiredProfileComparator().compare(
					(SkillRequiredProfile) o1, (SkillRequiredProfile) o2);
		} else if (o1 instanceof ResourceRequiredProfile) {
			return new ResourceRequiredProfileComparator().compare(
					(ResourceRequiredProfile) o1, (ResourceRequiredProfile) o2);
		}
		// Reached only when both objects share a class that is neither a skill nor a resource
		// requirement.
		throw new IllegalStateException();
	}
}
