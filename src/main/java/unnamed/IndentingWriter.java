/*
 * Writes indented text through a TextOutput. indent raises the level and sets pendingNewline, so
 * the next newline call consumes that flag instead of writing. newlineWithIndent always writes a
 * line break followed by one indentString per level, and outdent lowers the level, which affects
 * only later newlines.
 */
package unnamed;

public final class IndentingWriter extends IndentingWriterBase {

    public final JsonSerializer options;
    public int indentLevel;

    public IndentingWriter(TextOutput writer, JsonSerializer options) {
        super(writer);
        this.options = options;
    }

    @Override
    public final void newlineWithIndent() {
        pendingNewline = false;
        // The base class holds the writer under a wider type, so it is cast back to reach write.
        TextOutput w = (TextOutput) writer;
        w.write("\n");
        // A level of zero or below writes the line break with no indentation.
        for (int i = 0; i < indentLevel; i++) {
            w.write(options.config.indentString);
        }
    }

    @Override
    public final void newline() {
        // Called right after indent, this clears the flag and writes nothing.
        if (pendingNewline) {
            pendingNewline = false;
        } else {
            newlineWithIndent();
        }
    }

    @Override
    public final void space() {
        writeChar(' ');
    }

    @Override
    public final void indent() {
        ++indentLevel;
        pendingNewline = true;
    }

    @Override
    public final void outdent() {
        // Leaves pendingNewline as it is, and nothing stops the level from going below zero.
        --indentLevel;
    }
}
