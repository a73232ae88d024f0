/*
 * Checks the path from the daily verse notification into DailyVerseActivity. A broadcast posts the
 * notification, tapping it starts the activity, and the activity must show the verse and share the
 * notification's whole text. A second case shows that the share button is hidden when the intent
 * lacks the sharing extra.
 */
package me.tallatra.holybibleLSG910French;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.tallatra.holybibleLSG910French.alarm.AlarmReceiverTest;

@RunWith(RobolectricTestRunner.class)
public class DailyVerseActivityTest
{

    @Test
    public void notificationTapShowsTheVerseAndSharesIt() throws Exception
    {
        // Reuses the receiver test's broadcast, so the notification and its tap intent come from
        // the real receiver rather than a hand-built intent.
        Notification notification=shadowOf(AlarmReceiverTest.broadcast()).getNotification(99882);
        String text=notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // Sending the content intent does not launch anything under Robolectric; the started
        // activity is recorded on the application shadow, so the next line can read it back.
        notification.contentIntent.send();
        Intent tap=shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DailyVerseActivity.class.getName(), tap.getComponent().getClassName());
        DailyVerseActivity activity=Robolectric.buildActivity(DailyVerseActivity.class, tap).setup().get();
        String verse=((TextView)activity.findViewById(R.id.daily_verse)).getText().toString();
        // The screen shows the verse alone, while the notification text has the share line
        // appended after it.
        assertEquals(text, verse+AlarmReceiverTest.SHARE_LINE);
        Button share=activity.findViewById(R.id.share_verse);
        assertEquals("Partager le verset du jour", share.getText().toString());
        share.performClick();
        // The click must start a chooser wrapping a plain-text send of the full notification text,
        // share line included.
        Intent chooser=shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send=chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutShareVerseThereIsNoShareButton()
    {
        // Only the verse extra is set and ShareVerse is absent, so onCreate takes the branch that
        // hides the button.
        Intent intent=new Intent(RuntimeEnvironment.getApplication(), DailyVerseActivity.class).putExtra("notificationShare", "Jean 4:24");
        DailyVerseActivity activity=Robolectric.buildActivity(DailyVerseActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.share_verse).getVisibility());
    }
}
