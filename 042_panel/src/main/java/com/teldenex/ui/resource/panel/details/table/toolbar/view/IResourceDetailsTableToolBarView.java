package com.teldenex.ui.resource.panel.details.table.toolbar.view;

import com.teldenex.rcp.simulations.commons.widgets.OptionsToolItem;

import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Vue de description des elements de l'interface graphique
 */
public interface IResourceDetailsTableToolBarView {
	
	/**
	 * @return Le label "Resource courante"
	 */
	public Label getCurrentResourceLabel();
	
	/**
	 * @return Le texte "Resource courante"
	 */
	public Text getCurrentResourceText();
	
	/**
	 * @return le bouton des attributs
	 */
	public OptionsToolItem getAttributesToolItem();
	
	/**
	 * @return le bouton rafraichir
	 */
	public ToolItem getRefreshToolItem();
	
	/**
	 * @return le bouton d'aide
	 */
	public ToolItem getHelpToolItem();
	
}
