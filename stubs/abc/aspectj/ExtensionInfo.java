/* Stand-in for the abc host: the AspectJ frontend, with the pass hooks that extensions override. No output pass. */
package abc.aspectj;

import abc.aspectj.ast.AJNodeFactory_c;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import polyglot.ast.NodeFactory;
import polyglot.frontend.BarrierPass;
import polyglot.frontend.EmptyPass;
import polyglot.frontend.GlobalBarrierPass;
import polyglot.frontend.Job;
import polyglot.frontend.ParserPass;
import polyglot.frontend.Pass;
import polyglot.frontend.VisitorPass;
import polyglot.visit.AddMemberVisitor;
import polyglot.visit.AmbiguityRemover;
import polyglot.visit.TypeBuilder;
import polyglot.visit.TypeChecker;

public class ExtensionInfo extends polyglot.ext.jl.ExtensionInfo {
	public static final Pass.ID CHECK_PACKAGE_NAMES = new Pass.ID("check-package-names");
	public static final Pass.ID ASPECT_METHODS = new Pass.ID("aspect-methods");

	/**
	 * Both collections are ignored here; abc's own constructor stores them as the jar classes and
	 * source files of the compile.
	 */
	public ExtensionInfo(Collection jar_classes, Collection source_files) {
	}

	public String defaultFileExtension() { return "aj"; }

	public String[] defaultFileExtensions() { return new String[] {"aj", "java"}; }

	protected NodeFactory createNodeFactory() { return new AJNodeFactory_c(); }

	public List passes(Job job) {
		List l = new ArrayList();
		passes_parse_and_clean(l, job);
		passes_patterns_and_parents(l, job);
		passes_add_members(l, job);
		passes_disambiguate_all(l, job);
		l.add(new VisitorPass(Pass.TYPE_CHECK, job, new TypeChecker(job, ts, nf)));
		passes_aspectj_transforms(l, job);
		return l;
	}

	protected void passes_parse_and_clean(List l, Job job) {
		l.add(new ParserPass(Pass.PARSE, compiler, job));
		l.add(new VisitorPass(Pass.BUILD_TYPES, job, new TypeBuilder(job, ts, nf)));
		l.add(new GlobalBarrierPass(Pass.BUILD_TYPES_ALL, job));
		l.add(new VisitorPass(Pass.CLEAN_SUPER, job, new AmbiguityRemover(job, ts, nf, AmbiguityRemover.SUPER)));
		l.add(new BarrierPass(Pass.CLEAN_SUPER_ALL, job));
	}

	/** The stand-in has no declare parents; package names are not checked. */
	protected void passes_patterns_and_parents(List l, Job job) {
		l.add(new EmptyPass(CHECK_PACKAGE_NAMES));
	}

	protected void passes_add_members(List l, Job job) {
		l.add(new VisitorPass(Pass.CLEAN_SIGS, job, new AmbiguityRemover(job, ts, nf, AmbiguityRemover.SIGNATURES)));
		l.add(new VisitorPass(Pass.ADD_MEMBERS, job, new AddMemberVisitor(job, ts, nf)));
		l.add(new GlobalBarrierPass(Pass.ADD_MEMBERS_ALL, job));
	}

	protected void passes_disambiguate_all(List l, Job job) {
		l.add(new VisitorPass(Pass.DISAM, job, new AmbiguityRemover(job, ts, nf, AmbiguityRemover.ALL)));
		l.add(new BarrierPass(Pass.DISAM_ALL, job));
	}

	/** The stand-in's aspect methods pass adds nothing. */
	protected void passes_aspectj_transforms(List l, Job job) {
		l.add(new EmptyPass(ASPECT_METHODS));
	}
}
