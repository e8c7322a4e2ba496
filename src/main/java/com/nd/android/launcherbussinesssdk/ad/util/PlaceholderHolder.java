/*
 * Empty final class with no members.
 */
package com.nd.android.launcherbussinesssdk.ad.util;

public final class PlaceholderHolder {
}
