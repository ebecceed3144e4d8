/*
 * The constructor chosen fixes type for the row's whole life, while value, enabled and checked
 * stay mutable for later updates.
 */
package app.core;

/**
 * A row of the search form: a "type_text" row shows a value beside its title, a "type_switch" row a
 * switch. Taps go to the handler.
 */
public final class FilterRow {
    public final String title;
    public final String type;
    public final ViewClickCallback handler;
    public String value;
    public Boolean enabled;
    public Boolean checked;

    public FilterRow(String title, String value, ViewClickCallback handler) {
        this.title = title;
        this.value = value;
        this.handler = handler;
        this.type = "type_text";
    }

    /**
     * A switch row starts with value, enabled and checked all null until they are set.
     */
    public FilterRow(String title, ViewClickCallback handler) {
        this.title = title;
        this.handler = handler;
        this.type = "type_switch";
    }
}
