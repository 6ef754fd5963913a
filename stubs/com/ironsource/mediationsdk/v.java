/*
 * Stand-in for IronSource's rewarded instance type (its obfuscated name kept; IronSource's SDK is
 * not served): it only identifies which instance a callback is about.
 */
package com.ironsource.mediationsdk;

public class v {
}
