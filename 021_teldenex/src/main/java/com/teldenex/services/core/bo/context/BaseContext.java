/*
 * Models one dated base inside a base folder, adding a date, a real cost, an achievement value and
 * two context links, context and content, to the folder behaviour it inherits. Writes go through
 * Store transactions like the rest of the tree. A base's end is not stored: it is the date of the
 * next sibling base, looked up through the parent BaseFolder, so the interval depends on the order
 * of the siblings.
 */
package com.teldenex.services.core.bo.context;

import com.teldenex.services.core.annotation.NodeDescriptor;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.context.DAOBaseContext;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Interval;

@MDClass(abbreviation = "BsCtxt")
@NodeDescriptor(children = { Context.class, ContextFolder.class })
public class BaseContext extends ContextFolder {

    public static final Logger logger = Logger.getLogger(BaseContext.class);

    // Same object as the superclass's data object, kept with its narrower type so no cast is
    // needed.
    private final DAOBaseContext base;

    public BaseContext(DAOBaseContext dao) {
        super(dao);
        this.base = dao;
    }

    @Override
    public DAOBaseContext getDataObject() {
        return base;
    }

    @RelationModifier(relation = "context", operation = RelationOperation.GETTER)
    public Context getContext() {
        return (Context)PersistenceWrapper.getWrapper().wrap(base.getContext());
    }

    @RelationModifier(relation = "context", operation = RelationOperation.SETTER)
    public void setContext(final Context context) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    base.setContext((context == null) ? null : context.getDataObject());
                }
            }, this, context);
        } catch (final PersistenceException e) {
            throw new CoreException(e);
        }
    }

    @RelationModifier(relation = "content", operation = RelationOperation.GETTER)
    public Context getContent() {
        return (Context)PersistenceWrapper.getWrapper().wrap(base.getContent());
    }

    @RelationModifier(relation = "content", operation = RelationOperation.SETTER)
    public void setContent(final Context context) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                	base.setContent((context == null) ? null : context.getDataObject());
                }
            }, this, context);
        } catch (final PersistenceException e) {
            throw new CoreException(e);
        }
    }

    public void updateContext(final Context context) throws CoreException {
        // Only the stored link changes; unlike updateContent, no container is adjusted.
        setContext(context);
    }

    public void updateContent(final Context context) throws CoreException {
        // Detaches the previous content by clearing its container, stores the new content, then
        // points the new content's container back at this base. The context passed in must be
        // non-null, because setContainer is called on it after the store.
        if (getContent() != null) {
            getContent().setContainer(null);
        }
        setContent(context);
        context.setContainer(this);
    }

    public DateTime getDate() {
        return base.getDate();
    }

    public void setDate(final DateTime date) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                	base.setDate(date);
                }
            }, this);
        } catch (final PersistenceException e) {
            throw new CoreException(e);
        }
    }

    public void updateDate(final DateTime date) throws CoreException {
        setDate(date);
    }

    @Override
    public BaseFolder getParent() {
        // Narrows the inherited parent to BaseFolder; a parent of any other type raises
        // ClassCastException.
        return (BaseFolder)super.getParent();
    }

    public BaseContext getPreviousBase() {
        // The neighbours come from the parent's child order: null for the first base here and for
        // the last base in getNextBase.
        return getParent().getPreviousBase(this);
    }

    public BaseContext getNextBase() {
        return getParent().getNextBase(this);
    }

    public long getRealCost() {
		return base.getRealCost();
	}

    public void setRealCost(final long cost) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                	base.setRealCost(cost);
                }
            }, this);
        } catch (final PersistenceException e) {
            throw new CoreException(e);
        }
    }

    public double getAchievement() {
		return base.getAchievement();
	}

    public void setAchievement(final double value) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                	base.setAchievement(value);
                }
            }, this);
        } catch (final PersistenceException e) {
            throw new CoreException(e);
        }
    }

    public DateTime getEndDate() {
        // The end date is the next base's date, e.g. sibling bases dated D1 and D2 give the first
        // an end of D2; the last base has no end.
        BaseContext b = getNextBase();
        if (b == null) return null;
        return b.getDate();
    }

    public Interval getInterval() {
        // Null when either end is missing; otherwise a Joda Interval, which rejects an end earlier
        // than its start.
        if (getDate() == null || getEndDate() == null) return null;
        return new Interval(getDate(), getEndDate());
    }
}
