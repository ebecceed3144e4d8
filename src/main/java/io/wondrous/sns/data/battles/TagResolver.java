/*
 * Resolves battle tag names to SnsTag objects from a list indexed by name when constructed, and
 * builds a bare tag from the name when there is no match.
 */
package io.wondrous.sns.data.battles;

import io.wondrous.sns.data.model.battles.SnsTag;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagResolver {

    private final Map<String, SnsTag> mTagsMap;

    public TagResolver(List<SnsTag> tags) {
        if (tags != null) {
            mTagsMap = new HashMap<>(tags.size());
            for (SnsTag tag : tags) {
                // If two tags share a name, the later tag in the list replaces the earlier one.
                mTagsMap.put(tag.getName(), tag);
            }
        } else {
            // A null list gives an empty map, so every lookup falls back to a new tag.
            mTagsMap = Collections.emptyMap();
        }
    }

    public SnsTag from(String battleTagName) {
        SnsTag tag = mTagsMap.get(battleTagName);
        if (tag == null) {
            return new SnsTag(battleTagName);
        }
        return tag;
    }
}
