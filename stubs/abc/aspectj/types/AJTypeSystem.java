/* Stand-in for the abc host: the AspectJ type system. */
package abc.aspectj.types;

public interface AJTypeSystem extends polyglot.types.TypeSystem {
}
