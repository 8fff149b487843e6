/* Stand-in for Facebook Audience Network's Ad: the common type of its ads. */
package com.facebook.ads;

/**
 * Empty here, unlike the SDK's Ad, which declares methods such as destroy and getPlacementId.
 */
public interface Ad {
}
