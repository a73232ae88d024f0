package me.tallatra.holybibleLSG910French;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.tallatra.holybibleLSG910French.alarm.AlarmReceiver;

/**
 * Opened from the daily verse notification: shows its verse and, when the intent asks for sharing,
 * a button that shares the verse with its share line.
 */
public class DailyVerseActivity extends Activity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_verse);
        final Intent intent=getIntent();
        TextView verseView=findViewById(R.id.daily_verse);
        verseView.setText(intent.getStringExtra("notificationShare"));
        Button shareButton=findViewById(R.id.share_verse);
        if(intent.hasExtra("ShareVerse")){
            // Shares the same text, through the same chooser, as the notification's share button.
            shareButton.setText(intent.getStringExtra(AlarmReceiver.DAILY_VERSE_TEXT));
            shareButton.setOnClickListener(v -> startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, intent.getStringExtra(AlarmReceiver.DAILY_VERSE_NO)), "Compartir via")));
        }else{
            shareButton.setVisibility(View.GONE);
        }
    }
}
