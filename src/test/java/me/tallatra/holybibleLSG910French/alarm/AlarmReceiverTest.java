/*
 * Drives the alarm receiver through broadcasts and checks the daily verse notification it posts:
 * its channel, its text, and its two buttons. The text must be one of the receiver's verses
 * followed by the share line. The broadcast helper and the share line are public so that
 * DailyVerseActivityTest can start from the same notification. A further case checks that an
 * unknown action posts nothing.
 */
package me.tallatra.holybibleLSG910French.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest
{
    private static final String ACTION="me.tallatra.holybibleLSG910French.DISPLAY_NOTIFICATION";
    /**
     * This suffix follows the verse in the notification text, and tests strip it to recover the
     * verse itself.
     */
    public static final String SHARE_LINE="\n📚 Partagez la Bible: \nhttps://play.google.com/store/apps/details?id=me.tallatra.holybibleLSG910French";

    /** Sends the display action as Android does to the manifest's receiver, and returns the notification manager. */
    public static NotificationManager broadcast()
    {
        Application app=RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(ACTION));
        // The broadcast is delivered on the main looper, so idling it runs onReceive before the
        // notification manager is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void displayActionPostsTheVerseWithItsTwoButtons()
    {
        NotificationManager manager=broadcast();
        Notification notification=shadowOf(manager).getNotification(99882);
        assertNotNull(notification);
        assertEquals("daily_verses", notification.getChannelId());
        assertEquals("Versets quotidiens", manager.getNotificationChannel("daily_verses").getName().toString());
        String text=notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        assertTrue(text.endsWith(SHARE_LINE));
        // Removing the suffix must leave an exact entry of the receiver's verse array, so the text
        // is neither cut short nor changed.
        assertTrue(Arrays.asList(AlarmReceiver.verses).contains(text.substring(0, text.length()-SHARE_LINE.length())));
        assertEquals(2, notification.actions.length);
        assertEquals("👉 Partager le verset", notification.actions[0].title.toString());
        assertEquals("Lire la Bible", notification.actions[1].title.toString());
        // The share button's pending intent saves a chooser rather than a direct send, and the
        // wrapped send must carry the notification's full text.
        Intent chooser=shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send=chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
        // The read button reuses the tap's pending intent, so both open DailyVerseActivity with
        // the same extras.
        assertEquals(notification.contentIntent, notification.actions[1].actionIntent);
    }

    @Test
    public void otherActionPostsNothing()
    {
        Application app=RuntimeEnvironment.getApplication();
        // Calls onReceive directly instead of broadcasting, so it is the receiver's own action
        // check, not intent filtering, that keeps the posted count at zero.
        new AlarmReceiver().onReceive(app, new Intent("me.tallatra.holybibleLSG910French.OTHER"));
        assertEquals(0, shadowOf((NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
