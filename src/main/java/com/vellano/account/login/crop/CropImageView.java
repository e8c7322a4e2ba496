/*
 * Places a source image inside a padded black frame, covers the whole view with a HighlightView,
 * and lets touches resize the crop rectangle by its corners or drag it whole. setSourceImage and
 * setHighlightView must both run before the first layout or touch. The first layout fits the image
 * and seeds cropRect. That same RectF object is handed to the HighlightView, so each touch edit is
 * a mutation of it followed by invalidate. saveCrop maps cropRect back to source pixels through
 * the display scale and replaces CropActivity.sourceBitmap with the result.
 */
package com.vellano.account.login.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vellano.account.login.UserInfoActivity;
import com.dalneno.net.DeviceInfo;

/**
 * Lays out a source image with a HighlightView on top of it and lets the user
 * move and resize the crop area by touch.
 */
public class CropImageView extends FrameLayout {

	private ImageView imageView;
	private HighlightView highlightView;

	private int imageWidthPx;
	private int imageHeightPx;

	/**
	 * True until the first layout has placed the image and seeded cropRect. Later layouts reuse
	 * the stored params, so a user's crop is not reset.
	 */
	private boolean layoutPending = true;
	private boolean cropEnabled = true;
	private boolean dragStarted = false;
	private boolean touchReleased = false;

	/**
	 * Crop width divided by crop height, kept while freeAspect is false; 1.0 keeps the crop
	 * square.
	 */
	private float aspectRatio = 1.0F;
	/**
	 * Source width divided by source height; onLayout compares it with the free area to choose
	 * whether width or height limits the fit.
	 */
	private float imageAspect;

	/**
	 * Reset to the current point after every move, so each move works on the delta since the
	 * previous event, not since the press.
	 */
	private float touchDownX;
	private float touchDownY;

	/**
	 * Screen-space crop rectangle in this view's coordinates. HighlightView draws this exact
	 * object.
	 */
	private RectF cropRect = new RectF();
	private int retryCount = 0;

	/**
	 * When false, corner drags keep aspectRatio and isDragAllowed filters their direction.
	 */
	private boolean freeAspect = false;

	/**
	 * Set on ACTION_DOWN; at most one corner flag is true, chosen in the order top-left,
	 * top-right, bottom-right, bottom-left.
	 */
	private boolean cornerDragging = false;
	private boolean topLeftDragging = false;
	private boolean topRightDragging = false;
	private boolean bottomRightDragging = false;
	private boolean bottomLeftDragging = false;

	/**
	 * Margin in pixels kept on every side between the view edge and the fitted image.
	 */
	private int padding = 10;
	/**
	 * Smallest crop side a corner drag may leave; setHighlightView replaces it with the handle
	 * size.
	 */
	private int minSize = 50;

	public CropImageView(Context context) {
		super(context);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Used to set the source image that is to be cropped. This must be called
	 * before the CropImageView will work.
	 */
	public final void setSourceImage(ImageView view, int width, int height) {
		this.setBackgroundColor(Color.BLACK);
		this.imageView = view;
		this.imageWidthPx = width;
		this.imageHeightPx = height;
		// A height of 0 gives an infinite aspect, because the division is done in float and
		// doesn't throw.
		this.imageAspect = this.imageWidthPx * 1.0F / this.imageHeightPx;
	}

	/**
	 * Used to set the HightlightView that is drawn on top of the image in order
	 * to show the currently selected cropping area. This must be called before
	 * the CropImageView will work.
	 */
	public final void setHighlightView(HighlightView highlightView) {
		this.highlightView = highlightView;
		// Uses the handle size, drawable width plus twice the touch slop, so two corners are never
		// dragged closer than one hit area.
		this.minSize = highlightView.getHandleSize();
	}

	/**
	 * Called when the view needs to be layed out.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Every child must carry CropLayoutParams, because each one is cast and placed from
		// offsetX, offsetY, width and height.
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = getChildAt(i);
			CropLayoutParams cropLayoutParams = (CropLayoutParams) view
					.getLayoutParams();
			// The overlay always covers the whole view, so it can shade everything outside the
			// crop.
			if (view == highlightView) {
				cropLayoutParams.offsetX = 0;
				cropLayoutParams.offsetY = 0;
				cropLayoutParams.width = right - left;
				cropLayoutParams.height = bottom - top;
			}
			if (view == imageView && layoutPending) {
				// Free area after padding on both sides, e.g. a 720x1000 view leaves 700x980.
				int width = right - left - padding * 2;
				int height = bottom - top - padding * 2;
				// If the image is wider in proportion than the free area, width is the limit.
				// Example: a 2000x1000 image (aspect 2) in 700x980 (0.714) scales to 700x350, with
				// offsetY 10 + (980 − 350) / 2 = 325.
				if (imageAspect > width * 1.0F / height) {
					// 图片比较扁，已宽度为准
					Log.e("zhou", "以宽为准");
					if (imageWidthPx > width) {
						Log.e("zhou", "缩放");
						// 需要缩放
						cropLayoutParams.offsetX = padding + 0;
						cropLayoutParams.width = width;
						cropLayoutParams.height = (int) (cropLayoutParams.width / imageAspect);
						cropLayoutParams.offsetY = padding
								+ (height - cropLayoutParams.height) / 2;
					} else {
						// 不需要缩放
						Log.e("zhou", "不缩放");
						cropLayoutParams.offsetX = padding
								+ (width - imageWidthPx) / 2;
						cropLayoutParams.width = imageWidthPx;
						cropLayoutParams.height = imageView.getHeight();
						cropLayoutParams.offsetY = padding
								+ (height - imageView.getHeight()) / 2;
					}
				} else {
					// 图片比较窄，以高度为准
					Log.e("zhou", "以高为准");
					// Height is the limit here. An image larger than the free height is scaled to
					// it and centred horizontally; a smaller one keeps its pixel size and is
					// centred both ways.
					if (imageHeightPx > height) {
						Log.e("zhou", "缩放");
						// 需要缩放
						cropLayoutParams.offsetY = padding + 0;
						cropLayoutParams.height = height;
						cropLayoutParams.width = (int) (cropLayoutParams.height * imageAspect);
						cropLayoutParams.offsetX = padding
								+ (width - cropLayoutParams.width) / 2;
					} else {
						// 不需要缩放
						cropLayoutParams.offsetX = padding
								+ (width - imageWidthPx) / 2;
						cropLayoutParams.width = imageWidthPx;
						cropLayoutParams.height = imageHeightPx;
						cropLayoutParams.offsetY = padding
								+ (height - imageHeightPx) / 2;
						Log.e("zhou", "不缩放");
					}
				}
				layoutPending = false;
				float zoneAspect = cropLayoutParams.width * 1.0F
						/ cropLayoutParams.height;
				// 横屏是区域拉伸长度
				// 竖屏是区域拉伸高度
				if (freeAspect) {
					cropRect.set(cropLayoutParams.offsetX,
							cropLayoutParams.offsetY,
							cropLayoutParams.offsetX + cropLayoutParams.width,
							cropLayoutParams.offsetY + cropLayoutParams.height);
				} else if (aspectRatio > zoneAspect) {
					// Despite its name, this holds the crop height: the full image width divided
					// by the ratio, centred vertically.
					float widthNew = cropLayoutParams.width / aspectRatio;
					float offsetYNew = cropLayoutParams.offsetY
							+ (cropLayoutParams.height - widthNew) / 2.0F;
					cropRect.set(cropLayoutParams.offsetX, offsetYNew,
							cropLayoutParams.offsetX + cropLayoutParams.width,
							offsetYNew + widthNew);
				} else {
					float heightNew = cropLayoutParams.height * aspectRatio;
					float offsetXNew = cropLayoutParams.offsetX
							+ (cropLayoutParams.width - heightNew) / 2.0F;
					cropRect.set(offsetXNew, cropLayoutParams.offsetY,
							offsetXNew + heightNew, cropLayoutParams.offsetY
									+ cropLayoutParams.height);
				}
				// Passes the object itself, so later edits to cropRect show up in the overlay
				// after an invalidate.
				highlightView.setCropRect(cropRect);

				Log.e("zhou", "布局=" + "h" + cropLayoutParams.height + " w="
						+ cropLayoutParams.width);
			}
			// Positions each child from its params on every pass. After the first pass the image
			// keeps the offsets computed then.
			view.layout(cropLayoutParams.offsetX, cropLayoutParams.offsetY,
					cropLayoutParams.offsetX + cropLayoutParams.width,
					cropLayoutParams.offsetY + cropLayoutParams.height);
		}
		invalidate();
	}

	/**
	 * Used to capture when the user touches a crop handle and attempts to drag
	 * it around.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		// Masking drops pointer-index bits, so multi-touch down or up events for other pointers
		// fall to the default branch.
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touchReleased = false;
			dragStarted = false;
			touchDownX = x;
			touchDownY = y;

			topLeftDragging = false;
			topRightDragging = false;
			bottomRightDragging = false;
			bottomLeftDragging = false;
			cornerDragging = false;
			// Hit tests read the handle rectangles from the overlay's last draw.
			if (highlightView.hitTopLeft(x, y)) {
				topLeftDragging = true;
				cornerDragging = true;
			} else if (highlightView.hitTopRight(x, y)) {
				topRightDragging = true;
				cornerDragging = true;
			} else if (highlightView.hitBottomRight(x, y)) {
				bottomRightDragging = true;
				cornerDragging = true;
			} else if (highlightView.hitBottomLeft(x, y)) {
				bottomLeftDragging = true;
				cornerDragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			touchReleased = true;
			break;
		case MotionEvent.ACTION_MOVE:
			{
				// The displayed image's rectangle bounds every corner drag and whole-rectangle
				// move.
				CropLayoutParams params = (CropLayoutParams) imageView
						.getLayoutParams();
				float startXOffset = x - touchDownX;
				float startYOffset = y - touchDownY;

				// Stays false when no corner is held, which moves the whole rectangle below. It is
				// set true both when a corner is resized and when a corner drag is refused, so a
				// refused drag neither resizes nor moves.
				boolean isMovingRectangle = false;

				// a rejected corner drag leaves the rectangle as it is
				cornerDrag: {
					if (topLeftDragging) {
						if (!isDragAllowed(startXOffset, startYOffset)) {
							isMovingRectangle = true;
							break cornerDrag;
						} else {
							isMovingRectangle = true;
							// k is the horizontal change. With a fixed ratio it comes from the
							// vertical delta instead, so the corner moves along the diagonal.
							float k = startXOffset;
							if (!freeAspect) {

								k = aspectRatio * startYOffset;
							}
							float imageViewX = cropRect.left + k;
							float imageViewY = cropRect.top + startYOffset;
							// Clamps the left edge between the image's left edge and minSize short
							// of the right edge. The top edge gets the same treatment below.
							if (imageViewX < params.offsetX) {

								k = params.offsetX - cropRect.left;
							} else {
								if (imageViewX > cropRect.right - minSize) {
									k = cropRect.right - minSize
											- cropRect.left;
								}
							}
							float j = startYOffset;
							if (imageViewY < params.offsetY) {
								j = params.offsetY - cropRect.top;
							} else {
								if (imageViewY > cropRect.bottom - minSize) {
									j = (cropRect.bottom - minSize)
											- cropRect.top;
								}
							}

							// Keeps the ratio by shrinking the larger delta to match the smaller
							// one, so both clamps still hold. Example: ratio 1, dy = 30, width
							// 100, minSize 80 gives k clamped to 20; then |20| ≤ 30, so j becomes
							// 20 as well.
							if (!freeAspect) {
								if (Math.abs(k) > Math.abs(j) * aspectRatio) {
									k = aspectRatio * j;
								} else {
									j = k / aspectRatio;
								}
							}
							cropRect.left += k;
							cropRect.top += j;
						}
					}
					// 右上区域
					if (topRightDragging) {
						if (!isDragAllowed(startXOffset, startYOffset)) {
							Log.e("zhou", "无效");
							isMovingRectangle = true;
							break cornerDrag;
						} else {
							Log.e("zhou", "有效");
							isMovingRectangle = true;
							float k = startXOffset;
							if (!freeAspect) {
								// For this corner, raising the top edge widens the right edge, so
								// the horizontal change has the opposite sign to the vertical
								// delta.
								k = -aspectRatio * startYOffset;
							}
							float imageViewX = cropRect.right + k;
							float imageViewY = cropRect.top + startYOffset;
							if (imageViewX > params.offsetX + params.width) {
								k = (params.offsetX + params.width)
										- cropRect.right;
							} else {
								if (imageViewX < cropRect.left + minSize) {
									k = cropRect.left + minSize
											- cropRect.right;
								}
							}
							float j = startYOffset;
							if (imageViewY < params.offsetY) {
								j = params.offsetY - cropRect.top;
							} else {
								if (imageViewY > cropRect.bottom - minSize) {
									j = (cropRect.bottom - minSize)
											- cropRect.top;
								}
							}

							if (!freeAspect) {
								if (Math.abs(k) > Math.abs(j) * aspectRatio) {
									k = -aspectRatio * j;
								} else {
									j = -k / aspectRatio;
								}
							}
							cropRect.right += k;
							cropRect.top += j;
						}
					}
					// 右下区域
					if (bottomRightDragging) {
						if (!isDragAllowed(startXOffset, startYOffset)) {
							Log.e("zhou", "无效");
							isMovingRectangle = true;
							break cornerDrag;
						} else {
							Log.e("zhou", "有效");
							isMovingRectangle = true;
							float k = startXOffset;
							if (!freeAspect) {
								// Down and right grow together at this corner, so the horizontal
								// change has the same sign as the vertical delta.
								k = aspectRatio * startYOffset;
							}
							float imageViewX = cropRect.right + k;
							float imageViewY = cropRect.bottom + startYOffset;
							if (imageViewX > params.offsetX + params.width) {
								k = (params.offsetX + params.width)
										- cropRect.right;
							} else {
								if (imageViewX < cropRect.left + minSize) {
									k = cropRect.left + minSize
											- cropRect.right;
								}
							}
							float j = startYOffset;
							if (imageViewY > params.offsetY + params.height) {
								j = (params.offsetY + params.height)
										- cropRect.bottom;
							} else {
								if (imageViewY < cropRect.top + minSize) {
									j = (cropRect.top + minSize)
											- cropRect.bottom;
								}
							}

							if (!freeAspect) {
								if (Math.abs(k) > Math.abs(j) * aspectRatio) {
									k = aspectRatio * j;
								} else {
									j = k / aspectRatio;
								}
							}
							cropRect.right += k;
							cropRect.bottom += j;
						}
					}
					if (bottomLeftDragging) {
						if (!isDragAllowed(startXOffset, startYOffset)) {
							Log.e("zhou", "无效");
							isMovingRectangle = true;
							break cornerDrag;
						} else {
							Log.e("zhou", "有效");
							isMovingRectangle = true;
							float k = startXOffset;
							if (!freeAspect) {
								// Lowering the bottom edge widens the left edge outward, so the
								// signs are opposite, as at the top-right corner.
								k = -aspectRatio * startYOffset;
							}
							float imageViewX = cropRect.left + k;
							float imageViewY = cropRect.bottom + startYOffset;
							if (imageViewX < params.offsetX) {
								k = params.offsetX - cropRect.left;
							} else {
								if (imageViewX > cropRect.right - minSize) {
									k = cropRect.right - minSize
											- cropRect.left;
								}
							}
							float j = startYOffset;
							if (imageViewY > params.offsetY + params.height) {
								j = params.offsetY + params.height
										- cropRect.bottom;
							} else {
								if (imageViewY < cropRect.top + minSize) {
									j = cropRect.top + minSize
											- cropRect.bottom;
								}
							}

							if (!freeAspect) {
								if (Math.abs(k) > Math.abs(j) * aspectRatio) {
									k = aspectRatio * -j;
								} else {
									j = -k / aspectRatio;
								}
							}
							cropRect.left += k;
							cropRect.bottom += j;
						}
					}
					if (isMovingRectangle)
						highlightView.invalidate();
				}
				// Moves the whole rectangle, clamping the delta so no edge leaves the displayed
				// image. Example: right at 690, image right edge at 710, dx 30 gives a shift of
				// 20.
				if (!isMovingRectangle) {
					CropLayoutParams cropLayoutParams = (CropLayoutParams) imageView
							.getLayoutParams();
					float k = x - this.touchDownX;
					float j = y - this.touchDownY;
					if (k > 0.0F) {
						if ((cropRect.right + k) >= (cropLayoutParams.offsetX + cropLayoutParams.width)) {
							k = (cropLayoutParams.offsetX + cropLayoutParams.width)
									- cropRect.right;
						}
					} else if ((cropRect.left + k) < cropLayoutParams.offsetX) {
						k = cropLayoutParams.offsetX - cropRect.left;
					}

					if (j > 0.0F) {
						if ((cropRect.bottom + j) >= (cropLayoutParams.offsetY + cropLayoutParams.height)) {
							j = (cropLayoutParams.offsetY + cropLayoutParams.height)
									- cropRect.bottom;
						}
					} else if ((cropRect.top + j) < cropLayoutParams.offsetY) {
						j = cropLayoutParams.offsetY - cropRect.top;
					}

					cropRect.left += k;
					cropRect.right += k;
					cropRect.bottom += j;
					cropRect.top += j;
					highlightView.invalidate();

				}
				// Makes the next move event measure from this point.
				touchDownX = x;
				touchDownY = y;
			}
			break;
		default:
			break;
		}
		// Consumes every event; without this, the move and up events of the gesture would not
		// reach this view.
		return true;
	}

	/**
	 * Accepts any delta in free aspect or when no corner is held. With a fixed ratio, top-left and
	 * bottom-right need both deltas with the same sign, and top-right and bottom-left need
	 * opposite signs. A zero delta on either axis is refused, e.g. top-left with dx 5 and dy −3
	 * fails.
	 */
	private boolean isDragAllowed(float startXOffset, float startYOffset) {
		boolean result = true;
		if (freeAspect) {
			result = true;
		} else {
			if (topLeftDragging) {
				if (startXOffset > 0.0f && startYOffset > 0.0f
						|| startYOffset < 0.0f && startXOffset < 0.0f)
					result = true;
				else
					result = false;
			} else if (bottomRightDragging) {
				if (startXOffset > 0.0f && startYOffset > 0.0f
						|| startYOffset < 0.0f && startXOffset < 0.0f)
					result = true;
				else
					result = false;
			} else if (topRightDragging) {
				if (startXOffset > 0.0f && startYOffset < 0.0f
						|| startXOffset < 0.0f && startYOffset > 0.0f)
					result = true;
				else
					result = false;
			} else if (bottomLeftDragging) {
				if (startXOffset > 0.0f && startYOffset < 0.0f
						|| startXOffset < 0.0f && startYOffset > 0.0f)
					result = true;
				else
					result = false;
			}

		}
		return result;
	}

	/**
	 * Set the layout parameters to use in the layout pass above.
	 */
	public static final class CropLayoutParams extends FrameLayout.LayoutParams {
		/**
		 * The left offset of the child.
		 */
		public int offsetX;

		/**
		 * The top offset of the child.
		 */
		public int offsetY;

		/**
		 * Constructs a new layout parameter object specifying the width and
		 * height of the child.
		 * 
		 * @param w
		 *            The desired width of the child view.
		 * @param h
		 *            The desired height of the child view.
		 */
		public CropLayoutParams(int w, int h) {
			// width and height double as the child's laid-out size in onLayout; offsets start at
			// the top-left corner.
			super(w, h);
			this.offsetX = 0;
			this.offsetY = 0;
		}

	}

	/**
	 * Crops the source bitmap to the current crop area and saves the result as
	 * the custom head image.
	 */
	public final void saveCrop() {
		try {
			// cropRect 如果用户拖拽了就改变了，注意设置边距

			CropLayoutParams params = (CropLayoutParams) imageView
					.getLayoutParams();
			// 缩放倍数
			float scale = params.width * 1.0F / imageWidthPx;
			// 切割源图中的矩形位置
			// 以source图片的左上角为原点
			int srcX;
			int srcY;
			int bmpSrcWidth;
			int bmpSrcHeight;
			// If the crop reaches or passes the image's left edge, the copy starts at source
			// column 0. Otherwise the screen offset is scaled, e.g. (185 − 10) / 0.35 = 500.
			if (params.offsetX >= cropRect.left) {
				// 边框移动到边界
				srcX = 0;// 如果用户拖动了边框切到了边界

			} else {
				srcX = (int) ((cropRect.left - params.offsetX) / scale);

			}

			if (params.offsetY <= cropRect.top) {
				srcY = (int) ((cropRect.top - params.offsetY) / scale);

			} else {
				// 边框移动到边界
				srcY = 0;
			}
			if (params.width <= cropRect.width()) {
				// 根据缩放比例切图
				bmpSrcWidth = imageWidthPx;
			} else {
				bmpSrcWidth = (int) (cropRect.width() / scale);
			}
			// Keeps the copied region no larger than the source bitmap.
			bmpSrcWidth = Math.min(imageWidthPx, bmpSrcWidth);
			bmpSrcHeight = Math.min(imageHeightPx,
					(int) (cropRect.height() / scale));

			// 目标图中的矩形位置
			// 已画布的左上角为原点
			int bitmapsDestX;
			int bitmapDestY;
			int bitmapDestWidth;
			int bitmapDestHeight;
			// If the crop extends left of the image, the image is drawn shifted right in the
			// output by that gap in source pixels, and the gap stays white. The destination top is
			// always 0.
			if (params.offsetX >= cropRect.left) {
				bitmapsDestX = (int) ((params.offsetX - cropRect.left) / scale);
				bitmapDestWidth = (int) (params.width / scale);
			} else {
				bitmapsDestX = 0;
				bitmapDestWidth = (int) (cropRect.width() / scale);
			}
			bitmapDestY = 0;
			bitmapDestHeight = (int) (cropRect.height() / scale);

			// The output size is the crop size in source pixels, e.g. 350 / 0.35 = 1000 by 1000.
			Bitmap tmp = CropActivity.sourceBitmap;
			CropActivity.sourceBitmap = Bitmap.createBitmap(
					(int) (cropRect.width() / scale),
					(int) (cropRect.height() / scale), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(CropActivity.sourceBitmap);
			// The white fill shows wherever the copied region doesn't cover the output.
			canvas.drawColor(Color.WHITE);
			canvas.drawBitmap(tmp, new Rect(srcX, srcY, srcX + bmpSrcWidth,
					srcY + bmpSrcHeight), new RectF(bitmapsDestX, bitmapDestY,
					bitmapsDestX + bitmapDestWidth, bitmapDestY
							+ bitmapDestHeight), null);
			// Passes the cropped bitmap to DeviceInfo.saveBitmap with a fixed file name in
			// UserInfoActivity.userTmpDir.
			DeviceInfo.saveBitmap(UserInfoActivity.userTmpDir,
					"personal_head_img_custom.png",
					CropActivity.sourceBitmap);
			// Both the original and the cropped bitmap are recycled, so the static field now
			// refers to a recycled bitmap and a second saveCrop fails inside this try.
			tmp.recycle();
			CropActivity.sourceBitmap.recycle();
			System.gc();
			retryCount = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
