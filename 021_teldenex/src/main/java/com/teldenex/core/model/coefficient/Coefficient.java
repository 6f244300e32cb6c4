/*
 * Abstract root of the coefficient hierarchy, holding what every coefficient shares: a primary-key
 * id, a name declared with size 250, a source string, a timestamp, the owning Context and a place
 * in a parent and children tree. Subclasses such as CoefficientFolder and SimpleCoefficient build
 * on this base.
 */
package com.teldenex.core.model.coefficient;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneManyRelation;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.core.model.context.Context;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.coefficient.DAOCoefficient;
import com.teldenex.services.persistence.dao.context.DAOContext;

import java.util.LinkedList;
import java.util.List;

public abstract class Coefficient extends ModelObject implements DAOCoefficient {

    @MDField(column = "id", primaryKey = true)
    private String id;

    /**
     * Unlike the category tree, this child list declares no index column; getChildren returns the
     * live list, and setChildren stores the caller's list itself.
     */
    @MDOneManyRelation(
            opposite = "parent",
            refColumn = "parent",
            elements = Coefficient.class,
            cascade = true
    )
    private List<DAOCoefficient> children = new LinkedList<DAOCoefficient>();

    @MDField(column = "name", size = 250)
    private String name;

    @MDField
    private String source;

    @MDOneOneRelation(
            column = "parent",
            opposite = "children"
    )
    private Coefficient parent;

    @MDOneOneRelation(
            column = "context",
            opposite = "coefficients"
    )
    private Context context;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String s) {
        this.id = s;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<DAOCoefficient> getChildren() {
        return children;
    }


    @Override
    public DAOCoefficient getParent() {
        return parent;
    }

    @Override
    public void setName(String s) {
        name = s;
    }

    @Override
    public void setParent(DAOCoefficient dao) {
        // Only the parent field changes: this coefficient is not added to the parent's children
        // list, and a DAOCoefficient that is not a Coefficient fails the cast.
        parent = (Coefficient) dao;
    }

    @Override
    public void setChildren(List<DAOCoefficient> list) {
        children = list;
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
