/*
 * Reads the parts of a Context from the current archive codec on first request, keeping one loaded
 * flag per attribute. The inherited load skips attributes already loaded and runs doLoad in a
 * store transaction, and CONFIG and RESULTS load DESCRIPTION first.
 */
package com.teldenex.services.core.lazy;

import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.data.codec.DataCodec;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.facade.service.FacadeObject;
import com.teldenex.services.core.mo.delete.LoopDeletion;

public class ContextLazyLoader extends AbstractLazyLoader<Context, ContextLazyLoader.LazyAttribute> {

	public enum LazyAttribute {
		DESCRIPTION,
		CONFIG,
		RESULTS,
		KPIS,
		PROGRESS;
		
		/**
		 * No constant passes any loaders, so this array is empty for every one of them.
		 */
		private ContextLazyLoader[] las;
		LazyAttribute(ContextLazyLoader... loaders) {
			las = loaders;
		}
		
		ContextLazyLoader[] getInnerLazyLoaders() {
			return las;
		}
	}

	public ContextLazyLoader() {
		super(LazyAttribute.class);
	}

	@Override
	public boolean isUnloaded() {
		// PROGRESS is skipped, so a context that has only its progress sessions read still counts
		// as unloaded.
		for (LazyAttribute la : LazyAttribute.values()) {
			if (!la.equals(LazyAttribute.PROGRESS) && isLoaded(la)) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	public boolean doLoad(Context context, LazyAttribute attribute) throws CoreException {

		// Each handled case returns true, so the flag set before this call is kept; the default
		// returns false, which clears the flag again.
		switch (attribute) {
			case DESCRIPTION:
				loadDescription(context);
				return true;
			case CONFIG:
				loadConfig(context);
				return true;
			case RESULTS:
				loadResults(context);
				return true;
			case KPIS:
				loadKpis(context);
				return true;
			case PROGRESS:
				loadProgress(context);
				return true;
				
			default:
				return false;
		}
	}

	@SuppressWarnings("unused")
	private void loadShared(Context context) throws CoreException {
		DataCodec.getInstance().getCurrentArchiveCodec().readDescription(context);
		forceAsLoaded(LazyAttribute.DESCRIPTION);
	}
	
	private void loadDescription(Context context) throws CoreException {
		boolean complex = context.getLazyLoader().isLoaded(LazyAttribute.PROGRESS);
		// When sessions were read earlier, each one is detached and deleted before the description
		// read replaces them.
		if (complex) {
			for (ProgressSession session : context.getProgressSessions()) {
				context.removeProgressSession(session);
				session.setContext(null);
				LoopDeletion ld = new LoopDeletion(session, true, true, true);
				ld.process();
			}
		}
		
		/**
		 * Warning : This line resets two properties !!!
		 * see updateOldRawProperties of ServiceCodec: description and progressSessions
		 */
		
		this.disable();
		// The loader was disabled just above, so load calls made during this read return at once;
		// the finally re-enables it even if the read throws.
		try {
			DataCodec.getInstance().getCurrentArchiveCodec().readDescription(context);
			
			forceAsLoaded(LazyAttribute.PROGRESS); // See above comment
		} finally {
			this.enable();
		}
		
		if (complex) {
			
			for (ProgressSession session : context.getProgressSessions()) {
				FacadeObject.FACTORY.update(session);
			}
		}
	}
	
	private void loadResults(Context context) throws CoreException {
		// load returns at once for an attribute already loaded, so the description is read at most
		// once while its flag holds.
		load(context, LazyAttribute.DESCRIPTION);
		DataCodec.getInstance().getCurrentArchiveCodec().readResults(context);
	}
	
	private void loadKpis(Context context) throws CoreException {
		DataCodec.getInstance().getCurrentArchiveCodec().readKpis(context);
	}
	
	private void loadConfig(Context context) throws CoreException {
		load(context, LazyAttribute.DESCRIPTION);
		DataCodec.getInstance().getCurrentArchiveCodec().readConfig(context);
	}
	
	private void loadProgress(Context context) throws CoreException {
		DataCodec.getInstance().getCurrentArchiveCodec().readProgressSessions(context);
	}
}
