/*
 * Holds an editor model together with the factory parameters it was built from and returns both
 * unchanged through its getters.
 */
package com.teldenex.ui.coefficient.dialog.model;

public class CoefficientDataPreviewModel implements ICoefficientDataPreviewModel {

    private final IMultiPointEditorModel model;
    private final ICoefficientFactoryParams params;

    public CoefficientDataPreviewModel(IMultiPointEditorModel model, ICoefficientFactoryParams params) {
        this.model = model;
        this.params = params;
    }

    @Override
    public IMultiPointEditorModel getEditorModel() {
        return model;
    }

    @Override
    public ICoefficientFactoryParams getModelParams() {
        return params;
    }
}
