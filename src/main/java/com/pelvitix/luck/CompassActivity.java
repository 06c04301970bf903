/*
 * Spins the compass image by a random number of whole turns plus a random 30-degree sector, then
 * opens the luck screen through CompassAnimationListener when the spin stops.
 */
package com.pelvitix.luck;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.huishi.goodluck.R;

public class CompassActivity extends BaseActivity {
	private ImageView compassImage;
	private int[] spinTurns = {10, 11, 12, 13};//圆数
	private int[] sectorAngles = {0, 30, 60, 90, 120, 150, 180, 210, 240, 270, 300, 330};//扇形角度
	private int currentRotation = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compass);

		//得到id为day_luck的ImageView
		compassImage = (ImageView) findViewById(R.id.day_luck);
		
		//角度
		int spinTurn = spinTurns[(int)(Math.random() * spinTurns.length)];
		int sectorAngle = sectorAngles[(int)(Math.random() * sectorAngles.length)];
		// Every sector angle is a multiple of 30, so the needle stops on a sector. For example, 12
		// turns and 90 give 4410 degrees, which ends at 90. Since every angle is below 360, the
		// duration depends only on the turns: 12 × 400 = 4800 ms.
		int nextRotation = spinTurn * 360 + sectorAngle;

		//要转动角度的动画
		RotateAnimation rotateAnimation = new RotateAnimation(currentRotation, 
				currentRotation + nextRotation, Animation.RELATIVE_TO_SELF, 
				0.5F, Animation.RELATIVE_TO_SELF, 0.5F);	
		currentRotation += nextRotation;
		
		//设置旋转动画时间,整数除法下扇形角度不足一圈,时间按圈数计算
		rotateAnimation.setDuration((sectorAngle / 360 + spinTurn) * 400L);

		//动画完成后的状态
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setInterpolator(this, android.R.anim.accelerate_decelerate_interpolator);
		// When the spin ends, the listener starts LuckActivity and finishes this screen.
		rotateAnimation.setAnimationListener(new CompassAnimationListener(this));
		compassImage.startAnimation(rotateAnimation);
	}
}
