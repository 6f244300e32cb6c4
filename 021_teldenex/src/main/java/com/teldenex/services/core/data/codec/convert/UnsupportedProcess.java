/*
 * Upgrade step for versions that cannot be converted; applying it always throws
 * UnsupportedOperationException.
 */
package com.teldenex.services.core.data.codec.convert;

import com.teldenex.services.core.data.codec.context.LazyCodec;

class UnsupportedProcess extends AbstractConversion {

	@Override
	void apply(LazyCodec codec) {
		throw new UnsupportedOperationException("File V1 & V2 can not be converted in V4");
	}

}
