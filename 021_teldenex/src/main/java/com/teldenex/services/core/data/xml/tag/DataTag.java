/*
 * Root tag of a data file. The digester passes it each nested tag once that tag is read. The add
 * methods keep no reference to the tags they receive: most only write an info log line through the
 * inherited logger, and the two schedule methods do nothing. post forwards to the shared
 * DigesterContext instance after the file has been read.
 */
package com.teldenex.services.core.data.xml.tag;

import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.v1_0.ContextFolderTag;
import com.teldenex.services.core.data.xml.tag.v1_0.ContextTag;
import com.teldenex.services.core.data.xml.tag.v1_0.SimpleWeeklyScheduleTag;
import com.teldenex.services.core.data.xml.tag.v1_0.SkillFolderTag;
import com.teldenex.services.core.data.xml.tag.v1_0.SkillTag;
import com.teldenex.services.core.data.xml.tag.v1_1.CoefficientTag;
import com.teldenex.services.core.data.xml.tag.v1_1.StandardWeeklyScheduleTag;
import com.teldenex.services.core.data.xml.tag.v1_3.CategoryFolderTag;

public class DataTag extends RootTag {
    
    
    public DataTag() {
    	logger.info("DataTag.constructor");
    }
    
    
    public void addCoefficient(CoefficientTag ct) { 
    	logger.info("Skills successfully instanciated");
    }
    
    public void addSkill(SkillTag skl) { 
    	logger.info("Skills successfully instanciated");
    }

    public void addSkillFolder(SkillFolderTag skl) { 
    	logger.info("Skills successfully instanciated");
    }

    public void addCategoryFolder(CategoryFolderTag skl) { 
    	logger.info("Categories successfully instanciated");
    }
    
    public void addContextFolder(ContextFolderTag tag) { 
    	logger.info("Contexts successfully instanciated");
    }
    
    public void addContext(ContextTag tag) { 
    	logger.info("Contexts successfully instanciated");
    }
    
    /**
     * The body is empty, so no log line is written for either schedule kind.
     */
    public void addWeeklySchedule(SimpleWeeklyScheduleTag tag) {
    }
    
    public void addStandardWeeklySchedule(StandardWeeklyScheduleTag tag) {
    }
    
    /**
     * Overrides the empty RootTag.post so that reading a data file ends with the post step of the
     * DigesterContext singleton.
     */
    public void post() {
    	DigesterContext.getInstance().post();
    }
}
