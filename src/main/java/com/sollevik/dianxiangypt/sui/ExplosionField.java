package com.sollevik.dianxiangypt.sui;

import java.util.Random;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/** 点击后的爆炸效果: 被点击的视图碎成粒子散开, 结束后通知监听器 */
public class ExplosionField extends View {
	private static final int GRID = 8;// 每边粒子数
	public View view;// 最近一次被点击的视图
	private Animator.AnimatorListener listener;
	private Bitmap bitmap;
	private final Rect bound = new Rect();
	private final float[] dx = new float[GRID * GRID], dy = new float[GRID * GRID];
	private float progress;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random random = new Random();

	public ExplosionField(Activity activity) {
		super(activity);
		ViewGroup root = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
		root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setExplodeAnimationListener(Animator.AnimatorListener listener) {
		this.listener = listener;
	}

	/** 给 root 下每个叶子视图加上点击爆炸 */
	public void addListener(View root) {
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
		bound.set(target[0] - field[0], target[1] - field[1], target[0] - field[0]
				+ v.getWidth(), target[1] - field[1] + v.getHeight());
		bitmap = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bitmap));
		for (int i = 0; i < dx.length; i++) {
			dx[i] = (random.nextFloat() - 0.5f) * 2 * bound.width();
			dy[i] = (random.nextFloat() - 0.5f) * 2 * bound.height() - bound.height();
		}
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(500);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				progress = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				bitmap = null;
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
		if (bitmap == null) {
			return;
		}
		float w = (float) bitmap.getWidth() / GRID, h = (float) bitmap.getHeight() / GRID;
		for (int i = 0; i < dx.length; i++) {
			int x = (int) ((i % GRID + 0.5f) * w), y = (int) ((i / GRID + 0.5f) * h);
			int color = bitmap.getPixel(x, y);
			paint.setColor(color);
			paint.setAlpha((int) (Color.alpha(color) * (1 - progress)));
			canvas.drawCircle(bound.left + x + dx[i] * progress, bound.top + y + dy[i]
					* progress, Math.min(w, h) / 2 * (1 - progress / 2), paint);
		}
	}
}
