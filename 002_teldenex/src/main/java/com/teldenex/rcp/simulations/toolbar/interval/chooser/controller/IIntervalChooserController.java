package com.teldenex.rcp.simulations.toolbar.interval.chooser.controller;

import com.teldenex.rcp.simulations.toolbar.interval.chooser.view.IIntervalChooser;

/**
 * The interface IIntervalChooserController. The controller of the
 * IntervalChooser. It assured the connection between the view (IntervalChooser and IIntervalChooser) 
 * and the model (IIntervalChooserModel)
 */
public interface IIntervalChooserController
		extends IIntervalChooser
{
	// no methods here
}
