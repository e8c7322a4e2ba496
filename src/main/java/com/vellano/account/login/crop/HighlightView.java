/*
 * Shades everything outside a crop rectangle, outlines the rectangle and draws a handle on each
 * corner. The RectF it draws is the one CropImageView mutates, so setCropRect must be called
 * before the first draw. The handle rectangles are recomputed on every draw, and the four hit
 * tests check them, enlarged by a touch margin, so hit testing reflects the last frame drawn.
 */
package com.vellano.account.login.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.dian91.account.R;

/**
 * HighlightView is a custom view that is used to provide the cropping area UI
 * that is overlaid on top of other views. Crop UI includes drawing a darkened
 * area outside the cropping area as well as drawing the handles used for
 * resizing the cropping area.
 */
public final class HighlightView extends View {

	/**
	 * Null until setCropRect; onDraw reads it without a check.
	 */
	private RectF cropBounds;
	/**
	 * Pixels added on every side of a handle for hit testing; getHandleSize includes it too.
	 */
	private int touchSlop = 20;
	/**
	 * Both fills are the same translucent grey, so focus doesn't change the shading.
	 */
	private final Paint focusedFillPaint = new Paint();
	private final Paint unfocusedFillPaint = new Paint();
	private final Paint strokePaint = new Paint();
	private boolean showHandles = true;
	/**
	 * Zero-sized until the first draw; before that, hit tests only match points in the 20 pixels
	 * right of and below the origin.
	 */
	private Rect topLeftHandle = new Rect();
	private Rect topRightHandle = new Rect();
	private Rect bottomRightHandle = new Rect();
	private Rect bottomLeftHandle = new Rect();
	/**
	 * One rectangle reused by all four hit tests, so no allocation happens per touch.
	 */
	private Rect hitRect = new Rect();

	private Drawable cornerDrawable;
	private Drawable cornerDrawableAlt;

	/**
	 * Constructor used when instantiated by code.
	 */
	public HighlightView(Context ctx) {
		super(ctx);

		focusedFillPaint.setARGB(125, 50, 50, 50);
		unfocusedFillPaint.setARGB(125, 50, 50, 50);
		// A stroke width of 0 draws a one-pixel hairline at any canvas scale.
		strokePaint.setStrokeWidth(0.0F);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setAntiAlias(true);

		cornerDrawable = getContext().getResources().getDrawable(
				R.drawable.crop_stretch_point);
		// All four corners use the same drawable, which works because its bounds are set just
		// before each draw.
		cornerDrawableAlt = cornerDrawable;
	}

	/**
	 * Called when the view needs to be drawn.
	 */
	@Override
	protected final void onDraw(Canvas canvas) {
		// The clip applies only to the shading; restoring first lets the outline and handles draw
		// over the crop area.
		canvas.save();
		Rect boundRect = new Rect();
		getDrawingRect(boundRect);

		Path cropRectPath = new Path();

		cropRectPath.addRect(cropBounds.left + 0, cropBounds.top + 0,
				cropBounds.right - 0, cropBounds.bottom - 0, Path.Direction.CW);

		strokePaint.setColor(0xffdcdcdc);
		try {
			// DIFFERENCE limits the fill to the area outside the crop rectangle. If clipping
			// throws, the fill is skipped and only the outline and handles appear.
			canvas.clipPath(cropRectPath, Region.Op.DIFFERENCE);
			canvas.drawRect(boundRect, hasFocus() ? focusedFillPaint
					: unfocusedFillPaint);
		} catch (Exception e) {
			Log.e("HightlightView", e.toString());
		}
		canvas.restore();
		canvas.drawPath(cropRectPath, strokePaint);

		if (showHandles) {
			int leftX = (int) cropBounds.left;
			int rightX = (int) cropBounds.right;
			int topY = (int) cropBounds.top;
			int bottomY = (int) cropBounds.bottom;

			// Half sizes centre each handle on its corner, e.g. a 40-pixel drawable at (100, 200)
			// gives (80, 180, 120, 220).
			int widthDrawable2 = cornerDrawable.getIntrinsicWidth() / 2;
			int heightDrawable2 = cornerDrawable.getIntrinsicHeight() / 2;
			int heightDrawableAlt2 = cornerDrawableAlt.getIntrinsicHeight() / 2;
			int widthDrawableAlt2 = cornerDrawableAlt.getIntrinsicWidth() / 2;

			topLeftHandle.left = (leftX - widthDrawable2);
			topLeftHandle.top = (topY - heightDrawable2);
			topLeftHandle.right = (leftX + widthDrawable2);
			topLeftHandle.bottom = (topY + heightDrawable2);
			cornerDrawable.setBounds(topLeftHandle);
			cornerDrawable.draw(canvas);

			bottomRightHandle.left = (rightX - widthDrawable2);
			bottomRightHandle.top = (bottomY - heightDrawable2);
			bottomRightHandle.right = (rightX + widthDrawable2);
			bottomRightHandle.bottom = (bottomY + heightDrawable2);
			cornerDrawable.setBounds(bottomRightHandle);
			cornerDrawable.draw(canvas);

			topRightHandle.left = (rightX - widthDrawableAlt2);
			topRightHandle.top = (topY - heightDrawableAlt2);
			topRightHandle.right = (rightX + widthDrawableAlt2);
			topRightHandle.bottom = (topY + heightDrawableAlt2);
			cornerDrawableAlt.setBounds(topRightHandle);
			cornerDrawableAlt.draw(canvas);

			bottomLeftHandle.left = (leftX - widthDrawableAlt2);
			bottomLeftHandle.top = (bottomY - heightDrawableAlt2);
			bottomLeftHandle.right = (leftX + widthDrawableAlt2);
			bottomLeftHandle.bottom = (bottomY + heightDrawableAlt2);
			cornerDrawableAlt.setBounds(bottomLeftHandle);
			cornerDrawableAlt.draw(canvas);
		}
	}

	/**
	 * Keeps the caller's object rather than a copy, so the caller's later edits appear after an
	 * invalidate.
	 */
	public final void setCropRect(RectF rect) {
		this.cropBounds = rect;
	}

	/**
	 * Grows the last drawn handle by touchSlop on each side and truncates the touch point to int.
	 * A 40-pixel handle gets an 80-pixel hit square.
	 */
	public final boolean hitTopLeft(float x, float y) {
		hitRect.left = (topLeftHandle.left - touchSlop);
		hitRect.right = (topLeftHandle.right + touchSlop);
		hitRect.top = (topLeftHandle.top - touchSlop);
		hitRect.bottom = (topLeftHandle.bottom + touchSlop);
		return hitRect.contains((int) x, (int) y);
	}

	public final boolean hitTopRight(float x, float y) {
		hitRect.left = (topRightHandle.left - touchSlop);
		hitRect.right = (topRightHandle.right + touchSlop);
		hitRect.top = (topRightHandle.top - touchSlop);
		hitRect.bottom = (topRightHandle.bottom + touchSlop);
		return hitRect.contains((int) x, (int) y);
	}

	public final boolean hitBottomRight(float x, float y) {
		hitRect.left = (bottomRightHandle.left - touchSlop);
		hitRect.right = (bottomRightHandle.right + touchSlop);
		hitRect.top = (bottomRightHandle.top - touchSlop);
		hitRect.bottom = (bottomRightHandle.bottom + touchSlop);
		return hitRect.contains((int) x, (int) y);
	}

	public final boolean hitBottomLeft(float x, float y) {
		hitRect.left = (bottomLeftHandle.left - touchSlop);
		hitRect.right = (bottomLeftHandle.right + touchSlop);
		hitRect.top = (bottomLeftHandle.top - touchSlop);
		hitRect.bottom = (bottomLeftHandle.bottom + touchSlop);
		return hitRect.contains((int) x, (int) y);
	}

	/**
	 * Drawable width plus slop on both sides, e.g. 40 + 2 × 20 = 80. CropImageView uses it as its
	 * minimum crop side.
	 */
	public final int getHandleSize() {
		return cornerDrawable.getIntrinsicWidth() + 2 * touchSlop;
	}

}
