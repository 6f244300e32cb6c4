package com.teldenex.biz.task;

/**
 * Adds nothing to ModelTaskContainer.
 */
public interface ModelRootContainer extends ModelTaskContainer {
}
