/*
 * Registers the ar reporting topic with polyglot's Report when the class loads.
 */
package abc.ar;

import polyglot.main.Report;

public class Topics { 
    public static final String ar = "aspect refinement (ar)"; 

    static { Report.topics.add(ar); }//register topic(s)
}
