package androidx.appcompat.app;

import android.app.Activity;

/** Stand-in for androidx AppCompatActivity (appcompat comes only as an AAR Maven can't resolve). */
public class AppCompatActivity extends Activity {
}
