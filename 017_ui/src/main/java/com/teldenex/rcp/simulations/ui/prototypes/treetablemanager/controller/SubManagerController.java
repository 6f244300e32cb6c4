/*
 * Extends the tree table controller with a fixed leading block of columns, sized by the subclass,
 * followed by dynamic columns that each carry an INode as their widget data. Fixed properties and
 * cell editors come from the subclass as arrays. Dynamic columns and their editors live in two
 * lists kept parallel by position, so the editor at index i belongs to column i. The property and
 * editor arrays for the viewer are built by joining the fixed block and the dynamic block, with
 * the node id as each dynamic property. Columns whose nodes are renamed or marked deleted are
 * updated or disposed through the refresh helpers.
 */
package com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.controller;

import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.model.ITreeTableManagerModel;
import com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.view.ITreeViewerView;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.TreeColumn;

public abstract class SubManagerController extends TreeTableManagerController
        implements ISubManagerController {

    private static final Logger logger = Logger
            .getLogger(SubManagerController.class);

    /**
     * Supplies the tool tip for a dynamic column; refreshColumnName calls it with the renamed node
     * as the element.
     */
    protected abstract String getToolTipText(Object element);

    /**
     * Dynamic columns in display order after the fixed block; getDynColumns hands out this same
     * list, so changes made by callers alter the controller's state.
     */
    private final List<TreeColumn> dynColumns;
    /**
     * Editors for the dynamic columns, matched to dynColumns by index; removeDynColumn relies on
     * this pairing to dispose the editor of a removed column.
     */
    private final List<CellEditor> dynEditors;

    /**
     * Number of leading columns that take their properties and editors from the fixed arrays;
     * getColumnCount uses the value as returned, while the array builders use the clamped version.
     */
    public abstract int getFixedColumnCount();

    /**
     * Clamps a negative fixed count to zero and logs it, so array sizes computed from it stay
     * non-negative; for example, -2 with three dynamic columns gives arrays of length 3.
     */
    private int getValidateFixedColumnCount() {
        int count = getFixedColumnCount();
        if (count < 0) {
            logger.error("count < 0");
            count = 0;
        }
        return count;
    }

    /**
     * Both stay null until the subclass sets them; the getters then return empty arrays instead.
     */
    private String[] fixedProperties = null;
    private CellEditor[] fixedEditors = null;

    /**
     * Every non-null editor is disposed here, and the array reference is kept.
     */
    private void disposeFixedEditors() {
        logger.info("disposeFixedEditors");
        if (fixedEditors != null) {
            for (CellEditor cellEditor : fixedEditors) {
                if (cellEditor != null) {
                    cellEditor.dispose();
                }
            }
        }
    }

    /**
     * Disposes the editors of the previous array before storing the new one, so the controller
     * disposes the editors it holds; a null argument is stored and only logged as a warning.
     */
    protected void setFixedEditors(CellEditor[] fixedEditors) {
        disposeFixedEditors();
        logger.info("setFixedEditors : " + fixedEditors);
        this.fixedEditors = fixedEditors;
        isNotNull(fixedEditors);
    }

    /**
     * Stores the array as given; a null argument is kept and logged, and getFixedProperties then
     * falls back to an empty array.
     */
    protected void setFixedProperties(String[] fixedProperties) {
        logger.info("setFixedProperties : " + fixedProperties);
        this.fixedProperties = fixedProperties;
        isNotNull(fixedProperties);
    }

    /**
     * Returns a fresh empty array while nothing has been set, so callers can iterate without a
     * null check.
     */
    protected CellEditor[] getFixedEditors() {
        if (fixedEditors == null) {
            logger.error("fixedEditors == null, returns an empty vector");
            return new CellEditor[] {};
        }
        return fixedEditors;
    }

    protected String[] getFixedProperties() {
        if (fixedProperties == null) {
            logger.error("fixedProperties == null, returns an empty vector");
            return new String[] {};
        }
        return fixedProperties;
    }

    /**
     * Maps a column index to its property through the combined array from getProperties and
     * returns null for an index out of range; with a fixed count of 2, index 2 gives the id of the
     * first dynamic column's node.
     */
    protected String getProperty(int index) {
        final String[] properties = getProperties();
        if (isNotNull(properties)) {
            if (index >= 0 && index < properties.length) {
                return properties[index];
            }
        } else {
            logger.error("properties == null");
        }
        return null;
    }

    /**
     * Disposes each dynamic column widget that is still alive and each dynamic editor, then
     * empties both lists so the parallel indexing starts over; fixed editors are left untouched.
     */
    protected void disposeComponents() {
        logger.info("disposes the Tree Columns (dyn)");
        // disposes the tree columns
        if (isNotNull(dynColumns)) {
            for (TreeColumn treeColumn : dynColumns) {
                if (treeColumn != null && !treeColumn.isDisposed()) {
                    treeColumn.dispose();
                }
            }
            dynColumns.clear();
        }
        logger.info("disposes the editors (dyn)");
        // disposes the cell editors
        if (isNotNull(dynEditors)) {
            for (CellEditor cellEditor : dynEditors) {
                if (cellEditor != null) {
                    cellEditor.dispose();
                }
            }
            dynEditors.clear();
        }
    }

    /**
     * Appends to the end of the editor list, so calls must follow the same order as addDynColumn
     * for editor i to stay paired with column i; null is rejected with an error log.
     */
    protected void addDynCellEditor(CellEditor cellEditor) {
        if (cellEditor != null) {
            dynEditors.add(cellEditor);
        } else {
            logger.error("cellEditor == null");
        }
    }

    /**
     * Registers a column built elsewhere; nothing here creates or configures the widget.
     */
    protected void addDynColumn(TreeColumn treeColumn) {
        if (treeColumn != null) {
            dynColumns.add(treeColumn);
        } else {
            logger.error("treeColumn == null");
        }
    }

    /**
     * Returns null instead of throwing for an index outside the dynamic list.
     */
    protected TreeColumn getDynColumn(int index) {
        TreeColumn dynColumn = null;
        if (index >= 0 && index < getDynColumnCount()) {
            dynColumn = dynColumns.get(index);
        }
        return dynColumn;
    }

    protected int getDynColumnCount() {
        return dynColumns.size();
    }

    /**
     * Builds the per-column editor array: fixed editors fill indices 0 to fixedCount-1, then the
     * dynamic editors follow in list order. With 2 fixed and 3 dynamic columns, slot 3 holds
     * dynEditors.get(1). The fixed array and the dynamic list are read directly, so each must hold
     * at least as many entries as the counts used to size the result.
     */
    protected CellEditor[] getCellEditors() {
        final int fixedColumnCount = getValidateFixedColumnCount();
        final CellEditor[] cellEditors = new CellEditor[fixedColumnCount
                + getDynColumnCount()];

        int index = 0;
        for (int i = 0; i < cellEditors.length; i++) {
            if (i < fixedColumnCount) {
                index = i;
                cellEditors[i] = fixedEditors[index];
            } else {
                index = i - fixedColumnCount;
                cellEditors[i] = dynEditors.get(index);
            }

        }
        return cellEditors;
    }

    /**
     * Builds the column property array the same way: fixed properties first, then for each dynamic
     * column the id of the INode stored as its data, with null left where a column has no INode.
     * Example: fixed ["name", "type"] plus dynamic nodes with ids "a" and "b" give ["name",
     * "type", "a", "b"].
     */
    protected String[] getProperties() {
        final int fixedColumnCount = getValidateFixedColumnCount();
        final String[] f_properties = getFixedProperties();
        final String[] properties = new String[fixedColumnCount
                + getDynColumnCount()];

        int index = 0;
        for (int i = 0; i < properties.length; i++) {
            if (i < fixedColumnCount) {
                index = i;
                properties[i] = f_properties[index];
            } else {
                index = i - fixedColumnCount;
                TreeColumn treeColumn = dynColumns.get(index);
                if (treeColumn != null) {
                    Object obj = treeColumn.getData();
                    if (obj != null && obj instanceof INode) {
                        INode<?> node = (INode<?>) obj;
                        properties[i] = node.getId();
                    }
                }
            }
        }
        return properties;
    }

    /**
     * Looks up the node for a property id by scanning the dynamic columns in order and returns the
     * first whose node id matches, or null; the null check on the list covers calls made while the
     * superclass constructor is still running.
     */
    protected INode<?> getNode(String id) {
        INode<?> currentNode = null;
        if (isNotNull(id) && dynColumns != null) {
            for (TreeColumn dynColumn : dynColumns) {
                if (dynColumn != null) {
                    Object obj = dynColumn.getData();
                    if (obj != null && obj instanceof INode) {
                        INode<?> node = (INode<?>) obj;
                        if (id.equals(node.getId())) {
                            currentNode = node;
                            break;
                        }
                    }
                }
            }
        }
        return currentNode;
    }

    /**
     * Finds the dynamic column whose data equals the element, so the match depends on the
     * element's equals; fixed columns are never returned, and no match gives null.
     */
    protected TreeColumn getTreeColumn(Object element) {
        TreeColumn treeColumn = null;
        if (element != null && dynColumns != null) {
            for (TreeColumn dynColumn : dynColumns) {
                if (dynColumn != null && element.equals(dynColumn.getData())) {
                    treeColumn = dynColumn;
                    break;
                }
            }
        }
        return treeColumn;
    }

    protected void refreshColumnName(INode<?> node) {

        // a node has been renamed
        logger.info("refreshColumnName : " + node);
        if (isNotNull(node)) {

            // finds the corresponding tree column
            TreeColumn treeColumn = getTreeColumn(node);

            // refresh the column name and
            // its associated tool tip text
            if (treeColumn != null) {
                String columnName = treeColumn.getText();
                String newColumnName = node.getName();
                // Only a non-null name that differs from the current text triggers an update, so
                // repeated refreshes leave the tool tip alone.
                if (newColumnName != null && !newColumnName.equals(columnName)) {
                    // changes the column name and reset the tool tip text
                    // associated
                    treeColumn.setText(newColumnName);
                    treeColumn.setToolTipText(getToolTipText(node));
                }
            }
        }
    }

    /**
     * Drops the column from tracking, which also disposes its paired editor, and then disposes the
     * widget; a column that was never tracked is still disposed.
     */
    protected void disposeTreeColumn(TreeColumn treeColumn) {
        if (treeColumn != null) {
            if (dynColumns.contains(treeColumn)) {
                removeDynColumn(treeColumn);
            }
            if (!treeColumn.isDisposed()) {
                treeColumn.dispose();
            }
        }
    }

    /**
     * Removes the column and the editor at the same position so the two lists stay aligned, and
     * returns false when the column is not tracked; the editor is removed only if the editor list
     * reaches that index.
     */
    private boolean removeDynColumn(TreeColumn treeColumn) {
        int index = dynColumns.indexOf(treeColumn);
        if (index < 0) {
            return false;
        }
        dynColumns.remove(index);
        if (index < dynEditors.size()) {
            CellEditor cellEditor = dynEditors.remove(index);
            if (cellEditor != null) {
                cellEditor.dispose();
            }
        }
        return true;
    }

    /**
     * Disposes each dynamic column whose node is marked deleted. Columns are collected first and
     * disposed in a second loop because disposeTreeColumn removes entries from the very list that
     * getDynColumns returns, which would break an in-place iteration.
     */
    protected void refreshDeletedObjects() {
        List<TreeColumn> treeColumnsToBeDeleted = new ArrayList<TreeColumn>();
        List<TreeColumn> treeColumns = getDynColumns();
        if (treeColumns != null) {
            for (TreeColumn column : treeColumns) {
                if (column != null) {
                    Object data = column.getData();
                    if (data != null && data instanceof INode) {
                        INode<?> node = (INode<?>) data;
                        // if the node has been marked as deleted
                        if (node.isDeleted()) {
                            // adds it to the list of the deleted columns
                            if (!treeColumnsToBeDeleted.contains(column)) {
                                treeColumnsToBeDeleted.add(column);
                            }
                        }
                    }
                }
            }
        }

        // disposes the deleted tree columns
        for (TreeColumn column : treeColumnsToBeDeleted) {
            disposeTreeColumn(column);
        }
    }

    public SubManagerController(ITreeViewerView view,
            ITreeTableManagerModel<?> model,
            ITreeTableManagerProviderFactory factory) {
        // The superclass constructor calls setFactory, setModel and the abstract hooks before this
        // body runs, so overrides reached from there see both lists as null.
        super(view, model, factory);
        logger.info("creates a SubManagerController");
        dynColumns = new ArrayList<TreeColumn>();
        dynEditors = new ArrayList<CellEditor>();
    }

    @Override
    public int getColumnCount() {
        // Fixed count plus tracked dynamic columns; 2 fixed and 3 dynamic columns give 5.
        return getFixedColumnCount() + dynColumns.size();
    }

    @Override
    public List<TreeColumn> getDynColumns() {
        return dynColumns;
    }

    /**
     * The widget is disposed only when removeDynColumn found it tracked, so the column, its editor
     * and both list entries go together; a column already disposed is left alone.
     */
    @Override
    public void disposeDynColumnOf(Object element) {
        logger.info("disposeDynColumnOf : " + element);
        if (isNotNull(element)) {
            // finds the associated TreeColumn
            final TreeColumn treeColumn = getTreeColumn(element);
            if (treeColumn != null && !treeColumn.isDisposed()) {
                if (removeDynColumn(treeColumn)) {
                    treeColumn.dispose();
                }
            }
        }
    }
}
