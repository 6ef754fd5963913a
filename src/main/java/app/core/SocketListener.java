/*
 * Callbacks for incoming socket messages, named events and disconnection.
 */
package app.core;

import org.json.JSONObject;

public interface SocketListener {

    public void onMessage(String message, JSONObject data);

    public void onEvent(String event, JSONObject data);

    public void onDisconnected();

}
