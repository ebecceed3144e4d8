/*
 * Concrete ForwardingBase that hands its UpstreamSource to the superclass unchanged.
 */
package app.core;

public final class ForwardingSubscriber extends ForwardingBase {

  public ForwardingSubscriber(UpstreamSource upstream) {
    super(upstream);
  }
}
