/*
 * Shows the About screen and binds four buttons to listeners for rating, more apps, sharing and
 * the privacy policy. It also puts a 50dp-high banner ad into the banner container. The ad is
 * created and loaded in onCreate and destroyed in onDestroy, so its lifetime follows the
 * activity's.
 */
package com.cynovan.appshareandbackup;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.list.PrivacyPolicyClickListener;
import app.list.RateClickListener;
import app.list.MoreClickListener;
import app.list.ShareAppClickListener;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class AboutActivity extends AppCompatActivity {
    public Button rateButton, moreButton, shareButton, privacyButton;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //We are connecting the activity to the xml design we have created.
        setContentView(R.layout.activity_about);

        rateButton = (Button) findViewById(R.id.btnRate);
        moreButton = (Button) findViewById(R.id.btnMore);
        shareButton = (Button) findViewById(R.id.btnShare);
        privacyButton = (Button) findViewById(R.id.btnPrivacy);

        // The banner is built in code and added to the container, and loadAd is called only after
        // it is attached.
        adView = new AdView(this, "ABOUT_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        rateButton.setOnClickListener(new RateClickListener(this));
        moreButton.setOnClickListener(new MoreClickListener(this));
        shareButton.setOnClickListener(new ShareAppClickListener(this));
        privacyButton.setOnClickListener(new PrivacyPolicyClickListener(this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an onDestroy that runs without the banner ever having been
        // assigned.
        if (adView!= null) {
            adView.destroy();
        }
    }
}
