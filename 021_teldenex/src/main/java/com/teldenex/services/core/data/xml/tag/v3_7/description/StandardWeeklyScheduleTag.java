package com.teldenex.services.core.data.xml.tag.v3_7.description;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

/**
 * digester implementation for tag {@link StandardWeeklyScheduleTag}.
 */
public class StandardWeeklyScheduleTag
        extends com.teldenex.services.core.data.xml.tag.v3_6.description.StandardWeeklyScheduleTag {

    /**
     * Default empty constructor.
     */
    public StandardWeeklyScheduleTag() {
        super();
    }

    /**
     * Constructor with a model object.
     *
     * @param mo the model object wrapped by this tag
     */
    public StandardWeeklyScheduleTag(final ModelObject mo) {
        super(mo);
    }

    /**
     * @param source
     *            the source of the wrapped schedule
     */
    public void setSource(final String source) {
        // When sm is null the source attribute is ignored without error.
        if (sm == null) {
            return;
        }
        // Errors from setSource are reported to the context, and the source is left as it was.
        try {
            sm.setSource(source);
        } catch (CoreException e) {
            DigesterContext.getInstance().error(e);
        }
    }
}
