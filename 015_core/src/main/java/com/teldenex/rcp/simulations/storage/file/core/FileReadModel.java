package com.teldenex.rcp.simulations.storage.file.core;

import com.teldenex.ui.commons.data.DataSource;

/**
 * Read-side view handed to each adapter hook while checking or opening a file.
 */
public interface FileReadModel {


    /**
     * Returns source from which data are being read.
     *
     * @return data source.
     */
    DataSource getDataSource();
}
