package com.teldenex.services.core.lock;

import com.teldenex.services.core.bo.ModelObject;

/**
 *  A Lockable is a ModelObject that can be locked by a User
 * 
 */
public interface Lockable extends ModelObject {

}
