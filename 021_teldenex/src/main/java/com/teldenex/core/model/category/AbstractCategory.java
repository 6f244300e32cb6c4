/*
 * Abstract base for categories that form a tree inside a Context: each has a primary-key id, a
 * name declared with size 200, a source string, a timestamp, a parent and an ordered list of
 * children. The parent and children fields are declared as the two ends of one relation, and the
 * children are ordered through the child_index column with cascade set to true. The setters assign
 * only their own field, so linking a child means setting its parent and also adding it to the
 * parent's list.
 */
package com.teldenex.core.model.category;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneManyRelation;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.core.model.context.Context;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.category.DAOAbstractCategory;
import com.teldenex.services.persistence.dao.context.DAOContext;

import java.util.LinkedList;
import java.util.List;

public abstract class AbstractCategory extends ModelObject implements DAOAbstractCategory {

    @MDField(column = "id", primaryKey = true)
    private String id;

    @MDField(column = "name", size = 200)
    private String name;

    @MDField
    private String source;

    @MDOneOneRelation(
            column = "context",
            opposite = "categories"
    )
    private Context context;

    @MDOneOneRelation(
            column = "parent",
            opposite = "children"
    )
    private AbstractCategory parent;

    /**
     * LinkedList keeps insertion order, which is the order child_index is declared to record;
     * getChildren hands out this live list, and setChildren stores the caller's list itself, null
     * included.
     */
    @MDOneManyRelation(
            opposite = "parent",
            refColumn = "parent",
            indexColumn = "child_index",
            elements = AbstractCategory.class,
            cascade = true
    )
    private List<DAOAbstractCategory> children = new LinkedList<DAOAbstractCategory>();

    @Override
    public List<DAOAbstractCategory> getChildren() {
        return children;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setId(String s) {
        id = s;
    }

    @Override
    public DAOAbstractCategory getParent() {
        return parent;
    }

    @Override
    public void setChildren(List<DAOAbstractCategory> list) {
        children = list;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setParent(DAOAbstractCategory parent) {
        // A DAOAbstractCategory that is not an AbstractCategory fails this cast, while null clears
        // the parent.
        this.parent = (AbstractCategory) parent;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public DAOContext getContext() {
        return context;
    }

    @Override
    public void setContext(DAOContext pln) {
        context = (Context) pln;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public void setSource(String source) {
        this.source = source;
    }

    @MDField
    private long timestamp;

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public void setTimestamp(long value) {
        this.timestamp = value;
    }
}
