/*
 * Upgrade step for version 2 files that calls the codec's dedicated 2.0-to-4 conversion, logging
 * and swallowing its checked exceptions.
 */
package com.teldenex.services.core.data.codec.convert;

import com.teldenex.biz.pfd.CodecException;
import com.teldenex.services.core.data.codec.context.LazyCodec;
import com.teldenex.services.core.exception.CoreException;

import java.io.UnsupportedEncodingException;

class V2_0ToV4Process extends AbstractConversion {

	@Override
	void apply(LazyCodec codec) {
		// On failure the caller still returns normally, and Conversion.apply re-enables both
		// engines.
		try {
			codec.toV4FromV20();
		} catch (UnsupportedEncodingException e) {
			logger.error("Exception", e);
		} catch (CoreException e) {
			logger.error("Exception", e);
		} catch (CodecException e) {
			logger.error("Exception", e);
		}
	}

}
