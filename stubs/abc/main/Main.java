/* Stand-in for the abc host: its start, plain. No matching, weaving or Jimple. */
package abc.main;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import polyglot.frontend.Compiler;
import polyglot.main.Options;

public class Main {
	/** The running extension; the lexer takes its keywords from it. */
	public static AbcExtension abcExtension;

	public static void main(String[] args) throws Exception {
		System.exit(compile(args));
	}

	/**
	 * Runs the compiler as <code>-ext &lt;package&gt; [-version] [polyglot options] sources</code>.
	 * @return 0 when no error was reported
	 */
	public static int compile(String[] args) throws Exception {
		abcExtension = new AbcExtension();
		boolean version = false;
		Collection sources = new LinkedHashSet();
		List options = new ArrayList();
		options.add("-bootclasspath");
		options.add("target/boot" + File.pathSeparator);
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("-ext"))
				abcExtension = (AbcExtension) Class.forName(args[++i] + ".AbcExtension").newInstance();
			else if (args[i].equals("-version"))
				version = true;
			else if (args[i].matches("[^-].*\\.(java|aj|equation)"))
				sources.add(args[i]);
			else
				options.add(args[i]);
		}
		if (version) {
			StringBuffer versions = new StringBuffer();
			abcExtension.collectVersions(versions);
			System.out.print(versions);
			return 0;
		}
		abc.aspectj.ExtensionInfo ext = abcExtension.makeExtensionInfo(new ArrayList(), sources);
		Options.global = ext.getOptions();
		options.addAll(sources);
		ext.getOptions().parseCommandLine((String[]) options.toArray(new String[0]), new HashSet());
		boolean ok = new Compiler(ext).compile(sources);
		abcExtension.getWeaver();
		return ok ? 0 : 1;
	}
}
