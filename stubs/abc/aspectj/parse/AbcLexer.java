/* Stand-in for the abc host: the lexer as extensions see it. */
package abc.aspectj.parse;

public interface AbcLexer {
	void addGlobalKeyword(String keyword, LexerAction_c action);

	int aspectj_state();
}
