/*
 * Chooses whether the import always creates resources (NEW, also the default for null) or first
 * looks for an existing one (REUSE).
 */
package com.teldenex.biz.data.mpp.resource;

import com.teldenex.commons.msproject.in.ResourceCreation;

public enum ResourceCreationStrategy {
	NEW,
	REUSE;

	static ResourceCreationStrategy getStrategy(ResourceCreation rc) {
		if (rc == null) {
			return NEW;
		}
		switch (rc) {
			case NEW:
				return NEW;
			case REUSE:
				return REUSE;
		}
		return NEW;
	}

}
