/* Stand-in for the abc host: the node factory of the AspectJ subset. */
package abc.aspectj.ast;

import polyglot.ast.Block;
import polyglot.ast.ClassBody;
import polyglot.ast.ClassDecl;
import polyglot.ast.MethodDecl;
import polyglot.ast.NodeFactory;
import polyglot.ast.TypeNode;
import polyglot.types.Flags;
import polyglot.util.Position;

public interface AJNodeFactory extends NodeFactory {
	ClassDecl AspectDecl(Position pos, Flags flags, String name, ClassBody body);

	MethodDecl PointcutDecl(Position pos, Flags flags, TypeNode voidType, String name, Pointcut pc);

	MethodDecl AdviceDecl(Position pos, TypeNode voidType, String kind, Pointcut pc, Block body);

	Pointcut PCOp(Position pos, Pointcut left, String op, Pointcut right);

	Pointcut PCNamed(Position pos, String target, String name);

	Pointcut PCPattern(Position pos, String kind, String pattern);
}
