/*
 * A recorded action that also names the resource set it concerns.
 */
package com.teldenex.services.facade;

public interface RecordedResourceAction extends RecordedAction {

    public abstract ResourceSet getResource();
}
