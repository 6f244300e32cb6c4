package com.teldenex.rcp.simulations.storage.file.core;

import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.ui.commons.data.DataSource;
import com.teldenex.ui.commons.rcp.product.TeldeNexProduct;

import java.io.IOException;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Base for file hooks. Every method defaults to accepting or doing nothing, so subclasses override
 * only what they need.
 */
public abstract class FileOperationAdapter {


    /**
     * Logger.
     */
    public static final Logger logger = Logger.getLogger(FileOperationAdapter.class);
    private static final String KEY = "file.operator.version"; //$NON-NLS-1$

    /**
     * Returns whether a data is valid according to some constraints.
     *
     * @param model data model.
     * @return true if valid.
     */
    public boolean validate(final FileReadModel model) {
        return true;
    }

    /**
     * Returns an error message to display, or null if currently valid.
     *
     * @return error message or null.
     */
    public String getMessage() {
        return null;
    }

    /**
     * Called before reading data from file.
     *
     * @param model data model.
     */
    public void onPreRead(final FileReadModel model) {
    }


    /**
     * Called after reading data from file.
     *
     * @param model data model.
     */
    public void onPostRead(final FileReadModel model) {
    }

    /**
     * Called before writing data to file. This will add tags to final file.
     *
     * @param model data model.
     */
    public void onPreWrite(final FileWriteModel model) {
    }

    /**
     * Called after writing in file.
     *
     * @param model data model.
     */
    public void onPostWrite(final FileWriteModel model) {
    }


    /**
     * Retrieve a product from a data source.
     *
     * @param source data source.
     * @return product.
     */
    protected TeldeNexProduct getProduct(DataSource source) {
        try {
            byte[] data = source.getData();
            // Reads the whole data source only to extract its tags.
            Map<String, String> tags = ModelManager.getInstance().getJobManager().getTags(data);
            // Files without the version tag, or whose bytes cannot be read, map to SIRIUS.
            if (!tags.containsKey(KEY)) {
                return TeldeNexProduct.SIRIUS;
            } else {
                // The tag value goes to TeldeNexProduct.getProduct unchanged.
                return TeldeNexProduct.getProduct(tags.get(KEY));
            }
        } catch (IOException e) {
            return TeldeNexProduct.SIRIUS;
        }
    }
}
