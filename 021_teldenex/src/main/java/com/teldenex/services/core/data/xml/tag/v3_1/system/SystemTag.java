/*
 * Extends the older system tag so that a nested tags element replaces the tag map that getTags
 * returns.
 */
package com.teldenex.services.core.data.xml.tag.v3_1.system;

import com.teldenex.services.core.data.xml.tag.v3_1.common.TagsTag;

import java.util.HashMap;
import java.util.Map;

public class SystemTag extends com.teldenex.services.core.data.xml.tag.v2_0.system.SystemTag {

    /**
     * Starts empty, so getTags returns an empty map when no tags element was read.
     */
    private Map<String, String> tags = new HashMap<String, String>();

    public void setTags(TagsTag value) {
        this.tags = value.getTags();
    }

    @Override
    public Map<String, String> getTags() {
        return tags;
    }
}
