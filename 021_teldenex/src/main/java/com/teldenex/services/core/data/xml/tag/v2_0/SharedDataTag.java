/*
 * Serves as the root element handler for shared-data documents. It extends RootTag and offers one
 * add method for each kind of child element: coefficients, skills, skill and category folders,
 * contexts, base folders and weekly schedules. None of these add methods keeps the child tag it
 * receives. Each either writes a log line or does nothing. The only real work is in post, which
 * forwards to the DigesterContext singleton, so finishing the document is handled by the shared
 * context rather than by this tag.
 */
package com.teldenex.services.core.data.xml.tag.v2_0;

import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.RootTag;
import com.teldenex.services.core.data.xml.tag.v1_0.ContextFolderTag;
import com.teldenex.services.core.data.xml.tag.v1_0.ContextTag;
import com.teldenex.services.core.data.xml.tag.v1_0.SimpleWeeklyScheduleTag;
import com.teldenex.services.core.data.xml.tag.v1_0.SkillFolderTag;
import com.teldenex.services.core.data.xml.tag.v1_0.SkillTag;
import com.teldenex.services.core.data.xml.tag.v1_1.CoefficientTag;
import com.teldenex.services.core.data.xml.tag.v1_1.StandardWeeklyScheduleTag;
import com.teldenex.services.core.data.xml.tag.v1_3.BaseContextTag;
import com.teldenex.services.core.data.xml.tag.v1_3.BaseFolderTag;
import com.teldenex.services.core.data.xml.tag.v1_3.CategoryFolderTag;

public class SharedDataTag extends RootTag {

	// -----------------------------------------------------------------------
	// Constructors
	// -----------------------------------------------------------------------

	public SharedDataTag() {
		super();
		// The logger is inherited from RootTag, and this line only records that the root tag was
		// built.
		logger.info("DataTag.constructor");
	}

	// -----------------------------------------------------------------------
	// Methods
	// -----------------------------------------------------------------------
	
	public void addCoefficient(CoefficientTag ct) {
		// Like every add method in this class, this one logs a line and then drops its argument,
		// so no coefficient data is kept here.
		logger.info("Skills successfully instanciated");
	}

	public void addSkill(SkillTag skl) {
		logger.info("Skills successfully instanciated");
	}

	public void addSkillFolder(SkillFolderTag skl) {
		logger.info("Skills successfully instanciated");
	}

	/**
	 * The category folder argument is not stored; only the log line results.
	 */
	public void addCategoryFolder(CategoryFolderTag skl) {
		logger.info("Categories successfully instanciated");
	}
	
	public void addContextFolder(ContextFolderTag tag) {
		logger.info("Contexts successfully instanciated");
	}
	
	public void addBaseFolder(BaseFolderTag tag) {
		logger.info("Contexts successfully instanciated");
	}

	public void addContext(ContextTag tag) {
		logger.info("Contexts successfully instanciated");
	}

	public void addBaseContext(BaseContextTag tag) {
		logger.info("Contexts successfully instanciated");
	}
	
	public void addWeeklySchedule(SimpleWeeklyScheduleTag tag) {
		// nothing to do
	}
	
	public void addStandardWeeklySchedule(StandardWeeklyScheduleTag tag) {
		// nothing to do
	}
	
	@Override
	public void post() {
		// This tag holds no state of its own, so all finishing work is delegated to the shared
		// DigesterContext instance.
		DigesterContext.getInstance().post();
	}

}
