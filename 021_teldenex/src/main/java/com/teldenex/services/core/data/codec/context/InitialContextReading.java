package com.teldenex.services.core.data.codec.context;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.Version;

/**
 * InitialContextReading is a specialized DigesterContext aimed to be able to read the initial
 * context info.
 */
public class InitialContextReading extends DigesterContext {
    /**
     * Creates a InitialContextReading with a specified dataVersion.
     * 
     * @param v The data version
     */
    InitialContextReading(final Version v) {
        super(v);
    }

    /**
     * Creates a InitialContextReading with a specified PFD version.
     * 
     * @param v The data version
     */
    public InitialContextReading(final com.teldenex.biz.pfd.version.Version v) {
        super(v);
    }

    @Override
    public void post() {
        super.post();
    }

    @Override
    public void objectCreated(final ModelObject mo) {
        super.objectCreated(mo);
        // Every Context created during this reading is switched to lazy loading right after the
        // base class has handled it.
        if (mo instanceof Context) {
            ((Context) mo).setLazyLoading(true);
        }
    }
}
