package com.teldenex.ui.coefficient.dialog.params.controller;

import com.teldenex.ui.coefficient.dialog.params.view.ICoefficientParams;

/**
 * Interface pour un contrôleur de vue de paramètres d'un coefficient
 * 
 * @see com.teldenex.ui.coefficient.dialog.params.view.ICoefficientParamsView
 * 
 */
public interface ICoefficientParamsController extends ICoefficientParams {

}
