package com.telmelix.sw.sn.photoeditor.SnapPhoSD_activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.telmelix.sw.sn.photoeditor.R;
import com.telmelix.sw.sn.photoeditor.SnapPhoSDMyNDK;

public class SnapPhoSD_SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Startup goes on only when this app's package name appears in the list from the native
        // library. The search stops at the first match.
        SnapPhoSDMyNDK nativelib = new SnapPhoSDMyNDK();
        String[] packages = nativelib.getPackages();
        boolean finded = false;
        for(String packageName : packages) {
            if(getPackageName().equals(packageName)) {
                finded = true;
                break;
            }
        }
        // deliberately crash when the package name is not in the native list
        if(!finded) {
            int t = 5/0;
        } else {
            Log.e("MyNdk", "not Changed");
        }
        // After a 3-second pause the main screen opens and the splash finishes, so it drops out of
        // the back stack, unless the splash was closed during the wait. An interrupt cuts the wait
        // short but still navigates.
        Thread splashTimer = new Thread() {
            public void run() {
                try {
                    sleep(3000);
                } catch(InterruptedException e) {
                    e.printStackTrace();
                }
                if (isFinishing()) return;
                Intent intent = new Intent(SnapPhoSD_SplashActivity.this, SnapPhoSD_MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            }
        };
        splashTimer.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
