/*
 * Decides which of two objects is dropped when an imported object's reference matches an object
 * that is already stored. Each constant receives the stored object, which may be null, the new
 * object, the reference built for it, and a shared set of objects that are deleted later.
 * getStrategy maps the ObjectUnicity setting to the matching constant.
 */
package com.teldenex.services.core.data.xml.schema;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.xml.schema.ObjectUnicity;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.reference.Reference;

import java.util.Set;

public enum ObjectUnicityStrategy {
    IGNORE {

        @Override
        void chooseDeletion(final Referencable existing, final Referencable newone, final Reference reference,
                final Set<ModelObject> trash) throws CoreException {
            // With a match, the new object goes to the trash and gets no reference; without one,
            // the new object takes the reference.
            if (existing != null) {
                // Cancel the current creation, the existing object is kept
                trash.add(newone);
            }
            else {
                newone.setReference(reference);
            }
        }
    },
    REPLACE {

        @Override
        void chooseDeletion(final Referencable existing, final Referencable newone, final Reference reference,
                final Set<ModelObject> trash) throws CoreException {
            // The stored object goes to the trash on a match, and the new object takes the
            // reference in either case.
            if (existing != null) {
                trash.add(existing);
            }
            newone.setReference(reference);
        }
    };

    public static ObjectUnicityStrategy getStrategy(final ObjectUnicity ou) {
        Assert.notNull(ou);
        // A null setting is rejected by the assertion above, and any value without a case here
        // falls through to the exception.
        switch (ou) {
            case IGNORE:
                return IGNORE;
            case REPLACE:
                return REPLACE;
        }
        throw new IllegalArgumentException("Unexpected value : " + ou);
    }

    abstract void chooseDeletion(Referencable existing, Referencable newone, Reference reference,
            Set<ModelObject> trash) throws CoreException;
}
