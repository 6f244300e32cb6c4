/*
 * Content provider that keeps JFace ArrayContentProvider behaviour without any change.
 */
package com.teldenex.ui.coefficient.dialog.view.control;

import org.eclipse.jface.viewers.ArrayContentProvider;

public class CoefficientValuesContentProvider extends ArrayContentProvider {

}
