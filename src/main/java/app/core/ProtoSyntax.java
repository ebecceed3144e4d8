/*
 * Lists the two protobuf syntax levels, proto2 and proto3.
 */
package app.core;

public enum ProtoSyntax {
    PROTO2,
    PROTO3
}
