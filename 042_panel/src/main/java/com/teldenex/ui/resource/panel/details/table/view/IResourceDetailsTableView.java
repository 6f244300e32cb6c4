package com.teldenex.ui.resource.panel.details.table.view;

import com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.view.ITreeViewerView;

import org.eclipse.jface.viewers.TreeViewerColumn;

/**
 * Vue de description des elements de l'interface graphique
 */
public interface IResourceDetailsTableView extends ITreeViewerView {
	
	/**
	 * @return la colonne du nom des roles
	 */
	public TreeViewerColumn getRoleNameColumn();
	
	/**
	 * @return la colonne du niveau des roles
	 */
	public TreeViewerColumn getRoleLevelColumn();
	
	/**
	 * @return la colonne de l'efficacite des roles
	 */
	public TreeViewerColumn getRoleEfficiencyColumn();
	
	/**
	 * @return la colonne de la quantite des roles
	 */
	public TreeViewerColumn getRoleQuantityColumn();
}
