package abc.ar.ast;

import abc.aspectj.ast.AdviceDecl_c;
import abc.aspectj.ast.Pointcut;
import polyglot.ast.Block;
import polyglot.ast.TypeNode;
import polyglot.util.Position;

/**
 * Named advice: <code>before name(): pc { ... }</code>.
 * Without pointcut it refines the named advice of that name.
 */
public class NamedAdviceDecl extends AdviceDecl_c {
	protected final String adviceName;

	/**
	 * The host constructor gets no name; adviceName keeps it for the generated method and the call
	 * to it.
	 */
	public NamedAdviceDecl(Position pos, TypeNode voidType, String kind, String name, Pointcut pc, Block body) {
		super(pos, voidType, kind, pc, body);
		adviceName = name;
	}

	public String adviceName() {
		return adviceName;
	}

	/**
	 * For the name log this gives " log()".
	 */
	protected String signature() {
		return " " + adviceName + "()";
	}
}
