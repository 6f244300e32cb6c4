/*
 * A parameterless unit of work that JobDialog runs while showing progress.
 */
package com.teldenex.rcp.simulations.ui.dialogs;

public interface IJob {

	public void run();
}
