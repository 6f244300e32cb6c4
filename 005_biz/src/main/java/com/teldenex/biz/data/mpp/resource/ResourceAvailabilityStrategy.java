/*
 * Decides whether a resource's imported availability window becomes its contract dates: NONE
 * ignores both dates, and FULL copies each date that is present. A null or unmatched choice
 * resolves to NONE.
 */
package com.teldenex.biz.data.mpp.resource;

import com.teldenex.biz.model.resource.IResource;
import com.teldenex.commons.msproject.in.ResourceAvailability;

import org.joda.time.DateTime;

public enum ResourceAvailabilityStrategy {

	NONE {
		@Override
		void applyAvailability(IResource resource, DateTime startDate, DateTime endDate) {}
	},

	FULL {
		@Override
		void applyAvailability(IResource resource, DateTime startDate, DateTime endDate) {
			// A null bound leaves that contract date unchanged, so a window open at one end sets
			// only the other date.
			if (startDate != null) {
				resource.setContractStartDate(startDate);
			}
			if (endDate != null) {
				resource.setContractEndDate(endDate);
			}
		}
	};

	static ResourceAvailabilityStrategy getStrategy(ResourceAvailability ra) {
		if (ra == null) { return NONE;}
		switch (ra) {
		case NONE : return NONE;
		case FULL : return FULL;
		}	
		return NONE;
	}
	
	abstract void applyAvailability(IResource resource, DateTime startDate, DateTime endDate);
	
}
