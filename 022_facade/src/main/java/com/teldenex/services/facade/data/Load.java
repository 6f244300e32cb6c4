package com.teldenex.services.facade.data;

/* ---------------------------------------------------------------------------
 *
 * Interface Load
 *
 * Common interface of ResourceLoad & TaskLoad.
 *
 * --------------------------------------------------------------------------- */

public interface Load {

    /**
     * Returns the load quantity contained into this object.
     *
     */

    public long getQuantity();
}
