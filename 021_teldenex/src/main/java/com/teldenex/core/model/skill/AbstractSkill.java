/*
 * Holds the persisted state shared by skills and skill folders: an id, a name, a source string, a
 * timestamp, the owning context, a level set and a parent/children tree. Each field has a mapping
 * annotation that names its column and, for relations, the field on the other side. Setters only
 * assign. Typed setters cast their interface argument to the concrete model class, so another
 * implementation of the interface throws ClassCastException, while null passes through.
 */
package com.teldenex.core.model.skill;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneManyRelation;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.core.model.context.Context;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.context.DAOContext;
import com.teldenex.services.persistence.dao.skill.DAOAbstractSkill;
import com.teldenex.services.persistence.dao.skill.DAOSkillLevelSet;

import java.util.LinkedList;
import java.util.List;

public abstract class AbstractSkill extends ModelObject implements DAOAbstractSkill {

	@MDField(column = "id", primaryKey = true)
	private String id;

	@MDField(column = "name", size = 200)
	private String name;

	@MDOneOneRelation(column = "context", opposite = "skills")
	private Context context;

	@MDOneOneRelation(column = "parent", opposite = "children")
	private AbstractSkill parent;

	/**
	 * Ordered child list whose annotation names child_index as its index column and parent as the
	 * back-reference, matching the parent field's opposite of children.
	 */
	@MDOneManyRelation(elements = AbstractSkill.class, refColumn = "parent", opposite = "parent", cascade = true, indexColumn = "child_index")
	private List<DAOAbstractSkill> children = new LinkedList<DAOAbstractSkill>();

	/**
	 * Paired with SkillLevelSet.skills, whose relation names levelSet as its opposite.
	 */
	@MDOneOneRelation(cascade = false, opposite = "skills")
	private SkillLevelSet levelSet;

    @MDField
    private String source;

	@Override
	public List<DAOAbstractSkill> getChildren() {
		return this.children;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public void setId(String value) {
		this.id = value;
	}

	@Override
	public DAOAbstractSkill getParent() {
		return this.parent;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to that list show
	 * through getChildren.
	 */
	@Override
	public void setChildren(List<DAOAbstractSkill> list) {
		this.children = list;
	}

	@Override
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Assigns only this side; the new parent's children list is not touched here.
	 */
	@Override
	public void setParent(DAOAbstractSkill parent) {
		this.parent = (AbstractSkill) parent;
	}

	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public DAOSkillLevelSet getLevelSet() {
		return this.levelSet;
	}

	@Override
	public void setLevelSet(DAOSkillLevelSet levels) {
		this.levelSet = (SkillLevelSet) levels;
	}

	@Override
	public DAOContext getContext() {
		return this.context;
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
    public void setSource(String value) {
        this.source = value;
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
