/*
 * Captures a back-stack transaction as flat arrays and plain fields so it can travel in a Parcel
 * and be rebuilt later. The transaction constructor walks the op list once. It packs each op's
 * command, replaced flag and four animation ids into opData, and keeps fragment tags and from/to
 * state ordinals in parallel arrays indexed by op. writeToParcel and the Parcel constructor must
 * write and read the fields in exactly the same order, because a Parcel carries no field names.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public final class BackStackState implements Parcelable {

    public static final Parcelable.Creator<BackStackState> CREATOR = new ParcelCreator(3);
    /**
     * Six ints per op, in the order cmd, replaced flag (1 or 0), enterAnim, exitAnim,
     * popEnterAnim, popExitAnim; two ops give a length of 12, with the second op starting at index
     * 6.
     */
    public final int[] opData;
    public final ArrayList fragmentTags;
    /**
     * Hold oldState and newState as enum ordinals, so reordering that enum changes what stored
     * values mean.
     */
    public final int[] fromStates;
    public final int[] toStates;
    public final int index;
    public final String name;
    public final int transition;
    public final int transitionStyle;
    public final CharSequence shortTitle;
    public final int shortTitleRes;
    public final CharSequence title;
    public final ArrayList sharedElementSourceNames;
    public final ArrayList sharedElementTargetNames;
    public final boolean reorderingAllowed;

    @Override
    public final int describeContents() {
        // Zero declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(this.opData);
        dest.writeStringList(this.fragmentTags);
        dest.writeIntArray(this.fromStates);
        dest.writeIntArray(this.toStates);
        dest.writeInt(this.index);
        dest.writeString(this.name);
        dest.writeInt(this.transition);
        dest.writeInt(this.transitionStyle);
        // Written with TextUtils so the Parcel constructor can read it back at the same position
        // through CHAR_SEQUENCE_CREATOR.
        TextUtils.writeToParcel(this.shortTitle, dest, 0);
        dest.writeInt(this.shortTitleRes);
        TextUtils.writeToParcel(this.title, dest, 0);
        dest.writeStringList(this.sharedElementSourceNames);
        dest.writeStringList(this.sharedElementTargetNames);
        // The flag travels as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(this.reorderingAllowed ? 1 : 0);
    }

    public BackStackState(FragmentTransaction fragmentTransaction) {
        super();
        int opList = fragmentTransaction.ops.size();
        this.opData = new int[opList * 6];
        // Only transactions added to the back stack can be captured; any other throws
        // IllegalStateException.
        if(!fragmentTransaction.addToBackStack){
            throw new IllegalStateException("Not on back stack");
        }else{
            this.fragmentTags = new ArrayList<>(opList);
            this.fromStates = new int[opList];
            this.toStates = new int[opList];
            int pos = 0;

            // each op takes six consecutive slots in opData
            for(int opIndex = 0; opIndex < opList; ++opIndex) {
                FragmentOp fo = (FragmentOp)fragmentTransaction.ops.get(opIndex);
                // i points one past the command slot, so i through i+4 fill the remaining five
                // ints of this op's block.
                int i = pos + 1;
                this.opData[pos] = fo.cmd;
                HostFragment fragment = fo.fragment;
                String who;
                if (fragment != null) {
                    who = fragment.who;
                } else {
                    who = null;
                }
                this.fragmentTags.add(who);
                int[] data = this.opData;
                data[i] = fo.replaced ? 1 : 0;
                data[i + 1] = fo.enterAnim;
                data[i + 2] = fo.exitAnim;
                data[i + 3] = fo.popEnterAnim;
                data[i + 4] = fo.popExitAnim;
                pos += 6;
                this.fromStates[opIndex] = fo.oldState.ordinal();
                this.toStates[opIndex] = fo.newState.ordinal();
            }
            this.index = fragmentTransaction.index;
            this.name = fragmentTransaction.name;
            this.transition = fragmentTransaction.transition;
            this.transitionStyle = fragmentTransaction.transitionStyle;
            this.shortTitle = fragmentTransaction.shortTitle;
            this.shortTitleRes = fragmentTransaction.shortTitleRes;
            this.title = fragmentTransaction.title;
            // The lists are assigned by reference, so they are shared with the transaction rather
            // than copied.
            this.sharedElementSourceNames = fragmentTransaction.sharedElementSourceNames;
            this.sharedElementTargetNames = fragmentTransaction.sharedElementTargetNames;
            this.reorderingAllowed = fragmentTransaction.reorderingAllowed;
        }
    }

    public BackStackState(Parcel data) {
        super();
        this.opData = data.createIntArray();
        this.fragmentTags = data.createStringArrayList();
        this.fromStates = data.createIntArray();
        this.toStates = data.createIntArray();
        this.index = data.readInt();
        this.name = data.readString();
        this.transition = data.readInt();
        this.transitionStyle = data.readInt();
        Parcelable.Creator<CharSequence> creator = TextUtils.CHAR_SEQUENCE_CREATOR;
        this.shortTitle = creator.createFromParcel(data);
        this.shortTitleRes = data.readInt();
        this.title = creator.createFromParcel(data);
        this.sharedElementSourceNames = data.createStringArrayList();
        this.sharedElementTargetNames = data.createStringArrayList();
        this.reorderingAllowed = data.readInt() != 0;
    }
}
