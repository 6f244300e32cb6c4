package com.teldenex.rcp.simulations.model.jvm.adapter;

public interface AdapterPredicate {

}
