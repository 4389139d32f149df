/*
 * Exercises the settings screens under Robolectric: the list and its rows, rating, feedback,
 * survey, contact and share. Feedback tests start a separate JVM receiver, wait for its first
 * output line and point the HTTP proxy properties at it, so the app's real request is answered on
 * a free loopback port. tearDown stops the process, deletes its file and clears the proxy
 * properties after every test, whether or not a receiver ran. The list helpers idle the looper and
 * lay out the RecyclerView at a fixed size before each lookup, so the view holders for the rows
 * they ask for have been bound.
 */
package com.ralberio.resume;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.ralberio.resume.settingcommon.FeedbackActivity;
import com.ralberio.resume.settingcommon.SettingActivity;
import com.ralberio.resume.settingcommon.WenJuanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings screens (J17-J22). Feedback goes over real HTTP: the app's own address (feedback_url) is
 * routed through the JVM's HTTP proxy settings to a receiver (stubs/server/FeedbackReceiver) run as
 * a child process on a free loopback port, so port 8765 is never taken.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Non-null only after startReceiver, which also sets received; tearDown relies on the two
     * being set together.
     */
    private Process receiver;
    private File received;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcessState();
        TestSupport.grantStorage();
    }

    @After
    public void tearDown() throws Exception {
        if (receiver != null) {
            receiver.destroy();
            // Waits for the process to exit before deleting its output file.
            receiver.waitFor();
            received.delete();
        }
        // Clears the proxy settings so later tests in the same JVM do not route HTTP to a closed
        // port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
    }

    @Test
    public void settingsFromResumeTabListSixRowsUntilRatingTappedThenFiveAndBackCloses() {
        MainResumeActivity main = Robolectric.setupActivity(MainResumeActivity.class);
        main.findViewById(R.id.resumeLeftSetting).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        // Six rows before the rating row is tapped, with the version "2.0" shown in row 5.
        assertEquals(6, list(settings).getAdapter().getItemCount());
        assertEquals(settings.getString(R.string.give_rating), title(settings, 0));
        TextView version = row(settings, 5).findViewById(R.id.item_setting_version);
        assertEquals("2.0", version.getText().toString());
        assertEquals(View.VISIBLE, version.getVisibility());

        // Tapping the rating row drops the list to five rows, and a newly built SettingActivity
        // also shows five, starting with the feedback row.
        tap(settings, 0);
        assertEquals(5, list(settings).getAdapter().getItemCount());
        SettingActivity again = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(5, list(again).getAdapter().getItemCount());
        assertEquals(again.getString(R.string.face_back), title(again, 0));

        again.findViewById(R.id.setting_titlebar_iv_back).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void ratingRowOpensStorePageOfThisApp() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        tap(settings, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming opens the store page for this app's package; the row count stays at five
        // afterwards.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.ralberio.resume", store.getDataString());
        assertEquals(5, list(settings).getAdapter().getItemCount());
    }

    @Test
    public void feedbackIsSentClearedAndConfirmedAndASecondSubmitWaits() throws Exception {
        startReceiver();
        FeedbackActivity feedback = openFeedback();
        type(feedback, "Crash when saving", "me@example.org");
        feedback.findViewById(R.id.bt_submit).performClick();
        // The second tap comes while the first request is still pending: it only shows the
        // is_submitting toast, and the receiver file later holds one line.
        feedback.findViewById(R.id.bt_submit).performClick();
        assertEquals(feedback.getString(R.string.is_submitting), ShadowToast.getTextOfLatestToast());

        Dialog dialog = awaitDialog();
        assertTrue(texts(dialog).contains(feedback.getString(R.string.submit_success)));
        List<String> lines = Files.readAllLines(received.toPath(), StandardCharsets.UTF_8);
        assertEquals(1, lines.size());
        // The receiver writes one line per feedback: contact, a tab, then the message.
        assertEquals("me@example.org\tCrash when saving", lines.get(0));
        assertEquals("", field(feedback, R.id.ed_opinion));
        assertEquals("", field(feedback, R.id.ed_contact));

        feedback.findViewById(R.id.bt_cancel).performClick();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void blankFeedbackIsNotSent() throws Exception {
        startReceiver();
        FeedbackActivity feedback = openFeedback();
        // Whitespace and newlines only count as no message: nothing is sent and the text stays in
        // the field.
        type(feedback, "  \n ", "me@example.org");
        feedback.findViewById(R.id.bt_submit).performClick();
        assertEquals(feedback.getString(R.string.no_message), ShadowToast.getTextOfLatestToast());
        assertEquals("  \n ", field(feedback, R.id.ed_opinion));
        // a real submit next: had the blank one been sent, it would be pending (or on file) now
        type(feedback, "Real", "");
        feedback.findViewById(R.id.bt_submit).performClick();
        awaitDialog();
        // Only the real submit arrives, with an empty contact before the tab.
        assertEquals(List.of("\tReal"), Files.readAllLines(received.toPath(), StandardCharsets.UTF_8));
    }

    @Test
    public void feedbackFailureKeepsTextAndShowsFailureDialog() throws Exception {
        // The port comes from a socket that has just been closed, so nothing listens there and the
        // request fails; receiver stays null, so tearDown only clears the proxy properties.
        routeFeedbackTo(freePort()); // nothing listens there: the receiver is stopped
        FeedbackActivity feedback = openFeedback();
        type(feedback, "Crash", "me@example.org");
        feedback.findViewById(R.id.bt_submit).performClick();
        Dialog dialog = awaitDialog();
        assertTrue(texts(dialog).contains(feedback.getString(R.string.submit_failed)));
        assertEquals("Crash", field(feedback, R.id.ed_opinion));
        assertEquals("me@example.org", field(feedback, R.id.ed_contact));
    }

    @Test
    public void surveyCompletionClearsDotAndShowsSuccessDialog() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        // The survey row shows its dot until the survey is finished.
        assertEquals(View.VISIBLE, row(settings, 2).findViewById(R.id.item_setting_dot).getVisibility());
        tap(settings, 2);
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(WenJuanActivity.class.getName(), open.getComponent().getClassName());
        WenJuanActivity survey = Robolectric.buildActivity(WenJuanActivity.class, open).setup().get();
        WebView web = (WebView) ((ViewGroup) survey.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(survey.getString(R.string.survey_url), shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        // A page start followed by 600 ms of looper time neither finishes the survey nor shows a
        // dialog.
        client.onPageStarted(web, survey.getString(R.string.survey_url), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(survey.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        // The done address is intercepted (the client answers true), which finishes the survey;
        // after 500 ms the dot on the settings row is gone and a success dialog is showing.
        assertTrue(client.shouldOverrideUrlLoading(web, survey.getString(R.string.survey_done_url)));
        assertTrue(survey.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, row(settings, 2).findViewById(R.id.item_setting_dot).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog).contains(settings.getString(R.string.survey_success_message)));
    }

    @Test
    public void qqAndMailOpenWhenQqIsInstalled() {
        // Registers a package under QQ's name so the app finds it installed.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        tap(settings, 3);
        assertQqChat(shadowOf(settings).getNextStartedActivity());

        FeedbackActivity feedback = Robolectric.setupActivity(FeedbackActivity.class);
        feedback.findViewById(R.id.bt_contact_qq).performClick();
        assertQqChat(shadowOf(feedback).getNextStartedActivity());
        feedback.findViewById(R.id.bt_contact_mail).performClick();
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:"));
    }

    @Test
    public void qqWithoutQqInstalledShowsToast() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        tap(settings, 3);
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals(settings.getString(R.string.no_install_qq), ShadowToast.getTextOfLatestToast());

        FeedbackActivity feedback = Robolectric.setupActivity(FeedbackActivity.class);
        // Clears the toast left by the settings screen, so the next check sees only the feedback
        // screen's toast.
        ShadowToast.reset();
        feedback.findViewById(R.id.bt_contact_qq).performClick();
        assertNull(shadowOf(feedback).getNextStartedActivity());
        assertEquals(feedback.getString(R.string.no_install_qq), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareRowSendsShareText() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        tap(settings, 4);
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Write your resume on the phone with Resume",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    // ---- set-up and look-ups ----

    private static void assertQqChat(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("mqqwpa://"));
    }

    private FeedbackActivity openFeedback() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        // Row 1 opens the feedback screen, which is built from the started intent.
        tap(settings, 1);
        Intent open = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
    }

    private void startReceiver() throws Exception {
        int port = freePort();
        // The file name carries the port, and any old copy is deleted first so lines from earlier
        // runs cannot be counted.
        received = new File("target/feedback-settingstest-" + port + ".txt");
        received.delete();
        // Uses the java binary of the JVM running the test, with target/classes as its class path.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        receiver = new ProcessBuilder(java, "-cp", "target/classes", "server.FeedbackReceiver",
                String.valueOf(port), received.getPath()).redirectErrorStream(true).start();
        // Blocks until the receiver prints its first line; with stderr merged in, a start-up error
        // ends up in the assertion message.
        String first = new BufferedReader(new InputStreamReader(receiver.getInputStream())).readLine();
        assertTrue("receiver did not start: " + first, first != null && first.startsWith("FeedbackReceiver on"));
        routeFeedbackTo(port);
    }

    private static void routeFeedbackTo(int port) {
        // Sends all HTTP through a proxy at the given loopback port; the empty nonProxyHosts lets
        // no host skip it, since Java's default list bypasses localhost.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
    }

    private static int freePort() throws Exception {
        // Port 0 lets the system pick a free port; the socket closes on return, leaving that port
        // unused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    private static Dialog awaitDialog() throws Exception {
        // Polls for up to 15 s, sleeping 20 ms and then idling the main looper so a result posted
        // from the request's thread can run and show its dialog.
        long end = System.currentTimeMillis() + 15000;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no answer within 15 s", dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void type(Activity activity, String problem, String contact) {
        ((EditText) activity.findViewById(R.id.ed_opinion)).setText(problem);
        ((EditText) activity.findViewById(R.id.ed_contact)).setText(contact);
    }

    private static String field(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity activity) {
        // Idles first, then measures and lays out at exactly 1080 by 1920 so the holders for the
        // rows looked up are bound; a position that is not laid out gives a null holder.
        RecyclerView recycler = activity.findViewById(R.id.setting_recyclerview);
        shadowOf(Looper.getMainLooper()).idle();
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler;
    }

    private static View row(Activity activity, int position) {
        // Throws a NullPointerException if the position has no bound holder after layout.
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(Activity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.item_setting_title)).getText().toString();
    }

    private static void tap(Activity activity, int position) {
        row(activity, position).performClick();
    }

    /**
     * Gathers every TextView's text under the dialog's decor view, including buttons and edit
     * fields, since they are TextViews too.
     */
    private static List<String> texts(Dialog dialog) {
        List<String> out = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Depth-first; a TextView's text is added and, not being a ViewGroup, it has no children to
     * search.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
