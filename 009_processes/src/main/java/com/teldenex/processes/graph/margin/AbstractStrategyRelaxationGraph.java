package com.teldenex.processes.graph.margin;

import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.node.NodeList;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;

/**
 * Classe abstraite utilisé comme objet enfant pour calculer la date au plus tot
 * ou la date au plus tard d'une tache.<br>
 * 
 */
public abstract class AbstractStrategyRelaxationGraph {

    /**
     * methode pour realiser la relaxation pour calculer la date au plus tard.
     * 
     * @param elemU
     *            represente le noeud predessesseur d'un arc
     * @param elemV
     *            represente le noeud successeur d'un arc
     * @param elemAdjList
     *            arc represente par une liste d'adjacence
     * @param factoryPoolObject
     *            pour la pool d'objets
     * @param setTask
     *            contient des informations complementaires sur la tache
     */
    public abstract void relaxationLatest(NodeList elemU, NodeList elemV, EdgeList elemAdjList, FactoryPoolObject factoryPoolObject, ISetProcessTask setTask);

    /**
     * methode pour realiser la relaxation pour calculer la date au plus tot.
     * 
     * @param elemU
     *            represente le noeud predessesseur d'un arc
     * @param elemV
     *            represente le noeud successeur d'un arc
     * @param elemAdjList
     *            arc represente par une liste d'adjacence
     * @param factoryPoolObject
     *            pour la pool d'objets
     * @param setTask
     *            contient des informations complementaires sur la tache
     */
    public abstract void relaxationEarliest(NodeList elemU, NodeList elemV, EdgeList elemAdjList, FactoryPoolObject factoryPoolObject, ISetProcessTask setTask);

    /**
     * methode de relaxation generique, sans effet par defaut.
     * 
     * @param elemU
     *            represente le noeud predessesseur d'un arc
     * @param elemV
     *            represente le noeud successeur d'un arc
     * @param elemAdjList
     *            arc represente par une liste d'adjacence
     * @param u
     *            definit la maniere de faire la relaxation
     */
    public void relaxation(NodeList elemU, NodeList elemV, EdgeList elemAdjList, int u) {
    }
}
