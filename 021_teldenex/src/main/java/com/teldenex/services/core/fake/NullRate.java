/*
 * A rate of zero out of zero, shared as NullObject.DEFAULT_RATE.
 */
package com.teldenex.services.core.fake;

import com.teldenex.biz.util.Rate;

class NullRate extends Rate {

	NullRate() {
		super(0, 0);
	}

}
