/* Stand-in for the abc host: re-evaluates name patterns after the transforms. The stand-in has no patterns to match. */
package abc.aspectj.visit;

import polyglot.frontend.AbstractPass;
import polyglot.frontend.Pass;

public class NamePatternReevaluator extends AbstractPass {
	public NamePatternReevaluator(Pass.ID id) { super(id); }

	public boolean run() { return true; }
}
