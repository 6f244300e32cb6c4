package com.teldenex.services.core.data.xml.tag.v3_7.description;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.requirement.RequiredProfile;
import com.teldenex.services.core.bo.requirement.ResourceRequiredProfile;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.ObjectIDTag;
import com.teldenex.services.core.exception.CoreException;

import java.util.HashSet;
import java.util.Set;

/**
 * digester implementation for tag {@link ResourceRequiredProfileTag}.
 */
public class ResourceRequiredProfileTag extends RequiredProfileTag {

    /**
     * List of ids of {@link ResourceSet}s linked to this {@link RequiredProfile}.
     */
    private final Set<String> resourceIds;

    /**
     * Constructor with a model object.
     *
     * @param mo the model object wrapped by this tag
     */
    public ResourceRequiredProfileTag(final ModelObject mo) {
        // Throws ClassCastException unless mo is a RequiredProfile; the super constructor
        // registers it with the context.
        super((RequiredProfile) mo);
        resourceIds = new HashSet<String>();
    }

    /**
     * Adds the resource with the given id to this {@link ResourceRequiredProfileTag}.
     * @param t a {@link ObjectIDTag} containing the id of a {@link ResourceSet}.
     */
    public void addResource(final ObjectIDTag t) {
        if (profile == null) {
            return;
        }
        // A set, so duplicates collapse; the id is kept even if the lookup or add below fails.
        resourceIds.add(t.getId());
        try {
            // The object found under the id must be a ResourceSet; any other type throws
            // ClassCastException, which is not caught.
            getRequiredProfile().addResources(
                    (ResourceSet) (DigesterContext.getInstance().getObject(t.getId())));
        } catch (CoreException e) {
            DigesterContext.getInstance().error(
                    "Exception while setting resource [" + t.getId()
                    + "] to matching rule [" + profile + "]", e);
        }
    }

    /**
     * @return the wrapped {@link RequiredProfile} casted as
     * {@link ResourceRequiredProfile}.
     */
    protected ResourceRequiredProfile getRequiredProfile() {
        // Valid only when the wrapped profile is a ResourceRequiredProfile.
        return (ResourceRequiredProfile) profile;
    }

}
