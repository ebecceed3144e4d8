/*
 * String list whose slots may hold a String, a TextValue or a raw UTF-8 byte array. Reads always
 * return Strings, while writes take Strings, or ByteStrings through addByteString. get decodes a
 * non-String slot on demand and writes the String back only when the content is valid UTF-8.
 * getBlob converts the other way and stores the converted value. Changes that alter the element
 * set bump modCount, so AbstractList iterators fail fast.
 */
package app.core;

import java.io.UnsupportedEncodingException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class TextList extends AbstractList implements RandomAccess, ByteStringList {
    /**
     * Created once at class load, wrapping a new empty TextList in a TextListIterator.
     */
    public static final TextListIterator EMPTY_PLACEHOLDER;
    /**
     * Mixed element store of String, TextValue or byte[]; the casts below assume no other kinds.
     */
    public final ArrayList<Object> items;

    static {
        TextList textList = new TextList();
        EMPTY_PLACEHOLDER = new TextListIterator(textList);
    }

    public TextList() {
        this.items = new ArrayList<>();
    }

    @Override
    public final List asUnmodifiableList() {
        return Collections.unmodifiableList(this.items);
    }

    @Override
    public final TextListIterator copy() {
        return new TextListIterator(this);
    }

    /**
     * Sized to the source, then filled through addAll, which takes the source's raw elements
     * without decoding.
     */
    public TextList(ByteStringList other) {
        this.items = new ArrayList<>(other.size());
        addAll((Collection) other);
    }

    @Override
    public final void add(int i, Object o) {
        // The cast throws ClassCastException on a non-String argument before the list is touched.
        String str = (String) o;
        this.items.add(i, str);
        this.modCount++;
    }

    @Override
    public final boolean addAll(Collection collection) {
        return addAll(this.items.size(), collection);
    }

    @Override
    public final void clear() {
        this.items.clear();
        this.modCount++;
    }

    @Override
    public final int size() {
        return this.items.size();
    }

    @Override
    public final Object get(int i) {
        String str;
        ArrayList<Object> arrayList = this.items;
        Object obj = arrayList.get(i);
        if (obj instanceof String) {
            return (String) obj;
        }
        if (obj instanceof TextValue) {
            TextValue textValue = (TextValue) obj;
            String text = textValue.asString();
            // Only valid UTF-8 content is cached as a plain string.
            if (textValue.isValidUtf8()) {
                arrayList.set(i, text);
            }
            return text;
        }
        // Any element that is neither a String nor a TextValue is taken to be a byte array.
        byte[] bArr = (byte[]) obj;
        byte[] unused = ByteArrays.DEFAULT;
        try {
            // Every Java platform must support UTF-8, so the checked exception is only wrapped
            // here.
            str = new String(bArr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 not supported?", e);
        }
        // A result of 0 from validateUtf8 counts as valid, and only then is the decoded String
        // cached. Invalid bytes decode with replacement characters, so they stay raw and getBlob
        // can still return the exact original bytes.
        if (ByteChecks.validateUtf8(bArr, 0, bArr.length) == 0) {
            arrayList.set(i, str);
        }
        return str;
    }

    @Override
    public final void addByteString(ByteString byteString) {
        this.items.add(byteString);
        this.modCount++;
    }

    @Override
    public final TextValue getBlob(int i) {
        ArrayList<Object> arrayList = this.items;
        Object obj = arrayList.get(i);
        TextValue value;
        if (obj instanceof TextValue) {
            value = (TextValue) obj;
        } else if (obj instanceof String) {
            String str = (String) obj;
            try {
                value = new ByteString(str.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("UTF-8 not supported?", e);
            }
        } else {
            byte[] bArr = (byte[]) obj;
            int length = bArr.length;
            byte[] bytesCopy = new byte[length];
            System.arraycopy(bArr, 0, bytesCopy, 0, length);
            value = new ByteString(bytesCopy);
        }
        // Writing the converted value back lets later getBlob calls skip conversion. Like the
        // caching in get, this uses the backing list's set and leaves modCount unchanged.
        if (value != obj) {
            arrayList.set(i, value);
        }
        return value;
    }

    @Override
    public final Object remove(int i) {
        // Decodes the removed element the same way get does, but caches nothing because the slot
        // is gone.
        Object remove = this.items.remove(i);
        this.modCount++;
        if (remove instanceof String) {
            return (String) remove;
        }
        if (remove instanceof TextValue) {
            return ((TextValue) remove).asString();
        }
        byte[] bArr = (byte[]) remove;
        byte[] unused = ByteArrays.DEFAULT;
        try {
            return new String(bArr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 not supported?", e);
        }
    }

    @Override
    public final Object set(int i, Object o) {
        // Swaps in a String and returns the old element decoded to a String; modCount stays the
        // same because the size does not change.
        String str = (String) o;
        Object obj = this.items.set(i, str);
        if (obj instanceof String) {
            return (String) obj;
        }
        if (obj instanceof TextValue) {
            return ((TextValue) obj).asString();
        }
        byte[] bArr = (byte[]) obj;
        byte[] unused = ByteArrays.DEFAULT;
        try {
            return new String(bArr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 not supported?", e);
        }
    }

    @Override
    public final boolean addAll(int i, Collection c) {
        Collection collection;
        // Another ByteStringList contributes its raw elements through asUnmodifiableList, so
        // TextValue and byte array entries carry over undecoded. modCount rises even when the
        // collection is empty.
        if (c instanceof ByteStringList) {
            collection = ((ByteStringList) c).asUnmodifiableList();
        } else {
            collection = c;
        }
        boolean addAll = this.items.addAll(i, collection);
        this.modCount++;
        return addAll;
    }
}
