package com.teldenex.ui.finance.cashflow.comparator.model;

import com.teldenex.rcp.simulations.model.services.context.Context;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * LabelProvider pour l'affichage de la liste des simulations par nom.  
 */
public class SimulationLabelProvider extends LabelProvider{

	/**
	 * Contexts show their name. Anything else, including a null entry, falls back to the default
	 * label text.
	 */
	@Override
	public String getText(Object element) {

		if (element instanceof Context) {
			Context c =  (Context) element;
			return c.getName() ;

		}else {
			return super.getText(element);
		}
	}

}
