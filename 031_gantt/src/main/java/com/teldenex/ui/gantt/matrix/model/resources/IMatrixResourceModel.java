/*
 * Marker interface with no members, implemented by MatrixResourceModel.
 */
package com.teldenex.ui.gantt.matrix.model.resources;

public interface IMatrixResourceModel{
	
}
