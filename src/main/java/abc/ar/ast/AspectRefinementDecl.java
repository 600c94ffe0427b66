package abc.ar.ast;

import polyglot.ast.ClassBody;
import polyglot.types.Flags;
import polyglot.util.Position;

/**
 * A refinement (<code>refines aspect X { ... }</code>) of the aspect X of an earlier feature.
 */
public class AspectRefinementDecl extends RefinableAspectDecl {
	/**
	 * Only the class marks it as a refinement, so instanceof tests must check it before
	 * RefinableAspectDecl.
	 */
	public AspectRefinementDecl(Position pos, Flags flags, String name, ClassBody body) {
		super(pos, flags, name, body);
	}
}
