/*
 * Groups the general import settings. They are the file type used for parsing, the flag that makes
 * ConfigJob create a scheduling configuration, the context that receives the import, and the
 * standard calendar strategy resolved from its setting. Only the calendar strategy can be replaced
 * after construction.
 */
package com.teldenex.services.core.data.mpp.in;

import com.teldenex.commons.enums.MSProjectFile;
import com.teldenex.commons.msproject.in.StandardCalendar;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.data.mpp.StandardCalendarStrategy;

public class GeneralOptions {
	
	private final MSProjectFile fileType;
	private StandardCalendarStrategy standardCalendarStrategy;
	private final boolean createConfig;
	private final Context context;
	
	public GeneralOptions(MSProjectFile fileType, boolean configCreation, Context c, StandardCalendar sc) {
		this.fileType = fileType;
		this.createConfig = configCreation;
		this.context = c;
		this.standardCalendarStrategy = StandardCalendarStrategy.getStrategy(sc);
	}
	
	MSProjectFile getFileType() {
		return fileType;
	}
	
	boolean isConfig() {
		return createConfig;
	}
	
	Context getContext() {
		return context;
	}
	
	StandardCalendarStrategy getStandardCalendarStrategy() {
		return standardCalendarStrategy;
	}
	
	void setStandardCalendarStrategy(StandardCalendarStrategy c) {
		this.standardCalendarStrategy = c;
	}

}
