package core.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The common base of the app's activities (an AppCompatActivity), the type helpers take when
 * they need an activity's window or fragment manager.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
