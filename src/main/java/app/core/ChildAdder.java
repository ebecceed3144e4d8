/*
 * Stateless appender that adds a ChildView to a ViewNode's children list and ignores null;
 * sharedInstance can serve every caller.
 */
package app.core;

import java.util.ArrayList;

public final class ChildAdder extends SlotBase {

    public static final ChildAdder sharedInstance = new ChildAdder();

    @Override
    public final void append(ViewNode node, Object obj) {
        ChildView child = (ChildView) obj;
        if (child != null) {
            ChildCollection children = node.children;
            ((ArrayList) children.items).add(child);
        }
    }

}
