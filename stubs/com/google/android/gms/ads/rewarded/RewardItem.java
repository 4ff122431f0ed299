// Stand-in for the Google Mobile Ads SDK, which isn't served here: the clients read no member.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
