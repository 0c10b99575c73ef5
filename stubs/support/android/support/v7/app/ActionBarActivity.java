// appcompat-v7 28.0.0 (the support library of this build) no longer has ActionBarActivity; in 25.3.1 it was
// this same empty subclass of AppCompatActivity. MainActivity still extends it.
package android.support.v7.app;

public class ActionBarActivity extends AppCompatActivity {
}
