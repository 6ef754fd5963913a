/*
 * Stand-in for Yandex AppMetrica's RTM client interface (not served): only what the code uses,
 * which is the type itself.
 */
package com.yandex.metrica.rtm.client;

public interface IServiceReporter {
}
