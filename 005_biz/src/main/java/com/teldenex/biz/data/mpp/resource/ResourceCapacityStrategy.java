/*
 * Scales a resource's quantity by its imported maximum units, or leaves it unchanged under NONE,
 * which is also the result for a null or unmatched choice.
 */
package com.teldenex.biz.data.mpp.resource;

import com.teldenex.biz.model.resource.IResource;
import com.teldenex.commons.msproject.in.ResourceCapacity;

public enum ResourceCapacityStrategy {

	NONE {
		@Override
		void applyCapacity(double value, IResource resource) {}
	},

	QUANTITY {
		@Override
		void applyCapacity(double value, IResource resource) {
			// Zero or negative factors are ignored; for example, a factor of 1.5 on a quantity of
			// 1 gives 1.5.
			if (value > 0) {
				resource.setQuantity(resource.getQuantity() * value);
			}
		}
	};

	static ResourceCapacityStrategy getStrategy(ResourceCapacity rc) {
		if (rc == null) {return NONE;}
		switch (rc) {
			case NONE: return NONE;
			case QUANTITY: return QUANTITY;
		}
		return NONE;
	}

	abstract void applyCapacity(double value, IResource resource);

}
