/*
 * Thrown by the extension lookups when no Eclipse extension registry is available. As a
 * ModelException subclass, it is also caught by callers that catch ModelException.
 */
package com.teldenex.rcp.simulations.commons.rcp.version;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

public class MissingPlatformException extends ModelException {

	private static final long serialVersionUID = -1412378991965309229L;

	public MissingPlatformException(String message) {
        super(message);
    }

    public MissingPlatformException(Throwable cause) {
        super(cause);
    }

    public MissingPlatformException(String message, Throwable cause) {
        super(message, cause);
    }
}
