/*
 * Looks up imported objects by id, translating ids from the file to real ids through mappings
 * added beforehand.
 */
package com.teldenex.services.core.data.codec.context;

import com.teldenex.biz.pfd.version.Version;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.context.Context;

import java.util.HashMap;
import java.util.Map;

public class ContextImportReading extends ContextReading {

    /**
     * Key is the id in the file; adding the same file id again replaces its real id.
     */
    private final Map<String, String> idMap;

    public ContextImportReading(final Context context, final Version version) {
        super(context, version, false);
        this.idMap = new HashMap<String, String>();
    }

    public void addMapping(final String fileId, final String realId) {
        this.idMap.put(fileId, realId);
    }

    @Override
    public ModelObject getObject(final String id) {
        final String realId = this.idMap.get(id);
        // An unmapped id is passed to the parent lookup unchanged.
        if (realId == null) {
            return super.getObject(id);
        }
        return super.getObject(realId);
    }

    @Override
    public void objectCreated(final ModelObject mo) {
        super.objectCreated(mo);
    }

}
