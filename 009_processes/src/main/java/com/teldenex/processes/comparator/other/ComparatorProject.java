/*
 * Orders projects so that the larger total load comes first, then by task count ascending, then by
 * name, then by toString text. A null argument or two equal projects give 0. Each tie-breaker runs
 * only when the criterion before it returned 0.
 */
package com.teldenex.processes.comparator.other;

import com.teldenex.processes.project.AbstractProcessProject;

import java.util.Comparator;

/** <p>Compare les projets par charge totale décroissante, puis nombre de tâches, puis nom.</p>
 */
public class ComparatorProject implements Comparator<AbstractProcessProject> {

    /* (non-Javadoc)
     * @see java.util.Comparator#compare(T, T)
     */
    public int compare(AbstractProcessProject p1, AbstractProcessProject p2) {
        int result = 0 ;
        if (p1 == null || p2 == null) {
            result = 0 ;
        }else {
            if (p1.equals(p2)) {
                result = 0 ;
            } else {
            	// The load gap stays a double and only its sign is used, so a small gap such as
            	// 0.3 still decides the order.
            	double resultTotalLoad = p1.getTotalLoad() - p2.getTotalLoad();
            	if (resultTotalLoad > 0 )
            	{
            		// A positive gap means p1 carries more load, so it sorts first: a load of 10
            		// against 4 gives -1.
            		result = -1;
            	}
            	else if(resultTotalLoad < 0 )
            	{
            		result = 1;
            	}
            	else
            	{
            		result = this.compareTaskCount(p1, p2);
            	}
            	if (result == 0 )
            	{
				result = this.compareName(p1, p2) ;
            	}
                if (result == 0) {
                    result =this.compareLastLevel(p1, p2) ;
                }
            }
        }
        return result;
    }

    private int compareLastLevel(AbstractProcessProject o1, AbstractProcessProject o2) {
        String o1String ;
        String o2String ;
        
        o1String = o1.toString() ;
        o2String = o2.toString() ;
        return o1String.compareTo(o2String);
    }

    
    private int compareTaskCount(AbstractProcessProject p1, AbstractProcessProject p2) {
    	int result = 0 ;
    	// This is the plain difference of the counts, and only its sign matters. For example, 3
    	// tasks against 5 gives -2, so fewer tasks sort first.
    	result = p1.getTaskCount() - p2.getTaskCount() ;
    	return result ;
    }
    
    private int compareName(AbstractProcessProject p1, AbstractProcessProject p2) {
        String e1String ;
        String e2String ;
        
    	e1String = p1.getName();
    	e2String = p2.getName();
        return e1String.compareTo(e2String);
    }

}
