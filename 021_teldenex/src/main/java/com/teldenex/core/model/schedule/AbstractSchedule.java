/*
 * Base persistent entity for schedules. It carries id, name, source and timestamp fields, a
 * context link, and a parent plus an ordered child list that form a tree. Accessors read and write
 * fields directly. The context and parent setters downcast their interface arguments to Context
 * and AbstractSchedule.
 */
package com.teldenex.core.model.schedule;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneManyRelation;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.core.model.context.Context;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.context.DAOContext;
import com.teldenex.services.persistence.dao.schedule.DAOAbstractSchedule;

import java.util.LinkedList;
import java.util.List;

public abstract class AbstractSchedule extends ModelObject implements DAOAbstractSchedule {

  /**
   * Protected rather than private, so subclasses can assign the id without setId.
   */
  @MDField
  protected String id;

  @MDField
  private String name;

  @MDOneOneRelation(column = "context", opposite = "schedules")
  private Context context;

  @MDField
  private String source;

  @MDOneOneRelation(column = "parent", opposite = "children")
  private AbstractSchedule parent;

  /**
   * Children link back through the parent column, and child_index records list order. setParent
   * and setChildren each touch only their own field.
   */
  @MDOneManyRelation(
          elements = AbstractSchedule.class,
          refColumn = "parent",
          opposite = "parent",
          cascade = true,
          indexColumn = "child_index")
  private List<DAOAbstractSchedule> children = new LinkedList<DAOAbstractSchedule>();


  @Override
  public String getName() {
    return name;
  }

  @Override
  public void setName(String name) {
    this.name = name;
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
  public void setContext(DAOContext context) {
    this.context = (Context) context;
  }

  @Override
  public String getSource() {
    return source;
  }

  @Override
  public void setSource(String source) {
    this.source = source;
  }

  @Override
  public List<DAOAbstractSchedule> getChildren() {
    return children;
  }

  @Override
  public AbstractSchedule getParent() {
    return parent;
  }

  /**
   * A non-AbstractSchedule argument throws ClassCastException; null clears the parent.
   */
  @Override
  public void setParent(DAOAbstractSchedule parent) {
    this.parent = (AbstractSchedule) parent;
  }

  /**
   * Stores the given list itself, not a copy; null makes getChildren return null.
   */
  @Override
  public void setChildren(List<DAOAbstractSchedule> children) {
    this.children = children;
  }

  @Override
  public void setId(String id) {
    this.id = id;
  }

  /**
   * Defaults to 0 until set.
   */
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
