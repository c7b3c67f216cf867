/*
 * Declares an abstract factory, extending g_2, whose subclasses build an Api.Client from a
 * Context, a Looper, client settings, API options and the connection and failure callbacks.
 */
package app.gms.client;

import android.content.Context;
import android.os.Looper;

import app.curve.transform.DetainmentRepositoryImpl;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import org.slf4j.helpers.g_2;

abstract public class ClientFactory extends g_2 {

    /** Builds a client for the requested API. */
    abstract public Api.Client createClient(
            Context context,
            Looper looper,
            DetainmentRepositoryImpl clientSettings,
            Object apiOptions,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener
    );
}
