package com.teldenex.biz.model.category;

/**
 * Cette interface est implémentée par l'ensemble des entités métier associées
 * aux Categories.
 */
public interface ModelCategory extends ModelAbstractCategory {
}
