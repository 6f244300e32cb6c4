/*
 * Callback contract for handling one named relation of an object within a cloning process.
 */
package com.teldenex.services.core.mo.clone;

import com.teldenex.services.core.bo.ModelObject;

public interface RelationCloning {

    void process(CloningProcess<?> cp, ModelObject mo, String name);

}
