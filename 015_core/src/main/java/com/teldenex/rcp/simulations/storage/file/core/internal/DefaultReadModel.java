/*
 * Immutable holder that returns the data source given at construction to every caller of
 * getDataSource; it reads nothing itself, and a null source is stored and returned unchecked.
 */
package com.teldenex.rcp.simulations.storage.file.core.internal;

import com.teldenex.rcp.simulations.storage.file.core.FileReadModel;
import com.teldenex.ui.commons.data.DataSource;

public class DefaultReadModel implements FileReadModel {

    /**
     * Data source.
     */
    private final DataSource dataSource;

    /**
     * Instantiates a new model.
     * @param dataSource data source.
     */
    public DefaultReadModel(final DataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public DataSource getDataSource() {
        return dataSource;
    }
}
