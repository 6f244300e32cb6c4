/*
 * Keeps a per-class tally of business objects: increment stores 1 the first time a class is seen
 * and adds one on each later call, so three calls give 3.
 */
package com.teldenex.biz.xls.cisco;

import com.teldenex.biz.model.IBizObject;

import java.util.HashMap;
import java.util.Map;

public class ObjectCounter {

    private final Map<Class<? extends IBizObject>, Integer> map;

    public ObjectCounter() {
        this.map = new HashMap<Class<? extends IBizObject>, Integer>();
    }

    public void increment(Class<? extends IBizObject> klass) {
        if (map.containsKey(klass)) {
            map.put(klass, map.get(klass) + 1);
        } else {
            map.put(klass, 1);
        }
    }

}
