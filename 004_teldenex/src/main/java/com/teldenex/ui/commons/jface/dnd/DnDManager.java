package com.teldenex.ui.commons.jface.dnd;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.dnd.TransferData;

/**
 * Gère le Drag & drop entre différentes vues (trees) d'une application
 */
public class DnDManager {

	private final String viewId;

	private final TreeViewer viewer;

	/**
	 * Construit un manager qui manipule des vues de type arbre
	 * 
	 * @param viewId
	 *            l'id de la vue (requis!)
	 * @param viewer
	 *            le viewer (requis!)
	 */
	public DnDManager(final String viewId, final TreeViewer viewer) {
		this.viewId = viewId;
		this.viewer = viewer;
	}

	/**
	 * Ajoute le drag support aux éléments de la vue
	 * 
	 * @param dragValidator
	 *            le validateur pour le drag support
	 */
	public void addDragSupport(final IDragValidator dragValidator) {
		// Drag and drop share the single DnDTransfer instance, and the drop side reads back what
		// dragStart stored in it.
		final Transfer[] transfers = new Transfer[] { DnDTransfer.getInstance() };
		this.viewer.addDragSupport(DND.DROP_MOVE, transfers, new DragSourceAdapter() {
			@Override
			public void dragStart(final DragSourceEvent event) {
				// Closes any open cell editor before the drag begins.
				DnDManager.this.viewer.cancelEditing();
				// Descendants of selected nodes are removed, so a subtree is carried once, by its
				// root.
				final DnDSource source = new DnDSource(DnDManager.this.viewId, DnDManager.this.viewer,
						DnDSupport.suppressDescendents(DnDManager.this.viewer.getSelection()));
				if (!dragValidator.doIt(source)) {
					event.doit = false;
					return;
				} else {
					// Source data goes into the shared transfer only when the validator accepts; a
					// refused drag leaves the previous values in place.
					DnDTransfer.getInstance().setViewId(source.getViewId());
					DnDTransfer.getInstance().setViewer(source.getViewer());
					DnDTransfer.getInstance().setSelection(source.getSelection());
				}
			}

			@Override
			public void dragFinished(final DragSourceEvent event) {
				super.dragFinished(event);
				// The validator is told when the drag ends, whatever the drop result.
				dragValidator.dragFinished();
			}
		});
	}

	/**
	 * Ajoute le drop support aux éléments de la vue
	 * 
	 * @param dropSupport
	 *            le dropSupport
	 */
	public void addDropSupport(final IDropSupport dropSupport) {
		final Transfer[] transfers = new Transfer[] { DnDTransfer.getInstance() };
		this.viewer.addDropSupport(DND.DROP_MOVE, transfers, new ViewerDropAdapter(this.viewer) {
			@Override
			public boolean performDrop(final Object data) {
				final DnDTransfer instance = DnDTransfer.getInstance();
				// The source comes from the shared transfer, and the target from this manager's
				// view plus the adapter's current target and location. The drop is always reported
				// as done.
				dropSupport.perform(new DnDSource(instance.getViewId(), instance.getViewer(), instance.getSelection()),
						new DnDTarget(DnDManager.this.viewId, DnDManager.this.viewer, getCurrentTarget(),
								DnDLocation.parseInt(getCurrentLocation())));
				return true;
			}

			@Override
			public boolean validateDrop(final Object target, final int operation, final TransferData transferType) {
				// Only DnDTransfer data holding a selection reaches the IDropSupport; other
				// transfer types are refused.
				if (DnDTransfer.getInstance().isSupportedType(transferType)) {
					final DnDTransfer instance = DnDTransfer.getInstance();
					if (DnDTransfer.getInstance().nativeToJava(transferType) instanceof ISelection) {
						return dropSupport.validate(new DnDSource(instance.getViewId(), instance.getViewer(), instance
								.getSelection()), new DnDTarget(DnDManager.this.viewId, DnDManager.this.viewer,
								getCurrentTarget(), DnDLocation.parseInt(getCurrentLocation())));
					}
				}
				return false;
			}
		});
	}
}
