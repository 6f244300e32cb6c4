/*
 * Represents a core resource group in the facade and also exposes it as a read-only skill folder,
 * so a group tree can be browsed as a role tree. The inner FacadeInnerRoleFolder holds no core
 * skill of its own; every answer is computed from the enclosing group. Child groups map to their
 * inner folders, child sets map to their inner roles, and the parent is the parent group's folder.
 * Write operations on the folder throw UnsupportedOperationException, except setName, which
 * renames the group. Each group builds its folder once, and breakCoreReferences drops both the
 * group and the folder.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.facade.AbstractSkill;
import com.teldenex.services.facade.Context;
import com.teldenex.services.facade.InnerRoleFolder;
import com.teldenex.services.facade.Resource;
import com.teldenex.services.facade.ResourceGroup;
import com.teldenex.services.facade.ResourceSet;
import com.teldenex.services.facade.SkillLevelSet;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class FacadeResourceGroup extends FacadeResource implements ResourceGroup {
    /* The core Resource Group attached */
    private com.teldenex.services.core.bo.resource.ResourceGroup group;
    
    /* The inner role folder following this resource group */
    private FacadeInnerRoleFolder innerRoleFolder;
    
    /** Constructor
     * Initialise a ResourceGroup facade with a core object
     * 
     * @param rg the initial BO
     */
    private FacadeResourceGroup(final com.teldenex.services.core.bo.resource.ResourceGroup rg) {
        super(rg);
        group = rg;
        // Built once per group, so getInnerRoleFolder returns this same instance until
        // breakCoreReferences clears it.
        innerRoleFolder = new FacadeInnerRoleFolder();
    }

    @Override
    public com.teldenex.services.core.bo.resource.ResourceGroup getInnerObject() {
        return group;
    }
    
    @Override
    public void breakCoreReferences() {
        super.breakCoreReferences();
        // After this, getInnerObject and getInnerRoleFolder both return null.
        group = null;
        innerRoleFolder = null;
    }
    
    /**
     * An inner class, so each folder reaches its group through FacadeResourceGroup.this without
     * storing a reference of its own.
     */
    private class FacadeInnerRoleFolder extends FacadeSkillFolder implements InnerRoleFolder, FacadeInnerSkill {

        private FacadeInnerRoleFolder() {
            // No core skill is passed to FacadeSkillFolder. The methods overridden below answer
            // from the enclosing group instead.
            super(null);
        }

        @Override
        public boolean equals(final Object o) {
            if ( !(o instanceof FacadeInnerRoleFolder) ) {
                return false;
            }

            // Two folders are equal when their owning groups are equal, even if they are separate
            // folder instances.
            return ((FacadeInnerRoleFolder) o).getResourceGroup().equals(getResourceGroup());
        }

        @Override
        public int hashCode() {
            // Uses the group's hash so that it agrees with equals, which compares groups.
            return FacadeResourceGroup.this.hashCode();
        }

        @Override
        public ResourceGroup getResourceGroup() {
            return FacadeResourceGroup.this;
        }
        
        /* (non-Javadoc)
         * @see com.teldenex.services.facade.AbstractSkill#addChild(com.teldenex.services.facade.AbstractSkill)
         */
        @Override
        public void addChild(final AbstractSkill subSkill) {
            // The structure cannot be changed through the folder; each structural mutator below
            // throws this same exception.
            throw new UnsupportedOperationException("Read only hierarchy");
        }

        /* (non-Javadoc)
         * @see com.teldenex.services.facade.AbstractSkill#delete()
         */
        @Override
        public Set<String> delete() {
            throw new UnsupportedOperationException("Read only hierarchy");
        }

        /* (non-Javadoc)
         * @see com.teldenex.services.facade.AbstractSkill#isInner()
         */
        @Override
        public boolean isInner() {
            return true;
        }

        /* (non-Javadoc)
         * @see com.teldenex.services.facade.AbstractSkill#getChildren()
         */
        @Override
        public List<AbstractSkill> getChildren() {
            // Rebuilt on every call from the group's current children. A child group contributes
            // its inner role folder, a child ResourceSet contributes its inner role, and a child
            // of any other kind is left out. A group with no children gives an empty list.
            List<AbstractSkill> list = new LinkedList<AbstractSkill>();
            for ( Resource fr : FacadeResourceGroup.this.getChildren() ) {
                if ( fr instanceof ResourceGroup ) {
                    list.add(((ResourceGroup) fr).getInnerRoleFolder());
                } else if ( fr instanceof ResourceSet ) {
                    list.add(((ResourceSet) fr).getInnerRole());
                }
            }
            
            return list;
        }

        /* (non-Javadoc)
         * @see com.teldenex.services.facade.AbstractSkill#getContext()
         */
        @Override
        public Context getContext() {
            return FacadeResourceGroup.this.getContext();
        }

        /* (non-Javadoc)
         * @see com.teldenex.services.facade.AbstractSkill#getId()
         */
        @Override
        public String getId() {
            // The fixed prefix keeps the folder's id distinct from the group's own id; for
            // example, a group with id G1 gives InrRlFld-G1.
            return new StringBuilder("InrRlFld-").append(FacadeResourceGroup.this.getId()).toString();
        }

        /* (non-Javadoc)
         * @see com.teldenex.services.facade.AbstractSkill#getInheritedLevelSet()
         */
        @Override
        public SkillLevelSet getInheritedLevelSet() {
            // The folder carries no level set, inherited or its own, and setLevelSet throws rather
            // than store one.
            return null;
        }

        /* (non-Javadoc)
         * @see com.teldenex.services.facade.AbstractSkill#getLevelSet()
         */
        @Override
        public SkillLevelSet getLevelSet() {
            return null;
        }

        /* (non-Javadoc)
         * @see com.teldenex.services.facade.AbstractSkill#getName()
         */
        @Override
        public String getName() {
            return FacadeResourceGroup.this.getName();
        }

        /* (non-Javadoc)
         * @see com.teldenex.services.facade.AbstractSkill#getParent()
         */
        @Override
        public AbstractSkill getParent() {
            // A root group has no parent, so its folder has none either. Any non-null parent is
            // cast to ResourceGroup, and that parent's folder is returned.
            Resource r = FacadeResourceGroup.this.getParent();
            if ( r == null ) {
                return null;
            }
            
            return ((ResourceGroup) r).getInnerRoleFolder();
        }

        /* (non-Javadoc)
         * @see com.teldenex.services.facade.AbstractSkill#insertChildAt(com.teldenex.services.facade.AbstractSkill, int)
         */
        @Override
        public void insertChildAt(final AbstractSkill skill, int index) {
            throw new UnsupportedOperationException("Read only hierarchy");
        }

        /* (non-Javadoc)
         * @see com.teldenex.services.facade.AbstractSkill#isAncestorOf(com.teldenex.services.facade.AbstractSkill)
         */
        @Override
        public boolean isAncestorOf(AbstractSkill potentialChild) {
            // Only inner skills carry a source resource, so any other skill, including null, gives
            // false. Otherwise ancestry is decided on core resources, with this group tested
            // against the candidate's source resource.
            if ( !(potentialChild  instanceof  FacadeInnerSkill) ) {
                return false;
            }
            return NodeUtils.isAncestorOf( FacadeResourceGroup.this.getInnerResource(), ((FacadeInnerSkill) potentialChild).getSourceResource().getInnerObject() );
        }

        /* (non-Javadoc)
         * @see com.teldenex.services.facade.AbstractSkill#isChildAllowed(com.teldenex.services.facade.AbstractSkill, com.teldenex.services.facade.AbstractSkill)
         */
        @Override
        public boolean isChildAllowed ( final AbstractSkill parent, final AbstractSkill child ) {
            // No parent-child pair is allowed, in line with the read-only mutators.
            return false;
        }

        /* (non-Javadoc)
         * @see com.teldenex.services.facade.AbstractSkill#isUsed()
         */
        @Override
        public boolean isUsed() {
            return false;
        }

        /* (non-Javadoc)
         * @see com.teldenex.services.facade.AbstractSkill#removeChild(com.teldenex.services.facade.AbstractSkill)
         */
        @Override
        public void removeChild(AbstractSkill subSkill) {
            throw new UnsupportedOperationException("Read only hierarchy");
        }

        /* (non-Javadoc)
         * @see com.teldenex.services.facade.AbstractSkill#setLevelSet(com.teldenex.services.facade.SkillLevelSet)
         */
        @Override
        public void setLevelSet(SkillLevelSet set) {
            throw new UnsupportedOperationException("Read only hierarchy");
        }

        /* (non-Javadoc)
         * @see com.teldenex.services.facade.AbstractSkill#setName(java.lang.String)
         */
        @Override
        public void setName(String name) throws ServiceException {
            // Name is the only writable property. The rename goes to the group, so getName shows
            // it at once.
            FacadeResourceGroup.this.setName(name);
        }

        /* (non-Javadoc)
         * @see com.teldenex.services.facade.AbstractSkill#setParent(com.teldenex.services.facade.AbstractSkill)
         */
        @Override
        public void setParent(AbstractSkill skill) {
            throw new UnsupportedOperationException("Read only hierarchy");
        }

        @Override
        public FacadeResource getSourceResource() {
            // Lets isAncestorOf on another folder reach this group's core resource.
            return FacadeResourceGroup.this;
        }
        
        
    }

    @Override
    public InnerRoleFolder getInnerRoleFolder() {
        return innerRoleFolder;
    }
}
