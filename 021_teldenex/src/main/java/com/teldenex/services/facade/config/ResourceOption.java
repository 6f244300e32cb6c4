/*
 * Pairs one resource set with an int priority and a selection flag; neither setter declares an
 * exception, unlike delete.
 */
package com.teldenex.services.facade.config;

import com.teldenex.services.facade.ResourceSet;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.Set;

public interface ResourceOption {
    String getId();

    Set<String> delete() throws ServiceException;

    ResourceSet getResource();

    int getPriority();

    void setPriority(int priority);

    boolean isSelected();

    void setSelected(boolean selected);
}
