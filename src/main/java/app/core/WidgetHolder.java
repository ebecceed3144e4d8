/*
 * Abstract base that gives subclasses one public, mutable androidx.appcompat.widget.a field.
 */
package app.core;

public abstract class WidgetHolder {
    public androidx.appcompat.widget.a widgetHelper;
}
