/*
 * A recorded action that also names the project task it concerns.
 */
package com.teldenex.services.facade;

public interface RecordedProjectAction extends RecordedAction {

    public abstract ProjectTask getProject();
}
