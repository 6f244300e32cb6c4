/*
 * Treats a folder's children as an ordered sequence of Plan objects, navigating it by position and
 * copying it out as typed lists, and keeps a list of export profiles on the underlying DAO. Every
 * change to that list goes through Store.process with a StoreTransaction, so the DAO is only
 * touched inside the store's processing. Any PersistenceException raised there becomes an
 * unchecked CoreRuntimeException.
 */
package com.teldenex.services.core.bo.context;

import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.core.annotation.NodeDescriptor;
import com.teldenex.services.persistence.dao.context.DAOBaseFolder;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import com.teldenex.services.core.bo.io.PfdExportProfile;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreRuntimeException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.exception.PersistenceException;

@MDClass(abbreviation = "Base")
@NodeDescriptor(children = {Plan.class})
public class Organization extends SimulationFolder
{
    public static final Logger logger = Logger.getLogger(Organization.class);

    public Organization(DAOBaseFolder dao)
    {
        super(dao);
    }

    Plan getPreviousBase(Plan base)
    {
        List<AbstractContext> children = getChildren();
        // Position comes from indexOf, so the match uses equals on the children; for children A,
        // B, C and base B, pos is 1 and A is returned, while A itself yields null.
        int pos = children.indexOf(base);
        if (pos == -1)
        {
            throw new IllegalArgumentException("Base parameter is not a valid child pf this folder");
        }
        else if (pos == 0)
        {
            return null;
        }
        else
        {
            return (Plan) children.get(pos - 1);
        }
    }

    Plan getNextBase(Plan base)
    {
        List<AbstractContext> children = getChildren();
        int pos = children.indexOf(base);
        if (pos == -1)
        {
            throw new IllegalArgumentException("Base parameter is not a valid child pf this folder");
        }
        else if (pos == children.size() - 1)
        {
            return null;
        }
        else
        {
            return (Plan) children.get(pos + 1);
        }
    }

    // Each child is cast to Plan, so a child of any other type makes this throw
    // ClassCastException; the result is a new list, and changing it leaves the children untouched.
    public List<Plan> getBases()
    {
        List<AbstractContext> children = this.getChildren();
        List<Plan> list = new ArrayList<Plan>(children.size());
        for (AbstractContext ac : children)
        {
            list.add((Plan) ac);
        }
        return list;
    }

    // Builds the same content as getBases, by the same casts, into a separate new list.
    public List<Plan> getPlans()
    {
        List<AbstractContext> children = this.getChildren();
        List<Plan> list = new ArrayList<Plan>(children.size());
        for (AbstractContext ac : children)
        {
            list.add((Plan) ac);
        }
        return list;
    }

    @Override
    public DAOBaseFolder getDataObject()
    {
        return (DAOBaseFolder) super.getDataObject();
    }

    /**
     * The export profiles kept with this organization, in their order.
     */
    public List<PfdExportProfile> getPfdExportProfiles()
    {
        return PersistenceWrapper.getWrapper().wrapAs(getDataObject().getPfdExportProfiles(), PfdExportProfile.class);
    }

    /**
     * A storage failure is rethrown unchecked.
     */
    public void addPfdExportProfile(final PfdExportProfile profile)
    {
        try
        {
            Store.process(new StoreTransaction()
            {
                @Override
                public void run() throws PersistenceException
                {
                    // The profile's data object is appended to the DAO list, and the profile
                    // itself is also passed to Store.process alongside this organization.
                    getDataObject().getPfdExportProfiles().add(profile.getDataObject());
                }
            }, this, profile);
        }
        catch (PersistenceException e)
        {
            throw new CoreRuntimeException(e);
        }
    }

    /**
     * A storage failure is rethrown unchecked.
     */
    public void removePfdExportProfile(final PfdExportProfile profile)
    {
        try
        {
            Store.process(new StoreTransaction()
            {
                @Override
                public void run() throws PersistenceException
                {
                    getDataObject().getPfdExportProfiles().remove(profile.getDataObject());
                }
            }, this);
        }
        catch (PersistenceException e)
        {
            throw new CoreRuntimeException(e);
        }
    }
}
