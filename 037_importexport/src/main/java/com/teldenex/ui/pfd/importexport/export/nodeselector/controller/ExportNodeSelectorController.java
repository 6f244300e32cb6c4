/*
 * Binds the node selector view to an export model. Setting a model rebuilds the view's columns
 * from the model's profiles, then gives the model to the view as its input.
 */
package com.teldenex.ui.pfd.importexport.export.nodeselector.controller;

import com.teldenex.ui.pfd.importexport.export.nodeselector.model.ExportNodeSelectorModel;
import com.teldenex.ui.pfd.importexport.export.nodeselector.view.ExportNodeSelectorComposite;

public class ExportNodeSelectorController {

    private final ExportNodeSelectorComposite view;
    private ExportNodeSelectorModel model;

    public ExportNodeSelectorController(ExportNodeSelectorComposite nodeSelectorComposite) {
        this.view = nodeSelectorComposite;
    }

    public void setModel(ExportNodeSelectorModel model) {
        if (model != null) {
            this.model = model;
            // Columns are cleared first so that a later setModel call does not add new profile
            // columns after the old ones. A null model is ignored and the view stays as it was.
            view.removeAllColumns(); // remove all columns
            view.createColumns(this.model.getProfiles()); // add profiles columns
            view.setInput(model); // set "roots" as input
        }
    }
}
