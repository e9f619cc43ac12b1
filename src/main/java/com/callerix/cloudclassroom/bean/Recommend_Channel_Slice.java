/*
 * Serializable wrapper around one list of RecommendSmall items; the setter stores the caller's
 * list itself, so changes to that list show through the getter.
 */
package com.callerix.cloudclassroom.bean;

import java.io.Serializable;
import java.util.List;

public class Recommend_Channel_Slice implements Serializable {

    private List<RecommendSmall> channel_slice;

    public List<RecommendSmall> getChannel_slice() {
        return channel_slice;
    }

    public void setChannel_slice(List<RecommendSmall> channel_slice) {
        this.channel_slice = channel_slice;
    }
}
