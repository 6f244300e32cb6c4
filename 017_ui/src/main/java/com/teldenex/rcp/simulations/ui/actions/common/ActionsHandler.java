package com.teldenex.rcp.simulations.ui.actions.common;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.ui.deleter.DeleterManager;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.rcp.simulations.ui.wizards.rename.model.NodeRenameModel;
import com.teldenex.rcp.simulations.ui.wizards.rename.view.NodeRenameWizard;
import com.teldenex.ui.commons.jface.actions.common.CreateStrategy;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Edition de la pile via des ACTIONS
 *
 */
public abstract class ActionsHandler implements IActionsHandler2{

	/**
	 * Logger
	 */
	private final Logger logger = Logger.getLogger(ActionsHandler.class);
	/**
	 * Identifiant de la vue
	 */
	protected String viewId;
	/**
	 * L'arbre contenant la pile
	 */
	protected TreeViewer treeViewer;
	
	/**
	 * Leaves cannot receive pasted nodes; getTarget uses their parent instead.
	 */
	protected abstract boolean isLeaf(INode object);
	protected abstract INode create(INode parent);
	
	/**
	 * Retourne la liste des noeuds sources selectionnes dans l'arbre
	 * 
	 * @param selection
	 *            la selection dans l'arbre contenant les sources (CutAction ou
	 *            CopyAction)
	 * @return la liste des noeuds sources
	 */
	protected List<INode> getSources(ISelection selection) {
		// Keeps selection order and skips a node when an already kept node is its ancestor, so a
		// subtree is moved or copied once. Only earlier entries are checked: a child listed before
		// its parent is kept too. Every element must be an INode.
		List<INode> sources = new LinkedList<INode>();
		if (selection instanceof IStructuredSelection) {
			Iterator iterator = ((IStructuredSelection) selection).iterator();

			while (iterator.hasNext()) {
				INode node = (INode) iterator.next();
				if (!containsAncestorOf(node, sources)) {
					sources.add(node);
				}
			}
			return sources;
		} else {
			return sources;
		}
	}

	/**
	 * Retourne le premier element d'une selection
	 * 
	 * @param selection
	 *            la selection
	 * @return le premier element de la selection
	 */
	protected static INode getSelected(ISelection selection) {
		// Null for a null or non-structured selection, an empty one, or a first element that is
		// not an INode.
		INode selected = null;

		if (selection != null) {
			if (selection instanceof IStructuredSelection) {
				Object obj = ((IStructuredSelection) selection).getFirstElement();
				if (obj != null && obj instanceof INode) {
					selected = (INode) obj;
				}
			}
		}

		return selected;
	}

	/**
	 * Retourne le noeud, de la selection passee en parametre, sur lequel il
	 * faudra deplacer/copier le ou les noeud(s) sources.
	 * 
	 * @param selection
	 * @return Retourne le noeud, de la selection, sur lequel il faudra
	 *         deplacer/copier le ou les noeud(s) sources.
	 */
	protected INode getTarget(ISelection selection) {
		INode selected = getSelected(selection);
		if (selected != null) {
			// Pasting onto a leaf targets its parent. Null when nothing usable is selected.
			if (isLeaf(selected)) {
				return selected.getParent();
			}
		}
		return selected;
	}

	/**
	 * Retourne vrai si la liste contient un ascendant du node
	 * 
	 * @param node
	 * @param ascendants
	 * @return vrai si la liste contient un ascendant du node
	 */
	protected boolean containsAncestorOf(INode node, List<INode> ascendants) {
		for (INode ascendant : ascendants) {
			if (ascendant.isAncestorOf(node)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Retourne si un node est valid pour etre un ascendant vis-a-vis d'un node
	 * 
	 * @param ascendants
	 *            la liste d'ascendant
	 * @param ascendant
	 *            le node ascendant
	 * @return vrai si le ascendant ne contient pas le node
	 */
	protected boolean isValid(List<INode> ascendants, INode ascendant) {
		// A null target is accepted (deletion path). A target that is one of the nodes or lies
		// under one is rejected, so a node never goes into its own subtree.
		if (ascendant == null) { // Cas effacement
			return true;
		}
		if (ascendants.contains(ascendant)) { // Cas copy/past
			return false;
		}
		for (INode ascendantCandidate : ascendants) {
			if (ascendantCandidate.isAncestorOf(ascendant)) {// Cas copy / past
				return false;
			}
		}
		return true;
	}

	/**
	 * Deplace la liste d'elements passee en parametre sur le node passe en parametre
	 * 
	 * @param nodes
	 *            la liste des elements a deplacer
	 * @param target
	 *            le ascendant destination
	 * @return true si le deplacement a reussit
	 */
	protected boolean cutPaste(List<INode> nodes, INode target) {
		// Each node is added to the target; with no target it is only removed from its parent. One
		// CreationEvent, for the first node only. A ModelException partway leaves the earlier
		// nodes already moved.
		if (isValid(nodes, target)) {
			Iterator<INode> iterator = nodes.iterator();
			if (!nodes.isEmpty()) {
				try {
					while (iterator.hasNext()) {
						INode node = iterator.next();
						INode sourceParent = node.getParent();
						if (target != null) {
							target.addChild(node);
						} else {
							if (sourceParent != null) {
								sourceParent.removeChild(node);
							}
						}
					}					
					EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent(getId(), getContext(), nodes.get(0)));
					return true;
				} catch (ModelException e) {
					ExceptionHandler.showDialog(e, e.getMessage());
					return false;
				}
			}

		}
		return false;
	}

	/**
	 * Copie la liste d'elements passee en parametre sur le node passe en paramètre
	 * 
	 * @param nodes
	 *            la liste des elements a copier
	 * @param target
	 *            le ascendant destination
	 * @return true si la copie a reussit
	 */
	protected boolean copyPaste(List<INode> nodes, INode target) {
		INode nodeCreated = null;
		if (isValid(nodes, target)) {
			if (!nodes.isEmpty()) {
				// Each node is copied with copyTo and the copy added to the target. The event
				// reports only the last copy created.
				try {
					for (INode node : nodes) {
						INode sourceParent = node.getParent();
						if (target != null) {
							nodeCreated = node.copyTo(target);
							target.addChild(nodeCreated);
						} else {
							nodeCreated = node.copyTo(null);
							if (sourceParent != null) {
								sourceParent.removeChild(nodeCreated);
							}

						}
					}
					EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent(getId(), getContext(), nodeCreated));
					return true;
				} catch (ModelException e) {
					ExceptionHandler.showDialog(e, e.getMessage());
					return false;

				} catch (Exception e) {
					logger.error("Error"+e);
					EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent(getId(), getContext(), nodeCreated));
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Renomme un noeud.
	 * @param node Le noeud à renommer.
	 */
	protected void rename(INode<?> node) {
		if(node != null){
			String oldName = node.getName();
			NodeRenameWizard wizard = new NodeRenameWizard(node);
			INode parent = node.getParent();
			String parentName = parent!=null? parent.getName():"";
			wizard.setModel(new NodeRenameModel(parentName, node.getName()));			
			WizardDialog dialog = new WizardDialog(Display.getCurrent().getActiveShell(), wizard);			
			dialog.setPageSize(450, 65);		
			dialog.open();
			// The name is read back from the node after the dialog closes, and the event is fired
			// whether or not the dialog was confirmed.
			String newName = node.getName();
			EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent(getId(), getContext(), node, PropertyType.NAME.toString(), oldName, newName));
		}
	}	
	
	/**
	 * Renomme un noeud apres la création d'un noeud.
	 * Le noeud est effacé si l'utilisateur ferme le wizard en cliquusant sur le bouton 
	 * Cancel
	 * @param node Le noeud choisi
	 */
	protected void renameOnCreate(INode<?> node){
		if(node != null){
			NodeRenameWizard wizard = new NodeRenameWizard(node);
			INode parent = node.getParent();
			String parentName = parent!= null? parent.getName(): "";
			wizard.setModel(new NodeRenameModel(parentName, node.getName()));			
			WizardDialog dialog = new WizardDialog(Display.getCurrent().getActiveShell(), wizard);			
			dialog.setPageSize(450, 65);		
			int result = dialog.open();
			
			// Any result other than OK, including closing the window, deletes the new node; the
			// creation event is fired only on OK.
			if(result!= Window.OK){
				try {
					node.delete();
				} catch (ModelException e) {
					ExceptionHandler.showDialog(e, e.getMessage());
				}
			} else {
				EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent(getId(), getContext(), node));
			}
		}
	}
	
	
	/**
	 * False for a null or empty list, or if any node is already deleted or has no parent (a root).
	 * Null entries are skipped.
	 */
	protected boolean deleteIsValid(List<INode> nodes) {
		if (nodes == null) {
			return false;
		}
		if (nodes.isEmpty()) {
			return false;
		}
		for (INode node : nodes) {
			if (node != null) {
				if (node.isDeleted()) {
					return false;
				}
				if (node.getParent() == null) {
					return false;
				}
			}
		}
		return true;
	}
	
	protected void delete(List<INode> nodes) {
		
		if ( !deleteIsValid(nodes)) {
			return;
		}
		
		// One confirmation covers the whole list.
		MessageBox messageBox = new MessageBox(Display.getCurrent().getActiveShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
		messageBox.setText(com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_DELETE_TITLE);
		messageBox.setMessage(com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_DELETE_QUESTIONS);
		int rc = messageBox.open();
		if (rc == SWT.YES) {
			for (INode node : nodes) {
				if (node != null) {
					// Nodes already deleted by then are skipped; an event is fired only for nodes
					// DeleterManager reports as deleted.
					if(!node.isDeleted()){
						if (DeleterManager.delete(node, messageBox.getParent())) {
							EventDispatcher.getInstance().fireGlobalEvent(new DeletionEvent(getId(), getContext(), node));	
						}
					}	
				}
			}
			return;
		}		
	}
	
	protected void setId(String viewId) {
		this.viewId = viewId;
	}
	
	protected String getId() {
		return viewId;
	}

	protected void setViewer(TreeViewer treeViewer) {
		this.treeViewer = treeViewer;
	}
	
	protected void createNode(CreateStrategy strategy) {

		// The strategy receives the first selected node, or null.
		INode node = strategy.createNode(getSelected(treeViewer.getSelection()));
		
		if(node != null){
			// Envoie l'évènement sur le node zone.
			fireCreationEvent(node);

			// La mise à jour du panel par le refresh est désactivée
			treeViewer.getControl().setRedraw(false);
			// Redraw stays off while the input is reset; finally turns it back on even if
			// reloading fails. Expanded elements and the top item are restored so the view does
			// not jump.
			try{
				// Mémorisation du premier élément visible
				TreeItem firstVisibleItem = treeViewer.getTree().getTopItem();
				Object topElement = firstVisibleItem != null ? firstVisibleItem.getData() : null;
				
				Object[] expandedObjects = treeViewer.getExpandedElements();

				Object nodeSelected = treeViewer.getInput();
				treeViewer.setInput(nodeSelected);
				treeViewer.setExpandedElements(expandedObjects);				
				
				// Le noeud est visible (déplier les node parents)
				treeViewer.setExpandedState(node, true);
				// L'element du haut i.e le premier élément visible
				TreeItem topItem = topElement != null ? (TreeItem) treeViewer.testFindItem(topElement) : null;
				if (topItem != null) {
					treeViewer.getTree().setTopItem(topItem);
				}
			} finally {
				// La mise à jour du panel par le refresh est activée
			    treeViewer.getControl().setRedraw(true);
			    
			}
			// Le noeud créé est éditable
			treeViewer.editElement(node, 0 /* Column */); 

		}
	}
	
	protected void fireCreationEvent(INode object) {
		// Null is ignored, so no event carries a null node.
		if (object == null) {
			return;
		}
		EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent(getId(), getContext(), object));
	}

	/**
	 * Retourne les elements associes a la selection
	 * 
	 * @param selection
	 *            la selection dans l'arbre contenant les sources (CutAction ou
	 *            CopyAction)
	 * @return la liste des elements
	 */
	protected Object[] getObjects(ISelection selection) {

		if (selection != null) {
			if (selection instanceof IStructuredSelection) {
				return ((IStructuredSelection) selection).toArray();
			}
		}
		// Never null: an empty array when nothing structured is selected.
		return new Object[0];
	}
	
	protected void setSelection(Object object) {
		if (treeViewer != null){
			treeViewer.setSelection(new StructuredSelection(object));
		}
	}
	
	/**
	 * A null object refreshes the whole tree.
	 */
	protected void refresh(Object object) {
		if (treeViewer != null) {
			
			Tree tree = treeViewer.getTree();
			// La mise à jour du panel par le refresh est désactivée
			tree.setRedraw(false);			
			
			try {
				if (object != null) {
					treeViewer.refresh(object);
				} else {
					treeViewer.refresh();
				}
			} finally {
				// La mise à jour du panel par le refresh est activée
				tree.setRedraw(true);
			}
		}
	}
	protected void refresh() {
		if (treeViewer != null) {
			Tree tree = treeViewer.getTree();
			// La mise à jour du panel par le refresh est désactivée
			tree.setRedraw(false);			
			
			try {
				
					treeViewer.refresh();
				
			} finally {
				// La mise à jour du panel par le refresh est activée
				tree.setRedraw(true);
			}
		}
	}
	
	
	/**
	 * Constructeur
	 * @param viewId Identifiant de la source
	 * @param treeViewer Arbre avec les actions
	 */
	public ActionsHandler(String viewId, TreeViewer treeViewer){
		this.setId(viewId);
		this.setViewer(treeViewer);		
	}

	/**
	 * The tree viewer is the selection provider that ActionsFactory listens to.
	 */
	public ISelectionProvider getSelectionProvider() {
		return treeViewer;
	}

	public boolean copyPaste(ISelection sources, ISelection target) {
		return copyPaste(getSources(sources), getTarget(target));
	}

	public INode create(ISelection parent) {
		return create(getSelected(parent));
	}

	public boolean cutPaste(ISelection sources, ISelection target) {
		return cutPaste(getSources(sources), getTarget(target));
	}

	public void delete(ISelection selection) {
		delete(getSources(selection));
	}

	public void rename(ISelection selection) {
		rename(getSelected(selection));
	}

	/**
	 * @return Le contexte de travail
	 */
	public Context getContext() {
		// Null when no simulation manager editor is active; events then carry a null context.
		SimulationManagerEditor editor = SimulationManagerEditor.getActiveInstance();
		if(editor != null){
			return editor.getWorkingContext();
		}
		return null;
	}
}
