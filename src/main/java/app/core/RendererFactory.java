/*
 * Creates a RendererInstance from a given RendererConfig.
 */
package app.core;

public interface RendererFactory {
   RendererInstance createRenderer(RendererConfig config);
}
