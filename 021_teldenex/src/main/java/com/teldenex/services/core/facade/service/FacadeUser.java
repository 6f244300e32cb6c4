/*
 * Wraps a core user business object behind the facade User interface, forwarding each getter and
 * setter to it and turning core CoreException failures into StorageException or ServiceException.
 * Facade arguments such as roles, contexts and moderated objects are unwrapped by casting to the
 * facade implementation classes, and core results are wrapped back through FACTORY. The wrapped
 * user is the only state; once breakCoreReferences clears it, isDeletable fails with
 * IllegalStateException and the plain forwarding methods would dereference null.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.enums.user.ConnectionType;
import com.teldenex.commons.enums.user.Privilege;
import com.teldenex.commons.enums.user.Rights;
import com.teldenex.commons.exception.user.AuthentificationException;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.user.Role;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.user.RightsManager;
import com.teldenex.services.core.user.RightsManagerFactory;
import com.teldenex.services.facade.AbstractContext;
import com.teldenex.services.facade.Context;
import com.teldenex.services.facade.Moderated;
import com.teldenex.services.facade.User;
import com.teldenex.services.facade.UserRole;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FacadeUser implements User, TrackedFacadeObject {
    /**
     * Core user that every call forwards to; set to null by breakCoreReferences, after which this
     * wrapper can no longer be used.
     */
    private com.teldenex.services.core.bo.user.User user;

    FacadeUser(com.teldenex.services.core.bo.user.User user) {
        this.user = user;
    }

    @Override
    public String getFullName() {
        return user.getFullName();
    }

    @Override
    public String getLogin() {
        return user.getLogin();
    }

    @Override
    public boolean hasPrivilege(Privilege privilege) {
        return user.hasPrivilege(privilege);
    }

    @Override
    public void setFullName(String fullName) throws StorageException {
        // setFullName maps core failures to StorageException, while setLogin, setRole and
        // updatePassword map them to ServiceException.
        try {
            user.setFullName(fullName);
        } catch (CoreException e) {
            throw new StorageException(e);
        }
    }

    @Override
    public String getId() {
        return user.getId();
    }

    @Override
    public com.teldenex.services.core.bo.user.User getInnerObject() {
        return user;
    }

    @Override
    public void breakCoreReferences() {
        // Clears the link to the core user; afterwards isDeletable throws IllegalStateException
        // and the other forwarding calls would dereference null.
        user = null;
    }

    @Override
    public Set<String> delete() throws ServiceException {
        // FacadeUtils.delete performs the deletion with its cascade and returns the string ids of
        // every object removed.
        return FacadeUtils.delete(user);
    }

    @Override
    public UserRole getRole() {
        return FACTORY.createFacadeUserRole(user.getRole());
    }

    @Override
    public void setRole(UserRole role) throws ServiceException {
        // The role must be a FacadeUserRole; any other UserRole implementation fails this cast
        // with ClassCastException before the core update is tried.
        Role coreRole = ((FacadeUserRole)role).getInnerObject();
        try {
            user.updateRole(coreRole);
        } catch (CoreException e) {
            throw new ServiceException(e);
        }
    }

    @Override
    public void setLogin(String login) throws ServiceException, ValidationException {
        try {
            user.setLogin(login);
        } catch (CoreException e) {
            throw new ServiceException(e);
        }
    }

    @Override
    public void updatePassword(String oldPassword, String newPassword) throws ServiceException, AuthentificationException {
        try {
            user.updatePassword(oldPassword, newPassword);
        } catch (CoreException e) {
            throw new ServiceException(e);
        }
    }

    @Override
    public Rights getRights(Moderated object) {
        // The argument must be a FacadeObject whose core object is a core Moderated; otherwise
        // ClassCastException or IllegalArgumentException is raised.
        ModelObject coreObject = ((FacadeObject)object).getInnerObject();
        if(!(coreObject instanceof com.teldenex.services.core.bo.Moderated))
            throw new IllegalArgumentException();

        // A new RightsManager is built for this user on each call, and the core manager computes
        // the rights for the unwrapped object.
        RightsManager manager = RightsManagerFactory.createRightsManager(user);
        return manager.getRights((com.teldenex.services.core.bo.Moderated)coreObject, true);

    }

    @Override
    public void setRights(Moderated object, Rights rights) throws ServiceException {
        // Same unwrap and type check as getRights, done before the try, so a bad argument surfaces
        // as IllegalArgumentException rather than ServiceException.
        ModelObject coreObject = ((FacadeObject)object).getInnerObject();
        if(!(coreObject instanceof com.teldenex.services.core.bo.Moderated))
            throw new IllegalArgumentException();
        try {
            RightsManager manager = RightsManagerFactory.createRightsManager(user);
            manager.setRights((com.teldenex.services.core.bo.Moderated)coreObject, rights);
        } catch (CoreException e) {
            throw new ServiceException(e);
        }

    }

    @Override
    public Set<Context> getLockedContexts() {
        // Asks the core user for its locked objects restricted to the core Context class, wraps
        // them, and copies them into a HashSet, so facade objects that are equal collapse into one
        // entry.
        return new HashSet<>(FACTORY.createFacadeContexts(user.getLockedObjects(com.teldenex.services.core.bo.context.Context.class)));
    }

    @Override
    public Map<AbstractContext, Rights> getContextRights() {
        Map<com.teldenex.services.core.bo.context.AbstractContext, Rights> coreMap = user.getContextRights();
        Map<AbstractContext, Rights> result = new HashMap<>();
        // Keys are rewrapped as facade contexts; Rights values are passed through unchanged.
        for(Map.Entry<com.teldenex.services.core.bo.context.AbstractContext, Rights> entry : coreMap.entrySet()) {
            result.put(FACTORY.createFacadeContext(entry.getKey()), entry.getValue());
        }
        return result;
    }

    @Override
    public Map<Context, Set<Moderated>> getConflicts(Context context) {
        // A null context is rejected here, before the cast to FacadeContext unwraps it for the
        // core query.
        Assert.notNull(context);
        Map<com.teldenex.services.core.bo.context.Context, Set<com.teldenex.services.core.bo.Moderated>> coreMap =  user.getConflicts(((FacadeContext)context).getInnerObject());
        Map<Context, Set<Moderated>> result = new HashMap<>();
        for(Map.Entry<com.teldenex.services.core.bo.context.Context, Set<com.teldenex.services.core.bo.Moderated>> entry : coreMap.entrySet()) {
            Set<Moderated> conflicts = new HashSet<>();
            // Only Project and SimpleResource conflicts are wrapped, as a project task and a
            // simple resource; other Moderated kinds are left out, so a context can map to an
            // empty set.
            for(com.teldenex.services.core.bo.Moderated moderated : entry.getValue()) {
                if(moderated instanceof Project) {
                    conflicts.add(FACTORY.createFacadeProjectTask((Project)moderated));
                } else if (moderated instanceof SimpleResource) {
                    conflicts.add(FACTORY.createFacadeSimpleResource((SimpleResource)moderated));
                }
            }
            result.put(FACTORY.createFacadeContext(entry.getKey()), conflicts);
        }
        return result;
    }

    @Override
    public boolean isDeletable() {
        // Throws IllegalStateException once breakCoreReferences has cleared the user, instead of a
        // NullPointerException on the next line.
        FacadeUtils.checkObject(user, "User");
        return user.isDeletable();
    }

    @Override
    public ConnectionType getConnectionType() {
        //Fake value.
        return ConnectionType.WRITE;
    }
}
