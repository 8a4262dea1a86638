/*
 * Draws a row of rating stars and lets the user set a score by tapping or dragging. An empty-star
 * drawable is painted in every slot. Filled stars are then painted over them as rectangles
 * textured by a bitmap shader, so a rectangle narrower than a star shows only the star's left
 * part. Touch positions become scores through setStarMark, which rounds, notifies the listener and
 * redraws. setNewStarMark sets a score from code without notifying.
 */
package com.symera.hwsappandroid.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.symera.hwsappandroid.R;


/**
 * 星级评论评分器
 */

//手动调用setTouch设置是否可以点击滑动，默认可以
public class GradientStarBar extends View {

    private OnStarChangeListener starChangeListener;
    private Bitmap starBitmap;
    private Drawable starDrawable;
    private Paint starPaint;
    private int starSpacing = 0;
    private int starSize;
    private int starCount = 5;
    /**
     * The score in star units. The setters round it but don't limit it to starCount.
     */
    private float starMark = 0;
    /**
     * When true, scores round up to whole stars.
     */
    private boolean integerMark = false;
    private boolean touchEnabled = true;
    private boolean canMoveChange = true;


    public GradientStarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public GradientStarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    /**
     * Renders the drawable into a square starSize bitmap so it can texture a shader. Returns null
     * when there is no drawable. starSize must already be set.
     */
    private Bitmap createStarBitmap(Drawable starDrawable) {
        if (starDrawable == null) {
            return null;
        }
        Bitmap generateBitmap = Bitmap
                .createBitmap(starSize, starSize, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(generateBitmap);
        starDrawable.setBounds(0, 0, starSize, starSize);
        starDrawable.draw(canvas);
        return generateBitmap;
    }


    private void init(Context context, AttributeSet attrs) {
        // Being clickable makes the base onTouchEvent consume the down event, so the gesture's
        // later move events reach this view.
        setClickable(true);
        // Attribute indices follow the order of R.styleable.RatingBar: 0 count, 1 spacing, 2 empty-star
        // drawable, 3 fill drawable, 4 size.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        // getDimension returns pixels, which the cast truncates. The default of 20 is also taken
        // as pixels.
        starSpacing = (int) ta.getDimension(1, 0);
        starSize = (int) ta.getDimension(4, 20);
        starCount = ta.getInteger(0, 5);

        starDrawable = ta.getDrawable(2);

        // This is built after starSize is read, because the bitmap is sized from it.
        starBitmap = createStarBitmap(ta.getDrawable(3));

        ta.recycle();

        //渐变绘笔的画笔
        starPaint = new Paint();
        starPaint.setAntiAlias(true);

        // The shader is positioned from the canvas origin, so each fill rectangle is drawn at (0,
        // 0) after the canvas is translated to that star's slot.
        starPaint.setShader(new BitmapShader(starBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    /**
     * Picks the fill image by star position: index 0 uses star2, 1 uses star1, 2 uses star3, and 3
     * or more use star4. Each call renders the image into a new bitmap and a new shader.
     */
    private void setGradinetStar(int i) {
        if (i == 0) {
            starBitmap = createStarBitmap(getContext().getResources().getDrawable(R.mipmap.star2));
            starPaint.setShader(new BitmapShader(starBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else if (i == 1) {
            starBitmap = createStarBitmap(getContext().getResources().getDrawable(R.mipmap.star1));
            starPaint.setShader(new BitmapShader(starBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else if (i == 2) {
            starBitmap = createStarBitmap(getContext().getResources().getDrawable(R.mipmap.star3));
            starPaint.setShader(new BitmapShader(starBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else if (i == 3) {
            starBitmap = createStarBitmap(getContext().getResources().getDrawable(R.mipmap.star4));
            starPaint.setShader(new BitmapShader(starBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            starBitmap = createStarBitmap(getContext().getResources().getDrawable(R.mipmap.star4));
            starPaint.setShader(new BitmapShader(starBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    /*
     (non-Javadoc)
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn unless both the empty-star drawable and a fill bitmap exist.
        if (starBitmap != null && starDrawable != null) {
            //画底层星星
            for (int i = 0; i < starCount; i++) {
                // Slot i starts at (spacing + size) × i. With size 40 and spacing 10, slot 2 spans
                // x 100 to 140.
                starDrawable.setBounds((starSpacing + starSize) * i, 0, (starSpacing + starSize) * i + starSize, starSize);
                starDrawable.draw(canvas);
            }
            //画渐变星星
            if (starMark > 1) {
                setGradinetStar(0);
                canvas.drawRect(0, 0, starSize, starSize,
                        starPaint);
                // A whole score such as 3 draws slot 0, then loop steps i = 1 and 2, giving three
                // full stars, each one slot to the right.
                if (starMark - (int) starMark == 0) {
                    for (int i = 1; i < starMark; i++) {
                        setGradinetStar(i);
                        canvas.translate(starSpacing + starSize, 0);
                        canvas.drawRect(0, 0, starSize, starSize,
                                starPaint);
                    }
                } else {
                    // A fractional score such as 3.4 draws slot 0, then i = 1 and 2 while i < 2.4,
                    // then a partial star in slot 3. The partial star uses the image the loop set
                    // last.
                    for (int i = 1; i < starMark - 1; i++) {
                        setGradinetStar(i);
                        canvas.translate(starSpacing + starSize, 0);
                        canvas.drawRect(0, 0, starSize, starSize,
                                starPaint);
                    }
                    canvas.translate(starSpacing + starSize, 0);
                    // The fraction is rounded to tenths of starSize, so 0.46 draws 0.5 of a star.
                    canvas.drawRect(0, 0, Math.round((starMark - (int) starMark) * 10) * 1f / 10 * starSize, starSize,
                            starPaint);
                }

            } else {
                // A score of 1 or less draws a rectangle starMark × starSize wide in slot 0, using
                // the paint's current shader. That shader is the attribute fill image until a
                // higher score has been drawn, and after that it is the last image set. A score of
                // 0 draws nothing.
                canvas.drawRect(0, 0, starMark * starSize, starSize, starPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width covers all stars and the gaps between them: 5 stars of 40 with spacing 10 give
        // 240. The parent's constraints are overridden.
        setMeasuredDimension(starSize * starCount + starSpacing * (starCount - 1),
                starSize);
    }


    /*
     * (non-Javadoc)
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int currentX;
        currentX = (int) event.getX();
        // x is clamped to the view's width, so a touch score stays between 0 and starCount.
        if (currentX < 0) currentX = 0;
        if (currentX > getMeasuredWidth()) currentX = getMeasuredWidth();
        if (touchEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The width is split evenly per star, gaps included. A width of 240 with 5
                    // stars gives 48 per star, so x = 120 yields 2.5.
                    setStarMark(1f * currentX
                            / (1f * getMeasuredWidth() / starCount));
                    break;
                case MotionEvent.ACTION_MOVE:
                    // With move changes off, only the initial tap sets the score.
                    if (canMoveChange) {
                        setStarMark(1f * currentX
                                / (1f * getMeasuredWidth() / starCount));
                    }
                    break;
            }
        }
        // The view redraws and defers to the base handler even when touch is disabled.
        invalidate();
        return super.onTouchEvent(event);
    }

    public float getStarMark() {
        return starMark;
    }

    /**
     * @param canMoveChange 是否可以滑动改变评分
     */
    public void setCanMoveChange(boolean canMoveChange) {
        this.canMoveChange = canMoveChange;
    }

    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    /**
     * Uses the same rounding as setStarMark but does not notify the listener.
     */
    public void setNewStarMark(float mark) {
        if (integerMark) {
            // Rounds up to a whole star, for example 2.1 becomes 3.
            this.starMark = (int) Math.ceil(mark);
        } else {
            // Rounds to one decimal, for example 2.46 becomes 2.5.
            this.starMark = (1f * Math.round(mark * 10) / 10);
        }
        invalidate();
    }

    public void setOnStarChangeListener(OnStarChangeListener starChangeListener) {
        this.starChangeListener = starChangeListener;
    }

    /**
     * Touch handling calls this. It rounds first, then reports the rounded score to the listener
     * before redrawing.
     */
    public void setStarMark(float mark) {
        if (integerMark) {
            this.starMark = (int) Math.ceil(mark);
        } else {
            this.starMark = (1f * Math.round(mark * 10) / 10);
        }
        if (starChangeListener != null) {
            starChangeListener.onStarChange(this.starMark);
        }
        invalidate();
    }

    /**
     * @param touch 是否可以触摸滑动
     */
    public void setTouch(boolean touch) {
        this.touchEnabled = touch;
    }

    /**
     * Receives the rounded score after each setStarMark call, including every touch down and each
     * allowed move.
     */
    public static interface OnStarChangeListener {
        void onStarChange(float mark);
    }
}
