/*
 * Rewrites the text of execution(...) patterns once the refinement hierarchy is known. Each word
 * that names a refined aspect is replaced by the name of its earliest version plus +, so the
 * pattern matches the whole chain of subclasses. Pointcuts of other kinds are returned untouched.
 * It reads the shared refinement manager.
 */
package abc.ar.visit;

import abc.ar.AbcExtension;
import abc.ar.ExtensionInfo;
import abc.ar.RefinementManager;
import abc.ar.ast.ARNodeFactory;
import abc.aspectj.ast.PCPattern_c;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import polyglot.ast.Node;
import polyglot.frontend.Job;
import polyglot.types.TypeSystem;
import polyglot.visit.ErrorHandlingVisitor;

/**
 * In <code>execution(...)</code> patterns, a refined aspect X becomes <code>X$$first+</code>
 * (its first version and all that extend it), so the pattern still matches the methods that moved there.
 */
public class ExecutionPointcutRenamer extends ErrorHandlingVisitor {
	/**
	 * Runs of word characters and $, so a name like X$$A is one match; dots and wildcards split
	 * them, which makes Buffer.get two matches.
	 */
	private static final Pattern NAME = Pattern.compile("[\\w$]+");

	public ExecutionPointcutRenamer(Job job, TypeSystem ts, ARNodeFactory nf, ExtensionInfo ext) {
		super(job, ts, nf);
	}

	/**
	 * Example: with Monitor declared in Base and refined later, execution(* Monitor.log(..))
	 * becomes execution(* Monitor$$Base+.log(..)).
	 */
	protected Node leaveCall(Node n) {
		if (!(n instanceof PCPattern_c) || !((PCPattern_c) n).kind().equals("execution")) return n;
		RefinementManager rm = AbcExtension.v().getRefinementManager();
		Matcher m = NAME.matcher(((PCPattern_c) n).pattern());
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String name = m.group();
			if (!rm.isRefinedAspect(name)) continue;
			// Starts at the top-most feature and follows getSuperFeature until it returns null,
			// which leaves the feature that declared the aspect first.
			String feature = rm.getTopMostFeatureName(name);
			while (rm.getSuperFeature(name, feature) != null) feature = rm.getSuperFeature(name, feature);
			// quoteReplacement stops the $ in generated names from being read as group references
			// by appendReplacement.
			m.appendReplacement(sb, Matcher.quoteReplacement(rm.getNameForAspect(name, feature) + "+"));
		}
		// Copies the text after the last match; words that name no refined aspect were skipped, so
		// they pass through unchanged.
		m.appendTail(sb);
		return ((PCPattern_c) n).pattern(sb.toString());
	}
}
