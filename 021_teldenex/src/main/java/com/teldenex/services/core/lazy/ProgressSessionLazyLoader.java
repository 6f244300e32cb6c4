/*
 * Reads a progress session's results from the current archive codec on first request, inside the
 * store transaction opened by the inherited load.
 */
package com.teldenex.services.core.lazy;

import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.data.codec.DataCodec;
import com.teldenex.services.core.exception.CoreException;

public class ProgressSessionLazyLoader extends AbstractLazyLoader<ProgressSession, ProgressSessionLazyLoader.LazyAttribute> {

	public ProgressSessionLazyLoader() {
		super(LazyAttribute.class);
	}
	
	public enum LazyAttribute {
		RESULTS
	}

	@Override
	public boolean doLoad(ProgressSession context, LazyAttribute attribute) throws CoreException {

		switch (attribute) {
			case RESULTS:
				loadResults(context);
				// Returning true keeps the RESULTS flag set, so later load calls do not read
				// again.
				return true;
				
			default:
				return false;
		}
	}
	
	private void loadResults(ProgressSession context) throws CoreException {
		DataCodec.getInstance().getCurrentArchiveCodec().readResults(context);
	}
}
