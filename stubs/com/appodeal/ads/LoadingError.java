/*
 * Stand-in for Appodeal's core API (com.appodeal.ads.LoadingError): why an ad failed to load.
 */
package com.appodeal.ads;

public enum LoadingError {
    NoFill, ConnectionError, IncorrectAdunit, InternalError, Canceled
}
