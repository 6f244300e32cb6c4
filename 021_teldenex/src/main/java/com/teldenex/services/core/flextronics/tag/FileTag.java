/*
 * Builds the root file element by creating one Model for the whole export and turning the
 * top-level children of the task root container into sub tags.
 */
package com.teldenex.services.core.flextronics.tag;

import com.teldenex.biz.pfd.RootTag;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.task.RootContainer;
import com.teldenex.services.persistence.enums.TaskNature;

/**
 * The root tag of the export.
 * 
 */
public class FileTag extends RootTag {

    public FileTag(Context sim) {
        super();
        setTagName("file");

        Model model = new Model(sim);
        RootContainer rc = sim.getRootContainer(TaskNature.TASK);
        addSubTags(TagFactory.createTags(rc.getChildren(), model));
    }
}
