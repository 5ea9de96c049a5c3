/*
 * Transparent overlay on the activity's content that draws a particle burst over a tapped view.
 * explode copies the view into a bitmap, gives each of the 64 particles a random offset, and runs
 * a 500 ms animator whose progress drives onDraw. onDraw samples one pixel per grid cell and draws
 * it as a fading circle moved by its offset times progress. The tapped view itself is untouched,
 * and a listener set beforehand hears when the animation starts and ends.
 */
package com.sollevik.dianxiangypt.sui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/** 点击后的爆炸效果: 被点击的视图碎成粒子散开, 结束后通知监听器; 视图本身保留 */
public class ExplosionField extends View {
	/**
	 * 8 by 8 gives 64 particles, the size of the dx and dy arrays.
	 */
	private static final int GRID = 8;// 每边粒子数
	public View view;// 最近一次被点击的视图
	private Animator.AnimatorListener listener;
	private Bitmap bitmap;
	private int left, top;
	private final float[] dx = new float[GRID * GRID], dy = new float[GRID * GRID];
	/**
	 * Starts at 1 so nothing is drawn before the first explode.
	 */
	private float progress = 1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Adding itself to the content frame places the overlay on top of the activity's views.
	 */
	public ExplosionField(Activity activity) {
		super(activity);
		((ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT)).addView(this);
	}

	public void setExplodeAnimationListener(Animator.AnimatorListener listener) {
		this.listener = listener;
	}

	/** 给 root 下每个叶子视图加上点击爆炸 */
	public void addListener(View root) {
		// Recurses through groups and gives the click only to leaf views, replacing any click
		// listener they already had.
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				addListener(group.getChildAt(i));
			}
		} else {
			root.setClickable(true);
			root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					explode(v);
				}
			});
		}
	}

	public void explode(View v) {
		view = v;
		int[] field = new int[2], target = new int[2];
		getLocationInWindow(field);
		v.getLocationInWindow(target);
		// These offsets turn window coordinates into the overlay's own, so the particles start
		// over the tapped view.
		left = target[0] - field[0];
		top = target[1] - field[1];
		// The bitmap is at least 1 by 1, because createBitmap throws on a zero size from a view
		// that has not been laid out.
		bitmap = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bitmap));
		for (int i = 0; i < dx.length; i++) {
			// dx spans minus to plus one bitmap width, and dy spans minus two heights to zero, so
			// particles only move upward.
			dx[i] = (float) (Math.random() - 0.5) * 2 * bitmap.getWidth();
			dy[i] = (float) (Math.random() - 1) * 2 * bitmap.getHeight();
		}
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(500);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				progress = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		if (listener != null) {
			animator.addListener(listener);
		}
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Once the animation ends progress is 1 and the overlay draws nothing.
		if (progress >= 1) {
			return;
		}
		// For example, an 80 by 40 view gives 10 by 5 cells. Particle 9 sits in column 1, row 1,
		// is sampled at (15, 7) and is drawn with radius 2.5.
		float w = (float) bitmap.getWidth() / GRID, h = (float) bitmap.getHeight() / GRID;
		for (int i = 0; i < dx.length; i++) {
			int x = (int) ((i % GRID + 0.5f) * w), y = (int) ((i / GRID + 0.5f) * h);
			int color = bitmap.getPixel(x, y);
			paint.setColor(color);
			// Alpha falls linearly to 0 as progress reaches 1, starting from each pixel's own
			// alpha.
			paint.setAlpha((int) (Color.alpha(color) * (1 - progress)));
			canvas.drawCircle(left + x + dx[i] * progress, top + y + dy[i] * progress,
					Math.min(w, h) / 2, paint);
		}
	}
}
