/*
 * Collects IDs from nested reference tags into a HashSet, so duplicate IDs collapse and their
 * order is lost.
 */
package com.teldenex.services.core.data.xml.tag.v4_03.shared;

import java.util.HashSet;
import java.util.Set;

public class ReferenceSetTag {

    private final Set<String> references = new HashSet<String>();

    public void addReference(ReferenceTag tag) {
        // Null tags and tags without an ID are skipped.
        if (tag == null || tag.getId() == null) {
            return;
        }
        references.add(tag.getId());
    }

    Set<String> getReferences() {
        return references;
    }

}
