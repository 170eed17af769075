/* Stand-in for Google Play Billing Library 5.x (com.android.billingclient:billing), which is not served here.
 * Only the members the app calls; it never reaches Google Play, so every purchase stays unpaid. */
package com.android.billingclient.api;

public class SkuDetails {
}
