package com.teldenex.services.core.store;

import com.teldenex.commons.check.Assert;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.metadata.MetaDataCache;
import com.teldenex.services.persistence.enums.TacticalLayer;

/**
 * Ensures unique IDs for ModelObjects. All ModelObjects have a UniqueID as their ID and each ID is ensured as unique
 * by the core. A UniqueID is formed using the abbreviation of a ModelObject (see MetaDataCache) and the IDFactory.
 */
public class UniqueID {

    /** ID form as abbrev, separator and sequence */
    private static final String SEP = "-";

    private final String abbrev;
    private final long id;

    /**
     * Constructor.
     *
     * @param moid
     *            The String to use to generate a UniqueID
     */
    public UniqueID(final String moid) {
        super();
        final String[] tab = moid.split(SEP);
        // The moid must split into exactly two parts, so an abbreviation containing "-" is
        // rejected; for example "ABC-42" gives abbreviation "ABC" and sequence 42.
        Assert.length(tab, 2, "Wrong ID : " + moid);
        abbrev = tab[0];
        // A sequence part that is not a number throws NumberFormatException.
        id = Long.parseLong(tab[1]);
    }

    /**
     * Constructor.
     *
     * @param ab
     *            the abbreviation
     * @param seq
     *            the sequence
     */
    public UniqueID(final String ab, final long seq) {
        super();
        this.abbrev = ab;
        this.id = seq;
    }

    /**
     * Retrieves the sequence.
     *
     * @return the sequence
     */
    public long getSequence() {
        return id;
    }

    /**
     * Retrieves the abbreviation.
     *
     * @return the abbreviation
     */
    public String getAbbrev() {
        return abbrev;
    }

    /**
     * Returns an ID as an abbreviation concatenated with a separator and a sequence.
     *
     * @return an ID as an abbreviation concatenated with a separator and a sequence
     */
    public String getId() {
        // Inverse of the string constructor: abbreviation "ABC" with sequence 42 gives "ABC-42".
        return abbrev + SEP + id;
    }

    @Override
    public String toString() {
        return getId();
    }

    @SuppressWarnings("unchecked")
    private Class<? extends ModelObject> getObjectClass() {
        return (Class<? extends ModelObject>) MetaDataCache.getInstance()
                .getAbbreviationClass(abbrev, TacticalLayer.DOMAIN);
    }

    /**
     * Returns if the id can reference a ModelObject of the specified type.
     * @param klass the class signature to test
     * @return is an instance of the class signature
     */
    public boolean isInstance(final Class<? extends ModelObject> klass) {
        // True also when the abbreviation's class is a subclass of klass.
        return klass.isAssignableFrom(getObjectClass());
    }
}
