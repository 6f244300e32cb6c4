package com.teldenex.services.core.data.xml.tag.v3_7.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.requirement.RequiredProfile;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

/**
 * digester implementation for tag {@link RequiredProfileTag}.
 */
public abstract class RequiredProfileTag extends XMLTag {

    /**
     * The wrapped {@link RequiredProfile}.
     */
    protected final RequiredProfile profile;

    /**
     * Constructor with a model object; registers it as created.
     *
     * @param req the model object wrapped by this tag
     */
    protected RequiredProfileTag(final RequiredProfile req) {
        profile = req;
        // Registration happens in the constructor, before any attribute callback runs on the
        // profile.
        DigesterContext.getInstance().objectCreated(profile);
    }

    /**
     * Callback for attribute name of a {@code RequiredProfile}.
     *
     * @param name
     *            the name of the required profile
     */
    public void setName(final String name) {
        // Errors raised by the profile are reported to the context, and the name is left as it
        // was.
        try {
            profile.setName(name);
        } catch (CoreException e) {
            DigesterContext.getInstance().error(e);
        }
    }

    /**
     * Callback for attribute quantity of a {@code RequiredProfile}.
     *
     * @param quantity
     *            the quantity of the required profile.
     */
    public void setQuantity(final double quantity) {
        try {
            profile.setQuantity(quantity);
        } catch (CoreException e) {
            DigesterContext.getInstance().error(e);
        }
    }

    /**
     * Callback for attribute max quantity; the value is stored as the quantity of the
     * wrapped {@link RequiredProfile}.
     * @param quantity the double value stored.
     */
    public void setMaxQuantity(final double quantity) {
        // Max quantity and quantity write the same value, so the last one applied wins; quantity 2
        // then maxQuantity 5 leaves 5.
        setQuantity(quantity);
    }
}
