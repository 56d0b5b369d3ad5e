package com.google.android.gms.ads.v;

/** Stand-in for AdMob's RewardItem (obfuscated name com.google.android.gms.ads.v.b_2): the reward for a watched ad.
 * The game reads nothing from it. */
public class b_2 {
}
