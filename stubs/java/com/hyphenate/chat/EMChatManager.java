/*
 * Stand-in for EaseMob's chat manager (the chat SDK can't run here). Design: the stub server stands in for the push
 * platform as well and keeps the messages as one list. A listener added while the api.base setting names a server
 * starts a daemon thread that asks <api.base>/index.php/push/poll?client=<id>&token=<t>&after=<n> every 200 ms for the
 * messages after the n it has seen, for as long as the setting names that server, and hands them to the listeners on
 * the main thread. The app signs into no chat platform: the stand-in is signed in as the driver the app is (t, the
 * app's saved sign-in), so it gets the messages addressed to him and to all. sendMessage posts to
 * <api.base>/index.php/push/send, and the server gives the message to the other clients.
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.EMMessageListener;
import com.ralrarel.UserUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private static final String TAG = "EMChatManager";
    private static final long POLL_MILLIS = 200;

    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final String clientId = UUID.randomUUID().toString().replace("-", "");
    /** The server the poller asks. */
    private String polled;

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
        final String base = System.getProperty("api.base");
        synchronized (this) {
            if (base != null && !base.isEmpty() && !base.equals(polled)) {
                polled = base;
                Thread poller = new Thread(() -> poll(base), TAG);
                poller.setDaemon(true);
                poller.start();
            }
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(EMMessage message) {
        final String base = System.getProperty("api.base");
        // With no server set, the message is dropped and nothing reports it, where the SDK would
        // report the failure through the message's status callback.
        if (base == null || base.isEmpty()) {
            return;
        }
        final String form = "client=" + encode(clientId) + "&to=" + encode(message.getTo())
                + "&chat_type=" + encode(message.getChatType().name())
                + "&body=" + encode(((EMTextMessageBody) message.getBody()).getMessage());
        new Thread(() -> {
            try {
                request(base + "/index.php/push/send", form);
            } catch (IOException e) {
                Log.e(TAG, "send failed", e);
            }
        }).start();
    }

    /** Polls the server's message list while the api.base setting names that server. */
    private void poll(String base) {
        int next = 0;
        while (base.equals(System.getProperty("api.base"))) {
            try {
                JsonObject data = JsonParser.parseString(request(base + "/index.php/push/poll?client=" + clientId
                        + "&token=" + encode(UserUtils.getToken()) + "&after=" + next, null)).getAsJsonObject().getAsJsonObject("data");
                next = data.get("next").getAsInt();
                final List<EMMessage> received = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("messages")) {
                    JsonObject m = e.getAsJsonObject();
                    EMMessage message = new EMMessage(m.get("body").getAsString(), m.get("to").getAsString());
                    message.setChatType(EMMessage.ChatType.valueOf(m.get("chat_type").getAsString()));
                    received.add(message);
                }
                if (!received.isEmpty()) {
                    // Listeners run on the main thread here, whereas the SDK calls
                    // onMessageReceived on a background thread.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        for (EMMessageListener listener : listeners) {
                            listener.onMessageReceived(received);
                        }
                    });
                }
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "poll failed: " + e);
            }
            try {
                Thread.sleep(POLL_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** GET when form is null, else a form POST; returns the answer's text. */
    private static String request(String url, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(5000);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        } finally {
            c.disconnect();
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
