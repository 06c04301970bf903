/*
 * Plain Activity subclass that adds no members or overrides.
 */
package com.pelvitix.luck;

import android.app.Activity;

public class BaseActivity extends Activity {
}
