// Stand-in for Google Mobile Ads RewardItem: a marker type, no members.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
