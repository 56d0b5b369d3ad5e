/*
 * Sorts TimedActors by position.d in descending order: the larger d comes first, and equal values
 * compare as 0, so a stable sort keeps their relative order.
 */
package com.zalnerex.dh.game.atap.audio;

import com.zalnerex.dh.game.atap.actor.TimedActor;
import java.util.Comparator;

public class DepthComparator implements Comparator<TimedActor> {
    @Override
    public int compare(TimedActor a, TimedActor b) {
        if (a.position.d < b.position.d) {
            return 1;
        } else if (a.position.d > b.position.d) {
            return -1;
        } else {
            return 0;
        }
    }
}
