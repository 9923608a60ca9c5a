// Stand-in for the ad service's request (see AdView).
package com.google.ads;

/**
 * Carries no targeting or test settings, unlike the SDK's request.
 */
public class AdRequest {
}
