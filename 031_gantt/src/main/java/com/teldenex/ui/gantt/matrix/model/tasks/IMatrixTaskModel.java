/*
 * Empty type with no members; MatrixTaskModel implements it while extending MatrixModel.
 */
package com.teldenex.ui.gantt.matrix.model.tasks;

public interface IMatrixTaskModel {

}
