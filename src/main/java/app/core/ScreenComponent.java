/*
 * Supplies the view model factory and dispatcher a screen needs.
 */
package app.core;

public interface ScreenComponent {
    ViewModelFactory viewModelFactory();
    ScreenDispatcher dispatcher();
}
