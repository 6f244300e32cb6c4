/*
 * Parsed document root. It is valid only with exactly one non-null organization, so call
 * getOrganizationTag only after isValid passes.
 */
package com.teldenex.biz.dataset.shared.light;

import java.util.ArrayList;
import java.util.List;

public class SharedDataTag {
	private final List<OrganizationTag> roots = new ArrayList<OrganizationTag>(1);

	public void addChild(OrganizationTag tag) {
		roots.add(tag);
	}

	boolean isValid() {
		if (roots.size() == 1 && roots.get(0) != null) {
			return true;
		}
		return false;
	}

	OrganizationTag getOrganizationTag() {
		return roots.get(0);
	}

}
