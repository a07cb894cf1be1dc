// Stand-in for the Cocos2d-x engine's activity, which this project does not hold: an Activity whose
// onCreate gives the engine's place (its GL view on a phone) a plain content view.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unlike the real Cocos2d-x activity, this one adds no GL surface view and no
		// Cocos2dxEditText.
		setContentView(new FrameLayout(this));
	}
}
