/*
 * Implements IServiceReporter; the constructor takes a ServiceConfig but keeps nothing from it.
 */
package app.core;

import androidx.annotation.NonNull;

import com.yandex.metrica.rtm.client.IServiceReporter;

public class ServiceReporter implements IServiceReporter {

    public ServiceReporter(@NonNull final ServiceConfig config) {

    }
}
