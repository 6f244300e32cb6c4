package com.teldenex.ui.commons.jface.provider;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.TreeItem;

/**
 * <p>
 * La classe IndexLabelProvider est un fournisseur de label sur une colonne
 * d'une table qui en donne son numéro d'index.
 * </p>
 * 
 * 
 */
public class IndexLabelProvider extends ColumnLabelProvider {

	private final ColumnViewer columnViewer;

	/**
	 * <p>
	 * Permet de construire le fournisseur de label.
	 * </p>
	 * 
	 */
	public IndexLabelProvider(final ColumnViewer columnViewer) {
		this.columnViewer = columnViewer;
	}

	/**
	 * Viewers that are neither table nor tree leave the cell text unchanged.
	 */
	public void update(final ViewerCell cell) {
		// On supporte les TableViewers et les TreeViewers
		if (this.columnViewer instanceof TableViewer) {
			final TableViewer tableViewer = (TableViewer) this.columnViewer;
			// Indexes are shown 1-based, so the first row shows 1.
			cell.setText(String.valueOf(tableViewer.getTable().indexOf((TableItem) cell.getItem()) + 1));
		} else if (this.columnViewer instanceof TreeViewer) {
			final TreeViewer treeViewer = (TreeViewer) this.columnViewer;
			final TreeItem item = (TreeItem) cell.getItem();
			// si l'item n'a pas de parent, alors c'est un item de premier niveau
			if (item.getParentItem() == null) {
				// Tree rows are numbered within their own parent, so numbering restarts at 1 under
				// each parent.
				cell.setText(String.valueOf(treeViewer.getTree().indexOf(item) + 1));
			} else { // sinon c'est un sous-item : index dans son parent
				cell.setText(String.valueOf(item.getParentItem().indexOf(item) + 1));
			}
		}
	}
}
