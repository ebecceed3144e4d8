/*
 * Item-diffing callback with two modes chosen by kind. Kind 0, which INSTANCE uses, compares
 * EntityTuple rows by id for identity and by equals for contents. Any other kind compares
 * ServerAlert items by remote id for identity and by their JSON for contents.
 */
package app.core;

import kotlin.Unit;

import com.chuckerteam.chucker.internal.data.entity.EntityTuple;
import com.dratatia.miratia.serveralerts.ServerAlert;
import kotlin.jvm.internal.Intrinsics;

public final class DiffCallback extends ItemCallbackBase {
    public static final DiffCallback INSTANCE = new DiffCallback(0);
    public final int kind;

    public DiffCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (this.kind) {
            case 0:
                EntityTuple oldTuple = (EntityTuple)oldItem;
                EntityTuple newTuple = (EntityTuple)newItem;
                // Identity is the numeric id alone, so rows with the same id are matched even if
                // other fields differ.
                return oldTuple.id == newTuple.id;
            default:
                ServerAlert oldAlert = (ServerAlert)oldItem;
                ServerAlert newAlert = (ServerAlert)newItem;
                return oldAlert.getRemoteId() == newAlert.getRemoteId();
        }
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        switch (this.kind) {
            case 0:
                return ((EntityTuple)oldItem).equals((EntityTuple)newItem);
            default:
                ServerAlert oldAlert = (ServerAlert)oldItem;
                ServerAlert newAlert = (ServerAlert)newItem;
                // areEqual treats two null JSON values as equal and does not throw on null.
                return Intrinsics.areEqual(oldAlert.getJson(), newAlert.getJson());
        }
    }

    @Override
    public Object getChangePayload(Object oldItem, Object newItem) {
        switch (this.kind) {
            case 0:
                EntityTuple oldTuple = (EntityTuple)oldItem;
                EntityTuple newTuple = (EntityTuple)newItem;
                // Returning Unit gives every changed EntityTuple the same non-null payload
                // whatever changed; other kinds defer to the base class.
                return Unit.INSTANCE;
            default:
                return super.getChangePayload(oldItem, newItem);
        }
    }

}
