package com.teldenex.services.core.data.xml.tag.v3_7.description;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.requirement.PermanentResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.RequiredProfile;
import com.teldenex.services.core.bo.resource.PermanentResource;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.ObjectIDTag;
import com.teldenex.services.core.exception.CoreException;

import java.util.HashSet;
import java.util.Set;

/**
 * digester implementation for tag {@link PermanentResourceRequiredProfileTag}.
 */
public class PermanentResourceRequiredProfileTag extends RequiredProfileTag {

    /**
     * List of ids of {@link PermanentResource}s linked to this {@link RequiredProfile}.
     */
    private final Set<String> resourceIds;

    /**
     * Constructor with a model object.
     *
     * @param mo the model object wrapped by this tag
     */
    public PermanentResourceRequiredProfileTag(final ModelObject mo) {
        // Throws ClassCastException unless mo is a RequiredProfile; the super constructor
        // registers the profile with the digester context.
        super((RequiredProfile) mo);
        // A set, so a repeated resource id is kept once.
        resourceIds = new HashSet<String>();
    }

    /**
     * Adds the resource with the given id to this {@link PermanentResourceRequiredProfileTag}.
     * @param t a {@link ObjectIDTag} containing the id of a {@link PermanentResource}.
     */
    public void addResource(final ObjectIDTag t) {
        if (profile == null) {
            return;
        }
        // The id is recorded before the lookup, so it remains in resourceIds even when adding the
        // resource fails.
        resourceIds.add(t.getId());
        try {
            // The object found under the id must be a PermanentResource; otherwise the cast throws
            // ClassCastException, which is not caught.
            getRequiredProfile().addResources(
                    (PermanentResource) (DigesterContext.getInstance().getObject(t.getId())));
        } catch (CoreException e) {
            DigesterContext.getInstance().error(
                    "Exception while setting resource [" + t.getId()
                    + "] to matching rule [" + profile + "]", e);
        }
    }

    /**
     * The wrapped {@link RequiredProfile} casted as
     * {@link PermanentResourceRequiredProfile}.
     * @return the wrapped {@link RequiredProfile} casted
     */
    protected PermanentResourceRequiredProfile getRequiredProfile() {
        // Valid only when the wrapped profile really is a PermanentResourceRequiredProfile.
        return (PermanentResourceRequiredProfile) profile;
    }

}
