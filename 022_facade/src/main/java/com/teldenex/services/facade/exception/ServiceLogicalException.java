package com.teldenex.services.facade.exception;

/* ---------------------------------------------------------------------------
 *
 * Exception denoting a problem with the application logic imposed by the user.
 * For example, a service operation defining a cycle in a bipartite graph, when
 * it is clear that the end user is responsible for this problem.
 *
 * --------------------------------------------------------------------------- */

public class ServiceLogicalException extends StorageException {
    
    /**
     * The message is read from the error's bundle text at construction, so a null error throws
     * NullPointerException.
     */
    public ServiceLogicalException(LogicalError error) {
        super(error);
    }
}
