/* Stand-in for the abc host: polyglot's Java lexer, with the keywords that the running extension registers. */
package abc.aspectj.parse;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import polyglot.lex.Identifier;
import polyglot.lex.Keyword;
import polyglot.lex.Lexer;
import polyglot.lex.Token;
import polyglot.util.ErrorQueue;

public class Lexer_c implements Lexer, AbcLexer {
	private final Lexer java;
	private final Map keywords = new HashMap();

	public Lexer_c(Reader reader, String file, ErrorQueue eq) {
		java = new polyglot.ext.jl.parse.Lexer_c(reader, file, eq);
		abc.main.Main.abcExtension.initLexerKeywords(this);
	}

	public void addGlobalKeyword(String keyword, LexerAction_c action) {
		keywords.put(keyword, action);
	}

	/**
	 * Always 0 in this stub, which has one lexer state, unlike the abc lexer, which switches
	 * between several states.
	 */
	public int aspectj_state() { return 0; }

	public String file() { return java.file(); }

	public Token nextToken() throws IOException {
		Token t = java.nextToken();
		LexerAction_c a = t instanceof Identifier ? (LexerAction_c) keywords.get(((Identifier) t).getIdentifier()) : null;
		return a == null ? t : new Keyword(t.getPosition(), ((Identifier) t).getIdentifier(), a.token.intValue());
	}
}
