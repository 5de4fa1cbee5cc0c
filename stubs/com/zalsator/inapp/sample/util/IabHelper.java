/*
 * Stand-in for the in-app billing helper (a billing service, not rebuilt here). Nothing calls a
 * member of it; it owns no purchase, so everything stays unpaid.
 */
package com.zalsator.inapp.sample.util;

public class IabHelper {
}
