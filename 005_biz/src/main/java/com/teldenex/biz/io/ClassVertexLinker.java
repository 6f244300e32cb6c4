/*
 * Links a vertex of a VertexModel to the vertices of one class found around it, namely its
 * depth-first successors plus its tree path.
 */
package com.teldenex.biz.io;

import com.teldenex.biz.graph.Graphs;
import com.teldenex.biz.graph.Tree;
import com.teldenex.biz.graph.VertexModel;

import java.util.HashSet;
import java.util.Set;

public class ClassVertexLinker<F,E extends F> implements HierarchicalLinker<F,E>
{
	private final Class<E> targetClass;
	private final VertexModel<F> model;
	
	public ClassVertexLinker(Class<E> targetClass,VertexModel<F> model)
	{
		this.targetClass=targetClass;
		this.model=model;
	}
	
	public Set<E> getTarget(F obj)
	{
		// The successors and the path of obj, merged into one set.
		Set<F> sel=getSelection(obj,model);
		Set<E> target=new HashSet<E>();
		for (F selected:sel)
		{
			// Keeps only vertices of targetClass. The result is a new set, empty when nothing
			// matches.
			if (targetClass.isInstance(selected))target.add((E)selected);
		}
		return target;
	}

	public Set<F> getSelection(E obj)
	{
		return getSelection((F)obj,model);
	}
	
	private static <N> Set<N> getSelection(N obj,VertexModel<N> mod)
	{
		// Union of both lists in a fresh set, so a vertex on both lists appears once.
		Set<N> set=new HashSet<N>();
		set.addAll(Graphs.getDepthFirstSuccessorList(mod, obj));
		set.addAll(Tree.getPath(mod, obj));
		return set;
	}

}
