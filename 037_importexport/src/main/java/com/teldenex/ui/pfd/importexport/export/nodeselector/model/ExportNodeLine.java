package com.teldenex.ui.pfd.importexport.export.nodeselector.model;

import com.teldenex.commons.enums.EnabledStatus;
import com.teldenex.rcp.simulations.model.manager.io.ObjectSelection;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.task.LeafTask;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.rcp.simulations.ui.ressources.IconFactory;
import com.teldenex.ui.pfd.importexport.commons.model.INodeline;
import com.teldenex.ui.pfd.importexport.commons.model.NodeLineFactory;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.graphics.Image;

/**
 * One tree row wrapping an INode. osMap maps a profile ID to that profile's ObjectSelection, and
 * the same map is passed to every child line.
 */
public class ExportNodeLine implements IExportNodeLine {

    private final INode node;
    private final Map<String, ObjectSelection> osMap;
    /** Node lines of the node's children */
    private final List<INodeline> iNodeLineChildren = new LinkedList<>();
    private final IExportNodeLine parent;

    /**
     * Constructor of the node line. Creates a node line containing the desired node, its parent, a map of object
     * selections, and childrens.
     * 
     * @param node
     *            desired node for the node line
     * @param parent
     *            parent node of the desired node
     * @param osMap
     *            map of object selections
     */
    public ExportNodeLine(INode node, IExportNodeLine parent, Map<String, ObjectSelection> osMap) {
        this.node = node;
        this.osMap = osMap;
        this.parent = parent;
        // Child lines are created eagerly here, with this line as their parent and the same map.
        // Children that are not INode get no line.
        if (this.node != null) {
            List children = this.node.getChildren(); // current node's children
            for (Object object : children) {
                if (object instanceof INode) {
                    // if node's child is a node, creates a node line of this child and add it in children of the node
                    iNodeLineChildren.add(NodeLineFactory.getInstance().createExportNodeLine((INode) object, this, this.osMap));
                }
            }
        }
    }

    /**
     * Returns true if the node had been selected, false else.
     * 
     * @param profileID
     *            the ID of the profile
     * @return true if the node has been selected, false else
     */
    @Override
    public Boolean isSelected(String profileID) {
        // Returns null, not false, when there is no map. Only ALL_ENABLED and ALL_DISABLED count
        // as selected, so an UNKNOWN status gives false.
        if (osMap != null) {
            EnabledStatus status = osMap.get(profileID).getStatus(node);
            if (status.equals(EnabledStatus.ALL_DISABLED) || status.equals(EnabledStatus.ALL_ENABLED)) {
                return true;
            }
        } else {
            return null;
        }

        return false;
    }

    /**
     * Returns true if the node is enable, false else.
     * 
     * @param profileID
     *            the ID of the profile
     * @return true if the node is enable, false else
     */
    @Override
    public Boolean isEnabled(String profileID) {
        if (osMap != null) {
            EnabledStatus status = osMap.get(profileID).getStatus(node);
            // Needs both an enabled status and a showable node, so leaf tasks and task groups are
            // never enabled. Returns null when there is no map.
            if (status.isEnabled() && canBeShow()) {
                return true;
            }
        } else {
            return null;
        }

        return false;
    }

    /**
     * Returns the enable status of the desired node.
     * 
     * @param profileID
     *            the ID of the profile
     * @return the enable status of the desired node
     */
    @Override
    public EnabledStatus getStatus(String profileID) {
        if (osMap != null) {
            return osMap.get(profileID).getStatus(node);
        } else {
            // Without a map the node reads as unticked and disabled.
            return EnabledStatus.NONE_DISABLED;
        }
    }

    /**
     * Returns the name of the node contained in the node line.
     * 
     * @return the name of the node contained in the node line
     */
    @Override
    public String getName() {
        return node.getName();
    }

    /**
     * Returns the node line children list.
     * 
     * @return the node line children list
     */
    @Override
    public List<INodeline> getChildren() {
        return iNodeLineChildren;
    }

    /**
     * Selects or unselects the node, corresponding to the desired profile ID.
     * 
     * @param val
     *            true if the node has to be selected, false else
     * @param profileID
     *            the ID of the profile
     */
    @Override
    public void select(boolean val, String profileID) {
        // Without a map the call does nothing, in line with the null and NONE_DISABLED answers of
        // the getters.
        if (osMap != null) {
            ObjectSelection os = osMap.get(profileID);
            if (val) {
                os.select(node);
            } else {
                os.unselect(node);
            }
        }
    }

    /**
     * Returns the parent node of the node line.
     * 
     * @return the parent node of the node line
     */
    @Override
    public IExportNodeLine getParent() {
        return parent;
    }

    /**
     * Returns true if the node line contains at least one child node, false else.
     * 
     * @return true if the node line contains at least one child node, false
     *         else
     */
    @Override
    public boolean hasChildren() {
        return !iNodeLineChildren.isEmpty();
    }

    /**
     * Returns the image of the node, which in within the node line.
     * 
     * @return the icon of the node, or null if there is no node
     */
    @Override
    public Image getIcon() {
        if (node != null) {
            return IconFactory.getIcon(node).image();
        } else {
            return null;
        }
    }

    @Override
    public boolean canBeShow() {
        // Leaf tasks and task groups get no checkbox icon and are never enabled for editing in the
        // profile columns.
        if(node instanceof LeafTask || node instanceof TaskGroup){
            return false;
        }
        return true;
    }
}
