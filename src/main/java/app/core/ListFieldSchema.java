/*
 * Works on repeated proto fields read through raw field offsets: one method marks the stored list
 * immutable, and the other merges another message's list into this message's list.
 */
package app.core;

public final class ListFieldSchema extends AnnotationRetentionAlias {
    @Override // app.core.AnnotationRetentionAlias
    public final void makeImmutableListAt(long offset, Object message) {
        ((ProtoListBase) (ProtoList) UnsafeUtil.accessor.getObject(offset, message)).mutable = false;
    }

    @Override // app.core.AnnotationRetentionAlias
    public final void mergeListsAt(Object message, long offset, Object other) {
        UnsafeAccess accessor = UnsafeUtil.accessor;
        ProtoList list = (ProtoList) accessor.getObject(offset, message);
        ProtoList otherList = (ProtoList) accessor.getObject(offset, other);
        int size = list.size();
        int otherSize = otherList.size();
        // Appends only when both lists are non-empty, copying a frozen list first. An empty list
        // here is replaced by the other message's list object itself, which both messages then
        // share.
        if (size > 0 && otherSize > 0) {
            if (!((ProtoListBase) list).mutable) {
                list = list.mutableCopyWithCapacity(otherSize + size);
            }
            list.addAll(otherList);
        }
        if (size > 0) {
            otherList = list;
        }
        UnsafeUtil.putObject(message, offset, otherList);
    }
}
