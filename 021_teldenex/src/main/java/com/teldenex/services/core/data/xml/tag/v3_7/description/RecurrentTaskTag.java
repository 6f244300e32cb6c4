package com.teldenex.services.core.data.xml.tag.v3_7.description;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.task.RecurrentTask;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

/**
 * digester implementation for tag {@link RecurrentTaskTag}.
 */
public class RecurrentTaskTag extends SingleTaskTag {

    /**
     * The {@link RecurrentTask}.
     */
    protected final RecurrentTask rt;

    /**
     * Constructor with a model object.
     *
     * @param mo the model object wrapped by this tag
     */
    public RecurrentTaskTag(final ModelObject mo) {
        super(mo);
        // Throws ClassCastException for any model object that is not a RecurrentTask; a null mo
        // leaves rt null and makes every setter below a no-op.
        rt = (RecurrentTask) mo;
    }

    /**
     * Callback for attribute period count of a {@code RecurrentTask}.
     *
     * @param attr
     *            the number of periods
     */
    public void setPeriodCount(final int attr) {
        if (rt == null) {
            return;
        }
        // Values rejected by setPeriodCount are reported to the digester context, not thrown.
        try {
            rt.setPeriodCount(attr);
        } catch (CoreException e) {
            DigesterContext.getInstance().error(e);
        }
    }

    /**
     * Callback for attribute use of a {@code TimeUnit}.
     *
     * @param attr
     *            the code of the time unit to use
     */
    public void setPeriodUnit(final String attr) {
        if (rt == null) {
            return;
        }
        try {
            // attr must name a TimeUnit; rejections from setPeriodUnit are reported to the
            // context.
            rt.setPeriodUnit(TimeUnit.valueOf(attr));
        } catch (CoreException e) {
            DigesterContext.getInstance().error(e);
        }
    }

    /**
     * Post-digestion callback; nothing to do.
     */
    public void post() {
    }

}
