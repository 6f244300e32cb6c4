/*
 * Upgrade step that calls the codec's general conversion to version 4, logging its checked
 * exceptions rather than rethrowing them.
 */
package com.teldenex.services.core.data.codec.convert;

import com.teldenex.biz.pfd.CodecException;
import com.teldenex.services.core.data.codec.context.LazyCodec;
import com.teldenex.services.core.exception.CoreException;

import java.io.UnsupportedEncodingException;

class ToV4Process extends AbstractConversion {

	@Override
	void apply(LazyCodec codec) {
		// Failures are only logged, so the caller sees a normal return.
		try {
			codec.toV4();
		} catch (UnsupportedEncodingException e) {
			logger.error("Exception", e);
		} catch (CoreException e) {
			logger.error("Exception", e);
		} catch (CodecException e) {
			logger.error("Exception", e);
		}
	}

}
