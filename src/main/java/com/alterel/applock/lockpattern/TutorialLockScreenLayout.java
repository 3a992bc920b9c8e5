/*
 * Drives a tutorial lock screen. After inflation it shows a fixed four-cell pattern in Correct
 * mode with touch input off, moves the hand view 94dp down, and reads the lock screen's left
 * margin. On API level 10 and below, that margin sets the width of the background and pins the
 * lock screen layout to the top left. setLockScreenMarginLeft reapplies this and requests a new
 * layout.
 */
package com.alterel.applock.lockpattern;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alterel.applocklib.utils.DensityUtil;
import com.alterel.applocklib.utils.ResourceUtil;

import java.util.ArrayList;

/**
 * 
 * 启动引导界面
 * 
 */
public class TutorialLockScreenLayout extends RelativeLayout {

	private LockPatternView patternView;
	
	/**
	 * Left margin in pixels; it is used only in updateLayoutForOldSdk's width sum.
	 */
	private int lockScreenMarginLeft = 0;
	private ArrayList<LockPatternView.Cell> cells;

	private View handView;
	private int handOffsetPx = 0;
	private View lockScreenViewLayout;

	public TutorialLockScreenLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		patternView = (LockPatternView) this
				.findViewById(ResourceUtil.getId("applock_pattern_view"));
		
		// Cells (0,0),(0,1),(0,2),(1,2) trace the top row and then step down to the middle of the
		// right column, which is digits 0,1,2,5 in patternToString terms.
		cells = new ArrayList<LockPatternView.Cell>();
		cells.add(LockPatternView.Cell.of(0, 0));
		cells.add(LockPatternView.Cell.of(0, 1));
		cells.add(LockPatternView.Cell.of(0, 2));
		cells.add(LockPatternView.Cell.of(1, 2));
		patternView.setPattern(LockPatternView.DisplayMode.Correct, cells);
		// Disabled so that touches cannot change or clear the demo pattern.
		patternView.setEnabled(false);
		
		handView = findViewById(ResourceUtil.getId("hand"));
		// 94dp is converted to pixels so the shift is the same physical distance on every screen
		// density.
		handOffsetPx = DensityUtil.dpToPx(getContext(), 94);
		setViewTranslationY(handView, handOffsetPx);
		lockScreenViewLayout = findViewById(ResourceUtil.getId("lock_screen_view_layout"));
		lockScreenMarginLeft = getResources().getDimensionPixelOffset(ResourceUtil.getDimen("applock_lockpattern_app_screen_layout_margin_left"));
		updateLayoutForOldSdk();
	}
	
	public void setLockScreenMarginLeft(int margin) {
		this.lockScreenMarginLeft = margin;
		updateLayoutForOldSdk();
		requestLayout();
	}

	/**
	 * A zero-duration animator sets translationY at once rather than animating it.
	 */
	private void setViewTranslationY(View view, int offsetPx) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(view,
				"translationY", offsetPx);
		animator.setDuration(0);
		animator.start();
	}

	// only applied on API level 10 and below
	private void updateLayoutForOldSdk() {
		if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.GINGERBREAD_MR1) {
			Resources res = getResources();
			View bgView = findViewById(ResourceUtil.getId("applock_main_layout"));
			// Width is the larger of margin plus screen-layout width and device-layout width; with
			// sizes of, say, 20+300 against 360, it becomes 360.
			bgView.getLayoutParams().width = Math.max(lockScreenMarginLeft+res.getDimensionPixelOffset(ResourceUtil.getDimen("applock_lockpattern_screen_layout_width")), res.getDimensionPixelOffset(ResourceUtil.getDimen("applock_lockpattern_device_layout_width")));
			// The cast requires lock_screen_view_layout's parent to be a FrameLayout.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lockScreenViewLayout.getLayoutParams();
			params.gravity = Gravity.LEFT | Gravity.TOP;
		}
	}
}
