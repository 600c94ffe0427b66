/* Stand-in for the abc host: a named pointcut, a member that holds a pointcut (it stands as a method without parameters). */
package abc.aspectj.ast;

import java.util.Collections;

import polyglot.ast.Block;
import polyglot.ast.Node;
import polyglot.ast.TypeNode;
import polyglot.ext.jl.ast.MethodDecl_c;
import polyglot.types.Flags;
import polyglot.util.CodeWriter;
import polyglot.util.Position;
import polyglot.visit.NodeVisitor;
import polyglot.visit.PrettyPrinter;

public class PointcutDecl_c extends MethodDecl_c {
	protected Pointcut pc;

	public PointcutDecl_c(Position pos, Flags flags, TypeNode voidType, String name, Pointcut pc, Block body) {
		// This stub always gives a pointcut no parameters and no throws, unlike AspectJ, whose
		// named pointcuts can declare formal parameters.
		super(pos, flags, voidType, name, Collections.EMPTY_LIST, Collections.EMPTY_LIST, body);
		this.pc = pc;
	}

	public Pointcut pc() { return pc; }

	public PointcutDecl_c pc(Pointcut pc) {
		PointcutDecl_c n = (PointcutDecl_c) copy();
		n.pc = pc;
		return n;
	}

	public Node visitChildren(NodeVisitor v) {
		PointcutDecl_c n = (PointcutDecl_c) super.visitChildren(v);
		Pointcut p = (Pointcut) n.visitChild(n.pc, v);
		return p == n.pc ? n : n.pc(p);
	}

	public void prettyPrint(CodeWriter w, PrettyPrinter tr) {
		w.write(flags.translate() + "pointcut " + name + "(): ");
		print(pc, w, tr);
		w.write(";");
	}
}
