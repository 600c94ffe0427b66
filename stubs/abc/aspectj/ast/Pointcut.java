/* Stand-in for the abc host: a pointcut, printed as its text. */
package abc.aspectj.ast;

import polyglot.ext.jl.ast.Node_c;
import polyglot.util.CodeWriter;
import polyglot.util.Position;
import polyglot.visit.PrettyPrinter;

public abstract class Pointcut extends Node_c {
	public Pointcut(Position pos) { super(pos); }

	public void prettyPrint(CodeWriter w, PrettyPrinter tr) {
		w.write(toString());
	}
}
