/*
 * Declares a single operation that tries to place one project and reports success.
 */
package com.teldenex.processes.allocator.placeoneproject;

import com.teldenex.processes.project.AbstractProcessProject;

public abstract class AbstractPlaceOneProject {
    public abstract boolean execute(AbstractProcessProject project);
}
