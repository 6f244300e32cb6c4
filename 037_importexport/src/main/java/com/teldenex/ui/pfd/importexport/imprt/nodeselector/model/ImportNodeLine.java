package com.teldenex.ui.pfd.importexport.imprt.nodeselector.model;

import com.teldenex.commons.enums.ComparisonStatus;
import com.teldenex.commons.enums.EnabledStatus;
import com.teldenex.rcp.simulations.commons.jface.decorators.ValidationImageFactory;
import com.teldenex.rcp.simulations.model.manager.io.ObjectSelection;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.task.LeafTask;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.rcp.simulations.ui.ressources.IconFactory;
import com.teldenex.ui.pfd.importexport.commons.model.INodeline;
import com.teldenex.ui.pfd.importexport.commons.model.NodeLineFactory;
import com.teldenex.ui.pfd.importexport.ressources.TIcon;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.graphics.Image;

/**
 * Tree line wrapping one INode. The whole subtree of lines is built in the constructor, and
 * selection is delegated to the shared ObjectSelection.
 */
public class ImportNodeLine implements IImportNodeLine{

	//The node associated to this element
	private final INode node;
	//The parent node line
	private final IImportNodeLine parent;
	/** The object selection associated to this object */
	private final ObjectSelection os;

	/**The list of children of this node */
	private final List<INodeline> iNodeLineChildren = new LinkedList<INodeline>();
	
	/** The icon of the Node */
	private final Image icon;
	
	/**
	 * Checks if the node and the object selection are valid
	 * @return <code>true</code> if the node and the object selection are valid, <code>false</code> otherwise
	 */
	private boolean isValid() {
		// A null node or null selection makes the line inert: getName, isSelected and isEnabled
		// return null, select does nothing, and getStatus reports NONE_DISABLED.
		if(node==null || os==null){
			return false;
		}
		return true;
	}

	/**
	 * Returns null when the line is invalid or no node image exists. Otherwise a comparison
	 * decorator is layered over the node image when one applies.
	 */
	private Image getIcon(final INode itemNode,ComparisonStatus comparisonStatus) {
		if (isValid()) {
			final Image image = IconFactory.getIcon(itemNode).image();
			if (image != null) {
				final Image decorator = getIconDependingOnComparisonStatus(comparisonStatus);
				if (decorator != null) { //Add the decorator to the image
					return ValidationImageFactory.getInstance().getImage(image, decorator);
				}
				return image;
			}
		}
		return null;
	}
	
	/**
	 * Returns the image corresponding to the given {@link ComparisonStatus}
	 * @param comparisonStatus
	 * @return the image decorator
	 */
	private Image getIconDependingOnComparisonStatus(ComparisonStatus comparisonStatus) {
		switch (comparisonStatus) {
		case DIFFERENT:
			return TIcon.DIFFERENT_DECORATOR.image();
		case EQUIVALENT:
			return TIcon.EQUIVALENT_DECORATOR.image();
		case NEW:
			return TIcon.NEW_DECORATOR.image();
		// Other comparison statuses get no decorator, so the bare node icon is used.
		default:
			return null;
		}
	}

	/**
	 * Constructor
	 * @param node the node at the root of this element
	 * @param parent the parent element 
	 * @param os the object selection of the element
	 * @param importNodeSelectorModel the model giving the comparison status of the nodes
	 */
	public ImportNodeLine(INode node,IImportNodeLine parent,ObjectSelection os,ImportNodeSelectorModel importNodeSelectorModel){
		this.node=node;
		this.parent = parent;
		this.os=os;
		// The icon is computed once here, so later comparison changes do not update it.
		// importNodeSelectorModel must not be null.
		this.icon=getIcon(node,importNodeSelectorModel.getComparisonStatus(this.node));
		if (this.node != null) {
			List<?> children = this.node.getChildren();
			for(Object object:children){
				if(object instanceof INode){
					// Non-INode children are skipped. Each child shares this line's
					// ObjectSelection, and the factory call recurses until the subtree is
					// complete.
					iNodeLineChildren.add(NodeLineFactory.getInstance().createImportNodeLine((INode)object,this,this.os,importNodeSelectorModel));
				}
			}
		}else{
			return;
		}
	}

	@Override
	public INodeline getParent() {
		return parent;
	}

	@Override
	public boolean hasChildren() {
		return !iNodeLineChildren.isEmpty();
	}

	@Override
	public List<INodeline> getChildren() {
		// Returns the live list, not a copy.
		return iNodeLineChildren;
	}

	@Override
	public String getName() {
		if(isValid()){
			return node.getName();
		}
		return null;
	}

	@Override
	public Image getIcon() {
		return icon;
	}

	@Override
	public boolean canBeShow() {
		// Leaf tasks and task groups never get a checkbox. Because isEnabled also checks this,
		// they can never be toggled.
		if(node instanceof LeafTask || node instanceof TaskGroup){
			return false;
		}
		return true;
	}
	
	@Override
	public Boolean isSelected() {
		if (isValid()) {
			EnabledStatus status = os.getStatus(node);
			// Partial (UNKNOWN_*) and NONE_* statuses report false.
			if (status.equals(EnabledStatus.ALL_DISABLED) || status.equals(EnabledStatus.ALL_ENABLED)){
				return true;
			}
			return false;
		}else {
			return null;
		}
	}

	@Override
	public Boolean isEnabled() {
				
		if(isValid()){
			EnabledStatus status = os.getStatus(node);
			if(status.isEnabled() && canBeShow()){
				return true;
			}
			return false;
		}else {
			return null;
		}
	}

	@Override
	public void select(boolean val) {
		if(isValid()){
			if(val){
				os.select(node);
			}else{
				os.unselect(node);
			}
		}
	}

	@Override
	public EnabledStatus getStatus() {
		if (isValid()) {
			return os.getStatus(node);
		}else{
			// For example, a line with a null node still passes canBeShow, so the column draws the
			// disabled unchecked icon.
			return EnabledStatus.NONE_DISABLED;
		}
	}

}
