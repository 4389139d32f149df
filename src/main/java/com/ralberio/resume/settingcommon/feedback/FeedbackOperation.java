/*
 * Collects a contact and a content string, then send() posts them URL-encoded as a form to the
 * address read from resources when the object is built. The network call runs on a new thread. Its
 * outcome is handed back through a Handler on the main looper, so OnStatusListener methods run on
 * the main thread. Set the listener and both values before calling send(); values never set go out
 * as empty strings.
 */
package com.ralberio.resume.settingcommon.feedback;

import android.os.Handler;
import android.os.Looper;

import com.ralberio.resume.R;
import com.ralberio.resume.app.ResumeApplication;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends one feedback (contact and content) as a form POST to the feedback address (string
 * resource feedback_url). The request runs on its own thread; the listener is called on the main
 * thread.
 */
public class FeedbackOperation {

    private final String url;
    private String contact = "";
    private String content = "";
    private OnStatusListener listener;

    public FeedbackOperation() {
        // The feedback address is read once, so ResumeApplication.getmContext() must already
        // return a context when this object is constructed.
        url = ResumeApplication.getmContext().getString(R.string.feedback_url);
    }

    public void setListener(OnStatusListener listener) {
        this.listener = listener;
    }

    public FeedbackOperation putContact(String contact) {
        this.contact = contact;
        return this;
    }

    public FeedbackOperation putFeedbackContent(String content) {
        this.content = content;
        return this;
    }

    public void send() {
        // Created on the calling thread but bound to the main looper, so send() can be called from
        // any thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                IOException failure = null;
                try {
                    // Each value is URL-encoded on its own: contact "a b" and content "x&y" give
                    // the body contact=a+b&content=x%26y, so an & inside a value cannot split a
                    // field.
                    byte[] body = ("contact=" + URLEncoder.encode(contact, "UTF-8")
                            + "&content=" + URLEncoder.encode(content, "UTF-8")).getBytes("UTF-8");
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    // Both timeouts are 10 seconds; when one expires an IOException is thrown,
                    // which is caught below and reported as a failure.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                    // Any status other than 200, including other 2xx codes such as 204, is turned
                    // into an IOException carrying that code.
                    int code = connection.getResponseCode();
                    connection.disconnect();
                    if (code != HttpURLConnection.HTTP_OK) {
                        failure = new IOException("HTTP " + code);
                    }
                } catch (IOException e) {
                    failure = e;
                }
                // Copied into a final local because the inner Runnable can only capture
                // effectively final variables, and failure is assigned in several branches.
                final IOException result = failure;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read when the result arrives, not when send() was
                        // called, so clearing it in between drops the result without a callback.
                        if (listener == null) {
                            return;
                        }
                        if (result == null) {
                            listener.onSendSuccessful();
                        } else {
                            listener.onSendFailed(result);
                        }
                    }
                });
            }
        }).start();
    }

    public interface OnStatusListener {
        void onSendSuccessful();

        void onSendFailed(Exception e);
    }
}
