/*
 * Wraps one organization as a data tag generator. Its key is the organization's lowercased id, and
 * its tag is the organization element with all nested simulations and PFD export profiles, written
 * in the given XML version.
 */
package com.teldenex.biz.dataset.shared;

import com.teldenex.biz.dataset.DataTagGenerator;
import com.teldenex.biz.model.simulation.IOrganization;
import com.teldenex.biz.pfd.version.XMLVersion;
import com.teldenex.commons.xml.XMLTag;

public class AntaresOrganizationDataWriter implements DataTagGenerator {
	private final IOrganization org;
	private final XMLVersion version;

	public AntaresOrganizationDataWriter(IOrganization org, XMLVersion version) {
		this.org = org;
		this.version = version;
	}

	public String getKey() {
		return org.getId().toLowerCase();
	}

	public XMLTag generateTag() {
		SharedDataTagFactory factory = new SharedDataTagFactory(version);
		return factory.createOrganisationTag(org);
	}
}
