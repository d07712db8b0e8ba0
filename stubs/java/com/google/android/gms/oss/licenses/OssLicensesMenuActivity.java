// Stand-in for Google Play services' OSS licences menu screen (play-services-oss-licenses, not
// served by the registry): the screen the app opens for its open-source credits, titled as the app
// asks.
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class OssLicensesMenuActivity extends AppCompatActivity {

    private static String activityTitle;

    /** The title the next licences screen shows. */
    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activityTitle != null) {
            setTitle(activityTitle);
        }
        TextView title = new TextView(this);
        title.setText(getTitle());
        setContentView(title);
    }
}
