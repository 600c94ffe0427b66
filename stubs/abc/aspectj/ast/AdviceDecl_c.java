/* Stand-in for the abc host: before or after advice, held as a method of a generated name. */
package abc.aspectj.ast;

import polyglot.ast.Block;
import polyglot.ast.TypeNode;
import polyglot.types.Flags;
import polyglot.util.CodeWriter;
import polyglot.util.Position;
import polyglot.visit.PrettyPrinter;

public class AdviceDecl_c extends PointcutDecl_c {
	private static int count = 0;
	protected final String kind;

	public AdviceDecl_c(Position pos, TypeNode voidType, String kind, Pointcut pc, Block body) {
		super(pos, Flags.NONE, voidType, kind + "$" + (++count), pc, body);
		this.kind = kind;
	}

	/** What stands between the kind and the pointcut. */
	protected String signature() { return "()"; }

	public void prettyPrint(CodeWriter w, PrettyPrinter tr) {
		w.write(kind + signature());
		if (pc != null) {
			w.write(": ");
			print(pc, w, tr);
		}
		printSubStmt(body, w, tr);
	}
}
