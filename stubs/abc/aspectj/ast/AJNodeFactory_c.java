/* Stand-in for the abc host: the node factory of the AspectJ subset. */
package abc.aspectj.ast;

import java.util.Collections;

import polyglot.ast.Block;
import polyglot.ast.ClassBody;
import polyglot.ast.ClassDecl;
import polyglot.ast.MethodDecl;
import polyglot.ast.TypeNode;
import polyglot.ext.jl.ast.NodeFactory_c;
import polyglot.types.Flags;
import polyglot.util.Position;

public class AJNodeFactory_c extends NodeFactory_c implements AJNodeFactory {
	public ClassDecl AspectDecl(Position pos, Flags flags, String name, ClassBody body) {
		return new AspectDecl_c(pos, flags, name, body);
	}

	public MethodDecl PointcutDecl(Position pos, Flags flags, TypeNode voidType, String name, Pointcut pc) {
		return new PointcutDecl_c(pos, flags, voidType, name, pc, Block(pos, Collections.EMPTY_LIST));
	}

	public MethodDecl AdviceDecl(Position pos, TypeNode voidType, String kind, Pointcut pc, Block body) {
		return new AdviceDecl_c(pos, voidType, kind, pc, body);
	}

	public Pointcut PCOp(Position pos, Pointcut left, String op, Pointcut right) {
		return new PCOp_c(pos, left, op, right);
	}

	public Pointcut PCNamed(Position pos, String target, String name) {
		return new PCNamed_c(pos, target, name);
	}

	public Pointcut PCPattern(Position pos, String kind, String pattern) {
		return new PCPattern_c(pos, kind, pattern);
	}
}
