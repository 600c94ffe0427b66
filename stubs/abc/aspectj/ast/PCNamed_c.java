/* Stand-in for the abc host: a reference to a named pointcut, name() or Type.name(). */
package abc.aspectj.ast;

import polyglot.ast.Node;
import polyglot.types.ReferenceType;
import polyglot.types.SemanticException;
import polyglot.util.Position;
import polyglot.visit.TypeChecker;

public class PCNamed_c extends Pointcut {
	protected final String target, name;

	/** @param target null for a pointcut of the aspect itself */
	public PCNamed_c(Position pos, String target, String name) {
		super(pos);
		this.target = target;
		this.name = name;
	}

	public String name() { return name; }

	public Node typeCheck(TypeChecker tc) throws SemanticException {
		ReferenceType t = target == null ? tc.context().currentClass() : (ReferenceType) tc.context().find(target);
		if (!tc.typeSystem().hasMethodNamed(t, name))
			throw new SemanticException("No pointcut " + this + " in " + t + ".", position());
		return this;
	}

	public String toString() {
		return (target == null ? "" : target + ".") + name + "()";
	}
}
