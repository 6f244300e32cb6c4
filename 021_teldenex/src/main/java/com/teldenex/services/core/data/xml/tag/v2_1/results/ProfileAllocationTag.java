/*
 * Reads task quality and resource efficiency into the inherited allocation pa, treating a zero
 * value as 1.0.
 */
package com.teldenex.services.core.data.xml.tag.v2_1.results;

public class ProfileAllocationTag extends
		com.teldenex.services.core.data.xml.tag.v2_0.results.ProfileAllocationTag {

	public ProfileAllocationTag() {
		super();
	}

	public void setTaskQuality(double qtt) {
		// Zero becomes 1.0: an input of 0 gives 1.0, 0.8 stays 0.8, and negative values pass
		// through unchanged.
		final double qlt = qtt == 0 ? 1.0 : qtt;
		pa.setTaskQuality(qlt);
	}

	public void setResourceEfficiency(double qtt) {
		final double eff = qtt == 0 ? 1.0 : qtt;
		pa.setResourceEfficiency(eff);
	}

}
