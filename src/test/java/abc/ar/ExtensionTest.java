/*
 * Runs the whole compiler through Main with the ar extension and checks its printed output and
 * exit status. compileExample builds the example product once, printing at the aspect-methods
 * pass, and most tests search that text with whitespace collapsed. Other tests write small sources
 * and equation files to a temporary folder and compile them separately. run captures both output
 * streams and stores the exit status, so status must be read right after the run it belongs to.
 */
package abc.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import abc.ar.parse.sym;
import abc.aspectj.parse.Lexer_c;
import abc.main.Main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import polyglot.util.StdErrorQueue;

/** Compiles through abc.main.Main, as users start the compiler. */
public class ExtensionTest {
	/**
	 * A fresh folder for each test, removed afterwards; write puts files under it.
	 */
	@Rule public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Output of the example compile, with every run of spaces and newlines turned into one space,
	 * shared by all tests.
	 */
	private static String example;

	/**
	 * Exit status of the latest run; each call overwrites it.
	 */
	private int status;

	/**
	 * Uses a throwaway instance, since run is an instance method and status an instance field; on
	 * failure the message is the full output.
	 */
	@BeforeClass public static void compileExample() throws Exception {
		ExtensionTest t = new ExtensionTest();
		example = t.run("examples/product.equation", "-print", "aspect-methods").replaceAll("[ \n]+", " ");
		assertEquals(example, 0, t.status);
	}

	private String run(String... args) throws Exception {
		// The streams are restored in finally, so a compile that throws cannot leave output
		// redirected for later tests.
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Both streams write to one buffer with autoflush, so error messages appear in the
		// returned text along with the printed code.
		System.setOut(new PrintStream(buffer, true));
		System.setErr(new PrintStream(buffer, true));
		try {
			// Every run prepends -ext abc.ar; for example, run("-version") passes -ext abc.ar
			// -version.
			String[] all = new String[args.length + 2];
			all[0] = "-ext";
			all[1] = "abc.ar";
			System.arraycopy(args, 0, all, 2, args.length);
			status = Main.compile(all);
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return buffer.toString();
	}

	private String write(String path, String text) throws IOException {
		File file = new File(dir.getRoot(), path);
		// Creates missing folders such as A/, so features can be folders named in equation files.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
		return file.getPath();
	}

	/**
	 * Sources must be listed base first, then sync, then log, in the order the equation file gives
	 * the features.
	 */
	@Test public void equationFileListsFeatureSourcesInOrder() {
		int base = example.indexOf("examples/Base/Buffer.java"), sync = example.indexOf("examples/Sync/Monitor.aj");
		assertTrue(example, example.startsWith("Loading Equation file examples/product.equation Compiler Input: "));
		assertTrue(example, base > 0 && base < sync && sync < example.indexOf("examples/Log/Logger.java"));
	}

	@Test public void refinedAspectBecomesAbstractAndRefinementExtendsIt() {
		assertTrue(example, example.contains("abstract aspect Monitor$$Base {"));
		assertTrue(example, example.contains(" aspect Monitor extends Monitor$$Base {"));
	}

	@Test public void versionNamesTheExtension() throws Exception {
		assertTrue(run("-version").endsWith(" with aspect refinement (ar) extension ar 0.1\n"));
	}

	/**
	 * The extension is installed first so the lexer built next uses it.
	 */
	@Test public void refinesIsToken155() throws Exception {
		Main.abcExtension = new AbcExtension();
		Lexer_c lexer = new Lexer_c(new StringReader("refines"), "x", new StdErrorQueue(System.err, 80, "x"));
		assertEquals(155, sym.REFINES);
		assertEquals(sym.REFINES, lexer.nextToken().symbol().sym);
	}

	/**
	 * A source that lies in no feature folder gets a temporary feature, placed first in the
	 * feature order, that holds its one type Alone.
	 */
	@Test public void sourceOutsideTheFeaturesIsATemporaryFeature() throws Exception {
		String alone = write("Alone.aj", "aspect Alone { }");
		assertEquals(0, status(alone, "examples/product.equation"));
		// AbcExtension.v() still holds this compile's state after run returns.
		String feature = (String) AbcExtension.v().getRefinementManager().getFeatureOrder().get(0);
		assertTrue(feature, feature.startsWith("temp_feature"));
		assertEquals("Alone", AbcExtension.v().getFeatureTypeManager().getTypes(feature).iterator().next().toString());
	}

	/**
	 * Runs and returns the exit status, discarding the output.
	 */
	private int status(String... args) throws Exception {
		run(args);
		return status;
	}

	/**
	 * X is declared in A and refined in C and D; Y in B stays unchanged. Comment and blank lines
	 * are ignored. E is not in the equation, so Z.java is not compiled.
	 */
	@Test public void refinementExtendsTheNearestEarlierVersion() throws Exception {
		write("A/X.aj", "aspect X { }");
		write("B/Y.aj", "aspect Y { }");
		write("C/X.aj", "refines aspect X { }");
		write("D/X.aj", "refines aspect X { }");
		write("E/Z.java", "class Z { }");
		String out = run(write("app.equation", "A\n// comment\nB\nC\nD\n\n"));
		assertEquals(out, 0, status);
		assertTrue(out, out.contains("abstract aspect X$$A {"));
		assertTrue(out, out.contains("abstract aspect X$$C extends X$$A {"));
		assertTrue(out, out.contains("\naspect X extends X$$C {"));
		assertTrue(out, out.contains("\naspect Y {"));
		assertFalse(out, out.contains("Z.java"));
	}

	/**
	 * Two failures, each with status 1: a refinement whose aspect no earlier feature declares, and
	 * a refinement alone in a temporary feature.
	 */
	@Test public void refinementErrors() throws Exception {
		write("A/Y.aj", "aspect Y { }");
		write("B/X.aj", "refines aspect X { }");
		String out = run(write("app.equation", "A\nB\n"));
		assertEquals(1, status);
		assertTrue(out, out.contains("X.aj:1: There is not aspect for the refinement \"X\" to refine."));
		out = run(write("Q.aj", "refines aspect Q { }"));
		assertEquals(1, status);
		assertTrue(out, out.contains("is not defined in"));
	}

	@Test public void equationFileErrors() throws Exception {
		// A missing equation file is only reported, and the compile still ends with status 0; a
		// line that names no folder throws IllegalArgumentException out of Main.compile.
		String out = run(write("none/C.java", "class C { }"), "missing.equation");
		assertEquals(0, status);
		assertTrue(out, out.contains("IOException: Equation File missing.equation does not exist."));
		try {
			run(write("bad.equation", "NoSuch\n"));
			// Reached only if no exception was thrown.
			assertTrue(false);
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage(), e.getMessage().endsWith("NoSuch is not a directory"));
		}
	}

	@Test public void superPointcutNamesTheRefinedVersion() {
		// super.access() in the refinement resolves to the pointcut of the earlier version's
		// class, Monitor$$Base.
		assertTrue(example, example.contains("pointcut access(): Monitor$$Base.access() || execution(* Buffer.get(..));"));
	}

	@Test public void superPointcutErrors() throws Exception {
		// First case: super in a plain aspect. Second case: super.q(), where the refined R$$A
		// declares only p, so type checking reports the missing pointcut.
		String out = run(write("P.aj", "aspect P {\n pointcut p(): super.p();\n}"));
		assertEquals(1, status);
		assertTrue(out, out.contains("P.aj:2: super.p() is used outside an aspect refinement."));
		write("A/R.aj", "aspect R { pointcut p(): execution(* *(..)); }");
		write("B/R.aj", "refines aspect R { pointcut p(): super.q(); }");
		out = run(write("app.equation", "A\nB\n"));
		assertEquals(1, status);
		assertTrue(out, out.contains("R.aj:1: No pointcut R$$A.q() in R$$A."));
	}

	@Test public void adviceDoesNotReachLaterFeatures() {
		// [^{]* allows other appended within terms before Logger; Buffer belongs to an earlier
		// feature, so it is never excluded.
		assertTrue(example, example.matches("(?s).*before log\\(\\): access\\(\\) [^{]*&& !within\\(Logger\\).*"));
		assertFalse(example, example.contains("within(Buffer)"));
	}

	@Test public void executionPatternNamesTheFirstVersion() {
		// Monitor in an execution pattern becomes its first version plus +, which covers every
		// later subclass.
		assertTrue(example, example.contains("after(): execution(* Monitor$$Base+.log(..))"));
	}

	@Test public void namedAdviceCallsItsMostRefinedMethod() {
		// The advice body becomes log(); and the generated method holds the original body. The
		// refinement's pointcut-less log becomes an overriding method, so no such advice is left
		// after the pass.
		assertTrue(example, example.contains("{ log(); } protected void log() { java::lang::System.out.println(\"buffer accessed\"); }"));
		assertTrue(example, example.contains("protected void log() { accesses++;"));
		assertFalse(example, example.substring(example.indexOf("after aspect-methods")).contains("before log() {"));
	}

	@Test public void onlyConcreteAspectsGetAspectMethods() {
		// aspectOf appears exactly once, after the concrete Monitor's header, so the abstract
		// Monitor$$Base got none.
		int aspectOf = example.indexOf("public static Monitor aspectOf()");
		assertTrue(example, aspectOf > example.lastIndexOf("aspect Monitor extends Monitor$$Base"));
		assertEquals(example.indexOf("aspectOf()"), example.lastIndexOf("aspectOf()"));
		assertTrue(example, example.contains("public static boolean hasAspect()"));
	}

	@Test public void namedAdviceMethodTakesTheOptionsVisibility() throws Exception {
		// Changes a static default that all runs share; finally restores protected so other tests
		// are not affected.
		ArOptions.THISJOINPOINT_DEFAULT = ArOptions.THISJOINPOINT_PRIVATE;
		try {
			String out = run(write("N.aj", "aspect N { before log(): execution(* *(..)) { } }"), "-print", "aspect-methods");
			assertTrue(out, out.contains("private void log()"));
		} finally {
			ArOptions.THISJOINPOINT_DEFAULT = ArOptions.THISJOINPOINT_PROTECTED;
		}
	}
}
