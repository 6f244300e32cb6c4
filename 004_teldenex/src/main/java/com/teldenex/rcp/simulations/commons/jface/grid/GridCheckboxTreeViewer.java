package com.teldenex.rcp.simulations.commons.jface.grid;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.util.SafeRunnable;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ICheckable;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Widget;

/**
 * Clase similar al CheckboxTreeViewer
 * 
 */
public class GridCheckboxTreeViewer extends GridTreeViewer implements ICheckable {

	/**
	 * Último ítem cuyo checkBox se ha pulsado.
	 */
	private GridItem lastClickedItem = null;

	/**
	 * Listeners para realizar el cambio de estado.
	 */
	private ListenerList checkStateListeners = new ListenerList();

	/**
	 * Actualiza el estado de los checkBoxes.
	 * 
	 * Si hay cambios este método los repercutirá para que los padres y los
	 * hijos vean reflejado el nuevo estado. Si se des-selecciona un padre todos
	 * los hijos serán afectados, de la misma forma, si se selecciona un hijo
	 * todos los padres se verán afectados para denotar que hay al menos la
	 * opción de un elemento seleccionado hijo.
	 * 
	 * @param element
	 *            Elemento añadido al cambio
	 */
	protected void doCheckStateChanged(final Object element) {
		// Only elements whose item already exists are updated; findItem finds nothing for children
		// not yet created.
		final Widget itemW = findItem(element);
		if (itemW instanceof GridItem) {
			final GridItem item = (GridItem) itemW;

			/* Reseteamos el flag de gris */
			item.setGrayed(false);

			/*
			 * Propagamos el cambio a los descendientes y el de gris a los
			 * ascendentes
			 */
			updateChildrenItems(item);
			updateParentItems(item.getParentItem());
		}
	}

	protected void fireCheckStateChanged(final CheckStateChangedEvent event) {
		final Object[] listeners = this.checkStateListeners.getListeners();
		for (int i = 0; i < listeners.length; ++i) {
			final ICheckStateListener l = (ICheckStateListener) listeners[i];
			// Each listener runs in a SafeRunnable, so an exception in one still lets the rest be
			// notified.
			SafeRunnable.run(new SafeRunnable() {
				public void run() {
					l.checkStateChanged(event);
				}
			});
		}
	}

	/**
	 * Recorre el árbol desde el widget, expandiéndolo, y muestra los elementos
	 * que la estrategia considera visibles.
	 * 
	 * @param widget
	 *            Widget de base
	 * @param strategy
	 *            Estrategia que decide qué elementos se muestran
	 */
	protected void internalReveal(final Widget widget, final RevealStrategy strategy) {
		// A null strategy reveals nothing.
		if (strategy != null) {
			/* Ítems sin datos se ignoran. */
			if (widget instanceof Item) {
				final Item item = (Item) widget;
				if (item.getData() == null) {
					/* nada para actualizar */
					return;
				}
			}

			if (strategy.isVisible(widget.getData())) {
				reveal(widget.getData());
			}
			if (!isExpandable(widget.getData())) {
				return;
			}
			// Children are created before they are read, so the walk reaches nodes that were never
			// expanded.
			createChildren(widget);
			final Item[] items = getChildren(widget);
			if (items != null) {
				for (int i = 0; i < items.length; i++) {
					internalReveal(items[i], strategy);
				}
			}
		}
	}

	/**
	 * Actualizar los elementos de los hijos.
	 * 
	 * Copiamos el estado del padre y propagamos.
	 * 
	 * @param parentItem
	 */
	private void updateChildrenItems(final GridItem parentItem) {
		final Item[] children = getChildren(parentItem);
		final boolean parentState = parentItem.getChecked();
		for (int i = 0; i < children.length; i++) {
			final GridItem item = (GridItem) children[i];
			if (item.getData() != null) {
				// A child that already matches and is not gray is skipped together with its whole
				// subtree.
				if (item.getChecked() != parentState || item.getGrayed()) {
					item.setChecked(parentState);
					item.setGrayed(false);
					updateChildrenItems(item);
				}
			}
		}
	}

	/**
	 * Propagamos hacia arriba el estado de los ítems. El padre queda
	 * seleccionado si algún hijo lo está, y en gris si además algún hijo no
	 * está seleccionado del todo.
	 * 
	 * @param parentItem
	 */
	private void updateParentItems(final GridItem parentItem) {
		if (parentItem != null) {
			boolean newState = false;
			boolean allGrayed;
			allGrayed = false;
			final Item[] children = getChildren(parentItem);
			for (int i = 0; i < children.length; i++) {
				final GridItem item = (GridItem) children[i];
				// A parent is checked if any child is checked. It is also gray if any child is
				// unchecked or gray. Example: one checked and one unchecked child give a checked,
				// gray parent.
				newState |= item.getChecked();
				allGrayed |= !(item.getChecked() && !item.getGrayed());
			}
			parentItem.setChecked(newState);
			parentItem.setGrayed(newState && allGrayed);

			// Repeats up to the root.
			updateParentItems(parentItem.getParentItem());
		}

	}

	/**
	 * Propagación de elementos seleccionados.
	 * 
	 * @param expandedNodes
	 * @param widget
	 */
	private void internalSetChecked(final Set<?> expandedNodes, final Widget widget) {
		final Item[] items = getChildren(widget);
		for (int i = 0; i < items.length; i++) {
			final GridItem item = (GridItem) items[i];
			final Object itemData = item.getData();
			if (itemData != null) {
				// Every existing item not in the set is unchecked. Items without data keep their
				// state, but their children are still visited.
				final boolean needsChecked = expandedNodes.contains(itemData);
				if (needsChecked != (item.getChecked())) {
					item.setChecked(needsChecked);
				}
			}
			internalSetChecked(expandedNodes, item);
		}
	}

	/**
	 * Este método debe de ser llamado por todos los constructores para poder
	 * establecer de forma correcta los eventos.
	 */
	private void initBehaviour() {
		// Registered first in every constructor, so this propagation runs before listeners that
		// callers add later.
		addCheckStateListener(new ICheckStateListener() {
			public void checkStateChanged(final CheckStateChangedEvent event) {
				doCheckStateChanged(event.getElement());
			}
		});
		addTreeListener(new ITreeViewerListener() {
			public void treeCollapsed(final TreeExpansionEvent event) {
				/* nothing here */
			}

			public void treeExpanded(final TreeExpansionEvent event) {
				/*
				 * inicializar el ítem, propagar si lo tiene selecionado
				 */
				final Widget widget = findItem(event.getElement());
				if (widget instanceof GridItem) {
					initializeItem((GridItem) widget);
				}
			}
		});
	}

	/**
	 * Inicializa el ítem. Actualiza los elementos hijos en cuanto al estado de
	 * sus checkBoxes.
	 * 
	 * @param gridItem
	 */
	private void initializeItem(final GridItem gridItem) {
		// Only a fully checked parent pushes its state down; a gray parent leaves new children as
		// they are.
		if (gridItem.getChecked() && !gridItem.getGrayed()) {
			updateChildrenItems(gridItem);
		}
	}

	/**
	 * Guarda la colección de items.
	 * 
	 * @param checkedItems
	 *            Lista donde se guardarán los items
	 * @param widget
	 *            Elemento a recorrer en busca de ítems
	 */
	private void internalCollectCheckedItems(final List<Object> checkedItems, final Widget widget) {
		final Item[] items = getChildren(widget);
		for (int i = 0; i < items.length; i++) {
			final GridItem item = (GridItem) items[i];
			if (item.getChecked() && !item.getGrayed()) {
				// Gray items are not counted as checked.
				checkedItems.add(item);
			}
			internalCollectCheckedItems(checkedItems, item);
		}
	}

	@Override
	protected void setExpanded(final Item item, final boolean expand) {
		super.setExpanded(item, expand);
		// After expansion, the new children take the check of a fully checked parent.
		if (expand && item instanceof GridItem) {
			/*
			 * inicializar el ítem, propagar en caso de que lo tenga
			 * seleccionado
			 */
			initializeItem((GridItem) item);
		}
	}

	@Override
	protected void handleDoubleSelect(final SelectionEvent event) {
		// A double-click right after a checkbox click toggles that check instead of the default
		// handling. Any other double-click keeps the default.
		if (this.lastClickedItem == null || this.lastClickedItem.isDisposed()) {
			super.handleDoubleSelect(event);
		} else {
			final GridItem eventItem = this.lastClickedItem;

			final Object itemElement = eventItem.getData();
			if (itemElement != null) {
				final boolean newState = !eventItem.getChecked();
				// setChecked already propagates; the fired event reaches the internal listener,
				// which propagates again.
				setChecked(itemElement, newState);
				fireCheckStateChanged(new CheckStateChangedEvent(this, itemElement, newState));
			}
			this.lastClickedItem = null;
		}
	}

	@Override
	protected void handleSelect(final SelectionEvent event) {
		// Reset on every selection, so only a double-click straight after a checkbox click counts
		// as a toggle.
		this.lastClickedItem = null;
		if (event.detail == SWT.CHECK) {
			final GridItem item = (GridItem) event.item;
			this.lastClickedItem = item;
			// The superclass handles the click first. Then the children copy the new state, and
			// the fired event updates the parents through the internal listener.
			super.handleSelect(event);
			updateChildrenItems(item);
			final Object itemElement = item.getData();
			if (itemElement != null) {
				fireCheckStateChanged(new CheckStateChangedEvent(this, itemElement, item
						.getChecked()));
			}
		} else {
			super.handleSelect(event);
		}
	}

	/**
	 * Constructor para el grid. Ver resto.
	 * 
	 * @param parent
	 * @param style
	 *            Estilo del Grid
	 */
	public GridCheckboxTreeViewer(final Composite parent, final int style) {
		super(parent, style);

		initBehaviour();
	}

	public GridCheckboxTreeViewer(final Composite parent) {
		super(parent);

		initBehaviour();
	}

	/**
	 * Constructor compuesto.
	 * 
	 * @param grid
	 */
	public GridCheckboxTreeViewer(final Grid grid) {
		super(grid);

		initBehaviour();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ICheckable#setCheckedElements(java.lang.Object[])
	 */
	public void setCheckedElements(final Object[] elements) {
		assertElementsNotNull(elements);

		/*
		 * Expandimos hasta los elementos a seleccionar para que sus ítems
		 * existan.
		 */
		final Set<Object> checkedElements = new HashSet<Object>(elements.length * 2 + 1);
		// Expanding each element creates the items on its path, so findItem can reach them. The
		// set, sized 2n + 1, holds n elements below the default load factor without rehashing.
		for (int i = 0; i < elements.length; i++) {
			final Object element = elements[i];
			internalExpand(element, false);
			checkedElements.add(element);
		}

		/*
		 * Marcamos todos los ítems de una pasada sin redibujar y propagamos el
		 * estado de cada elemento.
		 */
		final Control tree = getControl();
		try {
			// Redraw stays off during the bulk update and is restored in finally, even if
			// propagation throws.
			tree.setRedraw(false);
			// Existing items not listed become unchecked; each listed element then propagates to
			// its children and parents.
			internalSetChecked(checkedElements, tree);
			for (int i = 0; i < elements.length; i++) {
				doCheckStateChanged(elements[i]);
			}
		} finally {
			tree.setRedraw(true);
		}
	}

	public void reveal(final RevealStrategy strategy) {
		final Widget root = internalExpand(getRoot(), true);
		// A null root widget means nothing is revealed.
		if (root != null) {
			internalReveal(root, strategy);
		}
	}

	/*
	 * @see org.eclipse.jface.viewers.ICheckable#getCheckedElements()
	 */
	public Object[] getCheckedElements() {
		final List<Object> elements = new ArrayList<Object>();
		// Only existing items are visited, so checked elements under nodes never created are not
		// returned.
		internalCollectCheckedItems(elements, getControl());
		final List<Object> result = new ArrayList<Object>(elements.size());
		for (final Object element : elements) {
			final Object itemElement = ((Item) element).getData();
			if (itemElement != null) {
				result.add(itemElement);
			}
		}
		return result.toArray();
	}

	/*
	 * @see org.eclipse.jface.viewers.ICheckable#addCheckStateListener(ICheckStateListener)
	 */
	public void addCheckStateListener(final ICheckStateListener listener) {
		this.checkStateListeners.add(listener);
	}

	/*
	 * @see org.eclipse.jface.viewers.ICheckable#removeCheckStateListener(ICheckStateListener)
	 */
	public void removeCheckStateListener(final ICheckStateListener listener) {
		this.checkStateListeners.remove(listener);
	}

	/*
	 * @see org.eclipse.jface.viewers.ICheckable#getChecked(java.lang.Object)
	 */
	public boolean getChecked(final Object element) {
		final Widget itemW = findItem(element);
		if (itemW instanceof GridItem) {
			return ((GridItem) itemW).getChecked();
		}
		// Elements without an item read as unchecked.
		return false;
	}

	/*
	 * @see org.eclipse.jface.viewers.ICheckable#setChecked(java.lang.Object,
	 * boolean)
	 */
	public boolean setChecked(final Object element, final boolean state) {
		final Widget itemW = findItem(element);
		if (itemW instanceof GridItem) {
			((GridItem) itemW).setChecked(state);
			doCheckStateChanged(element);
			return true;
		}
		// Nothing is stored for an element without an item; the requested state is dropped.
		return false;
	}
}
