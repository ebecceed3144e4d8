/*
 * Declares one constant, an XML namespace string, for other code to reference as Miratia.XMLNS.
 */
package com.dratatia.miratia;

public interface Miratia {

    public static final String XMLNS = "http://vendor.example/miratia/schema";

}
