/*
 * Controller contract that adds dispose to IHeapStatus, used by HeapStatusController to stop its
 * refreshes.
 */
package com.teldenex.rcp.simulations.status.memory.controller;

import com.teldenex.rcp.simulations.status.memory.view.IHeapStatus;

/**
 * A Heap Status controller
 */
public interface IHeapStatusController extends IHeapStatus {

    public void dispose();

}
