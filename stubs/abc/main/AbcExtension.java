/* Stand-in for the abc host: the base of every abc extension, plain. */
package abc.main;

import abc.aspectj.parse.AbcLexer;
import abc.aspectj.parse.LexerAction_c;
import abc.weaving.weaver.Weaver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AbcExtension {
	/** The keywords of the stand-in grammar, in the order of their token ids from 108 on. */
	private static final String[] KEYWORDS =
		{"aspect", "pointcut", "before", "after", "execution", "call", "within"};

	protected void collectVersions(StringBuffer versions) {
		versions.append("abc version ").append(new abc.aspectj.Version()).append("\n");
	}

	public abc.aspectj.ExtensionInfo makeExtensionInfo(Collection jar_classes, Collection aspect_sources) {
		return new abc.aspectj.ExtensionInfo(jar_classes, aspect_sources);
	}

	protected List listShadowTypes() {
		return new ArrayList();
	}

	public void initLexerKeywords(AbcLexer lexer) {
		for (int i = 0; i < KEYWORDS.length; i++)
			lexer.addGlobalKeyword(KEYWORDS[i],
				new LexerAction_c(new Integer(108 + i), new Integer(lexer.aspectj_state())));
	}

	public Weaver getWeaver() {
		return new Weaver();
	}
}
