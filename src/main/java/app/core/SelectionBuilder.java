/*
 * Each addSelection call wraps its clause in parentheses, joins it to the earlier clauses with
 * AND, and appends its arguments in the same order, so the ? placeholders stay aligned with
 * getSelectionArgs. table and projectionMap are held on the builder for callers to fill and read.
 */
package app.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Collects a table name, a WHERE clause joined with AND and its arguments for MiratiaProvider.
 */
public final class SelectionBuilder {
    public final int kind;
    public String table;
    public final StringBuilder where = new StringBuilder();
    public final ArrayList<String> selectionArgs = new ArrayList<>();
    public final HashMap<String, String> projectionMap = new HashMap<>();

    public SelectionBuilder(int kind) {
        this.kind = kind;
    }

    /** An empty selection adds nothing; arguments without a selection are an error. */
    public SelectionBuilder addSelection(String selection, String[] args) {
        if (TextUtils.isEmpty(selection)) {
            if (args != null && args.length > 0) {
                throw new IllegalArgumentException("Valid selection required when including arguments=");
            }
            return this;
        }
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append("(").append(selection).append(")");
        if (args != null) {
            // Entries in args are added as given, nulls included.
            for (String arg : args) {
                selectionArgs.add(arg);
            }
        }
        return this;
    }

    public String[] getSelectionArgs() {
        // A fresh array is returned on each call; with no arguments it is empty, never null.
        return selectionArgs.toArray(new String[0]);
    }
}
