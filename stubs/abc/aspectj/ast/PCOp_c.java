/* Stand-in for the abc host: the pointcut operators ||, &&, ! and parentheses (op "("). */
package abc.aspectj.ast;

import polyglot.ast.Node;
import polyglot.util.Position;
import polyglot.visit.NodeVisitor;

public class PCOp_c extends Pointcut {
	protected Pointcut left, right;
	protected final String op;

	/** @param left null for ! and parentheses */
	public PCOp_c(Position pos, Pointcut left, String op, Pointcut right) {
		super(pos);
		this.left = left;
		this.op = op;
		this.right = right;
	}

	public Node visitChildren(NodeVisitor v) {
		Pointcut l = (Pointcut) visitChild(left, v), r = (Pointcut) visitChild(right, v);
		if (l == left && r == right) return this;
		PCOp_c n = (PCOp_c) copy();
		n.left = l;
		n.right = r;
		return n;
	}

	public String toString() {
		if (left != null) return left + " " + op + " " + right;
		return op.equals("(") ? "(" + right + ")" : op + right;
	}
}
