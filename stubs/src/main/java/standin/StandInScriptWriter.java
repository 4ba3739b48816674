// Stands in for PolyScope's script writer: it collects the URScript lines of a program, indented
// by block.
package standin;

import com.ur.urcap.api.domain.script.ScriptWriter;

public class StandInScriptWriter implements ScriptWriter {
    private final StringBuilder script = new StringBuilder();
    private int depth = 0;

    public void appendLine(String line) {
        for (int i = 0; i < depth; i++)
            script.append("  ");
        script.append(line).append('\n');
    }

    public void ifCondition(String expression) {
        appendLine("if " + expression + ":");
        depth++;
    }

    public void elseCondition() {
        depth--;
        appendLine("else:");
        depth++;
    }

    public void end() {
        depth--;
        appendLine("end");
    }

    /**
     * The stand-in's program node has no children, so there is no child script to write.
     */
    public void writeChildren() {
    }

    @Override
    public String toString() {
        return script.toString();
    }
}
