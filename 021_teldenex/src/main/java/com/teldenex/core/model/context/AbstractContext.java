/*
 * AbstractContext is the shared base for nodes of the context tree, holding an id, a name, a
 * description, a parent link and an ordered list of children, plus a set of context permissions
 * that carries no mapping annotation. The parent field and the children list are the two sides of
 * one relation. Each setter changes only the side it is called on, so code attaching a node must
 * also update the other side.
 */
package com.teldenex.core.model.context;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneManyRelation;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.context.DAOAbstractContext;

import java.util.LinkedList;
import java.util.List;
import com.teldenex.services.persistence.dao.user.DAOContextPermission;
import java.util.HashSet;
import java.util.Set;

public abstract class AbstractContext extends ModelObject implements
		DAOAbstractContext {

	@MDField(column = "id")
	private String id;

	@MDField(column = "name", size = 150)
	private String name;

	@MDField(column = "description")
	private String description;

	@MDOneOneRelation(column = "parent", opposite = "children")
	private AbstractContext parent;

	/**
	 * Cascade is set and the child_index column is named for each child's position; the LinkedList
	 * keeps insertion order in memory.
	 */
	@MDOneManyRelation(elements = AbstractContext.class, refColumn = "parent", opposite = "parent", cascade = true, indexColumn = "child_index")
	private List<DAOAbstractContext> children = new LinkedList<DAOAbstractContext>();

	@Override
	public List<DAOAbstractContext> getChildren() {
		return children;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public DAOAbstractContext getParent() {
		return parent;
	}

	/**
	 * Keeps the given list itself, so later changes by the caller show up here, and passing null
	 * makes getChildren return null.
	 */
	@Override
	public void setChildren(List<DAOAbstractContext> children) {
		this.children = children;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void setParent(DAOAbstractContext parent) {
		this.parent = (AbstractContext) parent;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String desc) {
		description = desc;
	}

	/**
	 * User permissions have no class of this model; the set is returned live.
	 */
	private final Set<DAOContextPermission> contextPermissions = new HashSet<DAOContextPermission>();

	@Override
	public Set<DAOContextPermission> getContextPermissions() {
		return contextPermissions;
	}
}
