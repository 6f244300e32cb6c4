package com.teldenex.biz.dataset.system;

import com.teldenex.biz.dataset.DataTagGenerator;

/**
 * A system generator is a data generator used for storing information on the
 * system, such as the version, the type etc. It is a single key abstraction for
 * the "system.xml" file.
 */
public abstract class SystemGenerator implements DataTagGenerator {

    /**
     * {@inheritDoc}
     */
    @Override
    public String getKey() {
        // Every system generator shares this one key, so all of them map to the same file.
        return "system.xml";
    }

}
