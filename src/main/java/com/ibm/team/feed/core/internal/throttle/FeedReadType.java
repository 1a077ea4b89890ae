/*
 * Names the user actions that can count as reading a channel; each constant's supertype set holds
 * itself plus any types passed to its constructor, so NEWS_FOCUSED's set also holds VIEW_FOCUSED.
 */
package com.ibm.team.feed.core.internal.throttle;

import com.ibm.team.feed.core.model.Channel;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public enum FeedReadType
    implements Channel.IFeedReadType
{
    NEWS_MARKED_READ,
    VIEW_FOCUSED,
    NEWS_FOCUSED(VIEW_FOCUSED);

    private Set<Channel.IFeedReadType> supertypeSet;

    private FeedReadType(FeedReadType... superset) {
        supertypeSet = new HashSet<Channel.IFeedReadType>();
        supertypeSet.addAll(Arrays.asList(superset));
        supertypeSet.add(this);
    }

    @Override
    public Set<Channel.IFeedReadType> getSupertypeSet() {
        return Collections.unmodifiableSet(supertypeSet);
    }

}
