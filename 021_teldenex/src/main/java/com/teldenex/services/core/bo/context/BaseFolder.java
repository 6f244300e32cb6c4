/*
 * Holds the ordered sequence of bases and a list of export profiles. Bases find their neighbours
 * through it by their position in the child list, and getBases casts every child to BaseContext,
 * relying on that being the folder's only declared child type. Profile edits run as store
 * transactions, and a failure is rethrown unchecked as CoreRuntimeException.
 */
package com.teldenex.services.core.bo.context;

import com.teldenex.services.core.annotation.NodeDescriptor;
import com.teldenex.services.core.bo.io.PfdExportProfile;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreRuntimeException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.context.DAOBaseFolder;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

@MDClass(abbreviation = "Base")
@NodeDescriptor(children = BaseContext.class)
public class BaseFolder extends ContextFolder {

    public static final Logger logger = Logger.getLogger(BaseFolder.class);

    public BaseFolder(DAOBaseFolder dao) {
        super(dao);
    }

    BaseContext getPreviousBase(final BaseContext base) {
        List<AbstractContext> children = getChildren();
        // indexOf matches through AbstractContext.equals, so the lookup is by id; a base that is
        // not a child is rejected, and the first base has no predecessor.
        int pos = children.indexOf(base);
        if (pos == -1) {
            throw new IllegalArgumentException("Base parameter is not a valid child pf this folder");
        }
        if (pos == 0) return null;
        return (BaseContext)children.get(pos-1);
    }

    BaseContext getNextBase(final BaseContext base) {
        List<AbstractContext> children = getChildren();
        // Mirror of getPreviousBase: with three children, the one at position 2 gets null and the
        // one at position 0 gets position 1.
        int pos = children.indexOf(base);
        if (pos == -1) {
            throw new IllegalArgumentException("Base parameter is not a valid child pf this folder");
        }
        if (pos == children.size()-1) return null;
        return (BaseContext)children.get(pos+1);
    }

    public List<BaseContext> getBases() {
        List<AbstractContext> children = getChildren();
        // Copies into a new list sized to the child count; a child that is not a BaseContext
        // raises ClassCastException.
        List<BaseContext> list = new ArrayList<>(children.size());
        for (AbstractContext ac : children) {
            list.add((BaseContext) ac);
        }
        return list;
    }

    @Override
    public DAOBaseFolder getDataObject() {
        return (DAOBaseFolder) super.getDataObject();
    }

    /**
     * The export profiles kept with this folder, in their order.
     */
    public List<PfdExportProfile> getPfdExportProfiles() {
        return PersistenceWrapper.getWrapper().wrapAs(getDataObject().getPfdExportProfiles(), PfdExportProfile.class);
    }

    // A storage failure is rethrown unchecked.
    public void addPfdExportProfile(final PfdExportProfile profile) {
        try {
            Store.process(new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDataObject().getPfdExportProfiles().add(profile.getDataObject());
                }
            }, this, profile);
        } catch (final PersistenceException e) {
            throw new CoreRuntimeException(e);
        }
    }

    public void removePfdExportProfile(final PfdExportProfile profile) {
        try {
            Store.process(new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    // The profile is matched in the stored list by its data object.
                    getDataObject().getPfdExportProfiles().remove(profile.getDataObject());
                }
            }, this);
        } catch (final PersistenceException e) {
            throw new CoreRuntimeException(e);
        }
    }
}
