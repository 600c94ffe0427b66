/*
 * Polyglot's Java type system, typed also as the AspectJ one, with nothing added.
 */
package abc.ar.types;

import abc.aspectj.types.AJTypeSystem;
import polyglot.ext.jl.types.TypeSystem_c;

public class ARTypeSystem_c extends TypeSystem_c implements AJTypeSystem {
}
