/*
 * Forwards SWT mouse move, down and up events along with the control point that received them, so
 * one listener can serve many points.
 */
package com.teldenex.ui.coefficient.dialog.controller;

import com.teldenex.ui.coefficient.dialog.view.control.ControlPoint;

import org.eclipse.swt.events.MouseEvent;

public interface IControlPointMouseListener {
	void mouseMove(ControlPoint source, MouseEvent event);
	void mouseDown(ControlPoint source, MouseEvent event);
	void mouseUp(ControlPoint source, MouseEvent event);
}
