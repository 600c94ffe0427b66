package abc.ar.ast;

import abc.aspectj.ast.PCNamed_c;
import polyglot.util.Position;

/**
 * <code>super.name()</code> in a pointcut: the pointcut of the refined version.
 */
public class PCSuper extends PCNamed_c {
	public PCSuper(Position pos, String name) {
		// The target "super" makes it print as super.name(), as its error messages show.
		super(pos, "super", name);
	}
}
