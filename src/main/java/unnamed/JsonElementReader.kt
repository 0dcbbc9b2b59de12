/*
 * Reads one JSON element: peeks the lexer's next token code, dispatches to the matching tree
 * reader method, and fails on any other token.
 */
package unnamed

internal class JsonElementReader(private val reader: TreeReader) {
    suspend operator fun invoke(scope: RecursionScope): JsonElement {
        val lexer = reader.lexer as JsonLexer
        return when (lexer.peekToken().toInt()) {
            1 -> reader.readPrimitive(true)
            0 -> reader.readPrimitive(false)
            6 -> reader.readObject(scope)
            8 -> reader.readArray()
            else -> lexer.fail("Can't begin reading element, unexpected token")
        }
    }
}
